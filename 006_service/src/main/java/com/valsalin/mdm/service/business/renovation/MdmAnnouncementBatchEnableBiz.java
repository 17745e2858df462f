/*
 * Publishes one announcement as a step of a batch operation built on
 * MdmAbstractBatchHandleProcessor. handle accepts a draft or withdrawn announcement, stamps update
 * audit values, sets the enabled status and saves the entity by id. getRedisKey returns the
 * per-announcement key shared with the delete and withdraw handlers.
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
 * MdmAnnouncementBatchEnableBiz 公布，责任链模式子实现类
 * </p>
 *
 **/
@Slf4j
@Service
public class MdmAnnouncementBatchEnableBiz extends MdmAbstractBatchHandleProcessor<MdmAnnouncement, MdmAnnouncementService, BatchIdsDTO> {
    @Resource
    private MdmAnnouncementService mdmAnnouncementService;
    @Resource
    private BaseDaoInitialService baseDaoInitialService;

    @Override
    public ApiResponse<Void> handle(MdmAnnouncement announcement, BatchIdsDTO dto, BizOperatorInfo userInfo) throws ExceptionWrapper {
        // A draft (not enabled) or a withdrawn (deactivated) announcement can be published, so an
        // announcement can be published again after a withdrawal. An already published one, or a
        // null status, fails the assertion.
        Assert.isTrue(StatusEnum.DEACTIVATE.getIntegerCode().equals(announcement.getStatus())
                || StatusEnum.NOT_ENABLED.getIntegerCode().equals(announcement.getStatus()), "只有草稿或撤销的公告才可以公布");
        // Audit values are stamped on the same object before the status change, so one updateById
        // stores both.
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(announcement);
        announcement.setStatus(StatusEnum.ENABLE.getIntegerCode());
        // The whole passed entity is written, so any other field values it carries are saved along
        // with the status.
        mdmAnnouncementService.updateById(announcement);

        return ApiResponse.success();
    }


    @Override
    public String getRedisKey(MdmAnnouncement mdmAnnouncement) {
        // Built from the announcement id only, matching the other announcement handlers.
        return MdmRedisKeyConstants.getMdmAnnouncementIdKey(mdmAnnouncement.getId());
    }
}
