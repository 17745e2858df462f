/*
 * Declares the data-access contract for salesman records, extending MyBatis-Plus IService so
 * generic CRUD on Salesman comes with it. Lookups take ids, codes, phone numbers, department lists
 * or brand ids and return Salesman entities or SalesmanDTO and SalesmanDetailDTO views. Two paged
 * queries use the MyBatis-Plus Page type. Writes cover batch updates by id and a single update
 * that also carries member ids, brand links and a quit flag.
 */
package com.valsalin.mdm.dao.repository.salesman;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDetailDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanQueryDTO;
import com.valsalin.mdm.model.entity.salesman.Salesman;
import com.valsalin.mdm.model.entity.salesman.SalesmanBrand;

import java.util.List;
import java.util.Set;

/**
 * <p>
 * 业务员表 服务类
 * </p>
 *
 */
public interface SalesmanService extends IService<Salesman> {

    /**
     * 查询业务人员条数
     *
     * @param salesIdList
     * @return
     */
    Integer countSalesman(List<Long> salesIdList);

    /**
     * 根据id集合查询业务人员列表
     *
     * @param salesmanQueryDTO
     * @return
     */
    List<Salesman> querySalesmanById(SalesmanQueryDTO salesmanQueryDTO);

    /**
     * 分页查询业务信息
     *
     * @param page              当前页码
     * @param salesmanDTO       查询条件
     * @param salesmanBrandList 品牌信息
     * @return
     */
    IPage<SalesmanDTO> queryPage(Page<Salesman> page, SalesmanDTO salesmanDTO, List<Long> salesmanBrandList);

    /**
     * 查询业务员详情
     *
     * @param id
     * @param dingDingCode
     * @param salesmanCode
     * @return
     */
    SalesmanDetailDTO queryDetails(Long id, String dingDingCode, String salesmanCode);

    /**
     * 拿到相应的业务人员
     *
     * @param deptList
     * @param salesmanDTO
     * @param vo
     * @return
     */
    List<SalesmanDTO> queryBusinessDeptList(List<Long> deptList, SalesmanDTO salesmanDTO, String vo);

    /**
     * 批量查询业务人员
     *
     * @param salesmanDTO
     * @return
     */
    List<SalesmanDTO> querySalesmanBatch(SalesmanDTO salesmanDTO);

    /**
     * Takes only an id, whereas queryDetails also accepts the two codes.
     */
    SalesmanDetailDTO selectSalesman(Long id);

    List<Salesman> selectByDdCode(String employeeCode);

    List<SalesmanDTO> queryByBrandIds(SalesmanDTO dto);

    /**
     * Batch update taking the entities, a separate id list and the current user's name, so callers
     * must supply all three.
     */
    void updateByIds(List<Salesman> updateEntity, List<Long> collect, String currentUserName);

    List<SalesmanDTO> queryBySalesmanCode(SalesmanDTO dto);

    List<Salesman> querySalesmanByDingDingCode(SalesmanQueryDTO salesmanDingDingQueryDTO);

    Salesman queryPhone(SalesmanDTO salesmanDTO, String phone);

    /**
     * Updates one salesman together with a member id list, new SalesmanBrand links to add and a
     * quit flag, so a single call covers the record and its brand links.
     */
    void updateSalesman(Salesman salesman, List<Long> memberList, List<SalesmanBrand> addSalesmanBrandList, Integer isQuit);

    List<SalesmanDTO> selectSalesmanList(Set<Long> myList);

    /**
     * 分页查询业务信息
     *
     * @param page        当前页码
     * @param salesmanDTO 查询条件
     * @return
     */
    IPage<Salesman> queryPermissionPage(Page<Salesman> page, SalesmanDTO salesmanDTO, List<String> myList);

    /**
     * Returns a single Salesman rather than a list for one brand id combined with a list of
     * department ids.
     */
    Salesman queryByBrandIdAndDepartmentIds(Long brandId, List<Long> departmentList);

    List<Salesman> listQuitSalesman(Set<Long> myList);

    /**
     * Returns an int total for an export, filtered by the DTO fields and a list of user ids.
     */
    int queryExportSupplierTotal(SalesmanDTO salesmanDTO, List<Long> userIdList);
}
