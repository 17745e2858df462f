/*
 * Declares the MyBatis-Plus service for MdmPlatform, adding DTO-driven lookups, batch status and
 * logical-delete updates by id list, and a code lookup to the inherited IService CRUD.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.MdmPlatformBatchQueryDTO;
import com.valsalin.mdm.model.dto.MdmPlatformDTO;
import com.valsalin.mdm.model.dto.MdmPlatformQueryDTO;
import com.valsalin.mdm.model.entity.MdmPlatform;

import java.util.List;

/**
 * <p>
 * 平台表 服务类
 * </p>
 *
 */
public interface MdmPlatformService extends IService<MdmPlatform> {

    /**
     * 获取平台
     *
     * @param platformDTO
     * @return
     */
    MdmPlatform getPlatform(MdmPlatformDTO platformDTO);

    /**
     * Criteria come from a query DTO, unlike queryList below, which takes a batch query DTO.
     */
    List<MdmPlatform> queryPlatformList(MdmPlatformQueryDTO platformQueryDTO);

    List<MdmPlatform> queryList(MdmPlatformBatchQueryDTO batchQueryDTO);

    /**
     * The same status value is applied to every id in the list, and an int count comes back.
     */
    int updateStatusByBatch(List<Long> ids, Integer status);

    int batchLogicDelete(List<Long> ids);

    /**
     * Returns a single MdmPlatform, so callers expect a code to match at most one row.
     */
    MdmPlatform getByCode(String code);

    List<MdmPlatform> findList();
}
