package com.valsalin.mdm.dao.repository.causedept;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.causedept.CauseDeptDTO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptStatusDTO;
import com.valsalin.mdm.model.dto.causedept.UserSubDeptDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.model.entity.causedept.CauseDept;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 业务组织 服务类
 * </p>
 *
 */
public interface CauseDeptService extends IService<CauseDept> {

	/**
	 * 查询业务组织列表
	 *
	 * @param causeDeptDTO 业务组织查询条件
	 * @return
	 */
	List<CauseDept> queryCauseDeptList(CauseDeptDTO causeDeptDTO);

	/**
	 * Returns full CauseDept rows, while the getCauseDeptIds overloads below return only ids for a
	 * similar list-plus-company input.
	 */
	List<CauseDept> querySonDeptList(Long companyId, List<Long> causeDeptIds);

	/**
	 * fieldName is a plain String, so nothing at compile time ties it to a real column. Callers
	 * must pass a name the implementation recognises.
	 */
	List<Long> getCauseDeptIds(List<Long> causeDeptIds, Long companyId, String fieldName);

	/**
	 * This is the three-argument form plus a departmentType list. Keep both overloads in step when
	 * changing either.
	 */
	List<Long> getCauseDeptIds(List<Long> causeDeptIds, Long companyId, String fieldName, List<Long> departmentType);

	/**
	 * 业务组织详情
	 *
	 * @param id
	 * @return
	 */
	CauseDept queryDeptDetail(Long id);

	/**
	 * 根据编码查询业务组织详情
	 *
	 * @param code
	 * @return
	 */
	CauseDept selectCauseDeptByCode(String code);

	/**
	 * 便捷查询（树状结构）
	 *
	 * @param causeDeptStatusDTO
	 * @return
	 */
	List<CauseDept> queryDeptList(CauseDeptStatusDTO causeDeptStatusDTO);

	/**
	 * 查询部门人数
	 *
	 * @param deptId
	 * @param scene
	 * @return
	 */
	Integer getNumberOfPeopleList(Long deptId, String scene);

	/**
	 * 停用启用
	 *
	 * @param id
	 * @param causeDept
	 * @return
	 */
	void statusCauseDept(List<Long> id, CauseDept causeDept);

	/**
	 * 业务组列表：(融合商品部)
	 *
	 * @param companyId
	 * @return
	 */
	CauseDept getFinallyData(Long companyId);

	/**
	 * 根据code查询业务组织
	 *
	 * @param code
	 * @return
	 */
	CauseDeptDTO queryBusinessDept(Long code);

	/**
	 * 查询子级id
	 *
	 * @param deptId
	 * @return
	 */
	List<Long> querySubDeptIdList(Long deptId);

	/**
	 * 业务组下关联业务员
	 *
	 * @param causeDeptDTO
	 * @return
	 */
	List<SalesmanDTO> querySalesmanByCauseDept(CauseDeptDTO causeDeptDTO);


	/**
	 * 获取所有业务组织，去重
	 *
	 * @param value
	 * @return
	 */
	List<CauseDept> getAllDept(String value);

	/**
	 * 获取业务组织数据
	 *
	 * @param statuses
	 * @param causeDeptDTO
	 * @return
	 */
	List<CauseDept> getDeptList(List<Long> statuses, CauseDeptStatusDTO causeDeptDTO);

	/**
	 * 业务组详情
	 *
	 * @param causeDeptDTO
	 * @return
	 */
	CauseDept queryDeptDetailByParam(CauseDeptDTO causeDeptDTO);

	/**
	 * 查询客户下业务组【分页】
	 * @param page
	 * @param codeList 业务组编码集合
	 * @param nameList 业务组名称集合
	 * @param status 状态
	 * @param type 分页查询业务组组织类型
	 * @param userList 用户集合
	 * @return
	 */
    Page<CauseDept> queryPage(Page<CauseDept> page, List<String> codeList, List<String> nameList,
                              Integer status, Integer type, List<String> userList);

	/**
	 * 分页查询，向上取所有状态为启用的，递归取部门下所有业务员
	 * @param page 分页参数
	 * @param params {
	 *               "code":"xxx",
	 * 		         "name":"xxx"
	 *              }
	 * @return
	 */
    Page<CauseDept> queryPageV2(Page<CauseDept> page, HashMap<String, String> params);

	/**
	 * 根据业务组织人员id查询所属业务组织
	 * @param employeeIds 业务人员id
	 * @return
	 */
	List<UserSubDeptDTO> queryDeptByEmployeeIds(List<Long> employeeIds);

	/**
	 * 查询子级集合，外层递归
	 * @param id id
	 * @param idList 返回业务组集合
	 * @return
	 */
	List<CauseDept> querySonDeptListAll(Long id, List<Long> idList);

	/**
	 * 业务组查询一级
	 * @param causeDeptDTO 查询
	 * @return
	 */
	List<CauseDept> queryCauseDeptListAll(CauseDeptDTO causeDeptDTO);

	/**
	 * 便捷查询（树状结构）分页
	 *
	 * @param record
	 * @return
	 */
	Page<CauseDept> getDeptPage(List<Long> statuses, CauseDeptStatusDTO record);

    /**
     * This also looks up by code, like selectCauseDeptByCode. They are separate contracts, so
     * check which one a caller depends on before changing or merging them.
     */
    CauseDept queryByCode(String code);

	/**
	 * 根据三方编码查业务组详情
	 *
	 * @param thirdCode
	 * @param type
	 * @return
	 */
	CauseDept queryCauseDeptByThirdCode(String thirdCode, int type);

}
