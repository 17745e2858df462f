package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.MdmPlatformHeadsDTO;
import com.valsalin.mdm.model.dto.sender.MdmPlatformHeadsBatchQueryDTO;
import com.valsalin.mdm.model.entity.MdmPlatformHeads;

import java.util.List;

/**
 * <p>
 * 不打印发货单发货人表 服务类
 * </p>
 */
public interface MdmPlatformHeadsService extends IService<MdmPlatformHeads> {

    /**
     * 批量更新状态
     *
     * @param ids
     * @param status
     * @return
     */
    int updateStatusByBatch(List<Long> ids, Integer status);

    /**
     * 批量逻辑删除
     *
     * @param ids
     * @return
     */
    int batchLogicDelete(List<Long> ids);

    /**
     * 获取平台发货人
     *
     * @param platformHeadsDTO
     * @return
     */
    List<MdmPlatformHeads> getPlatformHeads(MdmPlatformHeadsDTO platformHeadsDTO);

    /**
     * 批量查询
     *
     * @param batchQueryDTO
     * @return
     */
    List<MdmPlatformHeads> queryList(MdmPlatformHeadsBatchQueryDTO batchQueryDTO);

    /**
     * 根据平台与仓库编码查询发货人信息
     * @param platformId
     * @param rcId
     * @return
     */
    MdmPlatformHeads getByPlatformIdAndRcId(Long platformId, String rcId);

    /**
     * 根据仓库和平台查询所有发货平台(不包括历史数据)
     * @param rcName
     * @param platformId
     * @return
     */
    List<MdmPlatformHeads> listByRcNameAndPlatformId(String rcName, Long platformId);
}
