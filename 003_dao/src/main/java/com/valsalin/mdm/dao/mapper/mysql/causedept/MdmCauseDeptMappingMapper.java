package com.valsalin.mdm.dao.mapper.mysql.causedept;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.causedept.MdmCauseDeptMapping;

/**
 * 业务部门映射 mapper
 */
public interface MdmCauseDeptMappingMapper extends BaseMapper<MdmCauseDeptMapping> {
}
