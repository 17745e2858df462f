package com.valsalin.mdm.dao.repository.renovation;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.renovation.MdmBrandGroupAppointDTO;
import com.valsalin.mdm.model.entity.renovation.MdmBrandGroupAppoint;

import java.util.List;

/**
 * <p>
 * 品牌组指定表 服务类
 * </p>
 *
 */
public interface MdmBrandGroupAppointService extends IService<MdmBrandGroupAppoint> {

    /**
     * 根据品牌组id删除
     *
     * @param idList
     */
    void deleteByBrandGroupId(List<Long> idList);

    /**
     * 根据条件查询品牌组指定记录
     *
     * @param queryDTO
     * @return
     */
    List<MdmBrandGroupAppoint> selectList(MdmBrandGroupAppointDTO queryDTO);
}
