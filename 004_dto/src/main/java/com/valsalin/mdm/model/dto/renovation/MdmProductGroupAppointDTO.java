/*
 * Represents one appointed object of a multi-spec product group, linking a group id to a SKU id
 * with a serial number, delete flag and audit, owner and organization fields; Lombok @Data
 * supplies the accessors.
 */
package com.valsalin.mdm.model.dto.renovation;

import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

/**
 * <p>
 * 多规格商品组-指定对象
 * </p>
 *
 */

@Data
public class MdmProductGroupAppointDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long mdmProductGroupId;

    private Long id;

    private List<Long> ids;

    private Long psSkuId;

    private Integer serialNo;

    /**
     * Boxed Boolean, so it may be null as well as true or false.
     */
    private Boolean isDelete;

    private Long createUserId;

    private LocalDateTime createTime;

    private String createUserName;

    private Long updateUserId;

    private LocalDateTime updateTime;

    private String updateUserName;

    private Long ownerUserId;

    private String ownerUserName;

    private Long sysDepartId;

    private Long sysCompanyId;

}
