/*
 * Per-row save outcome with a data id, a success flag and error text.
 */
package com.valsalin.mdm.api.model.vo.platform;

import lombok.Data;

/**
 * 平台抬头保存结果
 */
@Data
public class MdmPlatformHeadsSaveVO {

    private Long dataId;

    private Boolean success;

    private String errorMessage;
}
