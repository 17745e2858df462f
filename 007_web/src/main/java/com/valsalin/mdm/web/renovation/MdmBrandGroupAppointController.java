/*
 * Exposes brand-group appointment actions under mdm/mdm_brand_group_appoint: delete, batch
 * save-or-update and paged query. Every endpoint returns the response the business bean builds, so
 * the business bean decides each success and error reply.
 */
package com.valsalin.mdm.web.renovation;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.dto.renovation.MdmBrandGroupAppointDTO;
import com.valsalin.mdm.service.business.renovation.MdmBrandGroupAppointBiz;
import com.valsalin.mdm.service.page.PageResult;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link MdmBrandGroupAppointBiz}. */
@RestController
@RequestMapping("mdm/mdm_brand_group_appoint")
@RequiredArgsConstructor
public class MdmBrandGroupAppointController {

    private final MdmBrandGroupAppointBiz mdmBrandGroupAppointBiz;

    @PostMapping("/v1/delete_brand_group_goods")
    public ApiResponse<Void> deleteBrandGroupGoods(@RequestBody MdmBrandGroupAppointDTO dto) {
        return mdmBrandGroupAppointBiz.deleteBrandGroupGoods(dto);
    }

    /**
     * Takes a JSON array of DTOs and hands the whole list over in one call.
     */
    @PostMapping("/v1/save_or_update")
    public ApiResponse<Void> saveOrUpdate(@RequestBody List<MdmBrandGroupAppointDTO> list) {
        return mdmBrandGroupAppointBiz.saveOrUpdate(list);
    }

    /**
     * The same DTO type that delete uses carries the page query criteria here.
     */
    @PostMapping("/v1/select_brand_group_goods_page")
    public ApiResponse<PageResult> selectBrandGroupGoodsPage(@RequestBody MdmBrandGroupAppointDTO dto) {
        return mdmBrandGroupAppointBiz.selectBrandGroupGoodsPage(dto);
    }
}
