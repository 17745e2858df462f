/*
 * Carries one brand linked to a supplier, with Lombok @Data generating accessors, equals, hashCode
 * and toString; validation rejects it only when the supplier id is null, so id and every brand
 * field may be empty.
 */
package com.valsalin.mdm.model.dto.supplier;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

@Data
public class SupplierBrandDTO {
    private Long id;

    /**
     * 供应商id
     */
    @NotNull(message = "供应商id不能为空！")
    private Long mdmSupplierId;

    /**
     * 品牌id
     */
    private Long psBrandId;

    /**
     * 品牌编号
     */
    private String psBrandCode;

    /**
     * 品牌名称
     */
    private String psBrandName;

    /**
     * 供应商性质
     */
    private String supplierNature;

    /**
     * 品牌方供货商名称
     */
    private String brandSupplierName;

}
