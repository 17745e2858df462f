/*
 * Reads and deletes supplier contact rows through MyBatis-Plus's generic service, filtering every
 * query by the owning supplier id, so an id that belongs to another supplier matches nothing. The
 * default pair works on the isDefault flag. defaultSupplierContact resets the flag to 0 for all of
 * a supplier's contacts before it writes the chosen row, and getSupplierContactDefault reads back
 * the row flagged 1.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.SupplierAddressMapper;
import com.valsalin.mdm.dao.mapper.mysql.SupplierContactMapper;
import com.valsalin.mdm.dao.repository.SupplierContactService;
import com.valsalin.mdm.model.entity.SupplierContact;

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
public class SupplierContactServiceImpl extends ServiceImpl<SupplierContactMapper, SupplierContact> implements SupplierContactService {

    @Autowired
    private SupplierAddressMapper supplierAddressMapper;

    @Override
    public void removeSupplierContact(Long supplierId) {
        super.remove(new QueryWrapper<SupplierContact>().lambda().eq(SupplierContact::getMdmSupplierId, supplierId));
    }

    @Override
    public List<SupplierContact> getSupplierContactList(Long supplierId) {
        return super.list(new QueryWrapper<SupplierContact>().lambda().eq(SupplierContact::getMdmSupplierId, supplierId));
    }

    @Override
    public SupplierContact getSupplierContact(Long mdmSupplierId, Long id) {
        // Passing false makes getOne return the first match instead of throwing when several rows
        // match, and it returns null when none do.
        return super.getOne(new QueryWrapper<SupplierContact>().lambda().eq(SupplierContact::getMdmSupplierId, mdmSupplierId).eq(BaseDo::getId, id), false);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void defaultSupplierContact(Long mdmSupplierId, SupplierContact supplierContact) {
        // The reset must run before updateById, or it would zero the row that was just written.
        // Example: supplier 7 has default contact 1, and contact 2 is passed carrying isDefault 1;
        // afterwards only contact 2 is flagged. One transaction covers both statements, so a
        // failed write also undoes the reset.
        super.update(new UpdateWrapper<SupplierContact>().lambda().eq(SupplierContact::getMdmSupplierId, mdmSupplierId).set(SupplierContact::getIsDefault, 0));
        // This matches on the entity's id alone, so the caller must pass a contact that belongs to
        // this supplier.
        super.updateById(supplierContact);

    }

    @Override
    public SupplierContact getSupplierContactDefault(Long mdmSupplierId) {
        return super.getOne(new QueryWrapper<SupplierContact>().lambda().eq(SupplierContact::getMdmSupplierId, mdmSupplierId).eq(SupplierContact::getIsDefault, 1), false);
    }

    @Override
    public void deleteSupplierContactList(List<Long> ids, Long mdmSupplierId) {
        super.remove(new QueryWrapper<SupplierContact>().lambda().eq(SupplierContact::getMdmSupplierId, mdmSupplierId).in(BaseDo::getId, ids));
    }
}
