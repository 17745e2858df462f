/*
 * Manages attachment rows that are shared across business records and keyed by a business id
 * together with a business type. Every query filters on both, so the same numeric business id
 * under another type is left untouched. The single-id and list overloads differ only in using eq
 * or in on the business id.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.SupplierAddressMapper;
import com.valsalin.mdm.dao.mapper.mysql.SupplierFileMapper;
import com.valsalin.mdm.dao.repository.SupplierFileService;
import com.valsalin.mdm.model.entity.SupplierFile;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class SupplierFileServiceImpl extends ServiceImpl<SupplierFileMapper, SupplierFile> implements SupplierFileService {

    @Autowired
    private SupplierAddressMapper supplierAddressMapper;

    @Override
    public void removeSupplierFile(Long id, String businessType) {
        super.remove(new QueryWrapper<SupplierFile>().lambda().eq(SupplierFile::getBusinessId, id).eq(SupplierFile::getBusinessType, businessType));
    }

    @Override
    public void removeSupplierFile(List<Long> ids, String businessType) {
        super.remove(new QueryWrapper<SupplierFile>().lambda().in(SupplierFile::getBusinessId, ids).eq(SupplierFile::getBusinessType, businessType));
    }

    @Override
    public List<SupplierFile> getSupplierFileList(Long ertificateId, String businessType) {
        // The id is matched as a business id, not as a file id, and an empty list comes back when
        // nothing is attached.
        return super.list(new QueryWrapper<SupplierFile>().lambda().eq(SupplierFile::getBusinessId, ertificateId).eq(SupplierFile::getBusinessType, businessType));
    }

    @Override
    public List<SupplierFile> querySupplierFileList(List<Long> ids, String businessType) {
        return super.list(new QueryWrapper<SupplierFile>().lambda().in(SupplierFile::getBusinessId, ids).eq(SupplierFile::getBusinessType, businessType));
    }

    @Override
    public void deleteCertificateFile(Long id, Long businessId, String businessType) {
        // Deletes one file only when its own id, its business id and its type all match, so a file
        // id paired with the wrong record deletes nothing.
        super.remove(new QueryWrapper<SupplierFile>().lambda().eq(BaseDo::getId, id).eq(SupplierFile::getBusinessId, businessId).eq(SupplierFile::getBusinessType, businessType));
    }
}
