/*
 * REST controller under api/mdm/platform that serves platform lookups from PlatformBiz: one takes
 * a single MdmPlatformDTO and the other a batch query.
 */
package com.valsalin.mdm.api.impl;

import cn.hutool.core.bean.BeanUtil;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.MdmPlatformApi;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformVO;
import com.valsalin.mdm.model.dto.MdmPlatformBatchQueryDTO;
import com.valsalin.mdm.model.dto.MdmPlatformDTO;
import com.valsalin.mdm.service.business.platform.PlatformBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link MdmPlatformApi} from {@link PlatformBiz}. */
@RestController
@RequestMapping("api/mdm/platform")
@RequiredArgsConstructor
public class MdmPlatformApiImpl implements MdmPlatformApi {

    private final PlatformBiz platformBiz;

    @Override
    public ApiResponse<MdmPlatformVO> query(MdmPlatformDTO mdmPlatformDTO) {
        // The result of getPlatform is copied by property name into a new MdmPlatformVO before it
        // is wrapped.
        return ApiResponse.success(BeanUtil.copyProperties(platformBiz.getPlatform(mdmPlatformDTO), MdmPlatformVO.class));
    }

    @Override
    public ApiResponse<List<MdmPlatformVO>> queryList(MdmPlatformBatchQueryDTO dto) {
        // The batch query needs no copy, because PlatformBiz.queryList already returns
        // MdmPlatformVO items.
        return ApiResponse.success(platformBiz.queryList(dto));
    }
}
