/*
 * MyBatis-Plus mapper for MdmContrastU8CBusinessDeptBind entities, declaring nothing beyond
 * BaseMapper's generic CRUD methods.
 */
package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.MdmContrastU8CBusinessDeptBind;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MdmContrastU8cBusinessDeptBindMapper extends BaseMapper<MdmContrastU8CBusinessDeptBind> {
}
