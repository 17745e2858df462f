/*
 * Declares the data-access contract for links between salesmen and brands. It extends MyBatis-Plus
 * IService, so generic CRUD on SalesmanBrand comes with it, and adds lookups by salesman and brand
 * ids, saving salesmen together with their brand links, and queries by condition or by employee
 * ids.
 */
package com.valsalin.mdm.dao.repository.salesman;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanBrandVO;
import com.valsalin.mdm.model.dto.salesman.SalesmanBrandSaveDTO;
import com.valsalin.mdm.model.dto.salesman.UserBrandDTO;
import com.valsalin.mdm.model.entity.salesman.Salesman;
import com.valsalin.mdm.model.entity.salesman.SalesmanBrand;

import java.util.List;
import java.util.Set;

/**
 * <p>
 * 业务员与品牌关联 服务类
 * </p>
 *
 */
public interface SalesmanBrandService extends IService<SalesmanBrand> {

    /**
     * 查询品牌的业务员相关信息
     *
     * @param salesmanId
     * @param brandIds
     * @return
     */
    List<SalesmanBrand> querySalesmanDetail(Long salesmanId, Set<Long> brandIds);

    /**
     * 保存业务员品牌关系
     *
     * @param mdmSalesmanList
     * @param mdmSalesmanBrandList
     */
    void saveSalesmanBrandList(List<Salesman> mdmSalesmanList, List<SalesmanBrand> mdmSalesmanBrandList);


    /**
     * Takes the brand id set apart from the DTO's other search fields and returns view objects
     * rather than entities.
     */
    List<SalesmanBrandVO> queryByCondition(Set<Long> brandIds, SalesmanBrandSaveDTO mdmSalesmanDTO);

    List<UserBrandDTO> queryBrandByEmployeeIds(List<Long> employeeIds);
}
