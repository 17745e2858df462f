package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.MdmPlatformDeliveryResultMapItem;

import java.util.List;

/**
 * 配货转配货结果类型映射表 服务类
 */
public interface MdmPlatformDeliveryResultMapItemService extends IService<MdmPlatformDeliveryResultMapItem> {

    /**
     * 根据映射id查询
     *
     * @param id
     * @return
     */
    MdmPlatformDeliveryResultMapItem queryById(Long id);

    /**
     * 根据平台id查询
     *
     * @param platformId
     * @param mdmPlatformDeliveryResultMapId
     * @return
     */
    MdmPlatformDeliveryResultMapItem queryByPlatformId(Long platformId, Long mdmPlatformDeliveryResultMapId);

    /**
     * 根据平台编码查询
     *
     * @param platformCode
     * @return
     */
    List<MdmPlatformDeliveryResultMapItem> queryListByPlatformCode(String platformCode);
}
