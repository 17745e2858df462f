/*
 * Extends ExtensionMapper for User rows with an annotated query that finds mdm_user rows for a
 * role. It joins the user-role relation, role and sys_user tables of another schema to mdm_user
 * through employee_id. Only users with a non-empty dd_user_code count, and all four tables must
 * have is_delete = 0. With no DISTINCT, duplicate relation rows give duplicate users.
 */
package com.valsalin.mdm.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.api.model.vo.user.UserOaDropDownListVO;
import com.valsalin.mdm.model.entity.User;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * In findFineUserListByRoleName, ${scDbName} is pasted into the SQL text as is, so it must be a
 * plain schema name. #{roleName} is bound as a parameter.
 */
public interface UserMapper extends ExtensionMapper<User> {

    /**
     * 根据角色名称查找用户
     * @param scDbName 供应链平台数据库名称
     * @param roleName 角色名称
     * @return 用户列表
     */
    @Select("select t4.* \n"
            + "from ${scDbName}.sys_user_role_relation t1 \n"
            + "INNER JOIN ${scDbName}.sys_role_info t2 on t1.sys_role_info_id = t2.id \n"
            + "inner join ${scDbName}.sys_user t3 on t1.sys_user_info_id = t3.id \n"
            + "inner join mdm_user t4 on t3.employee_id = t4.id\n"
            + "where t2.user_role_name = #{roleName}\n"
            + "and t4.dd_user_code is not null and t4.dd_user_code != ''\n"
            + "and t1.is_delete = 0 and t2.is_delete = 0 and t3.is_delete = 0 and t4.is_delete = 0 ")
    List<User> findFineUserListByRoleName(@Param("scDbName") String scDbName, @Param("roleName") String roleName);


    /**
     * 根据品牌编码查询营销负责人
     */
    List<UserOaDropDownListVO> queryMarketResponsibleByBrandIds(@Param("brandCodes") List<String> brandCodes);
}
