/*
 * Feign client that reads platform records from valsalin-mdm under api/mdm/platform, one at a time
 * or in batch.
 */
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformVO;
import com.valsalin.mdm.model.dto.MdmPlatformBatchQueryDTO;
import com.valsalin.mdm.model.dto.MdmPlatformDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "valsalin-mdm", path = "api/mdm/platform")
public interface MdmPlatformApi {

    /**
     * Takes a bare MdmPlatformDTO body and yields a single MdmPlatformVO.
     */
    @PostMapping("/v1/query")
    ApiResponse<MdmPlatformVO> query(@RequestBody MdmPlatformDTO mdmPlatformDTO);

    /**
     * The batch form puts its criteria in MdmPlatformBatchQueryDTO and gets a list back.
     */
    @PostMapping("/v1/queryList")
    ApiResponse<List<MdmPlatformVO>> queryList(@RequestBody MdmPlatformBatchQueryDTO dto);
}
