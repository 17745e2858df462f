/*
 * Stops one enabled advert as a step of a batch operation built on
 * MdmAbstractBatchHandleProcessor. handle guards on the current status and then writes the
 * deactivated status through the repository. getRedisKey supplies a key built from the advert id.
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
 * MdmAdvertBatchDisableBiz 停用，责任链模式子实现类
 * </p>
 *
 **/
@Slf4j
@Service
public class MdmAdvertBatchDisableBiz extends MdmAbstractBatchHandleProcessor<MdmAdvert, MdmAdvertService, BatchIdsDTO> {
    @Resource
    private MdmAdvertService mdmAdvertService;

    @Override
    public ApiResponse<Void> handle(MdmAdvert mdmAdvert, BatchIdsDTO dto, BizOperatorInfo userInfo) throws ExceptionWrapper {
        // Only enabled adverts can be stopped. Not-enabled or already deactivated adverts, and a
        // null status, fail here with the message and are left unchanged.
        Assert.isTrue(StatusEnum.ENABLE.getIntegerCode().equals(mdmAdvert.getStatus()), "只有已启用的广告才可以停用");
        // Only the status column is changed, by id; the passed entity object is not modified here.
        mdmAdvertService.updateStatus(mdmAdvert.getId(), StatusEnum.DEACTIVATE.getIntegerCode());
        return ApiResponse.success();
    }

    @Override
    public String getRedisKey(MdmAdvert mdmAdvert) {
        // Same key as the other advert batch handlers, so every operation on one advert id maps to
        // one key.
        return MdmRedisKeyConstants.getMdmAdvertIdKey(mdmAdvert.getId());
    }
}
