/*
 * Declares the MyBatis-Plus service for MdmLogisticsCompanyType records, keeping the inherited
 * IService CRUD and adding two lookups keyed by a platform code string.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.MdmLogisticsCompanyType;

import java.util.List;

/**
 * <p>
 * 快递公司类型字典表，各平台物流信息差异化对应 服务类
 * </p>
 */
public interface MdmLogisticsCompanyTypeService extends IService<MdmLogisticsCompanyType> {

    /**
     * 根据平台查询关联的物流公司
     *
     * @param platformCode
     * @return
     */
    List<MdmLogisticsCompanyType> queryLogisticsCompanyList(String platformCode);

    /**
     * Takes the same platform code as queryLogisticsCompanyList; the implementing class decides
     * how this variant's rows differ.
     */
    List<MdmLogisticsCompanyType> queryAllLogisticsCompanyList(String platformCode);
}
