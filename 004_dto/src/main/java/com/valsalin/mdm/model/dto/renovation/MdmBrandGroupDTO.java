/*
 * Carries brand group data between layers, combining the group's own fields with the paging
 * settings inherited from PageParam and paired lower and upper creation and update time bounds;
 * Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.valsalin.mdm.model.dto.renovation;

import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.mdm.model.dto.PageParam;

import jakarta.validation.constraints.NotBlank;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 品牌组表
 * </p>
 *
 */

@Data
public class MdmBrandGroupDTO extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * A list of ids kept apart from the single id field; both may be set or left null.
     */
    private List<Long> ids;

    @NotBlank(message = "请输入品牌组名称！")
    private String brandGroupName;

    private String categoryDesc;

    /**
     * 采购方式
     */
    @BizLogField(fieldDesc = "采购方式")
    private Integer purchaseMode;

    /**
     * 店铺id
     */
    private Long shopId;

    /**
     * 品牌图片链接
     */
    private String imgUrl;

    /**
     * 创建时间
     */
    private Date createTimeMin;

    /**
     * Upper bound paired with createTimeMin; nothing here checks that it comes after the minimum.
     */
    private Date createTimeMax;

    /**
     * 修改时间
     */
    private Date updateTimeMin;

    private Date updateTimeMax;

    /**
     * 创建人名称
     */
    private String createUserName;

    /**
     * 更新人名称
     */
    private String updateUserName;


}
