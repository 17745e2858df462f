/*
 * Reads and writes users, roles and user-role links in a database whose name each call passes
 * first as fineDbName. Three methods use @MapKey("userName") to return maps keyed by each row's
 * userName. If two rows share a userName, the later row replaces the earlier one. The
 * int-returning methods report the row count MyBatis gives back for their insert, update or
 * delete.
 */
package com.valsalin.mdm.dao.mapper.mysql.fine;

import com.valsalin.mdm.model.dto.fine.FineRoleDTO;
import com.valsalin.mdm.model.dto.fine.FineUserDetailDTO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface FineDbMapper {

    /**
     * 根据角色名称查找用户
     * @param fineDbName 帆软数据库名称
     * @param roleName 角色名称
     * @return 用户列表
     */
    List<FineUserDetailDTO> findUserByRoleName(@Param("fineDbName") String fineDbName,@Param("roleName") String roleName);

    /**
     * 按角色名称查询用户列表并转成MAP
     */
    @MapKey("userName")
    Map<String, FineUserDetailDTO> findUserMapByRoleName(@Param("fineDbName") String fineDbName,@Param("roleName") String roleName);

    /**
     * 根据角色名称获取角色
     * @param fineDbName 帆软数据库名称
     * @param roleName 角色名称
     * @return 帆软角色
     */
    FineRoleDTO getRoleByName(@Param("fineDbName") String fineDbName, @Param("roleName") String roleName);

    /**
     * 查询用户列表并转成MAP
     */
    @MapKey("userName")
    Map<String, FineUserDetailDTO> findUserMap(@Param("fineDbName") String fineDbName);

    /**
     * 保存用户
     */
    int saveUser(@Param("fineDbName") String fineDbName, @Param("user") FineUserDetailDTO user);

    /**
     * 根据角色ID查询已经分配的用户详情
     */
    @MapKey("userName")
    Map<String, FineUserDetailDTO> findUserRoleRelationMapByRoleId(@Param("fineDbName") String fineDbName, @Param("roleId") String roleId);

    /**
     * 保存用户与角色关联关系
     */
    int saveUserRoleRelation(@Param("fineDbName") String fineDbName, @Param("relation") FineUserDetailDTO relation);

    /**
     * 根据用户与角色关联关系主键ID删除
     */
    int deleteUserRoleRelationById(@Param("fineDbName") String fineDbName, @Param("id") String id);

    /**
     * 修改用户的真实姓名
     */
    int updateUserRealName(@Param("fineDbName") String fineDbName, @Param("userId") String userId, @Param("userRealName") String userRealName);

    /**
     * Returns a list, so an empty result is an empty list, not null.
     */
    List<FineUserDetailDTO> findActiveUserList(@Param("fineDbName") String fineDbName);

    /**
     * enable is a boxed Integer passed straight to the statement. A return of 0 means no row
     * matched userId.
     */
    int updateUserState(@Param("fineDbName") String fineDbName,
                        @Param("userId") String userId,
                        @Param("enable") Integer enable);

}
