package com.valsalin.mdm.model.dto.supplier;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.util.List;

/**
 * 供应商开票信息
 */
@Data
public class SupplierInvoiceQueryDTO {
    //查询条件，且
    /**
     * 主键集合
     */
    private List<Long> ids;
    /**
     * 供应商id
     */
    @NotNull(message = "供应商id不能为空！")
    private Long mdmSupplierId;

}
