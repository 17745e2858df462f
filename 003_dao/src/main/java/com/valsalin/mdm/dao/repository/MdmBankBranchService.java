/*
 * Declares the service for bank branch records. It adds one paged query that applies
 * MdmBankBranchDTO filters to the given MyBatis-Plus Page.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.bank.MdmBankBranchDTO;
import com.valsalin.mdm.model.entity.MdmBankBranch;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface MdmBankBranchService extends IService<MdmBankBranch> {

    IPage<MdmBankBranch> listByPage(Page<MdmBankBranch> page,MdmBankBranchDTO mdmBankBranchDTO);
}
