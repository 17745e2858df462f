package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.MdmPlatformDeliveryResultMap;

import java.util.List;

/**
 * <p>
 * 配货结果异常映射表 服务类
 * </p>
 */
public interface MdmPlatformDeliveryResultMapService extends IService<MdmPlatformDeliveryResultMap> {

    /**
     * 查询配货异常
     *
     * @param deliveryExceptionType
     * @return com.valsalin.mdm.model.entity.MdmPlatformDeliveryResultMap
     */
    MdmPlatformDeliveryResultMap queryByDeliveryExceptionType(String deliveryExceptionType);

    /**
     * 根据主键查询
     *
     * @param id
     * @return com.valsalin.mdm.model.entity.MdmPlatformDeliveryResultMap
     */
    MdmPlatformDeliveryResultMap queryById(Long id);

    /**
     * 根据主键、平台异常编码集合进行查询
     *
     * @param ids
     * @return java.util.List<com.valsalin.mdm.model.entity.MdmPlatformDeliveryResultMap>
     */
    List<MdmPlatformDeliveryResultMap> queryByIds(List<Long> ids);
    /**
      * 查询所有有效的平台异常
      *
      * @return java.util.List<com.valsalin.mdm.model.entity.MdmPlatformDeliveryResultMap>
      */
    List<MdmPlatformDeliveryResultMap> queryAllEnable();

}
