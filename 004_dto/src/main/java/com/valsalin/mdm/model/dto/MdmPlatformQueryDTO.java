package com.valsalin.mdm.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 平台主条件
 *
 */
@Data
public class MdmPlatformQueryDTO implements Serializable {

    /**
     * 关键词
     */
    private String keyword;
    /**
     * 平台类型
     */
    private String channelType;
    /**
     * 前端传过来的平台类型集合
     */
    private List<String> channelTypes;
    /**
     * 是否拉取物流 0 否 1 是
     */
    private Integer supportPullLogistic;
    /**
     * 是否支持品牌授权
     */
    private Integer isSupportBrandAuth;

}
