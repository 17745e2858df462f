package com.valsalin.mdm.model.dto.platform;

import com.valsalin.mdm.model.dto.MdmBasicBatchDto;
import lombok.Data;

/**
 * <p>
 * 平台店铺
 * </p>
 */
@Data
public class PlatformShopBatchUpdateDTO extends MdmBasicBatchDto {

	/**
	 * 店铺编码
	 */
	private String shopCode;

	/**
	 * 店铺名称
	 */
	private String shopName;

	/**
	 * 店铺昵称
	 */
	private String shopNickname;

	/**
	 * 店铺类型
	 */
	private Integer shopType;

	/**
	 * 店铺属性
	 */
	private Integer shopNature;

	/**
	 * 所属平台主键
	 */
	private Long platformId;

	/**
	 * 所属平台编码
	 */
	private String platformCode;

	/**
	 * 所属平台名称
	 */
	private String platformName;

	/**
	 * 单据类型
	 */
	private Integer businessType;

	/**
	 * 货权方主键
	 */
	private Long sgGoodsOwnerId;

	/**
	 * 货权方编码
	 */
	private String sgGoodsOwnerCode;

	/**
	 * 货权方名称
	 */
	private String sgGoodsOwnerName;

	/**
	 * 事业部主键
	 */
	private Long causeDeptId;

	/**
	 * 事业部编码
	 */
	private String causeDeptCode;

	/**
	 * 事业部名称
	 */
	private String causeDeptName;

	/**
	 * 业务员部门主键
	 */
	private Long salesmanDeptId;

	/**
	 * 业务员部门编码
	 */
	private String salesmanDeptCode;

	/**
	 * 业务员部门名称
	 */
	private String salesmanDeptName;

	/**
	 * 备注
	 */
	private String remarks;

	/**
	 * 业务员主键
	 */
	private Long salesmanId;

	/**
	 * 业务员名称
	 */
	private String salesmanName;

	/**
	 * 结算类型
	 */
	private Integer settlementType;

	/**
	 * 客户主键
	 */
	private Long cusCustomerId;

	/**
	 * 客户编码
	 */
	private String cusCustomerCode;

	/**
	 * 客户名称
	 */
	private String cusCustomerName;

	/**
	 * 识别客户主键
	 */
	private Long natureCustomerId;

	/**
	 * 识别客户编码
	 */
	private String natureCustomerCode;

	/**
	 * 识别客户名称
	 */
	private String natureCustomerName;

	/**
	 * 发货地址主键
	 */
	private String shipAddressId;

	/**
	 * 售后地址主键
	 */
	private String afterSaleAddressId;

	/**
	 * 运费
	 */
	private String sendExpense;

	/**
	 * 是否钉钉提醒
	 */
	private String isToDingTalk;

	/**
	 * 所属公司信息主键
	 */
	private Long diCompanyInfoId;

	/**
	 * 所属公司集团主键
	 */
	private Long diGroupInfoId;

	/**
	 * 唯一识别码
	 */
	private String merchantCode;

	/**
	 * 商家主键
	 */
	private String venderId;

	/**
	 * 商家编码
	 */
	private String venderCode;

	/**
	 * 是否解密
	 */
	private Integer isDecrypt;
	/**
	 * 店铺是否加锁
	 */
	private Integer isLock;
	/**
	 * 店铺数据收益规则
	 */
	private Integer earningsRule;

	private String commissionRate;

	/**
	 * RefreshToken
	 */
	private String refreshToken;

	/**
	 * 锁价
	 */
	private String lockPrice;

	/**
	 * 所属子公司
	 */
	private Long belongCompanyId;

	/**
	 * 所属子公司编码
	 */
	private String belongCompanyCode;

	/**
	 * 所属子公司名称
	 */
	private String belongCompanyName;

	/**
	 * 是否刷新RefreshToken
	 */
	private Integer isRefreshToken;

	/**
	 * 仅退款推消息开关
	 */
	private String refundOnlyPushFc;


	/**
	 * 所属公司名称
	 */
	private String diCompanyInfoName;

	/**
	 * 所属公司集团编码
	 */
	private String diGroupInfoCode;

}//Class end
