/*
 * Manages a department tree: creating, editing, enabling/disabling, deleting and querying
 * departments, and mirroring each change to an external system through ruoYiClient when the sync
 * flag in mdmRuoYiConfigProperties is on. Each write first saves locally with isSync set to 0 and
 * only then calls the external system, whose failures are logged and swallowed. On success the row
 * is updated again with isSync 1. Subtree membership is found by walking child ids level by level
 * (departmentIdList) and drives the rules that block disabling or deleting departments that still
 * have users with status "0". Read paths build nested DepartmentVO trees from flat lists by
 * matching parentId.
 */
package com.valsalin.mdm.service.business.department;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.ruoyi.RuoYiClient;
import com.valsalin.framework.ruoyi.request.SyncDeptRequest;
import com.valsalin.framework.ruoyi.response.SyncDeptInfoResponse;
import com.valsalin.framework.sequence.DistributedSequenceGenerator;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.sequence.model.SequenceInfo;
import com.valsalin.mdm.api.model.vo.department.DepartmentVO;
import com.valsalin.mdm.dao.repository.DepartmentService;
import com.valsalin.mdm.dao.repository.UserService;
import com.valsalin.mdm.model.dto.department.DepartmentDTO;
import com.valsalin.mdm.model.entity.Department;
import com.valsalin.mdm.model.entity.User;
import com.valsalin.mdm.service.config.MdmSyncConfig;
import com.valsalin.mdm.service.enums.user.UserStatusEnums;
import com.valsalin.mdm.service.util.BeanConvertUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 部门管理
 **/
@Service
@Slf4j
public class DepartmentBiz {
    @Autowired
    private DepartmentService departmentService;
    /**
     * Supplies the numeric primary key for new departments.
     */
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;
    /**
     * Produces candidate department codes from a named sequence, see getDeptCode.
     */
    @Autowired
    private DistributedSequenceGenerator distributedSequenceGenerator;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private UserService userService;
    @Autowired
    private RuoYiClient ruoYiClient;
    /**
     * Its isSyncDmsOaSystem flag decides whether every write also calls ruoYiClient.
     */
    @Autowired
    private MdmSyncConfig mdmRuoYiConfigProperties;

    /**
     * Persists the new row with isSync 0 before contacting the external system, so the local
     * record exists even if the sync fails.
     */
    public void insertDepartmentInfo(Department department) {
        department.setIsSync(0);
        departmentService.save(department);

        // Any exception inside this block, including the failed parent assertion, is only logged,
        // so the caller never sees a sync failure.
        if (mdmRuoYiConfigProperties.isSyncDmsOaSystem()) {
            try {
                Long parentId = department.getParentId();
                Department parentDeptInfo = departmentService.getById(parentId);
                Assert.notNull(parentDeptInfo, "父级部门信息获取失败!");
                //同步到若依
                SyncDeptInfoResponse syncDeptInfoResponse =
                    ruoYiClient.syncDepartInfo(department.getName(), String.valueOf(department.getId()),
                        String.valueOf(department.getParentId()), NumberUtil.parseInt(department.getStatus(), 0));
                // Only a 200 code with a non-null payload counts as success; the returned external
                // dept id is stored on the row together with isSync 1.
                if (syncDeptInfoResponse.getCode() == 200 && syncDeptInfoResponse.getData() != null) {
                    department.setDmsOaDeptId(syncDeptInfoResponse.data.getDeptId());
                    department.setIsSync(1);
                    departmentService.updateById(department);
                }
            } catch (Exception ex) {
                log.error("RuoYiClient.CreateDeptInfo.Error", ex);
            }
        }
    }

    public void updateDepartmentInfo(Department department) {
        // The caller has already set isSync 0 on this object, so this write marks the row as
        // unsynced until the call below succeeds.
        departmentService.updateById(department);
        if (mdmRuoYiConfigProperties.isSyncDmsOaSystem()) {
            try {
                Long parentId = department.getParentId();
                Department parentDeptInfo = departmentService.getById(parentId);
                Assert.notNull(parentDeptInfo, "父级部门信息获取失败!");
                // Re-reads the row after the update so the stored name and parentId are sent,
                // while the status comes from the argument.
                Department currentDeptInfo = departmentService.getById(department.getId());
                //同步更新部门名称和部门状态到若依
                SyncDeptInfoResponse syncDeptInfoResponse =
                    ruoYiClient.syncDepartInfo(currentDeptInfo.getName(), String.valueOf(currentDeptInfo.getId()),
                        String.valueOf(currentDeptInfo.getParentId()), Integer.parseInt(department.getStatus()));
                if (syncDeptInfoResponse.getCode() == 200 && syncDeptInfoResponse.getData() != null) {
                    department.setIsSync(1);
                    departmentService.updateById(department);
                }
            } catch (Exception ex) {
                log.error("RuoYiClient.updateDeptInfo.Error", ex);
            }
        }
    }

    /**
     * 保存部门
     *
     * @param dto
     */
    public void saveDepartment(DepartmentDTO dto) {
        // For an edit this becomes the department plus all its descendants, for example [2, 3, 4,
        // 1] for department 1; a create leaves it empty.
        List<Long> departmentIdList = new ArrayList();
        //部门修改：获取到所有子集id
        if (ObjectUtils.isNotEmpty(dto.getId())) {
            departmentIdList = departmentIdList(new ArrayList<>(), Collections.singletonList(dto.getId()));
            departmentIdList.add(dto.getId());
        }
        // All validation runs before anything is written; a failed assertion throws and nothing is
        // saved.
        checkDepartment(dto, departmentIdList);
        Department department = new Department();
        // The code is never copied from the dto: new departments get a generated code and edits
        // keep the stored one.
        BeanUtils.copyProperties(dto, department, new String[] {"code"});
        if (ObjectUtils.isEmpty(dto.getId())) {
            department.setId(idSequenceGenerator.generateId(Department.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(department);
            // Level is derived from the parent, so a child of a level-2 parent is stored as level
            // 3.
            department.setLevel(dto.getParentLevel() + 1);
            department.setParentId(dto.getParentId());
            department.setCode(getDeptCode(dto.getCode(), dto.getParentId()));
            //保存至若依
            insertDepartmentInfo(department);
        } else {
            department.setIsSync(0);
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(department);
            // Any status other than "1" is normalised to "0".
            if (dto.getStatus().equals("1")) {
                department.setStatus("1");
            } else {
                department.setStatus("0");
            }
            //保存至若依
            updateDepartmentInfo(department);
        }
    }

    /**
     * Status "1" is the disabled state and "0" the enabled state, matching the values written by
     * updateStatusDepartment. Spring Assert throws IllegalArgumentException with the given message
     * on any failed rule.
     */
    private void checkDepartment(DepartmentDTO dto, List<Long> departmentIdList) {
        //校验第三方编码唯一性
        Department departmentPlatform = departmentService.queryDepartment(dto.getThirdPlatformCode(), null, dto.getId());
        org.springframework.util.Assert.isTrue(ObjectUtils.isEmpty(departmentPlatform), "部门第三方编码已存在！");
        //校验部门名称唯一性
        Department departmentName = departmentService.queryDepartment(null, dto.getName(), dto.getId());
        org.springframework.util.Assert.isTrue(ObjectUtils.isEmpty(departmentName), "部门名称已存在！");
        //获取父部门
        Department parentDepartment = departmentService.getById(dto.getParentId());
        if (ObjectUtils.isNotEmpty(dto.getId())) {
            Department department = departmentService.getById(dto.getId());
            // Departments whose parentId is 0, the tree roots, cannot be edited.
            org.springframework.util.Assert.isTrue(!department.getParentId().equals(0L), "该部门不可修改");
            // Users with status "0" anywhere in the department's subtree; they block disabling.
            List<User> users = userService.selectUser(departmentIdList, "0");
            //判断部门是否可以修改停启用
            if (dto.getStatus().equals("1")) {
                org.springframework.util.Assert.isTrue(CollectionUtils.isEmpty(users),
                    department.getName() + "部门及子部门下有在职员工,不允许停用！");
                //如果是从停用->启用，判断父部门是否是停用状态
            } else {
                org.springframework.util.Assert.isTrue(parentDepartment.getStatus().equals("0"),
                    department.getName() + "的父部门为停用状态，请启用父部门！");
            }
        } else {
            //校验子部门级别
            org.springframework.util.Assert.isTrue(dto.getParentLevel() <= 5, "部门限制5级！");
            //部门等级不能为空
            org.springframework.util.Assert.notNull(dto.getParentLevel(), "部门等级不能为空!");
            //停用状态的父节点不能新增子部门
            org.springframework.util.Assert.isTrue(parentDepartment.getStatus().equals("0"), "父部门停用状态无法创建部门！");
        }
    }

    /**
     * 生成部门编码
     *
     * @param deptCode
     * @param parentId
     * @return
     */
    private String getDeptCode(String deptCode, Long parentId) {
        //调用组件生成部门编码
        SequenceInfo sequenceInfo = new SequenceInfo();
        // Template handed to the sequence generator under the name mdm_department, stepping by 1
        // from 1 up to the configured maximum.
        sequenceInfo.setSequenceRegex("BM[[${#numbers.formatInteger(sn,6)}]]");
        sequenceInfo.setName("mdm_department");
        sequenceInfo.setIncrementNumber(1L);
        sequenceInfo.setMaxNo(9999999L);
        sequenceInfo.setStartNumber(1L);
        String seqNo = distributedSequenceGenerator.buildSequence(sequenceInfo, null, false);
        // Keeps drawing new numbers until one is not already used as a department code, so codes
        // stay unique even if the sequence overlaps existing data.
        Department existDepart = departmentService.selectDepartmentByCode(seqNo);
        while (existDepart != null) {
            seqNo = distributedSequenceGenerator.buildSequence(sequenceInfo, null, false);
            existDepart = departmentService.selectDepartmentByCode(seqNo);
        }
        return seqNo;
    }

    /**
     * 递归获取部门子集id
     *
     * @param ids
     * @param idList
     * @return
     */
    public List<Long> departmentIdList(List<Long> ids, List<Long> idList) {
        // Expands one level per call: getListId is given the ids found on the previous level and
        // its result is appended and expanded in turn until it returns an empty list. For example,
        // root 1 with children 2 and 3, where 3 has child 4, yields [2, 3, 4]; the starting ids
        // themselves are not added.
        if (idList.size() > 0) {
            List<Long> departmentListId = departmentService.getListId(idList);
            ids.addAll(departmentListId);
            departmentIdList(ids, departmentListId);
        }
        return ids;
    }

    /**
     * 删除部门
     *
     * @param dto
     */
    public void deleteDepartment(DepartmentDTO dto) {
        // Every requested department is validated inside the forEach before removeByIds, so one
        // failing department aborts the whole batch with nothing removed.
        org.springframework.util.Assert.isTrue(CollectionUtils.isNotEmpty(dto.getIds()), "部门id不能为空！");
        //查询部门
        List<Department> departments = departmentService.getDepartments(dto.getIds());
        List<Long> collect = departments.stream().map(BaseDo::getId).collect(Collectors.toList());
        // Fails if any requested id has no matching department row.
        org.springframework.util.Assert.isTrue(dto.getIds().size() == collect.size(), "该部门不存在！");
        Map<Long, SyncDeptRequest> syncDeptRequestMap = new HashMap<>();
        departments.forEach(department -> {
            //判断部门状态，如果不为停用状态，无法删除部门
            org.springframework.util.Assert.isTrue(department.getStatus().equals("1"),
                department.getName() + "部门非停用状态！");
            List<Long> departmentIdList =
                departmentIdList(new ArrayList(), Collections.singletonList(department.getId()));
            departmentIdList.add(department.getId());
            List<User> users = userService.selectUser(departmentIdList, "0");
            org.springframework.util.Assert.isTrue(CollectionUtils.isEmpty(users),
                department.getName() + "部门下还有员工,不允许删除");
            SyncDeptRequest syncDeptRequest = new SyncDeptRequest();
            // Delete requests carry the external dept id stored at creation, keyed by the local id
            // so the local row can be marked synced afterwards.
            syncDeptRequest.setDeptId(department.getDmsOaDeptId());
            syncDeptRequestMap.put(department.getId(), syncDeptRequest);
        });
        departmentService.removeByIds(dto.getIds());
        if (mdmRuoYiConfigProperties.isSyncDmsOaSystem()) {
            try {
                // All calls share one try block, so an exception on one department stops the sync
                // calls for the rest, though the local removal has already happened.
                for (Long deptId : syncDeptRequestMap.keySet()) {
                    //同步删除部门信息到若依
                    SyncDeptRequest syncDeptRequest = syncDeptRequestMap.get(deptId);
                    SyncDeptInfoResponse syncDeptInfoResponse =
                        ruoYiClient.deleteDeptInfo(syncDeptRequest.getDeptId());
                    if (syncDeptInfoResponse.getCode() == 200 && syncDeptInfoResponse.getData() != null) {
                        // A fresh entity with only id and isSync set, so updateById touches just
                        // the sync flag.
                        Department updateDept = new Department();
                        updateDept.setId(deptId);
                        updateDept.setIsSync(1);
                        departmentService.updateById(updateDept);
                    }
                }
            } catch (Exception ex) {
                log.error("RuoYiClient.deleteDeptInfo.Error", ex);
            }
        }
    }

    /**
     * 启用和停用部门
     *
     * @param dto
     */
    public void updateStatusDepartment(DepartmentDTO dto, String operateType) {
        org.springframework.util.Assert.isTrue(CollectionUtils.isNotEmpty(dto.getIds()), "部门id不能为空！");
        // operateType is matched against "disable" and "enable"; any other value changes no status
        // but still resets isSync and saves the batch.
        org.springframework.util.Assert.isTrue(StringUtils.isNotEmpty(operateType), "类型不能为空！");
        //查询部门
        List<Department> departments = departmentService.getDepartments(dto.getIds());
        List<Long> collect = departments.stream().map(BaseDo::getId).collect(Collectors.toList());
        org.springframework.util.Assert.isTrue(dto.getIds().size() == collect.size(), "该部门不存在！");
        Map<Long, SyncDeptRequest> syncDeptRequestMap = new HashMap<>();
        departments.forEach(department -> {
            List<Long> departmentIdList =
                departmentIdList(new ArrayList(), Collections.singletonList(department.getId()));
            departmentIdList.add(department.getId());
            // Users with status "0" in the department and all its descendants, looked up for each
            // department in the batch.
            List<User> users = userService.selectUser(departmentIdList, "0");
            //父部门
            Department parentDepartment = departmentService.getById(department.getParentId());
            //停用
            if (operateType.equals("disable")) {
                org.springframework.util.Assert.isTrue(CollectionUtils.isEmpty(users),
                    department.getName() + "部门及子部门下有在职员工,不允许停用！");
                department.setStatus("1");
            }
            //启用
            if (operateType.equals("enable")) {
                // A department with no parent row may always be enabled; otherwise the parent must
                // already be enabled ("0").
                org.springframework.util.Assert.isTrue(parentDepartment == null || parentDepartment.getStatus().equals("0"),
                    department.getName() + "的父部门为停用状态，请启用父部门！");
                department.setStatus("0");
            }
            department.setIsSync(0);
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(department);
            //添加到若依接口请求参数
            SyncDeptRequest syncDeptRequest = new SyncDeptRequest();
            syncDeptRequest.setParentId(department.getParentId());
            syncDeptRequest.setStatus(department.getStatus());
            syncDeptRequest.setDeptName(department.getName());
            // Unlike delete, the status sync sends the local department id as the external dept
            // id.
            syncDeptRequest.setDeptId(department.getId());
            syncDeptRequestMap.put(department.getId(), syncDeptRequest);
        });
        // Saves the whole batch only after every department has passed its check, so one failed
        // assertion leaves all of them unchanged.
        departmentService.updateBatchById(departments);
        if (mdmRuoYiConfigProperties.isSyncDmsOaSystem()) {
            try {
                //同步更新部门状态到若依
                for (Long deptId : syncDeptRequestMap.keySet()) {
                    SyncDeptRequest syncDeptRequest = syncDeptRequestMap.get(deptId);
                    SyncDeptInfoResponse syncDeptInfoResponse =
                        ruoYiClient.syncDepartInfo(syncDeptRequest.getDeptName(),
                            String.valueOf(syncDeptRequest.getDeptId()), String.valueOf(syncDeptRequest.getParentId()),
                            Integer.parseInt(syncDeptRequest.getStatus()));
                    if (syncDeptInfoResponse.getCode() == 200 && syncDeptInfoResponse.getData() != null) {
                        Department updateDept = new Department();
                        updateDept.setId(deptId);
                        updateDept.setIsSync(1);
                        departmentService.updateById(updateDept);
                    }
                }
            } catch (Exception ex) {
                log.error("RuoYiClient.updateDeptInfo.Error", ex);
            }
        }
    }

    /**
     * 部门详情
     *
     * @param dto
     */
    public Department queryDepartmentDetail(DepartmentDTO dto) {
        return departmentService.getById(dto.getId());
    }

    /**
     * 部门列表树形
     *
     * @param dto
     */
    public List<DepartmentVO> queryDepartment(DepartmentDTO dto) {
        // Name is a substring match and status an exact match; each filter is applied only when
        // the dto value is present. Results are ordered by showOrder.
        List<Department> departments = departmentService.list(new QueryWrapper<Department>().lambda()
            .like(ObjectUtils.isNotEmpty(dto.getName()), Department::getName, dto.getName())
            .eq(StringUtils.isNotBlank(dto.getStatus()), Department::getStatus, dto.getStatus())
            .orderByAsc(Department::getShowOrder));
        List<DepartmentVO> departmentVOS = BeanConvertUtil.convertList(departments, DepartmentVO.class);
        //判断是否有名称查询条件,有的话直接返回
        if (ObjectUtils.isNotEmpty(dto.getName())) {
            return departmentVOS;
        }
        // Roots are departments whose parentId is 0.
        return treeDepartmentList(0L, departmentVOS);
    }

    /**
     * Each call scans the whole list for children of rootParentId and recurses into each match, so
     * departments whose parent chain never reaches rootParentId are left out. Children keep the
     * list's showOrder order.
     */
    private List<DepartmentVO> treeDepartmentList(Long rootParentId, List<DepartmentVO> departmentVOS) {
        List<DepartmentVO> iteratorDepartmentList = new ArrayList<>();
        for (DepartmentVO department : departmentVOS) {
            //根据 通相同的父节点ID，并将遍历的 department 节点加入到其所属的 children 集合中
            if (department.getParentId().equals(rootParentId)) {
                // 递归取得当前节点的子节点的所有节点
                List<DepartmentVO> childAdminMenuList = treeDepartmentList(department.getId(), departmentVOS);
                department.setChildren(childAdminMenuList);
                iteratorDepartmentList.add(department);
            }
        }
        return iteratorDepartmentList;
    }

    private void convertSearchCondition(DepartmentDTO dto) {
        // Matches a newline not preceded by a backslash; newline-separated input is treated as a
        // list of exact values.
        String regex = "(?<!\\\\)\n";
        if (dto == null) {
            return;
        }
        if (StrUtil.isNotBlank(dto.getName())) {
            String[] split = dto.getName().split(regex);
            //没有换行分隔时按空格拆分做模糊查询
            if (split.length == 1) {
                String[] likeSpit = split[0].split(" ");
                List<String> likeStr = new ArrayList<>(Arrays.asList(likeSpit));
                dto.setLikeNameList(likeStr);
            } else {
                dto.setNameList(Arrays.asList(split));
            }
        }

        if (StrUtil.isNotBlank(dto.getCode())) {
            String[] split = dto.getCode().split(regex);
            // Unlike names, a single-line code is still split on spaces into codeList, so each
            // piece is an exact in() match.
            if (split.length == 1) {
                String[] likeSpit = split[0].split(" ");
                List<String> likeStr = new ArrayList<>(Arrays.asList(likeSpit));
                dto.setCodeList(likeStr);
            } else {
                dto.setCodeList(Arrays.asList(split));
            }
        }
        if (StrUtil.isNotBlank(dto.getDingdingOaDeptId())) {
            String[] split = dto.getDingdingOaDeptId().split(regex);
            if (split.length == 1) {
                String[] likeSpit = split[0].split(" ");
                List<String> likeStr = new ArrayList<>(Arrays.asList(likeSpit));
                dto.setOaDingdingDeptIdList(likeStr);
            } else {
                dto.setOaDingdingDeptIdList(Arrays.asList(split));
            }
        }
    }

    public List<DepartmentVO> queryDepartmentDetailList(DepartmentDTO dto) {
        // getById on this id supplies the department copied into departmentVO.
        org.springframework.util.Assert.notNull(dto.getId(), "部门id不能为空！");
        Department department = departmentService.getById(dto.getId());
        DepartmentVO departmentVO = new DepartmentVO();
        BeanUtils.copyProperties(department, departmentVO);
        //获取该部门范围内的子部门id
        List<Long> subDeptIdList = departmentService.getSubDeptIdList(dto.getId());
        dto.setIds(subDeptIdList);
        //拼接条件,处理批量、模糊查询
        LambdaQueryWrapper<Department> queryWrapper = getDepartmentQueryWrapper(dto);
        List<Department> list = departmentService.list(queryWrapper);
        List<DepartmentVO> departmentVOList = BeanConvertUtil.convertList(list, DepartmentVO.class);
        List<DepartmentVO> departmentVOS = new LinkedList<>(departmentVOList);
        // Each department's count covers itself and its descendants within the fetched list, and
        // costs one user query per department.
        departmentVOS.forEach(departmentVO1 -> {
            Integer numberOfPeopleList = getNumberOfPeopleList(departmentVO1, departmentVOList);
            departmentVO1.setOnJobPersonCount(numberOfPeopleList);
        });
        return departmentVOS;
    }

    /**
     * Mutates the dto through convertSearchCondition before reading its lists, so the split lists
     * must be built here rather than by the caller.
     */
    private LambdaQueryWrapper<Department> getDepartmentQueryWrapper(DepartmentDTO dto) {
        convertSearchCondition(dto);
        LambdaQueryWrapper<Department> queryWrapper = new QueryWrapper<Department>()
            .lambda().eq(Department::getIsDelete, 0);
        if (CollUtil.isNotEmpty(dto.getCodeList())) {
            queryWrapper.in(Department::getCode, dto.getCodeList());
        }
        if (CollUtil.isNotEmpty(dto.getOaDingdingDeptIdList())) {
            queryWrapper.in(Department::getDingdingOaDeptId, dto.getOaDingdingDeptIdList());
        }
        if (CollUtil.isNotEmpty(dto.getLikeNameList())) {
            // Groups the fuzzy names in one bracket, so ["a", "b"] adds AND (name LIKE a OR name
            // LIKE b) instead of OR-ing with the other conditions.
            queryWrapper.and(qw -> {
                for (String name : dto.getLikeNameList()) {
                    qw.or().like(Department::getName, name);
                }
            });
        }
        if (CollUtil.isNotEmpty(dto.getNameList())) {
            queryWrapper.in(Department::getName, dto.getNameList());
        }
        if (CollUtil.isNotEmpty(dto.getIds())) {
            queryWrapper.in(BaseDo::getId, dto.getIds());
        }
        queryWrapper.orderByAsc(Department::getShowOrder);
        return queryWrapper;
    }

    /**
     * Depth-first preorder walk that appends every descendant of rootParentId found in
     * departmentVOList to departmentVOS.
     */
    private void departmentList(Long rootParentId, List<DepartmentVO> departmentVOList,
        List<DepartmentVO> departmentVOS) {
        for (DepartmentVO department : departmentVOList) {
            //根据 通相同的父节点ID，并将遍历的 department 节点加入到其所属的 children 集合中
            if (department.getParentId().equals(rootParentId)) {
                departmentVOS.add(department);
                // 递归取得当前节点的子节点的所有节点
                departmentList(department.getId(), departmentVOList, departmentVOS);
            }
        }
    }

    /**
     * 获取各部门在职人数
     *
     * @param departmentVO     当前部门
     * @param departmentVOList 所有部门
     * @return
     */
    private Integer getNumberOfPeopleList(DepartmentVO departmentVO, List<DepartmentVO> departmentVOList) {
        // Starts with the department itself, so its own staff are counted together with those of
        // its descendants.
        List<DepartmentVO> departmentVOS = new LinkedList<>();
        departmentVOS.add(departmentVO);
        departmentList(departmentVO.getId(), departmentVOList, departmentVOS);
        List<Long> departmentIdList = departmentVOS.stream().map(DepartmentVO::getId).collect(Collectors.toList());
        AtomicInteger numberOfCauseDeptList = new AtomicInteger();
        if (CollectionUtils.isNotEmpty(departmentIdList)) {
            // Counts users with the ON_THE_JOB status code across the collected department ids;
            // the count is the size of the returned list.
            List<User> users = userService.selectUser(departmentIdList, UserStatusEnums.ON_THE_JOB.getCode());
            numberOfCauseDeptList.set(users.size());
        }
        return numberOfCauseDeptList.get();
    }

    public DepartmentVO queryDepartmentList(DepartmentDTO dto) {
        Department department = departmentService.queryDepartmentList(dto);
        // The tree is built from all departments, unfiltered, beneath the single department the
        // dto query returns.
        List<Department> departmentList = departmentService.list();
        List<DepartmentVO> departmentVOS = BeanConvertUtil.convertList(departmentList, DepartmentVO.class);
        DepartmentVO departments = new DepartmentVO();
        if (ObjectUtils.isNotEmpty(department)) {
            BeanUtils.copyProperties(department, departments);
            List<DepartmentVO> departmentVOList = treeDepartmentList(department.getId(), departmentVOS);
            departments.setChildren(departmentVOList);
        }
        // When no department matches, an empty DepartmentVO is returned rather than null.
        return departments;
    }
}
