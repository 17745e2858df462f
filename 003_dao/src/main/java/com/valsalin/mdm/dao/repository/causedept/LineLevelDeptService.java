/*
 * Service interface for LineLevelDept rows that inherits generic MyBatis-Plus CRUD and adds a
 * save-or-update tied to one CauseDept, plus lookups driven by lists of codes.
 */
package com.valsalin.mdm.dao.repository.causedept;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.causedept.LineLevelDeptDTO;
import com.valsalin.mdm.model.entity.causedept.CauseDept;
import com.valsalin.mdm.model.entity.causedept.LineLevelDept;

import java.util.List;

/**
 * <p>
 * 自建货品业务组与终端结算关系 服务类
 * </p>
 *
 */
public interface LineLevelDeptService extends IService<LineLevelDept> {

	void saveOrUpdateLineLevelDept(CauseDept causeDept, List<LineLevelDept> lineLevelDeptList, List<String> ownProductSettleDeptCodeList);

	/**
	 * Takes settle-department codes and a company id, and returns DTO rows rather than entities.
	 */
	List<LineLevelDeptDTO> queryCondition(List<String> ownProductSettleDeptCodeList, Long companyId);


	List<LineLevelDept> queryByCodes(List<String> codes);
}
