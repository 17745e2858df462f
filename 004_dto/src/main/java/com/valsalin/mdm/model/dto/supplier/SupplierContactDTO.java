/*
 * Lombok @Data bean for one supplier contact, with two phone fields, email, wechatNo and remark;
 * isDefault is a boxed Integer, so it can be null.
 */
package com.valsalin.mdm.model.dto.supplier;

import lombok.Data;

@Data
public class SupplierContactDTO {

    private String contactPhone;
    private String contactTelephone;
    private String email;
    private Long id;
    private Integer isDefault;
    private Long mdmSupplierId;
    private String contactName;
    private String wechatNo;
    private String remark;
}
