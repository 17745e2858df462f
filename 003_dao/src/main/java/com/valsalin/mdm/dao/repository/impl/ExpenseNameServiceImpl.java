/*
 * Looks up ExpenseName rows through MyBatis-Plus lambda wrappers, always restricted to is_delete 0
 * and, for the list queries, status 2, with other conditions added only when the caller supplies a
 * value.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.ExpenseNameMapper;
import com.valsalin.mdm.dao.repository.ExpenseNameService;
import com.valsalin.mdm.model.dto.expensename.ExpenseNameStatusDTO;
import com.valsalin.mdm.model.entity.ExpenseName;

import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class ExpenseNameServiceImpl extends ServiceImpl<ExpenseNameMapper, ExpenseName> implements ExpenseNameService {

    /**
     * Name and id are both optional; if both are missing only is_delete 0 remains, and getOne with
     * false returns the first such row rather than throwing.
     */
    @Override
    public ExpenseName getExpenseName(Long id, String expenseName) {
        return this.getOne(new QueryWrapper<ExpenseName>().lambda()
                .eq(StringUtils.isNotBlank(expenseName), ExpenseName::getExpenseName, expenseName)
                .eq(ObjectUtils.isNotEmpty(id), ExpenseName::getId, id)
                .eq(BaseDo::getIsDelete, 0)
        ,false);
    }

    /**
     * The expense name is an exact match, not LIKE; receivePayment narrows the result only when
     * not blank, and dto must not be null.
     */
    @Override
    public List<ExpenseName> queryExpenseNameList(ExpenseNameStatusDTO dto) {
        List<ExpenseName> expenseNameList = this.list(new QueryWrapper<ExpenseName>().lambda()
                .eq(StringUtils.isNotBlank(dto.getExpenseName()),ExpenseName::getExpenseName,dto.getExpenseName())
                .eq(ExpenseName::getIsDelete,0)
                .eq(ExpenseName::getStatus,2)
                .eq(StringUtils.isNotBlank(dto.getReceivePayment()),ExpenseName::getReceivePayment,dto.getReceivePayment()));
        return expenseNameList;
    }

    /**
     * The IN condition is applied whatever the list holds; ids that are missing, deleted or not at
     * status 2 are simply absent from the result.
     */
    @Override
    public List<ExpenseName> queryDyExpenseNameIds(List<Long> ids) {
        List<ExpenseName> expenseName= this.list(new QueryWrapper<ExpenseName>().lambda()
                .in(ExpenseName::getId,ids)
                .eq(ExpenseName::getIsDelete,0)
                .eq(ExpenseName::getStatus,2));
        return expenseName;
    }
}
