/*
 * Declares a MyBatis mapper for OrderInfo with only the operations inherited from ExtensionMapper.
 */
package com.valsalin.mdm.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.model.entity.OrderInfo;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DemoMapper extends ExtensionMapper<OrderInfo> {

}
