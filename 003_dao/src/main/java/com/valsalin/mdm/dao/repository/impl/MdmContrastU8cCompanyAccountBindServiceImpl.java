/*
 * Finds a company-account binding not flagged deleted, keyed either by its own code or by the U8C
 * code. Both lookups return null for a blank key, and otherwise run a single-row MyBatis-Plus
 * query filtered on isDelete "0".
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.MdmContrastU8cCompanyAccountBindMapper;
import com.valsalin.mdm.dao.repository.MdmContrastU8cCompanyAccountBindService;
import com.valsalin.mdm.model.entity.MdmContrastU8cCompanyAccountBind;

import org.springframework.stereotype.Service;

/**
 * With no name given, Spring registers this bean under the decapitalized class name,
 * mdmContrastU8cCompanyAccountBindServiceImpl.
 */
@Service
public class MdmContrastU8cCompanyAccountBindServiceImpl extends ServiceImpl<MdmContrastU8cCompanyAccountBindMapper, MdmContrastU8cCompanyAccountBind> implements MdmContrastU8cCompanyAccountBindService {

    @Override
    public MdmContrastU8cCompanyAccountBind queryByCode(String code) {
        if (StringUtils.isBlank(code)) {
            return null;
        }

        return getOne(Wrappers.lambdaQuery(MdmContrastU8cCompanyAccountBind.class).eq(MdmContrastU8cCompanyAccountBind::getCode, code).eq(MdmContrastU8cCompanyAccountBind::getIsDelete, "0").last("limit 1"));
    }

    @Override
    public MdmContrastU8cCompanyAccountBind queryByU8cCode(String u8cCode) {
        if (StringUtils.isBlank(u8cCode)) {
            return null;
        }

        // A null result means either a blank u8cCode or no live row with it; the appended "limit
        // 1" keeps getOne from failing on duplicates.
        return getOne(Wrappers.lambdaQuery(MdmContrastU8cCompanyAccountBind.class).eq(MdmContrastU8cCompanyAccountBind::getU8cCode, u8cCode).eq(MdmContrastU8cCompanyAccountBind::getIsDelete, "0").last("limit 1"));
    }
}
