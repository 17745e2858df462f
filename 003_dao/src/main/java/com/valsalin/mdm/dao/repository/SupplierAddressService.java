package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.SupplierAddress;

import java.util.List;

/**
 * <p>
 * 地址信息 服务类
 * </p>
 */
public interface SupplierAddressService extends IService<SupplierAddress> {

    /**
     * 逻辑删除地址信息
     *
     * @param id
     */
    void removeSupplierAddress(Long id);

    /**
     * 查询某个供应商下所有的地址信息
     *
     * @param supplierId
     * @return
     */
    List<SupplierAddress> getSupplierAddressList(Long supplierId);

    /**
     * 查询某个供应商下地址信息
     *
     * @param id
     * @param supplierId
     * @return
     */
    SupplierAddress getSupplierAddress(Long id, Long supplierId);

    /**
     * 默认地址信息设置: 1 默认 0不默认
     *
     * @param type
     * @param supplierAddressVO
     */
    void defaultSupplierAddress(Long type, SupplierAddress supplierAddressVO);

    /**
     * 得到该供应商下的默认地址信息: 1 默认 0不默认
     *
     * @param supplierId
     * @param type
     * @return
     */
    SupplierAddress getSupplierAddressDefault(Long supplierId, Long type);

    /**
     * Logical delete of the listed address ids. supplierId is passed with them, so the deletion
     * can be scoped to that supplier's addresses. The contact, invoice and receive-payment
     * services follow the same pattern.
     */
    void deleteSupplierAddressList(List<Long> supplierAddressIds, Long supplierId);
}
