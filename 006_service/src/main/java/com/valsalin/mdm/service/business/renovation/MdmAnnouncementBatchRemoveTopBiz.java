/*
 * Unpins one announcement as the per-record step of the batch processor it extends, which also
 * takes its lock key from here. The top flag uses IsDeleteEnum codes: a record must be YES, is set
 * to NO, gets its update system values filled, then is written back by id.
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
 * 平台公告取消置顶
 *
 */
@Service
public class MdmAnnouncementBatchRemoveTopBiz extends MdmAbstractBatchHandleProcessor<MdmAnnouncement,MdmAnnouncementService, BatchIdsDTO> {

    private static final Logger log = LoggerFactory.getLogger(MdmAnnouncementBatchRemoveTopBiz.class);

    @Resource
    private MdmAnnouncementService mdmAnnouncementService;
    @Resource
    private BaseDaoInitialService baseDaoInitialService;


    @Override
    public ApiResponse<Void> handle(MdmAnnouncement mdmAnnouncement, BatchIdsDTO batchIdsDTO, BizOperatorInfo userInfo) throws ExceptionWrapper {
        // A null or NO flag fails this constant-first check, so Hutool's Assert throws
        // IllegalArgumentException with this message and nothing is saved.
        Assert.isTrue(IsDeleteEnum.YES.getCode().equals(mdmAnnouncement.getIsTop()),"公告非置顶状态，不能取消置顶");
        mdmAnnouncement.setIsTop(IsDeleteEnum.NO.getCode());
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
        // Uses the same key builder and id as the pin-to-top class, so pinning and unpinning one
        // announcement contend for one lock.
        return MdmRedisKeyConstants.getMdmAnnouncementIdKey(mdmAnnouncement.getId());
    }
}
