/*
 * Processes one platform shop per call inside the batch flow of AbstractBatchHandleProcessor.
 * handle refuses enabled shops and builds a fresh update entity from the request with the shop's
 * id. It checks the unique key through PlatformShopBiz and the rule on the default customer, then
 * writes the entity and evicts cache entries. buildErrorItem, batchResult and getRedisKey give the
 * shared processor the failure rows, the summary response and the per-shop key.
 */
package com.valsalin.mdm.service.business.platform;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;

import com.google.common.collect.Lists;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.mdm.api.model.vo.BasicBatchVO;
import com.valsalin.mdm.common.BllRedisKeyResources;
import com.valsalin.mdm.dao.repository.PlatformShopService;
import com.valsalin.mdm.model.dto.MdmBasicBatchDto;
import com.valsalin.mdm.model.dto.platform.PlatformShopBatchUpdateDTO;
import com.valsalin.mdm.model.dto.platform.PlatformShopDTO;
import com.valsalin.mdm.model.entity.PlatformShop;
import com.valsalin.mdm.service.business.common.AbstractBatchHandleProcessor;
import com.valsalin.mdm.service.enums.ShopNatureEnum;
import com.valsalin.st.EnableStatusEnum;

import jakarta.annotation.Resource;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 批量修改基本字段
 */
@Service
public class PlatformShopBatchUpdateBiz extends AbstractBatchHandleProcessor<PlatformShop, PlatformShopService, PlatformShopBatchUpdateDTO> {

    private static final Logger log = LoggerFactory.getLogger(PlatformShopBatchUpdateBiz.class);
    @Resource
    private BaseDaoInitialService baseDaoInitialService;
    @Resource
    private PlatformShopService platformShopService;
    @Resource
    private PlatformShopBiz platformShopBiz;

    @LogAnnotation
    @Override
    public ApiResponse<Void> handle(PlatformShop platformShop, PlatformShopBatchUpdateDTO dto, BizOperatorInfo userInfo) {
        // An enabled shop is rejected with a failed response rather than an exception.
        if (EnableStatusEnum.EnableStatus.ENABLE.getValue().equals(platformShop.getStatus())) {
            return ApiResponse.failed("已启用的店铺不能批量修改");
        }
        // A new entity is used, so only request fields plus the id are written, not the rest of
        // the stored row.
        PlatformShop updateEntity = new PlatformShop();
        BeanUtils.copyProperties(dto, updateEntity);
        updateEntity.setId(platformShop.getId());

        // The uniqueness check gets its own DTO carrying this shop's id alongside the requested
        // values.
        PlatformShopDTO shopDTO = new PlatformShopDTO();
        BeanUtils.copyProperties(dto, shopDTO);
        shopDTO.setId(platformShop.getId());

        // A shop that is not enabled keeps its platform fields, as nulls are not written. The
        // shared dto is left as it is for the other shops of the batch.
        if (EnableStatusEnum.EnableStatus.UN_ENABLE.getValue().equals(platformShop.getStatus())) {
            updateEntity.setPlatformCode(null);
            updateEntity.setPlatformId(null);
            updateEntity.setPlatformName(null);
        }

        // Runs before the write, so a failed check leaves the stored row untouched.
        this.platformShopBiz.checkUniqueKey(shopDTO);

        this.checkShopCustomer(platformShop, updateEntity);

        baseDaoInitialService.initialUpdateBaseDaoSystemValue(updateEntity);
        platformShopService.updateById(updateEntity);
        // The cache is cleared under the stored values first, then under the merged request ones.
        this.platformShopBiz.redisDelete(platformShop);
        // With ignoreNullValue, only non-null request fields overwrite the stored ones.
        // platformShop then holds the merged values used for the second eviction.
        BeanUtil.copyProperties(dto, platformShop, CopyOptions.create().ignoreNullValue());

        //删除缓存
        this.platformShopBiz.redisDelete(platformShop);
        return ApiResponse.success();
    }

    /**
     * Applies only when the update carries a shop nature and that nature is DYY; then the
     * incoming or the stored default customer must be set.
     */
    private void checkShopCustomer(PlatformShop platformShop, PlatformShop updateEntity) {
        // Example: nature DYY, no customer in the request and 42 stored passes; with both null the
        // Assert throws IllegalArgumentException.
        if (updateEntity.getShopNature() != null
                && ShopNatureEnum.DYY.getNo().equals(updateEntity.getShopNature())) {
            //代运营店铺 默认客户不能为空
            Assert.isTrue(updateEntity.getCusCustomerId() != null
                                    || platformShop.getCusCustomerId() != null,
                            "店铺性质为代运营时默认客户不能为空！");
        }
    }

    @Override
    public BasicBatchVO.BatchErrorItem buildErrorItem(PlatformShop entity, String message) {
        BasicBatchVO.BatchErrorItem itemResult = new BasicBatchVO.BatchErrorItem();
        // Matching properties are copied, then the shop name is placed in shopTitle, the property
        // the result column reads.
        BeanUtils.copyProperties(entity, itemResult);
        itemResult.setShopTitle(entity.getShopName());
        itemResult.setMessage(message);

        return itemResult;
    }

    @Override
    public ApiResponse<Object> batchResult(List<Long> errorIds,
            List<BasicBatchVO.BatchErrorItem> errorItemList,
            MdmBasicBatchDto dto) {

        BasicBatchVO vo = new BasicBatchVO(errorIds, errorItemList);
        // Example: 5 ids with 2 errors give total 5, errorTotal 2 and successTotal 3.
        vo.setTotal(dto.getIds().size());
        vo.setErrorTotal(errorIds.size());
        vo.setSuccessTotal(vo.getTotal() - vo.getErrorTotal());

        // The two columns map display labels to the shopTitle and message properties of each error
        // item.
        List<BasicBatchVO.Column> columnList = Lists.newArrayList();
        BasicBatchVO.Column column = new BasicBatchVO.Column();
        column.setLabel("店铺名称");
        column.setProp("shopTitle");

        BasicBatchVO.Column column2 = new BasicBatchVO.Column();
        column2.setLabel("执行结果");
        column2.setProp("message");
        columnList.add(column);
        columnList.add(column2);
        vo.setColumnList(columnList);

        // 单条处理 直接返回失败信息
        if (dto.getIds().size() == 1) {
            vo.setIsBatch(false);
            if (errorIds.size() == 1) {
                return ApiResponse.success(vo, errorItemList.get(0).getMessage());
            }
        }
        return ApiResponse.success(vo);
    }

    @Override
    public String getRedisKey(PlatformShop platformShop) {
        // The cache key is built from the shop id only.
        return BllRedisKeyResources.getPlatformShopKeyById(platformShop.getId());
    }
}
