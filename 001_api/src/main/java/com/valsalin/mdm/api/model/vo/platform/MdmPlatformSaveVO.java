/*
 * Platform save outcome; success is a Boolean wrapper, so an unset value reads as null.
 */
package com.valsalin.mdm.api.model.vo.platform;

import lombok.Data;

/**
 * 平台保存结果
 */
@Data
public class MdmPlatformSaveVO {

    private Long dataId;

    private Boolean success;

    private String errorMessage;
}
