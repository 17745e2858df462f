/*
 * Holds one supplier contact's data: its id and supplier id, then name, mobile and landline, each
 * paired with a field documented as its masked form, plus email, WeChat id, remark and an Integer
 * default flag.
 */
package com.valsalin.mdm.api.model.vo.supplier;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode, toString and a no-argument constructor, so
 * equality compares all twelve fields.
 */
@Data
public class SupplierContactVO {

    /** id */
    private Long id;

    /** 供应商id */
    private Long mdmSupplierId;

    /** 联系人 */
    private String contactName;

    /** 脱敏联系人 */
    private String tominContactName;

    /** 联系电话 */
    private String contactPhone;

    /** 脱敏联系电话 */
    private String tominContactPhone;

    /** 联系座机 */
    private String contactTelephone;

    /** 脱敏联系座机 */
    private String tominContactTelephone;

    /** 电子邮箱 */
    private String email;

    /** 微信号 */
    private String wechatNo;

    /** 备注 */
    private String remark;

    /** 是否默认 */
    private Integer isDefault;
}
