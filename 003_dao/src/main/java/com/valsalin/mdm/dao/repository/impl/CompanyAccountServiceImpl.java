/*
 * Reads and writes company account records keyed by MDM company id and account type. Lookups add
 * most filters only when a value is present. Deletion and single-record fetches are always scoped
 * to a company, so an id belonging to another company finds nothing.
 */
package com.valsalin.mdm.dao.repository.impl;

import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.CompanyAccountMapper;
import com.valsalin.mdm.dao.repository.CompanyAccountService;
import com.valsalin.mdm.model.dto.company.CompanyAccountDTO;
import com.valsalin.mdm.model.entity.CompanyAccount;

import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 金蝶主体账户配置
 */
@Service
public class CompanyAccountServiceImpl extends ServiceImpl<CompanyAccountMapper, CompanyAccount> implements CompanyAccountService {

    @Override
    public List<CompanyAccount> getCompanyAccountList(Long mdmCompanyId, String accountType) {
        // Both filters are optional, so passing two nulls returns every row of the table.
        return list(new QueryWrapper<CompanyAccount>().lambda()
                .eq(ObjectUtils.isNotEmpty(mdmCompanyId), CompanyAccount::getMdmCompanyId, mdmCompanyId)
                .eq(ObjectUtils.isNotEmpty(accountType), CompanyAccount::getAccountType, accountType));

    }

    /**
     * 批量删除
     */
    @Override
    public void deleteCompanyAccountList(List<Long> accountIds, Long mdmCompanyId, String accountType) {
        // All three conditions always apply, so an id is removed only when it belongs to the given
        // company and account type.
        remove(new QueryWrapper<CompanyAccount>().lambda()
                .eq(CompanyAccount::getMdmCompanyId, mdmCompanyId)
                .in(BaseDo::getId, accountIds)
                .eq(CompanyAccount::getAccountType, accountType));
    }

    @Override
    public List<CompanyAccount> queryByCompanyAccountMethod(CompanyAccountDTO companyAccountDTO) {
        // The optional conditions are ANDed together, so an id, a company id and a company id list
        // given at once must all match. The account type is always compared, even when it is null,
        // and a comparison with NULL in SQL matches no rows.
        return list(new QueryWrapper<CompanyAccount>().lambda()
                .eq(ObjectUtil.isNotNull(companyAccountDTO.getId()), BaseDo::getId, companyAccountDTO.getId())
                .eq(ObjectUtils.isNotEmpty(companyAccountDTO.getMdmCompanyId()), CompanyAccount::getMdmCompanyId, companyAccountDTO.getMdmCompanyId())
                .eq(CompanyAccount::getAccountType, companyAccountDTO.getAccountType())
                .eq(StringUtils.isNotBlank(companyAccountDTO.getAccountMethod()), CompanyAccount::getAccountMethod, companyAccountDTO.getAccountMethod())
                .in(CollectionUtils.isNotEmpty(companyAccountDTO.getMdmCompanyIdList()), CompanyAccount::getMdmCompanyId, companyAccountDTO.getMdmCompanyIdList())
                .eq(StringUtils.isNotBlank(companyAccountDTO.getReceiveType()), CompanyAccount::getReceiveType, companyAccountDTO.getReceiveType())
                .eq(StringUtils.isNotBlank(companyAccountDTO.getXencioEnbaleFlag()), CompanyAccount::getXencioEnbaleFlag, companyAccountDTO.getXencioEnbaleFlag())
                .eq(null != companyAccountDTO.getPurchaseAccountFlag(), CompanyAccount::getPurchaseAccountFlag, companyAccountDTO.getPurchaseAccountFlag()));
    }

    @Override
    public CompanyAccount getByIdAndCompanyId(Long id, Long mdmCompanyId) {
        // Returns null when the id exists but belongs to a different company. Passing false stops
        // getOne from throwing if duplicates exist.
        return getOne(new QueryWrapper<CompanyAccount>().lambda()
                .eq(CompanyAccount::getMdmCompanyId, mdmCompanyId)
                .eq(BaseDo::getId, id), false);
    }

    @Override
    public void updateBatchById(List<CompanyAccount> companyAccountList) {
        // Each account is updated by its own updateById call, one statement per element, in list
        // order.
        for (CompanyAccount companyAccount : companyAccountList){
            super.updateById(companyAccount);
        }
    }

    @Override
    public CompanyAccount queryByAccount(String account) {
        // Null or empty input returns null without running a query.
        if(StringUtils.isEmpty(account)){
            return null;
        }
        // The delete flag is compared with the string "0", and limit 1 keeps getOne from failing
        // when several rows share an account.
        CompanyAccount one = getOne(Wrappers.lambdaQuery(CompanyAccount.class)
                .eq(CompanyAccount::getAccount, account)
                .eq(BaseDo::getIsDelete, "0").last("limit 1"));
        return one;
    }
}
