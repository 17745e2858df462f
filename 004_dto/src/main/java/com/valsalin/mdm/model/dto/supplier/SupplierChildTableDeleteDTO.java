/*
 * Asks to delete child-table rows of a supplier, picked by a type from 1 to 6 and a list of ids.
 * The supplier id and the type are required, but ids has no constraint, so a null or empty list
 * still passes validation.
 */
package com.valsalin.mdm.model.dto.supplier;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.util.List;

@Data
public class SupplierChildTableDeleteDTO {

    /**
     * 供应商id
     */
    @NotNull(message = "供应商id不能为空！")
    private Long mdmSupplierId;
    /**
     * 删除的子表类型（1-6）
     */
    @Max(value = 6L,message = "最大值为6！")
    @Min(value = 1L,message = "最小值为1！")
    @NotNull(message = "删除类型不能为空！")
    private Integer deleteType;

    /**
     * id列表
     */
    private List<Long> ids;
}
