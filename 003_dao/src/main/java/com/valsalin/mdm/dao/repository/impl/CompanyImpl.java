/*
 * Reads and writes company rows through MyBatis-Plus on CompanyMapper, and saves a company
 * together with its payment and receiving accounts through CompanyAccountService. Most lookups
 * build a lambda query wrapper that adds a condition only when the matching argument is non-blank.
 * Every wrapper-built query also filters on is_delete = 0, and several list queries further
 * require status 2. combinedSql is shared by queryCompanyList and queryIdListBySettlementType and
 * adds bound FIND_IN_SET conditions on company_settlement_type. The permission page queries and
 * the brand query pass their arguments straight to custom mapper methods.
 */
package com.valsalin.mdm.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.api.model.vo.company.CompanyVO;
import com.valsalin.mdm.dao.mapper.mysql.CompanyMapper;
import com.valsalin.mdm.dao.repository.CompanyAccountService;
import com.valsalin.mdm.dao.repository.CompanyService;
import com.valsalin.mdm.model.dto.company.CompanyDTO;
import com.valsalin.mdm.model.dto.company.CompanyQueryDTO;
import com.valsalin.mdm.model.dto.company.CompanyStatusDTO;
import com.valsalin.mdm.model.entity.Company;
import com.valsalin.mdm.model.entity.CompanyAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CompanyImpl extends ServiceImpl<CompanyMapper, Company> implements CompanyService {
    @Autowired
    private CompanyAccountService companyAccountService;

    @Override
    public Company getCompany(Long id, String taxpayerIdentificationNo,String companyName) {
        // Looks up a non-deleted company by taxpayer number and/or exact name, and any blank
        // argument drops its condition. When id is given, the row with that id is excluded, so the
        // result is a different company with the same values. Passing false to getOne returns the
        // first match instead of throwing when several rows match.
        return getOne(new QueryWrapper<Company>().lambda()
                .ne(ObjectUtils.isNotEmpty(id), BaseDo::getId, id)
                .eq(StringUtils.isNotBlank(taxpayerIdentificationNo), Company::getTaxpayerIdentificationNo, taxpayerIdentificationNo)
                .eq(StringUtils.isNotBlank(companyName), Company::getCompanyName, companyName)
                .eq(BaseDo::getIsDelete, 0), false);
    }

    @Override
    public int getCountByEnglishName(Long id, String englishName) {
        // count returns a long, which is cast to int. englishName is always compared, while
        // excluding id is optional. Example: id 7 and name "Acme" counts the non-deleted rows
        // named Acme other than row 7.
        return (int) count(Wrappers.lambdaQuery(Company.class)
                .ne(ObjectUtils.isNotEmpty(id), BaseDo::getId, id)
                .eq(Company::getEnglishName, englishName)
                .eq(BaseDo::getIsDelete, 0));
    }

    @Override
    public Company getCompanyById(Long id, String code) {
        // Both conditions are optional. With id and code both empty, only the is_delete filter
        // remains and the first non-deleted company found is returned.
        return getOne(new QueryWrapper<Company>().lambda()
                .eq(ObjectUtils.isNotEmpty(id), BaseDo::getId, id)
                .eq(StringUtils.isNotEmpty(code), Company::getCompanyCode, code)
                .eq(BaseDo::getIsDelete, 0), false);
    }


    /**
     * Runs in one transaction that is rolled back on any Exception, so a failing account write
     * also undoes the company write. The company is saved first, then the payment accounts, then
     * the receiving accounts. Both lists must be non-null because the loops iterate them directly.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void saveCompany(Company company, List<CompanyAccount> paymentAccounts, List<CompanyAccount> receiveAccount) {
        // saveOrUpdate inserts or updates depending on the entity id, so the same method serves
        // both new and existing companies and accounts.
        this.saveOrUpdate(company);
        for (CompanyAccount paymentAccount : paymentAccounts) {
            companyAccountService.saveOrUpdate(paymentAccount);
        }
        for (CompanyAccount companyAccount : receiveAccount) {
            companyAccountService.saveOrUpdate(companyAccount);
        }
    }

    @Override
    public Page<Company> queryPage(Page<Company> page, CompanyQueryDTO dto) {
        // Text fields are matched with LIKE as substrings, while currency type and status must
        // match exactly. A blank DTO field adds no condition.
        LambdaQueryWrapper<Company> queryWrapper = Wrappers.lambdaQuery(Company.class)
                .like(StringUtils.isNotBlank(dto.getCompanyCode()), Company::getCompanyCode, dto.getCompanyCode())
                .like(StringUtils.isNotBlank(dto.getCompanyName()), Company::getCompanyName, dto.getCompanyName())
                .like(StringUtils.isNotBlank(dto.getTaxpayerIdentificationNo()), Company::getTaxpayerIdentificationNo, dto.getTaxpayerIdentificationNo())
                .like(StringUtils.isNotBlank(dto.getRegisteredAddress()), Company::getRegisteredAddress, dto.getRegisteredAddress())
                .like(StringUtils.isNotBlank(dto.getCompanyPhone()), Company::getCompanyPhone, dto.getCompanyPhone())
                .like(StringUtils.isNotBlank(dto.getBankAccount()), Company::getBankAccount, dto.getBankAccount())
                .like(StringUtils.isNotBlank(dto.getBank()), Company::getBank, dto.getBank())
                .eq(StringUtils.isNotBlank(dto.getCurrencyType()), Company::getCurrencyType, dto.getCurrencyType())
                .eq(StringUtils.isNotBlank(dto.getStatus()), Company::getStatus, dto.getStatus())
                .eq(BaseDo::getIsDelete, 0);
        if (StringUtils.isNotBlank(dto.getInvoicingMethod())) {
            // A comma-separated value becomes an IN list. For example, "1,3" gives
            // invoicing_method IN ('1','3').
            queryWrapper.in(Company::getInvoicingMethod, dto.getInvoicingMethod().split(","));
        }
        if (StringUtils.isNotBlank(dto.getExtensionNumber())) {
            // in() with a single string here amounts to an equality test on the column.
            queryWrapper.in(Company::getExtensionNumber, dto.getExtensionNumber());
        }
        if (StringUtils.isNotBlank(dto.getTerminalNumber())) {
            queryWrapper.in(Company::getTerminalNumber, dto.getTerminalNumber());
        }
        if (StringUtils.isNotBlank(dto.getMachineCode())) {
            queryWrapper.in(Company::getMachineCode, dto.getMachineCode());
        }
        if (CollUtil.isNotEmpty(dto.getCodeList())) {
            // The codes are OR-ed inside one bracketed group that is AND-ed with the other
            // conditions. For example, ["A","B"] yields AND (company_code LIKE '%A%' OR
            // company_code LIKE '%B%').
            queryWrapper.and(qw -> {
                // 循环添加查询条件
                for (String code : dto.getCodeList()) {
                    qw.or().like(Company::getCompanyCode, code);
                }
            });
        }

        if (CollUtil.isNotEmpty(dto.getNameList())) {
            // Names are grouped the same way as codes: OR-ed LIKE tests inside one group AND-ed
            // with the rest.
            queryWrapper.and(qw -> {
                // 循环添加查询条件
                for (String name : dto.getNameList()) {
                    qw.or().like(Company::getCompanyName, name);
                }
            });
        }
        // Results are sorted with the most recently updated companies first.
        return this.page(page, queryWrapper.orderByDesc(BaseDo::getUpdateTime));
    }


    @Override
    public Page<Company> queryPermissionPage(Page<Company> page, CompanyQueryDTO dto, List<String> idList) {
        // The custom mapper query receives the page, the code and name lists, and the permitted
        // ids. Its rows are placed on the same page object that is returned.
        List<Company> companyList = baseMapper.selectByPage(page, dto.getCodeList(), dto.getNameList(), idList);
        page.setRecords(companyList);
        return page;
    }

    @Override
    public List<Company> queryByCompanyIds(List<Long> ids) {
        // Returns only non-deleted companies with status 2 among the given ids.
        return list(new QueryWrapper<Company>().lambda().in(BaseDo::getId, ids).eq(Company::getStatus, 2).eq(BaseDo::getIsDelete, 0));
    }

    @Override
    public List<Company> queryCompanyList(CompanyStatusDTO dto) {
        // Filters on exact name when one is given, status 2 and not deleted. The settlement-type
        // conditions from combinedSql are then appended to the same wrapper.
        LambdaQueryWrapper<Company> wrapper = new QueryWrapper<Company>().lambda()
                .eq(StringUtils.isNotBlank(dto.getCompanyName()), Company::getCompanyName, dto.getCompanyName())
                .eq(Company::getStatus, 2)
                .eq(BaseDo::getIsDelete, 0);
        combinedSql(dto.getCompanySettlementTypeList(), wrapper);
        return this.list(wrapper);
    }

    /**
     * 将 findInSetClauses 中的子句使用 AND 连接起来
     * 拼装结算方式 sql
     * @param companySettlementTypeList
     * @param queryWrapper
     */
    public void combinedSql(List<String> companySettlementTypeList,LambdaQueryWrapper<Company> queryWrapper){
        // 用于存储每个分段的 SQL 部分
        if (CollUtil.isNotEmpty(companySettlementTypeList)) {
            // Each settlement type becomes one FIND_IN_SET clause. A company therefore matches
            // only when its comma-separated company_settlement_type contains every listed type.
            List<String> findInSetClauses = new ArrayList<>();
            // The placeholder index is the list size before the add. It therefore equals the
            // type's index in companySettlementTypeList, which lines up with the array later
            // passed to apply.
            for (String type : companySettlementTypeList) {
                // 结算方式作为参数绑定，占位符序号与列表下标一致
                findInSetClauses.add("FIND_IN_SET({" + findInSetClauses.size() + "}, company_settlement_type)");
            }
            // 将分段的 SQL 部分使用 AND 进行拼接
            if(CollUtil.isNotEmpty(findInSetClauses)){
                String combinedClause = String.join(" AND ", findInSetClauses);
                // 添加到查询条件
                String sql = combinedClause;
                // apply binds the values as parameters rather than splicing them into the SQL
                // text. Example: ["1","3"] produces FIND_IN_SET({0}, company_settlement_type) AND
                // FIND_IN_SET({1}, company_settlement_type) with arguments "1" and "3". A null or
                // empty list leaves the wrapper unchanged.
                queryWrapper.apply(sql, companySettlementTypeList.toArray());
            }
        }
    }

    @Override
    public Company queryByCompanyName(CompanyDTO dto) {
        // A blank name drops the name condition, leaving the first non-deleted company with status
        // 2. Passing false makes getOne return the first of several matches instead of throwing.
        return getOne(new QueryWrapper<Company>().lambda().eq(StringUtils.isNotBlank(dto.getCompanyName()), Company::getCompanyName, dto.getCompanyName())
                .eq(BaseDo::getIsDelete, 0).eq(Company::getStatus, 2), false);
    }

    @Override
    public List<Company> queryCompanyListNames(CompanyQueryDTO dto) {
        LambdaQueryWrapper<Company> queryWrapper = Wrappers.lambdaQuery();
        // An empty name list skips the IN, so every non-deleted company with status 2 is returned.
        queryWrapper.in(CollUtil.isNotEmpty(dto.getCompanyNameList()),Company::getCompanyName,dto.getCompanyNameList());
        queryWrapper.eq(BaseDo::getIsDelete,0);
        queryWrapper.eq(Company::getStatus,2);
        return list(queryWrapper);
    }

    /**
     * 查询平台品牌关系
     * @param dto
     * @return
     */
    @Override
    public List<CompanyVO> queryCompanyPsBrand(CompanyQueryDTO dto) {
        return baseMapper.queryCompanyPsBrand(dto);
    }

    @Override
    public Company queryByCode(String code){
        // A blank code returns null without running a query.
        if (StringUtils.isBlank(code)){
            return null;
        }

        // limit 1 keeps the result to a single row, so duplicate codes do not make getOne throw.
        // Here is_delete is compared with the string "0".
        Company one = getOne(Wrappers.lambdaQuery(Company.class)
                .eq(Company::getCompanyCode,code)
                .eq(BaseDo::getIsDelete,"0")
                .last("limit 1")
        );

        return one;
    }


    @Override
    public List<Long> queryIdListBySettlementType(List<String> settlementTypeList) {
        // Only the id column is selected, because only ids are returned. With an empty settlement
        // list, the ids of all non-deleted companies come back.
        LambdaQueryWrapper<Company> wrapper = new QueryWrapper<Company>().lambda()
                .select(BaseDo::getId)
                .eq(BaseDo::getIsDelete, 0);
        combinedSql(settlementTypeList, wrapper);
        List<Company> list = this.list(wrapper);
        return list.stream().map(BaseDo::getId).collect(Collectors.toList());
    }

    @Override
    public IPage<Company> queryPermissionPageV2(Page<Company> page, CompanyQueryDTO dto) {
        IPage<Company> companyIPage = baseMapper.selectByPageV2(page, dto);
        return companyIPage;
    }


    @Override
    public IPage<Company> queryPermissionPageV3(Page<Company> page, HashMap<String,String> map) {
        // The filters arrive as a string map and are interpreted entirely by selectByPageV3.
        IPage<Company> companyIPage = baseMapper.selectByPageV3(page,map);
        return companyIPage;
    }
}
