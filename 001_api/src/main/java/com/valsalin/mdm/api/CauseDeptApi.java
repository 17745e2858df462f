package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.causedept.CauseDeptVO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptDTO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptStatusDTO;
import com.valsalin.mdm.model.dto.dept.CauseDeptMappingDTO;
import com.valsalin.mdm.model.dto.dept.CauseDeptMappingQueryDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Client for the department endpoints of valsalin-mdm under api/mdm/cause_dept. Every method is a
 * POST whose one argument is an ApiRequest body, so criteria go inside the wrapper, never as
 * parameters. queryDeptAllList, queryDeptListDetail and querySonDeptList all take
 * CauseDeptStatusDTO and return the same list type, so swapping their paths still compiles but
 * runs a different query. Single lookups return one CauseDeptVO; the rest return lists.
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/cause_dept")
public interface CauseDeptApi {

    /**
     * 查询部门全部下级列表
     *
     * @param request request
     * @return  CauseDeptVO列表
     */
    @PostMapping("/v1/query_dept_all_list")
    ApiResponse<List<CauseDeptVO>> queryDeptAllList(@RequestBody ApiRequest<CauseDeptStatusDTO> request);

    /**
     * 查询部门下级列表
     *
     * @param request 查询条件
     * @return 部门信息列表
     */
    @PostMapping("/v1/query_dept_list_detail")
    ApiResponse<List<CauseDeptVO>> queryDeptListDetail(@RequestBody ApiRequest<CauseDeptStatusDTO> request);

    /**
     * 查询所有部门列表
     *
     * @param request request
     * @return 部门详情
     */
    @PostMapping("/v1/query_cause_dept_list")
    ApiResponse<List<CauseDeptVO>> queryCauseDeptList(@RequestBody ApiRequest<CauseDeptDTO> request);

    /**
     * 根据id获取部门下一级子部门
     *
     * @param request request
     * @return 部门详情
     */
    @PostMapping("/v1/query_son_dept_list")
    ApiResponse<List<CauseDeptVO>> querySonDeptList(@RequestBody ApiRequest<CauseDeptStatusDTO> request);

    /**
     * 根据id获取部门详细信息
     *
     * @param request request
     * @return 部门详情
     */
    @PostMapping("/v1/query_dept_detail")
    ApiResponse<CauseDeptVO> queryDeptDetail(@RequestBody ApiRequest<CauseDeptDTO> request);

    /**
     * 根据部门名称获取部门详细信息
     *
     * @param request request
     * @return 部门详情
     */
    @PostMapping("/v1/query_dept_detail_by_name")
    ApiResponse<CauseDeptVO> queryDeptDetailByName(@RequestBody ApiRequest<CauseDeptDTO> request);

    /**
     * 根据第三方部门编码和第三方类型查询部门信息
     *
     * @param request request
     * @return CauseDeptVO
     */
    @PostMapping(value = "/v1/query_cause_dept_by_third_code")
    ApiResponse<CauseDeptVO> queryCauseDeptByThirdCode(@RequestBody ApiRequest<CauseDeptDTO> request);


    /**
     * 根据id查询所有下级（含子级）部门信息
     *
     * @param request req
     * @return List<CauseDeptVO>
     */
    @PostMapping("/v1/query_son_dept_by_ids")
    ApiResponse<List<CauseDeptVO>> querySonDeptByIds(@RequestBody ApiRequest<CauseDeptDTO> request);

    /**
     * 批量查询部门映射
     */
    @PostMapping(value = "/v1/query_cause_dept_mapping")
    ApiResponse<List<CauseDeptMappingDTO>> queryCauseDeptMapping(@RequestBody ApiRequest<CauseDeptMappingQueryDTO> request);
}
