package com.valsalin.mdm.dao.repository.renovation;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.renovation.MdmAnnouncementRecord;

import java.util.List;

/**
 * <p>
 * 公告已读表（用户与公告的关联关系） 服务类
 * </p>
 *
 */
public interface MdmAnnouncementRecordService extends IService<MdmAnnouncementRecord> {

    /**
     * 根据父级id查询记录
     *
     * @param parentId
     * @return
     */
    List<MdmAnnouncementRecord> listByParentId(Long parentId);


    /**
     * 根据父级id和idList，获取集合中相关的要删除的id集合
     *
     * @param parentId
     * @param idList
     * @return
     */
    List<Long> getRemoveIdListByParentIdAndIdList(Long parentId, List<Long> idList);

    /**
     * 根据id批量删除
     *
     * @param removeIdList 待删除id集合
     */
    void logicDeleteByIds(List<Long> removeIdList);

    /**
     * 根据公告id删除已读记录
     *
     * @param id
     */
    void logicDeleteByParentId(Long id);
}
