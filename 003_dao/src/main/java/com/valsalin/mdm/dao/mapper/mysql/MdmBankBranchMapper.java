package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.MdmBankBranch;

/**
 * <p>
 * 银行支行 Mapper 接口
 * </p>
 *
 */
public interface MdmBankBranchMapper extends BaseMapper<MdmBankBranch> {

}
