/*
 * Exposes announcement admin and user-facing actions under mdm/mdm_announcement through six
 * business beans. A main bean handles delete, lookup, user queries and save-or-update; the other
 * five handle batch delete, disable, enable, top and remove-top. Each batch endpoint passes a
 * BatchIdsDTO to its bean's basicBatchHandle and returns that response untouched. The user queries
 * take a validated body plus a required loginFrom query parameter. The list variant wraps its
 * result here, while the paged variant returns the PageResult response the business bean builds.
 */
package com.valsalin.mdm.web.renovation;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.renovation.MdmAnnouncementVO;
import com.valsalin.mdm.model.dto.BatchIdsDTO;
import com.valsalin.mdm.model.dto.platform.MdmAnnouncementDTO;
import com.valsalin.mdm.model.dto.platform.MdmAnnouncementQueryDTO;
import com.valsalin.mdm.service.business.renovation.MdmAnnouncementBatchDeleteBiz;
import com.valsalin.mdm.service.business.renovation.MdmAnnouncementBatchDisableBiz;
import com.valsalin.mdm.service.business.renovation.MdmAnnouncementBatchEnableBiz;
import com.valsalin.mdm.service.business.renovation.MdmAnnouncementBatchRemoveTopBiz;
import com.valsalin.mdm.service.business.renovation.MdmAnnouncementBatchTopBiz;
import com.valsalin.mdm.service.business.renovation.MdmAnnouncementBiz;
import com.valsalin.mdm.service.page.PageResult;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link MdmAnnouncementBiz}, {@link MdmAnnouncementBatchDeleteBiz}, {@link MdmAnnouncementBatchDisableBiz}, {@link MdmAnnouncementBatchEnableBiz}, {@link MdmAnnouncementBatchRemoveTopBiz}, {@link MdmAnnouncementBatchTopBiz}. */
@RestController
@RequestMapping("mdm/mdm_announcement")
@RequiredArgsConstructor
public class MdmAnnouncementController {

    /**
     * Main bean; each of the five batch beans below backs exactly one endpoint.
     */
    private final MdmAnnouncementBiz mdmAnnouncementBiz;
    private final MdmAnnouncementBatchDeleteBiz mdmAnnouncementBatchDeleteBiz;
    private final MdmAnnouncementBatchDisableBiz mdmAnnouncementBatchDisableBiz;
    private final MdmAnnouncementBatchEnableBiz mdmAnnouncementBatchEnableBiz;
    private final MdmAnnouncementBatchRemoveTopBiz mdmAnnouncementBatchRemoveTopBiz;
    private final MdmAnnouncementBatchTopBiz mdmAnnouncementBatchTopBiz;

    /**
     * Takes a bare id array and returns the business bean's response unchanged.
     */
    @PostMapping("/v1/delete_customer")
    public ApiResponse<Object> deleteCustomer(@RequestBody List<Long> ids) {
        return mdmAnnouncementBiz.deleteCustomer(ids);
    }

    /**
     * id is a required query parameter, not part of the body.
     */
    @PostMapping("/v1/get_by_id")
    public ApiResponse<MdmAnnouncementVO> getById(@RequestParam Long id) {
        return ApiResponse.success(mdmAnnouncementBiz.getById(id));
    }

    @PostMapping("/v1/query_user_announcement")
    public ApiResponse<List<MdmAnnouncementVO>> queryUserAnnouncement(@RequestBody @Valid MdmAnnouncementQueryDTO dto, @RequestParam String loginFrom) {
        return ApiResponse.success(mdmAnnouncementBiz.queryUserAnnouncement(dto, loginFrom));
    }

    /**
     * Takes the same inputs as the list query, but the page response comes from the business bean
     * itself instead of being wrapped here.
     */
    @PostMapping("/v1/query_user_announcement_page")
    public ApiResponse<PageResult> queryUserAnnouncementPage(@RequestBody @Valid MdmAnnouncementQueryDTO dto, @RequestParam String loginFrom) {
        return mdmAnnouncementBiz.queryUserAnnouncementPage(dto, loginFrom);
    }

    @PostMapping("/v1/save_or_update")
    public ApiResponse<Long> saveOrUpdate(@RequestBody MdmAnnouncementDTO dto) {
        return ApiResponse.success(mdmAnnouncementBiz.saveOrUpdate(dto));
    }

    @PostMapping("/v1/mdm_announcement_batch_delete_biz")
    public ApiResponse<Object> mdmAnnouncementBatchDelete(@RequestBody BatchIdsDTO dto) {
        return mdmAnnouncementBatchDeleteBiz.basicBatchHandle(dto);
    }

    @PostMapping("/v1/mdm_announcement_batch_disable_biz")
    public ApiResponse<Object> mdmAnnouncementBatchDisable(@RequestBody BatchIdsDTO dto) {
        return mdmAnnouncementBatchDisableBiz.basicBatchHandle(dto);
    }

    @PostMapping("/v1/mdm_announcement_batch_enable_biz")
    public ApiResponse<Object> mdmAnnouncementBatchEnable(@RequestBody BatchIdsDTO dto) {
        return mdmAnnouncementBatchEnableBiz.basicBatchHandle(dto);
    }

    /**
     * Top and remove-top are separate beans, so each direction is its own endpoint and request.
     */
    @PostMapping("/v1/mdm_announcement_batch_remove_top_biz")
    public ApiResponse<Object> mdmAnnouncementBatchRemoveTop(@RequestBody BatchIdsDTO dto) {
        return mdmAnnouncementBatchRemoveTopBiz.basicBatchHandle(dto);
    }

    @PostMapping("/v1/mdm_announcement_batch_top_biz")
    public ApiResponse<Object> mdmAnnouncementBatchTop(@RequestBody BatchIdsDTO dto) {
        return mdmAnnouncementBatchTopBiz.basicBatchHandle(dto);
    }
}
