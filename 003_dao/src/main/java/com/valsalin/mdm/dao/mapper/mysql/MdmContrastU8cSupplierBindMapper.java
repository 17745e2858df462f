package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.MdmContrastU8cSupplierBind;

/**
 * <p>
 * U8C供应商绑定 Mapper 接口
 * </p>
 *
 */
public interface MdmContrastU8cSupplierBindMapper extends BaseMapper<MdmContrastU8cSupplierBind> {

}
