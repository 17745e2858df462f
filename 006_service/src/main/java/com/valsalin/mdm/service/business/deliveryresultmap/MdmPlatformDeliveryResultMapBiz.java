/*
 * Manages configuration records keyed by delivery exception type, with a per-type Redis entry that
 * is deleted whenever a record is written. Saving rejects a second record for the same type, then
 * inserts or updates and clears the affected cache keys. The three batch methods share one shape.
 * They load all ids, assert every record exists and has an allowed status, then write minimal
 * entities in one batch update. An audit entry is added per id only when that update reports
 * success. Queries return single records by type or every enabled record as view objects.
 */
package com.valsalin.mdm.service.business.deliveryresultmap;

import cn.hutool.core.bean.BeanUtil;

import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.deliveryresultmap.DeliveryResultMapVO;
import com.valsalin.mdm.common.BllRedisKeyResources;
import com.valsalin.mdm.dao.redis.RedisConfig;
import com.valsalin.mdm.dao.repository.MdmPlatformDeliveryResultMapItemService;
import com.valsalin.mdm.dao.repository.MdmPlatformDeliveryResultMapService;
import com.valsalin.mdm.dao.repository.MdmPlatformService;
import com.valsalin.mdm.model.dto.deliveryresultmap.DeliveryResultMapSaveDTO;
import com.valsalin.mdm.model.entity.MdmPlatformDeliveryResultMap;
import com.valsalin.mdm.service.adapter.org.df.DfAdapter;
import com.valsalin.ps.model.dto.enums.StatusEnums;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 发货失败异常类型匹配主表配置 Service
 */
@Slf4j
@Service
public class MdmPlatformDeliveryResultMapBiz {

    @Resource
    MdmPlatformDeliveryResultMapService mdmPlatformDeliveryResultMapService;

    @Resource
    MdmPlatformDeliveryResultMapItemService mdmPlatformDeliveryResultMapItemService;

    @Resource
    BaseDaoInitialService baseDaoInitialService;

    @Resource
    IdSequenceGenerator idSequenceGenerator;

    @Resource
    MdmPlatformService mdmPlatformService;

    /**
     * Source of the delivery exception type dictionary, which the batch methods use only to put a
     * readable name into their validation messages.
     */
    @Resource
    private DfAdapter dfAdapter;

    /**
     * 新增/修改发货失败异常类型匹配主表配置，不能存在相同的配置
     */
    public ApiResponse saveResultMap(DeliveryResultMapSaveDTO dto) {
        // 校验是否有相同的配置
        String deliveryExceptionType = dto.getDeliveryExceptionType();
        // Example: an existing record with id 5 has type X. A dto with type X and id null or id 7
        // is rejected below, while a dto with id 5 passes as an edit of that same record.
        MdmPlatformDeliveryResultMap existConfig = mdmPlatformDeliveryResultMapService.queryByDeliveryExceptionType(deliveryExceptionType);
        // Duplicates by exception type are rejected when creating, and when editing if the type
        // already belongs to another record.
        if (existConfig != null && (dto.getId() == null || !existConfig.getId().equals(dto.getId()))) {
            return ApiResponse.failed("该发货失败类型的匹配配置已存在，请不要重复提交");
        }
        Long id = null;
        // 新增
        if (dto.getId() == null) {
            MdmPlatformDeliveryResultMap mdmPlatformDeliveryResultMap = new MdmPlatformDeliveryResultMap();
            BeanUtils.copyProperties(dto, mdmPlatformDeliveryResultMap);
            mdmPlatformDeliveryResultMap.setId(idSequenceGenerator.generateId(MdmPlatformDeliveryResultMap.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmPlatformDeliveryResultMap);
            mdmPlatformDeliveryResultMapService.save(mdmPlatformDeliveryResultMap);
            id = mdmPlatformDeliveryResultMap.getId();
        } else {
            // 修改
            MdmPlatformDeliveryResultMap existEntity = mdmPlatformDeliveryResultMapService.queryById(dto.getId());
            // Covers a record removed between loading the edit form and saving it; nothing is
            // written and no cache key is touched.
            if (existEntity == null) {
                return ApiResponse.failed("该发货失败类型的已删除，请刷新重试");
            }
            // A fresh entity is built instead of modifying existEntity, so it holds only the dto's
            // copied fields, the id and the update system values.
            MdmPlatformDeliveryResultMap updateEntity = new MdmPlatformDeliveryResultMap();
            BeanUtils.copyProperties(dto, updateEntity);
            updateEntity.setId(dto.getId());
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(updateEntity);
            mdmPlatformDeliveryResultMapService.updateById(updateEntity);
            // Clears the key for the type stored before this edit. Together with the clear below,
            // changing type A to B removes both the A and B entries, and an unchanged type is
            // simply cleared twice.
            redisDelete(existEntity.getDeliveryExceptionType());
            id = dto.getId();
        }
        // 删除缓存
        redisDelete(dto.getDeliveryExceptionType());
        // The returned id is the generated one for a new record or the dto's id for an edit.
        return ApiResponse.success(id);
    }

    /**
     * 获取发货失败异常类型匹配主表配置
     */
    public ApiResponse<DeliveryResultMapVO> queryByExceptionType(String exceptionType) {
        // A missing type yields a failed response rather than a success with a null body.
        MdmPlatformDeliveryResultMap entity = mdmPlatformDeliveryResultMapService.queryByDeliveryExceptionType(exceptionType);
        if (entity == null) {
            return ApiResponse.failed("查无发货失败结果映射配置");
        }
        DeliveryResultMapVO vo = new DeliveryResultMapVO();
        BeanUtils.copyProperties(entity, vo);
        return ApiResponse.success(vo);
    }

    /**
     * Cache errors are logged and swallowed so a save that already reached the database still
     * returns normally.
     */
    public void redisDelete(String exceptionType) {
        try {
            RedisConfig.deleteKey(BllRedisKeyResources.getDeliveryResultMapKeyByType(exceptionType));
        } catch (Exception e) {
            log.error("redis删除发货失败映射主表配置失败，exceptionType={}", exceptionType, e);
        }
    }

    /**
     * 批量启用
     */
    @LogAnnotation
    public void batchEnable(List<Long> ids) {

        // Fetched once per batch so each record's name lookup below is a map read rather than a
        // remote call.
        Map<String, DictValue> exceptionMap = dfAdapter.queryDictByCode("delivery_exception_type");
        List<MdmPlatformDeliveryResultMap> list = mdmPlatformDeliveryResultMapService.listByIds(ids);
        // 验证每个档案状态是否为未启用OR停用状态
        ids.stream().forEach(id -> {
            MdmPlatformDeliveryResultMap mdmPlatformLogistic = list.stream().filter(shop -> shop.getId().equals(id)).findFirst().orElse(null);
            // Spring's Assert throws IllegalArgumentException here. The whole validation loop runs
            // before any update is built, so one bad id stops the batch with nothing written.
            Assert.isTrue(mdmPlatformLogistic != null, String.format("id为: %s, 对象不存在！", id));

            // Status is stored as a string and parsed for comparison with the integer enum codes;
            // a non-numeric value throws NumberFormatException and also stops the batch.
            Integer status = Integer.valueOf(mdmPlatformLogistic.getStatus());

            DictValue dictValue = exceptionMap.get(mdmPlatformLogistic.getDeliveryExceptionType());
            // Falls back to an empty prefix when the record's type is absent from the dictionary,
            // so the message still reads correctly.
            String name = dictValue != null ? "[" + dictValue.getName() + "]" : "";

            // 检验是否为未启用状态或停用状态
            Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(status) || StatusEnums.STOP_USING.getCode().equals(status), String.format("%s当前非未启用/禁用状态，无法启用！", name));

        });

        List<MdmPlatformDeliveryResultMap> updateList = new ArrayList<>();
        for (Long id : ids) {
            // Only id, status and update system values are set, leaving every other column of the
            // record out of this entity.
            MdmPlatformDeliveryResultMap updateEntity = new MdmPlatformDeliveryResultMap();
            updateEntity.setId(id);
            updateEntity.setStatus(String.valueOf(StatusEnums.ENABLED.getCode()));
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(updateEntity);
            updateList.add(updateEntity);
        }
        boolean updateBatchById = mdmPlatformDeliveryResultMapService.updateBatchById(updateList);
        // Audit entries are written per requested id, and only after the batch update returns
        // true.
        if (updateBatchById) {
            ids.stream().forEach(id -> InnerLog.addLog(id, "发货异常类型档案启用", "mdm_platform_delivery_result_map", "", "启用"));
        }
    }

    /**
     * 批量禁用
     */
    @LogAnnotation
    public void batchDisable(List<Long> ids) {

        // Same validate-then-update pattern as batchEnable, but only ENABLED records may be
        // disabled.
        List<MdmPlatformDeliveryResultMap> list = mdmPlatformDeliveryResultMapService.listByIds(ids);
        Map<String, DictValue> exceptionMap = dfAdapter.queryDictByCode("delivery_exception_type");
        // 验证每个档案状态是否为启用状态
        ids.stream().forEach(id -> {
            MdmPlatformDeliveryResultMap mdmPlatformLogistic = list.stream().filter(shop -> shop.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(mdmPlatformLogistic != null, String.format("id为: %s, 对象不存在！", id));

            DictValue dictValue = exceptionMap.get(mdmPlatformLogistic.getDeliveryExceptionType());
            String name = dictValue != null ? "[" + dictValue.getName() + "]" : "";

            // 检验是否为启用状态
            Assert.isTrue(StatusEnums.ENABLED.getCode().equals(Integer.valueOf(mdmPlatformLogistic.getStatus())), String.format("%s当前非启用态，无法禁用！", name));

        });

        List<MdmPlatformDeliveryResultMap> updateList = new ArrayList<>();
        for (Long id : ids) {
            MdmPlatformDeliveryResultMap updateEntity = new MdmPlatformDeliveryResultMap();
            updateEntity.setId(id);
            // The STOP_USING code written here is a status that batchEnable and batchLogicDelete
            // both accept as a starting state.
            updateEntity.setStatus(String.valueOf(StatusEnums.STOP_USING.getCode()));
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(updateEntity);
            updateList.add(updateEntity);
        }
        boolean updateBatchById = mdmPlatformDeliveryResultMapService.updateBatchById(updateList);
        if (updateBatchById) {
            ids.stream().forEach(id -> InnerLog.addLog(id, "发货异常类型档案禁用", "mdm_platform_delivery_result_map", "", "禁用"));
        }
    }


    /**
     * 批量删除
     */
    @LogAnnotation
    public void batchLogicDelete(List<Long> ids) {

        // Deletion accepts the same starting states as enabling, so an enabled record must be
        // disabled before it can be removed.
        List<MdmPlatformDeliveryResultMap> list = mdmPlatformDeliveryResultMapService.listByIds(ids);
        Map<String, DictValue> exceptionMap = dfAdapter.queryDictByCode("delivery_exception_type");

        // 验证每个档案状态为非启用状态
        ids.stream().forEach(id -> {
            MdmPlatformDeliveryResultMap mdmPlatformLogistic = list.stream().filter(shop -> shop.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(mdmPlatformLogistic != null, String.format("id为: %s, 对象不存在！", id));

            DictValue dictValue = exceptionMap.get(mdmPlatformLogistic.getDeliveryExceptionType());
            String name = dictValue != null ? "[" + dictValue.getName() + "]" : "";

            // 检验是否为非启用状态
            Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(Integer.valueOf(mdmPlatformLogistic.getStatus())) || StatusEnums.STOP_USING.getCode().equals(Integer.valueOf(mdmPlatformLogistic.getStatus())), String.format("%s状态为启用，无法删除！", name));
        });

        List<MdmPlatformDeliveryResultMap> updateList = new ArrayList<>();
        for (Long id : ids) {
            MdmPlatformDeliveryResultMap updateEntity = new MdmPlatformDeliveryResultMap();
            updateEntity.setId(id);
            // A delete flag of 1 marks the row as deleted instead of removing it, and the row
            // keeps its id and data.
            updateEntity.setIsDelete(1);
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(updateEntity);
            updateList.add(updateEntity);
        }
        // As in the other batch methods, the audit entries depend on the boolean result of this
        // single batch call.
        boolean updateBatchById = mdmPlatformDeliveryResultMapService.updateBatchById(updateList);
        if (updateBatchById) {
            ids.stream().forEach(id -> InnerLog.addLog(id, "发货异常类型档案删除", "mdm_platform_delivery_result_map", "", "删除"));
        }
    }


    /**
     * 查询所有启用的发货失败异常类型匹配主表配置
     */
    public ApiResponse<List<DeliveryResultMapVO>> queryAllEnable() {
        List<MdmPlatformDeliveryResultMap> entities = mdmPlatformDeliveryResultMapService.queryAllEnable();
        // Each entity becomes a view object by matching property names, and an empty result gives
        // a successful empty list.
        return ApiResponse.success(BeanUtil.copyToList(entities, DeliveryResultMapVO.class));
    }

}
