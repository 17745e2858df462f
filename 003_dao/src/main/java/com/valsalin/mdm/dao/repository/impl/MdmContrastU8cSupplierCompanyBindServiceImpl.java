/*
 * Fetches a single non-deleted supplier-company binding by its code or by its U8C code. Each
 * method returns null for a blank key. Otherwise it asks the inherited getOne for a row matching
 * the key with isDelete "0", capped by "limit 1".
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.MdmContrastU8cSupplierCompanyBindMapper;
import com.valsalin.mdm.dao.repository.MdmContrastU8cSupplierCompanyBindService;
import com.valsalin.mdm.model.entity.MdmContrastU8CSupplierCompanyBind;

import org.springframework.stereotype.Service;

/**
 * The explicit bean name lets callers inject this as mdmContrastU8cSupplierCompanyBindService.
 */
@Service("mdmContrastU8cSupplierCompanyBindService")
public class MdmContrastU8cSupplierCompanyBindServiceImpl extends ServiceImpl<MdmContrastU8cSupplierCompanyBindMapper, MdmContrastU8CSupplierCompanyBind> implements MdmContrastU8cSupplierCompanyBindService {

    @Override
    public MdmContrastU8CSupplierCompanyBind queryByCode(String code) {
        if (StringUtils.isBlank(code)) {
            return null;
        }

        return getOne(Wrappers.lambdaQuery(MdmContrastU8CSupplierCompanyBind.class).eq(MdmContrastU8CSupplierCompanyBind::getCode, code).eq(MdmContrastU8CSupplierCompanyBind::getIsDelete, "0").last("limit 1"));
    }

    @Override
    public MdmContrastU8CSupplierCompanyBind queryByU8cCode(String u8cCode) {
        if (StringUtils.isBlank(u8cCode)) {
            return null;
        }

        // Null here covers both a blank u8cCode and a key with no live row; the appended limit
        // stops getOne from throwing when duplicates exist.
        return getOne(Wrappers.lambdaQuery(MdmContrastU8CSupplierCompanyBind.class).eq(MdmContrastU8CSupplierCompanyBind::getU8cCode, u8cCode).eq(MdmContrastU8CSupplierCompanyBind::getIsDelete, "0").last("limit 1"));
    }
}
