/*
 * Batch handler that switches one logistics company type from ENABLE to DEACTIVATE. handle checks
 * the loaded record's status and then writes a small update entity rather than the loaded one.
 * getRedisKey uses the same id-based key as the enable and delete handlers in this package.
 */
package com.valsalin.mdm.service.business.logisticscompany;

import cn.hutool.core.lang.Assert;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.util.exception.ExceptionWrapper;
import com.valsalin.mdm.common.MdmRedisKeyConstants;
import com.valsalin.mdm.dao.repository.MdmLogisticsCompanyTypeService;
import com.valsalin.mdm.model.dto.BatchIdsDTO;
import com.valsalin.mdm.model.entity.MdmLogisticsCompanyType;
import com.valsalin.mdm.service.business.common.MdmAbstractBatchHandleProcessor;
import com.valsalin.mdm.service.enums.StatusEnum;

import jakarta.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 禁用物流
 */
@Service
public class LogisticsCompanyTypeDisableBiz extends MdmAbstractBatchHandleProcessor<
        MdmLogisticsCompanyType,
        MdmLogisticsCompanyTypeService, BatchIdsDTO> {


    private static final Logger log = LoggerFactory.getLogger(LogisticsCompanyTypeDisableBiz.class);

    @Resource
    private MdmLogisticsCompanyTypeService mdmLogisticsCompanyTypeService;
    @Resource
    BaseDaoInitialService baseDaoInitialService;

    @Override
    @LogAnnotation
    public ApiResponse<Void> handle(MdmLogisticsCompanyType mdmLogisticsCompanyType, BatchIdsDTO dto, BizOperatorInfo userInfo) throws ExceptionWrapper {


        // Only an ENABLE record can be disabled. NOT_ENABLED, DEACTIVATE or a null status fails,
        // and the assert throws IllegalArgumentException.
        Assert.isTrue(StatusEnum.ENABLE.getCode().equals(mdmLogisticsCompanyType.getStatus()), "物流禁用，禁用失败!");
        // A fresh entity carrying only the id, the new status and the update system values is
        // used, so the loaded record's other fields are not passed back to updateById.
        MdmLogisticsCompanyType updateEntity = new MdmLogisticsCompanyType();
        updateEntity.setStatus(StatusEnum.DEACTIVATE.getCode());
        updateEntity.setId(mdmLogisticsCompanyType.getId());
        // The update system values must be filled before updateById so that they are part of the
        // same write.
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(updateEntity);
        mdmLogisticsCompanyTypeService.updateById(updateEntity);
        return ApiResponse.success();
    }



    /**
     * The key is the same as the one the enable and delete handlers return for this id.
     */
    @Override
    public String getRedisKey(MdmLogisticsCompanyType mdmLogisticsCompanyType) {
        return MdmRedisKeyConstants.getMdmLogisticsCompanyIdKey(mdmLogisticsCompanyType.getId());
    }
}
