/*
 * Looks up a single non-deleted business-department binding by one of five columns: its own code,
 * the U8C cause-department code or name, or the U8C department code or name. Each lookup returns
 * null for a blank key before any query runs. Otherwise it builds a MyBatis-Plus lambda query that
 * also requires isDelete to equal "0" and caps the result at one row, run through the inherited
 * getOne.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.MdmContrastU8cBusinessDeptBindMapper;
import com.valsalin.mdm.dao.repository.MdmContrastU8cBusinessDeptBindService;
import com.valsalin.mdm.model.entity.MdmContrastU8CBusinessDeptBind;

import org.springframework.stereotype.Service;

/**
 * The explicit bean name drops the Impl suffix, so injection by the name
 * mdmContrastU8cBusinessDeptBindService resolves to this class.
 */
@Service("mdmContrastU8cBusinessDeptBindService")
public class MdmContrastU8cBusinessDeptBindServiceImpl extends ServiceImpl<MdmContrastU8cBusinessDeptBindMapper, MdmContrastU8CBusinessDeptBind> implements MdmContrastU8cBusinessDeptBindService {

    @Override
    public MdmContrastU8CBusinessDeptBind queryByCode(String code) {
        // isBlank treats null, "" and whitespace-only keys alike, so queryByCode("  ") returns
        // null without touching the database.
        if (StringUtils.isBlank(code)) {
            return null;
        }

        // last appends "limit 1" verbatim to the SQL; without it getOne would throw when several
        // live rows share a code, and with no ordering the row picked among them is up to the
        // database.
        return getOne(Wrappers.lambdaQuery(MdmContrastU8CBusinessDeptBind.class).eq(MdmContrastU8CBusinessDeptBind::getCode, code).eq(MdmContrastU8CBusinessDeptBind::getIsDelete, "0").last("limit 1"));
    }

    @Override
    public MdmContrastU8CBusinessDeptBind queryByCauseDeptCode(String u8cCauseDeptCode) {
        if (StringUtils.isBlank(u8cCauseDeptCode)) {
            return null;
        }

        return getOne(Wrappers.lambdaQuery(MdmContrastU8CBusinessDeptBind.class).eq(MdmContrastU8CBusinessDeptBind::getU8cCauseDeptCode, u8cCauseDeptCode).eq(MdmContrastU8CBusinessDeptBind::getIsDelete, "0").last("limit 1"));
    }

    @Override
    public MdmContrastU8CBusinessDeptBind queryByCauseDeptName(String u8cCauseDeptName) {
        if (StringUtils.isBlank(u8cCauseDeptName)) {
            return null;
        }

        return getOne(Wrappers.lambdaQuery(MdmContrastU8CBusinessDeptBind.class).eq(MdmContrastU8CBusinessDeptBind::getU8cCauseDeptName, u8cCauseDeptName).eq(MdmContrastU8CBusinessDeptBind::getIsDelete, "0").last("limit 1"));
    }

    @Override
    public MdmContrastU8CBusinessDeptBind queryByDeptCode(String u8cDeptCode) {
        if (StringUtils.isBlank(u8cDeptCode)) {
            return null;
        }

        return getOne(Wrappers.lambdaQuery(MdmContrastU8CBusinessDeptBind.class).eq(MdmContrastU8CBusinessDeptBind::getU8cDeptCode, u8cDeptCode).eq(MdmContrastU8CBusinessDeptBind::getIsDelete, "0").last("limit 1"));
    }

    @Override
    public MdmContrastU8CBusinessDeptBind queryByDeptName(String u8cDeptName) {
        if (StringUtils.isBlank(u8cDeptName)) {
            return null;
        }

        // Null comes back both for a blank name and for a name with no live row, so callers cannot
        // tell the two apart from the result.
        return getOne(Wrappers.lambdaQuery(MdmContrastU8CBusinessDeptBind.class).eq(MdmContrastU8CBusinessDeptBind::getU8cDeptName, u8cDeptName).eq(MdmContrastU8CBusinessDeptBind::getIsDelete, "0").last("limit 1"));
    }
}
