/*
 * Reads and deletes supplier invoice rows through MyBatis-Plus's generic service, scoping every
 * query by the owning supplier id. defaultSupplierInvoice and getSupplierInvoiceDefault work
 * together over the isDefault flag. The first resets the flag to 0 on all of a supplier's invoices
 * and then writes the chosen row inside one transaction, and the second reads the row flagged 1.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.SupplierInvoiceMapper;
import com.valsalin.mdm.dao.repository.SupplierInvoiceService;
import com.valsalin.mdm.model.entity.SupplierInvoice;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class SupplierInvoiceServiceImpl extends ServiceImpl<SupplierInvoiceMapper, SupplierInvoice> implements SupplierInvoiceService {

    @Override
    public void removeSupplierInvoice(Long supplierId) {
        super.remove(new QueryWrapper<SupplierInvoice>().lambda().eq(SupplierInvoice::getMdmSupplierId, supplierId));
    }

    @Override
    public List<SupplierInvoice> getSupplierInvoiceList(Long supplierId) {
        return super.list(new QueryWrapper<SupplierInvoice>().lambda().eq(SupplierInvoice::getMdmSupplierId, supplierId));
    }

    @Override
    public SupplierInvoice getSupplierInvoice(Long mdmSupplierId, Long id) {
        return super.getOne(new QueryWrapper<SupplierInvoice>().lambda().eq(SupplierInvoice::getMdmSupplierId, mdmSupplierId).eq(BaseDo::getId, id), false);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void defaultSupplierInvoice(Long mdmSupplierId, SupplierInvoice supplierInvoice) {
        // Resetting first keeps the bulk update from zeroing the chosen row. updateById matches on
        // the entity's id only, and the new flag is whatever that entity carries.
        super.update(new UpdateWrapper<SupplierInvoice>().lambda().eq(SupplierInvoice::getMdmSupplierId, mdmSupplierId).set(SupplierInvoice::getIsDefault, 0));
        super.updateById(supplierInvoice);
    }

    @Override
    public SupplierInvoice getSupplierInvoiceDefault(Long mdmSupplierId) {
        // This one-argument getOne throws when more than one row is flagged, unlike the contact
        // and payment lookups that pass false. It therefore relies on each supplier having at most
        // one default invoice.
        return super.getOne(new QueryWrapper<SupplierInvoice>().lambda().eq(SupplierInvoice::getMdmSupplierId, mdmSupplierId).eq(SupplierInvoice::getIsDefault, 1));
    }

    @Override
    public void deleteSupplierInvoiceList(List<Long> ids, Long mdmSupplierId) {
        super.remove(new QueryWrapper<SupplierInvoice>().lambda().eq(SupplierInvoice::getMdmSupplierId, mdmSupplierId).in(BaseDo::getId, ids));
    }
}
