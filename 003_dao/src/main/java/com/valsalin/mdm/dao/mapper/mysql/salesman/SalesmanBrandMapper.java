/*
 * Declares the MyBatis-Plus mapper for SalesmanBrand rows. It inherits BaseMapper CRUD and adds
 * two list queries: one filtered by a brand-id set and a save DTO, and one returning brands per
 * employee id.
 */
package com.valsalin.mdm.dao.mapper.mysql.salesman;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanBrandVO;
import com.valsalin.mdm.model.dto.salesman.SalesmanBrandSaveDTO;
import com.valsalin.mdm.model.dto.salesman.UserBrandDTO;
import com.valsalin.mdm.model.entity.salesman.SalesmanBrand;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface SalesmanBrandMapper extends BaseMapper<SalesmanBrand> {


    /**
     * 根据品牌id和员工id查询
     */
    List<SalesmanBrandVO> queryByCondition(@Param("brandIds") Set<Long> brandIds,
                                           @Param("dto") SalesmanBrandSaveDTO salesmanBrandSaveDTO);
    /**
     * 根据员工id批量查询所有品牌
     */
    List<UserBrandDTO> queryBrandByEmployeeIds(List<Long> employeeIds);

}
