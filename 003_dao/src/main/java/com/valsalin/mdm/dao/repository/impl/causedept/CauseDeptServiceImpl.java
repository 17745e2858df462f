/*
 * Reads and updates CauseDept rows through MyBatis-Plus, mostly by building condition wrappers
 * from DTO fields, where each optional condition is added only when its field is non-null or
 * non-empty. Queries that need custom SQL, such as descendant id lookup, paging with several
 * filters and employee-to-department joins, are passed to CauseDeptMapper. getNumberOfPeopleList
 * combines getCauseDeptIds with SalesmanService.countSalesman to count people under a department.
 * getDeptList and getDeptPage share getCauseDeptQueryWrapper, which uses raw column names and
 * checks a caller-supplied sort column against the table metadata through isCauseDeptColumn before
 * ordering by it.
 */
package com.valsalin.mdm.dao.repository.impl.causedept;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.causedept.CauseDeptMapper;
import com.valsalin.mdm.dao.repository.causedept.CauseDeptService;
import com.valsalin.mdm.dao.repository.salesman.SalesmanService;
import com.valsalin.mdm.model.dto.causedept.CauseDeptDTO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptStatusDTO;
import com.valsalin.mdm.model.dto.causedept.UserSubDeptDTO;
import com.valsalin.mdm.model.dto.constant.CommonConstants;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.model.entity.causedept.CauseDept;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 归属部门表 服务实现类
 * </p>
 */
@Service
public class CauseDeptServiceImpl extends ServiceImpl<CauseDeptMapper, CauseDept> implements CauseDeptService {

    /**
     * Used for the custom mapper methods that the generic ServiceImpl list, page and getOne calls
     * do not provide.
     */
    @Autowired
    private CauseDeptMapper causeDeptMapper;

    /**
     * Used only by getNumberOfPeopleList to count salesmen across a set of department ids.
     */
    @Autowired
    private SalesmanService salesmanService;

    /**
     * Status is always fixed to 2, and every other filter is skipped when its DTO field is empty,
     * so an empty DTO returns all status-2 rows ordered by sort; name is matched with LIKE, code
     * exactly.
     */
    @Override
    public List<CauseDept> queryCauseDeptList(CauseDeptDTO causeDeptDTO) {
        return this.list(new QueryWrapper<CauseDept>().lambda()
                /** 设置部门查询条件：状态 */
                .eq(CauseDept::getStatus, 2)
                /** 设置部门查询条件：是否是部门 */
                .eq(ObjectUtils.isNotEmpty(causeDeptDTO.getIsCauseDept()), CauseDept::getIsCauseDept, causeDeptDTO.getIsCauseDept())
                /** 设置部门查询条件：部门层级 */
                .eq(ObjectUtils.isNotEmpty(causeDeptDTO.getCauseDeptLevel()), CauseDept::getCauseDeptLevel, causeDeptDTO.getCauseDeptLevel())
                /** 设置部门查询条件：部门ids */
                .in(CollectionUtils.isNotEmpty(causeDeptDTO.getIds()), BaseDo::getId, causeDeptDTO.getIds())
                /** 设置部门查询条件：部门名称 */
                .like(StringUtils.isNotBlank(causeDeptDTO.getName()), CauseDept::getName, causeDeptDTO.getName())
                /** 设置部门查询条件：部门编号 */
                .eq(StringUtils.isNotBlank(causeDeptDTO.getCode()), CauseDept::getCode, causeDeptDTO.getCode())
                /** 按照部门排序 */
                .orderByAsc(CauseDept::getSort));
    }

    /**
     * id and ids both filter parent_id and are ANDed when both are given, so a row must have
     * parent id and also be in ids; null id with empty ids returns every status-2 row with
     * is_cause_dept 0 and a non-zero level.
     */
    @Override
    public List<CauseDept> querySonDeptList(Long id, List<Long> ids) {
        return this.list(new QueryWrapper<CauseDept>().lambda()
                /** 设置部门查询条件：所属部门 */
                .eq(ObjectUtils.isNotEmpty(id), CauseDept::getParentId, id)
                /** 设置部门查询条件：状态 */
                .eq(CauseDept::getStatus, 2)
                /** 设置部门查询条件：是否是部门 */
                .eq(CauseDept::getIsCauseDept, 0)
                /** 设置部门查询条件：部门层级不能是请选择 */
                .ne(CauseDept::getCauseDeptLevel, 0)
                .in(CollectionUtils.isNotEmpty(ids), CauseDept::getParentId, ids)
                /** 按照部门排序 */
                .orderByAsc(CauseDept::getSort));
    }

    /**
     * Appends the mapper's ids to the caller's list and returns that same list, so the list must
     * be mutable and any ids already in it are kept; passes null as the third mapper argument.
     */
    @Override
    public List<Long> getCauseDeptIds(List<Long> causeDeptIds, Long id, String status) {
        causeDeptIds.addAll(causeDeptMapper.getCauseDeptIds(id, status, null));
        return causeDeptIds;
    }

    /**
     * Same as the three-argument overload, but forwards belongCauseDeptIdList to the mapper.
     */
    @Override
    public List<Long> getCauseDeptIds(List<Long> causeDeptIdList, Long id, String status, List<Long> belongCauseDeptIdList) {
        causeDeptIdList.addAll(causeDeptMapper.getCauseDeptIds(id, status, belongCauseDeptIdList));
        return causeDeptIdList;
    }


    @Override
    public Integer getNumberOfPeopleList(Long id, String status) {
        // The list is seeded with the department itself, so the count covers it as well as the ids
        // the mapper appends; for id 10 and mapper result [11, 12], salesmen are counted over [10,
        // 11, 12].
        List<Long> causeDeptIdList = CollectionUtil.newLinkedList(id);
        List<Long> deptIds = getCauseDeptIds(causeDeptIdList, id, status);
        // Stays 0 when no ids are collected, so callers get 0 rather than null.
        Integer numberOfCauseDeptList = 0;
        if (CollectionUtils.isNotEmpty(deptIds)) {
            numberOfCauseDeptList = salesmanService.countSalesman(deptIds);
        }
        return numberOfCauseDeptList;
    }

    /**
     * Sets status 3 on every id in deptIds; only the three update audit fields are read from
     * causeDept, and its other fields are ignored.
     */
    @Override
    public void statusCauseDept(List<Long> deptIds, CauseDept causeDept) {
        this.update(new UpdateWrapper<CauseDept>().lambda()
                /** 修改：状态 */
                .set(CauseDept::getStatus, 3)
                /** 修改：更新人，更新时间 */
                .set(CauseDept::getUpdateTime, causeDept.getUpdateTime())
                .set(CauseDept::getUpdateUserId, causeDept.getUpdateUserId())
                .set(CauseDept::getUpdateUserName, causeDept.getUpdateUserName())
                .in( BaseDo::getId, deptIds));
    }

    @Override
    public CauseDept getFinallyData(Long pId) {
        return causeDeptMapper.getFinallyData(pId);
    }

    @Override
    public CauseDeptDTO queryBusinessDept(Long causeDeptId) {
        return causeDeptMapper.queryBusinessDept(causeDeptId);
    }

    @Override
    public List<Long> querySubDeptIdList(Long deptId) {
        return causeDeptMapper.querySubDeptIdList(deptId);
    }

    @Override
    public List<SalesmanDTO> querySalesmanByCauseDept(CauseDeptDTO causeDeptDTO) {
        return causeDeptMapper.querySalesmanByCauseDept(causeDeptDTO);
    }

    /**
     * The status filter is dropped when status is null or empty, giving all non-deleted rows of
     * any status.
     */
    @Override
    public List<CauseDept> getAllDept(String status) {
        return this.list(new QueryWrapper<CauseDept>().lambda()
                .eq(org.apache.commons.lang3.ObjectUtils.isNotEmpty(status), CauseDept::getStatus, status)
                .eq(BaseDo::getIsDelete, 0));
    }

    @Override
    public List<CauseDept> getDeptList(List<Long> causeDeptIds, CauseDeptStatusDTO causeDeptStatusDTO) {
        // Filters come from the shared wrapper builder, so list and page results apply the same
        // conditions and ordering.
        QueryWrapper<CauseDept> queryWrapper = this.getCauseDeptQueryWrapper(causeDeptIds, causeDeptStatusDTO);
        return this.list(queryWrapper);
    }


    @Override
    public Page<CauseDept> getDeptPage(List<Long> causeDeptIds, CauseDeptStatusDTO causeDeptStatusDTO) {
        QueryWrapper<CauseDept> queryWrapper = this.getCauseDeptQueryWrapper(causeDeptIds, causeDeptStatusDTO);
        // Page number and size come from the DTO; the same wrapper is used for both the count and
        // the record query.
        Page<CauseDept> page = this.page(new Page<>(causeDeptStatusDTO.getPageNum(), causeDeptStatusDTO.getPageSize()), queryWrapper);
        return page;
    }

    @Override
    public CauseDept queryByCode(String code) {
        // A blank code returns null without querying.
        if(StringUtils.isBlank(code)){
            return null;
        }
        // limit 1 keeps getOne from failing when several non-deleted rows share a code; is_delete
        // is compared with the string "0" here rather than the number used elsewhere.
        CauseDept one = getOne(Wrappers.lambdaQuery(CauseDept.class)
                .eq(CauseDept::getCode,code)
                .eq(BaseDo::getIsDelete,"0")
                .last("limit 1"));
        return one;
    }

    /**
     * Uses raw column names instead of lambdas, so these strings must match the table's actual
     * columns; nameList is an exact IN, and likeNameList becomes a bracketed group ANDed with the
     * rest, e.g. ["a", "b"] gives name LIKE '%a%' OR name LIKE '%b%' inside the group.
     */
    private QueryWrapper<CauseDept> getCauseDeptQueryWrapper(List<Long> causeDeptIds, CauseDeptStatusDTO causeDeptStatusDTO) {
        QueryWrapper<CauseDept> queryWrapper = new QueryWrapper<CauseDept>()
                /** 设置条件：部门ids */
                .in(CollectionUtils.isNotEmpty(causeDeptIds), "id", causeDeptIds)
                /** 设置条件：是否是部门 */
                .eq(ObjectUtils.isNotEmpty(causeDeptStatusDTO.getIsCauseDept()), "is_cause_dept", causeDeptStatusDTO.getIsCauseDept())
                /** 设置条件：部门状态 */
                .eq(StringUtils.isNotBlank(causeDeptStatusDTO.getStatus()), "status", causeDeptStatusDTO.getStatus());

        if (CollectionUtils.isNotEmpty(causeDeptStatusDTO.getNameList())) {
            queryWrapper.in( "name", causeDeptStatusDTO.getNameList());
        }

        /** 设置条件：按部门模糊查询 */
        if (CollectionUtils.isNotEmpty(causeDeptStatusDTO.getLikeNameList())) {
            queryWrapper.and(
                    qw -> {
                        for (String name : causeDeptStatusDTO.getLikeNameList()) {
                            qw.or().like( "name", name);
                        }
                    }
            );
        }
        /** 设置条件：按钉钉部门id查询 */
        if (CollectionUtils.isNotEmpty(causeDeptStatusDTO.getOaDingdingDeptIdList())) {
            queryWrapper.in("oa_dingding_dept_id", causeDeptStatusDTO.getOaDingdingDeptIdList());
        }
        /** 按指定列排序 */
        boolean isTableColumn = isCauseDeptColumn(causeDeptStatusDTO.getDeptByColumnName());
        queryWrapper.orderByDesc(StringUtils.isNotEmpty(causeDeptStatusDTO.getIsDeptByDesc()) && causeDeptStatusDTO.getIsDeptByDesc().equals("true")
                && StringUtils.isNotEmpty(causeDeptStatusDTO.getDeptByColumnName()) && !causeDeptStatusDTO.getDeptByColumnName().equals("number_of_people") && isTableColumn, causeDeptStatusDTO.getDeptByColumnName())
                .orderByAsc(StringUtils.isNotEmpty(causeDeptStatusDTO.getIsDeptByDesc()) && causeDeptStatusDTO.getIsDeptByDesc().equals("false")
                        && StringUtils.isNotEmpty(causeDeptStatusDTO.getDeptByColumnName()) && !causeDeptStatusDTO.getDeptByColumnName().equals("number_of_people") && isTableColumn, causeDeptStatusDTO.getDeptByColumnName());
        return queryWrapper;
    }

    /**
     * Returns false when the entity's table metadata is not registered or the name is blank; the
     * key column is checked separately because MyBatis-Plus keeps the primary key out of
     * TableInfo's field list.
     */
    private boolean isCauseDeptColumn(String columnName) {
        TableInfo tableInfo = TableInfoHelper.getTableInfo(CauseDept.class);
        if (tableInfo == null || StringUtils.isBlank(columnName)) {
            return false;
        }
        if (columnName.equals(tableInfo.getKeyColumn())) {
            return true;
        }
        return tableInfo.getFieldList().stream().anyMatch(field -> columnName.equals(field.getColumn()));
    }

    @Override
    public CauseDept queryDeptDetailByParam(CauseDeptDTO paramDto) {
        // Passing false to getOne returns the first match instead of throwing when several rows
        // match; name is compared exactly and only when non-empty.
        return getOne(new QueryWrapper<CauseDept>().lambda()
                .eq(StringUtils.isNotEmpty(paramDto.getName()), CauseDept::getName, paramDto.getName())
                .eq(null != paramDto.getIsCauseDept(), CauseDept::getIsCauseDept, paramDto.getIsCauseDept())
                .eq(BaseDo::getIsDelete, 0), false);
    }

    @Override
    public CauseDept queryDeptDetail(Long deptId) {
        // Non-deleted row by id; false again avoids an exception on multiple matches.
        return getOne(new QueryWrapper<CauseDept>().lambda()
                .eq(BaseDo::getId, deptId)
                .eq(BaseDo::getIsDelete, 0), false);
    }

    @Override
    public CauseDept selectCauseDeptByCode(String code) {
        // Unlike queryByCode, no is_delete filter is applied, and getOne without false throws if
        // more than one row has the code.
        LambdaQueryWrapper<CauseDept> departQueryWrapper = new QueryWrapper<CauseDept>().lambda()
                .eq(CauseDept::getCode, code);
        return this.getOne(departQueryWrapper);
    }

    @Override
    public List<CauseDept> queryDeptList(CauseDeptStatusDTO causeDeptStatusDTO) {
        // An empty ids list drops the id filter and returns every non-deleted row.
        return this.list(new QueryWrapper<CauseDept>().lambda()
                .in(CollectionUtils.isNotEmpty(causeDeptStatusDTO.getIds()), BaseDo::getId, causeDeptStatusDTO.getIds())
                .eq(BaseDo::getIsDelete, 0));
    }

    @Override
    public Page<CauseDept> queryPage(Page<CauseDept> paramVoPage, List<String> codeList, List<String> nameList, Integer isCauseDept, Integer causeDeptLevel, List<String> idList) {
        // The mapper receives the page for its limits; its returned rows are set on the caller's
        // page object, which is then returned.
        List<CauseDept> causeDeptList = causeDeptMapper.selectByPage(paramVoPage, codeList, nameList, isCauseDept, causeDeptLevel, idList);
        paramVoPage.setRecords(causeDeptList);
        return paramVoPage;
    }

    @Override
    public Page<CauseDept> queryPageV2(Page<CauseDept> paramVoPage, HashMap<String, String> params) {
        return causeDeptMapper.selectByPageV2(paramVoPage, params);
    }

    @Override
    public List<UserSubDeptDTO> queryDeptByEmployeeIds(List<Long> employeeIds) {
        return causeDeptMapper.queryDeptByEmployeeIds(employeeIds);
    }

    @Override
    public List<CauseDept> querySonDeptListAll(Long id, List<Long> ids) {
        // Same shape as querySonDeptList, but filters on not deleted instead of status 2, so it
        // returns children of any status.
        return this.list(new QueryWrapper<CauseDept>().lambda()
                /** 设置部门查询条件：所属部门 */
                .eq(ObjectUtils.isNotEmpty(id), CauseDept::getParentId, id)
                /** 设置部门查询条件：未删除 */
                .eq(BaseDo::getIsDelete, CommonConstants.DELETE_NO)
                /** 设置部门查询条件：是否是部门 */
                .eq(CauseDept::getIsCauseDept, 0)
                /** 设置部门查询条件：部门层级不能是请选择 */
                .ne(CauseDept::getCauseDeptLevel, 0)
                .in(CollectionUtils.isNotEmpty(ids), CauseDept::getParentId, ids)
                /** 按照部门排序 */
                .orderByAsc(CauseDept::getSort));
    }

    @Override
    public List<CauseDept> queryCauseDeptListAll(CauseDeptDTO causeDeptDTO) {
        // Like queryCauseDeptList, but it filters on not deleted instead of status, and code uses
        // LIKE rather than an exact match.
        return this.list(new QueryWrapper<CauseDept>().lambda()
                //未删除的
                .eq(BaseDo::getIsDelete, CommonConstants.DELETE_NO)
                .eq(ObjectUtils.isNotEmpty(causeDeptDTO.getIsCauseDept()), CauseDept::getIsCauseDept, causeDeptDTO.getIsCauseDept())
                .eq(ObjectUtils.isNotEmpty(causeDeptDTO.getCauseDeptLevel()), CauseDept::getCauseDeptLevel, causeDeptDTO.getCauseDeptLevel())
                .in(CollectionUtils.isNotEmpty(causeDeptDTO.getIds()), BaseDo::getId, causeDeptDTO.getIds())
                .like(StringUtils.isNotBlank(causeDeptDTO.getName()), CauseDept::getName, causeDeptDTO.getName())
                .like(StringUtils.isNotBlank(causeDeptDTO.getCode()),  CauseDept::getCode, causeDeptDTO.getCode())
                .orderByAsc(CauseDept::getSort));
    }

    /**
     * @param thirdCode   -第三方部门编码
     * @param isCauseDept
     * @return -返回归属部门
     */
    @Override
    public CauseDept queryCauseDeptByThirdCode(String thirdCode, int isCauseDept) {
        // getOne without false throws if more than one non-deleted row shares the third-party code
        // and isCauseDept value.
        return this.getOne(
                new QueryWrapper<CauseDept>().lambda()
                        .eq(CauseDept::getThirdPlatformCode, thirdCode)
                        .eq(BaseDo::getIsDelete, 0)
                        .eq(CauseDept::getIsCauseDept, isCauseDept)
        );
    }

}
