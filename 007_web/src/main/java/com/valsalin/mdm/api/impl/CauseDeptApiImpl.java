/*
 * REST controller under api/mdm/cause_dept that unwraps each ApiRequest's JSON data, hands it to
 * CauseDeptBiz or CauseDeptMappingBiz, and wraps the result as a success response. List results
 * are copied into CauseDeptVO lists by property name with BeanUtil.copyToList, while
 * single-department lookups already come back as CauseDeptVO and are passed through. The
 * controller holds no state beyond the two injected services.
 */
package com.valsalin.mdm.api.impl;

import cn.hutool.core.bean.BeanUtil;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.CauseDeptApi;
import com.valsalin.mdm.api.model.vo.causedept.CauseDeptVO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptDTO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptStatusDTO;
import com.valsalin.mdm.model.dto.dept.CauseDeptMappingDTO;
import com.valsalin.mdm.model.dto.dept.CauseDeptMappingQueryDTO;
import com.valsalin.mdm.service.business.causedept.CauseDeptBiz;
import com.valsalin.mdm.service.business.causedept.CauseDeptMappingBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link CauseDeptApi} from {@link CauseDeptBiz}, {@link CauseDeptMappingBiz}. */
@RestController
@RequestMapping("api/mdm/cause_dept")
@RequiredArgsConstructor
public class CauseDeptApiImpl implements CauseDeptApi {

    private final CauseDeptBiz causeDeptBiz;
    private final CauseDeptMappingBiz causeDeptMappingBiz;

    @Override
    public ApiResponse<List<CauseDeptVO>> queryDeptAllList(ApiRequest<CauseDeptStatusDTO> request) {
        CauseDeptStatusDTO dto = request.getJsonData();
        // Calls querySonDeptListAll, where querySonDeptList below calls querySonDeptList with the
        // same parentId and parentIds pair. A request without JSON data leaves dto null, and the
        // getter then throws NullPointerException.
        return ApiResponse.success(BeanUtil.copyToList(causeDeptBiz.querySonDeptListAll(dto.getParentId(), dto.getParentIds()), CauseDeptVO.class));
    }

    @Override
    public ApiResponse<List<CauseDeptVO>> queryDeptListDetail(ApiRequest<CauseDeptStatusDTO> request) {
        return ApiResponse.success(BeanUtil.copyToList(causeDeptBiz.queryDeptListDetail(request.getJsonData()), CauseDeptVO.class));
    }

    @Override
    public ApiResponse<List<CauseDeptVO>> queryCauseDeptList(ApiRequest<CauseDeptDTO> request) {
        return ApiResponse.success(BeanUtil.copyToList(causeDeptBiz.queryCauseDeptList(request.getJsonData()), CauseDeptVO.class));
    }

    @Override
    public ApiResponse<List<CauseDeptVO>> querySonDeptList(ApiRequest<CauseDeptStatusDTO> request) {
        CauseDeptStatusDTO dto = request.getJsonData();
        return ApiResponse.success(BeanUtil.copyToList(causeDeptBiz.querySonDeptList(dto.getParentId(), dto.getParentIds()), CauseDeptVO.class));
    }

    @Override
    public ApiResponse<CauseDeptVO> queryDeptDetail(ApiRequest<CauseDeptDTO> request) {
        // Only the id from the JSON data reaches the business layer.
        return ApiResponse.success(causeDeptBiz.queryDeptDetail(request.getJsonData().getId()));
    }

    @Override
    public ApiResponse<CauseDeptVO> queryDeptDetailByName(ApiRequest<CauseDeptDTO> request) {
        return ApiResponse.success(causeDeptBiz.queryDeptDetailByName(request.getJsonData()));
    }

    @Override
    public ApiResponse<CauseDeptVO> queryCauseDeptByThirdCode(ApiRequest<CauseDeptDTO> request) {
        // Returns the business layer's ApiResponse as it is rather than wrapping it, so its status
        // and message are set by CauseDeptBiz, not by ApiResponse.success here.
        return causeDeptBiz.queryCauseDeptByThirdCode(request.getJsonData());
    }

    @Override
    public ApiResponse<List<CauseDeptVO>> querySonDeptByIds(ApiRequest<CauseDeptDTO> request) {
        // Forwards the whole CauseDeptDTO and copies the returned departments into CauseDeptVO by
        // property name.
        return ApiResponse.success(BeanUtil.copyToList(causeDeptBiz.querySonDeptByIds(request.getJsonData()), CauseDeptVO.class));
    }

    @Override
    public ApiResponse<List<CauseDeptMappingDTO>> queryCauseDeptMapping(ApiRequest<CauseDeptMappingQueryDTO> request) {
        // Mapping rows are returned as CauseDeptMappingDTO with no conversion; this is the only
        // endpoint here served by CauseDeptMappingBiz.
        return ApiResponse.success(causeDeptMappingBiz.queryCauseDeptMapping(request.getJsonData()));
    }
}
