/*
 * Maps one row of table mdm_platform_delivery_result_map_item. Each row hangs off a parent map
 * record through mdmPlatformDeliveryResultMapId and pairs a delivery status with its mapping
 * config, result code and message, and the platform it belongs to.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * With callSuper = false, the generated equals and hashCode compare only the fields declared here,
 * so any fields inherited from BaseDo are ignored.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("mdm_platform_delivery_result_map_item")
public class MdmPlatformDeliveryResultMapItem extends BaseDo implements Serializable {

  private static final long serialVersionUID = -67283473727567826L;

  private Long id;

  /**
   * 平台送货结果关联映射主表id
   */
  private Long mdmPlatformDeliveryResultMapId;

  /**
   * 送货状态
   */
  private String status;

  /**
   * 映射关系配置
   */
  private String mappingConfig;

  /**
   * 送货结果代码
   */
  private String errCode;

  /**
   * 送货结果消息
   */
  private String errMsg;

  /**
   * 平台ID
   */
  private Long mdmPlatformId;

  /**
   * 平台代码
   */
  private String mdmPlatformCode;

  /**
   * 平台名称
   */
  private String mdmPlatformName;
}
