/*
 * Deletes and lists MdmBrandGroupAppoint rows by brand group, with the listing filtered by
 * optional DTO fields.
 */
package com.valsalin.mdm.dao.repository.impl.renovation;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.renovation.MdmBrandGroupAppointMapper;
import com.valsalin.mdm.dao.repository.renovation.MdmBrandGroupAppointService;
import com.valsalin.mdm.model.dto.renovation.MdmBrandGroupAppointDTO;
import com.valsalin.mdm.model.entity.renovation.MdmBrandGroupAppoint;

import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Service;

@Service
public class MdmBrandGroupAppointServiceImpl extends ServiceImpl<MdmBrandGroupAppointMapper, MdmBrandGroupAppoint> implements MdmBrandGroupAppointService {

    @Override
    public void deleteByBrandGroupId(List<Long> mdmBrandGroupIdList) {
        // A null or empty id list returns without touching the table, so no unfiltered remove is
        // issued.
        if (CollectionUtils.isNotEmpty(mdmBrandGroupIdList)) {
            this.remove(Wrappers.lambdaQuery(MdmBrandGroupAppoint.class)
                    .in(MdmBrandGroupAppoint::getMdmBrandGroupId, mdmBrandGroupIdList)
            );
        }
    }

    @Override
    public List<MdmBrandGroupAppoint> selectList(MdmBrandGroupAppointDTO dto) {
        // Rows with is_delete "0" are kept; the group and brand-id filters are added only when the
        // DTO supplies them, and results sort by serialNo, then createTime, both ascending.
        // Example: group id 5 with an empty brand list gives every live row of group 5 in that
        // order.
        List<MdmBrandGroupAppoint> list = this.list(Wrappers.lambdaQuery(MdmBrandGroupAppoint.class)
                .eq(BaseDo::getIsDelete, "0")
                .eq(Objects.nonNull(dto.getMdmBrandGroupId()), MdmBrandGroupAppoint::getMdmBrandGroupId, dto.getMdmBrandGroupId())
                .in(CollectionUtils.isNotEmpty(dto.getPsBrandIdList()), MdmBrandGroupAppoint::getPsBrandId, dto.getPsBrandIdList())
                .orderByAsc(MdmBrandGroupAppoint::getSerialNo, BaseDo::getCreateTime)
        );
        return list;
    }
}
