/*
 * Reads and writes salesman–brand link rows through MyBatis-Plus, building simple filters here and
 * passing joined queries to the mapper. It also calls the salesman service, so a batch save can
 * update salesmen and insert their brand links in one transaction.
 */
package com.valsalin.mdm.dao.repository.impl.salesman;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanBrandVO;
import com.valsalin.mdm.dao.mapper.mysql.salesman.SalesmanBrandMapper;
import com.valsalin.mdm.dao.repository.salesman.SalesmanBrandService;
import com.valsalin.mdm.dao.repository.salesman.SalesmanService;
import com.valsalin.mdm.model.dto.salesman.SalesmanBrandSaveDTO;
import com.valsalin.mdm.model.dto.salesman.UserBrandDTO;
import com.valsalin.mdm.model.entity.salesman.Salesman;
import com.valsalin.mdm.model.entity.salesman.SalesmanBrand;

import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SalesmanBrandServiceImpl extends ServiceImpl<SalesmanBrandMapper, SalesmanBrand> implements SalesmanBrandService {

    private static final Logger log = LoggerFactory.getLogger(SalesmanBrandServiceImpl.class);

    @Autowired
    private SalesmanService salesmanService;

    /**
     * Each filter is added only when its argument is non-empty, and both are ANDed when both are
     * given. With a null id and an empty or null set no clause is added, so every link row is
     * returned. Example: id 3 with set {3,4} returns rows for salesman 3 only.
     */
    @Override
    public List<SalesmanBrand> querySalesmanDetail(Long salesmanId, Set<Long> salesmanIds) {
        return this.list(new QueryWrapper<SalesmanBrand>().lambda()
                .eq(ObjectUtils.isNotEmpty(salesmanId), SalesmanBrand::getMdmSalesmanId, salesmanId)
                .in(CollectionUtils.isNotEmpty(salesmanIds), SalesmanBrand::getMdmSalesmanId, salesmanIds));
    }

    /**
     * Salesmen are updated before the links are inserted. Any exception, checked or unchecked,
     * rolls back both steps.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveSalesmanBrandList(List<Salesman> salesmanList, List<SalesmanBrand> salesmanBrandArrayList) {
        salesmanService.updateBatchById(salesmanList);
        this.saveBatch(salesmanBrandArrayList);
    }
    @Override
    public List<SalesmanBrandVO> queryByCondition(Set<Long> brandIds, SalesmanBrandSaveDTO dto) {
        return baseMapper.queryByCondition(brandIds,dto);
    }
   @Override
    public List<UserBrandDTO> queryBrandByEmployeeIds(List<Long> employeeIds) {

        return baseMapper.queryBrandByEmployeeIds(employeeIds);
    }
}
