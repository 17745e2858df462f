/*
 * Manages employee master data: saving, moving between departments, resigning, deleting and
 * querying users. Each write goes to userService first and is then pushed to scAdapter and, when
 * mdmSyncConfig.isSyncDmsOaSystem() is on, to ruoYiClient. isSync is reset to 0 on each write and
 * set to 1 only after a push succeeds, so a failed push leaves the row marked unsynced. Department
 * membership is a comma-separated id string; the default department must be one of those ids, or
 * else one id from the parsed set is used.
 */
package com.valsalin.mdm.service.business.user;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.dynamicform.api.impl.BaseDynamicTableApiImpl;
import com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.ruoyi.RuoYiClient;
import com.valsalin.framework.ruoyi.request.SyncUserRequest;
import com.valsalin.framework.ruoyi.response.SyncUserInfoResponse;
import com.valsalin.framework.sequence.DistributedSequenceGenerator;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.sequence.model.CycleType;
import com.valsalin.framework.sequence.model.SequenceInfo;
import com.valsalin.framework.util.AesUtil;
import com.valsalin.mdm.api.model.vo.user.UserOaDropDownListVO;
import com.valsalin.mdm.dao.repository.DepartmentService;
import com.valsalin.mdm.dao.repository.UserService;
import com.valsalin.mdm.model.dto.user.UserDTO;
import com.valsalin.mdm.model.entity.Department;
import com.valsalin.mdm.model.entity.User;
import com.valsalin.mdm.service.adapter.org.sc.ScAdapter;
import com.valsalin.mdm.service.business.department.DepartmentBiz;
import com.valsalin.mdm.service.config.MdmSyncConfig;
import com.valsalin.mdm.service.config.PropertyConfig;
import com.valsalin.mdm.service.enums.user.UserStatusEnums;
import com.valsalin.mdm.service.util.ChineseToFirstLetterUtil;
import com.valsalin.mdm.service.util.StringUtil;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.UserVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 员工管理 服务实现类
 * </p>
 */
@Service
public class UserBiz {

    private static final Logger log = LoggerFactory.getLogger(UserBiz.class);

    @Autowired
    private UserService userService;

    @Autowired
    private DepartmentService departmentService;

    /**
     * Supplies the key for AesUtil.encryptMysql, which the duplicate-phone check and the detail
     * lookup by phone use to match the stored phone.
     */
    @Autowired
    private PropertyConfig propertyConfig;

    /**
     * Produces the primary key for a new employee in saveUser.
     */
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    /**
     * Produces the employee code from the template built in getUserCode.
     */
    @Autowired
    private DistributedSequenceGenerator distributedSequenceGenerator;

    @Autowired
    private ScAdapter scAdapter;

    @Autowired
    private BaseDynamicTableApiImpl baseDynamicTableApiImpl;

    @Autowired
    private DepartmentBiz departmentBiz;

    @Autowired
    private RuoYiClient ruoYiClient;

    /**
     * Switches the outbound ruoYiClient pushes on or off, and supplies the password sent when a
     * new user is pushed from saveUser.
     */
    @Autowired
    private MdmSyncConfig mdmSyncConfig;

    /**
     * 编辑员工信息
     */
    @Transactional(rollbackFor = Exception.class)
    public Map<String, Object> saveUser(UserDTO dto) {
        // Filled only in create mode: always the new id, plus userName and password when an
        // account is created. On edit the returned map is empty.
        Map<String, Object> map = new HashMap<>();
        // Validation runs before anything is copied or written, so a bad department, a duplicate
        // phone or a duplicate third-party code aborts with no side effects.
        this.checkUser(dto);
        User user = new User();
        // The plain phone is kept to send to ruoYiClient and to store as dmsOaUserName once that
        // push succeeds.
        String originalPhone = dto.getPhone();
        BeanUtils.copyProperties(dto, user);
        // Fills the hex-hash and masked phone columns together with the plain phone, so all three
        // stay consistent.
        this.buildUserPhone(user, dto.getPhone());

        // For example "12,15" becomes {12, 15} and duplicates collapse. A blank or non-numeric
        // entry throws NumberFormatException. The set has no defined order, so the fallback below
        // may not pick the first id as it was written.
        Set<Long> mdmDepartmentIds = Arrays.stream(user.getMdmDepartmentId().split(",")).map(Long::valueOf).collect(Collectors.toSet());
        Long deptId;
        // 取默认部门
        if (ObjectUtil.isNotNull(user.getDefaultDepartmentId())) {
            // With membership "12,15" and default 20 this assertion fails, and the transaction
            // rolls back before any save.
            Assert.isTrue(mdmDepartmentIds.contains(user.getDefaultDepartmentId()), "默认部门不是该员工的所属部门!");
            deptId = user.getDefaultDepartmentId();
        } else {
            deptId = mdmDepartmentIds.iterator().next();
        }
        boolean isCreateMode = false;
        String loginUserName = "";
        // A present id means edit mode: only the audit fields are refreshed, and status and code
        // keep whatever was copied from the dto.
        if (ObjectUtils.isNotEmpty(dto.getId())) {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(user);
        } else {
            isCreateMode = true;
            user.setStatus(UserStatusEnums.ON_THE_JOB.getCode());
            // Create mode assigns the id, the yearly sequence code and the on-the-job status
            // before insert auditing fills the system fields.
            user.setId(idSequenceGenerator.generateId(User.class));
            user.setCode(getUserCode());
            baseDaoInitialService.initialInsertBaseDaoSystemValue(user);
            map.put("id", user.getId());
            // checkUser has already required isAccount in create mode, so this equals call cannot
            // hit a null. The login name is built from the name's first letters and then passed
            // through scAdapter.getUserName.
            if (dto.getIsAccount().equals(1)) {//创建账号
                String userName = ChineseToFirstLetterUtil.ChineseToFirstLetter(user.getName());
                loginUserName = scAdapter.getUserName(userName);
                scAdapter.createNewAccount(loginUserName, user, null, true);//创建一个新的账号
                map.put("userName", loginUserName);
                map.put("password", "b1234567");
            }
        }
        // Reset before every save, so the row only counts as synced after the push below succeeds.
        user.setIsSync(0);//默认为未同步状态
        boolean saved = userService.saveOrUpdate(user);
        // The account-side profile is updated only for edits that saved. New users get their
        // account through createNewAccount above instead.
        if (saved && ObjectUtils.isNotEmpty(dto.getId())) {
            com.valsalin.systemcenter.web.sc.model.dto.user.UserDTO userDTO = new com.valsalin.systemcenter.web.sc.model.dto.user.UserDTO();
            userDTO.setName(dto.getName());
            userDTO.setNickName(dto.getNickName());
            userDTO.setEmployeeId(dto.getId());
            userDTO.setDepartmentId(dto.getMdmDepartmentId());
            userDTO.setPhone(dto.getPhone());
            scAdapter.synAccountInfo(userDTO);
        }
        // Failures in the department lookup, the synOaDingDingDeptId2Redis call or the push are
        // logged and swallowed here, so they do not roll back the saved user.
        try {
            Department department = departmentService.getById(deptId);
            Assert.notNull(department, "员工部门信息获取失败!");
            scAdapter.synOaDingDingDeptId2Redis(user.getId(), department.getDingdingOaDeptId());

            // 将相关用户信息推送到若依系统
            if (mdmSyncConfig.isSyncDmsOaSystem()){
                try {
                    // In edit mode loginUserName is still "", so the push carries an empty login
                    // name. The string status code is parsed to an int.
                    SyncUserInfoResponse syncUserInfoResponse = ruoYiClient.syncUserInfo(loginUserName, user.getName(), originalPhone, mdmSyncConfig.getSyncDmsOaUserPassword(), Integer.parseInt(user.getStatus()), String.valueOf(user.getId()),user.getMdmDepartmentId());
                    // A null getData() throws here and is caught below, leaving isSync at 0.
                    user.setDmsOaUserId(syncUserInfoResponse.getData().getUserId());
                    user.setDmsOaUserName(originalPhone);
                    user.setIsSync(1);//同步成功的状态
                    // This second write runs inside the same transaction as the save.
                    userService.updateById(user);
                }catch (Exception ex){
                    log.error("RuoYiClient.syncUserInfo.Error",ex);
                }
            }
        } catch (Exception e) {
            log.error("同步oa钉钉部门id:[{}]到员工id:[{}]的账号失败!{}", deptId, user.getId(), e.getMessage());
        }
        return map;
    }

    /**
     * 保存员工信息,脱敏和加密等字段都需同步去填充
     */
    public void buildUserPhone(User user, String phone) {
        // Uses the same hex transform that both queryPage methods apply to phone search values.
        // The two must stay in step or phone searches stop matching.
        user.setHashPhone(StringUtil.bytesToHexString(phone.getBytes()));
        user.setTominPhone(StringUtil.desensitization(phone));
        user.setPhone(phone);
    }

    /**
     * 校验保存数据
     */
    private void checkUser(UserDTO dto) {
        // isAccount is only required when creating.
        if (ObjectUtils.isEmpty(dto.getId())) {
            Assert.notNull(dto.getIsAccount(), "是否创建账号不能为空");
        }
        // Every listed department must exist and have status "0". The first one that fails stops
        // the save.
        String[] departmentIds = dto.getMdmDepartmentId().split(",");
        for (String id : departmentIds) {
            Department department = departmentService.getById(id);
            Assert.notNull(department, "查无此部门");
            Assert.isTrue(department.getStatus().equals("0"), "部门非启用状态");
        }
        // The duplicate check compares the AES-encrypted phone together with the dto id. Any row
        // returned aborts the save.
        User userPhone = userService.getUser(AesUtil.encryptMysql(dto.getPhone(), propertyConfig.getEncryptKey()), "", dto.getId());
        Assert.isNull(userPhone, "员工手机号已存在");
        // Third-party codes are checked the same way, with the phone argument left empty.
        User userThirdPlatformCode = userService.getUser("", dto.getThirdPlatformCode(), dto.getId());
        Assert.isNull(userThirdPlatformCode, "第三方编码重复");
    }

    /**
     * 初始化员工编码
     */
    public String getUserCode() {
        // Template: literal YG, the current year and month, then sn padded to 7 digits. sn starts
        // at 1, steps by 1, caps at 9999999 and restarts every year. For example, sn 42 yields
        // "YG" + yyyyMM + "0000042".
        SequenceInfo sequenceInfo = new SequenceInfo();
        sequenceInfo.setSequenceRegex("YG[[${#dates.format(new java.util.Date(),'yyyyMM')}]][[${#numbers.formatInteger(sn,7)}]]");
        sequenceInfo.setName("mdm_company");
        sequenceInfo.setIncrementNumber(1L);
        sequenceInfo.setMaxNo(9999999L);
        sequenceInfo.setStartNumber(1L);
        sequenceInfo.setCycleType(CycleType.YEAR.toString());
        return distributedSequenceGenerator.buildSequence(sequenceInfo, null, false);
    }

    /**
     * 批量修改员工部门
     */
    @Transactional(rollbackFor = Exception.class)
    public void changeDeptList(UserDTO dto) {
        // Both the employee list and the department string are required before any lookup.
        Assert.isTrue(CollUtil.isNotEmpty(dto.getIds()), "员工id为空");
        Assert.notNull(dto.getMdmDepartmentId(), "部门id为空");
        // Same rule as checkUser: each target department must exist and have status "0".
        String[] departmentIds = dto.getMdmDepartmentId().split(",");
        for (String id : departmentIds) {
            Department byId = departmentService.getById(id);
            Assert.notNull(byId, "查无此部门");
            Assert.isTrue(byId.getStatus().equals("0"), "部门非启用状态");
        }
        // Keyed by user id, so a user listed twice gets a single push.
        Map<Long, SyncUserRequest> syncUserRequestList = new HashMap<>();
        List<User> users = new ArrayList<>();
        dto.getIds().forEach(
                id -> {
                    // Any missing or non-active user throws inside the loop. Writes are batched
                    // after the loop, so nothing is partially updated.
                    User user = userService.getById(id);
                    Assert.notNull(user, "查无此员工");
                    Assert.isTrue(user.getStatus().equals(UserStatusEnums.ON_THE_JOB.getCode()), user.getName() + "员工非在职状态");
                    user.setMdmDepartmentId(dto.getMdmDepartmentId());
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(user);
                    user.setIsSync(0);//修改部门后同步状态要重置
                    users.add(user);

                    // The new department list is checked against the user's existing default. If
                    // the default is not among the new ids, the whole batch fails.
                    Set<Long> mdmDepartmentIds = Arrays.stream(user.getMdmDepartmentId().split(",")).map(Long::valueOf).collect(Collectors.toSet());
                    Long deptId;
                    // 取默认部门
                    if (ObjectUtil.isNotNull(user.getDefaultDepartmentId())) {
                        Assert.isTrue(mdmDepartmentIds.contains(user.getDefaultDepartmentId()), "默认部门不是该员工的所属部门!");
                        deptId = user.getDefaultDepartmentId();
                    } else {
                        deptId = mdmDepartmentIds.iterator().next();
                    }
                    Department department = departmentService.getById(deptId);
                    Assert.notNull(department, "员工部门信息获取失败!");
                    SyncUserRequest userRequest = new SyncUserRequest();
                    userRequest.setStatus(Integer.parseInt(user.getStatus()));
                    // The push reuses the stored dmsOaUserId and dmsOaUserName from the earlier
                    // successful sync.
                    userRequest.setUserId(user.getDmsOaUserId());
                    userRequest.setUserName(user.getDmsOaUserName());
                    userRequest.setNickName(user.getName());
                    userRequest.setPhoneNumber(user.getPhone());
                    userRequest.setDeptId(department.getDmsOaDeptId());
                    userRequest.setThirdUserId(String.valueOf(user.getId()));
                    userRequest.setSyncThirdDepartId(user.getMdmDepartmentId());
                    syncUserRequestList.put(user.getId(), userRequest);
                }
        );
        // The local rows are written first, then scAdapter receives the same ids and department
        // string.
        userService.updateBatchById(users);
        scAdapter.batchUpdateDepartment(dto.getIds(), dto.getMdmDepartmentId());

        // Each push is attempted separately. A failure is logged without affecting other users,
        // and only a code-200 response with data sets isSync to 1.
        if (mdmSyncConfig.isSyncDmsOaSystem() && MapUtils.isNotEmpty(syncUserRequestList)) {
            for (Long userId:syncUserRequestList.keySet()) {
                try {
                    SyncUserRequest userRequest =syncUserRequestList.get(userId) ;
                    SyncUserInfoResponse syncUserInfoResponse = ruoYiClient.syncUserInfo(userRequest.getUserName(), userRequest.getNickName(), userRequest.getPhoneNumber(), null, userRequest.getStatus(),userRequest.getThirdUserId(),userRequest.getSyncThirdDepartId());
                    if (syncUserInfoResponse.getCode()==200 && syncUserInfoResponse.getData()!=null) {
                        User user = new User();
                        user.setId(userId);
                        user.setIsSync(1);
                        userService.updateById(user);
                    }
                }catch (Exception ex){
                    log.error("RuoYiClient.ResignStatus.UpdateUser.Error",ex);
                }
            }
        }
    }

    /**
     * 动态表格分页查询
     */
    public ApiResponse<PageResponse<JSONObject>> queryPage(QueryDynamicFormDataRequest queryDataRequest) {
        // Rewrites search conditions before the generic grid query runs.
        queryDataRequest.getJsonData().getSearchCondition().forEach(
                searchCondition -> {
                    String columnName = searchCondition.getColumnName();
                    if (columnName.equals("hash_phone")) {
                        // The phone search value is converted to the stored hex form, so an exact
                        // phone matches hash_phone.
                        searchCondition.setSearchValue(StringUtil.bytesToHexString(searchCondition.getSearchValue().getBytes()));
                    }
                    if (columnName.equals("mdm_department_id")) {
                        // Expands one department into the ids returned by
                        // departmentBiz.departmentIdList plus the department itself. For example,
                        // search 5 with returned [7, 9] becomes "7,9,5". The value must parse as a
                        // single long.
                        List<Long> departmentIdList = departmentBiz.departmentIdList(new ArrayList<>(), Collections.singletonList(Long.parseLong(searchCondition.getSearchValue())));
                        departmentIdList.add(Long.parseLong(searchCondition.getSearchValue()));
                        searchCondition.setSearchValue(StringUtils.join(departmentIdList, ","));
                    }
                }
        );
        return baseDynamicTableApiImpl.queryGridDynamicFormData(queryDataRequest);
    }

    /**
     * 查看单个
     */
    public User queryDetail(UserDTO dto) {
        // At least one key is required. The id wins when both are given.
        Assert.isTrue(ObjectUtil.isNotNull(dto.getId()) || StringUtils.isNotBlank(dto.getPhone()), "员工id/电话号码不能为空！");
        User user = null;
        if (ObjectUtil.isNotNull(dto.getId())) {
            user = userService.getById(dto.getId());
        } else if (StringUtils.isNotBlank(dto.getPhone())) {
            // The phone path matches the AES-encrypted value and also filters by the dto status.
            user = userService.getByPhone(AesUtil.encryptMysql(dto.getPhone(), propertyConfig.getEncryptKey()), dto.getStatus());
        }
        Assert.notNull(user, "此员工不存在！");
        return user;
    }

    /**
     * 批量删除数据
     */
    public void deleteUserList(UserDTO dto) {
        // Linked accounts are fetched once for all ids, rather than once per employee.
        Assert.isTrue(CollectionUtils.isNotEmpty(dto.getIds()), "员工id不能为空！");
        List<UserVO> userVOS = scAdapter.selectUserInfoByEmployeeIds(dto.getIds());
        List<Long> userIdList = new ArrayList<>();
        dto.getIds().forEach(
                userId -> {
                    User user = userService.getById(userId);
                    Assert.notNull(user, "此员工不存在！");
                    // Each employee must exist, must not be on the job, and must own no linked
                    // account in the scAdapter result. The first violation throws before
                    // removeByIds.
                    Assert.isTrue(!user.getStatus().equals(UserStatusEnums.ON_THE_JOB.getCode()), user.getName() + "员工状态为在职,不允许删除!！");
                    List<UserVO> collect = userVOS.stream().filter(userVO -> userVO.getEmployeeId().equals(userId)).collect(Collectors.toList());
                    Assert.isTrue(CollectionUtils.isEmpty(collect), user.getName() + "请先更改账号归属！");
                    // Collects the OA user ids for the remote delete after the local removal.
                    userIdList.add(user.getDmsOaUserId());
                }
        );
        userService.removeByIds(dto.getIds());
        //处理成功后发送请求到oa删除oa账号
        if (mdmSyncConfig.isSyncDmsOaSystem()){
            try{
                // A remote delete failure is only logged. The local rows stay deleted.
                ruoYiClient.deleteUserInfo(userIdList);
            }catch (Exception ex){
                log.error("RuoYiClient.deleteUserInfo.Error",ex);
            }
        }
    }

    /**
     * 批量离职
     */
    @Transactional(rollbackFor = Exception.class)
    public void resignStatusUserList(UserDTO dto, String operateType) {
        // Every listed user must be on the job. Each is switched to the quit status and marked
        // unsynced before the batch update.
        Assert.isTrue(CollectionUtil.isNotEmpty(dto.getIds()), "员工id不能为空！");
        Assert.notNull(operateType, "类型不能为空！");
        List<User> users = new ArrayList<>();
        Map<Long, SyncUserRequest> syncUserRequestList = new HashMap<>();
        dto.getIds().forEach(
                userId -> {
                    User user = userService.getById(userId);
                    Assert.notNull(user, "此员工不存在！");
                    Assert.isTrue(user.getStatus().equals(UserStatusEnums.ON_THE_JOB.getCode()), user.getName() + "员工非在职状态！");
                    user.setStatus(UserStatusEnums.QUIT.getCode());
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(user);
                    user.setIsSync(0);//修改离职状态后同步状态要重置
                    users.add(user);
                    if(log.isDebugEnabled()){
                        log.debug("ResignStatus.User.Id={};UserPhoneNumber={}",userId,user.getPhone());
                    }

                    Set<Long> mdmDepartmentIds = Arrays.stream(user.getMdmDepartmentId().split(",")).map(Long::valueOf).collect(Collectors.toSet());
                    Long deptId;
                    // 取默认部门
                    if (ObjectUtil.isNotNull(user.getDefaultDepartmentId())) {
                        Assert.isTrue(mdmDepartmentIds.contains(user.getDefaultDepartmentId()), "默认部门不是该员工的所属部门!");
                        deptId = user.getDefaultDepartmentId();
                    } else {
                        deptId = mdmDepartmentIds.iterator().next();
                    }
                    Department department = departmentService.getById(deptId);
                    Assert.notNull(department, "员工部门信息获取失败!");
                    // Only users that were synced before, and so have a dmsOaUserId, get a push.
                    // Their status is sent as 1.
                    if(user.getDmsOaUserId()!=null) {
                        SyncUserRequest userRequest = new SyncUserRequest();
                        userRequest.setStatus(1);
                        userRequest.setUserId(user.getDmsOaUserId());
                        userRequest.setUserName(user.getDmsOaUserName());
                        userRequest.setNickName(user.getName());
                        userRequest.setPhoneNumber(user.getPhone());
                        userRequest.setDeptId(department.getDmsOaDeptId());
                        userRequest.setThirdUserId(String.valueOf(user.getId()));
                        userRequest.setSyncThirdDepartId(user.getMdmDepartmentId());
                        syncUserRequestList.put(user.getId(), userRequest);
                    }
                }
        );
        // Only the exact string "true" also updates account status through scAdapter. Any other
        // value, including "TRUE", skips it. This runs before the local batch update.
        if (operateType.equals("true")) {
            scAdapter.batchUpdateUserStatus(dto.getIds(), 1);
        }
        userService.updateBatchById(users);
        // Same per-user push loop as in changeDeptList. Failures are logged and leave isSync at 0.
        if (mdmSyncConfig.isSyncDmsOaSystem() && MapUtils.isNotEmpty(syncUserRequestList)) {
            for (Long userId:syncUserRequestList.keySet()) {
                try {
                    SyncUserRequest userRequest =syncUserRequestList.get(userId) ;
                    if(log.isDebugEnabled()){
                        log.debug("resignStatus.Sync.User.Request.PhoneNumber={}.",userRequest.getPhoneNumber());
                    }
                    SyncUserInfoResponse syncUserInfoResponse = ruoYiClient.syncUserInfo(userRequest.getUserName(), userRequest.getNickName(), userRequest.getPhoneNumber(), null, userRequest.getStatus(),userRequest.getThirdUserId(),userRequest.getSyncThirdDepartId());
                    if (syncUserInfoResponse.getCode()==200 && syncUserInfoResponse.getData()!=null) {
                        User user = new User();
                        user.setId(userId);
                        user.setIsSync(1);
                        userService.updateById(user);
                    }
                }catch (Exception ex){
                    log.error("RuoYiClient.ResignStatus.UpdateUser.Error",ex);
                }
            }
        }
    }

    public List<User> queryDetailList(UserDTO dto) {
        // The id list must be non-empty. Rows come straight from listByIds.
        Assert.isTrue(CollectionUtils.isNotEmpty(dto.getIds()), "员工id不能为空！");
        return userService.listByIds(dto.getIds());
    }

    /**
     * 分页查询
     */
    public Page<User> queryPage(UserDTO dto) {
        Page<User> UserPage = new Page<>(dto.getPageNum(), dto.getPageSize());
        if (StringUtils.isNotBlank(dto.getPhone())) {
            // Converts the phone to the stored hex form. This changes the caller's dto.
            dto.setPhone(StringUtil.bytesToHexString(dto.getPhone().getBytes()));
        }
        if (ObjectUtils.isNotEmpty(dto.getMdmDepartmentId())) {
            // Entries are trimmed, then expanded with departmentBiz.departmentIdList results, and
            // the searched ids are appended.
            List<Long> searchDepartmentIds = Arrays.stream(dto.getMdmDepartmentId().split(",")).map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
            List<Long> departmentIdList = departmentBiz.departmentIdList(new ArrayList<>(), searchDepartmentIds);
            departmentIdList.addAll(searchDepartmentIds);
            dto.setMdmDepartmentIds(departmentIdList);
        }
        Page<User> userPage = userService.queryPage(UserPage, dto);
        // Gathers the department ids of every record on the page so the names can be loaded in one
        // getDepartments call.
        List<Long> mdmDepartmentIds = new ArrayList<>();
        userPage.getRecords().forEach(
                user -> {
                    List<Long> tempIds = Arrays.stream(user.getMdmDepartmentId().split(",")).map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
                    mdmDepartmentIds.addAll(tempIds);
                }
        );
        List<Department> departments = departmentService.getDepartments(mdmDepartmentIds);
        userPage.getRecords().forEach(
                record -> {
                    // A record receives the name of each loaded department whose id is in its
                    // comma string. Names are appended in the order getDepartments returns them.
                    for (Department department : departments) {
                        if (StringUtils.isNotBlank(record.getMdmDepartmentId())
                                && StringUtil.containInCommaStr(record.getMdmDepartmentId(), department.getId().toString())) {
                            buildDepartmentName(record, department.getName());
                        }
                    }
                }
        );
        return userPage;
    }

    private void buildDepartmentName(User user, String departmentName) {
        // The first name is set alone. Later ones are joined with commas, e.g. "Sales" then "HR"
        // gives "Sales,HR".
        if (StringUtils.isBlank(user.getMdmDepartmentName())) {
            user.setMdmDepartmentName(departmentName);
            return;
        }
        user.setMdmDepartmentName(user.getMdmDepartmentName() + "," + departmentName);
    }


    /**
     * 查询员工列表
     */
    public List<User> queryList(UserDTO dto) {
        return userService.queryList(dto);
    }

    /**
     * 重新保存全部员工数据
     */
    public void syncUserHistory() {
        // Loads every row and writes it back through updateBatchById without changing any field
        // here. Memory use grows with the table.
        List<User> users = userService.list();
        userService.updateBatchById(users);
    }


    /**
     * 获取员工部门名称列表
     */
    public String getUserDepartmentName(String mdmDepartmentId) {
        // A null or empty input returns "". Otherwise each id is looked up separately, and ids
        // with no department are skipped: "3,8" with 8 missing gives only the name of 3. A
        // non-numeric id throws.
        if (null == mdmDepartmentId || mdmDepartmentId.length() == 0) {
            return "";
        }
        List<String> names = new ArrayList<>();
        List<String> list = Arrays.asList(mdmDepartmentId.split(","));
        for (String departmentId : list) {
            Department department = departmentService.getById(Long.valueOf(departmentId));
            if (null != department) {
                names.add(department.getName());
            }
        }
        return String.join(",", names);
    }

    /**
     * 根据钉钉用户id获取员工信息
     */
    public User getByDdUserId(String ddUserId) {
        return userService.getByDdUserId(ddUserId);
    }

    /**
     * 根据品牌编码获取品牌所属的营销负责人的信息
     */
    public List<UserOaDropDownListVO> queryMarketingResponsibleByBrandCodes(String brandCodeString) {
        // Codes are split on commas. A blank input returns an empty list without querying.
        if (StringUtils.isNotBlank(brandCodeString)) {
            List<String> brandCodes = StrUtil.split(brandCodeString, ',');
            return userService.queryMarketResponsibleByBrandCodes(brandCodes);
        }
        return Collections.emptyList();
    }
}
