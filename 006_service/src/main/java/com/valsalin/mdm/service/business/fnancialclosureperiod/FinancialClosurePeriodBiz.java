/*
 * Manages finance closure periods (财务封账期), date ranges that must not overlap, of which only one at
 * a time is left enabled. Saving checks overlap and start-before-end order, then either inserts
 * with a generated id or updates. Deleting is allowed only for periods that have never been
 * enabled, and enabling one period stops every other enabled period in the same service call.
 */
package com.valsalin.mdm.service.business.fnancialclosureperiod;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.dao.repository.FinancialClosurePeriodService;
import com.valsalin.mdm.model.dto.fnancialclosureperiod.FinancialClosurePeriodDTO;
import com.valsalin.mdm.model.entity.FinancialClosurePeriod;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.ps.model.dto.enums.StatusEnums;

import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.ObjectUtils;

/**
 * <p>
 * com.valsalin.mdm.service.business.fnancialclosureperiod
 * </p>
 *
 * @desc: 财务封账期
 **/
@Service
public class FinancialClosurePeriodBiz {

    @Autowired
    private FinancialClosurePeriodService financialClosurePeriodService;

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    public Long saveFinancialClosurePeriod(FinancialClosurePeriodDTO jsonData) {
        // Two ranges overlap when each starts on or before the other's end; for example, an
        // existing 1–10 and a new 8–12 match because 10 ≥ 8 and 1 ≤ 12. When an id is given, the
        // record is excluded so it does not clash with itself during an edit. Ranges that only
        // touch on a shared day count as overlapping.
        List<FinancialClosurePeriod> financialClosurePeriods = financialClosurePeriodService.list(new QueryWrapper<FinancialClosurePeriod>().lambda()
                .ge(FinancialClosurePeriod::getClosureDateEnd, jsonData.getClosureDateStart()).le(FinancialClosurePeriod::getClosureDateStart, jsonData.getClosureDateEnd())
                .ne(!ObjectUtils.isEmpty(jsonData.getId()), FinancialClosurePeriod::getId, jsonData.getId()));
        Assert.isTrue(CollectionUtil.isEmpty(financialClosurePeriods), "封账日期重叠！");
        // Runs after the overlap query, so a reversed range with an overlap is reported as an
        // overlap rather than as invalid dates.
        checkTime(jsonData.getClosureDateStart(), jsonData.getClosureDateEnd());
        FinancialClosurePeriod financialClosurePeriod = new FinancialClosurePeriod();
        BeanConvertUtil.copyProperties(jsonData,financialClosurePeriod);
        // An empty id means insert, with a new sequence id and the insert audit values. Otherwise
        // the given id is updated.
        if (ObjectUtils.isEmpty(jsonData.getId())) {
            financialClosurePeriod.setId(idSequenceGenerator.generateId(FinancialClosurePeriod.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(financialClosurePeriod);
        } else {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(financialClosurePeriod);
        }
        financialClosurePeriodService.saveOrUpdate(financialClosurePeriod);
        return financialClosurePeriod.getId();
    }

    private void checkTime(String timeStart, String timeEnd) {
        // DateUtil.compare returns a value ≤ 0 when the start is on or before the end, so a
        // single-day period (start equal to end) passes.
        int effectiveTime = DateUtil.compare(DateUtil.parseDate(timeStart), DateUtil.parseDate(timeEnd));
        Assert.isTrue(effectiveTime <= 0, "请选择有效的时间！");
    }

    public void deleteFinancialClosurePeriod(FinancialClosurePeriodDTO jsonData) {
        Assert.isTrue(CollectionUtil.isNotEmpty(jsonData.getIds()), "财务封账期id不能为空！");
        List<FinancialClosurePeriod> financialClosurePeriods = financialClosurePeriodService.listByIds(jsonData.getIds());
        // Equal sizes show that every requested id exists, and the checks all run before anything
        // is removed.
        Assert.isTrue(financialClosurePeriods.size() == jsonData.getIds().size(), "财务封账期不存在！");
        financialClosurePeriods.forEach(financialClosurePeriod -> {
            // Every listed period must be in the not-enabled status, so one enabled or stopped
            // period in the batch blocks the whole delete.
            Assert.isTrue(financialClosurePeriod.getStatus().equals(StatusEnums.NOT_ENABLED.getCode().toString()), "封账期状态为“未开启”时，才可以删除！");
        });
        financialClosurePeriodService.removeByIds(jsonData.getIds());
    }

    public void updateFinancialClosurePeriod(FinancialClosurePeriodDTO jsonData, String operateType) {
        Assert.notNull(operateType, "类型不能为空！");
        FinancialClosurePeriod financialClosurePeriod = financialClosurePeriodService.getById(jsonData.getId());
        Assert.notNull(financialClosurePeriod, "财务封账期不存在！");
        // The audit values are set before the status change. An unrecognised operateType still
        // saves the record with only these values updated and an empty list.
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(financialClosurePeriod);
        List<FinancialClosurePeriod> financialClosurePeriodsList = new LinkedList<>();
        if (operateType.equals("enable")) {
            // Any status other than enabled may be enabled. Because the target is not enabled yet,
            // the query below cannot return it.
            Assert.isTrue(!financialClosurePeriod.getStatus().equals(StatusEnums.ENABLED.getCode().toString()), "公司状态为“未开启/关闭”时，才可以开启！");
            financialClosurePeriod.setStatus(StatusEnums.ENABLED.getCode().toString());
            financialClosurePeriodsList = financialClosurePeriodService.list(new QueryWrapper<FinancialClosurePeriod>().lambda()
                    .eq(FinancialClosurePeriod::getStatus, StatusEnums.ENABLED.getCode().toString()));
            // Every other enabled period is switched to stopped, so at most one period stays
            // enabled after this call.
            financialClosurePeriodsList.forEach(financialClosurePeriods -> {
                financialClosurePeriods.setStatus(StatusEnums.STOP_USING.getCode().toString());
            });
        }
        if (operateType.equals("disable")) {
            Assert.isTrue(financialClosurePeriod.getStatus().equals(StatusEnums.ENABLED.getCode().toString()), "公司状态为“开启”时，才可以关闭！");
            financialClosurePeriod.setStatus(StatusEnums.STOP_USING.getCode().toString());
        }
        // The stopped periods and the target go to the service together; for "disable" the list is
        // empty.
        financialClosurePeriodService.updateFinancialClosurePeriod(financialClosurePeriodsList, financialClosurePeriod);
    }

    public List<FinancialClosurePeriod> queryFinancialClosurePeriodList(FinancialClosurePeriodDTO jsonData) {
        return financialClosurePeriodService.queryFinancialClosurePeriodList(jsonData);
    }
}
