/*
 * Adds announcement filters to the paging fields inherited from PageParam, and only shopId is
 * required. Because callSuper is false, equals and hashCode compare only the fields declared here
 * and ignore the inherited paging values.
 */
package com.valsalin.mdm.model.dto.platform;

import com.valsalin.mdm.model.dto.PageParam;

import jakarta.validation.constraints.NotNull;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 公告
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MdmAnnouncementQueryDTO extends PageParam {
    /**
     * 店铺id
     */
    @NotNull(message = "店铺不能为空")
    private Long shopId;

    /**
     * 是否banner查询
     */
    private Boolean isBannerQuery;

    private Integer purchaseMode;

    /**
     * 用户ID
     */
    private Long customerId;

    /**
     * 用户标签信息
     */
    private List<Long> tagList;

    /**
     * Has no constraint, so null passes validation.
     */
    private Integer limitNum;
}
