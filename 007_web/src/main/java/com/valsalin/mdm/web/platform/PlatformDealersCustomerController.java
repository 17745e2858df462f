/*
 * Exposes batch actions on platform dealer customers under mdm/platform_dealers_customer. Each
 * endpoint returns the BasicBatchVO response the business bean builds rather than an empty
 * success. Enable, disable and logical delete take a bare id array; relation takes a DTO.
 */
package com.valsalin.mdm.web.platform;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.BasicBatchVO;
import com.valsalin.mdm.model.dto.dealersCustomer.BatchRelationCustomerDTO;
import com.valsalin.mdm.service.business.platform.PlatformDealersCustomerBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link PlatformDealersCustomerBiz}. */
@RestController
@RequestMapping("mdm/platform_dealers_customer")
@RequiredArgsConstructor
public class PlatformDealersCustomerController {

    /**
     * Sole collaborator; every endpoint returns its response unchanged.
     */
    private final PlatformDealersCustomerBiz platformDealersCustomerBiz;

    @PostMapping("/v1/batch_disable")
    public ApiResponse<BasicBatchVO> batchDisable(@RequestBody List<Long> ids) {
        return platformDealersCustomerBiz.batchDisable(ids);
    }

    @PostMapping("/v1/batch_enable")
    public ApiResponse<BasicBatchVO> batchEnable(@RequestBody List<Long> ids) {
        return platformDealersCustomerBiz.batchEnable(ids);
    }

    @PostMapping("/v1/batch_logic_delete")
    public ApiResponse<BasicBatchVO> batchLogicDelete(@RequestBody List<Long> ids) {
        return platformDealersCustomerBiz.batchLogicDelete(ids);
    }

    /**
     * Unlike the other three endpoints, the body is a BatchRelationCustomerDTO, not a list of ids.
     */
    @PostMapping("/v1/batch_relation")
    public ApiResponse<BasicBatchVO> batchRelation(@RequestBody BatchRelationCustomerDTO dto) {
        return platformDealersCustomerBiz.batchRelation(dto);
    }
}
