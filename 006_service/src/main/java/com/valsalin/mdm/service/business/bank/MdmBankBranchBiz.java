/*
 * Returns one page of bank branch records. It builds a MyBatis-Plus Page from the DTO's page
 * number and size and lets MdmBankBranchService fill it. It then converts the records to VOs and
 * wraps them with the paging figures in a successful ApiResponse.
 */
package com.valsalin.mdm.service.business.bank;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.bank.MdmBankBranchVO;
import com.valsalin.mdm.dao.repository.MdmBankBranchService;
import com.valsalin.mdm.model.dto.bank.MdmBankBranchDTO;
import com.valsalin.mdm.model.entity.MdmBankBranch;
import com.valsalin.mdm.service.page.PageResult;
import com.valsalin.mdm.service.util.BeanConvertUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MdmBankBranchBiz {

    @Autowired
    private MdmBankBranchService mdmBankBranchService;

    public ApiResponse<PageResult> selectPage(MdmBankBranchDTO dto) {
        Page<MdmBankBranch> page = new Page<>(dto.getPageNum(), dto.getPageSize());
        IPage<MdmBankBranch> iPage = mdmBankBranchService.listByPage(page, dto);
        List<MdmBankBranchVO> mdmBankBranchVOList = BeanConvertUtil.convertList(iPage.getRecords(), MdmBankBranchVO.class);
        // The page number and size echo the request values. The total is read from the Page object
        // handed to listByPage, not from the returned iPage.
        PageResult pageResult = new PageResult(dto.getPageNum(), dto.getPageSize(), page.getTotal()).setData(mdmBankBranchVOList);
        return ApiResponse.success(pageResult);
    }
}
