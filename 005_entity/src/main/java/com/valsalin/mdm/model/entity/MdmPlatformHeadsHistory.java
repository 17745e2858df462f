/*
 * Row model for the mdm_platform_heads_history table, bound by MyBatis-Plus through @TableName,
 * with Lombok @Data generating accessors, equals, hashCode and toString. Each row points back to
 * its main heads record through mdmPlatformHeadsId and carries audit, owner, soft-delete, tenant
 * and department columns.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

import java.util.Date;

@Data
@TableName("mdm_platform_heads_history")
public class MdmPlatformHeadsHistory extends BaseDo {
  /**
   * Having no annotation, this field is taken as the primary key by MyBatis-Plus's default rule
   * for a property named id.
   */
  private Long id;

  private String rcName;

  /**
   * 抬头主ID
   */
  private Long mdmPlatformHeadsId;

  /**
   * 创建人ID
   */
  private Long createUserId;

  /**
   * 创建时间
   */
  private Date createTime;

  /**
   * 创建人名称
   */
  private String createUserName;

  /**
   * 修改人ID
   */
  private Long updateUserId;

  /**
   * 修改时间
   */
  private Date updateTime;

  /**
   * 修改人名称
   */
  private String updateUserName;

  /**
   * 操作人Id
   */
  private Long ownerUserId;

  /**
   * 操作人名字
   */
  private String ownerUserName;

  /**
   * 是否删除
   */
  private Integer isDelete;

  /**
   * 租户ID
   */
  private Long sysCompanyId;

  /**
   * 部门ID
   */
  private Long sysDepartId;


  private static final long serialVersionUID = 1L;
}
