/*
 * Wraps the customer service's customer, tag and salesman APIs: each method builds a request DTO
 * from its arguments, calls one remote API, logs request and response, and turns the ApiResponse
 * into a value or a failure. The four lookups by code share a read-through cache in
 * DataRedisRepository. A cache hit is parsed from JSON; a miss queries the service and stores the
 * first match under the same key. Failure handling differs by method: some return null, some throw
 * through Assert or IllegalArgumentException, and two catch every exception and return null.
 */
package com.valsalin.mdm.service.adapter.org.cus;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.valsalin.cus.api.CusCustomerApi;
import com.valsalin.cus.api.CusCustomerTagApi;
import com.valsalin.cus.api.CusSalesmanApi;
import com.valsalin.cus.model.dto.customer.CustomerDTO;
import com.valsalin.cus.model.dto.customer.CustomerQueryInfoDTO;
import com.valsalin.cus.model.dto.customer.CustomerSalesmanDTO;
import com.valsalin.cus.model.dto.customer.SaveRetailStoreCustomerDTO;
import com.valsalin.cus.vo.CustomerSalesmanVO;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.cus.vo.tag.CusCustomerTagVO;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.data.dao.repository.DataRedisRepository;
import com.valsalin.mdm.model.entity.causedept.CauseDept;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 调用客户服务获取客户信息
 */
@Component
public class CusAdapter {

	private static final Logger log = LoggerFactory.getLogger(CusAdapter.class);

	@Autowired
	private CusSalesmanApi cusSalesmanApi;

	@Autowired
	private CusCustomerApi cusCustomerApi;

	/**
	 * Holds the cached customer lookups as JSON; entries are read with selectBaseData and written
	 * with saveBaseDataRedis under the keys built in the lookup methods below.
	 */
	@Resource
	private DataRedisRepository dataRedisRepository;

	@Resource
	private CusCustomerTagApi cusCustomerTagApi;


	/**
	 * Passes the id straight through and returns the raw response, so the caller must check
	 * isSuccess and the content itself; there is no caching and no check on the id.
	 */
	public ApiResponse<CustomerVO> queryCustomerInfo(Long customerId){
		CustomerQueryInfoDTO dto = new CustomerQueryInfoDTO();
		dto.setCusCustomerId(customerId);
		if (log.isDebugEnabled()) {
			log.debug("查询客户信息入参:{}", customerId);
		}
		ApiResponse<CustomerVO> response = cusCustomerApi.queryCustomerById(dto);
		if (log.isDebugEnabled()) {
			log.debug("查询客户信息出参,{}", JSON.toJSONString(response));
		}
		return response;
	}

	/**
	 * Sends a one-element id list and returns only the first tag record. A null response, a failed
	 * one or an empty content list all log an error and give null rather than throwing.
	 */
	public CusCustomerTagVO queryTagByCustomerId(Long customerId){
		List<Long> dto = new ArrayList<>();
		dto.add(customerId);
		if (log.isDebugEnabled()) {
			log.debug("查询客户标签信息入参:{}", customerId);
		}
		ApiResponse<List<CusCustomerTagVO>> response = cusCustomerTagApi.queryByCusIds(dto);
		if (log.isDebugEnabled()) {
			log.debug("查询客户标签信息出参,{}", JSON.toJSONString(response));
		}
		if(Objects.isNull(response) || !response.isSuccess() || CollUtil.isEmpty(response.getContent())){
			log.error("调用客户服务,根据客户id查询客户标签信息失败");
			return null;
		}
		return response.getContent().get(0);
	}

	/**
	 * 调用客户服务，根据业务员id删除解客户业务员关联表
	 * @param customerSalesmanDTO 客户业务员关联表
	 */
	public void deleteCustomerSalesman(CustomerSalesmanDTO customerSalesmanDTO){
		if (log.isDebugEnabled()) {
			log.debug("调用客户服务，根据业务员id删除客户业务员关联表参数为{}", customerSalesmanDTO);
		}
		ApiResponse<Void> apiResponse = cusSalesmanApi.deleteCustomerSalesman(customerSalesmanDTO);
		if (log.isDebugEnabled()) {
			log.debug("根据业务员id删除客户业务员关联表,{}", JSON.toJSONString(apiResponse));
		}
		// A failed delete becomes an IllegalArgumentException, so callers cannot carry on as if
		// the association had been removed.
		if (!apiResponse.isSuccess()){
			throw new IllegalArgumentException("调用客户服务,根据业务员id删除客户业务员关联表失败");
		}
	}

	/**
	 * Copies all six filters onto one CustomerSalesmanDTO, the same DTO type the delete and update
	 * calls use; null filters are passed on as null.
	 */
	public List<CustomerSalesmanVO> queryCustomerSalesmanById(List<Long> salesmanIdList,List<Long> psBrandIds,String  activateStatus,String type,
															  List<String>  activateStatusList,List<String> approvalStatusList){
		CustomerSalesmanDTO customerSalesmanDTO = new CustomerSalesmanDTO();
		customerSalesmanDTO.setSalesmanIdList(salesmanIdList);
		customerSalesmanDTO.setPsBrandIds(psBrandIds);
		customerSalesmanDTO.setActivateStatus(activateStatus);
		customerSalesmanDTO.setType(type);
		customerSalesmanDTO.setActivateStatusList(activateStatusList);
		customerSalesmanDTO.setApprovalStatusList(approvalStatusList);
		if (log.isDebugEnabled()) {
			log.debug("调用客户服务，根据业务员id查询客户关联的品牌{}", customerSalesmanDTO);
		}
		ApiResponse<List<CustomerSalesmanVO>> listApiResponse = cusSalesmanApi.queryCustomerSalesmanById(customerSalesmanDTO);
		// Spring's Assert.isTrue throws IllegalArgumentException with the service's desc text when
		// the call fails, so a returned list always comes from a successful response.
		Assert.isTrue(listApiResponse.isSuccess(), listApiResponse.getDesc());
		return listApiResponse.getContent();
	}

	/**
	 * 调用客户服务，根据业务员id更新业务员
	 *
	 * @param id          业务员id
	 * @param causeDept 归属部门
	 */
	public void updateSalesmanInfo(Long id, CauseDept causeDept) {
		// Wraps the single id in a list because the update endpoint takes a salesman id list;
		// causeDept must be non-null, since its id and name are read directly.
		CustomerSalesmanDTO customerSalesmanDTO = new CustomerSalesmanDTO();
		customerSalesmanDTO.setSalesmanIdList(Collections.singletonList(id));
		customerSalesmanDTO.setMdmCauseDeptId(causeDept.getId());
		customerSalesmanDTO.setMdmCauseDeptName(causeDept.getName());
		ApiResponse<Void> voidApiResponse = cusSalesmanApi.updateSalesmanInfo(customerSalesmanDTO);
		Assert.isTrue(voidApiResponse.isSuccess(), voidApiResponse.getDesc());
	}

	public void updateBatchSalesmanStatus(List<Long> idList, String salesmanStatus) {
		// Calls the same updateSalesmanInfo endpoint as the department update, but sets only the
		// id list and the status and leaves the department fields null; a failure throws through
		// Assert.
		CustomerSalesmanDTO customerSalesmanDTO = new CustomerSalesmanDTO();
		customerSalesmanDTO.setSalesmanIdList(idList);
		customerSalesmanDTO.setMdmSalesmanStatus(salesmanStatus);
		ApiResponse<Void> voidApiResponse = cusSalesmanApi.updateSalesmanInfo(customerSalesmanDTO);
		Assert.isTrue(voidApiResponse.isSuccess(), voidApiResponse.getDesc());
	}

	/**
	 * @Description 根据第三方客户编码和平台编码获取客户信息
	 * @param thirdCustomerCode 第三方客户编码
	 * @param platformCode 平台编码
	 * @return com.valsalin.cus.vo.CustomerVO
	 **/
	public CustomerVO queryCustomerByThirdCustomerCode(String thirdCustomerCode, String platformCode,Long mdmDepartmentId) {
		if (log.isDebugEnabled()) {
			log.debug("根据第三方客户编码和平台编码获取客户信息 入参:{}, {}, {}", thirdCustomerCode, platformCode, mdmDepartmentId);
		}
		// A null or empty code returns null before any cache read or remote call.
		if (StringUtils.isEmpty(thirdCustomerCode)) {
			return null;
		}
		// The key is prefix + third-party code + platform code + department id, e.g. code "A1",
		// platform "P", department 5 gives "valsalin:cus:thirdcustomer:platform:A1:P:5". A null
		// part becomes the text "null", so null and non-null calls never share an entry.
		String redisKey = "valsalin:cus:thirdcustomer:platform:" + thirdCustomerCode + ":" + platformCode + ":" + mdmDepartmentId;
		String jsonValue = dataRedisRepository.selectBaseData(redisKey);
		// Starts as an empty CustomerVO. If the service succeeds but finds nothing, this empty
		// object is returned (not null) and nothing is cached, so the next call asks the service
		// again.
		CustomerVO customerVO = new CustomerVO();
		// A non-empty cached value is parsed as is; how long it lives is decided inside
		// DataRedisRepository.
		if (StringUtils.isNotEmpty(jsonValue)) {
			customerVO = JSON.parseObject(jsonValue, CustomerVO.class);
		} else {
			// 根据外部平台客户编码查询客户信息
			CustomerQueryInfoDTO req = new CustomerQueryInfoDTO();
			req.setThirdCustomerCode(thirdCustomerCode);
			req.setMdmPlatformCode(platformCode);
			req.setCusEnableStatus(2); // 只查有效客户
			req.setMdmDepartmentId(mdmDepartmentId);
			ApiResponse<List<CustomerVO>> res = cusCustomerApi.queryCustomerByOtherCondition(req);
			if (log.isInfoEnabled()) {
				log.info("根据第三方客户编码和平台编码获取客户信息: {}", res.toJsonObject());
			}

			// Only a failed call returns null, after logging the service's desc.
			if (!res.isSuccess()) {
				log.error("根据根据第三方客户编码和平台编码获取客户信息: {}", res.getDesc());
				return null;
			}
			List<CustomerVO> customerVOList = res.getContent();
			if (CollectionUtils.isNotEmpty(customerVOList)) {
				// When several customers match, the first is taken and cached, and later hits on
				// this key return that one without asking the service.
				customerVO = customerVOList.get(0);
				dataRedisRepository.saveBaseDataRedis(customerVO, redisKey);
			}
		}

		if (log.isInfoEnabled()) {
			log.info("根据第三方客户编码和平台编码获取客户信息: {}", customerVO);
		}

		return customerVO;
	}

	/**
	 * @Description 根据客户编码和平台编码获取客户信息
	 * @param customerCode 客户编码
	 * @param platformCode 平台编码
	 * @param mdmDepartmentId 所属组织id
	 * @return com.valsalin.cus.vo.CustomerVO
	 **/
	public CustomerVO queryCustomerByCusCustomerCode(String customerCode, String platformCode, Long mdmDepartmentId) {
		if (log.isDebugEnabled()) {
			log.debug("根据客户编码和平台编码获取客户信息 入参:{}, {}, {}", customerCode, platformCode, mdmDepartmentId);
		}
		if (StringUtils.isEmpty(customerCode)) {
			return null;
		}
		// Platform code comes before customer code here. For example, platform "P", code "C9" and
		// department 5 give "valsalin:cus:customer:code:P:C9:5".
		String redisKey = "valsalin:cus:customer:code:" + platformCode + ":" + customerCode + ":" + mdmDepartmentId;
		String jsonValue = dataRedisRepository.selectBaseData(redisKey);
		CustomerVO customerVO = new CustomerVO();
		if (StringUtils.isNotEmpty(jsonValue)) {
			customerVO = JSON.parseObject(jsonValue, CustomerVO.class);
		} else {
			// 根据客户编码查询客户信息
			CustomerQueryInfoDTO req = new CustomerQueryInfoDTO();
			// The code is sent as a one-element array in customerCodeEq rather than as a single
			// field.
			String[] customerCodeEq = {customerCode};
			req.setCustomerCodeEq(customerCodeEq);
			req.setMdmPlatformCode(platformCode);
			req.setCusEnableStatus(2); // 只查有效客户
			req.setMdmDepartmentId(mdmDepartmentId);
			ApiResponse<List<CustomerVO>> res = cusCustomerApi.queryCustomerByOtherCondition(req);
			if (log.isInfoEnabled()) {
				log.info("根据客户编码和平台编码获取客户信息: {}", res.toJsonObject());
			}

			if (!res.isSuccess()) {
				log.error("根据根据客户编码和平台编码获取客户信息: {}", res.getDesc());
				return null;
			}
			List<CustomerVO> customerVOList = res.getContent();
			if (CollectionUtils.isNotEmpty(customerVOList)) {
				customerVO = customerVOList.get(0);
				dataRedisRepository.saveBaseDataRedis(customerVO, redisKey);
			}
		}

		if (log.isInfoEnabled()) {
			log.info("根据客户编码和平台编码获取客户信息: {}", customerVO);
		}

		return customerVO;
	}

	/**
	 * @Description 根据客户编码和平台Id获取客户信息
	 * @param customerCode 客户编码
	 * @param platformId 平台Id
	 * @return com.valsalin.cus.vo.CustomerVO
	 **/
	public CustomerVO queryCustomerByCusCustomerCode(String customerCode, Long platformId, Long mdmDepartmentId) {
		if (log.isDebugEnabled()) {
			log.debug("根据客户编码和平台Id获取客户信息 入参:{}, {}, {}", customerCode, platformId, mdmDepartmentId);
		}
		if (StringUtils.isEmpty(customerCode)) {
			return null;
		}
		// The platform id takes the place that the platform code holds in the other overload's
		// key, under its own prefix so the two overloads never share an entry.
		String redisKey = "valsalin:cus:customer:platformid:" + platformId + ":" + customerCode + ":" + mdmDepartmentId;
		String jsonValue = dataRedisRepository.selectBaseData(redisKey);
		CustomerVO customerVO = new CustomerVO();
		if (StringUtils.isNotEmpty(jsonValue)) {
			customerVO = JSON.parseObject(jsonValue, CustomerVO.class);
		} else {
			// 根据客户编码查询客户信息
			CustomerQueryInfoDTO req = new CustomerQueryInfoDTO();
			String[] customerCodeEq = {customerCode};
			req.setCustomerCodeEq(customerCodeEq);
			// Filters by platform id instead of platform code; the rest of the request matches the
			// code-based overload.
			req.setMdmPlatformId(platformId);
			req.setCusEnableStatus(2); // 只查有效客户
			req.setMdmDepartmentId(mdmDepartmentId);
			ApiResponse<List<CustomerVO>> res = cusCustomerApi.queryCustomerByOtherCondition(req);
			if (log.isInfoEnabled()) {
				log.info("根据客户编码和平台ID获取客户信息: {}", res.toJsonObject());
			}

			if (!res.isSuccess()) {
				log.error("根据根据客户编码和平台ID获取客户信息: {}", res.getDesc());
				return null;
			}
			List<CustomerVO> customerVOList = res.getContent();
			if (CollectionUtils.isNotEmpty(customerVOList)) {
				customerVO = customerVOList.get(0);
				dataRedisRepository.saveBaseDataRedis(customerVO, redisKey);
			}
		}

		if (log.isInfoEnabled()) {
			log.info("根据客户编码和平台ID获取客户信息: {}", customerVO);
		}

		return customerVO;
	}

	/**
	 * @Description 根据客户ID和平台编码获取客户信息
	 * @param customerId 客户ID
	 * @param platformCode 平台编码
	 * @return com.valsalin.cus.vo.CustomerVO
	 **/
	public CustomerVO queryCustomerByCusCustomerId(Long customerId, String platformCode, Long mdmDepartmentId) {
		if (log.isDebugEnabled()) {
			log.debug("根据客户ID和平台编码获取客户信息 入参:{}, {}, {}", customerId, platformCode, mdmDepartmentId);
		}
		if (customerId == null) {
			return null;
		}
		// No cache here, so every call queries the service. A successful call with no match
		// returns this empty CustomerVO, and a failed one returns null.
		CustomerVO customerVO = new CustomerVO();
		// 根据客户ID查询客户信息
		CustomerQueryInfoDTO req = new CustomerQueryInfoDTO();
		// Capacity 1, since exactly one id is sent.
		List<Long> cusCustomerIds = new ArrayList<>(1);
		cusCustomerIds.add(customerId);
		req.setCusCustomerIds(cusCustomerIds);
		req.setMdmPlatformCode(platformCode);
		req.setCusEnableStatus(2); // 只查有效客户
		req.setMdmDepartmentId(mdmDepartmentId);
		ApiResponse<List<CustomerVO>> res = cusCustomerApi.queryCustomerByOtherCondition(req);
		if (log.isInfoEnabled()) {
			log.info("根据客户编码和平台编码获取客户信息: {}", res.toJsonObject());
		}
		if (res.isSuccess()) {
			List<CustomerVO> customerVOList = res.getContent();
			if (CollectionUtils.isNotEmpty(customerVOList)) {
				customerVO = customerVOList.get(0);
			}
			return customerVO;
		}

		log.error("根据根据客户编码和平台编码获取客户信息: {}", res.getDesc());
		return null;
	}

	/**
	 * 根据客户ID获取客户信息
	 */
	public List<CustomerVO> queryCustomerById(List<Long> ids) {
		if (log.isDebugEnabled()) {
			log.debug("根据客户Id获取客户信息入参：{}", JSON.toJSONString(ids));
		}
		// Null or empty ids return null, while a null or failed response gives an empty list, so
		// callers must handle both shapes of "nothing".
		if (CollUtil.isEmpty(ids)) {
			return null;
		}
		try {
			CustomerQueryInfoDTO req = new CustomerQueryInfoDTO();
			req.setCusCustomerIds(ids);
			ApiResponse<List<CustomerVO>> res = cusCustomerApi.queryCustomerByIds(req);
			if (log.isDebugEnabled()) {
				log.debug("根据客户ID获取客户信息：{}", JSON.toJSONString(res));
			}
			if (res != null && res.isSuccess()) {
				return res.getContent();
			}
			return Collections.emptyList();
		} catch (Exception e) {
			e.printStackTrace();
			log.error("根据客户ID获取客户信息 失败:" + e);
			return null;
		}
	}

	/**
	 * @Description 根据第三方客户编码和平台编码获取客户信息
	 * @param dealers 第三方客户编码
	 * @param platformCode 平台编码
	 * @param mdmDepartmentId 所属组织Id
	 **/
	public CustomerVO queryCustomerByOtherCondition(String dealers, String platformCode, Long mdmDepartmentId) {
		if (log.isDebugEnabled()) {
			log.debug("根据第三方客户编码和平台编码获取客户信息 入参:{}, {}, {}", dealers, platformCode, mdmDepartmentId);
		}
		if (StringUtils.isEmpty(dealers)) {
			return null;
		}
		CustomerVO customerVO = new CustomerVO();
		// This is the same query as queryCustomerByThirdCustomerCode but with a different key: no
		// "valsalin:" prefix, and platform before code. Dealers "D1", platform "P" and department
		// 5 give "cus:thirdcustomer:platform:P:D1:5" here versus
		// "valsalin:cus:thirdcustomer:platform:D1:P:5" there, so the two methods keep separate
		// cache entries for the same customer.
		String redisKey = "cus:thirdcustomer:platform:" + platformCode + ":" + dealers + ":" + mdmDepartmentId;
		String jsonValue = dataRedisRepository.selectBaseData(redisKey);
		// Uses the cached JSON when present; an empty result is never written, so a miss always
		// falls through to the remote call.
		if (StringUtils.isNotEmpty(jsonValue)) { // 用缓存
			customerVO = JSON.parseObject(jsonValue, CustomerVO.class);
		} else { // 远程调用
			CustomerQueryInfoDTO req = new CustomerQueryInfoDTO();
			req.setThirdCustomerCode(dealers);
			req.setMdmPlatformCode(platformCode);
			req.setCusEnableStatus(2);// 有效
			req.setMdmDepartmentId(mdmDepartmentId);
			ApiResponse<List<CustomerVO>> res = cusCustomerApi.queryCustomerByOtherCondition(req);
			if (log.isInfoEnabled()) {
				log.info("根据第三方客户编码和平台编码获取客户信息: {}", res.toJsonObject());
			}

			if (!res.isSuccess()) {
				log.error("根据根据第三方客户编码和平台编码获取客户信息: {}", res.getDesc());
				return null;
			}
			List<CustomerVO> customerVOList = res.getContent();
			if (CollectionUtils.isNotEmpty(customerVOList)) {
				customerVO = customerVOList.get(0);
				dataRedisRepository.saveBaseDataRedis(customerVO, redisKey);
			}
		}

		if (log.isInfoEnabled()) {
			log.info("根据第三方客户编码和平台编码获取客户信息: {}", customerVO);
		}
		return customerVO;
	}


	/**
	 * @Description 新增零售店铺客户
	 **/
	public CustomerDTO saveRetailStoreCustomer(SaveRetailStoreCustomerDTO customerDTO) {
		if (log.isDebugEnabled()) {
			log.debug("新增零售店铺客户入参：{}", JSON.toJSONString(customerDTO));
		}
		// A null DTO returns null without calling the service.
		if (Objects.isNull(customerDTO)) {
			return null;
		}
		try {
			ApiResponse<CustomerDTO> response = cusCustomerApi.saveRetailStoreCustomer(customerDTO);
			if (log.isDebugEnabled()) {
				log.debug("新增零售店铺客户返回：{}", JSON.toJSONString(response));
			}

			if (Objects.isNull(response) || !response.isSuccess()) {
				log.error("saveRetailStoreCustomer.save.Error:新增零售店铺客户异常, {}", response.getDesc());
				// This exception is thrown inside the try, so the catch below logs it and turns it
				// into a null return; callers see null both for a rejected save and for a remote
				// error.
				throw new IllegalArgumentException("新增零售店铺客户异常: " + response.getDesc());
			}

			// On success, returns the service's CustomerDTO as given.
			return response.getContent();
		} catch (Exception e) {
			e.printStackTrace();
			log.error("新增零售店铺客户 失败:" + e);
			return null;
		}
	}

}
