/*
 * Deletes one announcement as a step of a batch operation built on
 * MdmAbstractBatchHandleProcessor. handle checks the status and removes the row by id. getRedisKey
 * supplies a key built from the announcement id, the same one used by the announcement enable and
 * disable handlers.
 */
package com.valsalin.mdm.service.business.renovation;

import cn.hutool.core.lang.Assert;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.model.BizOperatorInfo;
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
 * MdmAnnouncementBatchDeleteBiz 删除，责任链模式子实现类
 * </p>
 *
 **/
@Slf4j
@Service
public class MdmAnnouncementBatchDeleteBiz extends MdmAbstractBatchHandleProcessor<MdmAnnouncement, MdmAnnouncementService, BatchIdsDTO> {
    @Resource
    private MdmAnnouncementService mdmAnnouncementService;

    @Override
    public ApiResponse<Void> handle(MdmAnnouncement announcement, BatchIdsDTO dto, BizOperatorInfo userInfo) throws ExceptionWrapper {
        // Only announcements in the not-enabled state, which the message calls a draft, can be
        // deleted. Published or withdrawn ones, or a null status, fail the assertion and nothing
        // is removed.
        Assert.isTrue(StatusEnum.NOT_ENABLED.getIntegerCode().equals(announcement.getStatus()), "只有草稿的公告才可以删除");
        mdmAnnouncementService.removeById(announcement.getId());
        return ApiResponse.success();
    }

    @Override
    public String getRedisKey(MdmAnnouncement mdmAnnouncement) {
        // Built from the id alone, so every batch operation on one announcement maps to the same
        // key.
        return MdmRedisKeyConstants.getMdmAnnouncementIdKey(mdmAnnouncement.getId());
    }
}
