/*
 * Batch handler that deletes one logistics company type record. handle receives the already loaded
 * record, checks its status and removes it by id. getRedisKey builds the record's key from its id
 * with the same helper used by the enable and disable handlers in this package, so all three
 * produce the same key for a given record.
 */
package com.valsalin.mdm.service.business.logisticscompany;

import cn.hutool.core.lang.Assert;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.business.model.BizOperatorInfo;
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
 * 删除物流
 */
@Service
public class LogisticsCompanyTypeDeleteBiz extends MdmAbstractBatchHandleProcessor<
        MdmLogisticsCompanyType,
        MdmLogisticsCompanyTypeService, BatchIdsDTO> {


    private static final Logger log = LoggerFactory.getLogger(LogisticsCompanyTypeDeleteBiz.class);

    @Resource
    private MdmLogisticsCompanyTypeService mdmLogisticsCompanyTypeService;


    @Override
    @LogAnnotation
    public ApiResponse<Void> handle(MdmLogisticsCompanyType mdmLogisticsCompanyType, BatchIdsDTO dto, BizOperatorInfo userInfo) throws ExceptionWrapper {


        // Deletion is allowed from NOT_ENABLED or DEACTIVATE. ENABLE, any other code, or a null
        // status fails, and Hutool's Assert.isTrue then throws IllegalArgumentException with this
        // message, so removeById is never reached.
        Assert.isTrue(StatusEnum.NOT_ENABLED.getCode().equals(mdmLogisticsCompanyType.getStatus()) || StatusEnum.DEACTIVATE.getCode().equals(mdmLogisticsCompanyType.getStatus()) , "只有未启用状态才可以删除");
        // Removal uses only the id from the loaded entity.
        mdmLogisticsCompanyTypeService.removeById(mdmLogisticsCompanyType.getId());
        return ApiResponse.success();
    }



    /**
     * The key depends only on the record id.
     */
    @Override
    public String getRedisKey(MdmLogisticsCompanyType mdmLogisticsCompanyType) {
        return MdmRedisKeyConstants.getMdmLogisticsCompanyIdKey(mdmLogisticsCompanyType.getId());
    }
}
