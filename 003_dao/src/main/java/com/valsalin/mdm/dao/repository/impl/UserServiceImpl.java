/*
 * Looks up and lists user rows through MyBatis-Plus condition builders, adding a clause only when
 * its input is non-empty. The paged and list queries share buildDeptIdsSql, which turns department
 * ids into raw FIND_IN_SET clauses. queryList and queryDdUserList first fold the DTO's single
 * department id into its department id list. A few lookups go straight to custom mapper queries
 * instead of wrappers.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.api.model.vo.user.UserOaDropDownListVO;
import com.valsalin.mdm.dao.mapper.mysql.UserMapper;
import com.valsalin.mdm.dao.repository.UserService;
import com.valsalin.mdm.model.dto.constant.CommonConstants;
import com.valsalin.mdm.model.dto.user.UserDTO;
import com.valsalin.mdm.model.entity.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户表 服务实现类
 * </p>
 */
@Service
public class UserServiceImpl extends ServiceImpl<UserMapper, User> implements UserService {


    @Override
    public User getUser(String phone, String thirdPlatformCode, Long id) {
        // Each filter is skipped when its argument is empty, so with no arguments this returns the
        // first user row. A non-empty id adds a "not equal", excluding that row from the match.
        // The false flag makes getOne return the first of several matches instead of throwing.
        return this.getOne(new QueryWrapper<User>().lambda()
                .eq(StringUtils.isNotEmpty(phone), User::getPhone, phone)
                .eq(StringUtils.isNotEmpty(thirdPlatformCode), User::getThirdPlatformCode, thirdPlatformCode)
                .ne(ObjectUtils.isNotEmpty(id),User::getId, id), false);
    }

    @Override
    public List<User> selectUser(List<Long> departmentIdList,String status) {
        // A blank status adds no status filter. The department clauses go inside and(...) so their
        // ORs are bracketed and cannot bypass the status condition.
        return this.list(new QueryWrapper<User>().lambda()
                .eq(StringUtils.isNotBlank(status), User::getStatus, status)
                .and(CollectionUtils.isNotEmpty(departmentIdList), qw -> this.buildDeptIdsSql(departmentIdList, qw))
        );
    }

    /**
     * 部门ids 拼接
     */
    private void buildDeptIdsSql(List<Long> departmentIdList, LambdaQueryWrapper<User> qw) {

        // Builds one FIND_IN_SET per id, joined by OR, so a row matches when its comma-separated
        // mdm_department_id column holds any listed id. For example, ids [3, 7] give "FIND_IN_SET
        // (3,mdm_department_id)OR FIND_IN_SET (7,mdm_department_id)". The ids are Longs, so only
        // digits and a sign reach the SQL text.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < departmentIdList.size(); i++) {
            Long deptId = departmentIdList.get(i);
            if (i == 0) {
                sb.append("FIND_IN_SET (" + deptId + ",mdm_department_id)");
            } else {
                sb.append("OR FIND_IN_SET (" + deptId + ",mdm_department_id)");
            }
        }
        // An empty list leaves the builder empty and applies nothing; the callers shown already
        // skip the call in that case.
        if (StringUtils.isNotBlank(sb)) {
            qw.apply(sb.toString());
        }
    }

    @Override
    public Page<User> queryPage(Page<User> userPage, UserDTO userDTO) {

        // Department clauses are nested as one bracketed group. Phone is matched with LIKE against
        // the hashPhone column, not the phone column. Results are ordered by showOrder ascending
        // within the requested page.
        return this.page(userPage, new QueryWrapper<User>().lambda()
                //根据部门id查询
                .and(CollectionUtils.isNotEmpty(userDTO.getMdmDepartmentIds()), qw -> buildDeptIdsSql(userDTO.getMdmDepartmentIds(), qw))
                .like(ObjectUtils.isNotEmpty(userDTO.getPhone()), User::getHashPhone, userDTO.getPhone())
                .like(ObjectUtils.isNotEmpty(userDTO.getCode()), User::getCode, userDTO.getCode())
                .like(ObjectUtils.isNotEmpty(userDTO.getName()), User::getName, userDTO.getName())
                .eq(ObjectUtils.isNotEmpty(userDTO.getStatus()), User::getStatus, userDTO.getStatus())
                .eq(ObjectUtils.isNotEmpty(userDTO.getSex()), User::getSex, userDTO.getSex())
                .like(ObjectUtils.isNotEmpty(userDTO.getDdUserCode()), User::getDdUserCode, userDTO.getDdUserCode())
                .orderByAsc(User::getShowOrder)

        );
    }

    @Override
    public List<User> queryList(UserDTO userDTO) {
        //当前部门id也加入部门id列表
        if (StringUtils.isNotBlank(userDTO.getMdmDepartmentId())) {
            // This changes the caller's DTO: the single department id is appended to its list,
            // creating the list if it is empty. Long.valueOf throws NumberFormatException for a
            // non-numeric id. Reusing the DTO appends the id again, which only repeats an OR
            // clause.
            if (CollectionUtils.isEmpty(userDTO.getMdmDepartmentIds())) {
                userDTO.setMdmDepartmentIds(new ArrayList<>());
            }
            userDTO.getMdmDepartmentIds().add(Long.valueOf(userDTO.getMdmDepartmentId()));
        }
        return this.list(new QueryWrapper<User>().lambda()
                .like(ObjectUtils.isNotEmpty(userDTO.getName()), User::getName, userDTO.getName())
                .eq(ObjectUtils.isNotEmpty(userDTO.getStatus()), User::getStatus, userDTO.getStatus())
                //根据部门id查询
                .and(CollectionUtils.isNotEmpty(userDTO.getMdmDepartmentIds()), qw -> this.buildDeptIdsSql(userDTO.getMdmDepartmentIds(), qw))
                .orderByAsc(User::getShowOrder)
        );
    }

    @Override
    public List<User> queryDdUserList(UserDTO userDTO) {
        //当前部门id也加入部门id列表
        if (StringUtils.isNotBlank(userDTO.getMdmDepartmentId())) {
            if (CollectionUtils.isEmpty(userDTO.getMdmDepartmentIds())) {
                userDTO.setMdmDepartmentIds(new ArrayList<>());
            }
            userDTO.getMdmDepartmentIds().add(Long.valueOf(userDTO.getMdmDepartmentId()));
        }
        // Only rows that are not deleted and have a ddUserCode are returned. The code list filter
        // is applied only when the list is non-empty.
        return this.list(new QueryWrapper<User>().lambda()
                .eq(User::getIsDelete, false)
                .isNotNull(User::getDdUserCode)
                .in(CollectionUtils.isNotEmpty(userDTO.getDdUserCodeList()),User::getDdUserCode,userDTO.getDdUserCodeList())
                .eq(ObjectUtils.isNotEmpty(userDTO.getStatus()), User::getStatus, userDTO.getStatus())
                //根据部门id查询
                .and(CollectionUtils.isNotEmpty(userDTO.getMdmDepartmentIds()), qw -> this.buildDeptIdsSql(userDTO.getMdmDepartmentIds(), qw))
                .orderByAsc(User::getShowOrder)
        );
    }

    @Override
    public List<User> findFineUserListByRoleName(String scDbName, String roleName) {
        // Delegates to a custom mapper query and passes both arguments through unchanged.
        return baseMapper.findFineUserListByRoleName(scDbName, roleName);
    }

    @Override
    public User getByDdCode(String ddUserCode) {
        // Without the false flag, getOne throws if more than one non-deleted row has this code.
        // The delete flag is compared to 0 here and to false in queryDdUserList.
        return this.getOne(Wrappers.<User>lambdaQuery()
                .eq(User::getIsDelete, 0)
                .eq(User::getDdUserCode, ddUserCode));
    }

    @Override
    public List<User> getByDdCodes(List<String> ddUserCodes) {
        // The code list is passed to IN without an emptiness check, unlike the optional filters
        // above.
        return this.list(Wrappers.<User>lambdaQuery()
                .eq(User::getIsDelete, 0)
                .in(User::getDdUserCode, ddUserCodes));
    }

    @Override
    public User getByDdUserId(String ddUserId) {
        // The false flag returns the first matching row when several share the id.
        return this.getOne(Wrappers.<User>lambdaQuery()
                .eq(User::getIsDelete, CommonConstants.DELETE_NO)
                .eq(User::getDdUserId, ddUserId),false);
    }

    @Override
    public User getByPhone(String phone, String status) {
        // Phone is always a filter, even when null; status is added only when it is not blank.
        return this.getOne(Wrappers.<User>lambdaQuery()
                .eq(User::getIsDelete, CommonConstants.DELETE_NO)
                .eq(User::getPhone, phone)
                .eq(StringUtils.isNotBlank(status),User::getStatus, status),false);
    }

    @Override
    public List<UserOaDropDownListVO> queryMarketResponsibleByBrandCodes(List<String> brandCodes) {
        // Brand codes go to a mapper method named for brand ids, and its result rows are returned
        // as-is.
        return this.baseMapper.queryMarketResponsibleByBrandIds(brandCodes);
    }


}
