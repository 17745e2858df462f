/*
 * Maintains expense-name records. saveExpenseName inserts when the request has no id and edits
 * otherwise; both branches enforce unique names and end in one saveOrUpdate. New records get a
 * generated id, a sequence code from getExpenseNameCode and the not-enabled status. Enable and
 * disable move records between statuses, and deletion is soft and only allowed while a record was
 * never enabled. Each write records an InnerLog entry against table mdm_expense_name. The query
 * methods convert entities to ExpenseNameVO.
 */
package com.valsalin.mdm.service.business.expensename;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.DistributedSequenceGenerator;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.sequence.model.CycleType;
import com.valsalin.framework.sequence.model.SequenceInfo;
import com.valsalin.mdm.api.model.vo.expensename.ExpenseNameVO;
import com.valsalin.mdm.dao.repository.ExpenseNameService;
import com.valsalin.mdm.model.dto.expensename.ExpenseNameDTO;
import com.valsalin.mdm.model.dto.expensename.ExpenseNameStatusDTO;
import com.valsalin.mdm.model.entity.ExpenseName;
import com.valsalin.mdm.service.enums.StatusEnum;
import com.valsalin.mdm.service.enums.expensename.InitialDataEnum;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.ps.model.dto.enums.IsDeleteEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 费用名称
 */
@Service
public class ExpenseNameBiz {

    @Autowired
    private ExpenseNameService expenseNameService;

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private DistributedSequenceGenerator distributedSequenceGenerator;

    /**
     * 新增或者编辑费用
     */
    @LogAnnotation
    public Long saveExpenseName(ApiRequest<ExpenseNameDTO> apiRequest) {
        // The entity is filled from the request in both branches, not from the stored row, so the
        // saved values are exactly what the caller sent.
        ExpenseName expenseName = new ExpenseName();
        //新增
        if (ObjectUtils.isEmpty(apiRequest.getJsonData().getId())) {
            // Duplicate check on the trimmed name only; any existing match rejects the insert.
            ExpenseName getExpenseName = expenseNameService.getExpenseName(null, apiRequest.getJsonData().getExpenseName().trim());
            Assert.isTrue(getExpenseName == null, "费用名称已存在！");
            BeanUtils.copyProperties(apiRequest.getJsonData(), expenseName);
            // copyProperties copied the untrimmed name, so it is overwritten here. This must come
            // after the copy or the trim is lost.
            expenseName.setExpenseName(apiRequest.getJsonData().getExpenseName().trim());
            // The id is assigned before logging so the log entry and the returned value carry it.
            expenseName.setId(idSequenceGenerator.generateId(ExpenseName.class));
            expenseName.setExpenseCode(getExpenseNameCode());
            // New records start as not enabled, the only status deleteExpenseName accepts.
            expenseName.setStatus(StatusEnum.NOT_ENABLED.getCode());
            baseDaoInitialService.initialInsertBaseDaoSystemValue(expenseName);
            InnerLog.addLog(expenseName.getId(), "费用名称新增", "mdm_expense_name", "", "新增");
        } else {
            //编辑
            ExpenseName getExpenseName = expenseNameService.getExpenseName(apiRequest.getJsonData().getId(), null);
            Assert.notNull(getExpenseName, "该费用名称不存在！");

            /**
             * 初始化数据的费用名称和应收付不可修改
             */
            if (getExpenseName.getExpenseName().equals(InitialDataEnum.RECEIVABLE_PAYMENT.getDesc()) || getExpenseName.getExpenseName().equals(InitialDataEnum.RECEIVABLE_DELIVERY_SERVICE_FEE.getDesc()) ||
                    getExpenseName.getExpenseName().equals(InitialDataEnum.PAYABLE_PAYMENT.getDesc()) || getExpenseName.getExpenseName().equals(InitialDataEnum.PAYABLE_DELIVERY_SERVICE_FEE.getDesc())) {
                // The request name is compared untrimmed. Sending "X " for a protected record
                // named "X" fails here even though the trimmed value would match.
                Assert.isTrue(getExpenseName.getExpenseName().equals(apiRequest.getJsonData().getExpenseName()), "初始化数据费用名称不可修改！");
                Assert.isTrue(getExpenseName.getReceivePayment().equals(apiRequest.getJsonData().getReceivePayment()), "初始化数据应收付不可修改！");
            }

            ExpenseName sameNameExpense = expenseNameService.getExpenseName(null, apiRequest.getJsonData().getExpenseName().trim());
            // A record with the same name passes only if it is the record being edited. Editing id
            // 5 while keeping its own name finds row 5 and passes; taking the name of id 7 fails.
            Assert.isTrue(sameNameExpense == null || sameNameExpense.getId().equals(apiRequest.getJsonData().getId()), "费用名称已存在！");

            BeanUtils.copyProperties(apiRequest.getJsonData(), expenseName);
            expenseName.setExpenseName(apiRequest.getJsonData().getExpenseName().trim());
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(expenseName);
            InnerLog.addLog(expenseName.getId(), "费用名称编辑", "mdm_expense_name", "", "编辑");
        }
        // Both branches have set an id, so saveOrUpdate resolves insert versus update by whether a
        // row with that id exists.
        expenseNameService.saveOrUpdate(expenseName);
        return expenseName.getId();
    }

    /**
     * 费用名称分布式序列
     */
    private String getExpenseNameCode() {
        SequenceInfo sequenceInfo = new SequenceInfo();
        //费用名称编码：FY + 年月 + 4位流水号
        sequenceInfo.setSequenceRegex("FY[[${#dates.format(new java.util.Date(),'yyyyMM')}]][[${#numbers.formatInteger(sn,4)}]]");
        sequenceInfo.setName("mdm_expense_name");
        sequenceInfo.setIncrementNumber(1L);
        sequenceInfo.setMaxNo(9999L);
        sequenceInfo.setStartNumber(1L);
        sequenceInfo.setCycleType(CycleType.YEAR.toString());
        return distributedSequenceGenerator.buildSequence(sequenceInfo, null, false);
    }

    /**
     * 根据id启用/停用费用名称
     */
    @LogAnnotation
    public void updateStatusExpenseName(ExpenseNameStatusDTO expenseNameStatusDTO, String type) {
        // Both a non-empty id list and a type are required before anything is loaded.
        Assert.isTrue(CollectionUtil.isNotEmpty(expenseNameStatusDTO.getIds()), "费用名称id不能为空！");
        Assert.notNull(type, "类型不能为空！");

        List<ExpenseName> expenseNameList = expenseNameService.list(new QueryWrapper<ExpenseName>().lambda().in(BaseDo::getId, expenseNameStatusDTO.getIds()).
                eq(BaseDo::getIsDelete, 0));
        // Only non-deleted rows are loaded, so any missing or deleted id fails. A repeated id also
        // fails: ids [3,3] load one row, and 2 ≠ 1.
        Assert.isTrue(expenseNameStatusDTO.getIds().size() == expenseNameList.size(), "费用名称不存在！");

        for (ExpenseName expenseName : expenseNameList) {
            // A sparse entity carrying only the id, system values and status is written, rather
            // than the loaded row.
            ExpenseName getExpenseName = new ExpenseName();
            getExpenseName.setId(expenseName.getId());
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(getExpenseName);
            // A type other than "enable" or "disable" sets no status, but updateById still runs
            // with the system values.
            if (type.equals("enable")) {
                // Enabling is allowed from any status except enabled, including stopped.
                Assert.isTrue(!expenseName.getStatus().equals(StatusEnums.ENABLED.getCode().toString()), "费用名称状态为“未启用/停用”时，才可以启用！");
                getExpenseName.setStatus(StatusEnums.ENABLED.getCode().toString());
                InnerLog.addLog(expenseName.getId(), "费用名称启用", "mdm_expense_name", "", "启用");
            }
            if (type.equals("disable")) {
                // Disabling requires the enabled status and moves the record to STOP_USING.
                Assert.isTrue(expenseName.getStatus().equals(StatusEnums.ENABLED.getCode().toString()), "费用名称状态为“启用”时，才可以停用！");
                getExpenseName.setStatus(StatusEnums.STOP_USING.getCode().toString());
                InnerLog.addLog(expenseName.getId(), "费用名称停用", "mdm_expense_name", "", "停用");
            }
            expenseNameService.updateById(getExpenseName);
        }
    }

    /**
     * 根据id删除费用名称
     */
    @LogAnnotation
    public void deleteExpenseName(ExpenseNameStatusDTO expenseNameStatusDTO) {
        Assert.isTrue(CollectionUtil.isNotEmpty(expenseNameStatusDTO.getIds()), "费用名称id不能为空！");
        List<ExpenseName> expenseNames = new ArrayList<>();
        // Every id is checked before anything is written. A failing id stops the loop, and no row
        // of this call has been updated yet.
        expenseNameStatusDTO.getIds().forEach(id -> {
            ExpenseName expenseName = expenseNameService.getExpenseName(id, null);
            Assert.notNull(expenseName, "费用名称不存在！");
            // Only never-enabled records can be deleted. A stopped record fails here because its
            // status is STOP_USING.
            Assert.isTrue(expenseName.getStatus().equals(StatusEnum.NOT_ENABLED.getCode()), "费用名称状态为“未启用”时，才可以删除！");
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(expenseName);
            // Deletion is soft: the row is kept and flagged through isDelete, which the other
            // queries in this class filter on.
            expenseName.setIsDelete(IsDeleteEnums.YES.getCode());
            InnerLog.addLog(id, "费用名称删除", "mdm_expense_name", "", "删除");
            expenseNames.add(expenseName);
        });
        // All flagged rows are written together in one batch after every id has passed.
        expenseNameService.updateBatchById(expenseNames);
    }

    /**
     * 费用名称查询
     */
    public List<ExpenseNameVO> queryExpenseNameList(ExpenseNameStatusDTO expenseNameStatusDTO) {

        // Filtering is done entirely by the repository query; this method only maps the rows to
        // VOs.
        List<ExpenseName> expenseNames = expenseNameService.queryExpenseNameList(expenseNameStatusDTO);
        return BeanConvertUtil.convertList(expenseNames, ExpenseNameVO.class);
    }


    /**
     * 查询费用名称明细
     */
    public ExpenseNameVO queryExpenseNameDetail(ExpenseNameDTO expenseNameDTO) {
        Assert.notNull(expenseNameDTO.getId(), "费用id不能为空！");
        ExpenseName getExpenseName = expenseNameService.getExpenseName(expenseNameDTO.getId(), null);
        ExpenseNameVO expenseNameVO = new ExpenseNameVO();
        // A missing record yields an empty VO instead of null.
        if (ObjectUtils.isNotEmpty(getExpenseName)) {
            BeanUtils.copyProperties(getExpenseName, expenseNameVO);
        }
        return expenseNameVO;
    }

    /**
     * 根据ids查询费用名称
     */
    public List<ExpenseNameVO> queryDyExpenseNameIds(ExpenseNameStatusDTO expenseNameStatusDTO) {
        // An empty id list is rejected before the repository query runs.
        Assert.notEmpty(expenseNameStatusDTO.getIds(), "费用id不能为空！");
        List<ExpenseName> expenseNames = expenseNameService.queryDyExpenseNameIds(expenseNameStatusDTO.getIds());
        return BeanConvertUtil.convertList(expenseNames, ExpenseNameVO.class);
    }

    /**
     * 根据费用名称查询
     */
    public ExpenseNameVO queryExpenseNameByName(ExpenseNameStatusDTO expenseNameStatusDTO) {
        Assert.isTrue(StringUtils.isNotEmpty(expenseNameStatusDTO.getExpenseName()), "费用名称不能为空！");
        LambdaQueryWrapper<ExpenseName> queryWrapper = new LambdaQueryWrapper<>();
        // The name is matched exactly as given, without the trim that saveExpenseName applies.
        queryWrapper.eq(ExpenseName::getExpenseName, expenseNameStatusDTO.getExpenseName()).eq(BaseDo::getIsDelete, 0);
        // Deleted rows are excluded. selectOne throws if more than one active row has this name.
        ExpenseName expenseName = expenseNameService.getBaseMapper().selectOne(queryWrapper);
        if (expenseName != null) {
            ExpenseNameVO expenseNameVO = new ExpenseNameVO();
            BeanConvertUtil.copyProperties(expenseName, expenseNameVO);
            return expenseNameVO;
        }
        // Null when no active record has that name.
        return null;
    }

}
