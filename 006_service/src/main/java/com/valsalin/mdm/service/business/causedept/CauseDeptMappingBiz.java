/*
 * Looks up cause-department mappings that are enabled and not deleted and match the filters the
 * query DTO carries. The matches are returned as DTOs.
 */
package com.valsalin.mdm.service.business.causedept;

import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.valsalin.fc.model.enums.account.EnableStatusEnum;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.util.BeanConvertUtil;
import com.valsalin.mdm.dao.repository.causedept.MdmCauseDeptMappingService;
import com.valsalin.mdm.model.dto.dept.CauseDeptMappingDTO;
import com.valsalin.mdm.model.dto.dept.CauseDeptMappingQueryDTO;
import com.valsalin.mdm.model.entity.causedept.MdmCauseDeptMapping;

import jakarta.annotation.Resource;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class CauseDeptMappingBiz {

    @Resource
    private MdmCauseDeptMappingService mdmCauseDeptMappingService;


    /**
     * Each filter applies only when its value is non-empty, so an empty list adds no IN clause and
     * an empty query returns all enabled, non-deleted mappings. All filters are ANDed together.
     * For example, deptId 5 with deptIdList [5, 6] yields only dept 5, while deptId 7 with that
     * list yields nothing.
     */
    public List<CauseDeptMappingDTO> queryCauseDeptMapping(CauseDeptMappingQueryDTO queryDTO) {
        List<MdmCauseDeptMapping> list = mdmCauseDeptMappingService.list(
                Wrappers.<MdmCauseDeptMapping>lambdaQuery()
                        .eq(ObjectUtil.isNotEmpty(queryDTO.getDeptId()), MdmCauseDeptMapping::getDeptId, queryDTO.getDeptId())
                        .eq(ObjectUtil.isNotEmpty(queryDTO.getDeptCode()), MdmCauseDeptMapping::getDeptCode, queryDTO.getDeptCode())
                        .eq(ObjectUtil.isNotEmpty(queryDTO.getDeptName()), MdmCauseDeptMapping::getDeptName, queryDTO.getDeptName())
                        .eq(ObjectUtil.isNotEmpty(queryDTO.getBelongCauseDeptId()), MdmCauseDeptMapping::getBelongCauseDeptId, queryDTO.getBelongCauseDeptId())
                        .eq(ObjectUtil.isNotEmpty(queryDTO.getBelongCauseDeptName()), MdmCauseDeptMapping::getBelongCauseDeptName, queryDTO.getBelongCauseDeptName())
                        .in(ObjectUtil.isNotEmpty(queryDTO.getDeptIdList()), MdmCauseDeptMapping::getDeptId, queryDTO.getDeptIdList())
                        .in(ObjectUtil.isNotEmpty(queryDTO.getDeptCodeList()), MdmCauseDeptMapping::getDeptCode, queryDTO.getDeptCodeList())
                        .in(ObjectUtil.isNotEmpty(queryDTO.getDeptNameList()), MdmCauseDeptMapping::getDeptName, queryDTO.getDeptNameList())
                        .in(ObjectUtil.isNotEmpty(queryDTO.getBelongCauseDeptIdList()), MdmCauseDeptMapping::getBelongCauseDeptId, queryDTO.getBelongCauseDeptIdList())
                        .in(ObjectUtil.isNotEmpty(queryDTO.getBelongCauseDeptNameList()), MdmCauseDeptMapping::getBelongCauseDeptName, queryDTO.getBelongCauseDeptNameList())
                        .eq(BaseDo::getIsDelete, false)
                        .eq(MdmCauseDeptMapping::getStatus, EnableStatusEnum.ENABLE.getCode())
        );
        // The conversion uses the framework's BeanConvertUtil, not the mdm service util imported
        // by the other classes.
        return BeanConvertUtil.convertList(list, CauseDeptMappingDTO.class);
    }
}
