/*
 * Synchronizes employees from a third-party organization directory into the MDM user table and
 * into downstream account systems. syncDepartmentUser takes a cluster-wide Redis lock, reads the
 * sync configuration and hands the work to the DingTalk or FeiShu sync bean. syncSaveUser and
 * syncCloseUser both work on maps keyed by third-party user code. syncSaveUser creates or updates
 * local users, their SC accounts and, optionally, a RuoYi user, and it writes each user back into
 * userMap. syncCloseUser marks directory-missing, on-the-job users as quit and deactivates their
 * salesmen. convertUserInfo flattens a department tree into a job-number map.
 */
package com.valsalin.mdm.service.business.user;

import cn.hutool.core.bean.BeanUtil;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.dingtalk.DingTalkWrapperService;
import com.valsalin.framework.dingtalk.model.SystemDepartInfo;
import com.valsalin.framework.dingtalk.model.SystemUserInfo;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.framework.ruoyi.RuoYiClient;
import com.valsalin.framework.ruoyi.response.SyncUserInfoResponse;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.AesUtil;
import com.valsalin.framework.util.ApplicationContextHelper;
import com.valsalin.mdm.dao.repository.DepartmentService;
import com.valsalin.mdm.dao.repository.UserService;
import com.valsalin.mdm.dao.repository.salesman.SalesmanService;
import com.valsalin.mdm.model.dto.constant.CommonConstants;
import com.valsalin.mdm.model.dto.user.DdUserInfo;
import com.valsalin.mdm.model.entity.Department;
import com.valsalin.mdm.model.entity.User;
import com.valsalin.mdm.model.entity.salesman.Salesman;
import com.valsalin.mdm.service.adapter.org.sc.ScAdapter;
import com.valsalin.mdm.service.config.AppConfig;
import com.valsalin.mdm.service.config.MdmSyncConfig;
import com.valsalin.mdm.service.config.PropertyConfig;
import com.valsalin.mdm.service.enums.StatusEnum;
import com.valsalin.mdm.service.enums.user.UserStatusEnums;
import com.valsalin.mdm.service.util.RedisSlaverUtil;
import com.valsalin.mdm.service.util.StringUtil;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserDTO;

import jakarta.annotation.Resource;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserSyncBiz {

    private final static Logger log = LoggerFactory.getLogger(UserSyncBiz.class);

    @Resource
    private UserService userService;

    @Resource
    private DepartmentService departmentService;

    @Resource
    private ScAdapter scAdapter;

    @Resource
    private IdSequenceGenerator idSequenceGenerator;

    @Resource
    private DingTalkWrapperService wrapperService;

    @Resource
    private BaseDaoInitialService baseDaoInitialService;

    /**
     * Supplies the phone-field encoding (buildUserPhone) and new user codes used when creating or
     * re-phoning users.
     */
    @Resource
    private UserBiz userBiz;

    @Resource
    private SalesmanService salesmanService;

    @Resource
    private AppConfig appConfig;

    /**
     * Holds the switches read here: whether third-party sync runs, which platform, whether quit
     * status is synced, and the RuoYi sync flag and default password.
     */
    @Resource
    private MdmSyncConfig mdmSyncConfig;

    /**
     * One of the two platform-specific sync beans that syncDepartmentUser chooses between by the
     * configured app type.
     */
    @Resource
    private DingTalkSyncBiz dingTalkSyncBiz;

    @Resource
    private FeiShuSyncBiz feiShuSyncBiz;

    @Autowired
    private PropertyConfig propertyConfig;

    @Autowired
    private RuoYiClient ruoYiClient;


    public UserSyncBiz getUserSyncBiz() {
        return ApplicationContextHelper.getBean(UserSyncBiz.class);
    }

    /**
     * When invoked through the proxy, the work runs on Spring's async executor and the ApiResponse
     * is discarded, so callers learn nothing of the result.
     */
    @Async
    public void asyncToSyncDepartmentUser() {
        // Goes through the bean rather than this, so the logging aspect on syncDepartmentUser
        // still fires on the async thread.
        getUserSyncBiz().syncDepartmentUser();
    }

    /**
     * 同步第三方系统部门用户信息
     *
     * @return String
     */
    @LogAnnotation
    public ApiResponse<String> syncDepartmentUser() {
        log.debug("同步第三方系统部门用户信息");

        // The lock key is fixed, so every instance sharing this Redis contends for the same lock
        // and only one user sync runs cluster-wide at a time.
        RedisReentrantLock redisLock = RedisSlaverUtil.getReentrantLock("mdm:sync:user");
        try {
            // A wait of 0 ms makes a concurrent request fail at once instead of queuing behind the
            // running sync.
            if (!redisLock.tryLock(0, TimeUnit.MILLISECONDS)) {
                throw new IllegalArgumentException("同步正在执行，请等待。");
            }

            // The enable flag is checked only after the lock is taken, so even a disabled sync
            // briefly holds and then releases the lock.
            if(!mdmSyncConfig.isSyncMdmThirdApp()){
                return ApiResponse.success("未开启同步第三方系统数据");
            }

            // The type match ignores case, so "dingtalk" also selects DingTalk; a null type fails
            // both comparisons and falls into the else branch.
            if(StringUtils.equalsIgnoreCase(mdmSyncConfig.getSyncMdmThirdAppType(), "DingTalk")){
                // 同步钉钉系统用户
                dingTalkSyncBiz.startSyncDingTalkUser();

            }else if(StringUtils.equalsIgnoreCase(mdmSyncConfig.getSyncMdmThirdAppType(), "FeiShu")){
                // 同步飞书系统用户
                feiShuSyncBiz.startSyncFeiShuUser();
            }else{
                // An unrecognized platform type is reported as a success response that carries the
                // configured value, not as an error.
                return ApiResponse.success("未查询到对应同步第三方系统类型数据。AppType="+ mdmSyncConfig.getSyncMdmThirdAppType());
            }

        } catch (Exception e) {
            // Every failure, including the lock-busy case above and errors from the platform sync,
            // leaves as IllegalArgumentException carrying only the original message.
            throw new IllegalArgumentException(e.getMessage());
        } finally {
            // Runs on every path, including the two early returns, so the lock is released whether
            // or not a sync ran.
            redisLock.unlock();
        }

        // Reached only after one of the two platform syncs has returned without throwing.
        return ApiResponse.success("同步第三方系统部门用户信息执行成功！");
    }

    /**
     * 同步第三方系统中已不存在的在职员工，禁用其账号
     */
    @Transactional(rollbackFor = Exception.class)
    public void syncCloseUser(Map<String, DdUserInfo> ddUserInfoMap, Map<String, User> userMap) {
        //需要同步第三方，已离职员工的状态时才需要进行封禁账号
        if (!mdmSyncConfig.isSyncMdmClosedStatus()){
            // With quit-status sync off, no user is touched; otherwise every update below shares
            // one transaction, so an uncaught exception from a save rolls back all users closed in
            // this call.
            return;
        }

        //查询所有封禁的账号，进行账号封禁
        userMap.forEach((ddCode, user) -> {
            // Users stored under a blank key have no third-party link and are never closed; return
            // in this lambda just moves on to the next entry.
            if (StringUtils.isBlank(ddCode)) {
                return;
            }

            // A user is a candidate only if absent from the fetched directory and still on the
            // job, so users already marked quit are not re-closed or re-logged on later runs.
            if (!ddUserInfoMap.containsKey(ddCode) &&
                    StringUtils.equals(UserStatusEnums.ON_THE_JOB.getCode(), user.getStatus())) {
                try {
                    // Second check by the stored platform user id: if the directory still returns
                    // the user, or the lookup throws, the user is kept. A failed lookup therefore
                    // never closes an account.
                    SystemUserInfo systemUserInfo = wrapperService.selectUserInfoByUserId(user.getDdUserId());
                    log.info("UserSyncBiz.syncDepartmentUser.syncCloseUser.selectUserInfoByMobile.禁用用户二次查询校验,钉钉id: {}，获取结果为：{}",
                            user.getDdUserId(), JSON.toJSONString(systemUserInfo));
                    if (null != systemUserInfo) {
                        return;
                    }
                } catch (Exception e) {
                    log.error("UserSyncBiz.syncDepartmentUser.syncCloseUser.selectUserInfoByMobile: 二次获取用户信息校验异常, 钉钉id: {}", user.getDdUserId(), e);
                    return;
                }

                //判定依据，当前员工的业务状态为在职，但是在钉钉组织架构中却不存在
                user.setStatus(UserStatusEnums.QUIT.getCode());
                // Fills the update audit fields before the row is written.
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(user);
                userService.updateById(user);
                //记录日志
                InnerLog.addLog(user.getId(), "钉钉部门用户同步-员工禁用", "mdm_user", "", "");
                List<Long> userIds = Lists.newArrayList();
                userIds.add(user.getId());
                // An SC failure is only logged, so the local quit status and log entry stay in the
                // transaction.
                try {
                    //关闭sc体系的账号
                    scAdapter.batchUpdateUserStatus(userIds, CommonConstants.USER_ISAVAILABLE_FAIL);
                } catch (Exception e) {
                    log.error("UserSyncBiz.syncCloseUser.Error: 禁用账号异常, 员工id: {}", user.getId());
                }
                //同步相关业务员也需要封禁
                List<Salesman> salesmanList = salesmanService.selectByDdCode(ddCode);
                if (CollectionUtils.isNotEmpty(salesmanList)) {
                    salesmanList.forEach(item -> {
                        if (StringUtils.equals(StatusEnum.DEACTIVATE.getCode(), item.getStatus())) {
                            return;
                        }
                        item.setStatus(StatusEnum.DEACTIVATE.getCode());
                        salesmanService.updateById(item);
                        //记录日志
                        InnerLog.addLog(item.getId(), "钉钉部门用户同步-业务员禁用", "mdm_salesman", "", user.getDdUserCode());
                    });
                }
            }
        });
    }

    /**
     * 新增或修改员工信息
     */
    @Transactional(rollbackFor = Exception.class)
    public void syncSaveUser(Map<String, DdUserInfo> ddUserInfoMap, Map<String, User> userMap,
                             Map<String, Department> ddDeptMap) {
        // The white list is a comma-separated list of local user ids from configuration, and a
        // blank value gives an empty list. For example, "101,102" keeps users 101 and 102 in their
        // current departments.
        String asyncDepartWhiteUserIdList = appConfig.getAsyncDepartWhiteUserIdList();
        List<String> whiteList = StringUtils.isBlank(asyncDepartWhiteUserIdList) ? Lists.newArrayList() :
                Arrays.asList(asyncDepartWhiteUserIdList.split(","));

        //新增或修改员工信息，钉钉的用户信息
        ddUserInfoMap.forEach((ddUserCode, ddUserInfo) -> {
            if (StringUtils.isBlank(ddUserCode)) {
                return;
            }

            // departmentIds is a comma-separated list of platform department ids. Each one is
            // mapped through ddDeptMap to a local department id, and the HashSet drops duplicates.
            List<String> ddDeptIds = Arrays.asList(ddUserInfo.getDepartmentIds().split(","));
            // An AtomicBoolean is used because the lambda cannot assign a local variable; it only
            // records that some department lookup missed.
            AtomicBoolean deptNotFind = new AtomicBoolean(false);
            Set<String> deptIds = new HashSet<>();
            ddDeptIds.forEach(deptId -> {
                Department department = ddDeptMap.get(deptId);
                if (null == department) {
                    log.error("UserSyncBiz.syncSaveUser.Error: 部门不存在, 部门钉钉号: {}, 员工钉钉号: {}", deptId, ddUserCode);
                    deptNotFind.set(true);
                } else {
                    deptIds.add(String.valueOf(department.getId()));
                }
            });

            // If even one of the user's departments is unknown locally, the whole user is skipped:
            // no create, update or RuoYi sync.
            if (deptNotFind.get()) {
                return;
            }

            // The mobile number is required below for the phone lookup, the account name,
            // ddUserCode and the RuoYi user name, so users without one are skipped.
            if (StringUtils.isBlank(ddUserInfo.getMobile())) {
                log.error("UserSyncBiz.syncSaveUser.Error: 手机号不存在, 员工第三方系统编码: {}", ddUserCode);
                return;
            }

            // Match order: the map key first, then the AES ciphertext of the mobile among rows
            // with flag "0", then "1". This lets a user who changed directory code, or a flagged
            // row, be reused instead of duplicated.
            User user = userMap.get(ddUserCode);
            if (user == null) {
                // 根据密文查询是不是有别的id
                String encryptMobile = AesUtil.encryptMysql(
                        ddUserInfo.getMobile(),
                        propertyConfig.getEncryptKey()
                );

                // 根据密文查询是否有删除状态为0的用户
                user = userService.getByPhone(encryptMobile, "0");
                if (user == null) {
                    // 如果删除状态为0的都没有 查询删除状态为1的
                    user = userService.getByPhone(encryptMobile, "1");
                }
            }

            // No match in any of the three lookups, so a fresh user is inserted.
            if (null == user) {
                // 保存用户信息
                user = new User();
                buildNewUserInfo(user, ddUserInfo);
                // Local department ids come from a HashSet, so their order in the joined string is
                // not fixed.
                user.setMdmDepartmentId(StringUtils.join(deptIds, ","));
                userService.save(user);

                //记录日志
                InnerLog.addLog(user.getId(), "钉钉部门用户同步-新增员工", "mdm_user", "", user.getDdUserCode());
                //新增账号
                try {
                    // The account name defaults to the mobile number; it is the job number only
                    // when createSysAccountType equals "JobNumber", ignoring case.
                    String sysAccount = ddUserInfo.getMobile();
                    if(StringUtils.equalsIgnoreCase(propertyConfig.getCreateSysAccountType(), "JobNumber")){
                        sysAccount = ddUserInfo.getJobNumber();
                    }

                    // An account-creation failure is logged and recorded, but the saved user row
                    // is kept.
                    scAdapter.createNewAccount(sysAccount, user, CommonConstants.USER_ISAVAILABLE_TRUE, false);

                    //记录日志
                    InnerLog.addLog(user.getId(), "钉钉部门用户同步-新增账号", "mdm_user", "", user.getDdUserCode());
                } catch (Exception e) {
                    log.error("UserSyncBiz.syncSaveUser.Error: 创建账号异常, 员工钉钉号: {}", ddUserCode, e);
                    //记录日志
                    InnerLog.addLog(user.getId(), "钉钉部门用户同步-新增账号异常", "mdm_user", "", e.getMessage());
                }

            } else {
                //对比一下MDM系统中部门信息
                List<String> tempDeptIds = Arrays.asList(user.getMdmDepartmentId().split(","));
                // 如果不在白名单中，则更新部门信息
                boolean compareRes = CollectionUtils.isEqualCollection(tempDeptIds, deptIds);

                // Departments are rewritten only when they differ and the user's id is not on the
                // white list.
                if (!compareRes && !whiteList.contains(String.valueOf(user.getId()))) {
                    //更新员工主部门信息
                    user.setMdmDepartmentId(StringUtils.join(deptIds, ","));
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(user);
                    userService.updateById(user);
                    //记录日志
                    InnerLog.addLog(user.getId(),
                            "钉钉部门用户同步-员工部门修改",
                            "mdm_user",
                            StringUtils.join(tempDeptIds, ","),
                            StringUtils.join(deptIds, ","));
                    //同步更新SC部门信息
                    List<Long> userIds = Lists.newArrayList();
                    userIds.add(user.getId());
                    // Unlike the other SC calls, this one has no try, so an exception here ends
                    // the loop and, through @Transactional, rolls back every change made in this
                    // call.
                    scAdapter.batchUpdateDepartment(userIds, user.getMdmDepartmentId());
                }

                //补充员工钉钉用户id
                user.setDdUserId(ddUserInfo.getUserId());
                user.setDdUserCode(ddUserInfo.getMobile());
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(user);
                userService.updateById(user);
                //记录日志
                InnerLog.addLog(user.getId(),
                        "钉钉部门用户同步-补充员工钉钉用户id",
                        "mdm_user",
                        "",
                        ddUserInfo.getUserId());

                // 比较用户昵称
                if (!StringUtils.equals(user.getName(), ddUserInfo.getName())) {
                    // The log is written before setName, so it captures the old name as the before
                    // value.
                    InnerLog.addLog(
                            user.getId(),
                            "钉钉部门用户同步-修改用户名称",
                            "mdm_user",
                            user.getName(),
                            ddUserInfo.getName()
                    );
                    user.setName(ddUserInfo.getName());
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(user);
                    userService.updateById(user);
                }

                // 比较用户手机号
                if (!StringUtils.equals(StringUtil.bytesToHexString(ddUserInfo.getMobile().getBytes()), user.getHashPhone())) {
                    // The old display phone is saved before buildUserPhone overwrites it, so the
                    // log can show the before and after values.
                    String beforePhone = user.getTominPhone();
                    userBiz.buildUserPhone(user, ddUserInfo.getMobile());
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(user);
                    userService.updateById(user);

                    // 修改账号信息
                    try {
                        UserDTO userDTO = new UserDTO();
                        userDTO.setEmployeeId(user.getId());
                        userDTO.setPhone(ddUserInfo.getMobile());
                        // A failure to update the SC account phone is only logged; the local phone
                        // change stays.
                        scAdapter.synAccountInfo(userDTO);
                    } catch (Exception e) {
                        log.error("", e);
                    }

                    // 记录修改记录
                    InnerLog.addLog(
                            user.getId(),
                            "钉钉部门用户同步-修改用户手机号",
                            "mdm_user",
                            beforePhone,
                            user.getTominPhone()
                    );
                }
            }

            // 用户信息同步到若依系统
            if (mdmSyncConfig.isSyncDmsOaSystem()) {
                // Integer.parseInt needs a numeric status code; a non-numeric status, like any
                // RuoYi error, is caught below and only logged.
                try {
                    SyncUserInfoResponse syncUserInfoResponse = ruoYiClient.syncUserInfo(
                            ddUserInfo.getMobile(),
                            user.getName(),
                            ddUserInfo.getMobile(),
                            mdmSyncConfig.getSyncDmsOaUserPassword(),
                            Integer.parseInt(user.getStatus()),
                            String.valueOf(user.getId()),
                            user.getMdmDepartmentId()
                    );

                    // The RuoYi id is stored, and isSync is set to 1, only when the call succeeded
                    // and returned data; otherwise the user stays unsynced.
                    if (syncUserInfoResponse.isSuccess() && syncUserInfoResponse.getData() != null) {
                        user.setDmsOaUserId(syncUserInfoResponse.getData().getUserId());
                        user.setDmsOaUserName(ddUserInfo.getMobile());
                        user.setIsSync(1);
                        userService.updateById(user);
                    }
                } catch (Exception ex) {
                    log.error("RuoYiClient.syncUserInfo.Error", ex);
                }
            }
            // The user is stored under its ddUserCode, which this method sets to the mobile
            // number, so callers reading userMap afterwards see both created and relinked users.
            userMap.put(user.getDdUserCode(), user);
        });
    }

    /**
     * Fills a new user from directory data. It sets the phone fields through userBiz, the status
     * to on the job, a generated id, a user code, the insert audit fields and a non-leader flag.
     * The id is set here so the log and account creation after save can use it. A null gender is
     * stored as the string "null".
     */
    private void buildNewUserInfo(User user, DdUserInfo ddUserInfo) {
        user.setDdUserId(ddUserInfo.getUserId());
        user.setDdUserCode(ddUserInfo.getMobile());
        user.setThirdPlatformCode(ddUserInfo.getJobNumber());
        user.setName(ddUserInfo.getName());
        userBiz.buildUserPhone(user, ddUserInfo.getMobile());
        user.setStatus(UserStatusEnums.ON_THE_JOB.getCode());
        user.setId(idSequenceGenerator.generateId(User.class));
        user.setCode(userBiz.getUserCode());
        baseDaoInitialService.initialInsertBaseDaoSystemValue(user);
        user.setIsLeader(0);
        user.setSex("" + ddUserInfo.getGender());
        user.setShowOrder(ddUserInfo.getShowOrder());
    }

    /**
     * 部门用户信息转换
     *
     * @param ddUserInfoMap  key=员工工号 value=员工信息
     * @param departInfoList 部门用户信息
     */
    private static void convertUserInfo(Map<String, DdUserInfo> ddUserInfoMap, List<SystemDepartInfo> departInfoList) {
        // Walks the department tree depth first, recording each department's users before
        // recursing into its children.
        for (SystemDepartInfo dept : departInfoList) {
            //筛选用户信息
            if (CollectionUtils.isNotEmpty(dept.getUserInfoList())) {
                dept.getUserInfoList().forEach(systemUserInfo -> {
                    // Users are keyed by job number, so a person listed in several departments is
                    // merged into one entry. For example, someone in 5859774 and then 357525839
                    // ends with departmentIds "5859774,357525839".
                    DdUserInfo ddUserInfo = ddUserInfoMap.get(systemUserInfo.getJobNumber());
                    //已存在的员工追加部门，否则新建员工信息
                    if (null != ddUserInfo) {
                        if (!StringUtils.contains(ddUserInfo.getDepartmentIds(), String.valueOf(dept.getDepartId()))) {
                            ddUserInfo.setDepartmentIds(ddUserInfo.getDepartmentIds() + "," + dept.getDepartId());
                        }
                    } else {
                        ddUserInfo = new DdUserInfo();
                        // Copies the same-named properties from the platform user; departmentIds
                        // is then started with this department alone.
                        BeanUtil.copyProperties(systemUserInfo, ddUserInfo);
                        ddUserInfo.setDepartmentIds(dept.getDepartId().toString());
                    }

                    ddUserInfoMap.put(ddUserInfo.getJobNumber(), ddUserInfo);
                });
            }

            if (CollectionUtils.isNotEmpty(dept.getChildDepartInfoList())) {
                convertUserInfo(ddUserInfoMap, dept.getChildDepartInfoList());
            }
        }

    }

    public static void main(String[] args) {
        // Sample tree in the shape convertUserInfo walks: a top department with its own
        // userInfoList and a childDepartInfoList of two departments, each with users.
        String test = "[{\"childDepartInfoList\":[{\"childDepartInfoList\":[],\"departId\":357525839,\"name\":\"品牌拓展部\",\"parentDepartId\":5859774,\"userInfoList\":[{\"jobNumber\":\"EMP000001\",\"mobile\":\"13800000001\",\"name\":\"张三\",\"title\":\"品牌拓展高级总监\",\"unionId\":\"unionId0001\",\"userId\":\"userId0001\"},{\"jobNumber\":\"EMP000002\",\"mobile\":\"13800000002\",\"name\":\"李四\",\"title\":\"品牌拓展助理\",\"unionId\":\"unionId0002\",\"userId\":\"userId0002\"}]},{\"departId\":554829776,\"name\":\"市场推广部\",\"parentDepartId\":5859774,\"userInfoList\":[{\"jobNumber\":\"EMP000003\",\"mobile\":\"13800000003\",\"name\":\"王五\",\"title\":\"运营总监\",\"unionId\":\"unionId0003\",\"userId\":\"userId0003\"}]}],\"departId\":5859774,\"name\":\"示例事业部\",\"parentDepartId\":1,\"userInfoList\":[{\"jobNumber\":\"EMP000004\",\"mobile\":\"13800000004\",\"name\":\"赵六\",\"title\":\"副董事长兼COO\",\"unionId\":\"unionId0004\",\"userId\":\"userId0004\"}]}]";

        // fastjson maps the nested arrays onto SystemDepartInfo objects, including the child lists
        // and user lists.
        List<SystemDepartInfo> departInfoList = JSON.parseArray(test, SystemDepartInfo.class);
    }
}
