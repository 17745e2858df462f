package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.DistrictChnPlatform;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 分销 服务类
 * </p>
 */
public interface DistrictChnPlatformService extends IService<DistrictChnPlatform> {

    /**
     * 根据公司id 查询中文区域Id
     * @param companyId
     * @return
     */
    List<Long> findIdsByCompanyId(Long companyId);

    /**
     * 主键验证
     * @param platformId
     * @param id
     * @return
     */
    DistrictChnPlatform getByPlatformIdAndDistrictChnId(Long platformId, Long id);

    List<DistrictChnPlatform> queryDistrictChnIds(List<Long> districtChnIds);

    /**
     * Map.get on a platform id with no entry returns null, so the Integer should not be unboxed
     * unchecked.
     */
    Map<Long, Integer> getDistrictChnPlatformExitMap(Set<Long> platformIds);
}
