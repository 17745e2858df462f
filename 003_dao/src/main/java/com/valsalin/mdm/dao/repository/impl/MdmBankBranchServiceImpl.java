/*
 * Pages through bank branch rows, filtering by account, bank and address with a SQL LIKE on
 * whichever of the three fields are not blank.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.MdmBankBranchMapper;
import com.valsalin.mdm.dao.repository.MdmBankBranchService;
import com.valsalin.mdm.model.dto.bank.MdmBankBranchDTO;
import com.valsalin.mdm.model.entity.MdmBankBranch;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 银行和支行 服务实现类
 * </p>
 *
 */
@Service
public class MdmBankBranchServiceImpl extends ServiceImpl<MdmBankBranchMapper, MdmBankBranch> implements MdmBankBranchService {

    @Override
    public IPage<MdmBankBranch> listByPage(Page<MdmBankBranch> page, MdmBankBranchDTO dto) {
        // Each like wraps the value in % on both sides, so a bank of "abc" matches any bank
        // containing abc. Blank fields add no clause, so an all-blank DTO pages over the whole
        // table. The result is the page filled with the requested rows.
        IPage<MdmBankBranch> iPage = page(page, Wrappers.lambdaQuery(MdmBankBranch.class)
            .like(StringUtils.isNotBlank(dto.getAccount()), MdmBankBranch::getAccount, dto.getAccount())
            .like(StringUtils.isNotBlank(dto.getBank()), MdmBankBranch::getBank, dto.getBank())
            .like(StringUtils.isNotBlank(dto.getAddress()), MdmBankBranch::getAddress, dto.getAddress()));

        return iPage;
    }
}
