/*
 * Supplier delivery address with consigner, phone forms, province, city and area ids with names,
 * detail address and a default flag, plus masked copies of the name, phone and address.
 */
package com.valsalin.mdm.api.model.vo.supplier;

import lombok.Data;

/**
 * 供应商发货地址
 */
@Data
public class SupplierAddressVO {

    private Long id;

    private Long mdmSupplierId;

    /** 收货人 */
    private String consignerName;

    /** 脱敏收货人 */
    private String tominConsignerName;

    /**
     * consignerTominPhone and tominConsignerPhone are two distinct fields, and both sit beside
     * consignerPhone and consignerHashPhone.
     */
    private String consignerPhone;

    private String consignerTominPhone;

    private String consignerHashPhone;

    /** 脱敏收货人手机号 */
    private String tominConsignerPhone;

    private Long provinceId;

    private String province;

    private Long cityId;

    private String city;

    private Long areaId;

    private String area;

    private String address;

    /** 脱敏详细地址 */
    private String tominAddress;

    private Integer isDefault;
}
