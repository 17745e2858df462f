/*
 * Request body naming a system parameter key, which must not be null, plus an optional list of
 * ids.
 */
package com.valsalin.mdm.model.dto.systemconfig;

import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.Data;

@Data
public class SystemConfigDTO {

    @NotNull(message = "系统参数键不能为空！")
    private String keyCode;

    private List<Long> ids;
}
