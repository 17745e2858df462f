/*
 * Declares the service contract for links between logistics companies and platforms. It offers ids
 * by company, one link by platform and company, links for many companies, and a per-platform map
 * of Integer values.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.LogisticsPlatform;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 物流公司平台 服务类
 * </p>
 */
public interface LogisticsPlatformService extends IService<LogisticsPlatform> {

    /**
     * 根据物流公司id 查询id
     * @param companyId
     * @return
     */
    List<Long> findIdsByCompanyId(Long companyId);

    LogisticsPlatform getByPlatformIdAndCompanyId(Long platformId, Long companyId);

    List<LogisticsPlatform> queryCompanyIds(List<Long> companyIds);

    /**
     * Keys come from the input set of platform ids, and the Map holds one Integer per key.
     */
    Map<Long, Integer> getLogisticsPlatformExitMap(Set<Long> platformIds);
}
