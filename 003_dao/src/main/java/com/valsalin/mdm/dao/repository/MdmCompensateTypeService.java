package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.MdmCompensateType;

import java.util.List;

/**
 * <p>
 *  服务类
 * </p>
 */
public interface MdmCompensateTypeService extends IService<MdmCompensateType> {

    /**
     * 批量更新补偿类型状态
     * @param ids
     * @param status
     */
    void updateStatusByBatch(List<Long> ids, Integer status);
}
