/*
 * Manages the detail items of delivery result maps, where each item ties one platform to a parent
 * map record that carries a delivery exception type and a suggestion. Saving loads the parent,
 * copies the dto onto a new entity, fills platform id, code and name from the platform table,
 * writes the row and then evicts the platform's Redis entry. Lookup by platform code loads the
 * items, fetches their parents in one query and merges the two into view objects. Batch enable,
 * disable and logical delete each check every requested id's current status before one batch
 * update, and log each id only when that update succeeds.
 */
package com.valsalin.mdm.service.business.deliveryresultmap;

import cn.hutool.core.collection.CollUtil;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.deliveryresultmap.DeliveryResultMapItemVO;
import com.valsalin.mdm.common.BllRedisKeyResources;
import com.valsalin.mdm.dao.redis.RedisConfig;
import com.valsalin.mdm.dao.repository.MdmPlatformDeliveryResultMapItemService;
import com.valsalin.mdm.dao.repository.MdmPlatformDeliveryResultMapService;
import com.valsalin.mdm.dao.repository.MdmPlatformService;
import com.valsalin.mdm.model.dto.deliveryresultmap.DeliveryResultMapSaveItemDTO;
import com.valsalin.mdm.model.entity.MdmPlatform;
import com.valsalin.mdm.model.entity.MdmPlatformDeliveryResultMap;
import com.valsalin.mdm.model.entity.MdmPlatformDeliveryResultMapItem;
import com.valsalin.ps.model.dto.enums.StatusEnums;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class MdmPlatformDeliveryResultMapItemBiz {

    private static final Logger log = LoggerFactory.getLogger(MdmPlatformDeliveryResultMapItemBiz.class);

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
     * The parent map must exist before anything is written; otherwise a failed response is
     * returned and no row or cache entry is touched. A null dto id selects the create-or-merge
     * path, and a non-null id selects a direct update of that row.
     */
    public com.valsalin.framework.api.model.ApiResponse saveResultMapItem(DeliveryResultMapSaveItemDTO dto) {
        Long parentId = dto.getMdmPlatformDeliveryResultMapId();
        MdmPlatformDeliveryResultMap parentEntity = mdmPlatformDeliveryResultMapService.queryById(parentId);
        if (parentEntity == null) {
            return com.valsalin.framework.api.model.ApiResponse.failed("主表信息不存在，请刷新重试");
        }

        // 新增校验重复
        if (dto.getId() == null) {
            // A new item is not always inserted. If an item already exists for the same platform
            // under this parent, the save becomes an update of that row, so each platform keeps a
            // single item per parent.
            MdmPlatformDeliveryResultMapItem existItemEntity = mdmPlatformDeliveryResultMapItemService.queryByPlatformId(dto.getMdmPlatformId(), parentId);

            //不存在则新增，存在则更新
            MdmPlatformDeliveryResultMapItem NewItemEntity = new MdmPlatformDeliveryResultMapItem();
            if (existItemEntity == null) {
                BeanUtils.copyProperties(dto, NewItemEntity);
                // The insert path takes a fresh id from the sequence generator and insert-time
                // system values. The merge path keeps the existing row's id, so saveOrUpdate below
                // updates that row instead of adding a second one.
                NewItemEntity.setId(idSequenceGenerator.generateId(MdmPlatformDeliveryResultMapItem.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(NewItemEntity);
            } else {
                BeanUtils.copyProperties(dto, NewItemEntity);
                NewItemEntity.setId(existItemEntity.getId());
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(NewItemEntity);
            }

            // Runs after the dto copy so that platform id, code and name from the platform table
            // overwrite whatever the dto carried. If the platform is not found, the copied values
            // are kept.
            this.fillMdmPlatformInfo(dto.getMdmPlatformId(), NewItemEntity);

            // The parent id is taken from the loaded parent entity, which ties the row to a parent
            // that was just confirmed to exist.
            NewItemEntity.setMdmPlatformDeliveryResultMapId(parentEntity.getId());
            // The cache eviction that follows keys on the platform code set by
            // fillMdmPlatformInfo, so it has to come after that call and after the write.
            mdmPlatformDeliveryResultMapItemService.saveOrUpdate(NewItemEntity);
            // 删除缓存
            this.redisDelete(NewItemEntity.getMdmPlatformCode());

        } else {
            //按id更新
            MdmPlatformDeliveryResultMapItem NewItemEntity = new MdmPlatformDeliveryResultMapItem();
            // Unlike the null-id path, no lookup by platform is made here. The row named by the
            // dto id is updated directly.
            BeanUtils.copyProperties(dto, NewItemEntity);

            this.fillMdmPlatformInfo(dto.getMdmPlatformId(), NewItemEntity);

            NewItemEntity.setMdmPlatformDeliveryResultMapId(parentEntity.getId());
            // System values are set before updateById, so the stored row gets update-time values
            // along with the copied fields.
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(NewItemEntity);
            mdmPlatformDeliveryResultMapItemService.updateById(NewItemEntity);
            // 删除缓存
            this.redisDelete(NewItemEntity.getMdmPlatformCode());
        }

        return com.valsalin.framework.api.model.ApiResponse.success();
    }

    /**
     * 给平台信息赋值
     */
    private void fillMdmPlatformInfo(Long MdmPlatformId, MdmPlatformDeliveryResultMapItem updateItemEntity) {
        // When the platform is missing, the entity is left unchanged and no error is raised.
        MdmPlatform mdmPlatform = mdmPlatformService.getById(MdmPlatformId);
        if (mdmPlatform != null) {
            updateItemEntity.setMdmPlatformId(mdmPlatform.getId());
            updateItemEntity.setMdmPlatformCode(mdmPlatform.getCode());
            updateItemEntity.setMdmPlatformName(mdmPlatform.getName());
        }
    }

    /**
     * 根据平台编码获取发货失败结果映射明细集合
     */
    public ApiResponse<List<DeliveryResultMapItemVO>> queryListByPlatformCode(String platformCode) {
        // An empty result is logged and returned as a failed response, so callers get a failure
        // rather than an empty list when the platform has no items.
        List<MdmPlatformDeliveryResultMapItem> items = mdmPlatformDeliveryResultMapItemService.queryListByPlatformCode(platformCode);
        if (CollUtil.isEmpty(items)) {
            log.error("查无发货失败结果映射配置明细");
            return ApiResponse.failed("查无发货失败结果映射配置明细");
        }
        // Several items can share one parent, so this list can contain repeats. For example, items
        // under parents 10, 10 and 11 give the ids [10, 10, 11].
        List<Long> parentIds = items.stream().map(MdmPlatformDeliveryResultMapItem::getMdmPlatformDeliveryResultMapId).collect(Collectors.toList());
        List<MdmPlatformDeliveryResultMap> parents = mdmPlatformDeliveryResultMapService.queryByIds(parentIds);
        if (CollUtil.isEmpty(parents)) {
            log.error("查无发货失败结果映射配置");
            return ApiResponse.failed("查无发货失败结果映射配置");
        }
        // Keying the parents by id lets each item find its parent with one lookup instead of a
        // scan of the parent list.
        Map<Long, MdmPlatformDeliveryResultMap> parentMap = parents.stream().collect(Collectors.toMap(MdmPlatformDeliveryResultMap::getId, Function.identity()));
        List<DeliveryResultMapItemVO> result = new ArrayList<>();
        for (MdmPlatformDeliveryResultMapItem item : items) {
            MdmPlatformDeliveryResultMap mdmPlatformDeliveryResultMap = parentMap.get(item.getMdmPlatformDeliveryResultMapId());
            // Items whose parent was not returned are dropped silently. If items point to parents
            // 10, 10 and 11 and only parent 10 comes back, the result holds two view objects and
            // is still a success.
            if (mdmPlatformDeliveryResultMap == null) {
                continue;
            }
            DeliveryResultMapItemVO itemVo = new DeliveryResultMapItemVO();
            // The view gets the item's own fields first. The exception type and suggestion exist
            // only on the parent, so they are copied from it afterwards.
            BeanUtils.copyProperties(item, itemVo);
            itemVo.setDeliveryExceptionType(mdmPlatformDeliveryResultMap.getDeliveryExceptionType());
            itemVo.setSuggestion(mdmPlatformDeliveryResultMap.getSuggestion());
            result.add(itemVo);
        }
        return ApiResponse.success(result);
    }

    /**
     * Any failure is logged and swallowed. A save whose database write already succeeded therefore
     * still returns success even if the cache key could not be removed.
     */
    public void redisDelete(String platformCode) {
        try {
            RedisConfig.deleteKey(BllRedisKeyResources.getDeliveryResultMapItemKeyByCode(platformCode));
        } catch (Exception e) {
            log.error("redis删除发货失败映射配置失败，platformCode={}", platformCode, e);
        }
    }

    /**
     * 批量启用
     */
    public void batchEnable(List<Long> ids) {
        // All rows are loaded in one query, and every id is checked against them before anything
        // is written. A failing Assert throws IllegalArgumentException carrying the message, so
        // one bad id aborts the whole batch with nothing updated.
        List<MdmPlatformDeliveryResultMapItem> list = mdmPlatformDeliveryResultMapItemService.listByIds(ids);

        ids.stream().forEach(aLong -> {
            MdmPlatformDeliveryResultMapItem mdmPlatformLogistic =
                    list.stream().filter(item -> item.getId().equals(aLong)).findFirst().orElse(null);
            Assert.isTrue(mdmPlatformLogistic != null, String.format("id为: %s, 对象不存在！", aLong));
            // Status is stored as a string and parsed into an integer so that it can be compared
            // with the enum codes.
            Integer status = Integer.valueOf(mdmPlatformLogistic.getStatus());
            // Enabling is allowed from both the not-enabled and the stopped states.
            Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(status) || StatusEnums.STOP_USING.getCode().equals(status), String.format("平台[%s]当前非未启用/禁用状态，无法启用！", mdmPlatformLogistic.getMdmPlatformName()));
        });

        List<MdmPlatformDeliveryResultMapItem> updateList = new ArrayList<>();
        for (Long id : ids) {
            // Each update entity carries only the id, the new status and system values, so it does
            // not depend on the loaded row. A repeated id gets one entity and one log entry per
            // occurrence.
            MdmPlatformDeliveryResultMapItem updateEntity = new MdmPlatformDeliveryResultMapItem();
            updateEntity.setId(id);
            updateEntity.setStatus(String.valueOf(StatusEnums.ENABLED.getCode()));
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(updateEntity);
            updateList.add(updateEntity);
        }
        // Log entries are added only when the batch update returns true, with one entry for each
        // requested id.
        boolean updateBatchById = mdmPlatformDeliveryResultMapItemService.updateBatchById(updateList);
        if (updateBatchById) {
            ids.stream().forEach(aLong ->
                    InnerLog.addLog(aLong, "发货异常类型明细档案启用",
                            "mdm_platform_delivery_result_map_item", "", "启用")
            );
        }
    }

    /**
     * 批量禁用
     */
    public void batchDisable(List<Long> ids) {
        // Disabling is accepted only from the enabled state. Any other status fails the whole
        // batch before the update.
        List<MdmPlatformDeliveryResultMapItem> list = mdmPlatformDeliveryResultMapItemService.listByIds(ids);
        ids.stream().forEach(aLong -> {
            MdmPlatformDeliveryResultMapItem mdmPlatformLogistic =
                    list.stream().filter(item -> item.getId().equals(aLong)).findFirst().orElse(null);
            Assert.isTrue(mdmPlatformLogistic != null, String.format("id为: %s, 对象不存在！", aLong));
            Assert.isTrue(StatusEnums.ENABLED.getCode().equals(Integer.valueOf(mdmPlatformLogistic.getStatus())), String.format("平台[%s]当前非启用态，无法禁用！", mdmPlatformLogistic.getMdmPlatformName()));
        });

        List<MdmPlatformDeliveryResultMapItem> updateList = new ArrayList<>();
        for (Long id : ids) {
            MdmPlatformDeliveryResultMapItem updateEntity = new MdmPlatformDeliveryResultMapItem();
            updateEntity.setId(id);
            // Disabled items move to the stopped state, which batchEnable and batchLogicDelete
            // both accept.
            updateEntity.setStatus(String.valueOf(StatusEnums.STOP_USING.getCode()));
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(updateEntity);
            updateList.add(updateEntity);
        }
        boolean updateBatchById = mdmPlatformDeliveryResultMapItemService.updateBatchById(updateList);
        if (updateBatchById) {
            ids.stream().forEach(aLong ->
                    InnerLog.addLog(aLong, "发货异常类型明细档案禁用",
                            "mdm_platform_delivery_result_map_item", "", "禁用")
            );
        }
    }

    /**
     * 批量删除
     */
    @LogAnnotation
    public void batchLogicDelete(List<Long> ids) {
        // Deletion requires the not-enabled or stopped state, so an enabled item must go through
        // batchDisable first.
        List<MdmPlatformDeliveryResultMapItem> list = mdmPlatformDeliveryResultMapItemService.listByIds(ids);
        ids.stream().forEach(aLong -> {
            MdmPlatformDeliveryResultMapItem mdmPlatformLogistic =
                    list.stream().filter(item -> item.getId().equals(aLong)).findFirst().orElse(null);
            Assert.isTrue(mdmPlatformLogistic != null, String.format("id为: %s, 对象不存在！", aLong));
            Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(Integer.valueOf(mdmPlatformLogistic.getStatus())) ||
                    StatusEnums.STOP_USING.getCode().equals(Integer.valueOf(mdmPlatformLogistic.getStatus())), String.format("平台[%s]状态为启用，无法删除！", mdmPlatformLogistic.getMdmPlatformName()));
        });
        List<MdmPlatformDeliveryResultMapItem> updateList = new ArrayList<>();
        for (Long id : ids) {
            MdmPlatformDeliveryResultMapItem updateEntity = new MdmPlatformDeliveryResultMapItem();
            updateEntity.setId(id);
            // This is a logical delete: the row stays in the table with its delete flag set to 1,
            // and status and other fields are left as they are.
            updateEntity.setIsDelete(1);
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(updateEntity);
            updateList.add(updateEntity);
        }
        boolean updateBatchById = mdmPlatformDeliveryResultMapItemService.updateBatchById(updateList);
        // As with enable and disable, one log entry is written per id, and only when the batch
        // update reports success.
        if (updateBatchById) {
            ids.stream().forEach(aLong ->
                    InnerLog.addLog(aLong, "发货异常类型明细档案删除",
                            "mdm_platform_delivery_result_map_item", "", "删除")
            );
        }

    }
}
