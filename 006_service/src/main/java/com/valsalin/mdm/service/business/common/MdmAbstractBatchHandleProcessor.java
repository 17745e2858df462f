/*
 * Runs a subclass-defined action over each id of a BatchIdsDTO under a non-blocking per-entity
 * Redis lock, recording an item per id and returning counts through batchResult. A successful
 * handle always yields the message "操作成功" and never counts as a failure. A missing record gets an
 * item built directly, with the id as bill number. handle may throw ExceptionWrapper, which is
 * caught and recorded as that entity's failure. buildErrorItem fills the bill number from the
 * entity, then its code, then its id, and batchResult is static so it needs no instance.
 */
package com.valsalin.mdm.service.business.common;

import com.baomidou.mybatisplus.extension.service.IService;
import com.google.common.base.Throwables;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.business.spi.operator.impl.DefaultBusinessOperatorSelectorImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.framework.util.ApplicationContextHelper;
import com.valsalin.framework.util.exception.ExceptionWrapper;
import com.valsalin.mdm.api.model.vo.BasicBatchVO;
import com.valsalin.mdm.model.dto.BatchIdsDTO;
import com.valsalin.mdm.service.util.RedisSlaverUtil;
import com.valsalin.systemcenter.web.sc.model.dto.constants.CommonConstants;

import jakarta.annotation.Resource;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

/**
 * @Description: Mdm 抽象批处理类
 **/
@Slf4j
@Component
public abstract class MdmAbstractBatchHandleProcessor<T extends BaseDo, Z extends IService, X extends BatchIdsDTO> {

    @Resource
    DefaultBusinessOperatorSelectorImpl selectCurrentBizOperator;


    @SuppressWarnings("unchecked")
    @LogAnnotation
    public ApiResponse<Object> basicBatchHandle(X dto) {
        // Reads Z from the subclass's generic superclass, so a subclass must extend this class
        // directly with concrete type arguments.
        Class<Z> service = (Class<Z>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        List<BasicBatchVO.BatchErrorItem> errorItemList = Lists.newArrayList();
        List<Long> errorIds = Lists.newArrayList();
        BizOperatorInfo userInfo = selectCurrentBizOperator.selectCurrentBizOperator();

        for (Long id : dto.getIds()) {
            // Loaded outside the try, so an exception from getById leaves basicBatchHandle and no
            // later ids are processed.
            T entity = (T) ApplicationContextHelper.getApplicationContext().getBean(service).getById(id);
            try {
                // The continue leaves before any lock is created. The item is built with the
                // builder because buildErrorItem copies from the entity, so record id 42 gets
                // billNo "42".
                if (null == entity) {
                    errorItemList.add(BasicBatchVO.BatchErrorItem.builder().id(id).billNo(String.valueOf(id)).message("当前记录不存在").build());
                    errorIds.add(id);
                    continue;
                }
                RedisReentrantLock redisLock = RedisSlaverUtil.getReentrantLock(getRedisKey(entity));
                try {
                    // 尝试枷锁 若为true，即枷锁成功
                    if (redisLock.tryLock(0, TimeUnit.MILLISECONDS)) {
                        if (CommonConstants.DELETE_YES.equals(entity.getIsDelete())) {
                            errorItemList.add(buildErrorItem(entity, "当前单据已作废！"));
                            errorIds.add(id);
                            continue;
                        }

                        // Only a failed result adds the id to errorIds; a success is recorded as
                        // "操作成功" and counts toward successTotal.
                        ApiResponse<Void> result = handle(entity, dto, userInfo);
                        if (!result.isSuccess()) {
                            errorItemList.add(buildErrorItem(entity, result.getDesc()));
                            errorIds.add(id);
                        } else {
                            errorItemList.add(buildErrorItem(entity, "操作成功"));
                        }
                    } else {
                        errorItemList.add(buildErrorItem(entity, "当前单据正在被操作"));
                        errorIds.add(id);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // An ExceptionWrapper or any other exception from handle lands here, and its
                    // message becomes the item message.
                    errorItemList.add(buildErrorItem(entity, ex.getMessage()));
                    errorIds.add(id);
                } finally {
                    // Also runs for the continue taken on voided records.
                    redisLock.unlock();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Reached when getRedisKey or creating the lock throws; the entity is non-null
                // here because null was handled earlier.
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

        // Same-named entity properties such as id, code and billNo are copied first, so the
        // fallback below only fills what the entity lacks.
        BeanUtils.copyProperties(entity, itemResult);

        itemResult.setMessage(message);

        //单据编号
        if (StringUtils.isBlank(itemResult.getBillNo())) {
            if (StringUtils.isNotBlank(itemResult.getCode())) {
                itemResult.setBillNo(itemResult.getCode());
            } else {
                itemResult.setBillNo(String.valueOf(itemResult.getId()));
            }
        }

        return itemResult;
    }

    /**
     * 批量处理结果
     *
     * @param errorIds      错误id
     * @param errorItemList 错误item
     */
    public static ApiResponse<Object> batchResult(List<Long> errorIds, List<BasicBatchVO.BatchErrorItem> errorItemList, BatchIdsDTO dto) {

        // Takes any BatchIdsDTO, so it can be called without a processor instance.
        BasicBatchVO vo = new BasicBatchVO(errorIds, errorItemList);

        vo.setTotal(dto.getIds().size());

        vo.setErrorTotal(errorIds.size());

        // For example, 4 ids with 1 failure gives total 4, errorTotal 1 and successTotal 3.
        vo.setSuccessTotal(vo.getTotal() - vo.getErrorTotal());

        // For a single id, the batch flag is cleared and a failure's message becomes the response
        // description.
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
    public abstract ApiResponse<Void> handle(T entity, X dto, BizOperatorInfo userInfo) throws ExceptionWrapper;

    /**
     * 验证redis锁 key
     *
     * @param entity 实体
     */
    public abstract String getRedisKey(T entity);

}
