/*
 * Reads and soft-deletes the records attached to an announcement, filtering on the BaseDo delete
 * flag throughout. getRemoveIdListByParentIdAndIdList works out which live records a caller's list
 * leaves out, and the two logic-delete methods flag rows instead of removing them.
 */
package com.valsalin.mdm.dao.repository.impl.renovation;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.renovation.MdmAnnouncementRecordMapper;
import com.valsalin.mdm.dao.repository.renovation.MdmAnnouncementRecordService;
import com.valsalin.mdm.model.entity.renovation.MdmAnnouncementRecord;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class MdmAnnouncementRecordServiceImpl extends ServiceImpl<MdmAnnouncementRecordMapper, MdmAnnouncementRecord> implements MdmAnnouncementRecordService {

    @Override
    public List<MdmAnnouncementRecord> listByParentId(Long parentId) {
        return list(Wrappers.lambdaQuery(MdmAnnouncementRecord.class)
                .eq(MdmAnnouncementRecord::getAnnouncementId, parentId)
                .eq(BaseDo::getIsDelete, false));
    }

    @Override
    public List<Long> getRemoveIdListByParentIdAndIdList(Long parentId, List<Long> recordIdList) {
        // Example: the announcement has live records 1, 2 and 3 and the list is [2], giving [1,
        // 3]; with a null or empty list the notIn is dropped and all three ids come back.
        return list(Wrappers.lambdaQuery(MdmAnnouncementRecord.class)
                .eq(MdmAnnouncementRecord::getAnnouncementId, parentId)
                .notIn(!CollectionUtils.isEmpty(recordIdList), MdmAnnouncementRecord::getId, recordIdList)
                .eq(BaseDo::getIsDelete, false)
        ).stream().map(MdmAnnouncementRecord::getId).collect(Collectors.toList());
    }

    @Override
    public void logicDeleteByIds(List<Long> ids) {
        // Matching only rows still live means ids already flagged are left untouched, and
        // logicDeleteByParentId keeps the same rule.
        update(Wrappers.<MdmAnnouncementRecord>lambdaUpdate()
                .in(MdmAnnouncementRecord::getId, ids)
                .eq(BaseDo::getIsDelete, false)
                .set(BaseDo::getIsDelete, true));
    }

    @Override
    public void logicDeleteByParentId(Long parentId) {
        update(Wrappers.<MdmAnnouncementRecord>lambdaUpdate()
                .eq(MdmAnnouncementRecord::getAnnouncementId, parentId)
                .eq(BaseDo::getIsDelete, false)
                .set(BaseDo::getIsDelete, true));
    }
}
