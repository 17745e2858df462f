/*
 * Lists banks, narrowed to the requested types when any are given.
 */
package com.valsalin.mdm.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.BankMapper;
import com.valsalin.mdm.dao.repository.BankService;
import com.valsalin.mdm.model.dto.bank.BankQueryDTO;
import com.valsalin.mdm.model.entity.Bank;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class BankImpl extends ServiceImpl<BankMapper, Bank> implements BankService {
    @Override
    public List<Bank> getByParam(BankQueryDTO dto) {
        LambdaQueryWrapper<Bank> wrapper = new LambdaQueryWrapper<>();
        // A null or empty type list adds no condition, so every bank row is returned, with no
        // delete-flag filter applied.
        wrapper.in(CollUtil.isNotEmpty(dto.getTypes()),Bank::getType,dto.getTypes());
        return list(wrapper);
    }
}
