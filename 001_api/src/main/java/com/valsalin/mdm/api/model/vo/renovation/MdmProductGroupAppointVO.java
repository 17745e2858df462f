/*
 * Holds a SKU's serial number plus audit, ownership and soft-delete fields as a serializable
 * record, with a list of ids next to the single id for batch operations.
 */
package com.valsalin.mdm.api.model.vo.renovation;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

/**
 * Lombok builds equals and hashCode from every field, including the ids list.
 */
@Data
public class MdmProductGroupAppointVO implements Serializable {

    /**
     * Keep this value fixed unless the serialized form changes incompatibly, or older serialized
     * copies will fail to read.
     */
    private static final long serialVersionUID=1L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 批量id
     */
    private List<Long> ids;

    /**
     * mdm_ps_sku表的主键id
     */
    private Long psSkuId;

    /**
     * 序号
     */
    private Integer serialNo;

    /**
     * 逻辑删除标记
     */
    private Boolean isDelete;

    /**
     * 创建人ID
     */
    private Long createUserId;

    /**
     * 创建时间
     */
    private LocalDateTime createTime;

    /**
     * 创建人名字
     */
    private String createUserName;

    /**
     * 更新人ID
     */
    private Long updateUserId;

    /**
     * 更新时间
     */
    private LocalDateTime updateTime;

    /**
     * 更新人名字
     */
    private String updateUserName;

    /**
     * 所属人
     */
    private Long ownerUserId;

    /**
     * 所属人姓名
     */
    private String ownerUserName;

    /**
     * 所属部门
     */
    private Long sysDepartId;

    /**
     * 所属公司
     */
    private Long sysCompanyId;
}
