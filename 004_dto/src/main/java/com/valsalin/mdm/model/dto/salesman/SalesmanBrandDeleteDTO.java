/*
 * Request data naming a salesman and the brand IDs to remove; only the salesman ID is validated.
 */
package com.valsalin.mdm.model.dto.salesman;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.util.List;

/**
 * 业务员品牌
 */
@Data
public class SalesmanBrandDeleteDTO {

    private List<Long> brandIds;

    @NotNull(message = "业务员id不能为空")
    private Long salesmanId;

}
