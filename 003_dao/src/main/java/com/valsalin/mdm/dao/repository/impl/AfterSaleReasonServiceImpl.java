/*
 * Looks up after-sale reasons through MyBatis-Plus lambda queries. One method does an exact match
 * that can leave out a given record, and the other builds a list where each criterion applies only
 * when it is supplied. Both skip rows whose delete flag isn't 0.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.AfterSaleReasonMapper;
import com.valsalin.mdm.dao.repository.AfterSaleReasonService;
import com.valsalin.mdm.model.dto.aftersalereason.AfterSaleReasonDTO;
import com.valsalin.mdm.model.dto.aftersalereason.QueryAfterSaleReasonDTO;
import com.valsalin.mdm.model.entity.AfterSaleReason;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class AfterSaleReasonServiceImpl extends ServiceImpl<AfterSaleReasonMapper, AfterSaleReason> implements AfterSaleReasonService {

    @Override
    public AfterSaleReason getByAfterSaleReason(AfterSaleReasonDTO afterSaleReasonDTO) {
        // Matches type, usage scenario and the trimmed reason text, so the reason must not be
        // null. When the DTO carries an id, that row is left out, so editing a record doesn't
        // match itself. Passing false to getOne returns the first row instead of throwing when
        // several match.
        return getOne(new QueryWrapper<AfterSaleReason>().lambda()
                .eq(AfterSaleReason::getType, afterSaleReasonDTO.getType())
                .eq(AfterSaleReason::getUsageScenario, afterSaleReasonDTO.getUsageScenario())
                .eq(AfterSaleReason::getReason, afterSaleReasonDTO.getReason().trim())
                .ne(ObjectUtils.isNotEmpty(afterSaleReasonDTO.getId()),BaseDo::getId, afterSaleReasonDTO.getId())
                .eq(BaseDo::getIsDelete, 0), false);
    }

    @Override
    public List<AfterSaleReason> batchAfterSaleReason(QueryAfterSaleReasonDTO afterSaleReasonDTO) {
        // Each condition is added only when its DTO value is non-empty, so an empty DTO returns
        // every non-deleted reason. Reason is matched exactly, not with like.
        return list(new QueryWrapper<AfterSaleReason>().lambda()
                .eq(ObjectUtils.isNotEmpty(afterSaleReasonDTO.getReason()),AfterSaleReason::getReason, afterSaleReasonDTO.getReason())
                .eq(ObjectUtils.isNotEmpty(afterSaleReasonDTO.getStatus()),AfterSaleReason::getStatus, afterSaleReasonDTO.getStatus())
                .eq(BaseDo::getIsDelete, 0)
                .eq(ObjectUtils.isNotEmpty(afterSaleReasonDTO.getUsageScenario()),AfterSaleReason::getUsageScenario, afterSaleReasonDTO.getUsageScenario())
                .eq(ObjectUtils.isNotEmpty(afterSaleReasonDTO.getType()),AfterSaleReason::getType, afterSaleReasonDTO.getType())
        );
    }
}
