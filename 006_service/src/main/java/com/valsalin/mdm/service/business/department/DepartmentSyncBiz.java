/*
 * Mirrors the DingTalk department tree into the local Department table while holding a Redis lock,
 * so that concurrent runs are refused. syncDepartment fetches the remote tree and indexes the
 * non-deleted local departments that have a DingTalk id. It then calls syncSaveDepartment, which
 * walks the tree depth-first, inserts or updates each department and records every remote id in
 * ddDeptMap. Last it calls syncCloseDepartment, which marks local departments absent from that
 * map. The save step must run first, because closing depends on both ddDeptMap and departmentMap
 * as save leaves them.
 */
package com.valsalin.mdm.service.business.department;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.collect.Maps;
import com.taobao.api.ApiException;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.dingtalk.DingTalkWrapperService;
import com.valsalin.framework.dingtalk.model.SystemDepartInfo;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.framework.sequence.DistributedSequenceGenerator;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.sequence.model.SequenceInfo;
import com.valsalin.framework.util.ApplicationContextHelper;
import com.valsalin.mdm.dao.repository.DepartmentService;
import com.valsalin.mdm.model.dto.constant.CommonConstants;
import com.valsalin.mdm.model.entity.Department;
import com.valsalin.mdm.service.config.MdmSyncConfig;
import com.valsalin.mdm.service.enums.supplier.DocumentsEnum;
import com.valsalin.mdm.service.util.RedisSlaverUtil;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
public class DepartmentSyncBiz {

    @Resource
    private DepartmentService departmentService;
    @Resource
    private IdSequenceGenerator idSequenceGenerator;
    @Resource
    private DingTalkWrapperService wrapperService;
    @Resource
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private MdmSyncConfig mdmSyncConfig;

    public DepartmentSyncBiz getDepartmentSyncBiz() {
        return ApplicationContextHelper.getBean(DepartmentSyncBiz.class);
    }

    /**
     * 钉钉的默认父部门
     */
    public static final Long DEFAULT_PARENT_ID = 1L;
    /**
     * Level of the root; departments attached directly under the root get this value plus one,
     * which is 2.
     */
    public static final Integer DEFAULT_PARENT_LEVEL = 1;
    /**
     * DingTalk id of the root, stored on the placeholder parent that syncSaveDepartment builds for
     * first-level departments.
     */
    public static final String DEFAULT_PARENT_DD_CODE = "1";

    @Autowired
    private DistributedSequenceGenerator distributedSequenceGenerator;

    @LogAnnotation
    public ApiResponse<String> syncDepartment() {
        log.debug("同步钉钉部门信息");
        // A fixed key shared by every instance, so only one department sync can run at a time
        // across the cluster.
        RedisReentrantLock redisLock = RedisSlaverUtil.getReentrantLock("mdm:sync:department");
        try {
            // 获取锁，如果获取不到锁，则会立即返回false,不会阻塞
            if (!redisLock.tryLock(0, TimeUnit.MILLISECONDS)) {
                throw new IllegalArgumentException("同步正在执行，请等待。");
            }
            List<SystemDepartInfo> departInfoList;
            try {
                departInfoList = wrapperService.selectDepart();
            } catch (ApiException e) {
                log.error("DepartmentSyncBiz.syncDepartment.Error", e);
                throw new IllegalArgumentException("调用钉钉获取部门列表接口异常");
            }
            // Aborting here keeps an empty remote response from leaving ddDeptMap empty, which
            // would make syncCloseDepartment treat every local department as gone.
            if (CollectionUtils.isEmpty(departInfoList)) {
                throw new IllegalArgumentException("获取的钉钉部门列表为空！");
            }
            //查询数据库部门
            List<Department> ddDepartmentList = departmentService.list(Wrappers.lambdaQuery(Department.class)
                    .eq(BaseDo::getIsDelete, CommonConstants.DELETE_NO)
                    //钉钉部门Id不为空
                    .isNotNull(Department::getDingdingOaDeptId));
            //本地部门Map
            Map<String, Department> departmentMap = Maps.newHashMap();
            // Keyed by DingTalk id as a string; if two rows share an id, the later row wins.
            ddDepartmentList.forEach(department -> departmentMap.put(department.getDingdingOaDeptId(), department));
            //获取钉钉系统部门
            Map<String, String> ddDeptMap = Maps.newHashMap();
            // Passing true attaches the entries of the top-level list under the fixed root id 1;
            // deeper levels are reached by recursion.
            this.getDepartmentSyncBiz().syncSaveDepartment(departInfoList, departmentMap, ddDeptMap, true);
            //处理钉钉在职部门不存在数据库部门，状态改为无效
            this.getDepartmentSyncBiz().syncCloseDepartment(departmentMap, ddDeptMap);
        } catch (Exception e) {
            // Only the message survives the rewrap. The two calls above run in separate
            // transactions, so a failure while closing departments leaves the saved inserts and
            // updates committed.
            throw new IllegalArgumentException(e.getMessage());
        } finally {
            redisLock.unlock();
        }
        return ApiResponse.success("同步钉钉部门信息执行成功！");
    }

    @Transactional(rollbackFor = Exception.class)
    public void syncCloseDepartment(Map<String, Department> departmentMap, Map<String, String> ddDeptMap) {
        // A configuration switch that turns off the closing step entirely.
        if (!mdmSyncConfig.isSyncMdmClosedStatus()) {
            return;
        }
        // The map also holds departments inserted during this run, but their ids are in ddDeptMap,
        // so they are skipped.
        departmentMap.forEach((ddCode, department) -> {
            if (!ddDeptMap.containsKey(ddCode)) {
                // Level 1 is the root, which is never disabled.
                if (department.getLevel() != 1) {
                    // New departments are stored with NO and closing sets YES, so only departments
                    // not yet set to YES are handled.
                    if (StringUtils.equals(department.getStatus(), DocumentsEnum.NO.getCode())) {
                        // 二次查询校验
                        try {
                            // The department is checked once more by id. If DingTalk still returns
                            // it, or the lookup throws, return skips only this map entry and
                            // leaves it unchanged.
                            SystemDepartInfo systemUserInfo = wrapperService.selectDepartInfoByDeptId(Long.valueOf(department.getDingdingOaDeptId()));
                            log.info("DepartmentSyncBiz.syncDepartment.syncCloseDepartment.selectDepartInfoByDeptId.禁用用户二次查询校验, 钉钉id: {}，获取结果为：{}", department.getDingdingOaDeptId(), JSON.toJSONString(systemUserInfo));
                            if (null != systemUserInfo) {
                                return;
                            }
                        } catch (Exception e) {
                            log.error("DepartmentSyncBiz.syncDepartment.syncCloseDepartment.selectDepartInfoByDeptId: 二次获取部门信息校验异常, 钉钉id: {}", department.getDingdingOaDeptId(), e);
                            return;
                        }
                        // Marks the department, logs the change, stamps the update fields, then
                        // saves it.
                        department.setStatus(DocumentsEnum.YES.getCode());
                        InnerLog.addLog(department.getId(), "钉钉部门同步-禁用部门", "mdm_department", "", "");
                        baseDaoInitialService.initialUpdateBaseDaoSystemValue(department);
                        departmentService.saveOrUpdate(department);
                    }
                }
            }
        });
    }

    /**
     * <pre>
     *     钉钉部门遍历,同步存储部门
     * </pre>
     *
     * @param ddList       部门
     * @param departmentMap 存储去重
     */
    @Transactional(rollbackFor = Exception.class)
    public void syncSaveDepartment(List<SystemDepartInfo> ddList, Map<String, Department> departmentMap, Map<String, String> ddDeptMap, boolean firstLevel) {
        for (SystemDepartInfo departInfo : ddList) {
            // 记录钉钉中存在的部门,防止被禁用
            ddDeptMap.put("" + departInfo.getDepartId(), departInfo.getName());
            // The lookup uses the same string form of the DingTalk id as the keys of
            // departmentMap.
            Department department = departmentMap.get("" + departInfo.getDepartId());
            if (null == department) {
                //新增逻辑
                department = new Department();
                // The id is generated before logging so the log entry can refer to it.
                department.setId(idSequenceGenerator.generateId(Department.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(department);
                department.setDingdingOaDeptId(departInfo.getDepartId() + "");
                department.setName(departInfo.getName());
                department.setStatus(DocumentsEnum.NO.getCode());
                department.setCode(getDepartmentCode(departInfo.getDepartId().toString(), departInfo.getParentDepartId().toString()));
                // Example: a top-level department gets parent 1 and level 2, and its child gets
                // that department's id as parent and level 3.
                if (firstLevel) {
                    department.setParentId(DEFAULT_PARENT_ID);
                    department.setLevel(DEFAULT_PARENT_LEVEL + 1);
                } else {
                    // The parent is found because each department is put into departmentMap before
                    // its children are processed.
                    Department parentDept = departmentMap.get("" + departInfo.getParentDepartId());
                    department.setParentId(parentDept.getId());
                    department.setLevel(parentDept.getLevel() + 1);
                }
                InnerLog.addLog(department.getId(), "钉钉部门同步-新增部门", "mdm_department", "", department.getDingdingOaDeptId().toString());
                departmentService.saveOrUpdate(department);
            } else {
                //已存在,名称不一致则修改
                if (!StringUtils.equals(departInfo.getName(), department.getName())) {
                    InnerLog.addLog(department.getId(), "钉钉部门同步-修改部门名称", "mdm_department", department.getName(), departInfo.getName());
                    department.setName(departInfo.getName());
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(department);
                    departmentService.saveOrUpdate(department);
                }
                //父部门id或层级不一致，修改关系链
                Department parentDept = departmentMap.get("" + departInfo.getParentDepartId());
                // First-level departments are compared against a placeholder root with id 1 and
                // level 1, not against a map entry.
                if (firstLevel) {
                    parentDept = new Department();
                    parentDept.setId(DEFAULT_PARENT_ID);
                    parentDept.setLevel(DEFAULT_PARENT_LEVEL);
                    parentDept.setDingdingOaDeptId(DEFAULT_PARENT_DD_CODE);
                }
                // Ids are compared as strings, so a null parentId becomes "null" and counts as a
                // change. Example: parentId 1 and level 2 under the placeholder root means no
                // update.
                boolean flag = !StringUtils.equals(String.valueOf(parentDept.getId()), String.valueOf(department.getParentId()))
                        || department.getLevel() != parentDept.getLevel() + 1;
                if (flag) {
                    String deptRelationFormat = "父部门id: %s, 部门当前层级: %s";
                    InnerLog.addLog(department.getId(), "钉钉部门同步-部门关系链修改", "mdm_department",
                            String.format(deptRelationFormat, department.getParentId(), department.getLevel()),
                            String.format(deptRelationFormat, parentDept.getId(), parentDept.getLevel() + 1));
                    department.setParentId(parentDept.getId());
                    department.setLevel(parentDept.getLevel() + 1);
                    // A change of parent or level also assigns a freshly drawn code.
                    department.setCode(getDepartmentCode(departInfo.getDepartId().toString(), departInfo.getParentDepartId().toString()));
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(department);
                    departmentService.saveOrUpdate(department);
                }
            }
            // 更新部门map
            departmentMap.put(department.getDingdingOaDeptId(), department);
            //有子部门，递归调用
            if (CollectionUtils.isNotEmpty(departInfo.getChildDepartInfoList())) {
                // Recursion passes false, so only the outermost list is tied to the fixed root.
                syncSaveDepartment(departInfo.getChildDepartInfoList(), departmentMap, ddDeptMap, false);
            }
        }
    }

    /**
     * Draws codes from the "mdm_department" sequence, starting at 1 and stepping by 1. The
     * template asks for "BM" followed by the number formatted with at least six digits.
     */
    private String getDepartmentCode(String ddId, String parentDdId) {
        SequenceInfo sequenceInfo = new SequenceInfo();
        sequenceInfo.setSequenceRegex("BM[[${#numbers.formatInteger(sn,6)}]]");
        sequenceInfo.setName("mdm_department");
        sequenceInfo.setIncrementNumber(1L);
        sequenceInfo.setMaxNo(9999999L);
        sequenceInfo.setStartNumber(1L);
        String seqNo = distributedSequenceGenerator.buildSequence(sequenceInfo, null, false);
        Department existDepart = departmentService.selectDepartmentByCode(seqNo);
        // Draws again while the code is already used by a department, so a code taken earlier is
        // passed over instead of duplicated.
        while (existDepart != null) {
            seqNo = distributedSequenceGenerator.buildSequence(sequenceInfo, null, false);
            existDepart = departmentService.selectDepartmentByCode(seqNo);
        }
        return seqNo;
    }

    /**
     * Flattens the department tree depth-first into an id-to-name map without touching the
     * database; a later entry with the same id overwrites an earlier one.
     */
    public static void buildDdDeptMap(List<SystemDepartInfo> departInfoList, Map<Long, String> ddDeptMap) {
        for (SystemDepartInfo departInfo : departInfoList) {
            ddDeptMap.put(departInfo.getDepartId(), departInfo.getName());
            if (CollectionUtils.isNotEmpty(departInfo.getChildDepartInfoList())) {
                buildDdDeptMap(departInfo.getChildDepartInfoList(), ddDeptMap);
            }
        }
    }
}
