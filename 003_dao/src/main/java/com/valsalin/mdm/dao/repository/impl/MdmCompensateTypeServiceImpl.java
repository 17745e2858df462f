/*
 * Sets one status on many compensation type rows by id.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.MdmCompensateTypeMapper;
import com.valsalin.mdm.dao.repository.MdmCompensateTypeService;
import com.valsalin.mdm.model.entity.MdmCompensateType;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 赔付类型表 服务实现类
 * </p>
 *
 */
@Service
public class MdmCompensateTypeServiceImpl extends ServiceImpl<MdmCompensateTypeMapper, MdmCompensateType> implements MdmCompensateTypeService {

    @Override
    public void updateStatusByBatch(List<Long> ids, Integer status) {
        // Each id gets its own updateById with only id and status set. No transaction is declared
        // here, so an exception partway through leaves the earlier updates in place unless a
        // caller's transaction covers them. An empty list makes no update.
        ids.forEach(id -> {
            MdmCompensateType mdmCompensateType = new MdmCompensateType();
            mdmCompensateType.setId(id);
            mdmCompensateType.setStatus(status);
            baseMapper.updateById(mdmCompensateType);

        });
    }
}
