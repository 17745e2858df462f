package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.MdmRememberCustomerOperate;

/**
 * <p>
 * 客户汇总统计 服务类
 * </p>
 */
public interface MdmRememberCustomerOperateService extends IService<MdmRememberCustomerOperate> {

    /**
     * 根据客户查询
     *
     * @param customerId
     * @return
     */
    MdmRememberCustomerOperate selectOneByCustomerId(Long customerId);

    /**
     * 根据创建人查询
     *
     * @param userId
     * @return
     */
    MdmRememberCustomerOperate selectOneByCreateUserId(Long userId);

}
