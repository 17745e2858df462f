/*
 * MyBatis mapper for reading and changing users, roles and user-role links, whose SQL lives
 * outside this interface. Every method takes a schema name as its first argument, so one mapper
 * can work against more than one schema.
 */
package com.valsalin.mdm.dao.repository.fine;

import com.valsalin.mdm.model.dto.fine.FineRoleDTO;
import com.valsalin.mdm.model.dto.fine.FineUserDetailDTO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface FineDbService {

    List<FineUserDetailDTO> findUserByRoleName(String schema, String roleName);

    /**
     * Same role filter as findUserByRoleName, but the user details come back in a map keyed by a
     * string.
     */
    Map<String, FineUserDetailDTO> findUserMapByRoleName(String schema, String roleName);

    Map<String, FineUserDetailDTO> findUserMap(String schema);

    FineRoleDTO getRoleByName(String schema, String name);

    /**
     * The int results of the save, update and delete methods are the counts MyBatis reports for
     * the statement.
     */
    int saveUser(String schema, FineUserDetailDTO user);

    Map<String, FineUserDetailDTO> findUserRoleRelationMapByRoleId(String schema, String roleId);

    int saveUserRoleRelation(String schema, FineUserDetailDTO user);

    int deleteUserRoleRelationById(String schema, String id);

    int updateUserRealName(String schema, String username, String realName);

    List<FineUserDetailDTO> findActiveUserList(String schema);

    int updateUserState(String schema, String username, Integer state);

}
