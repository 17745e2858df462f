/*
 * Withdraws one published announcement as a step of a batch operation built on
 * MdmAbstractBatchHandleProcessor. handle checks the status, stamps update audit values on the
 * passed entity, sets the deactivated status and writes the whole entity back by id. getRedisKey
 * returns the shared per-announcement key.
 */
package com.valsalin.mdm.service.business.renovation;

import cn.hutool.core.lang.Assert;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.util.exception.ExceptionWrapper;
import com.valsalin.mdm.common.MdmRedisKeyConstants;
import com.valsalin.mdm.dao.repository.renovation.MdmAnnouncementService;
import com.valsalin.mdm.model.dto.BatchIdsDTO;
import com.valsalin.mdm.model.entity.renovation.MdmAnnouncement;
import com.valsalin.mdm.service.business.common.MdmAbstractBatchHandleProcessor;
import com.valsalin.mdm.service.enums.StatusEnum;

import jakarta.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

/**
 * <p>
 * MdmAnnouncementBatchDisableBiz 撤销，责任链模式子实现类
 * </p>
 *
 **/
@Slf4j
@Service
public class MdmAnnouncementBatchDisableBiz extends MdmAbstractBatchHandleProcessor<MdmAnnouncement, MdmAnnouncementService, BatchIdsDTO> {
    @Resource
    private MdmAnnouncementService mdmAnnouncementService;
    @Resource
    private BaseDaoInitialService baseDaoInitialService;

    @Override
    public ApiResponse<Void> handle(MdmAnnouncement announcement, BatchIdsDTO dto, BizOperatorInfo userInfo) throws ExceptionWrapper {
        // Only an enabled (published) announcement can be withdrawn. Any other status, including
        // null, fails with the message before anything is changed.
        Assert.isTrue(StatusEnum.ENABLE.getIntegerCode().equals(announcement.getStatus()), "只有公布的公告才可以撤销");
        // The audit values must be set before updateById so they are saved in the same write as
        // the new status. Unlike the advert handlers, which update only the status, this writes
        // the full entity object as passed in.
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(announcement);
        announcement.setStatus(StatusEnum.DEACTIVATE.getIntegerCode());
        mdmAnnouncementService.updateById(announcement);
        return ApiResponse.success();
    }

    @Override
    public String getRedisKey(MdmAnnouncement mdmAnnouncement) {
        // Same key format as the announcement delete and enable handlers.
        return MdmRedisKeyConstants.getMdmAnnouncementIdKey(mdmAnnouncement.getId());
    }
}
