/*
 * Looks up one stored customer-operation record, either by customer id or by the id of the user
 * who created it. Both lookups keep only rows with isDelete 0 and append "limit 1" to the SQL. A
 * single row therefore reaches getOne even when several match.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.MdmRememberCustomerOperateMapper;
import com.valsalin.mdm.dao.repository.MdmRememberCustomerOperateService;
import com.valsalin.mdm.model.entity.MdmRememberCustomerOperate;

import org.springframework.stereotype.Service;

@Service
public class MdmRememberCustomerOperateServiceImpl extends ServiceImpl<MdmRememberCustomerOperateMapper, MdmRememberCustomerOperate> implements MdmRememberCustomerOperateService {

    @Override
    public MdmRememberCustomerOperate selectOneByCustomerId(Long cusCustomerId) {
        // No ORDER BY is set, so when several rows share this customer id, the database decides
        // which one is returned. The result is null when none match.
        MdmRememberCustomerOperate mdmRememberCustomerOperateModel = this.getOne(Wrappers.lambdaQuery(MdmRememberCustomerOperate.class)
                .eq(BaseDo::getIsDelete, 0)
                .eq(MdmRememberCustomerOperate::getCusCustomerId, cusCustomerId)
                .last("limit 1"));
        return mdmRememberCustomerOperateModel;
    }

    @Override
    public MdmRememberCustomerOperate selectOneByCreateUserId(Long createUserId) {
        // Same approach as selectOneByCustomerId, keyed on createUserId. The same unordered choice
        // applies when one user created several records.
        MdmRememberCustomerOperate mdmRememberCustomerOperateModel = this.getOne(Wrappers.lambdaQuery(MdmRememberCustomerOperate.class)
                .eq(BaseDo::getIsDelete, 0)
                .eq(MdmRememberCustomerOperate::getCreateUserId, createUserId)
                .last("limit 1"));
        return mdmRememberCustomerOperateModel;
    }
}
