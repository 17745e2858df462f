/*
 * Maps POST requests under mdm/product_group to ProductGroupBiz, one call per handler, and keeps
 * no state of its own. Handlers whose biz call yields a value wrap it in a success answer.
 * Handlers whose call yields nothing answer an empty success once the call returns.
 * deleteProductGroup instead passes on the ApiResponse the biz builds. Bodies are read as JSON,
 * and only saveProductGroup checks its body against declared constraints, so the other handlers
 * reach the biz with whatever fields arrive.
 */
package com.valsalin.mdm.web.renovation;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.BasicsBatchVO;
import com.valsalin.mdm.model.dto.renovation.MdmProductGroupAppointDTO;
import com.valsalin.mdm.model.dto.renovation.MdmProductGroupDTO;
import com.valsalin.mdm.model.dto.renovation.QueryProductGroupPageDTO;
import com.valsalin.mdm.model.entity.renovation.MdmProductGroup;
import com.valsalin.mdm.service.business.renovation.ProductGroupBiz;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;
import jakarta.validation.Valid;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link ProductGroupBiz}. */
@RestController
@RequestMapping("mdm/product_group")
@RequiredArgsConstructor
public class ProductGroupController {

    /**
     * The only dependency, set once through the constructor Lombok generates for final fields;
     * every handler reads it and none replaces it.
     */
    private final ProductGroupBiz productGroupBiz;

    @PostMapping("/v1/delete_product_group")
    public ApiResponse<BasicsBatchVO> deleteProductGroup(@RequestBody List<Long> ids) {
        // The biz's own answer is returned without wrapping, so its code, message and batch result
        // come from the biz as they are.
        return productGroupBiz.deleteProductGroup(ids);
    }

    @PostMapping("/v1/delete_product_group_goods")
    public ApiResponse<Void> deleteProductGroupGoods(@RequestBody List<Long> ids, @RequestParam Long mdmProductGroupId) {
        productGroupBiz.deleteProductGroupGoods(ids, mdmProductGroupId);
        return ApiResponse.success();
    }

    @PostMapping("/v1/detail")
    public ApiResponse<QueryProductGroupPageDTO> detail(@RequestBody MdmProductGroupDTO productGroupDTO) {
        return ApiResponse.success(productGroupBiz.detail(productGroupDTO));
    }

    @PostMapping("/v1/query_by_page")
    public ApiResponse<IPage<MdmProductGroup>> queryByPage(@RequestBody MdmProductGroupDTO queryCondition) {
        // Page number and size are read from the same DTO that carries the filters, so one body
        // drives both paging and filtering; for example pageNum 2 with pageSize 20 asks for rows
        // 21 to 40.
        return ApiResponse.success(productGroupBiz.queryByPage(new Page<>(queryCondition.getPageNum(), queryCondition.getPageSize()), queryCondition));
    }

    @PostMapping("/v1/query_condition_goods")
    public ApiResponse<Page<SkuSubscribeDTO>> queryConditionGoods(@RequestBody MdmProductGroupDTO productGroupDTO) {
        return ApiResponse.success(productGroupBiz.queryConditionGoods(productGroupDTO));
    }

    @PostMapping("/v1/query_product_group_goods")
    public ApiResponse<Page<SkuSubscribeDTO>> queryProductGroupGoods(@RequestBody MdmProductGroupDTO productGroupDTO) {
        return ApiResponse.success(productGroupBiz.queryProductGroupGoods(productGroupDTO));
    }

    @PostMapping("/v1/save_product_group")
    public ApiResponse<Long> saveProductGroup(@RequestBody @Valid MdmProductGroupDTO productGroupDTO) {
        return ApiResponse.success(productGroupBiz.saveProductGroup(productGroupDTO));
    }

    @PostMapping("/v1/save_product_group_goods")
    public ApiResponse<Void> saveProductGroupGoods(@RequestBody MdmProductGroupDTO productGroupDTO) {
        productGroupBiz.saveProductGroupGoods(productGroupDTO);
        return ApiResponse.success();
    }

    @PostMapping("/v1/save_product_group_goods_serial_no")
    public ApiResponse<Void> saveProductGroupGoodsSerialNo(@RequestBody MdmProductGroupAppointDTO productGroupAppointDTO) {
        // Unlike the other save handlers, which all take MdmProductGroupDTO, this one reads its
        // own appoint DTO.
        productGroupBiz.saveProductGroupGoodsSerialNo(productGroupAppointDTO);
        return ApiResponse.success();
    }
}
