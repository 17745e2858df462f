/*
 * Deletes one advert as a step of a batch operation built on MdmAbstractBatchHandleProcessor.
 * handle checks the advert's status and then removes it by id. getRedisKey gives the base class a
 * key derived from the same advert's id.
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
 * MdmAdvertBatchDeleteBiz 删除，责任链模式子实现类
 * </p>
 *
 **/
@Slf4j
@Service
public class MdmAdvertBatchDeleteBiz extends MdmAbstractBatchHandleProcessor<MdmAdvert, MdmAdvertService, BatchIdsDTO> {
    @Resource
    private MdmAdvertService mdmAdvertService;

    @Override
    public ApiResponse<Void> handle(MdmAdvert mdmAdvert, BatchIdsDTO dto, BizOperatorInfo userInfo) throws ExceptionWrapper {
        // Only adverts still in the not-enabled state may be deleted. The constant is compared
        // against the status, so a null status fails the assertion instead of throwing a
        // NullPointerException, and nothing is removed.
        Assert.isTrue(StatusEnum.NOT_ENABLED.getIntegerCode().equals(mdmAdvert.getStatus()), "只有未启用的广告才可以删除");
        mdmAdvertService.removeById(mdmAdvert.getId());
        return ApiResponse.success();
    }

    @Override
    public String getRedisKey(MdmAdvert mdmAdvert) {
        // All three advert batch handlers build this key the same way, so enable, disable and
        // delete on one advert share one key.
        return MdmRedisKeyConstants.getMdmAdvertIdKey(mdmAdvert.getId());
    }
}
