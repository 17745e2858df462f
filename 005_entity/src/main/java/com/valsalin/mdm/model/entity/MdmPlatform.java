/*
 * Holds one platform record of the mdm_platform table as a MyBatis-Plus entity, with Lombok
 * generating its accessors, equals, hashCode and toString. The @BizLogTable attributes name the
 * mdm_log table, a table description and enabled inserts. Each @BizLogField gives a field a
 * description and a SelectorLogValueParser map from stored codes to display labels, such as status
 * 2 to 启用.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serial;
import java.math.BigDecimal;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("mdm_platform")
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "平台档案表", isInsertEnabled = true)
public class MdmPlatform extends BaseDo {

  /**
   * Fixed so that Java serialization keeps accepting earlier serialized instances after compatible
   * class changes; changing it makes those instances fail to deserialize.
   */
  @Serial
  private static final long serialVersionUID = 7335249132580807756L;

  /**
   * 平台名称
   */

  private String name;

  /**
   * 平台编码
   */

  private String code;

  /**
   * 营销中心平台id
   */

  private String ecpPlatformId;

  /**
   * 营销中心平台代码
   */

  private String ecpPlatformCode;

  /**
   * wms平台code
   */

  private String wmsPlatformCode;

  /**
   * 结算类型
   */
  @BizLogField(fieldDesc = "结算类型", logValueParser = "SelectorLogValueParser", parserParams = "{'online':'线上','offline':'线下'}")
  private String channelType;

  /**
   * 备注
   */

  private String remark;

  /**
   * 店铺状态 1未启用 2启用 3禁用
   */
  @BizLogField(fieldDesc = "店铺状态", logValueParser = "SelectorLogValueParser", parserParams = "{1:'未启用',2:'启用',3:'禁用'}")
  private Integer status;

  /**
   * 发货时效
   */

  private BigDecimal deliveryEfficacyTime;

  /**
   * 自定义的运费归属(1平台，2商家)
   */
  @BizLogField(fieldDesc = "运费归属", logValueParser = "SelectorLogValueParser", parserParams = "{'1':'平台','2':'商家'}")
  private String freightAffiliation;

  /**
   * 发货到拣货时效
   */

  private Long fldSetTime;

  /**
   * 待发货到打单时效
   */

  private Long ddSetTime;

  /**
   * 是否启用第二次物流
   */

  private Integer isSecondLogistics;

  /**
   * 第二次物流帐龄
   */

  private Integer secondLogisticsAgeing;

  /**
   * 第二次物流帐龄单位
   */

  private String secondLogisticsAgeingUnit;

  /**
   * 物流下载方式
   */

  private String logisticDownType;

  /**
   * 是否支持物流下载
   */

  private Integer supportPullLogistic;

  /**
   * 是否支持修改平台地址上传 0:未启用 1:启用
   */

  @BizLogField(fieldDesc = "是否支持修改平台地址上传", logValueParser = "SelectorLogValueParser", parserParams = "{'0':'未启用', '1':'启用'}")
  private Integer isUpdateAddress;

  /**
   * 是否维护平台地址 0:未启用 1:启用
   */

  @BizLogField(fieldDesc = "是否维护平台地址", logValueParser = "SelectorLogValueParser", parserParams = "{'0':'未启用', '1':'启用'}")
  private Integer maintenancePlatformAddress;

  /**
   * 平台是否支持品牌授权
   */

  private Integer isSupportBrandAuth;

  /**
   * 平台logo
   */

  private String logoUrl;

}
