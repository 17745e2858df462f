/*
 * Declares the service contract for Chinese region records. It offers single lookups by code, name
 * and level, or name, level and parent id, and child lists by parent id. It also provides
 * level-wide maps keyed by id or by name, a code-uniqueness check and a historical-data pass.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.api.model.vo.districtChn.DistrictChnVO;
import com.valsalin.mdm.model.entity.DistrictChn;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 中文区域表 服务类
 * </p>
 */
public interface DistrictChnService extends IService<DistrictChn> {

    DistrictChn getByCode(String code);

    List<DistrictChn> findByPid(Long pid);

    DistrictChn getByNameAndLevel(String name, Integer level);

    /**
     * Same filters as getByNameAndLevel with the parent id pid added.
     */
    DistrictChn getByNameAndLevelAndParentId(String name, Integer level, Long pid);



    Map<Long,String > selectDistrictNameByLevel(Integer level);

    /**
     * 按级别查询中文区域
     */
    Map<Long, DistrictChnVO> selectDistrictByLevel(Integer level);

    /**
     * Level-wide map from each region id to its parent id, alongside the id-to-name and id-to-VO
     * maps above.
     */
    Map<Long,Long> selectPidByLevel(Integer level);

    /**
     * 处理历史数据
     * @return
     */
    List<DistrictChn> processOldData();

    List<DistrictChn> getDistrictChnList(String value, List<Long> distCHNLevels);

    DistrictChn getDistrictChn(Long pid, Integer level, String value, Long districtChnId, List<String> param);

    String getByIds(Long id);

    /**
     *  code 不可重复
     * @param code
     * @return
     */
    boolean checkCodeIsExit(String code,Long id);

    /**
     * Same level-wide lookup as selectDistrictByLevel but keyed by name, so two regions sharing a
     * name on one level can occupy only one map entry.
     */
    Map<String, DistrictChnVO> selectDistrictByLevelToNameKey(Integer level);
}
