package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.SupplierContact;

import java.util.List;

/**
 * <p>
 * 联系人信息 服务类
 * </p>
 *
 */
public interface SupplierContactService extends IService<SupplierContact> {

    /**
     * 逻辑删除联系人信息
     *
     * @param id
     */
    void removeSupplierContact(Long id);

    /**
     * 查询某个供应商下所有的联系人信息
     *
     * @param supplierId
     * @return
     */
    List<SupplierContact> getSupplierContactList(Long supplierId);

    /**
     * 查询某个供应商下联系人信息
     *
     * @param id
     * @param supplierId
     * @return
     */
    SupplierContact getSupplierContact(Long id, Long supplierId);

    /**
     * 默认联系人信息设置: 1 默认 0不默认
     *
     * @param type
     * @param supplierContactVO
     */
    void defaultSupplierContact(Long type, SupplierContact supplierContactVO);

    /**
     * 得到该供应商下的默认联系人信息: 1 默认 0不默认
     *
     * @param supplierId
     * @return
     */
    SupplierContact getSupplierContactDefault(Long supplierId);

    /**
     * Batch form of removeSupplierContact. supplierId goes with the ids, so the deletion can be
     * scoped to that supplier's contacts rather than matching on id alone.
     */
    void deleteSupplierContactList(List<Long> supplierContactIds, Long supplierId);
}
