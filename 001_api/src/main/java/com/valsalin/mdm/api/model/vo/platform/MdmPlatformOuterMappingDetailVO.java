/*
 * Serializable holder linking a local platform id to an outer platform code and the mapped
 * platform's code and name, with Lombok-generated accessors.
 */
package com.valsalin.mdm.api.model.vo.platform;

import lombok.Data;

import java.io.Serializable;

/**
 * 本地平台系统与外部平台系统的单据映射详情
 */
@Data
public class MdmPlatformOuterMappingDetailVO implements Serializable {

	/**
	 * Changing this value breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * ID
	 */
	private Long id;

	/**
	 * 本地平台ID
	 */
	private Long platformId;

	/**
	 * 外部平台编码
	 */
	private String outerCode;

	/**
	 * 即线上平台关联的线下平台编码
	 */
	private String mappingPlatformCode;

	/**
	 * 即线上平台关联的线下平台名称
	 */
	private String mappingPlatformName;

}
