/*
 * MyBatis-Plus mapper for MdmLog entities with only BaseMapper's generic CRUD methods.
 */
package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.MdmLog;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MdmLogMapper extends BaseMapper<MdmLog> {

}
