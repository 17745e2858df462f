/*
 * Builds a paged, filtered listing of cube configuration rows on top of the generic MyBatis-Plus
 * service for MdmCubeConfig. Each non-empty text field of the query DTO adds a LIKE condition, and
 * the conditions are joined with AND before one page is fetched.
 */
package com.valsalin.mdm.dao.repository.impl.cube;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.cube.MdmCubeConfigMapper;
import com.valsalin.mdm.dao.repository.cube.MdmCubeConfigService;
import com.valsalin.mdm.model.dto.cube.MdmCubeConfigQueryDTO;
import com.valsalin.mdm.model.entity.cube.MdmCubeConfig;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class MdmCubeConfigServiceImpl extends ServiceImpl<MdmCubeConfigMapper, MdmCubeConfig> implements MdmCubeConfigService {
    @Override
    public Page<MdmCubeConfig> queryCubeConfigList(MdmCubeConfigQueryDTO queryDTO) {
        //组装查询参数
        LambdaQueryWrapper<MdmCubeConfig> queryWrapper = Wrappers.lambdaQuery();
        // Null and empty strings both skip their filter, so a DTO with no text fields lists every
        // row; like wraps the value in wildcards on both sides, so code AB matches XABY.
        if (StringUtils.isNotEmpty(queryDTO.getReportCode())) {
            queryWrapper.like(MdmCubeConfig::getReportCode, queryDTO.getReportCode());
        }
        if (StringUtils.isNotEmpty(queryDTO.getReportName())) {
            queryWrapper.like(MdmCubeConfig::getReportName, queryDTO.getReportName());
        }
        if (StringUtils.isNotEmpty(queryDTO.getReportDesc())) {
            queryWrapper.like(MdmCubeConfig::getReportDesc, queryDTO.getReportDesc());
        }


        Page<MdmCubeConfig> page = new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());//mybatis 分页参数
        return page(page, queryWrapper);
    }

}
