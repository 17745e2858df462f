/*
 * Manages supplier addresses with MyBatis-Plus lambda wrappers, and every wrapper here is scoped
 * by mdmSupplierId so it acts only on that supplier's rows. Default handling spans two calls.
 * defaultSupplierAddress resets the flag on all of a supplier's addresses before saving one, and
 * getSupplierAddressDefault looks up a flagged address other than a given one.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.SupplierAddressMapper;
import com.valsalin.mdm.dao.repository.SupplierAddressService;
import com.valsalin.mdm.model.entity.SupplierAddress;

import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SupplierAddressServiceImpl extends ServiceImpl<SupplierAddressMapper, SupplierAddress> implements SupplierAddressService {

    @Autowired
    private SupplierAddressMapper supplierAddressMapper;

    @Override
    public void removeSupplierAddress(Long mdmSupplierId) {
        this.remove(new QueryWrapper<SupplierAddress>().lambda()
                .eq(SupplierAddress::getMdmSupplierId, mdmSupplierId));
    }

    @Override
    public List<SupplierAddress> getSupplierAddressList(Long mdmSupplierId) {
        return this.list(new QueryWrapper<SupplierAddress>().lambda()
                .eq(SupplierAddress::getMdmSupplierId, mdmSupplierId));
    }

    /**
     * Both the supplier and the id must match, so an id belonging to another supplier yields null.
     * Passing false lets getOne return the first row rather than throw.
     */
    @Override
    public SupplierAddress getSupplierAddress(Long mdmSupplierId, Long id) {
        return this.getOne(new QueryWrapper<SupplierAddress>().lambda()
                .eq(SupplierAddress::getMdmSupplierId, mdmSupplierId)
                .eq(SupplierAddress::getId, id), false);
    }

    /**
     * The flags must be cleared before the save, which leaves the saved address as the supplier's
     * only default, provided the caller set its isDefault to 1. Saving first would let the reset
     * clear it again. The transaction undoes the reset if the save fails, and saveOrUpdate inserts
     * or updates depending on the entity's id.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void defaultSupplierAddress(Long mdmSupplierId, SupplierAddress supplierAddress) {
        this.update(new UpdateWrapper<SupplierAddress>().lambda()
                .eq(SupplierAddress::getMdmSupplierId, mdmSupplierId)
                .set(SupplierAddress::getIsDefault, 0));

        this.saveOrUpdate(supplierAddress);
    }

    /**
     * When addressId is null the ne condition is skipped, and any default address of the supplier
     * is returned. With an id, only another default qualifies: supplier 7 whose default is address
     * 3, queried with addressId 3, returns null.
     */
    @Override
    public SupplierAddress getSupplierAddressDefault(Long supplierId, Long addressId) {
        return this.getOne(new QueryWrapper<SupplierAddress>().lambda()
                .eq(SupplierAddress::getMdmSupplierId, supplierId)
                .eq(SupplierAddress::getIsDefault, 1)
                .ne(ObjectUtils.isNotEmpty(addressId), BaseDo::getId, addressId)

                , false);
    }

    /**
     * Because the supplier condition is also required, listed ids that belong to other suppliers
     * are not removed.
     */
    @Override
    public void deleteSupplierAddressList(List<Long> ids, Long mdmSupplierId) {
        this.remove(new QueryWrapper<SupplierAddress>().lambda()
                .eq(SupplierAddress::getMdmSupplierId, mdmSupplierId)
                .in(BaseDo::getId, ids));

    }
}
