/*
 * Lists DistrictCountries rows, optionally narrowed by a LIKE match on cname taken from the DTO.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.DistrictCountriesMapper;
import com.valsalin.mdm.dao.repository.DistrictCountriesService;
import com.valsalin.mdm.model.dto.districtcountries.DistrictCountriesDTO;
import com.valsalin.mdm.model.entity.DistrictCountries;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class DistrictCountriesServiceImpl extends ServiceImpl<DistrictCountriesMapper, DistrictCountries> implements DistrictCountriesService {

    /**
     * A null or blank cname drops the filter and returns every row; otherwise like wraps the value
     * in % on both sides. dto itself must not be null.
     */
    @Override
    public List<DistrictCountries> queryDistrictCountriesList(DistrictCountriesDTO dto) {
        List<DistrictCountries> countriesList = this.list(new QueryWrapper<DistrictCountries>().lambda()
                .like(StringUtils.isNotBlank(dto.getCname()), DistrictCountries::getCname, dto.getCname()));
        return countriesList;
    }
}
