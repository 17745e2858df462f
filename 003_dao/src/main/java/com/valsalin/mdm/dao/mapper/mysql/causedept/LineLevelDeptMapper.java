/*
 * Queries line-level departments. It adds one condition search to the MyBatis-Plus BaseMapper.
 */
package com.valsalin.mdm.dao.mapper.mysql.causedept;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.dto.causedept.LineLevelDeptDTO;
import com.valsalin.mdm.model.entity.causedept.LineLevelDept;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LineLevelDeptMapper extends BaseMapper<LineLevelDept> {

    /**
     * The parameter is exposed as LineLevelDeptCodeList, with a capital L, so the statement must
     * use that spelling.
     */
    List<LineLevelDeptDTO> queryCondition(@Param("LineLevelDeptCodeList") List<String> lineLevelDeptCodeList, @Param("mdmCauseDeptId") Long mdmCauseDeptId);

}
