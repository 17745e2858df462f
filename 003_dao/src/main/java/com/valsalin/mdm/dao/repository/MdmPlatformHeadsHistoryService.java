package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformHeadsVO;
import com.valsalin.mdm.model.dto.MdmPlatformHeadsDTO;
import com.valsalin.mdm.model.entity.MdmPlatformHeadsHistory;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 不打印发货单发货人历史表 服务类
 * </p>
 */
public interface MdmPlatformHeadsHistoryService extends IService<MdmPlatformHeadsHistory> {

    /**
     * 根据平台发货人id查询历史列表
     *
     * @param platformHeadsId
     * @return
     */
    List<MdmPlatformHeadsHistory> listByPlatformHeadsId(Long platformHeadsId);

    /**
     * 根据平台发货人id逻辑删除，并更新修改者和修改时间
     *
     * @param id
     */
    void deleteByPlatformHeadsId(Long id, Date updateTime);

    /**
     * 根据仓库字典表key查询历史数据
     * @param rcName
     * @return
     */
    List<MdmPlatformHeadsHistory> listByRcName(String rcName);

    /**
     * 根据仓库和平台查询所有发货平台(包括历史数据)
     * @param rcName
     * @param platformId
     * @return
     */
    List<MdmPlatformHeadsVO> listByRcNameAndPlatformId(String rcName, Long platformId);

    /**根据参数条件查询平台发货人
     * @param platformHeadsDTO
     * @return
     */
    List<MdmPlatformHeadsVO> listByPlatformHeadsDTO(MdmPlatformHeadsDTO platformHeadsDTO);
}
