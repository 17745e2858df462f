package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.MdmDealersCustomer;

/**
 * <p>
 * u8c经销商客户 Mapper 接口
 * </p>
 *
 */
public interface MdmDealersCustomerMapper extends BaseMapper<MdmDealersCustomer> {

}
