/*
 * Exposes advert admin and user-facing actions under mdm/mdm_advert through four business beans.
 * One handles image delete, lookup, the user advert query, save-or-update and save record; the
 * other three handle batch delete, disable and enable. Single values such as ids and the login
 * source travel as query parameters, not in the body. The batch endpoints hand a BatchIdsDTO to
 * basicBatchHandle and return its response unchanged.
 */
package com.valsalin.mdm.web.renovation;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.renovation.MdmAdvertVO;
import com.valsalin.mdm.model.dto.BatchIdsDTO;
import com.valsalin.mdm.model.dto.platform.MdmAdvertDTO;
import com.valsalin.mdm.model.dto.platform.MdmAdvertQueryDTO;
import com.valsalin.mdm.service.business.renovation.MdmAdvertBatchDeleteBiz;
import com.valsalin.mdm.service.business.renovation.MdmAdvertBatchDisableBiz;
import com.valsalin.mdm.service.business.renovation.MdmAdvertBatchEnableBiz;
import com.valsalin.mdm.service.business.renovation.MdmAdvertBiz;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link MdmAdvertBiz}, {@link MdmAdvertBatchDeleteBiz}, {@link MdmAdvertBatchDisableBiz}, {@link MdmAdvertBatchEnableBiz}. */
@RestController
@RequestMapping("mdm/mdm_advert")
@RequiredArgsConstructor
public class MdmAdvertController {

    private final MdmAdvertBiz mdmAdvertBiz;
    private final MdmAdvertBatchDeleteBiz mdmAdvertBatchDeleteBiz;
    private final MdmAdvertBatchDisableBiz mdmAdvertBatchDisableBiz;
    private final MdmAdvertBatchEnableBiz mdmAdvertBatchEnableBiz;

    /**
     * Takes a bare id array and returns the business bean's own response.
     */
    @PostMapping("/v1/delete_image")
    public ApiResponse<Object> deleteImage(@RequestBody List<Long> ids) {
        return mdmAdvertBiz.deleteImage(ids);
    }

    /**
     * dataId is a required query parameter, so Spring rejects a missing or non-numeric value
     * before this method runs.
     */
    @PostMapping("/v1/get_by_id")
    public ApiResponse<MdmAdvertVO> getById(@RequestParam Long dataId) {
        return ApiResponse.success(mdmAdvertBiz.getById(dataId));
    }

    /**
     * Both the validated body and the required loginFrom parameter are passed on; the business
     * bean decides what loginFrom's values mean.
     */
    @PostMapping("/v1/query_user_advert")
    public ApiResponse<MdmAdvertVO> queryUserAdvert(@RequestBody @Valid MdmAdvertQueryDTO dto, @RequestParam String loginFrom) {
        return ApiResponse.success(mdmAdvertBiz.queryUserAdvert(dto, loginFrom));
    }

    @PostMapping("/v1/save_or_update")
    public ApiResponse<Long> saveOrUpdate(@RequestBody MdmAdvertDTO dto) {
        return ApiResponse.success(mdmAdvertBiz.saveOrUpdate(dto));
    }

    /**
     * Passes the required advertId query parameter and wraps the Long the business bean returns.
     */
    @PostMapping("/v1/save_record")
    public ApiResponse<Long> saveRecord(@RequestParam Long advertId) {
        return ApiResponse.success(mdmAdvertBiz.saveRecord(advertId));
    }

    /**
     * Each of the three batch endpoints is backed by a separate bean, so changing one action's
     * batch rules does not touch the others.
     */
    @PostMapping("/v1/mdm_advert_batch_delete_biz")
    public ApiResponse<Object> mdmAdvertBatchDelete(@RequestBody BatchIdsDTO dto) {
        return mdmAdvertBatchDeleteBiz.basicBatchHandle(dto);
    }

    @PostMapping("/v1/mdm_advert_batch_disable_biz")
    public ApiResponse<Object> mdmAdvertBatchDisable(@RequestBody BatchIdsDTO dto) {
        return mdmAdvertBatchDisableBiz.basicBatchHandle(dto);
    }

    @PostMapping("/v1/mdm_advert_batch_enable_biz")
    public ApiResponse<Object> mdmAdvertBatchEnable(@RequestBody BatchIdsDTO dto) {
        return mdmAdvertBatchEnableBiz.basicBatchHandle(dto);
    }
}
