/*
 * Declares the MyBatis-Plus service for country and region records. It adds one list query
 * filtered by DistrictCountriesDTO.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.districtcountries.DistrictCountriesDTO;
import com.valsalin.mdm.model.entity.DistrictCountries;

import java.util.List;

/**
 * <p>
 * 国家地区表 服务类
 * </p>
 */
public interface DistrictCountriesService extends IService<DistrictCountries> {

    List<DistrictCountries> queryDistrictCountriesList(DistrictCountriesDTO districtCountriesDTO);
}
