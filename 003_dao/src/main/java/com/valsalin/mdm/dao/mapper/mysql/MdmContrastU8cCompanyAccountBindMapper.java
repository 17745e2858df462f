package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.MdmContrastU8cCompanyAccountBind;

/**
 * <p>
 * U8C公司账户绑定 Mapper 接口
 * </p>
 *
 */
public interface MdmContrastU8cCompanyAccountBindMapper extends BaseMapper<MdmContrastU8cCompanyAccountBind> {

}
