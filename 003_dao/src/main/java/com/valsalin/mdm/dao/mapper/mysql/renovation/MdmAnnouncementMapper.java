package com.valsalin.mdm.dao.mapper.mysql.renovation;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.mdm.model.dto.platform.MdmAnnouncementQueryDTO;
import com.valsalin.mdm.model.entity.renovation.MdmAnnouncement;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 代理用户公告 mapper实现
 */
public interface MdmAnnouncementMapper extends BaseMapper<MdmAnnouncement> {

    /**
     * 数据集合
     *
     * @param dto 参数
     * @return 集合
     */
    List<MdmAnnouncement> listUserAnnouncement(@Param("dto") MdmAnnouncementQueryDTO dto);

    /**
     * 分页查询
     *
     * @param page 分页参数
     * @param dto  查询参数
     * @return 结果
     */
    IPage<MdmAnnouncement> queryPage(Page<MdmAnnouncement> page, @Param("dto") MdmAnnouncementQueryDTO dto);
}
