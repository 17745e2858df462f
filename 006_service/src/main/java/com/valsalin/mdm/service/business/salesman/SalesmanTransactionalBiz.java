/*
 * Updates a salesman row and pushes the change to the customer side through the cus adapter, with
 * both steps inside one Spring transaction.
 */
package com.valsalin.mdm.service.business.salesman;

import com.valsalin.mdm.dao.repository.salesman.SalesmanService;
import com.valsalin.mdm.model.entity.causedept.CauseDept;
import com.valsalin.mdm.model.entity.salesman.Salesman;
import com.valsalin.mdm.service.adapter.org.cus.CusAdapter;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description 事务控制，修改业务员时同步更新客户侧的业务员信息
 */
@Service
@Slf4j
public class SalesmanTransactionalBiz {

    @Autowired
    private SalesmanService salesmanService;
    @Autowired
    private CusAdapter cusAdapter;

    @Transactional
    public void updateBatch(Salesman updateSalesman, CauseDept causeDept) {
        try {
            salesmanService.updateById(updateSalesman);
            //同步更新客户侧业务员信息
            cusAdapter.updateSalesmanInfo(updateSalesman.getId(), causeDept);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e.getMessage());
        }
    }
}
