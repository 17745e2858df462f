/*
 * Holds the fields of a platform record as they arrive in JSON. Jackson binds most fields from
 * snake_case keys through @JsonProperty, while isCopy, id, name, code, status and remark bind
 * under their own field names. Serializable lets instances be passed wherever Java serialization
 * is needed.
 */
package com.valsalin.mdm.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Lombok generates getters, setters, toString, and an equals and hashCode that cover all fields.
 * With no final fields, the generated constructor takes no arguments, which Jackson can use before
 * filling fields through the setters.
 */
@Data
public class MdmPlatformSaveDTO implements Serializable {

	/**
	 * 是否复制添加
	 */
	private Integer isCopy;

	/**
	 * The id and every Integer, Long and BigDecimal field are boxed types, so a key missing from
	 * the JSON leaves null rather than 0. That lets a flag that was never sent be told apart from
	 * one sent as 0.
	 */
	private Long id;

	/**
	 * 名称
	 */
	private String name;

	/**
	 * 代码
	 */
	private String code;

	/**
	 * 状态 1:启用 0:禁用
	 */
	private Integer status;

	/**
	 * ecp平台ID
	 */
	@JsonProperty("ecp_platform_id")
	private String ecpPlatformId;

	/**
	 * ecp平台CODE
	 */
	@JsonProperty("ecp_platform_code")
	private String ecpPlatformCode;

	/**
	 * wms平台CODE
	 */
	@JsonProperty("wms_platform_code")
	private String wmsPlatformCode;

	/**
	 * 收货效期时间
	 */
	@JsonProperty("delivery_efficacy_time")
	private BigDecimal deliveryEfficacyTime;

	/**
	 * 备注
	 */
	private String remark;

	/**
	 * 聚石塔自营标识:1-自营店铺，0-非自营店铺，不能赋值
	 */
	@JsonProperty("channel_type")
	private String channelType;

	/**
	 * 运费归属 0-结算中心（默认）/1-渠道中心
	 */
	@JsonProperty("freight_affiliation")
	private String freightAffiliation;

	/**
	 * 新系统寄时间
	 */
	@JsonProperty("fld_set_time")
	private Long fldSetTime;

	/**
	 * 当当系统寄时间
	 */
	@JsonProperty("dd_set_time")
	private Long ddSetTime;

	/**
	 * 是否需要二程物流
	 */
	@JsonProperty("is_second_logistics")
	private Integer isSecondLogistics;

	/**
	 * 物流运单生效 时间
	 */
	@JsonProperty("second_logistics_ageing")
	private Integer secondLogisticsAgeing;

	/**
	 * 物流运单生效 时间 单位
	 */
	@JsonProperty("second_logistics_ageing_unit")
	private String secondLogisticsAgeingUnit;

	/**
	 * 否支持平台分销下载
	 */
	@JsonProperty("logistic_down_type")
	private String logisticDownType;

	/**
	 * 是否支持物流拉单
	 */
	@JsonProperty("support_pull_logistic")
	private Integer supportPullLogistic;

	/**
	 * 是否支持OC订单修改地址后推送到平台
	 */
	@JsonProperty("is_update_address")
	private Integer isUpdateAddress;

	/**
	 * 平台是否支持地址维护 (平台支持地址获取:1-支持 0-不支持)
	 */
	@JsonProperty("maintenance_platform_address")
	private Integer maintenancePlatformAddress;

	/**
	 * 是否支持品牌授权:1-支持 0-不支持
	 */
	@JsonProperty("is_support_brand_auth")
	private Integer isSupportBrandAuth;

	/**
	 * 平台logo(与中台同步)
	 */
	@JsonProperty("logo_url")
	private String logoUrl;

}
