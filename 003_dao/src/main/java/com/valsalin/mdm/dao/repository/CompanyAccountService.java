/*
 * Declares the service contract for company bank accounts. It extends IService with lookups by
 * company, account number and DTO, a delete keyed by ids, customer and data type, and a batch
 * update.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.company.CompanyAccountDTO;
import com.valsalin.mdm.model.entity.CompanyAccount;

import java.util.List;

/**
 * <p>
 * B-公司银行账户表 服务类
 * </p>
 */
public interface CompanyAccountService extends IService<CompanyAccount> {

    /**
     * 获取银行账号列表
     *
     * @param id     服务商id
     * @param fromId 来源单据Id
     * @return
     */
    List<CompanyAccount> getCompanyAccountList(Long id, String fromId);

    void deleteCompanyAccountList(List<Long> clearUpDeleteIdList, Long customerId, String dataTypeFromCompany);

    List<CompanyAccount> queryByCompanyAccountMethod(CompanyAccountDTO dto);

    CompanyAccount getByIdAndCompanyId(Long id, Long companyId);

    /**
     * A call passing a List resolves to this void overload rather than IService's boolean
     * updateBatchById(Collection), because List is the more specific type.
     */
    void updateBatchById(List<CompanyAccount> companyAccountList);

    CompanyAccount queryByAccount(String account);
}
