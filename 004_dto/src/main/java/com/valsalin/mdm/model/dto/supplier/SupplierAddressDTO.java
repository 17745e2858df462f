/*
 * Lombok @Data bean for one supplier address; province, city and area each appear as a name and as
 * a Long id, and all fields are null until set.
 */
package com.valsalin.mdm.model.dto.supplier;

import lombok.Data;

@Data
public class SupplierAddressDTO {

    private String address;
    private String area;
    private Long areaId;
    private String city;
    private Long cityId;
    private String consignerName;
    private String consignerPhone;
    private Long id;
    private Integer isDefault;
    private Long mdmSupplierId;
    private String province;
    private Long provinceId;
}
