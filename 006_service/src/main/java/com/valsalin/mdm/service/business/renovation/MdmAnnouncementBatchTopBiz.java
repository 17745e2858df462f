/*
 * Pins one announcement to the top as the per-record step of the batch processor it extends, which
 * also takes its lock key from here. The top flag uses IsDeleteEnum codes: a record must be NO, is
 * set to YES, gets its update system values filled, then is written back by id.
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
import com.valsalin.mdm.service.enums.IsDeleteEnum;

import jakarta.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 平台公告置顶
 *
 */
@Service
public class MdmAnnouncementBatchTopBiz extends MdmAbstractBatchHandleProcessor<MdmAnnouncement,MdmAnnouncementService, BatchIdsDTO> {

    private static final Logger log = LoggerFactory.getLogger(MdmAnnouncementBatchTopBiz.class);

    @Resource
    private MdmAnnouncementService mdmAnnouncementService;
    @Resource
    private BaseDaoInitialService baseDaoInitialService;


    @Override
    public ApiResponse<Void> handle(MdmAnnouncement mdmAnnouncement, BatchIdsDTO batchIdsDTO, BizOperatorInfo userInfo) throws ExceptionWrapper {
        // A YES or null flag fails this check, so pinning twice is rejected; Hutool's Assert
        // throws IllegalArgumentException and nothing is saved.
        Assert.isTrue(IsDeleteEnum.NO.getCode().equals(mdmAnnouncement.getIsTop()),"公告已置顶，不能重复置顶");
        mdmAnnouncement.setIsTop(IsDeleteEnum.YES.getCode());
        // Runs after the flag change and before updateById, so the filled values go out in the
        // same write.
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(mdmAnnouncement);
        mdmAnnouncementService.updateById(mdmAnnouncement);
        return ApiResponse.success();
    }

    /**
     * 重写加锁key
     *
     * @param mdmAnnouncement
     * @return
     */
    @Override
    public String getRedisKey(MdmAnnouncement mdmAnnouncement) {
        // Uses the same key builder and id as the unpin class, so both operations on one
        // announcement contend for one lock.
        return MdmRedisKeyConstants.getMdmAnnouncementIdKey(mdmAnnouncement.getId());
    }
}
