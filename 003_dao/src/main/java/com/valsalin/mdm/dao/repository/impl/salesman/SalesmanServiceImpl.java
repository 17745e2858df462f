/*
 * Reads and updates salesman rows, mixing lambda filters built here with custom mapper queries for
 * joined, paged or exported results. Methods that change a salesman's brand coverage also delete
 * or insert link rows through the brand-link service. They run in one transaction, so the salesman
 * update and the link changes commit or roll back together. Several filters require status 2, and
 * some also require a delete flag of 0.
 */
package com.valsalin.mdm.dao.repository.impl.salesman;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.salesman.SalesmanMapper;
import com.valsalin.mdm.dao.repository.salesman.SalesmanBrandService;
import com.valsalin.mdm.dao.repository.salesman.SalesmanService;
import com.valsalin.mdm.model.dto.constant.CommonConstants;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDetailDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanQueryDTO;
import com.valsalin.mdm.model.entity.salesman.Salesman;
import com.valsalin.mdm.model.entity.salesman.SalesmanBrand;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SalesmanServiceImpl extends ServiceImpl<SalesmanMapper, Salesman> implements SalesmanService {

    @Autowired
    private SalesmanMapper salesmanMapper;

    @Autowired
    private SalesmanBrandService salesmanBrandService;

    @Override
    public Integer countSalesman(List<Long> deptIds) {
        // Loads every matching row and counts the rows in Java. The result is the number of
        // salesmen in the given departments whose status is 2.
        List<Salesman> salesmanList = list(new QueryWrapper<Salesman>()
                .lambda().in(Salesman::getMdmCauseDeptId, deptIds)
                .eq(Salesman::getStatus, 2));
        return salesmanList.size();
    }


    @Override
    public List<Salesman> querySalesmanById(SalesmanQueryDTO dto) {
        return salesmanMapper.querySalesmanById(dto);
    }

    @Override
    public IPage<SalesmanDTO> queryPage(Page<Salesman> salesmanPage, SalesmanDTO salesman, List<Long> deptIds) {
        return salesmanMapper.queryPage(salesmanPage, salesman, deptIds);
    }


    @Override
    public SalesmanDetailDTO queryDetails(Long id, String phone, String code) {

        return salesmanMapper.queryDetails(id, phone, code);
    }

    @Override
    public List<SalesmanDTO> queryBusinessDeptList(List<Long> causeDeptIds, SalesmanDTO salesmanDTO, String status) {
        return salesmanMapper.queryBusinessDeptList(causeDeptIds, salesmanDTO, status);
    }

    @Override
    public List<SalesmanDTO> querySalesmanBatch(SalesmanDTO salesmanDTO) {
        return salesmanMapper.querySalesmanBatch(salesmanDTO);
    }

    @Override
    public SalesmanDetailDTO selectSalesman(Long salesmanId) {
        return salesmanMapper.selectSalesman(salesmanId);
    }

    @Override
    public List<Salesman> selectByDdCode(String ddCode) {
        // Matches the DingDing code and requires the delete flag to equal
        // CommonConstants.DELETE_NO. Several rows may be returned.
        return salesmanMapper.selectList(Wrappers.<Salesman>lambdaQuery()
                .eq(Salesman::getOaDingdingCode, ddCode)
                .eq(Salesman::getIsDelete, CommonConstants.DELETE_NO)
        );
    }

    @Override
    public List<SalesmanDTO> queryByBrandIds(SalesmanDTO dto) {
        return salesmanMapper.queryByBrandIds(dto);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateByIds(List<Salesman> salesmanList, List<Long> salesmanIds, String salesmanStatus) {
        // Links are dropped only when ids are given and the status is the string "1". Any other
        // status, including null, leaves the links alone and only updates the rows.
        if (CollectionUtils.isNotEmpty(salesmanIds) && StringUtils.equals(salesmanStatus,"1")) {
            salesmanBrandService.remove(new QueryWrapper<SalesmanBrand>().lambda()
                    .in(SalesmanBrand::getMdmSalesmanId,salesmanIds));
        }

            this.updateBatchById(salesmanList);

    }

    @Override
    public List<SalesmanDTO> queryBySalesmanCode(SalesmanDTO dto) {
        return baseMapper.queryBySalesmanCode(dto);
    }

    @Override
    public List<Salesman> querySalesmanByDingDingCode(SalesmanQueryDTO dto) {
        // Unlike selectByDdCode, this also requires status 2 and compares the delete flag with the
        // literal 0.
        return list(
                new QueryWrapper<Salesman>().lambda().eq(Salesman::getOaDingdingCode,dto.getOaDingdingCode())
                        .eq(Salesman::getIsDelete,0)
                        .eq(Salesman::getStatus,2)

        );
    }

    @Override
    public Salesman queryPhone(SalesmanDTO salesmanDTO, String encryptPhone) {
        // Looks for a salesman with the same encrypted phone, cause department and post, with
        // delete flag 0 and status 2. When the DTO has an id, that row is excluded so an edited
        // record does not match itself. Passing false makes getOne return the first row instead of
        // throwing when several match.
        return  getOne(new QueryWrapper<Salesman>().lambda()
                .eq(Salesman::getPhone, encryptPhone)
                .eq(Salesman::getMdmCauseDeptId, salesmanDTO.getCauseDeptId())
                .eq(Salesman::getIsDelete,0)
                .eq(Salesman::getPost,salesmanDTO.getPost())
                .eq(Salesman::getStatus,2)
                .ne(ObjectUtils.isNotEmpty(salesmanDTO.getId()),BaseDo::getId,salesmanDTO.getId()), false);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateSalesman(Salesman salesman, List<Long> brandIds, List<SalesmanBrand> salesmanBrandList, Integer isFullBrand) {
        this.updateById(salesman);
        // Brands are removed only when isFullBrand is 0, and isFullBrand must be non-null whenever
        // brandIds is non-empty. Example: brandIds [5,7] deletes this salesman's links to brands 5
        // and 7, and then salesmanBrandList is inserted.
        if (CollectionUtils.isNotEmpty(brandIds) && isFullBrand.equals(0)) {
            salesmanBrandService.remove(new QueryWrapper<SalesmanBrand>().lambda()
                    .eq(SalesmanBrand::getMdmSalesmanId, salesman.getId())
                    .in(SalesmanBrand::getPsBrandId, brandIds));

        }
        // New links are inserted whether or not any were removed. An empty or null list skips the
        // insert.
        if (CollectionUtils.isNotEmpty(salesmanBrandList)) {
            salesmanBrandService.saveBatch(salesmanBrandList);
        }
    }

    @Override
    public List<SalesmanDTO> selectSalesmanList(Set<Long> ids) {
        return baseMapper.selectSalesmanList(ids);
    }

    @Override
    public IPage<Salesman> queryPermissionPage(Page<Salesman> page, SalesmanDTO salesmanDTO, List<String> idList) {
        // The mapper returns only this page's rows, filtered by the code and name lists and by
        // idList. They are set on the page object passed in, and that same object is returned.
        List<Salesman> salesmanList = baseMapper.selectByPage(page,salesmanDTO.getCodeList(),salesmanDTO.getNameList(),idList);
        page.setRecords(salesmanList);
        return page;
    }

    @Override
    public Salesman queryByBrandIdAndDepartmentIds(Long brandId, List<Long> mdmDepartmentIds) {
        return baseMapper.selectByBrandIdAndDepartmentIds(brandId,mdmDepartmentIds);
    }

    @Override
    public List<Salesman> listQuitSalesman(Set<Long> salesmanIds) {
        return baseMapper.listQuitSalesman(salesmanIds);
    }

    @Override
    public int queryExportSupplierTotal(SalesmanDTO dto, List<Long> currentUserMdmDepartmentIds) {
        return baseMapper.queryExportSupplierTotal(dto,currentUserMdmDepartmentIds);
    }
}
