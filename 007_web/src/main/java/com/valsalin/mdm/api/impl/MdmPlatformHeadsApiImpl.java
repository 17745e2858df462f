/*
 * Exposes platform head lookups under api/mdm/platform_heads, each method passing its query object
 * to one business service and wrapping the result in a success response. Single lookups and lists
 * from the business layer are copied into VOs by matching property names, while the history lookup
 * already yields a VO.
 */
package com.valsalin.mdm.api.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.MdmPlatformHeadsApi;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformHeadsVO;
import com.valsalin.mdm.model.dto.MdmPlatformHeadsDTO;
import com.valsalin.mdm.model.dto.sender.MdmPlatformHeadsBatchQueryDTO;
import com.valsalin.mdm.service.business.platform.PlatformHeadsBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link MdmPlatformHeadsApi} from {@link PlatformHeadsBiz}. */
@RestController
@RequestMapping("api/mdm/platform_heads")
@RequiredArgsConstructor
public class MdmPlatformHeadsApiImpl implements MdmPlatformHeadsApi {

    private final PlatformHeadsBiz platformHeadsBiz;

    @Override
    public ApiResponse<MdmPlatformHeadsVO> query(MdmPlatformHeadsDTO dto) {
        // The business call returns a collection, and CollUtil.getFirst keeps only its first
        // element, so when several heads match the dto all but one are dropped and the copy is
        // made from that element.
        return ApiResponse.success(BeanUtil.copyProperties(CollUtil.getFirst(platformHeadsBiz.getPlatformHeads(dto)), MdmPlatformHeadsVO.class));
    }

    @Override
    public ApiResponse<MdmPlatformHeadsVO> queryAndHistory(MdmPlatformHeadsDTO mdmPlatformHeadsDTO) {
        return ApiResponse.success(platformHeadsBiz.getPlatformHeadsByRcNameAndPlatformId(mdmPlatformHeadsDTO));
    }

    @Override
    public ApiResponse<List<MdmPlatformHeadsVO>> queryList(MdmPlatformHeadsBatchQueryDTO dto) {
        return ApiResponse.success(BeanUtil.copyToList(platformHeadsBiz.queryList(dto), MdmPlatformHeadsVO.class));
    }
}
