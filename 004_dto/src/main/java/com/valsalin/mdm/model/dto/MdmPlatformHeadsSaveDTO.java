/*
 * Carries the data for saving a platform head record: the platform it belongs to by id, code and
 * name, a contract deadline, flag and status fields, and the usual audit, owner, soft-delete and
 * company fields.
 */
package com.valsalin.mdm.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field, so no
 * accessors are written by hand.
 */
@Data
/**
* 平台负责人
*/
public class MdmPlatformHeadsSaveDTO implements Serializable{

    private Long id;

    private String rcName;

    private String rcId;

    private Date contractDeadline;

    private String isAccountingPeriod;

    private Integer isTransfer;

    private Integer status;

    private Long platformId;

    private String platformCode;

    private String platformName;

    /**
     * 创建人
     */
    private Long createUserId;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 创建人姓名
     */
    private String createUserName;

    /**
     * 修改人
     */
    private Long updateUserId;

    /**
     * 修改时间
     */
    private Date updateTime;

    /**
     * 修改人姓名
     */
    private String updateUserName;

    /**
     * 数据归属人
     */
    private Long ownerUserId;

    /**
     * 数据归属人昵称
     */
    private String ownerUserName;

    /**
     * 是否删除 0 否 1 是
     */
    private Integer isDelete;
    /**
    *附加字段
    */
    private Long sysCompanyId;
}
