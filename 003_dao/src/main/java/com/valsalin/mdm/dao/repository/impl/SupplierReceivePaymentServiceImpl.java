/*
 * Reads and deletes supplier receive-payment rows through MyBatis-Plus's generic service, scoping
 * every query by the owning supplier id, so an id that belongs to another supplier matches
 * nothing. defaultSupplierReceivePayment clears the isDefault flag on all of a supplier's rows and
 * then writes the chosen row, both in one transaction that rolls back on any exception.
 * getSupplierReceivePaymentDefault then finds the row flagged 1.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.SupplierAddressMapper;
import com.valsalin.mdm.dao.mapper.mysql.SupplierReceivePaymentMapper;
import com.valsalin.mdm.dao.repository.SupplierReceivePaymentService;
import com.valsalin.mdm.model.entity.SupplierReceivePayment;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class SupplierReceivePaymentServiceImpl extends ServiceImpl<SupplierReceivePaymentMapper, SupplierReceivePayment> implements SupplierReceivePaymentService {

    @Autowired
    private SupplierAddressMapper supplierAddressMapper;

    @Override
    public void removeSupplierReceivePayment(Long supplierId) {
        super.remove(new QueryWrapper<SupplierReceivePayment>().lambda().eq(SupplierReceivePayment::getMdmSupplierId, supplierId));
    }

    @Override
    public List<SupplierReceivePayment> getSupplierReceivePaymentList(Long supplierId) {
        return super.list(new QueryWrapper<SupplierReceivePayment>().lambda().eq(SupplierReceivePayment::getMdmSupplierId, supplierId));
    }

    @Override
    public SupplierReceivePayment getSupplierReceivePayment(Long mdmSupplierId, Long id) {
        // Passing false makes getOne return the first match instead of throwing on several, and it
        // returns null when the id is not this supplier's.
        return super.getOne(new QueryWrapper<SupplierReceivePayment>().lambda().eq(SupplierReceivePayment::getMdmSupplierId, mdmSupplierId).eq(BaseDo::getId, id), false);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void defaultSupplierReceivePayment(Long mdmSupplierId, SupplierReceivePayment supplierReceivePayment) {
        // Example: supplier 3 has rows 10 (flag 1) and 11. This step sets both to 0, then
        // updateById writes row 11, so if row 11 carries flag 1 it becomes the only default.
        // Reversing the two steps would zero row 11 again.
        super.update(new UpdateWrapper<SupplierReceivePayment>().lambda().eq(SupplierReceivePayment::getMdmSupplierId, mdmSupplierId).set(SupplierReceivePayment::getIsDefault, 0));
        super.updateById(supplierReceivePayment);
    }

    @Override
    public SupplierReceivePayment getSupplierReceivePaymentDefault(Long mdmSupplierId) {
        return super.getOne(new QueryWrapper<SupplierReceivePayment>().lambda().eq(SupplierReceivePayment::getMdmSupplierId, mdmSupplierId).eq(SupplierReceivePayment::getIsDefault, 1), false);
    }

    @Override
    public void deleteSupplierReceivePaymentList(List<Long> ids, Long mdmSupplierId) {
        // Only ids owned by this supplier are removed; putting the in condition before the eq
        // condition does not change which rows match.
        super.remove(new QueryWrapper<SupplierReceivePayment>().lambda().in(BaseDo::getId, ids).eq(SupplierReceivePayment::getMdmSupplierId, mdmSupplierId));
    }
}
