/*
 * Looks up, updates and counts departments through MyBatis-Plus on DepartmentMapper, and uses
 * UserService to count users. Sub-department ids are collected by getDepartmentIds, which appends
 * the mapper's results to the list it is given and returns that same list. getSubDeptIdList and
 * getNumberOfPeopleList seed that list with the starting department id, so their result includes
 * it. Among the wrapper queries here, only queryDepartment filters on is_delete.
 */
package com.valsalin.mdm.dao.repository.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.DepartmentMapper;
import com.valsalin.mdm.dao.repository.DepartmentService;
import com.valsalin.mdm.dao.repository.UserService;
import com.valsalin.mdm.model.dto.department.DepartmentDTO;
import com.valsalin.mdm.model.entity.Department;
import com.valsalin.mdm.model.entity.User;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DepartmentServiceImpl extends ServiceImpl<DepartmentMapper, Department> implements DepartmentService {
    @Autowired
    private UserService userService;


    @Override
    public Department queryDepartment(String thirdPlatformCode,String name,Long id) {
        // Finds a non-deleted department with the given third-platform code and/or name, other
        // than the one with this id. Passing false returns the first match rather than throwing.
        return getOne(new QueryWrapper<Department>().lambda()
                .eq(StringUtils.isNotBlank(thirdPlatformCode), Department::getThirdPlatformCode,thirdPlatformCode)
                .eq(StringUtils.isNotBlank(name), Department::getName, name)
                .ne(ObjectUtils.isNotEmpty(id), BaseDo::getId, id)
                .eq(BaseDo::getIsDelete, 0), false);

    }

    @Override
    public Department selectDepartment(Long pId) {
        // Returns the child of pId with the highest id, or null if there is none. Deleted rows are
        // not excluded.
        return getOne(new QueryWrapper<Department>().lambda()
                .eq(Department::getParentId,pId)
                .orderByDesc(BaseDo::getId),false);
    }

    @Override
    public Department selectDepartmentByCode(String deptCode) {

        LambdaQueryWrapper<Department> selectDept = new QueryWrapper<Department>().lambda()
                .eq(Department::getCode, deptCode);
        // getOne without false throws when more than one department has this code.
        return getOne(selectDept);
    }

    @Override
    public List<Long> getListId(List<Long> listId) {
        // Collects only the direct children of the given parents, one level deep.
        List<Department> departments = list(new QueryWrapper<Department>().lambda()
                .in(Department::getParentId, listId));
        List<Long> ids = departments.stream().map(Department::getId).collect(Collectors.toList());
        return ids;
    }
    /**
     * The department row is updated first. Then every id in departmentIdList gets status "1" in
     * one statement, and both steps run in one transaction rolled back on any Exception.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateDepartment(List<Long> departmentIdList,Department department) {
        //修改部门数据
        updateById(department);
        //修改部门子级数据
        this.update(new UpdateWrapper<Department>().lambda().in(BaseDo::getId, departmentIdList).set(Department::getStatus, "1"));
    }

    @Override
    public List<Department> getDepartments(List<Long> ids) {
        // With null or empty ids, the IN is skipped and all departments are returned.
        return list(new QueryWrapper<Department>().lambda().in(CollectionUtils.isNotEmpty(ids), BaseDo::getId, ids));
    }

    @Override
    public Department queryDepartmentList(DepartmentDTO dto) {
        // When the DTO's id is empty, the condition is dropped and the first department found is
        // returned.
        return getOne(new QueryWrapper<Department>().lambda()
                .eq(ObjectUtils.isNotEmpty(dto.getOaDingdingDeptId()), Department::getDingdingOaDeptId, dto.getOaDingdingDeptId()),false);
    }

    @Override
    public List<Long> getDepartmentIds(List<Long> departmentIds, Long pid, String status) {
        // The passed list is modified in place and returned, so callers see the mapper's ids
        // appended to their own list.
        departmentIds.addAll(baseMapper.getDepartmentIds(pid, status));
        return departmentIds;
    }

    /**
     * 获取部门用户人数
     * @param id
     * @param status
     * @return
     */
    @Override
    public Integer getNumberOfPeopleList(Long id, String status) {
        // 获取所有子级部门ID，包括当前部门ID
        List<Long> departmentIdList = CollectionUtil.newLinkedList(id);
        // deptIds is the same list as departmentIdList. It holds the starting id plus the ids the
        // mapper returns, so it always has at least one element.
        List<Long> deptIds = getDepartmentIds(departmentIdList, id, status);
        int numberOfPeopleList = 0;
        if (CollectionUtils.isNotEmpty(deptIds)) {
            // Counts the users across all collected departments using the "0" argument. For
            // example, if the mapper returns two ids, three ids are passed.
            List<User> users = userService.selectUser(departmentIdList, "0");
            numberOfPeopleList = users.size();
        }
        return numberOfPeopleList;
    }

    @Override
    public List<Long> getSubDeptIdList(Long ancientId) {
        // A null status sends no status to the mapper. The returned list starts with ancientId
        // itself.
        List<Long> departmentIdList = CollectionUtil.newLinkedList(ancientId);
        return getDepartmentIds(departmentIdList,ancientId,null);
    }
}
