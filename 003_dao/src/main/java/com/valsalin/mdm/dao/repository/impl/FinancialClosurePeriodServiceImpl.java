/*
 * Maintains FinancialClosurePeriod rows: one method updates a batch of periods and then one more
 * by id, the other lists periods, optionally filtered by status.
 */
package com.valsalin.mdm.dao.repository.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.FinancialClosurePeriodMapper;
import com.valsalin.mdm.dao.repository.FinancialClosurePeriodService;
import com.valsalin.mdm.model.dto.fnancialclosureperiod.FinancialClosurePeriodDTO;
import com.valsalin.mdm.model.entity.FinancialClosurePeriod;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 财务结账期表 服务实现类
 * </p>
 *
 */
@Service
public class FinancialClosurePeriodServiceImpl extends ServiceImpl<FinancialClosurePeriodMapper, FinancialClosurePeriod> implements FinancialClosurePeriodService {

    /**
     * The batch update runs only for a non-empty list, then the single period is always updated,
     * so if it also appears in the list its values are written last.
     */
    @Override
    public void updateFinancialClosurePeriod(List<FinancialClosurePeriod> financialClosurePeriodsList,
                                             FinancialClosurePeriod financialClosurePeriod) {
        if (CollectionUtil.isNotEmpty(financialClosurePeriodsList)) {
            this.updateBatchById(financialClosurePeriodsList);
        }
        this.updateById(financialClosurePeriod);
    }

    /**
     * A null or empty status leaves the wrapper without conditions, so every period is returned;
     * jsonData must not be null.
     */
    @Override
    public List<FinancialClosurePeriod> queryFinancialClosurePeriodList(FinancialClosurePeriodDTO jsonData) {
        List<FinancialClosurePeriod> financialClosurePeriodList =
                this.list(new QueryWrapper<FinancialClosurePeriod>().lambda()
                .eq(ObjectUtil.isNotEmpty(jsonData.getStatus()), FinancialClosurePeriod::getStatus, jsonData.getStatus()));
        return financialClosurePeriodList;
    }
}
