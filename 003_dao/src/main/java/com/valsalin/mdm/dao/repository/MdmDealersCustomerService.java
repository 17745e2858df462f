/*
 * Declares the service contract for dealer-customer relationship records. It covers batch status
 * updates and batch logical deletes by id list, and a lookup on the dealerId, customerId and
 * buyerNick combination that forms the unique key. It also has a customer-info update taking a
 * batch DTO and an app code, plus queries by condition and by id list.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.dealersCustomer.BatchRelationCustomerDTO;
import com.valsalin.mdm.model.dto.dealersCustomer.MdmDealersCustomerQueryDTO;
import com.valsalin.mdm.model.entity.MdmDealersCustomer;

import java.util.List;

/**
 * <p>
 * C-经销商客户关系表 服务类
 * </p>
 */
public interface MdmDealersCustomerService extends IService<MdmDealersCustomer> {


    /**
     * 批量更新经销商客户关系状态
     * @param ids
     * @param status
     * @return
     */
    int updateStatusByBatch(List<Long> ids, Integer status);

    int batchLogicDelete(List<Long> ids);

    /**
     * 获取经销商客户关系 判断唯一键
     * @param dealerId
     * @param customerId
     * @param buyerNick
     * @return
     */
    MdmDealersCustomer getOneByUniqueKey(Long dealerId, Long customerId,String buyerNick);

    /**
     * Takes the batch relation DTO together with appCode and returns an int.
     */
    int updateCustomerInfo(BatchRelationCustomerDTO relationCustomerDTO, String appCode);

    /**
     * All filters come from MdmDealersCustomerQueryDTO; queryByDealersCustomerId below fetches by
     * an id list instead.
     */
    List<MdmDealersCustomer> listByCondition(MdmDealersCustomerQueryDTO queryDTO);

    List<MdmDealersCustomer> queryByDealersCustomerId(List<Long> orderBelongDealersCustomerId);
}
