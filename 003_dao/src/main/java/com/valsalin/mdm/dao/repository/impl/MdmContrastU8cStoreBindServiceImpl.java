/*
 * Resolves a store binding from its own code, its U8C code or its U8C name, returning at most one
 * row whose isDelete is "0". Each method returns null early on blank input, then lets the
 * inherited getOne run a lambda query ending in "limit 1".
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.MdmContrastU8cStoreBindMapper;
import com.valsalin.mdm.dao.repository.MdmContrastU8cStoreBindService;
import com.valsalin.mdm.model.entity.MdmContrastU8CStoreBind;

import org.springframework.stereotype.Service;

/**
 * Named explicitly so it can be injected as mdmContrastU8cStoreBindService rather than by the
 * class-derived name.
 */
@Service("mdmContrastU8cStoreBindService")
public class MdmContrastU8cStoreBindServiceImpl extends ServiceImpl<MdmContrastU8cStoreBindMapper, MdmContrastU8CStoreBind> implements MdmContrastU8cStoreBindService {

    @Override
    public MdmContrastU8CStoreBind queryByCode(String code) {
        if (StringUtils.isBlank(code)) {
            return null;
        }

        // Without the "limit 1" appended by last, getOne would throw on a code shared by several
        // live rows; with it, a single row comes back.
        return getOne(Wrappers.lambdaQuery(MdmContrastU8CStoreBind.class).eq(MdmContrastU8CStoreBind::getCode, code).eq(MdmContrastU8CStoreBind::getIsDelete, "0").last("limit 1"));
    }

    @Override
    public MdmContrastU8CStoreBind queryByU8cCode(String u8cCode) {
        if (StringUtils.isBlank(u8cCode)) {
            return null;
        }

        return getOne(Wrappers.lambdaQuery(MdmContrastU8CStoreBind.class).eq(MdmContrastU8CStoreBind::getU8cCode, u8cCode).eq(MdmContrastU8CStoreBind::getIsDelete, "0").last("limit 1"));
    }

    @Override
    public MdmContrastU8CStoreBind queryByU8cName(String u8cName) {
        if (StringUtils.isBlank(u8cName)) {
            return null;
        }

        // Matching is plain equality on the name, so when two live stores share a U8C name,
        // whichever row the database yields first is returned.
        return getOne(Wrappers.lambdaQuery(MdmContrastU8CStoreBind.class).eq(MdmContrastU8CStoreBind::getU8cName, u8cName).eq(MdmContrastU8CStoreBind::getIsDelete, "0").last("limit 1"));
    }

}
