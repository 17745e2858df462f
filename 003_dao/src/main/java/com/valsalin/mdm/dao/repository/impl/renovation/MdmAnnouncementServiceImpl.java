/*
 * Manages announcements and their records through a duplicate check, a transactional upsert of an
 * announcement together with its record list, a status-only update, and two mapper-backed queries
 * that take the same query DTO. Record writes go through the injected
 * MdmAnnouncementRecordService, so they join the transaction opened by saveOrUpdateObject.
 */
package com.valsalin.mdm.dao.repository.impl.renovation;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.renovation.MdmAnnouncementMapper;
import com.valsalin.mdm.dao.repository.renovation.MdmAnnouncementRecordService;
import com.valsalin.mdm.dao.repository.renovation.MdmAnnouncementService;
import com.valsalin.mdm.model.dto.platform.MdmAnnouncementQueryDTO;
import com.valsalin.mdm.model.entity.renovation.MdmAnnouncement;
import com.valsalin.mdm.model.entity.renovation.MdmAnnouncementRecord;

import jakarta.annotation.Resource;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class MdmAnnouncementServiceImpl extends ServiceImpl<MdmAnnouncementMapper, MdmAnnouncement> implements MdmAnnouncementService {

    @Resource
    private MdmAnnouncementRecordService mdmAnnouncementRecordService;


    @Override
    public int getUniqueCount(MdmAnnouncement mdmAnnouncement) {
        // Counts announcements with the same shop, purchase mode and title, excluding the
        // announcement's own id when it has one.
        return (int) this.count(Wrappers.<MdmAnnouncement>lambdaQuery()
                .ne(null != mdmAnnouncement.getId(), MdmAnnouncement::getId, mdmAnnouncement.getId())
                .eq(MdmAnnouncement::getShopId, mdmAnnouncement.getShopId())
                .eq(MdmAnnouncement::getPurchaseMode, mdmAnnouncement.getPurchaseMode())
                .eq(MdmAnnouncement::getTitle, mdmAnnouncement.getTitle())
        );
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveOrUpdateObject(MdmAnnouncement mdmAnnouncement, List<MdmAnnouncementRecord> announcementRecordList) {
        // An empty or null list soft-deletes every record of the announcement; a non-empty list is
        // upserted as given, and records missing from it are not removed here.
        if (CollectionUtils.isEmpty(announcementRecordList)) {
            mdmAnnouncementRecordService.logicDeleteByParentId(mdmAnnouncement.getId());
        } else {
            mdmAnnouncementRecordService.saveOrUpdateBatch(announcementRecordList);
        }
        this.saveOrUpdate(mdmAnnouncement);
    }

    @Override
    public void updateStatus(Long id, Integer status) {
        MdmAnnouncement mdmAnnouncement = new MdmAnnouncement();
        mdmAnnouncement.setId(id);
        mdmAnnouncement.setStatus(status);
        this.updateById(mdmAnnouncement);
    }

    @Override
    public List<MdmAnnouncement> listUserAnnouncement(MdmAnnouncementQueryDTO dto) {
        return baseMapper.listUserAnnouncement(dto);
    }

    @Override
    public IPage<MdmAnnouncement> queryPage(Page<MdmAnnouncement> page, MdmAnnouncementQueryDTO dto) {
        return baseMapper.queryPage(page, dto);
    }


}
