/*
 * Entity mapped by MyBatis-Plus to table mdm_log that records one audit entry per change: the
 * touched record, table and column, the operation type, before and after values with readable
 * descriptions, and the client address. Lombok @Data generates accessors, equals, hashCode and
 * toString, and shared fields come from BaseDo.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

import java.io.Serializable;

@Data
@TableName("mdm_log")
public class OperateLog extends BaseDo implements Serializable {

    /**
     * A fixed serialization version; changing it stops earlier serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID=-1L;

    /**
     * 操作对象编码
     */
    private Long operateDataId;
    /**
     * 操作类型编码
     */
    private String operateTypeCode;
    /**
     * 操作类型描述:新增，编辑，删除
     */
    private String operateTypeDesc;
    /**
     * 修改前值
     */
    private String beforeUpdateValue;
    /**
     * 修改前描述
     */
    private String beforeUpdateValueDesc;
    /**
     * 修改后值
     */
    private String afterUpdateValue;
    /**
     * 修改后描述
     */
    private String afterUpdateValueDesc;
    /**
     * 操作表英文名
     */
    private String operateTableName;
    /**
     * 操作表中文名
     */
    private String operateTableDesc;
    /**
     * 操作字段英文名
     */
    private String operateColumnName;
    /**
     * 操作字段中文名
     */
    private String operateColumnDesc;
    /**
     * 登陆者ip
     */
    private String remoteAddr;

    /**
     * Client user agent, stored beside remoteAddr.
     */
    private String userAgent;

}
