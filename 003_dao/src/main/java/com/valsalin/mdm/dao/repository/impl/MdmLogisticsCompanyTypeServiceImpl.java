/*
 * Reads logistics company type rows, either through a query defined on the mapper or through a
 * lambda wrapper that keeps only rows with status 2 and is-delete 0.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.MdmLogisticsCompanyTypeMapper;
import com.valsalin.mdm.dao.repository.MdmLogisticsCompanyTypeService;
import com.valsalin.mdm.model.entity.MdmLogisticsCompanyType;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 物流公司类型表 服务实现类
 * </p>
 *
 */
@Service
public class MdmLogisticsCompanyTypeServiceImpl extends ServiceImpl<MdmLogisticsCompanyTypeMapper, MdmLogisticsCompanyType> implements MdmLogisticsCompanyTypeService {

    @Override
    public List<MdmLogisticsCompanyType> queryLogisticsCompanyList(String logisticsCompanyName) {
        // Delegates to the mapper's own query, so any filtering it does lives in the mapper
        // definition, not here.
        return this.baseMapper.queryLogisticsCompanyList(logisticsCompanyName);
    }

    @Override
    public List<MdmLogisticsCompanyType> queryAllLogisticsCompanyList(String logisticsCompanyName) {
        // The name is matched exactly and only when the argument is non-empty; a null or empty
        // name returns every live type with status 2.
        return this.list(new QueryWrapper<MdmLogisticsCompanyType>().lambda()
                .eq(StringUtils.isNotEmpty(logisticsCompanyName), MdmLogisticsCompanyType::getLogisticsCompanyTypeName,logisticsCompanyName)
                .eq(MdmLogisticsCompanyType::getStatus, 2)
                .eq(BaseDo::getIsDelete, 0)
        );
    }
}
