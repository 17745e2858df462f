/*
 * Exposes advert record lookups for a given advert and user; the one custom method forwards both
 * arguments to the mapper query of the same name and returns its list unchanged.
 */
package com.valsalin.mdm.dao.repository.impl.renovation;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.renovation.MdmAdvertRecordMapper;
import com.valsalin.mdm.dao.repository.renovation.MdmAdvertRecordService;
import com.valsalin.mdm.model.entity.renovation.MdmAdvert;
import com.valsalin.mdm.model.entity.renovation.MdmAdvertRecord;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class MdmAdvertRecordServiceImpl extends ServiceImpl<MdmAdvertRecordMapper, MdmAdvertRecord> implements MdmAdvertRecordService {

    @Override
    public List<MdmAdvertRecord> listByParentAndUserId(MdmAdvert advert, Long userId) {
        return getBaseMapper().listByParentAndUserId(advert, userId);
    }

}
