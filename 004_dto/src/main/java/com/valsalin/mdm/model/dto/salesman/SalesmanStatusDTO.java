/*
 * Pairs one salesman status with a list of salesman IDs it concerns, for a single request.
 */
package com.valsalin.mdm.model.dto.salesman;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.util.List;

/**
 * @description 业务员状态实体
 */
@Data
public class SalesmanStatusDTO {

    @NotNull(message = "业务员状态不能为空")
    private String salesmanStatus;
    /**
     * Carries no constraint, so the list may be null or empty.
     */
    private List<Long> salesmanIds;
}
