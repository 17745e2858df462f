/*
 * Switches one advert to enabled as a step of a batch operation built on
 * MdmAbstractBatchHandleProcessor. handle accepts two starting states and writes the new status by
 * id. getRedisKey returns the per-advert key shared with the delete and disable handlers.
 */
package com.valsalin.mdm.service.business.renovation;

import cn.hutool.core.lang.Assert;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.util.exception.ExceptionWrapper;
import com.valsalin.mdm.common.MdmRedisKeyConstants;
import com.valsalin.mdm.dao.repository.renovation.MdmAdvertService;
import com.valsalin.mdm.model.dto.BatchIdsDTO;
import com.valsalin.mdm.model.entity.renovation.MdmAdvert;
import com.valsalin.mdm.service.business.common.MdmAbstractBatchHandleProcessor;
import com.valsalin.mdm.service.enums.StatusEnum;

import jakarta.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

/**
 * <p>
 * MdmAdvertBatchEnableBiz 启用，责任链模式子实现类
 * </p>
 *
 **/
@Slf4j
@Service
public class MdmAdvertBatchEnableBiz extends MdmAbstractBatchHandleProcessor<MdmAdvert, MdmAdvertService, BatchIdsDTO> {
    @Resource
    private MdmAdvertService mdmAdvertService;

    @Override
    public ApiResponse<Void> handle(MdmAdvert mdmAdvert, BatchIdsDTO dto, BizOperatorInfo userInfo) throws ExceptionWrapper {
        // Both a new (not-enabled) advert and a deactivated one can be enabled. Together with the
        // disable handler, this lets an advert move from not enabled to enabled and then back and
        // forth between enabled and deactivated.
        Assert.isTrue(StatusEnum.DEACTIVATE.getIntegerCode().equals(mdmAdvert.getStatus())
                || StatusEnum.NOT_ENABLED.getIntegerCode().equals(mdmAdvert.getStatus()), "只有未启用或已停用的广告才可以启用");
        // Status is written by id only, so other fields of the advert stay as stored.
        mdmAdvertService.updateStatus(mdmAdvert.getId(), StatusEnum.ENABLE.getIntegerCode());
        return ApiResponse.success();
    }

    @Override
    public String getRedisKey(MdmAdvert mdmAdvert) {
        return MdmRedisKeyConstants.getMdmAdvertIdKey(mdmAdvert.getId());
    }
}
