/*
 * Serves cube report configuration requests: a paged list, lookup by id, and a combined
 * create-or-update save. Each method logs its input as JSON at debug level. Any exception from the
 * data layer becomes a failed ApiResponse carrying the exception message, so callers get a
 * response object instead of an exception. Entities go through the config repository service and
 * are mapped to view objects with BeanConvertUtil. Before saving, the base service fills in system
 * fields.
 */
package com.valsalin.mdm.service.business.cube;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.cube.MdmCubeConfigVO;
import com.valsalin.mdm.dao.repository.cube.MdmCubeConfigService;
import com.valsalin.mdm.model.dto.cube.MdmCubeConfigQueryDTO;
import com.valsalin.mdm.model.dto.cube.MdmCubeConfigSaveDTO;
import com.valsalin.mdm.model.entity.cube.MdmCubeConfig;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.mdm.service.util.UserUtils;

import jakarta.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 * cube报表业务类
 * </p>
 */
@Service
public class CubeReportBiz {
	
	private static final Logger log = LoggerFactory.getLogger(CubeReportBiz.class);
	
	@Resource
	private MdmCubeConfigService cubeConfigService;
	@Resource
	private IdSequenceGenerator idSequenceGenerator;
	@Resource
	private GateWayWebAuthService gateWayWebAuthService;
	@Resource
	private BaseDaoInitialService baseDaoInitialService;

	/**
	 * Cube报表配置列表查询
	 */
	public ApiResponse<Page<MdmCubeConfigVO>> queryCubeConfigList(MdmCubeConfigQueryDTO queryDTO) {
		// The guard keeps the JSON serialization of the input from running when debug logging is
		// off.
		if (log.isDebugEnabled()) {
			log.debug("cube报表列表查询入参:{}", queryDTO != null ? JSON.toJSONString(queryDTO) : null);
		}
		try {
			// A null query is replaced with an empty DTO, so the repository gets default criteria
			// instead of null.
			if (queryDTO == null) {
				queryDTO = new MdmCubeConfigQueryDTO();
			}
			Page<MdmCubeConfig> cubeConfigList = cubeConfigService.queryCubeConfigList(queryDTO);
			Page<MdmCubeConfigVO> resultData = BeanConvertUtil.convertPage(cubeConfigList, MdmCubeConfigVO.class);
			return ApiResponse.success(resultData);
		} catch (Exception e) {
			log.error("cube报表列表查询异常", e);
			return ApiResponse.failed("系统异常！" + e.getMessage());
		}
	}
	
	/**
	 * Cube报表详情查询
	 */
	public ApiResponse<MdmCubeConfigVO> queryCubeConfigById(MdmCubeConfigQueryDTO queryDTO) {
		if (log.isDebugEnabled()) {
			log.debug("cube报表详情查询入参:{}", queryDTO != null ? JSON.toJSONString(queryDTO) : null);
		}
		// Checked before the try block, so a missing id fails with a validation message instead of
		// the system-error one.
		if (queryDTO == null || queryDTO.getId() == null) {
			return ApiResponse.failed("入参id不能为空！");
		}
		// Created as success up front; if no record matches the id, the response stays successful
		// with empty content, so callers must read empty content as not found.
		ApiResponse<MdmCubeConfigVO> response = ApiResponse.success();
		try {
			MdmCubeConfig cubeConfig = cubeConfigService.getById(queryDTO.getId());
			if (cubeConfig != null) {
				MdmCubeConfigVO configVO = new MdmCubeConfigVO();
				BeanConvertUtil.copyProperties(cubeConfig, configVO);
				response.setContent(configVO);
			}
			return response;
		} catch (Exception e) {
			log.error("cube报表详情查询异常", e);
			return ApiResponse.failed("系统异常！" + e.getMessage());
		}
	}

	/**
	 * cube保存、编辑功能
	 */
	public ApiResponse<Long> saveCubeConfig(MdmCubeConfigSaveDTO saveDTO) {
		if(log.isDebugEnabled()){
			log.debug("cube报表保存入参:{}", saveDTO != null ? JSON.toJSONString(saveDTO) : null);
		}
		// A null save request is answered as success with no id, and nothing is written.
		if(saveDTO == null){
			return ApiResponse.success();
		}
		try {
			LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
			if (userInfo == null) {
				userInfo = UserUtils.getSystemUser();
			}
			Long id = saveDTO.getId();
			// An id of -1 is treated like null: both take the insert path, so a request carrying
			// -1 creates a new record with a fresh id.
			if (id != null && id.longValue() != -1L) {
				MdmCubeConfig cubeConfig = cubeConfigService.getById(id);
				// The stored row is read only to confirm it still exists; the update is built from
				// the request, not from this row.
				if (cubeConfig == null) {
					return ApiResponse.failed("当前记录已不存在，请刷新页面！");
				}
				MdmCubeConfig updateCube = new MdmCubeConfig();
				BeanConvertUtil.copyProperties(saveDTO, updateCube);
				baseDaoInitialService.initialUpdateBaseDaoSystemValue(updateCube);
				cubeConfigService.updateById(updateCube);
			} else {
				// Code and name are required only when inserting, and the update path does not
				// check them. isEmpty treats both null and the empty string as missing.
				if (StringUtils.isEmpty(saveDTO.getReportCode())) {
					return ApiResponse.failed("报表编码不能为空！");
				}
				if (StringUtils.isEmpty(saveDTO.getReportName())) {
					return ApiResponse.failed("报表名称不能为空！");
				}
				id = idSequenceGenerator.generateId(MdmCubeConfig.class);
				MdmCubeConfig mdmCubeConfig = new MdmCubeConfig();
				BeanConvertUtil.copyProperties(saveDTO, mdmCubeConfig);
				// Set after the property copy so the generated id replaces any id copied from the
				// request, such as -1.
				mdmCubeConfig.setId(id);
				baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmCubeConfig);
				cubeConfigService.save(mdmCubeConfig);
			}
			// Returns the existing id after an update, or the newly generated one after an insert.
			return ApiResponse.success(id);
		} catch (Exception e) {
			log.error("cube报表保存异常", e);
			return ApiResponse.failed("系统异常！" + e.getMessage());
		}
	}

	
}
