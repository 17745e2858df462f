/*
 * Declares the MyBatis-Plus service for User records, adding single-user lookups by role and code,
 * phone or ddCode, plus list and page queries driven by UserDTO, on top of the inherited IService
 * CRUD.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.api.model.vo.user.UserOaDropDownListVO;
import com.valsalin.mdm.model.dto.user.UserDTO;
import com.valsalin.mdm.model.entity.User;

import java.util.List;

public interface UserService extends IService<User> {
    /**
     * Role name, user code and id arrive together; the implementation decides how they combine
     * into one match.
     */
    User getUser(String roleName, String userCode, Long id);

    List<User> selectUser(List<Long> ids, String name);

    /**
     * The given Page supplies paging and is also the return type, so callers read the results from
     * a Page.
     */
    Page<User> queryPage(Page<User> page, UserDTO userDTO);

    List<User> queryList(UserDTO userDTO);

    List<User> queryDdUserList(UserDTO userDTO);

    List<User> findFineUserListByRoleName(String roleName, String userName);

    /**
     * Returns one User, while getByDdCodes below takes many codes at once and returns a list.
     */
    User getByDdCode(String ddCode);

    /**
     * 批量查询用户
     *
     * @return
     */
    List<User> getByDdCodes(List<String> ddCodes);

    User getByDdUserId(String ddUserId);
    /**
      * 根据手机号查询用户信息
      *
      * @param phone
      * @return com.valsalin.mdm.model.entity.User
      */
    User getByPhone(String phone, String areaCode);
    /**
      * 查询市场人员列表
      *
      * @param brandCodes
      * @return java.util.List<com.valsalin.mdm.api.model.vo.user.UserOaDropDownListVO>
      */
    List<UserOaDropDownListVO> queryMarketResponsibleByBrandCodes(List<String> brandCodes);
}
