/*
 * Declares the service contract for expense-object names. It offers a lookup by company id and
 * name plus two list queries, one by status DTO and one by id list.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.expensename.ExpenseNameStatusDTO;
import com.valsalin.mdm.model.entity.ExpenseName;

import java.util.List;

/**
 * <p>
 * A-费用对象名称表 服务类
 * </p>
 */
public interface ExpenseNameService extends IService<ExpenseName> {

    /**
     * 获取费用对象名称
     * @param customerId 公司id
     * @param customerName 费用对象名称
     * @return
     */
    ExpenseName getExpenseName(Long customerId, String customerName);

    List<ExpenseName> queryExpenseNameList(ExpenseNameStatusDTO dto);

    List<ExpenseName> queryDyExpenseNameIds(List<Long> ids);
}
