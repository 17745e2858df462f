/*
 * MyBatis-Plus mapper for OperateLog entities, offering only the generic CRUD methods of
 * BaseMapper.
 */
package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.OperateLog;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MdmBusinessLogMapper extends BaseMapper<OperateLog> {

}
