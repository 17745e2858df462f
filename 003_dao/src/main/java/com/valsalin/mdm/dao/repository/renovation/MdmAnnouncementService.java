package com.valsalin.mdm.dao.repository.renovation;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.platform.MdmAnnouncementQueryDTO;
import com.valsalin.mdm.model.entity.renovation.MdmAnnouncement;
import com.valsalin.mdm.model.entity.renovation.MdmAnnouncementRecord;

import java.util.List;

/**
 * <p>
 * 公告管理 服务类
 * </p>
 *
 */
public interface MdmAnnouncementService extends IService<MdmAnnouncement> {

    /**
     * 根据uniqueCode,判断起始结束时间重叠的已有公告
     *
     * @param queryRecord
     * @return
     */
    int getUniqueCount(MdmAnnouncement queryRecord);

    /**
     * 保存或更新数据，同时更新读取记录的数据
     *
     * @param object
     * @param mdmAnnouncementRecordList
     */
    void saveOrUpdateObject(MdmAnnouncement object, List<MdmAnnouncementRecord> mdmAnnouncementRecordList);

    /**
     * 更新状态
     *
     * @param id
     * @param status
     */
    void updateStatus(Long id, Integer status);

    /**
     * 客户端查询用户公告信息（这里需要传入用户的信息）
     *
     * @param queryDTO
     * @return
     */
    List<MdmAnnouncement> listUserAnnouncement(MdmAnnouncementQueryDTO queryDTO);

    /**
     * 分页查询
     *
     * @param page
     * @param mdmAnnouncement
     * @return
     */
    IPage<MdmAnnouncement> queryPage(Page<MdmAnnouncement> page, MdmAnnouncementQueryDTO mdmAnnouncement);
}
