package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.SupplierCertificate;

import java.util.List;

/**
 * <p>
 * 资质证书信息
 * </p>
 *
 */
public interface SupplierCertificateService extends IService<SupplierCertificate> {

    /**
     * 逻辑删除
     *
     * @param id
     */
    void removeSupplierCertificate(Long id);

    /**
     * 查询供应商下的资质证书信息
     *
     * @param supplierId
     * @return
     */
    List<SupplierCertificate> getSupplierCertificateList(Long supplierId);

    /***
     * 逻辑删除该供应商下的资质证书
     *
     * @param supplierCertificateIds
     * @param fileIds
     * @param supplierId
     */
    void deleteSupplierAddressList(List<Long> supplierCertificateIds, List<Long> fileIds, Long supplierId);
}
