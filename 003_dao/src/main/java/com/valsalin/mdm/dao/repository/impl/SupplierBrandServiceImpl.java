/*
 * Stores the links between suppliers and brands. Removals and listings are keyed by mdmSupplierId,
 * and reverse lookups go from a brand id, a list of brand ids or a brand name to the supplier
 * links that carry it.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.SupplierAddressMapper;
import com.valsalin.mdm.dao.mapper.mysql.SupplierBrandMapper;
import com.valsalin.mdm.dao.repository.SupplierBrandService;
import com.valsalin.mdm.model.entity.SupplierBrand;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SupplierBrandServiceImpl extends ServiceImpl<SupplierBrandMapper, SupplierBrand> implements SupplierBrandService {

    @Autowired
    private SupplierAddressMapper supplierAddressMapper;

    /**
     * Removes every brand link of the supplier in a single call.
     */
    @Override
    public void removeSupplierBrand(Long mdmSupplierId) {
        this.remove(new QueryWrapper<SupplierBrand>().lambda()
                .eq(SupplierBrand::getMdmSupplierId, mdmSupplierId));
    }

    @Override
    public List<SupplierBrand> getSupplierBrandList(Long mdmSupplierId) {
        return this.list(new QueryWrapper<SupplierBrand>().lambda()
                .eq(SupplierBrand::getMdmSupplierId, mdmSupplierId));
    }

    /**
     * Because the supplier id is also required, listed ids owned by another supplier stay in
     * place.
     */
    @Override
    public void deleteSupplierBrandList(List<Long> ids, Long mdmSupplierId) {
        this.remove(new QueryWrapper<SupplierBrand>().lambda()
                .in(BaseDo::getId, ids)
                .eq(SupplierBrand::getMdmSupplierId, mdmSupplierId)
        );

    }

    /**
     * Unlike querySupplierBrandByBrandName, neither brand-id lookup filters on isDelete, so rows
     * flagged otherwise are returned too.
     */
    @Override
    public List<SupplierBrand> querySupplierBrandList(Long brandId) {
        return this.list(new QueryWrapper<SupplierBrand>().lambda().eq(SupplierBrand::getPsBrandId, brandId));
    }

    @Override
    public List<SupplierBrand> querySupplierBrandList(List<Long> brandIds) {
        return this.list(new QueryWrapper<SupplierBrand>().lambda().in(SupplierBrand::getPsBrandId, brandIds));
    }

    /**
     * Only exact brand-name matches whose isDelete is 0 are returned.
     */
    @Override
    public List<SupplierBrand> querySupplierBrandByBrandName(String brandName) {
        return this.list(
                new QueryWrapper<SupplierBrand>().lambda()
                        .eq(SupplierBrand::getPsBrandName, brandName)
                        .eq(BaseDo::getIsDelete, 0)
        );
    }

}
