package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.SupplierInvoice;

import java.util.List;

/**
 * <p>
 * 开票信息
 * </p>
 *
 */
public interface SupplierInvoiceService extends IService<SupplierInvoice> {

    /**
     * 逻辑删除开票信息
     *
     * @param id
     */
    void removeSupplierInvoice(Long id);

    /**
     * 查询某个供应商下所有的开票信息
     *
     * @param supplierId
     * @return
     */
    List<SupplierInvoice> getSupplierInvoiceList(Long supplierId);

    /**
     * 查询某个供应商下开票信息
     *
     * @param id
     * @param supplierId
     * @return
     */
    SupplierInvoice getSupplierInvoice(Long id, Long supplierId);

    /**
     * 默认开票信息设置: 1 默认 0不默认
     *
     * @param type
     * @param supplierInvoiceVO
     */
    void defaultSupplierInvoice(Long type, SupplierInvoice supplierInvoiceVO);

    /**
     * 得到该供应商下的默认开票信息: 1 默认 0不默认
     *
     * @param supplierId
     * @return
     */
    SupplierInvoice getSupplierInvoiceDefault(Long supplierId);

    /**
     * Batch form of removeSupplierInvoice, which this interface documents as a logical delete. The
     * ids and supplierId together select the invoice rows to mark.
     */
    void deleteSupplierInvoiceList(List<Long> supplierInvoiceIds, Long supplierId);
}
