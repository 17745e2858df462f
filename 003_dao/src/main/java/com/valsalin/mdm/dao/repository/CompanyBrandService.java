/*
 * Declares the service contract for company-brand links. It covers a bulk rewrite of a company's
 * brands from current, to-add and DTO lists, lookups by condition or company, a batch status
 * change, and a reverse lookup from brand ids to company ids.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.company.CompanyBrandDTO;
import com.valsalin.mdm.model.dto.company.CompanyQueryDTO;
import com.valsalin.mdm.model.entity.Company;
import com.valsalin.mdm.model.entity.CompanyBrand;

import java.util.List;
import java.util.Set;

/**
 * <p>
 * A-公司品牌表 服务类
 * </p>
 */
public interface CompanyBrandService extends IService<CompanyBrand> {

    /**
     * 批量更新公司品牌
     */
    void updateCompanyBrand(Company dbCompany, List<Long> brands, List<CompanyBrand> toAddBrands, List<CompanyBrandDTO> companyBrands);

    List<CompanyBrand> queryByCondition(CompanyQueryDTO queryDTO);

    /**
     * brandsIds is a Set, so duplicate brand ids collapse before the call.
     */
    List<CompanyBrand> queryByCompanyId(Long companyId, Set<Long> brandsIds);

    /**
     * Applies one status value to every id in the list and returns an int.
     */
    int updateStatusByBatch(List<Long> ids, Integer status);

    /**
     * 根据ps品牌id查询公司ids
     * @param brandIds
     * @return
     */
    List<Long> queryCompanyIdByPsBrandId(List<String> brandIds);
}
