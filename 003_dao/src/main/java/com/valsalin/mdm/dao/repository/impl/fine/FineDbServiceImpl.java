/*
 * Forwards FineDb user and role lookups and writes to FineDbMapper and adds no logic of its own.
 * Each of the eleven methods passes its arguments, fineDbName first, to the mapper method of the
 * same name and returns that result unchanged, so null results, empty lists or maps, int results
 * and exceptions all come straight from the mapper.
 */
package com.valsalin.mdm.dao.repository.impl.fine;

import com.valsalin.mdm.dao.mapper.mysql.fine.FineDbMapper;
import com.valsalin.mdm.dao.repository.fine.FineDbService;
import com.valsalin.mdm.model.dto.fine.FineRoleDTO;
import com.valsalin.mdm.model.dto.fine.FineUserDetailDTO;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * FineDb服务实现
 *
 */
@Service
public class FineDbServiceImpl implements FineDbService {

    /**
     * The mapper is the only collaborator, and no method reads or writes any other state, so the
     * service holds nothing between calls.
     */
    @Resource
    private FineDbMapper fineDbMapper;

    @Override
    public List<FineUserDetailDTO> findUserByRoleName(String fineDbName, String roleName) {
        return fineDbMapper.findUserByRoleName(fineDbName, roleName);
    }

    @Override
    public Map<String, FineUserDetailDTO> findUserMapByRoleName(String fineDbName, String roleName) {
        return fineDbMapper.findUserMapByRoleName(fineDbName, roleName);
    }

    @Override
    public Map<String, FineUserDetailDTO> findUserMap(String fineDbName) {
        return fineDbMapper.findUserMap(fineDbName);
    }

    @Override
    public FineRoleDTO getRoleByName(String fineDbName, String roleName) {
        return fineDbMapper.getRoleByName(fineDbName, roleName);
    }

    @Override
    public int saveUser(String fineDbName, FineUserDetailDTO user) {
        return fineDbMapper.saveUser(fineDbName, user);
    }

    @Override
    public Map<String, FineUserDetailDTO> findUserRoleRelationMapByRoleId(String fineDbName, String roleId) {
        return fineDbMapper.findUserRoleRelationMapByRoleId(fineDbName, roleId);
    }

    @Override
    public int saveUserRoleRelation(String fineDbName, FineUserDetailDTO relation) {
        return fineDbMapper.saveUserRoleRelation(fineDbName, relation);
    }

    @Override
    public int deleteUserRoleRelationById(String fineDbName, String id) {
        return fineDbMapper.deleteUserRoleRelationById(fineDbName, id);
    }

    @Override
    public int updateUserRealName(String fineDbName, String userId, String name) {
        return fineDbMapper.updateUserRealName(fineDbName, userId, name);
    }

    @Override
    public List<FineUserDetailDTO> findActiveUserList(String fineDbName) {
        return fineDbMapper.findActiveUserList(fineDbName);
    }

    /**
     * enable is passed through as given, null included.
     */
    @Override
    public int updateUserState(String fineDbName, String userId, Integer enable) {
        return fineDbMapper.updateUserState(fineDbName, userId, enable);
    }

}
