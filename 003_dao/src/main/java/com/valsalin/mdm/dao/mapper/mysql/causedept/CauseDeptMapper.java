/*
 * Reads business-department data over MyBatis-Plus. It loads a department by id, lists
 * sub-department ids, finds salesmen for a department and returns the departments of employees. It
 * also offers two page selects, one taking separate filter lists and one taking a string map.
 * Every argument is named with @Param, and statements must use those names.
 */
package com.valsalin.mdm.dao.mapper.mysql.causedept;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.mdm.model.dto.causedept.CauseDeptDTO;
import com.valsalin.mdm.model.dto.causedept.UserSubDeptDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.model.entity.causedept.CauseDept;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * BaseMapper provides the standard CRUD calls for CauseDept. The methods below add custom queries
 * on top.
 */
public interface CauseDeptMapper extends BaseMapper<CauseDept> {

    /**
     * 获取最终的业务部门数据
     *
     * @param id 业务部门id
     * @return 业务部门
     */
    CauseDept getFinallyData(@Param("id") Long id);

    /**
     * 查询业务部门信息
     *
     * @param mdmCauseDeptId 业务部门id
     * @return 业务部门信息
     */
    CauseDeptDTO queryBusinessDept(@Param("mdmCauseDeptId") Long mdmCauseDeptId);

    /**
     * 查询下级部门
     *
     * @param mdmCauseDeptId 业务部门id
     * @return 下级部门
     */
    List<Long> querySubDeptIdList(@Param("mdmCauseDeptId") Long mdmCauseDeptId);

    /**
     * 根据业务部门查询业务员
     *
     * @param causeDeptDTO 业务部门条件
     * @return 员工集合
     */
    List<SalesmanDTO> querySalesmanByCauseDept(@Param("causeDeptDTO") CauseDeptDTO causeDeptDTO);

    /**
     * The statement sees these arguments as pid, status and belongCauseDeptIdList. Ids come back
     * as a flat list.
     */
    List<Long> getCauseDeptIds(@Param("pid") Long pid, @Param("status")String status, @Param("belongCauseDeptIdList")List<Long> belongCauseDeptIdList);

    /**
     * 分页查询
     */
    List<CauseDept> selectByPage(@Param("page") Page<CauseDept> page, @Param("codeList") List<String> codeList,
                                 @Param("nameList") List<String> nameList, @Param("isCauseDept") Integer isCauseDept,
                                 @Param("causeDeptLevel") Integer causeDeptLevel, @Param("idList") List<String> idList);

    /**
     * Unlike selectByPage, this returns the Page type itself and takes its filters as one
     * String-to-String map named map.
     */
    Page<CauseDept> selectByPageV2(@Param("page") Page<CauseDept> page, @Param("map") HashMap<String, String> map);

    /**
     * 查询 用户所在部门
     */
    List<UserSubDeptDTO> queryDeptByEmployeeIds(@Param("employeeIds") List<Long> employeeIds);
}
