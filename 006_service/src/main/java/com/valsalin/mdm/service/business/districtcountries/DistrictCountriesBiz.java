/*
 * Read-only lookup of district and county records, passing each request straight to
 * DistrictCountriesService as a filtered list, a single row by id, or a batch by ids.
 */
package com.valsalin.mdm.service.business.districtcountries;

import com.valsalin.mdm.dao.repository.DistrictCountriesService;
import com.valsalin.mdm.model.dto.districtcountries.DistrictCountriesDTO;
import com.valsalin.mdm.model.entity.DistrictCountries;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 区县
 */
@Service
public class DistrictCountriesBiz {

    @Autowired
    private DistrictCountriesService districtCountriesService;


    /**
     * 区县列表查询
     */
    public List<DistrictCountries> queryDistrictCountriesList(DistrictCountriesDTO districtCountriesDTO) {
        return districtCountriesService.queryDistrictCountriesList(districtCountriesDTO);
    }


    /**
     * 根据id查询
     */
    public DistrictCountries queryDistrictCountriesById(DistrictCountriesDTO districtCountriesDTO) {
        // The id is passed on unchecked, so what happens when it is null is left to the
        // repository's getById.
        return districtCountriesService.getById(districtCountriesDTO.getId());
    }

    /**
     * 根据ids批量查询
     */
    public List<DistrictCountries> queryDistrictCountriesByIds(DistrictCountriesDTO districtCountriesDTO) {
        // Assert.notEmpty throws IllegalArgumentException for a null or empty ids list, so the
        // batch query only runs with at least one id.
        Assert.notEmpty(districtCountriesDTO.getIds(), "ids不能为空");
        return districtCountriesService.listByIds(districtCountriesDTO.getIds());
    }

}
