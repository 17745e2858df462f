/*
 * Declares the MyBatis mapper for Salesman records. It extends the framework's ExtensionMapper and
 * adds paged, batch and detail queries that return either Salesman entities or SalesmanDTO and
 * SalesmanDetailDTO projections. Every named argument is bound through @Param, so those names are
 * the contract with the mapped SQL and must not be renamed on one side only. The paged queries
 * take a MyBatis-Plus Page that carries the page number and size.
 */
package com.valsalin.mdm.dao.mapper.mysql.salesman;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDetailDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanQueryDTO;
import com.valsalin.mdm.model.entity.salesman.Salesman;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SalesmanMapper extends ExtensionMapper<Salesman> {
    /**
     * 分页查询
     * @param salesmanDTO
     * @return
     */

    IPage<SalesmanDTO> queryPage(Page<Salesman> page, @Param("salesman") SalesmanDTO salesmanDTO,@Param("deptIds") List<Long> deptIds);

    /**
     * All filters come from the single dto parameter, which the SQL reads as dto fields.
     */
    List<Salesman> querySalesmanById(@Param("dto") SalesmanQueryDTO dto);

    /**
     * Returns a single object, so if the id, phone and code filters match more than one row,
     * MyBatis throws instead of picking one.
     */
    SalesmanDetailDTO queryDetails(@Param("id") Long id, @Param("phone") String phone, @Param("code") String code);

    /**
     * causeDeptIds is bound as a list, and status travels as its own string parameter next to the
     * dto.
     */
    List<SalesmanDTO> queryBusinessDeptList(@Param("causeDeptIds") List<Long> causeDeptIds, @Param("dto") SalesmanDTO dto, @Param("status") String status);

    /**
     * 根据销售员id查询详情
     */
    SalesmanDetailDTO selectSalesman(@Param("salesmanId") Long id);

    /**
     * 根据品牌id、使用部门id（已去重）模糊匹配销售员
     *
     * @param salesmanDTO 销售员查询参数
     * @return List<SalesmanDTO>
     */
    List<SalesmanDTO>  querySalesmanBatch(@Param("salesmanDTO") SalesmanDTO salesmanDTO);

    /**
     * Brand ids are read from the dto parameter rather than passed as a separate list.
     */
    List<SalesmanDTO> queryByBrandIds(@Param("dto") SalesmanDTO dto);

    List<SalesmanDTO> queryBySalesmanCode(@Param("dto") SalesmanDTO salesmanDTO);

    /**
     * Takes a Set, so duplicate ids are collapsed before the query is built.
     */
    List<SalesmanDTO> selectSalesmanList(@Param("ids") Set<Long> ids);

    List<Salesman> selectByPage(@Param("page") Page<Salesman> page, @Param("codeList") List<String> codeList, @Param("nameList") List<String> nameList, @Param("idList") List<String> salesmanIds);

    /**
     * Returns at most one Salesman; a brand and department match on several rows makes MyBatis
     * raise an error.
     */
    Salesman selectByBrandIdAndDepartmentIds(@Param("brandId") Long brandId,@Param("mdmDepartmentIds") List<Long> mdmDepartmentIds);

    List<Salesman> listQuitSalesman(@Param("salesmanIds") Set<Long> salesmanIds);


    /**
     * Uses the same salesman and deptIds parameter names as queryPage but returns an int count.
     */
    int queryExportSupplierTotal(@Param("salesman") SalesmanDTO salesman,@Param("deptIds") List<Long> deptIds);
}
