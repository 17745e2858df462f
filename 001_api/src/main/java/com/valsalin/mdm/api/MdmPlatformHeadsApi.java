/*
 * Feign client that reads shop records from valsalin-mdm under api/mdm/platform_heads, singly,
 * with history, or in batch.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformHeadsVO;
import com.valsalin.mdm.model.dto.MdmPlatformHeadsDTO;
import com.valsalin.mdm.model.dto.sender.MdmPlatformHeadsBatchQueryDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Every method is a POST with a bare JSON body and no ApiRequest wrapper.
 */
@FeignClient(name = "valsalin-mdm", path = "api/mdm/platform_heads")
public interface MdmPlatformHeadsApi {

    /**
     * Takes the same MdmPlatformHeadsDTO body as queryAndHistory but a different path, and returns
     * one MdmPlatformHeadsVO.
     */
    @PostMapping("/v1/query")
    ApiResponse<MdmPlatformHeadsVO> query(@RequestBody MdmPlatformHeadsDTO dto);

    /**
     * 查询店铺
     * @param mdmPlatformHeadsDTO 查询参数
     * @return 当前为一个店铺，若关联不同公司店铺则为多个items
     */
    @PostMapping("/v1/queryAndHistory")
    ApiResponse<MdmPlatformHeadsVO> queryAndHistory(@RequestBody MdmPlatformHeadsDTO mdmPlatformHeadsDTO);

    /**
     * In the batch form, the query DTO comes from the sender package, not from beside
     * MdmPlatformHeadsDTO.
     */
    @PostMapping("/v1/queryList")
    ApiResponse<List<MdmPlatformHeadsVO>> queryList(@RequestBody MdmPlatformHeadsBatchQueryDTO dto);
}
