/*
 * MyBatis-Plus mapper giving MdmCompensateType only BaseMapper's generic CRUD methods.
 */
package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.MdmCompensateType;

public interface MdmCompensateTypeMapper extends BaseMapper<MdmCompensateType> {

}
