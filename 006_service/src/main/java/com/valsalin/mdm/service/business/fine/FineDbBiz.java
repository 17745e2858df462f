/*
 * Keeps Fine (帆软) users and role links in step with MDM users, keyed by DingTalk code (钉钉号), which
 * serves as the Fine user name. The two public entry points, syncUser and syncDdUserToFine, share
 * one Redis lock key, so only one sync of either kind runs at a time. Inside the lock they call
 * the transactional sync methods through the Spring bean, and those methods use
 * userTransferFineUser to create missing Fine users, update real names and add role links. Each
 * sync ends with syncUserState, which disables any active Fine user whose MDM user has left.
 */
package com.valsalin.mdm.service.business.fine;

import cn.hutool.core.lang.Assert;

import com.google.common.collect.Maps;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.framework.util.ApplicationContextHelper;
import com.valsalin.mdm.dao.repository.UserService;
import com.valsalin.mdm.dao.repository.fine.FineDbService;
import com.valsalin.mdm.model.dto.fine.FineRoleDTO;
import com.valsalin.mdm.model.dto.fine.FineUserDetailDTO;
import com.valsalin.mdm.model.dto.user.DdFineUserDTO;
import com.valsalin.mdm.model.dto.user.UserDTO;
import com.valsalin.mdm.model.entity.User;
import com.valsalin.mdm.service.config.AppConfig;
import com.valsalin.mdm.service.enums.user.UserStatusEnums;
import com.valsalin.mdm.service.util.RedisSlaverUtil;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @desc: 帆软项目biz
 **/
@Slf4j
@Service
public class FineDbBiz {

    @Resource
    private FineDbService fineDbService;
    @Resource
    private AppConfig appConfig;
    @Resource
    private UserService userService;

    /**
     * 是否启用：0不启用，1启用
     */
    private static final Integer USER_ENABLE = 1;
    private static final Integer USER_DISABLE = 0;

    /**
     * 获取FineDBBiz
     *
     * @return
     */
    public FineDbBiz getFineDbBiz() {

        // Fetching the proxied bean from the context lets calls within this class go through
        // Spring's proxy, so @Transactional applies to each sync step; a plain this-call would
        // skip it.
        return ApplicationContextHelper.getBean(FineDbBiz.class);
    }

    /**
     * 同步帆软用户信息
     */
    @LogAnnotation
    public ApiResponse<String> syncUser() {

        log.debug("同步帆软用户信息");

        // Uses the same key as syncDdUserToFine, so the two sync entry points exclude each other
        // as well as themselves.
        RedisReentrantLock redisLock = RedisSlaverUtil.getReentrantLock("mdm:sync:fine:user");
        boolean locked = false;
        try {
            //通过reids锁 阻塞
            locked = redisLock.tryLock(0, TimeUnit.MILLISECONDS);
            if (!locked) {
                throw new IllegalArgumentException("同步正在执行，请等待。");
            }

            // Each role pair runs in its own transaction through the proxy, so a failure in the
            // normal-salesman pass leaves the committed super-salesman pass in place.
            getFineDbBiz().syncUserByFineRole(appConfig.getSuperSalesmanRoleName(), appConfig.getFineSuperSalesmanRoleName());
            getFineDbBiz().syncUserByFineRole(appConfig.getNormalSalesmanRoleName(), appConfig.getFineNormalSalesmanRoleName());
            //不管是新增用户还是编辑用户,只要钉钉用户状态是离职，同步帆软用户为禁用，将已离职人员状态为禁用。
            getFineDbBiz().syncUserState();
        } catch (Exception e) {
            // Every failure, including the lock-busy one, is logged and rethrown as
            // IllegalArgumentException carrying only the message.
            log.error("FineDbBiz.syncUser.Error: {}", e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage());
        } finally {
            // Unlocks only when this call took the lock, so a rejected caller never releases a
            // lock held by another sync.
            if (locked) {
                redisLock.unlock();
            }
        }
        return ApiResponse.success("同步帆软用户信息执行成功！");
    }


    /**
     * 同步有钉钉号的用户信息到帆软账号体系
     *
     * @param dto
     * @return
     */
    @LogAnnotation
    public ApiResponse<String> syncDdUserToFine(DdFineUserDTO dto) {
        // A null request is treated as an empty one, which falls through to syncing every
        // on-the-job user with the default Fine role.
        if (null == dto) {
            dto = new DdFineUserDTO();
        }
        log.info("同步有钉钉号的用户信息到帆软账号体系, 入参：{}", dto);
        RedisReentrantLock redisLock = RedisSlaverUtil.getReentrantLock("mdm:sync:fine:user");
        boolean locked = false;
        try {
            //通过reids锁 阻塞
            locked = redisLock.tryLock(0, TimeUnit.MILLISECONDS);
            if (!locked) {
                throw new IllegalArgumentException("同步正在执行，请等待。");
            }
            // A blank Fine role name falls back to the configured default role.
            if (StringUtils.isBlank(dto.getFineRoleName())) {
                dto.setFineRoleName(appConfig.getFineDefaultRoleName());
            }
            //通过所有钉钉用户信息 同步帆软用户
            getFineDbBiz().syncUserToFineByCondition(dto.getDdCodeList(), dto.getDepartmentId(), dto.getFineRoleName());
            //不管是新增用户还是编辑用户,只要钉钉用户状态是离职，同步帆软用户为禁用，将已离职人员状态为禁用。
            getFineDbBiz().syncUserState();
        } catch (Exception e) {
            log.error("FineDbBiz.syncAllUser.Error: {}", e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage());
        } finally {
            if (locked) {
                redisLock.unlock();
            }
        }

        return ApiResponse.success("同步有钉钉号的用户信息到帆软账号体系执行成功！");
    }

    /**
     * 已离职人员状态为禁用。
     */
    @Transactional(rollbackFor = Exception.class)
    public void syncUserState() {
        // Only users that Fine reports as active are checked, so a user who is already disabled is
        // not updated or logged again.
        List<FineUserDetailDTO> fineUserList = fineDbService.findActiveUserList(appConfig.getFineDbName());
        fineUserList.forEach(fineUserDetailDTO -> {
            User user;
            try {
                // The Fine user name is looked up as a DingTalk code. A lookup error skips only
                // that user, and the loop goes on with the rest.
                user = userService.getByDdCode(fineUserDetailDTO.getUserName());
            } catch (Exception e) {
                log.error("FineDbBiz.syncUser.syncUserState.Error: 根据钉钉号获取用户异常, 钉钉号: {}", fineUserDetailDTO.getUserName(), e);
                return;
            }
            // Users with no MDM match are left as they are; only the QUIT status triggers
            // disabling.
            if (null != user && StringUtils.equals(UserStatusEnums.QUIT.getCode(), user.getStatus())) {
                //帆软用户状态为禁用
                fineDbService.updateUserState(appConfig.getFineDbName(), fineUserDetailDTO.getUserId(), USER_DISABLE);
                //记录日志
                InnerLog.addLog(user.getId(), "用户同步帆软-用户状态冻结", "mdm_user", "", "");
            }
        });
    }

    /**
     * 根据帆软角色名称，查询有效的对应角色的user,同步帆软用户
     *
     * @param roleName     系统角色名称
     * @param fineRoleName 帆软的角色名称
     */
    @Transactional(rollbackFor = Exception.class)
    public void syncUserByFineRole(String roleName, String fineRoleName) {
        //查询所有的业务员
        List<User> userList = userService.findFineUserListByRoleName(appConfig.getScDbName(), roleName);
        //调用通用逻辑
        userTransferFineUser(fineRoleName, userList, Boolean.TRUE);
    }


    /**
     * 通过所有钉钉用户信息 同步帆软用户
     *
     * @param ddCodeList 钉钉号
     * @param departmentId 部门id
     * @param fineRoleName 帆软角色名称
     */
    @Transactional(rollbackFor = Exception.class)
    public void syncUserToFineByCondition(List<String> ddCodeList, String departmentId, String fineRoleName) {
        // Condition-based syncs only add users and links and never remove role links, unlike
        // syncUserByFineRole, which passes true.
        Boolean clearInvalidRoleRelation = false;
        List<User> userList;
        // The department id takes priority over the DingTalk code list. If both are blank or
        // empty, every on-the-job user is synced.
        if (StringUtils.isNotBlank(departmentId)) {
            UserDTO userDTO = new UserDTO();
            userDTO.setMdmDepartmentId(departmentId);
            userDTO.setStatus(UserStatusEnums.ON_THE_JOB.getCode());
            userList = userService.queryDdUserList(userDTO);
        } else if (CollectionUtils.isNotEmpty(ddCodeList)) {
            UserDTO userDTO = new UserDTO();
            userDTO.setDdUserCodeList(ddCodeList);
            userDTO.setStatus(UserStatusEnums.ON_THE_JOB.getCode());
            userList = userService.queryDdUserList(userDTO);
        } else {
            UserDTO userDTO = new UserDTO();
            userDTO.setStatus(UserStatusEnums.ON_THE_JOB.getCode());
            userList = userService.queryDdUserList(userDTO);
        }
        //调用通用逻辑
        userTransferFineUser(fineRoleName, userList, clearInvalidRoleRelation);
    }

    /**
     * 将用户map转为帆软用户并添加指定角色
     *
     * @param fineRoleName              帆软指定角色名
     * @param userList                  OA用户列表
     * @param clearInvalidRoleRelation  是否清楚无效的帆软角色关联关系, true清楚,  false:不清楚
     */
    private void userTransferFineUser(String fineRoleName, List<User> userList, Boolean clearInvalidRoleRelation) {
        //1.指定角色id
        FineRoleDTO roleDTO = fineDbService.getRoleByName(appConfig.getFineDbName(), fineRoleName);
        // Hutool's Assert fills in the {} placeholder with the role name, and the sync stops
        // before any write when the role is missing.
        Assert.notNull(roleDTO, "帆软角色: {},不存在", fineRoleName);
        //2.处理用户
        Map<String, FineUserDetailDTO> fineUserMap = fineDbService.findUserMap(appConfig.getFineDbName());
        Map<String, FineUserDetailDTO> relationMap = fineDbService.findUserRoleRelationMapByRoleId(appConfig.getFineDbName(), roleDTO.getId());
        Map<String, User> userMap = Maps.newHashMap();
        //3.1加入OA中有效的
        if (CollectionUtils.isNotEmpty(userList)) {
            userList.forEach(user -> {
                // A missing Fine user is created enabled with a random UUID id; an existing one
                // only has its real name updated when it differs.
                FineUserDetailDTO fineUser = fineUserMap.get(user.getDdUserCode());
                if (null == fineUser) {
                    //用户不存在,创建
                    fineUser = new FineUserDetailDTO();
                    fineUser.setUserId(UUID.randomUUID().toString());
                    fineUser.setUserName(user.getDdUserCode());
                    fineUser.setUserRealName(user.getName());
                    fineUser.setEnable(USER_ENABLE);
                    fineDbService.saveUser(appConfig.getFineDbName(), fineUser);
                    //记录用户日志
                    InnerLog.addLog(user.getId(), "用户同步帆软-新增用户", "mdm_user", "", fineUser.getUserId());
                } else if (!StringUtils.equals(fineUser.getUserRealName(), user.getName())) {
                    //用户名称不同,修改
                    fineDbService.updateUserRealName(appConfig.getFineDbName(), fineUser.getUserId(), user.getName());
                    //记录用户日志
                    InnerLog.addLog(user.getId(), "用户同步帆软-帆软用户名称修改", "mdm_user", "", fineUser.getUserRealName());

                }
                // A user already linked to the role gets no new link; otherwise a link row with
                // its own UUID is saved.
                FineUserDetailDTO relation = relationMap.get(fineUser.getUserName());
                if (null == relation) {
                    //关系不存在
                    relation = new FineUserDetailDTO();
                    relation.setUserId(fineUser.getUserId());
                    relation.setRoleId(roleDTO.getId());
                    relation.setId(UUID.randomUUID().toString());
                    relation.setUserName(fineUser.getUserName());
                    fineDbService.saveUserRoleRelation(appConfig.getFineDbName(), relation);
                    //记录用户日志
                    InnerLog.addLog(user.getId(), "用户同步帆软-帆软用户赋角色", "mdm_user", "", fineRoleName);
                }
                //4.用户map处理
                fineUserMap.put(fineUser.getUserName(), fineUser);
                relationMap.put(relation.getUserName(), relation);
                userMap.put(user.getDdUserCode(), user);
            });
        }
        // userMap now holds exactly the DingTalk codes from userList, so any relation whose user
        // name is not in it belongs to a user outside this sync's set. For example, links for A, B
        // and C with input users A and B remove only C.
        if (clearInvalidRoleRelation) {
            //3.2 无效的移除
            List<String> removeDdCodeList = new ArrayList<>();
            relationMap.forEach((userName, relation) -> {
                if (!userMap.containsKey(userName)) {
                    removeDdCodeList.add(userName);
                }
            });
            //4.移除旧的关系
            if (CollectionUtils.isNotEmpty(removeDdCodeList)) {
                UserDTO userDTO = new UserDTO();
                userDTO.setDdUserCodeList(removeDdCodeList);
                // This query sets no status filter, so users who have left are still found and
                // logged against.
                List<User> removeUserList = userService.queryDdUserList(userDTO);
                // On a duplicate DingTalk code the first user is kept, so toMap does not throw.
                Map<String, User> removeUserMap = removeUserList.stream().collect(Collectors.toMap(User::getDdUserCode, Function.identity(), (v1, v2) -> v1));
                removeDdCodeList.forEach(item -> {
                    FineUserDetailDTO relation = relationMap.get(item);
                    fineDbService.deleteUserRoleRelationById(appConfig.getFineDbName(), relation.getId());
                    User user = removeUserMap.get(item);
                    // The link is deleted even when no MDM user matches the code; only the log
                    // entry needs the MDM user id.
                    if (null != user) {
                        //记录用户日志
                        InnerLog.addLog(user.getId(), "用户同步帆软-帆软角色关联关系删除", "mdm_user", "", fineRoleName);
                    }
                });
            }
        }
    }
}
