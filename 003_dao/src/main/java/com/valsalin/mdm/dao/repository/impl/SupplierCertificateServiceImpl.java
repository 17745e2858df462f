/*
 * Keeps supplier certificate rows, listing and removing them by mdmSupplierId. Deleting selected
 * certificates is coupled with removing the related files through SupplierFileService in one
 * transaction.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.SupplierAddressMapper;
import com.valsalin.mdm.dao.mapper.mysql.SupplierCertificateMapper;
import com.valsalin.mdm.dao.repository.SupplierCertificateService;
import com.valsalin.mdm.dao.repository.SupplierFileService;
import com.valsalin.mdm.model.entity.SupplierCertificate;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service

public class SupplierCertificateServiceImpl extends ServiceImpl<SupplierCertificateMapper, SupplierCertificate> implements SupplierCertificateService {

    @Autowired
    private SupplierAddressMapper supplierAddressMapper;
    @Autowired
    private SupplierFileService supplierFileService;

    /**
     * Removes all certificates of the supplier but leaves file records alone, unlike
     * deleteSupplierAddressList.
     */
    @Override
    public void removeSupplierCertificate(Long mdmSupplierId) {
        this.remove(new QueryWrapper<SupplierCertificate>().lambda()
                .eq(SupplierCertificate::getMdmSupplierId, mdmSupplierId));
    }

    @Override
    public List<SupplierCertificate> getSupplierCertificateList(Long mdmSupplierId) {
        return this.list(new QueryWrapper<SupplierCertificate>().lambda()
                .eq(SupplierCertificate::getMdmSupplierId, mdmSupplierId));
    }

    /**
     * ids selects this supplier's certificate rows, while idList goes unchanged to the file
     * service's removeByIds. Both run in one transaction that rolls back on any exception, so a
     * failure while removing files also undoes the certificate removal.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteSupplierAddressList(List<Long> idList, List<Long> ids, Long mdmSupplierId) {
        this.remove(new QueryWrapper<SupplierCertificate>().lambda()
                .eq(SupplierCertificate::getMdmSupplierId, mdmSupplierId)
                .in(BaseDo::getId, ids));
        supplierFileService.removeByIds(idList);

    }


}
