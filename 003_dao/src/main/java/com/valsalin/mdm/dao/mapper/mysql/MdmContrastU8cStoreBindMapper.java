package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.MdmContrastU8CStoreBind;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * U8C对照店仓绑定信息表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface MdmContrastU8cStoreBindMapper extends BaseMapper<MdmContrastU8CStoreBind> {

}
