package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.MdmRememberCustomerOperate;

/**
 * <p>
 * 名义客户平台关系映射表 Mapper 接口
 * </p>
 *
 */
public interface MdmRememberCustomerOperateMapper extends BaseMapper<MdmRememberCustomerOperate> {

}
