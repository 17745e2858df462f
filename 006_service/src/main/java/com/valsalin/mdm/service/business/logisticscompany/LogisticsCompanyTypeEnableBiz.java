/*
 * Batch handler that switches one logistics company type to ENABLE from either NOT_ENABLED or
 * DEACTIVATE. Together with saveCompany and the disable handler, this forms a cycle. New records
 * start as NOT_ENABLED, enabling sets ENABLE, disabling sets DEACTIVATE, and a deactivated record
 * can be enabled again. handle writes only a small update entity, and getRedisKey returns the
 * id-based key shared with the other handlers.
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
 * 启用物流
 */
@Service
public class LogisticsCompanyTypeEnableBiz extends MdmAbstractBatchHandleProcessor<
        MdmLogisticsCompanyType,
        MdmLogisticsCompanyTypeService, BatchIdsDTO> {


    private static final Logger log = LoggerFactory.getLogger(LogisticsCompanyTypeEnableBiz.class);

    @Resource
    private MdmLogisticsCompanyTypeService mdmLogisticsCompanyTypeService;
    @Resource
    BaseDaoInitialService baseDaoInitialService;

    @Override
    @LogAnnotation
    public ApiResponse<Void> handle(MdmLogisticsCompanyType mdmLogisticsCompanyType, BatchIdsDTO dto, BizOperatorInfo userInfo) throws ExceptionWrapper {


        // 非启用均可启用
        Assert.isTrue(StatusEnum.NOT_ENABLED.getCode().equals(mdmLogisticsCompanyType.getStatus()) || StatusEnum.DEACTIVATE.getCode().equals(mdmLogisticsCompanyType.getStatus()), "物流已启用，启用失败!");
        // Only the id, the ENABLE status and the update system values are set, so no other field
        // of the loaded record is passed back.
        MdmLogisticsCompanyType updateEntity = new MdmLogisticsCompanyType();
        updateEntity.setStatus(StatusEnum.ENABLE.getCode());
        updateEntity.setId(mdmLogisticsCompanyType.getId());
        // The system values are filled before the update so that they are written together with
        // the status.
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(updateEntity);
        mdmLogisticsCompanyTypeService.updateById(updateEntity);
        return ApiResponse.success();
    }



    /**
     * The same id-based key helper is used by the disable and delete handlers.
     */
    @Override
    public String getRedisKey(MdmLogisticsCompanyType mdmLogisticsCompanyType) {
        return MdmRedisKeyConstants.getMdmLogisticsCompanyIdKey(mdmLogisticsCompanyType.getId());
    }
}
