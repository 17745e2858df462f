/*
 * Asks to mark one child-table row of a supplier as the default. All three fields are required,
 * and defaultType must lie in 1 to 4, so a value of 0 or 5 is rejected with the matching min or
 * max message.
 */
package com.valsalin.mdm.model.dto.supplier;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;
import lombok.Data;

@Data
public class SupplierChildTableDefaultDTO {

    /**
     * 供应商id
     */
    @NotNull(message = "供应商id不能为空！")
    private Long mdmSupplierId;
    /**
     * 设置默认类型（1-4）
     */
    @Min(value = 1L,message = "最小值为1！")
    @Max(value = 4L,message = "最大值为4！")
    @NotNull(message = "设置默认类型不能为空！")
    private Integer defaultType;

    /**
     * id
     */
    @NotNull(message = "id不能为空！")
    private Long id;
}
