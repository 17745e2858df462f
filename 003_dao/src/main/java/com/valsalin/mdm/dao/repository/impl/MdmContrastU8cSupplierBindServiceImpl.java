/*
 * Returns one live supplier binding matched on its code, U8C code or U8C name, where live means
 * isDelete equals "0". Blank keys short-circuit to null. Other keys go through the inherited
 * getOne with a lambda wrapper whose raw "limit 1" suffix ensures at most one row.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.MdmContrastU8cSupplierBindMapper;
import com.valsalin.mdm.dao.repository.MdmContrastU8cSupplierBindService;
import com.valsalin.mdm.model.entity.MdmContrastU8cSupplierBind;

import org.springframework.stereotype.Service;

@Service
public class MdmContrastU8cSupplierBindServiceImpl extends ServiceImpl<MdmContrastU8cSupplierBindMapper, MdmContrastU8cSupplierBind> implements MdmContrastU8cSupplierBindService {

    @Override
    public MdmContrastU8cSupplierBind queryByCode(String code) {
        // For example, queryByCode(null) and queryByCode("\t") both return null here.
        if (StringUtils.isBlank(code)) {
            return null;
        }

        return getOne(Wrappers.lambdaQuery(MdmContrastU8cSupplierBind.class).eq(MdmContrastU8cSupplierBind::getCode, code).eq(MdmContrastU8cSupplierBind::getIsDelete, "0").last("limit 1"));
    }

    @Override
    public MdmContrastU8cSupplierBind queryByU8cCode(String u8cCode) {
        if (StringUtils.isBlank(u8cCode)) {
            return null;
        }

        return getOne(Wrappers.lambdaQuery(MdmContrastU8cSupplierBind.class).eq(MdmContrastU8cSupplierBind::getU8cCode, u8cCode).eq(MdmContrastU8cSupplierBind::getIsDelete, "0").last("limit 1"));
    }

    @Override
    public MdmContrastU8cSupplierBind queryByU8cName(String u8cName) {
        if (StringUtils.isBlank(u8cName)) {
            return null;
        }

        // No ordering is given, so when several live rows share a U8C name, the row returned is
        // not fixed by this query.
        return getOne(Wrappers.lambdaQuery(MdmContrastU8cSupplierBind.class).eq(MdmContrastU8cSupplierBind::getU8cName, u8cName).eq(MdmContrastU8cSupplierBind::getIsDelete, "0").last("limit 1"));
    }
}
