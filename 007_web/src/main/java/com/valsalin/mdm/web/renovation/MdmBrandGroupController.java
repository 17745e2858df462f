/*
 * Exposes brand-group admin actions under mdm/mdm_brand_group: detail, delete, save-or-update and
 * paged query, all taking the same DTO type as body. Each endpoint returns the business bean's own
 * response without wrapping it, so status and payload are decided there.
 */
package com.valsalin.mdm.web.renovation;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.BasicsBatchVO;
import com.valsalin.mdm.api.model.vo.renovation.MdmBrandGroupVO;
import com.valsalin.mdm.model.dto.renovation.MdmBrandGroupDTO;
import com.valsalin.mdm.service.business.renovation.MdmBrandGroupBiz;
import com.valsalin.mdm.service.page.PageResult;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Admin-screen entries of {@link MdmBrandGroupBiz}. */
@RestController
@RequestMapping("mdm/mdm_brand_group")
@RequiredArgsConstructor
public class MdmBrandGroupController {

    private final MdmBrandGroupBiz mdmBrandGroupBiz;

    @PostMapping("/v1/brand_group_detail")
    public ApiResponse<MdmBrandGroupVO> brandGroupDetail(@RequestBody MdmBrandGroupDTO dto) {
        return mdmBrandGroupBiz.brandGroupDetail(dto);
    }

    /**
     * Delete answers with a BasicsBatchVO built by the business bean, not an empty success.
     */
    @PostMapping("/v1/delete_brand_group")
    public ApiResponse<BasicsBatchVO> deleteBrandGroup(@RequestBody MdmBrandGroupDTO dto) {
        return mdmBrandGroupBiz.deleteBrandGroup(dto);
    }

    @PostMapping("/v1/save_or_update_brand_group")
    public ApiResponse<Long> saveOrUpdateBrandGroup(@RequestBody @Valid MdmBrandGroupDTO dto) {
        return mdmBrandGroupBiz.saveOrUpdateBrandGroup(dto);
    }

    @PostMapping("/v1/select_brand_group_page")
    public ApiResponse<PageResult> selectBrandGroupPage(@RequestBody MdmBrandGroupDTO dto) {
        return mdmBrandGroupBiz.selectBrandGroupPage(dto);
    }
}
