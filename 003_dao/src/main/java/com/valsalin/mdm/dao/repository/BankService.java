package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.bank.BankQueryDTO;
import com.valsalin.mdm.model.entity.Bank;

import java.util.List;

/**
 * <p>
 * 银行档案 服务类
 * </p>
 */
public interface BankService extends IService<Bank> {

    /**
     * 查询列表
     *
     * @param queryDTO
     * @return
     */
    List<Bank> getByParam(BankQueryDTO queryDTO);
}
