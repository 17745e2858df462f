package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.SupplierBrand;

import java.util.List;

/**
 * <p>
 * 品牌信息
 * </p>
 */
public interface SupplierBrandService extends IService<SupplierBrand> {

    /**
     * 逻辑删除该品牌信息
     *
     * @param id
     */
    void removeSupplierBrand(Long id);

    /**
     * 查询该供应商下所有品牌信息
     *
     * @param supplierId
     * @return
     */
    List<SupplierBrand> getSupplierBrandList(Long supplierId);

    /***
     * 逻辑删除该供应下的合作品牌
     *
     * @param supplierBrandIds
     * @param supplierId
     */
    void deleteSupplierBrandList(List<Long> supplierBrandIds, Long supplierId);

    /**
     * 查询该供应商下的品牌信息
     *
     * @param supplierId
     * @return
     */
    List<SupplierBrand> querySupplierBrandList(Long supplierId);

    /**
     * 查询该供应商集合下的品牌信息
     *
     * @param supplierIds
     * @return
     */
    List<SupplierBrand> querySupplierBrandList(List<Long> supplierIds);

    /**
     * 根据品牌名称查询供应商信息
     * @param brandCHName
     * @return
     */
    List<SupplierBrand> querySupplierBrandByBrandName(String brandCHName);
}
