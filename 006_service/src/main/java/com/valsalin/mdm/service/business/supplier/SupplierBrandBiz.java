/*
 * Handles the brands linked to a supplier. It validates brand DTOs against the brand list returned
 * by PsAdapter, converts DTOs into SupplierBrand entities stamped with the supplier id, and reads
 * or deletes links through SupplierBrandService. It can also go from a brand id to the suppliers
 * linked to it, and passes the optional supply-nature filter on to SupplierService.
 */
package com.valsalin.mdm.service.business.supplier;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.supplier.SupplierVO;
import com.valsalin.mdm.dao.repository.SupplierBrandService;
import com.valsalin.mdm.dao.repository.SupplierService;
import com.valsalin.mdm.model.dto.supplier.SupplierBrandDTO;
import com.valsalin.mdm.model.entity.Supplier;
import com.valsalin.mdm.model.entity.SupplierBrand;
import com.valsalin.mdm.service.adapter.org.ps.PsAdapter;
import com.valsalin.mdm.service.enums.SupplierExportParamEnums;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.ps.api.model.vo.BrandVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SupplierBrandBiz {

    private static final Logger log = LoggerFactory.getLogger(SupplierBrandBiz.class);

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private PsAdapter psAdapter;

    @Autowired
    private SupplierBrandService supplierBrandService;

    @Autowired
    private SupplierService supplierService;

    /**
     * Builds unsaved SupplierBrand entities for supplier `id`. The id test uses the entity after
     * copying, so a DTO with an id keeps it and only gets update system values. A DTO without an
     * id gets a generated id and insert system values.
     */
    public List<SupplierBrand> assembleSupplierBrand(Long id, Set<SupplierBrandDTO> supplierBrandList) {
        List<SupplierBrand> supplierBrands = new ArrayList<>();
        supplierBrandList.forEach(brand -> {
            SupplierBrand supplierBrand = new SupplierBrand();
            BeanUtils.copyProperties(brand, supplierBrand);
            if (ObjectUtils.isEmpty(supplierBrand.getId())) {
                supplierBrand.setId(idSequenceGenerator.generateId(SupplierBrand.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(supplierBrand);
            } else {
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(supplierBrand);
            }
            supplierBrand.setMdmSupplierId(id);
            supplierBrands.add(supplierBrand);
        });

        return supplierBrands;
    }

    public List<SupplierBrand> querySupplierBrandList(Long supplierId) {
        return supplierBrandService.getSupplierBrandList(supplierId);
    }


    public void checkSupplierBrand(String supplierNature, Set<SupplierBrandDTO> supplierBrandList) {
        // When the supplier nature equals SUPPLY's code, at least one brand is required; for any
        // other nature an empty set is allowed and the remaining checks do nothing.
        if (SupplierExportParamEnums.SupplierNature.SUPPLY.getCode().equals(supplierNature)) {
            Assert.notEmpty(supplierBrandList, "供应商的供应性质为“供货型供应商”时，关联品牌记录需至少存在1条数据！");
        }

        // Collecting into a set removes duplicate brand ids, so PsAdapter is queried once with
        // each id.
        Set<Long> brandIdList = supplierBrandList.stream().map(SupplierBrandDTO::getPsBrandId).collect(Collectors.toSet());
        if (CollectionUtils.isNotEmpty(brandIdList)) {
            //校验品牌id是否存在
            List<BrandVO> brandVOS = psAdapter.queryBrandList(brandIdList, null);
            // Each DTO is matched by a linear scan over the returned brands. For example, if ids
            // {10, 20} are sent and only brand 10 comes back, the DTO with id 20 fails. The error
            // message uses that DTO's brand name, not its id.
            supplierBrandList.forEach(supplierBrand -> {
                boolean isNull = true;
                for (BrandVO brand : brandVOS) {
                    if (brand.getId().equals(supplierBrand.getPsBrandId())) {
                        isNull = false;
                        break;
                    }
                }
                Assert.isTrue(!isNull, StrUtil.format("品牌：{}不存在！", supplierBrand.getPsBrandName()));
            });

        }
    }

    /**
     * 删除关联品牌
     *
     * @param ids
     * @param mdmSupplierId
     */
    public void deleteSupplierBrandList(List<Long> ids, Long mdmSupplierId) {
        supplierBrandService.deleteSupplierBrandList(ids, mdmSupplierId);
    }

    /**
     * 根据品牌id查询供应商列表
     *
     * @param dto
     * @return
     */
    public List<SupplierVO> querySupplierList(SupplierBrandDTO dto) {
        // Gathers the supplier ids of every link for the given brand id; a supplier linked more
        // than once appears more than once in the list.
        List<SupplierBrand> supplierBrands = supplierBrandService.querySupplierBrandList(dto.getPsBrandId());
        List<Long> supplierIds = new ArrayList<>();
        supplierBrands.forEach(supplierBrand -> {
            supplierIds.add(supplierBrand.getMdmSupplierId());
        });
        List<Supplier> supplierList = null;
        // With no linked suppliers the supplier query is skipped and supplierList stays null
        // before conversion.
        if (CollectionUtil.isNotEmpty(supplierIds)) {
            supplierList = supplierService.getSupplierList(supplierIds, dto.getSupplierNature());
        }
        return BeanConvertUtil.convertList(supplierList, SupplierVO.class);
    }
}
