/*
 * Validates, assembles, reads, deletes and sets the default among a company's payment and receive
 * accounts, which share one CompanyAccount entity and are told apart by an accountType code. The
 * two check methods first apply in-list rules: required fields, pairwise duplicates and at most
 * one default per group. When a company id is given, they then pass only the new entries (those
 * without an id) to verify, which compares them against rows already stored. The assemble methods
 * turn DTOs into entities tagged with the company id and type and return them without saving.
 * Reads, deletes and default switching delegate to CompanyAccountService.
 */
package com.valsalin.mdm.service.business.company;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.company.CompanyAccountVO;
import com.valsalin.mdm.dao.repository.CompanyAccountService;
import com.valsalin.mdm.model.dto.company.CompanyAccountDTO;
import com.valsalin.mdm.model.entity.CompanyAccount;
import com.valsalin.mdm.service.enums.AccountEnum;
import com.valsalin.mdm.service.enums.IsDefaultEnum;
import com.valsalin.mdm.service.enums.company.AccountTypeEnum;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 描述： 公司账号管理
 */
@Service
public class CompanyAccountBiz {

    /**
     * Supplies ids for entries that have none when assembleCompanyAccounts builds entities.
     */
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    /**
     * Fills the insert or update system values on entities before they are returned or
     * batch-updated.
     */
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private CompanyAccountService companyAccountService;

    /**
     * 付款账号进行重复性校验
     *
     * @param companyPaymentAccountList
     */
    public void checkCompanyPaymentAccountList(List<CompanyAccountDTO> companyPaymentAccountList, Long companyId) {
        // A null or empty list skips every check, including the stored-row comparison.
        if (CollUtil.isNotEmpty(companyPaymentAccountList)) {
            for (int i = 0; i < companyPaymentAccountList.size(); i++) {
                CompanyAccountDTO companyAccountDTO = companyPaymentAccountList.get(i);
                // The blank checks run before the pairwise comparison, which calls equals on this
                // entry's account and accountMethod.
                Assert.isTrue(StringUtils.isNotBlank(companyAccountDTO.getAccountMethod()), "请选择付款方式！");
                Assert.isTrue(StringUtils.isNotBlank(companyAccountDTO.getAccount()), "请输入付款账号！");
                // Each pair is compared once, since j starts after i. Two entries clash only when
                // account and accountMethod are both equal, so account "A1" under two different
                // methods passes.
                for (int j = i + 1; j < companyPaymentAccountList.size(); j++) {
                    Assert.isTrue(!companyAccountDTO.getAccount().equals(companyPaymentAccountList.get(j).getAccount()) || !companyAccountDTO.getAccountMethod().equals(companyPaymentAccountList.get(j).getAccountMethod()),
                            CharSequenceUtil.format("付款账号【{}】已重复！", companyAccountDTO.getAccount()));
                }

                // A bank is required only when the method equals the bank-card code.
                if (companyAccountDTO.getAccountMethod().equals(AccountEnum.BANK_CARD.getCode())) {
                    Assert.isTrue(StringUtils.isNotBlank(companyAccountDTO.getBank()), "请输入付款银行");
                }
                IsDefaultEnum.verify(companyAccountDTO.getIsDefault());
                //同一付款方式下最多只能有一个默认账号
                if (StringUtils.equals(companyAccountDTO.getIsDefault(), IsDefaultEnum.YES.getCode())) {
                    // The count covers the whole list, the current entry included, for entries
                    // sharing accountType and accountMethod and flagged YES. A count of 1 is the
                    // entry itself; two YES entries with method "X" give 2 and fail.
                    long repeatCount = companyPaymentAccountList.stream().filter(a -> StringUtils.equals(a.getAccountType(), companyAccountDTO.getAccountType())
                            && StringUtils.equals(a.getAccountMethod(), companyAccountDTO.getAccountMethod())
                            && StringUtils.equals(a.getIsDefault(), IsDefaultEnum.YES.getCode())).count();
                    Assert.isTrue(repeatCount <= 1, "同一付款方式下最多只能有一个默认付款账号");
                }
            }
            //库里的数据重复性校验
            if (ObjectUtils.isNotEmpty(companyId)) {
                // Entries that already carry an id are left out, so an edited existing account is
                // not compared with its own stored row.
                List<CompanyAccountDTO> companyAccountDTOList = companyPaymentAccountList.stream().filter(a -> ObjectUtils.isEmpty(a.getId())).collect(Collectors.toList());
                verify(companyId, AccountTypeEnum.PAYMENT_ACCOUNT.getCode(), companyAccountDTOList);
            }

        }
    }

    /**
     * 收款账号进行重复性校验
     *
     * @param companyReceiveAccountList
     * @param companyId
     */
    public void checkCompanyReceiveAccountList(List<CompanyAccountDTO> companyReceiveAccountList, Long companyId) {
        if (CollectionUtil.isNotEmpty(companyReceiveAccountList)) {
            for (int i = 0; i < companyReceiveAccountList.size(); i++) {
                CompanyAccountDTO companyAccountDTO = companyReceiveAccountList.get(i);
                // These three fields must be non-blank before the pairwise loop calls equals on
                // them.
                Assert.isTrue(StringUtils.isNotBlank(companyAccountDTO.getReceiveType()), "请选择收款类型！");
                Assert.isTrue(StringUtils.isNotBlank(companyAccountDTO.getAccountMethod()), "请选择收款方式！");
                Assert.isTrue(StringUtils.isNotBlank(companyAccountDTO.getAccount()), "请输入收款账号！");
                for (int j = i + 1; j < companyReceiveAccountList.size(); j++) {
                    // For receive accounts the duplicate key is account, receiveType and
                    // accountMethod together; all three must match for the assert to fail.
                    Assert.isTrue(!companyAccountDTO.getAccount().equals(companyReceiveAccountList.get(j).getAccount())
                            || !companyAccountDTO.getReceiveType().equals(companyReceiveAccountList.get(j).getReceiveType())
                            || !companyAccountDTO.getAccountMethod().equals(companyReceiveAccountList.get(j).getAccountMethod()), CharSequenceUtil.format("收款账号【{}】已重复！", companyAccountDTO.getAccount()));
                }

                // Both flags are required on every receive entry, whatever their values.
                Assert.isTrue(StringUtils.isNotBlank(companyAccountDTO.getXencioEnbaleFlag()), "请选择是否开启见知资金！");
                Assert.isTrue(StringUtils.isNotBlank(companyAccountDTO.getXencioFundAutoConfirmFlag()), "请选择见知资金是否自动确认！");
                // The fund type list is required only when the enable flag equals the YES code.
                if (YesOrNoEnum.YES.getCode().equals(companyAccountDTO.getXencioEnbaleFlag())) {
                    Assert.isTrue(CollUtil.isNotEmpty(companyAccountDTO.getXencioFundTypeList()), "请选择见知资金类型！");
                }
                // The list is joined into one field on the DTO itself, e.g. ["a","b"] becomes
                // "a,b", so the caller's object carries the joined value after validation.
                if (CollUtil.isNotEmpty(companyAccountDTO.getXencioFundTypeList())) {
                    companyAccountDTO.setXencioFundType(String.join(",", companyAccountDTO.getXencioFundTypeList()));
                }
                // A bank is required only for the bank-card method.
                if (companyAccountDTO.getAccountMethod().equals(AccountEnum.BANK_CARD.getCode())) {
                    Assert.isTrue(StringUtils.isNotBlank(companyAccountDTO.getBank()), "请输入收款银行");
                }
                //同一收款类型、同一收款方式下最多只能有一个默认账号
                if (StringUtils.equals(companyAccountDTO.getIsDefault(), IsDefaultEnum.YES.getCode())) {
                    // The default group adds receiveType to the payment grouping. A count above 1
                    // means another entry in the same type, receive type and method is also the
                    // default.
                    long repeatCount = companyReceiveAccountList.stream().filter(a -> StringUtils.equals(a.getAccountType(), companyAccountDTO.getAccountType())
                            && StringUtils.equals(a.getReceiveType(), companyAccountDTO.getReceiveType())
                            && StringUtils.equals(a.getAccountMethod(), companyAccountDTO.getAccountMethod())
                            && StringUtils.equals(a.getIsDefault(), IsDefaultEnum.YES.getCode())).count();
                    Assert.isTrue(repeatCount <= 1, "同一收款类型、同一收款方式下最多只能有一个默认收款账号");
                }
            }
            //库里的数据重复性校验
            if (ObjectUtils.isNotEmpty(companyId)) {
                List<CompanyAccountDTO> companyAccountDTOList = companyReceiveAccountList.stream().filter(a -> ObjectUtils.isEmpty(a.getId())).collect(Collectors.toList());
                verify(companyId, AccountTypeEnum.RECEIVE_ACCOUNT.getCode(), companyAccountDTOList);
            }
        }
    }

    /**
     * 库里的数据校验(收款账号，付款账号均适用)
     *
     * @param companyId
     */
    public void verify(Long companyId, String accountType, List<CompanyAccountDTO> companyAccountList) {
        // Loads the stored rows of the given type for the company and checks every supplied entry
        // against each of them, failing at the first clash. An empty supplied list makes no
        // assertion. Receive rows use the three-field key and payment rows the two-field key,
        // matching the in-list checks.
        List<CompanyAccount> companyAccounts = companyAccountService.getCompanyAccountList(companyId, accountType);
        for (CompanyAccountDTO companyAccount : companyAccountList) {
            for (CompanyAccount account : companyAccounts) {
                if (accountType.equals(AccountTypeEnum.RECEIVE_ACCOUNT.getCode())) {
                    Assert.isTrue(!companyAccount.getAccount().equals(account.getAccount()) || !companyAccount.getReceiveType().equals(account.getReceiveType())
                            || !companyAccount.getAccountMethod().equals(account.getAccountMethod())
                            , StrUtil.format("收款账号【{}】已重复！", companyAccount.getAccount()));
                } else {
                    Assert.isTrue(!companyAccount.getAccount().equals(account.getAccount()) || !companyAccount.getAccountMethod().equals(account.getAccountMethod())
                            , StrUtil.format("付款账号【{}】已重复！", companyAccount.getAccount()));
                }
            }
        }
    }


    /**
     * 组装公司付款账号
     *
     * @param companyId
     * @param companyPaymentAccountList
     * @return
     */
    public List<CompanyAccount> assembleCompanyPaymentAccountList(Long companyId, List<CompanyAccountDTO> companyPaymentAccountList) {
        return assembleCompanyAccounts(companyId, companyPaymentAccountList, AccountTypeEnum.PAYMENT_ACCOUNT.getCode());
    }

    /**
     * 组装公司收款账号
     *
     * @param companyId
     * @param companyReceiveAccountList
     * @return
     */
    public List<CompanyAccount> assembleCompanyReceiveAccountList(Long companyId, List<CompanyAccountDTO> companyReceiveAccountList) {
        return assembleCompanyAccounts(companyId, companyReceiveAccountList, AccountTypeEnum.RECEIVE_ACCOUNT.getCode());

    }

    /**
     * The list must not be null, since forEach is called on it directly. Each DTO yields a new
     * entity, so the returned list is independent of the input objects.
     */
    private List<CompanyAccount> assembleCompanyAccounts(Long companyId, List<CompanyAccountDTO> companyAccountList, String accountType) {
        List<CompanyAccount> companyAccounts = new ArrayList<>();

        companyAccountList.forEach(companyAccount -> {
            CompanyAccount account = new CompanyAccount();
            // The copy happens first, so the company id and type set next override whatever the
            // DTO held.
            BeanUtils.copyProperties(companyAccount, account);
            account.setMdmCompanyId(companyId);
            account.setAccountType(accountType);
            // A missing id marks a new account: it gets a generated id and insert values.
            // Otherwise the DTO's id is kept and update values are applied.
            if (ObjectUtils.isEmpty(companyAccount.getId())) {
                account.setId(idSequenceGenerator.generateId(CompanyAccount.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(account);
            } else {
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(account);

            }
            companyAccounts.add(account);
        });
        return companyAccounts;
    }

    /**
     * 获取公司付款账号列表
     *
     * @param companyId
     * @return
     */
    public List<CompanyAccount> getCompanyPaymentAccountList(Long companyId) {
        return getCompanyAccounts(companyId, AccountTypeEnum.PAYMENT_ACCOUNT.getCode());
    }

    /**
     * 获取公司收款账号列表
     *
     * @param companyId
     * @return
     */
    public List<CompanyAccount> getCompanyReceiveAccountList(Long companyId) {

        return getCompanyAccounts(companyId, AccountTypeEnum.RECEIVE_ACCOUNT.getCode());
    }

    private List<CompanyAccount> getCompanyAccounts(Long companyId, String accountType) {

        return companyAccountService.getCompanyAccountList(companyId, accountType);

    }

    /**
     * 删除收款账号
     *
     * @param ids
     * @param mdmCompanyId
     */
    public void deleteCompanyReceiveAccountList(List<Long> ids, Long mdmCompanyId) {
        // The delete is scoped by company id and the receive type code as well as the ids.
        companyAccountService.deleteCompanyAccountList(ids, mdmCompanyId, AccountTypeEnum.RECEIVE_ACCOUNT.getCode());

    }

    /**
     * 删除付款账号
     *
     * @param ids
     * @param mdmCompanyId
     */
    public void deleteCompanyPaymentAccountList(List<Long> ids, Long mdmCompanyId) {
        // The same delete, scoped to the payment type code.
        companyAccountService.deleteCompanyAccountList(ids, mdmCompanyId, AccountTypeEnum.PAYMENT_ACCOUNT.getCode());

    }

    /**
     * 查库
     *
     * @param dto
     */
    public List<CompanyAccountVO> queryByCompanyAccountMethod(CompanyAccountDTO dto) {
        List<CompanyAccount> companyAccounts = companyAccountService.queryByCompanyAccountMethod(dto);
        return BeanConvertUtil.convertList(companyAccounts, CompanyAccountVO.class);
    }

    /**
     * 查库
     * 通过id获取公司账号信息
     *
     * @param dto
     */
    public CompanyAccountVO queryByCompanyAccountId(CompanyAccountDTO dto) {
        // Both ids are required, so the lookup is always limited to one company.
        Assert.notNull(dto.getId(), "账号id不能为空！");
        Assert.notNull(dto.getMdmCompanyId(), "公司id不能为空！");
        CompanyAccount companyAccount = companyAccountService.getByIdAndCompanyId(dto.getId(), dto.getMdmCompanyId());
        CompanyAccountVO companyAccountVO = new CompanyAccountVO();
        // When no row matches, an empty VO is returned instead of null.
        if (ObjectUtils.isNotEmpty(companyAccount)) {
            BeanUtils.copyProperties(companyAccount, companyAccountVO);
        }
        return companyAccountVO;
    }


    /**
     * 公司账号默认设置
     *
     * @param id
     */
    public void setCompanyAccountDefault(Long id) {
        //每次更改同一公司、同一付款方式下的默认账号
        List<CompanyAccount> updateCompanyAccounts = new ArrayList<>();
        // The id must name an existing account, because the next line reads its company id and
        // type without a null check.
        CompanyAccount companyAccount = companyAccountService.getById(id);
        List<CompanyAccount> companyAccounts = companyAccountService.getCompanyAccountList(companyAccount.getMdmCompanyId(), companyAccount.getAccountType());
        if (CollUtil.isNotEmpty(companyAccounts)) {
            //收付款账号：同一账号类型，收付款类型，付款方式
            companyAccounts = companyAccounts.stream().filter(a -> StringUtils.equals(a.getReceiveType(), companyAccount.getReceiveType())).filter(a -> StringUtils.equals(a.getAccountMethod(), companyAccount.getAccountMethod())).collect(Collectors.toList());
        }
        // Each row in the group gets a partial entity carrying only its id, isDefault and update
        // system values. For accounts A, B and C with B chosen, A and C become NO and B becomes
        // YES.
        for (CompanyAccount account : companyAccounts) {
            CompanyAccount updateAccount = new CompanyAccount();
            updateAccount.setId(account.getId());
            if (ObjectUtil.notEqual(account.getId(), companyAccount.getId())) {
                updateAccount.setIsDefault(IsDefaultEnum.NO.getCode());
            } else {
                updateAccount.setIsDefault(IsDefaultEnum.YES.getCode());
            }
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(updateAccount);
            updateCompanyAccounts.add(updateAccount);
        }
        // All changed flags are written in one batch call.
        companyAccountService.updateBatchById(updateCompanyAccounts);
    }


}
