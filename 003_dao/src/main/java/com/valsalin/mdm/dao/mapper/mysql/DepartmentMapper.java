package com.valsalin.mdm.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.model.entity.Department;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 部门表 Mapper 接口
 *
 */
public interface DepartmentMapper extends ExtensionMapper<Department> {

  /**
   * 查询所有子节点
   *
   * @param pid    父id
   * @param status 状态
   * @return 子节点id
   */
  List<Long> getDepartmentIds(@Param("pid") Long pid, @Param("status") String status);


  /**
   * The id is bound under the name ancestorsId, which the mapped statement must use to reach it.
   */
  List<Long> selectSubDeptIdList(@Param("ancestorsId") Long ancestorsId);

}
