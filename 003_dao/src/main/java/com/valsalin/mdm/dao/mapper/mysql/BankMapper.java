package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.Bank;

/**
 * <p>
 * 银行 Mapper 接口
 * </p>
 *
 */
public interface BankMapper extends BaseMapper<Bank> {

}
