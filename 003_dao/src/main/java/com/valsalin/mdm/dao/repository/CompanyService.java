package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.api.model.vo.company.CompanyVO;
import com.valsalin.mdm.model.dto.company.CompanyDTO;
import com.valsalin.mdm.model.dto.company.CompanyQueryDTO;
import com.valsalin.mdm.model.dto.company.CompanyStatusDTO;
import com.valsalin.mdm.model.entity.Company;
import com.valsalin.mdm.model.entity.CompanyAccount;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * A-公司表 服务类
 * </p>
 */
public interface CompanyService extends IService<Company> {

    /**
     * 获取公司信息
     *
     * @param company
     * @param customerName
     * @param customerCode
     * @return
     */
    Company getCompany(Long company, String customerName, String customerCode);

    /**
     * Gives an int count instead of a row, so a caller can test for zero before accepting
     * englishName; id travels with the name.
     */
    int getCountByEnglishName(Long id, String englishName);

    /**
     * checkStatus is passed as a String beside the id, and one Company comes back.
     */
    Company getCompanyById(Long id, String checkStatus);

    /**
     * @param company
     * @param bankAccountList 新增银行账号
     * @param updateList      更新银行账号
     */
    void saveCompany(Company company, List<CompanyAccount> bankAccountList, List<CompanyAccount> updateList);

    /**
     * 查询分页
     *
     * @param pageQuery  分页对象
     * @param companyDTO
     * @return
     */
    Page<Company> queryPage(Page<Company> pageQuery, CompanyQueryDTO companyDTO);

    /**
     * 查询分页
     * 查询所有、当前用户创建的、或允许销售的公司
     *
     * @param pageQuery  分页对象
     * @param companyDTO
     * @return
     */
    Page<Company> queryPermissionPage(Page<Company> pageQuery, CompanyQueryDTO companyDTO, List<String> permissionList);

    /**
     * 根据id查询
     * @param orderBelongCompanyIds
     * @return
     */
    List<Company> queryByCompanyIds(List<Long> orderBelongCompanyIds);

    List<Company> queryCompanyList(CompanyStatusDTO dto);

    /**
     * Takes the whole CompanyDTO yet returns at most one Company.
     */
    Company queryByCompanyName(CompanyDTO companyDTO);

    List<Company> queryCompanyListNames(CompanyQueryDTO companyQueryDTO);

    /**
     * 查询公司的ps-brand
     * @param companyQueryDTO
     * @return
     */
    List<CompanyVO> queryCompanyPsBrand(CompanyQueryDTO companyQueryDTO);

    /**
     * The argument, named companyIdByWmsThirdCode, is used as a code and yields one company.
     */
    Company queryByCode(String companyIdByWmsThirdCode);

    /**
     * 查询公司的结算方式对应的Ids
     * @param settlementTypes
     * @return
     */
    List<Long> queryIdListBySettlementType(List<String> settlementTypes);

    /**
     * 查询公司的选择字段
     * @param pageQuery
     * @param companyDTO
     * @return
     */
    IPage<Company> queryPermissionPageV2(Page<Company> pageQuery, CompanyQueryDTO companyDTO);

    /**
     * Filters arrive as a String-to-String map rather than a DTO, so key names are not checked at
     * compile time; queryPermissionPageV2 takes CompanyQueryDTO instead.
     */
    IPage<Company> queryPermissionPageV3(Page<Company> pageQuery,  HashMap<String, String> params);
}
