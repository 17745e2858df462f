/*
 * Base for batch actions over a list of ids, where a subclass supplies the per-entity action and
 * the lock key. basicBatchHandle loads each entity through the service bean named by the second
 * type argument. It takes a non-blocking Redis lock on the entity's key, rejects voided entities,
 * calls handle, and records a result item per entity. batchResult then turns the collected failed
 * ids and items into totals, giving a single-id request the item's message as its response text.
 */
package com.valsalin.mdm.service.business.common;

import com.baomidou.mybatisplus.extension.service.IService;
import com.google.common.base.Throwables;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.business.spi.operator.impl.DefaultBusinessOperatorSelectorImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.framework.util.ApplicationContextHelper;
import com.valsalin.mdm.api.model.vo.BasicBatchVO;
import com.valsalin.mdm.model.dto.MdmBasicBatchDto;
import com.valsalin.mdm.model.dto.constant.CommonConstants;
import com.valsalin.mdm.service.util.RedisSlaverUtil;

import jakarta.annotation.Resource;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.compress.utils.Lists;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

/**
 * @Description: Mdm 抽象批处理类
 **/
@Slf4j
@Component
public abstract class AbstractBatchHandleProcessor<T extends BaseDo, Z extends IService, X extends MdmBasicBatchDto> {

    @Resource
    DefaultBusinessOperatorSelectorImpl selectCurrentBizOperator;

    private static final String THREAD_POOL_NAME = "AbstractBatchHandleProcessor%d";

    @SuppressWarnings("unchecked")
    public ApiResponse<Object> basicBatchHandle(X dto) {
        // Reads Z from the subclass's generic superclass, so a subclass must extend this class
        // directly with concrete type arguments; a raw subclass makes the ParameterizedType cast
        // fail.
        Class<Z> service = (Class<Z>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        // Items are recorded for successes as well as failures, while errorIds lists only what
        // counts as failed.
        List<BasicBatchVO.BatchErrorItem> errorItemList = Lists.newArrayList();
        List<Long> errorIds = Lists.newArrayList();
        BizOperatorInfo userInfo = selectCurrentBizOperator.selectCurrentBizOperator();
        List<Long> ids = dto.getIds();
        for (Long id : ids) {
            T entity = (T) ApplicationContextHelper.getApplicationContext().getBean(service).getById(id);
            // A missing entity is handled before locking because getRedisKey and buildErrorItem
            // both need the entity.
            if (entity == null) {
                BasicBatchVO.BatchErrorItem missingItem = new BasicBatchVO.BatchErrorItem();
                missingItem.setId(id);
                missingItem.setMessage("当前数据不存在！");
                errorItemList.add(missingItem);
                errorIds.add(id);
                continue;
            }
            try {
                RedisReentrantLock redisLock = RedisSlaverUtil.getReentrantLock(getRedisKey(entity));
                try {
                    // 尝试枷锁 若为true，即枷锁成功
                    if (redisLock.tryLock(0, TimeUnit.MILLISECONDS)) {
                        // The voided check runs under the lock; the continue still reaches the
                        // finally block and releases it.
                        if (CommonConstants.DELETE_YES.equals(entity.getIsDelete())) {
                            errorItemList.add(buildErrorItem(entity, "当前数据已作废！"));
                            errorIds.add(id);
                            continue;
                        }

                        ApiResponse result = handle(entity, dto, userInfo);
                        if (!result.isSuccess()) {
                            errorItemList.add(buildErrorItem(entity, result.getDesc()));
                            errorIds.add(id);
                        } else {
                            // A successful result that carries content is counted as a failure.
                            // For example, content "partly done" becomes the item message and the
                            // id joins errorIds, raising errorTotal by one.
                            errorItemList.add(buildErrorItem(entity, result.getContent() != null ? String.valueOf(result.getContent()) : "操作成功"));
                            if (result.getContent() != null) {
                                errorIds.add(id);
                            }
                        }
                    } else {
                        errorItemList.add(buildErrorItem(entity, "当前数据正在被操作"));
                        errorIds.add(id);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    errorItemList.add(buildErrorItem(entity, ex.getMessage()));
                    errorIds.add(id);
                } finally {
                    // Runs on every exit from the inner try, including the continue for voided
                    // entities.
                    redisLock.unlock();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                log.error("AbstractBatchHandleProcessor.ex={}", Throwables.getStackTraceAsString(ex));
                errorItemList.add(buildErrorItem(entity, ex.getMessage()));
                errorIds.add(id);
            }
        }

        return batchResult(errorIds, errorItemList, dto);
    }

    /**
     * 错误信息
     */
    public BasicBatchVO.BatchErrorItem buildErrorItem(T entity, String message) {

        BasicBatchVO.BatchErrorItem itemResult = new BasicBatchVO.BatchErrorItem();

        // Same-named properties of the entity, such as id, are copied into the item before the
        // message is set.
        BeanUtils.copyProperties(entity, itemResult);

        itemResult.setMessage(message);

        return itemResult;
    }

    /**
     * 批量处理结果
     *
     * @param errorIds      错误id
     * @param errorItemList 错误item
     */
    public ApiResponse<Object> batchResult(List<Long> errorIds, List<BasicBatchVO.BatchErrorItem> errorItemList, MdmBasicBatchDto dto) {

        BasicBatchVO vo = new BasicBatchVO(errorIds, errorItemList);

        vo.setTotal(dto.getIds().size());

        vo.setErrorTotal(errorIds.size());

        // For example, 5 ids with 2 in errorIds gives total 5, errorTotal 2 and successTotal 3.
        vo.setSuccessTotal(vo.getTotal() - vo.getErrorTotal());

        // A single-id request is marked as not a batch, and if it failed its only item's message
        // becomes the response description.
        if (dto.getIds().size() == 1) {
            vo.setIsBatch(false);
            if (errorIds.size() == 1) {
                return ApiResponse.success(vo, errorItemList.get(0).getMessage());
            }
        }
        return ApiResponse.success(vo);
    }

    /**
     * 实际功能处理
     */
    public abstract ApiResponse handle(T entity, X dto, BizOperatorInfo userInfo);

    /**
     * 验证redis锁 key
     *
     * @param entity 实体
     */
    public abstract String getRedisKey(T entity);

}
