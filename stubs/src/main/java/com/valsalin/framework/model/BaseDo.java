/*
 * Stand-in for the maker's framework class com.valsalin.framework.model.BaseDo (not to be had): the id and the audit
 * columns of every table. The id is set by the code (never auto-increment); is_delete is a plain column.
 */
package com.valsalin.framework.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class BaseDo implements Serializable {

    @TableId(type = IdType.INPUT)
    private Long id;

    private Integer isDelete;

    private Long ownerUserId;

    private String ownerUserName;

    private Long createUserId;

    private String createUserName;

    private Date createTime;

    private Long updateUserId;

    private String updateUserName;

    private Date updateTime;

    private Long sysCompanyId;

    private Long sysDepartId;
}
