/*
 * Declares the service contract for month-end closing days. It adds a reorder update that takes
 * the full period list together with one record, plus a list query filtered by
 * FinancialClosurePeriodDTO.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.fnancialclosureperiod.FinancialClosurePeriodDTO;
import com.valsalin.mdm.model.entity.FinancialClosurePeriod;

import java.util.List;

/**
 * <p>
 * MDM-月结结算日表 服务类
 * </p>
 */
public interface FinancialClosurePeriodService extends IService<FinancialClosurePeriod> {

    /**
     * 根据公司id修改顺序
     * @param financialClosurePeriodList
     * @param byId
     */
    void updateFinancialClosurePeriod(List<FinancialClosurePeriod> financialClosurePeriodList, FinancialClosurePeriod byId);

    List<FinancialClosurePeriod> queryFinancialClosurePeriodList(FinancialClosurePeriodDTO dto);
}
