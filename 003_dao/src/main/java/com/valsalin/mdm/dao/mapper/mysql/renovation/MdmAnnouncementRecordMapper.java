package com.valsalin.mdm.dao.mapper.mysql.renovation;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.renovation.MdmAnnouncementRecord;

/**
 * 代理用户首页公告查看记录 mapper实现
 */
public interface MdmAnnouncementRecordMapper extends BaseMapper<MdmAnnouncementRecord> {
}
