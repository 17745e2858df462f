/*
 * Maintains the brands linked to a company and reads them back. The update runs three steps in a
 * fixed order: it removes deselected brands, inserts new links, then changes the status on
 * existing links. Other methods filter by company or hand batch lookups to mapper queries.
 */
package com.valsalin.mdm.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.CompanyBrandMapper;
import com.valsalin.mdm.dao.repository.CompanyBrandService;
import com.valsalin.mdm.model.dto.company.CompanyBrandDTO;
import com.valsalin.mdm.model.dto.company.CompanyQueryDTO;
import com.valsalin.mdm.model.entity.Company;
import com.valsalin.mdm.model.entity.CompanyBrand;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service
public class CompanyBrandImpl extends ServiceImpl<CompanyBrandMapper, CompanyBrand> implements CompanyBrandService {
    @Override
    public void updateCompanyBrand(Company company, List<Long> psBrandIds, List<CompanyBrand> companyBrands, List<CompanyBrandDTO> companyBrandDTO) {
        //删除去除选中的数据
        if( CollectionUtils.isNotEmpty(psBrandIds)){
            // Deletion runs before insertion, so a link inserted later in the same call is never
            // removed by this step.
            remove(new QueryWrapper<CompanyBrand>().lambda()
                    .eq(CompanyBrand::getMdmCompanyId,company.getId()).in(CompanyBrand::getPsBrandId,psBrandIds));
        }
        //新增
        if( CollectionUtils.isNotEmpty(companyBrands)){
            for (CompanyBrand companyBrand :companyBrands){
                // Each new link is inserted on its own through the base mapper.
                this.baseMapper.insert(companyBrand);
            }
        }
        //修改状态
        if(CollUtil.isNotEmpty(companyBrandDTO)){
            CompanyBrand companyBrand;
            for(CompanyBrandDTO dto :companyBrandDTO){
                // The status step runs after the inserts, so it can find links added earlier in
                // this call. Passing false returns the first match when a company has duplicate
                // links to one brand.
                companyBrand = getOne(Wrappers.lambdaQuery(CompanyBrand.class)
                        .eq(CompanyBrand::getMdmCompanyId,company.getId())
                        .eq(CompanyBrand::getPsBrandId,dto.getPsBrandId()), Boolean.FALSE);
                // A brand with no existing link for this company is skipped silently.
                if(Objects.nonNull(companyBrand)){
                    companyBrand.setStatus(dto.getStatus());
                    this.baseMapper.updateById(companyBrand);
                }
            }
        }
    }

    @Override
    public List<CompanyBrand> queryByCondition(CompanyQueryDTO companyQueryDTO) {
        // The company id is always compared, so a null id matches no rows. A non-blank brand name
        // is matched with MyBatis-Plus like, which wraps the value in wildcards on both sides.
        return list(Wrappers.lambdaQuery(CompanyBrand.class)
                .eq(CompanyBrand::getMdmCompanyId,companyQueryDTO.getId())
                .eq(CompanyBrand::getIsDelete,0)
                .like(StrUtil.isNotBlank(companyQueryDTO.getPsBrandName()),CompanyBrand::getPsBrandName,companyQueryDTO.getPsBrandName()));
    }

    @Override
    public List<CompanyBrand> queryByCompanyId(Long companyId, Set<Long> psBrandIdSet) {
        return this.baseMapper.queryByCompanyId(companyId,psBrandIdSet);
    }

    @Override
    public int updateStatusByBatch(List<Long> ids, Integer status) {
        ids.forEach(id ->{
            // A fresh entity carries only the id and status. Under MyBatis-Plus's default field
            // strategy, updateById skips null fields, so only the status column changes.
            CompanyBrand companyBrand = new CompanyBrand();
            companyBrand.setId(id);
            companyBrand.setStatus(status);
            this.baseMapper.updateById(companyBrand);
        });
        // Returns 1 whatever the number of rows updated, even for an empty list. A null list
        // throws before any update runs.
        return 1;
    }

    @Override
    public List<Long> queryCompanyIdByPsBrandId(List<String> psBrandIds) {
        // Delegates to a mapper query that maps brand ids to company ids.
        return this.baseMapper.queryCompanyIdByPsBrandId(psBrandIds);
    }
}
