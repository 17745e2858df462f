/*
 * Keeps the MDM department table in step with the Feishu department tree. syncDepartment takes a
 * non-waiting Redis lock and runs startSyncDepart, which fetches the tree and loads the existing
 * departments keyed by their Feishu id. It then runs two phases through the Spring bean:
 * syncSaveDepartment walks the tree depth-first, inserting or updating departments and recording
 * every id it sees. syncCloseDepartment then disables active departments whose ids were not seen.
 * Both phases share the two maps filled in startSyncDepart, so the save phase must finish before
 * the close phase reads them.
 */
package com.valsalin.mdm.service.business.department;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.collect.Maps;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.dingtalk.model.SystemDepartInfo;
import com.valsalin.framework.feishu.FeiShuWrapperService;
import com.valsalin.framework.feishu.model.FeiShuSystemDepartInfo;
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

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FeiShuDepartmentSyncBiz {

    private static final Logger log = LoggerFactory.getLogger(FeiShuDepartmentSyncBiz.class);

    @Resource
    private DepartmentService departmentService;


    @Autowired
    private DepartmentBiz departmentBiz;

    @Autowired
    private MdmSyncConfig mdmSyncConfig;

    @Resource
    private IdSequenceGenerator idSequenceGenerator;

    @Resource
    private FeiShuWrapperService wrapperService;


    @Resource
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private DistributedSequenceGenerator distributedSequenceGenerator;

    /**
     * Synthetic root every top-level Feishu department hangs under; top-level departments
     * therefore get level DEFAULT_PARENT_LEVEL + 1 = 2.
     */
    public static final Long DEFAULT_PARENT_ID = 1L;
    public static final Integer DEFAULT_PARENT_LEVEL = 1;

    public static final String DEFAULT_PARENT_DD_CODE = "0";

    private FeiShuDepartmentSyncBiz getDepartmentSyncBiz() {
        return ApplicationContextHelper.getBean(FeiShuDepartmentSyncBiz.class);
    }

    private void startSyncDepart() {
        // 调用飞书接口获取部门列表
        List<FeiShuSystemDepartInfo> departInfoList;
        try {
            // Any failure of the remote call is logged with its cause, then replaced by an
            // exception carrying only a fixed message.
            departInfoList = wrapperService.selectDepartAndUserInfo();
        } catch (Exception e) {
            log.error("DepartmentSyncBiz.syncDepartment.Error", e);
            throw new IllegalArgumentException("调用飞书获取部门列表接口异常");
        }

        // Rejecting an empty tree before any write matters: with nothing seen, the close phase
        // would treat every active non-root department as gone.
        if (CollectionUtils.isEmpty(departInfoList)) {
            throw new IllegalArgumentException("获取的飞书部门列表为空！");
        }

        // Only non-deleted rows that carry a Feishu id take part; rows without one are never
        // updated or disabled by this sync.
        List<Department> ddDepartmentList = departmentService.list(Wrappers.<Department>lambdaQuery()
                .eq(BaseDo::getIsDelete, CommonConstants.DELETE_NO)
                .isNotNull(Department::getDingdingOaDeptId));

        Map<String, Department> departmentMap = Maps.newHashMap();

        // If two rows share a Feishu id, the one listed later wins the map entry.
        ddDepartmentList.forEach(department -> departmentMap.put(department.getDingdingOaDeptId(), department));

        // 飞书系统部门code 与 部门名称映射
        Map<String, String> ddDeptMap = Maps.newHashMap();
        // Order matters: the save phase fills ddDeptMap and adds new departments to departmentMap,
        // and the close phase depends on both. Each call runs in its own transaction, so saved
        // changes commit even if closing fails.
        getDepartmentSyncBiz().syncSaveDepartment(departInfoList, departmentMap, ddDeptMap, true);
        getDepartmentSyncBiz().syncCloseDepartment(departmentMap, ddDeptMap);
    }

    @LogAnnotation
    public ApiResponse<String> syncDepartment() {
        log.debug("同步飞书部门信息");
        RedisReentrantLock redisLock = RedisSlaverUtil.getReentrantLock("mdm:sync:department");
        try {
            // A zero wait makes a second concurrent sync fail at once instead of queuing.
            boolean isLock = redisLock.tryLock(0L, TimeUnit.MILLISECONDS);
            if (!isLock) {
                throw new IllegalArgumentException("同步正在执行，请等待。");
            }
            startSyncDepart();
        } catch (Exception ex) {
            // Every failure, including the lock-busy one, is rethrown as an
            // IllegalArgumentException with only the message; the original stack trace is dropped.
            throw new IllegalArgumentException(ex.getMessage());
        } finally {
            redisLock.unlock();
        }
        return ApiResponse.success("同步飞书部门信息执行成功！");
    }


    /**
     * 同步关闭部门信息
     *
     * @param departmentMap mdm部门数据
     * @param ddDeptMap     飞书系统部门 code 与 部门名称映射 用来准确判断 部门是否存在
     */
    @Transactional(rollbackFor = Exception.class)
    public void syncCloseDepartment(Map<String, Department> departmentMap,
                                    Map<String, String> ddDeptMap) {
        // 是否同步部门禁用状态
        if (!mdmSyncConfig.isSyncMdmClosedStatus()) {
            // With the flag off, departments missing from Feishu are left untouched.
            return;
        }

        // A department is disabled only when all three checks pass: its id was not seen in this
        // run's tree, it is not level 1, and its status is still the NO code that new departments
        // get.
        departmentMap.forEach((ddCode, department) -> {
            // 1.那些没有 在飞书更新去的部门，更新为禁用状态  飞书的部门原始是dingdingOaDeptId去关联的
            if (!ddDeptMap.containsKey(ddCode)
                    && department.getLevel() != 1
                    && StringUtils.equals(department.getStatus(), DocumentsEnum.NO.getCode())) {
                // 进行二次查询确保部门信息是否真的不存在或者已经禁用

                try {
                    // The second lookup guards against a partial tree. A return inside the lambda
                    // skips just this department and leaves it enabled, whether Feishu still has
                    // it or the lookup fails.
                    FeiShuSystemDepartInfo sysDepartInfo = this.wrapperService.selectDepartInfoByDeptId(department.getDingdingOaDeptId());
                    log.info("DepartmentSyncBiz.syncDepartment.syncCloseDepartment.selectDepartInfoByDeptId.禁用用户二次查询校验, 飞书id: {}，获取结果为：{}", department.getDingdingOaDeptId(), JSON.toJSONString(sysDepartInfo));
                    if (null != sysDepartInfo) {
                        //  部门存在就不进行禁用
                        return;
                    }
                } catch (Exception e) {
                    log.error("DepartmentSyncBiz.syncDepartment.syncCloseDepartment.selectDepartInfoByDeptId: 二次获取部门信息校验异常, 飞书id: {}", department.getDingdingOaDeptId(), e);
                    return;
                }
                // The YES code marks the department disabled; the row is updated, not deleted.
                department.setStatus(DocumentsEnum.YES.getCode());
                InnerLog.addLog(department.getId(), "飞书部门同步-禁用部门", "mdm_department", "", "");
                //只修改状态
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(department);
                departmentBiz.updateDepartmentInfo(department);
            }
        });
    }


    /**
     * 同步更新部门数据
     */
    @Transactional(rollbackFor = Exception.class)
    public void syncSaveDepartment(List<FeiShuSystemDepartInfo> ddList,
                                   Map<String, Department> departmentMap,
                                   Map<String, String> ddDeptMap,
                                   boolean firstLevel) {
        // Each department is handled before its children, so by the time a child is processed its
        // parent is already in departmentMap.
        for (FeiShuSystemDepartInfo departInfo : ddList) {
            //添加部门名称、飞书部门id映射
            ddDeptMap.put(departInfo.getOpenDepartId(), departInfo.getName());
            // 3.mdm与飞书 code相同定义为同一个部门
            Department department = departmentMap.get(departInfo.getOpenDepartId());
            // 3.0 飞书存在的当前部门在mdm不存在 新增部门
            if (null == department) {
                // 新增部门
                department = new Department();
                // New rows get a generated id and insert-time system values before the fields are
                // filled in.
                department.setId(idSequenceGenerator.generateId(Department.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(department);
                // 飞书部门code
                department.setDingdingOaDeptId(departInfo.getOpenDepartId());
                // The open department id is stored both as the Feishu id and as the third-platform
                // code.
                department.setThirdPlatformCode(departInfo.getOpenDepartId());
                // 1.3部门名称
                department.setName(departInfo.getName());
                // 1.5排序根据飞书同步过来的
                department.setShowOrder(departInfo.getShowOrder());
                // 1.10部门状态
                department.setStatus(DocumentsEnum.NO.getCode());
                // 1.6 mdm部门code，生成序列
                department.setCode(getDepartmentCode(departInfo.getOpenDepartId(), departInfo.getParentDepartId()));
                // 初始化mdm父部门 及 父部门唯一标识
                if (firstLevel) {
                    // Example: a top-level Feishu department gets parent id 1 and level 1 + 1 = 2.
                    department.setParentId(DEFAULT_PARENT_ID);
                    department.setLevel(DEFAULT_PARENT_LEVEL + 1);
                } else {
                    // Parent lookup is by the parent's open id. The parent was put into the map
                    // earlier in this walk, so, for example, a child of a level-2 department gets
                    // level 3.
                    Department parentDept = departmentMap.get(departInfo.getParentDepartId());
                    department.setParentId(parentDept.getId());
                    department.setLevel(parentDept.getLevel() + 1);
                }

                // 部门新增
                InnerLog.addLog(department.getId(), "飞书部门同步-新增部门", "mdm_department", "", department.getDingdingOaDeptId());
                // The insert is logged first with the new Feishu id as its value.
                departmentBiz.insertDepartmentInfo(department);
            } else {
                // 3.1.1 飞书部门名称与mdm部门名称不一致 以飞书部门名称为主
                if (!StringUtils.equals(departInfo.getName(), department.getName())) {
                    // 部门名称修改
                    InnerLog.addLog(department.getId(), "飞书部门同步-修改部门名称", "mdm_department", department.getName(), departInfo.getName());
                    // Feishu's name overwrites the MDM name; the log keeps the old and new names.
                    department.setName(departInfo.getName());
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(department);
                    departmentBiz.updateDepartmentInfo(department);
                }

                // 3.1更新部门父层级关系
                Department parentDept = departmentMap.get(departInfo.getParentDepartId());
                // For top-level entries the looked-up parent is replaced by a synthetic root with
                // id 1 and level 1, so they are always re-pointed to the MDM root.
                if (firstLevel) {
                    parentDept = new Department();
                    parentDept.setId(DEFAULT_PARENT_ID);
                    parentDept.setLevel(DEFAULT_PARENT_LEVEL);
                    parentDept.setDingdingOaDeptId(DEFAULT_PARENT_DD_CODE);
                }

                // 当前部门的父部门id 与 当前部门级别关系 有一个不满足就进行关系修改
                boolean flag = !StringUtils.equals(String.valueOf(parentDept.getId()), String.valueOf(department.getParentId()))
                        || department.getLevel() != parentDept.getLevel() + 1;
                if (flag) {
                    String deptRelationFormat = "父部门id: %s, 部门当前层级: %s";
                    // 更新部门关系
                    InnerLog.addLog(department.getId(), "飞书部门同步-部门关系链修改", "mdm_department", String.format(deptRelationFormat, department.getParentId(), department.getLevel()), String.format(deptRelationFormat, parentDept.getId(), parentDept.getLevel() + 1));
                    department.setParentId(parentDept.getId());
                    department.setLevel(parentDept.getLevel() + 1);
                    // 飞书修改上级部门也会重新生成mdm部门编码
                    department.setCode(getDepartmentCode(departInfo.getDepartId(), departInfo.getParentDepartId()));
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(department);
                    departmentBiz.updateDepartmentInfo(department);
                }
            }

            // 3.2 更新缓存
            departmentMap.put(department.getDingdingOaDeptId(), department);
            // 4 递归当前部门的子部门
            if (CollectionUtils.isNotEmpty(departInfo.getChildDepartInfoList())) {
                // Children are synced with firstLevel false so they attach to their real parent;
                // this direct call runs inside the current transaction.
                syncSaveDepartment(departInfo.getChildDepartInfoList(), departmentMap, ddDeptMap, Boolean.FALSE);
            }
        }
    }

    // 生成部门编码，编码已被占用时重新生成
    private String getDepartmentCode(String ddId, String parentDdId) {
        // Sequence named mdm_department, starting at 1, stepping by 1 and capped at 9999999.
        // Formatting follows the template handed to the distributed generator.
        SequenceInfo sequenceInfo = new SequenceInfo();
        sequenceInfo.setSequenceRegex("BM[[${#numbers.formatInteger(sn,6)}]]");
        sequenceInfo.setName("mdm_department");
        sequenceInfo.setIncrementNumber(1L);
        sequenceInfo.setMaxNo(9999999L);
        sequenceInfo.setStartNumber(1L);
        String seqNo = distributedSequenceGenerator.buildSequence(sequenceInfo, null, false);

        Department existDepart = departmentService.selectDepartmentByCode(seqNo);
        // Codes may already be taken by existing rows, so new numbers are drawn until the
        // department table has no row with that code.
        while (existDepart != null) {
            seqNo = distributedSequenceGenerator.buildSequence(sequenceInfo, null, false);
            existDepart = departmentService.selectDepartmentByCode(seqNo);
        }

        return seqNo;
    }

    /**
     * Flattens a DingTalk department tree depth-first into an id-to-name map; on a repeated id,
     * the entry visited later replaces the earlier one.
     */
    public static void buildDdDeptMap(List<SystemDepartInfo> departInfoList, Map<Long, String> ddDeptMap) {
        for (SystemDepartInfo departInfo : departInfoList) {
            //添加部门名称、id映射
            ddDeptMap.put(departInfo.getDepartId(), departInfo.getName());
            // 递归当前部门的子部门
            if (CollectionUtils.isNotEmpty(departInfo.getChildDepartInfoList())) {
                buildDdDeptMap(departInfo.getChildDepartInfoList(), ddDeptMap);
            }
        }
    }
}
