package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.MdmContrastU8CSupplierCompanyBind;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * u8对照供应商映射关系表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface MdmContrastU8cSupplierCompanyBindMapper extends BaseMapper<MdmContrastU8CSupplierCompanyBind> {

}
