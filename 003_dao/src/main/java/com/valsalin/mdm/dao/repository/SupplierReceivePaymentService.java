package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.SupplierReceivePayment;

import java.util.List;

/**
 * <p>
 * 收款信息
 * </p>
 */
public interface SupplierReceivePaymentService extends IService<SupplierReceivePayment> {

    /**
     * 逻辑删除收款信息
     *
     * @param id
     */
    void removeSupplierReceivePayment(Long id);

    /**
     * 查询某个供应商下所有的收款信息
     *
     * @param supplierId
     * @return
     */
    List<SupplierReceivePayment> getSupplierReceivePaymentList(Long supplierId);

    /**
     * 查询某个供应商下收款信息
     *
     * @param id
     * @param supplierId
     * @return
     */
    SupplierReceivePayment getSupplierReceivePayment(Long id, Long supplierId);

    /**
     * 默认收款信息设置: 1 默认 0不默认
     *
     * @param type
     * @param supplierReceivePaymentVO
     */
    void defaultSupplierReceivePayment(Long type, SupplierReceivePayment supplierReceivePaymentVO);

    /**
     * 得到该供应商下的默认收款信息: 1 默认 0不默认
     *
     * @param supplierId
     * @return
     */
    SupplierReceivePayment getSupplierReceivePaymentDefault(Long supplierId);

    /**
     * Batch form of removeSupplierReceivePayment, a logical delete. Unlike the single-id remove,
     * it also takes supplierId, pairing the receive-payment ids with their owning supplier.
     */
    void deleteSupplierReceivePaymentList(List<Long> supplierReceivePaymentIds, Long supplierId);
}
