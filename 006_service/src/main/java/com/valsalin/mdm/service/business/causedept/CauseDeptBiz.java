/*
 * Keeps the tree of business departments and handles its creation, edits, status changes, paged
 * and tree-shaped queries, and imports from DingTalk departments. Each record carries a parent id,
 * a level, a slash-joined path, a sort position among its siblings, a status and a
 * cause-department flag; `checkCauseDept` enforces the rules that tie these fields between a node,
 * its parent and its grandparent. New records get a generated code from `getDeptCode` and are
 * saved with their line-level list through `LineLevelDeptBiz`. Read paths query
 * `CauseDeptService`, then reshape the rows into DTOs, trees or id/code/value pages.
 */
package com.valsalin.mdm.service.business.causedept;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.datapermission.annotation.DataPermissionAnon;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.framework.sequence.DistributedSequenceGenerator;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.sequence.model.SequenceInfo;
import com.valsalin.mdm.api.model.vo.BasicsBatchVO;
import com.valsalin.mdm.api.model.vo.causedept.CauseDeptQueryVO;
import com.valsalin.mdm.api.model.vo.causedept.CauseDeptVO;
import com.valsalin.mdm.api.model.vo.causedept.LineLevelDeptVO;
import com.valsalin.mdm.dao.repository.DepartmentService;
import com.valsalin.mdm.dao.repository.causedept.CauseDeptService;
import com.valsalin.mdm.dao.repository.causedept.LineLevelDeptService;
import com.valsalin.mdm.model.dto.causedept.CauseDeptDTO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptDingDingDTO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptMoveDTO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptQueryDTO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptStatusDTO;
import com.valsalin.mdm.model.dto.causedept.UserSubDeptDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.model.entity.Department;
import com.valsalin.mdm.model.entity.causedept.CauseDept;
import com.valsalin.mdm.model.entity.causedept.LineLevelDept;
import com.valsalin.mdm.service.enums.ErrorMessageEnum;
import com.valsalin.mdm.service.enums.IsDeleteEnum;
import com.valsalin.mdm.service.enums.StatusEnum;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.mdm.service.util.SplitReqUtils;
import com.valsalin.systemcenter.web.sc.permssion.model.BizDataDataSourceResponse;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

//业务部门
@Service
public class CauseDeptBiz {

	@Autowired
	private CauseDeptService causeDeptService;

	@Autowired
	private BaseDaoInitialService baseDaoInitialService;

	@Autowired
	private IdSequenceGenerator idSequenceGenerator;

	@Autowired
	private DepartmentService departmentService;

	/**
	 * Receives every department built by `saveDept` and `updateDept`, together with the request's
	 * line-level department list, and produces the batch result those methods return.
	 */
	@Autowired
	private LineLevelDeptBiz lineLevelDeptBiz;

	@Autowired
	private LineLevelDeptService lineLevelDeptService;

	/**
	 * Draws department codes in `getDeptCode`; `idSequenceGenerator` above supplies the primary
	 * keys for the DingTalk import.
	 */
	@Autowired
	private DistributedSequenceGenerator distributedSequenceGenerator;
	/**
	 * 增加部门
	 *
	 * @param dto
	 * @return
	 */
	public BasicsBatchVO saveDept(CauseDeptDTO dto) {

		// The parent must already exist; Spring's `Assert.notNull` throws
		// `IllegalArgumentException` with the message when it does not.
		CauseDept getParentCauseDept = causeDeptService.getById(dto.getParentId());
		Assert.notNull(getParentCauseDept, "父部门不存在！");
		CauseDept causeDept = new CauseDept();
		BeanUtils.copyProperties(dto, causeDept);
		// The owning cause department is copied from the parent and not recomputed, so a child
		// inherits its parent's owner even when the child is itself flagged as a cause department.
		causeDept.setBelongCauseDeptId(getParentCauseDept.getBelongCauseDeptId());
		causeDept.setBelongCauseDeptName(getParentCauseDept.getBelongCauseDeptName());
		baseDaoInitialService.initialInsertBaseDaoSystemValue(causeDept);
		// New departments always start as not enabled, and only `updateStatusDept` can later
		// enable them. The level is the parent's plus one, and validation below runs before any
		// code is drawn, so a rejected request consumes no sequence number.
		causeDept.setStatus(StatusEnum.NOT_ENABLED.getCode());
		causeDept.setLevel(getParentCauseDept.getLevel() + 1);
		//校验部门编码、名称
		this.checkCauseDept(dto, getParentCauseDept, causeDept);
		// 设置部门编码
		if (getParentCauseDept.getParentId() == 0L) {
			// A parent whose own parent id is 0 is a root. Both branches currently call
			// `getDeptCode`, which builds the same global sequence whatever arguments it gets.
			causeDept.setCode(this.getDeptCode(null, dto.getParentId()));
		} else {
			causeDept.setCode(this.getDeptCode(getParentCauseDept.getCode(), dto.getParentId()));
		}
		// Finds the sibling with the highest sort. The parent id filter is what limits the "limit
		// 1" to the new node's siblings.
		CauseDept causeDeptServiceOne = causeDeptService.getOne(new QueryWrapper<CauseDept>().lambda()
			.eq(CauseDept::getParentId, dto.getParentId())
			.orderByDesc(CauseDept::getSort)
			.last("limit 1"));
		// Appends the node after its siblings. For example, siblings sorted 1, 2 and 5 give the
		// new node 6, and a parent with no children gives 1.
		causeDept.setSort(ObjectUtil.isNotNull(causeDeptServiceOne) ? causeDeptServiceOne.getSort() + 1 : 1);
		// The path is the parent's path, a slash, then the new name. For example, parent path
		// "Head/Sales" and name "East" give "Head/Sales/East".
		causeDept.setDeptPath(getParentCauseDept.getDeptPath() + "/" + causeDept.getName());
		return lineLevelDeptBiz.saveOrUpdateLineLevelDept(causeDept, dto.getLineLevelDeptList());
	}

	/**
	 * 修改部门
	 *
	 * @param dto
	 */
	public BasicsBatchVO updateDept(CauseDeptDTO dto) {
		// `getCauseDept` is the parent named by the request, not the edited record. It is both the
		// validation parent and the source of the rebuilt path.
		CauseDept getCauseDept = causeDeptService.getById(dto.getParentId());
		// 校验
		this.checkCauseDept(dto, getCauseDept, null);

		CauseDept causeDept = new CauseDept();
		BeanUtils.copyProperties(dto, causeDept);
		// Uses update bookkeeping values rather than insert values. The DTO's own id, copied over
		// just above, decides which row is written.
		baseDaoInitialService.initialUpdateBaseDaoSystemValue(causeDept);
		// The path and the owning cause department are both re-derived from the current parent, so
		// moving a node under a new parent refreshes its path. Descendants' stored paths are not
		// touched here.
		if (ObjectUtils.isNotEmpty(getCauseDept)) {
			causeDept.setDeptPath(getCauseDept.getDeptPath() + "/" + causeDept.getName());
		}
		causeDept.setBelongCauseDeptId(getCauseDept.getBelongCauseDeptId());
		causeDept.setBelongCauseDeptName(getCauseDept.getBelongCauseDeptName());

		return lineLevelDeptBiz.saveOrUpdateLineLevelDept(causeDept, dto.getLineLevelDeptList());
	}


	/**
	 * 查询所有部门
	 *
	 * @param parentId
	 * @param parentIds
	 * @return
	 */
	public List<CauseDept> querySonDeptList(Long parentId, List<Long> parentIds) {
		return causeDeptService.querySonDeptList(parentId, parentIds);
	}


	/**
	 * 查询所有事业部
	 *
	 * @param dto
	 * @return
	 */
	public List<CauseDept> queryCauseDeptList(CauseDeptDTO dto) {
		// Overwrites the caller's flag, so every call lists only cause departments and the passed
		// DTO is modified in place.
		dto.setIsCauseDept(1);
		return causeDeptService.queryCauseDeptList(dto);
	}

	/**
	 * 修改部门状态
	 */
	public void updateStatusDept(CauseDeptStatusDTO dto) {
		// The starting list holds just the target id. The service expands it into descendant ids
		// with enabled status, and only the deactivate branch uses the result.
		List<Long> causeDeptIdList = CollUtil.newLinkedList(dto.getId());
		// The id list is computed before any branch runs, so its query is paid even for enable and
		// delete requests.
		List<Long> deptIds = causeDeptService.getCauseDeptIds(causeDeptIdList, dto.getId(), StatusEnum.ENABLE.getCode());
		CauseDept causeDept = causeDeptService.getOne(new QueryWrapper<CauseDept>().lambda().eq(CauseDept::getId, dto.getId()), false);
		baseDaoInitialService.initialUpdateBaseDaoSystemValue(causeDept);
		// Dispatches on the requested status. A value matching none of the three codes does
		// nothing, although the update bookkeeping was already applied to the loaded object.
		if (dto.getDeptStatus().equals(StatusEnum.NOT_ENABLED.getCode())) {
			// A not-enabled request removes the row, and only when the stored status equals the
			// literal "1" and the id is not 1.
			Assert.isTrue(causeDept.getStatus().equals("1"), "该部门不能删除");
			Assert.isTrue(!(causeDept.getId().equals(1L)), "该部门不能删除");
			causeDeptService.removeById(causeDept.getId());
		} else if (dto.getDeptStatus().equals(StatusEnum.ENABLE.getCode())) {

			// Enabling requires the parent's status to be enabled, so a subtree has to be enabled
			// top-down.
			CauseDept causeDeptOne = causeDeptService.getOne(new QueryWrapper<CauseDept>().lambda().eq(CauseDept::getId, causeDept.getParentId()), false);
			Assert.isTrue(causeDeptOne.getStatus().equals(StatusEnum.ENABLE.getCode()), "父部门状态为未启用/停用状态");
			causeDept.setStatus(StatusEnum.ENABLE.getCode());
			causeDeptService.updateById(causeDept);

		} else if (dto.getDeptStatus().equals(StatusEnum.DEACTIVATE.getCode())) {
			// Deactivation is refused for id 1 and, according to the message, while any enabled
			// salesman sits in the department or its sub-departments. It then applies the change
			// to the collected descendant ids.
			Assert.isTrue(!(causeDept.getId().equals(1L)), "该部门不能停用");
			Integer numberOfCauseDeptList = causeDeptService.getNumberOfPeopleList(dto.getId(), StatusEnum.ENABLE.getCode());
			Assert.isTrue(numberOfCauseDeptList == 0, "该部门及子部门下有启用业务员");
			causeDeptService.statusCauseDept(deptIds, causeDept);
		}
	}

	/**
	 * Serves a picker list. A type of 1 returns cause departments, and a type of 2 returns
	 * non-cause departments whose causeDeptLevel is not 0. Any other type leaves `infoPage` as an
	 * empty default page.
	 */
	public SelectMindDataResponse queryPage(CommonSearchRequest commonSearchRequest, Integer type) {
		// 搜索条件
		Page<CauseDept> page = new Page<>(commonSearchRequest.getPageIndex(), commonSearchRequest.getPageSize());
		CauseDeptQueryDTO causeDeptQueryDTO = new CauseDeptQueryDTO();
		List<SearchCondition> searchCondition = commonSearchRequest.getSearchCondition();
		List<String> idList = new ArrayList<>();
		// Interprets each condition by column name. Any column containing "code" sets the code
		// list, and any containing "value" sets the name list, with a later matching condition
		// replacing an earlier one. Only an exact, case-insensitive "id" adds ids, split on
		// commas.
		searchCondition.forEach(x -> {
			String columnName = x.getColumnName();
			String searchValue = x.getSearchValue();

			if (columnName.contains("code")) {
				causeDeptQueryDTO.setCodeList(SplitReqUtils.getMutilTextList(searchValue));
			}
			if (columnName.contains("value")) {
				causeDeptQueryDTO.setNameList(SplitReqUtils.getMutilTextList(searchValue));
			}
			if (StringUtils.equalsIgnoreCase(columnName, "id")) {
				idList.addAll(Arrays.asList(x.getSearchValue().split(",")));
			}
		});

		// Only the list fields of `causeDeptQueryDTO` are filled above, so the single-value `like`
		// filters below take effect only if `getCode`/`getName` yield non-blank values by
		// themselves.
		Page<CauseDept> infoPage = new Page<>();
		// 查事业部 MdmCauseDept::isCauseDept=1
		if (type.equals(1)) {
			// idList 不为空则查 id
			if (CollUtil.isEmpty(idList)) {
				// Without ids, builds the filter inline: active rows flagged as cause departments,
				// plus optional OR groups.
				LambdaQueryWrapper<CauseDept> wrapper = new QueryWrapper<CauseDept>().lambda()
					.like(StringUtils.isNotBlank(causeDeptQueryDTO.getCode()), CauseDept::getCode, causeDeptQueryDTO.getCode())
					.eq(CauseDept::getIsCauseDept, 1)
					.eq(BaseDo::getIsDelete, 0)
					.like(StringUtils.isNotBlank(causeDeptQueryDTO.getName()), CauseDept::getName, causeDeptQueryDTO.getName());
				// Each term list becomes one AND-ed group of ORed `like` clauses. For example,
				// codes ["BM1","BM2"] give "(code like %BM1% or code like %BM2%)", which is ANDed
				// with the name group when both exist.
				if (CollUtil.isNotEmpty(causeDeptQueryDTO.getCodeList())) {
					wrapper.and(qw -> {
						for (String code : causeDeptQueryDTO.getCodeList()) {
							qw.or().like(CauseDept::getCode, code);
						}
					});
				}
				if (CollUtil.isNotEmpty(causeDeptQueryDTO.getNameList())) {
					wrapper.and(qw -> {
						for (String name : causeDeptQueryDTO.getNameList()) {
							qw.or().like(CauseDept::getName, name);
						}
					});
				}
				infoPage = causeDeptService.page(page, wrapper);
			} else {
				// When ids were given, the inline wrapper is skipped and the service's paged query
				// receives the lists, the flag 1, no level, and the ids.
				infoPage = causeDeptService.queryPage(page, causeDeptQueryDTO.getCodeList(), causeDeptQueryDTO.getNameList(), 1, null, idList);
			}
		}
		// 查部门 MdmCauseDept::isCauseDept=0
		if (type.equals(2)) {
			// idList 不为空则查 id
			if (CollUtil.isEmpty(idList)) {
				// Same filter as type 1, except the flag is 0 and rows with causeDeptLevel 0 are
				// excluded.
				LambdaQueryWrapper<CauseDept> wrapper = new QueryWrapper<CauseDept>().lambda()
					.like(StringUtils.isNotBlank(causeDeptQueryDTO.getCode()), CauseDept::getCode, causeDeptQueryDTO.getCode())
					.eq(CauseDept::getIsCauseDept, 0)
					.ne(CauseDept::getCauseDeptLevel, 0)
					.eq(BaseDo::getIsDelete, 0)
					.like(StringUtils.isNotBlank(causeDeptQueryDTO.getName()), CauseDept::getName, causeDeptQueryDTO.getName());
				if (CollUtil.isNotEmpty(causeDeptQueryDTO.getCodeList())) {
					wrapper.and(qw -> {
						for (String code : causeDeptQueryDTO.getCodeList()) {
							qw.or().like(CauseDept::getCode, code);
						}
					});
				}
				if (CollUtil.isNotEmpty(causeDeptQueryDTO.getNameList())) {
					wrapper.and(qw -> {
						for (String name : causeDeptQueryDTO.getNameList()) {
							qw.or().like(CauseDept::getName, name);
						}
					});
				}

				infoPage = causeDeptService.page(page, wrapper);
			} else {
				infoPage = causeDeptService.queryPage(page, causeDeptQueryDTO.getCodeList(), causeDeptQueryDTO.getNameList(), 0, 0, idList);
			}

		}

		List<CauseDept> pageRecords = infoPage.getRecords();
		List<JSONObject> resultJsonObjList = new ArrayList<>();
		// Keeps only the id, code and value keys, which are the fields a picker reads.
		pageRecords.forEach(x -> {
			JSONObject resultObj = new JSONObject();
			resultObj.put("id", x.getId());
			resultObj.put("code", x.getCode());
			resultObj.put("value", x.getName());
			resultJsonObjList.add(resultObj);
		});

		SelectMindDataResponse response = new SelectMindDataResponse();
		response.setRecords(resultJsonObjList);
		response.setPageIndex(infoPage.getCurrent());
		response.setPageSize(infoPage.getSize());
		// The page count is narrowed from long to int for the response.
		response.setTotalPage((int) infoPage.getPages());
		response.setTotalNum(infoPage.getTotal());
		return response;
	}

	/**
	 * Builds a string map of filters for the service's `queryPageV2` instead of a wrapper. The
	 * "id", "source_data_code" and "source_data_value" conditions map to idString, code and name,
	 * and any other column is renamed through `BeanConvertUtil.changeColumn`.
	 */
	public SelectMindDataResponse queryPageV2(CommonSearchRequest commonSearchRequest, Integer type) {
		// 搜索条件
		Page<CauseDept> page = new Page<>(commonSearchRequest.getPageIndex(), commonSearchRequest.getPageSize());
		List<SearchCondition> searchCondition = commonSearchRequest.getSearchCondition();

		HashMap<String, String> map = Maps.newHashMap();
		// Entries are `put` into a `HashMap`, so a later condition for the same key replaces an
		// earlier one.
		searchCondition.forEach(x -> {
			String columnName = x.getColumnName();
			String searchValue = x.getSearchValue();
			if (StringUtils.equalsIgnoreCase("id", columnName)) {
				map.put("idString", searchValue);
			} else if (columnName.contains("source_data_code")) {
				map.put("code", searchValue);
			} else if (columnName.contains("source_data_value")) {
				map.put("name", searchValue);
			} else {
				map.put(BeanConvertUtil.changeColumn(columnName), searchValue);
			}
		});
		// 查事业部 MdmCauseDept::isCauseDept=1
		if (type.equals(1)) {
			// The type keys are set after the loop, so they override any isCauseDept or
			// causeDeptLevel the search conditions supplied.
			map.put("isCauseDept", "1");
		}
		// 查部门 MdmCauseDept::isCauseDept=0
		if (type.equals(2)) {
			map.put("isCauseDept", "0");
			map.put("causeDeptLevel", "0");
		}

		// Result shaping below matches `queryPage`: id, code and value per row, plus the page
		// metadata.
		Page<CauseDept> infoPage = causeDeptService.queryPageV2(page, map);

		List<CauseDept> pageRecords = infoPage.getRecords();
		List<JSONObject> resultJsonObjList = new ArrayList<>();
		pageRecords.forEach(x -> {
			JSONObject resultObj = new JSONObject();
			resultObj.put("id", x.getId());
			resultObj.put("code", x.getCode());
			resultObj.put("value", x.getName());
			resultJsonObjList.add(resultObj);
		});

		SelectMindDataResponse response = new SelectMindDataResponse();
		response.setRecords(resultJsonObjList);
		response.setPageIndex(infoPage.getCurrent());
		response.setPageSize(infoPage.getSize());
		response.setTotalPage((int) infoPage.getPages());
		response.setTotalNum(infoPage.getTotal());
		return response;
	}


	public List<CauseDept> queryDeptList(CauseDeptStatusDTO causeDeptStatusDTO) {
		return causeDeptService.queryDeptList(causeDeptStatusDTO);
	}

	/**
	 * Returns the whole department set as a forest. Level-0 rows are the roots, ordered by sort,
	 * and `getChild` hangs every other row under its parent.
	 */
	public List<CauseDeptQueryVO> queryDeptList(String deptStatus) {
		List<CauseDept> causeDeptList = causeDeptService.getAllDept(deptStatus);
		List<CauseDeptQueryVO> res = BeanConvertUtil.convertList(causeDeptList, CauseDeptQueryVO.class);
		// `Comparator.comparing` on sort throws `NullPointerException` on a null sort, so every
		// row needs a sort value. `processOldData` can fill these in.
		List<CauseDeptQueryVO> causeDeptQueryVOList = res.stream()
			.filter(causeDept -> causeDept.getLevel().equals(0))
			.sorted(Comparator.comparing(CauseDeptQueryVO::getSort))
			.collect(Collectors.toList());
		List<CauseDeptQueryVO> result = new LinkedList<>();
		for (CauseDeptQueryVO vo : causeDeptQueryVOList) {
			vo.setChildren(getChild(res, vo));
			result.add(vo);
		}
		return result;
	}

	/**
	 * Recursively collects the children of one node from the flat list and attaches their own
	 * children before returning them sorted by sort. Each level rescans the whole list, so the
	 * cost grows with the row count times the tree depth.
	 */
	public List<CauseDeptQueryVO> getChild(List<CauseDeptQueryVO> list, CauseDeptQueryVO causeDeptQueryVO) {
		List<CauseDeptQueryVO> childList = new ArrayList<>();
		if (CollUtil.isNotEmpty(list)) {
			for (CauseDeptQueryVO vo : list) {
				// `equals` is called on the child's parent id, so every row in the list must have
				// a non-null parent id.
				if (vo.getParentId().equals(causeDeptQueryVO.getId())) {
					childList.add(vo);
					vo.setChildren(getChild(list, vo));
				}
			}
			childList = childList.stream().sorted(Comparator.comparing(CauseDeptQueryVO::getSort)).collect(Collectors.toList());
		}

		return childList;
	}


	/**
	 * Pages sub-departments. When explicit ids are supplied they are used as they are, and
	 * `getDeptIds` is skipped together with its sort-column conversion and name splitting.
	 */
	public Page<CauseDeptDTO> queryDeptPage(CauseDeptStatusDTO dto) {
		List<Long> deptIds = Lists.newArrayList();
		if (CollectionUtil.isNotEmpty(dto.getIds())) {
			deptIds.addAll(dto.getIds());
		} else {
			deptIds = this.getDeptIds(dto);
		}
		//查询父部门下的子部门
		Page<CauseDept> deptPage = causeDeptService.getDeptPage(deptIds, dto);
		List<CauseDeptDTO> causeDeptResult = new ArrayList<>();
		if (CollUtil.isNotEmpty(deptPage.getRecords())){
			causeDeptResult = this.getCauseDeptResult(dto, deptPage.getRecords());
		}
		//组装分页结果
		Page<CauseDeptDTO> tPage = new Page<>(deptPage.getCurrent(), deptPage.getSize(), deptPage.getTotal());
		tPage.setRecords(causeDeptResult);
		return tPage;
	}

	/**
	 * Same flow as `queryDeptPage` without paging, and it always derives the ids from the DTO.
	 */
	public List<CauseDeptDTO> queryDeptListDetail(CauseDeptStatusDTO dto) {
		List<Long> deptIds = this.getDeptIds(dto);
		//查询父部门下的子部门
		List<CauseDept> causeDeptList = causeDeptService.getDeptList(deptIds, dto);
		return getCauseDeptResult(dto, causeDeptList);
	}

	/**
	 * Collects the descendant ids of `dto.getId()`, with an empty status and the owning-department
	 * filter. It also mutates the DTO: the sort column is converted through `humpToLine`, ready
	 * for the "number_of_people" comparison in `getCauseDeptResult`, and the name and DingTalk-id
	 * search strings are split.
	 */
	private List<Long> getDeptIds(CauseDeptStatusDTO dto) {
		List<Long> causeDeptIdList = CollUtil.newLinkedList(dto.getId());
		List<Long> deptIds = causeDeptService.getCauseDeptIds(causeDeptIdList, dto.getId(), "", dto.getBelongCauseDeptIdList());
		// 字段转化
		dto.setDeptByColumnName(BeanConvertUtil.humpToLine(dto.getDeptByColumnName()));
		// 模糊查询特殊处理
		this.convertSearchCondition(dto);
		return deptIds;
	}


	/**
	 * 处理返参
	 *
	 * @param dto          入参
	 * @param causeDeptList 业务部门列表集合
	 * @return 业务部门dto
	 */
	private List<CauseDeptDTO> getCauseDeptResult(CauseDeptStatusDTO dto, List<CauseDept> causeDeptList) {
		// Runs one head-count query per department, so a page of 50 rows makes 50 extra queries.
		List<CauseDeptDTO> causeDeptDTOList = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(causeDeptList)) {
			// An effectively final alias for the lambda, needed because `causeDeptDTOList` itself
			// is reassigned by the sort below.
			List<CauseDeptDTO> finalCauseDeptDTOList = causeDeptDTOList;
			causeDeptList.forEach(causeDept -> {
				CauseDeptDTO causeDeptDTO = new CauseDeptDTO();
				BeanUtils.copyProperties(causeDept, causeDeptDTO);
				Integer numberOfCauseDeptList = causeDeptService.getNumberOfPeopleList(causeDept.getId(), StatusEnum.ENABLE.getCode());
				causeDeptDTO.setNumberOfPeople(numberOfCauseDeptList);
				finalCauseDeptDTOList.add(causeDeptDTO);
			});
		}
		// Only a sort column of exactly "number_of_people" is handled here, with the direction
		// given by the strings "true" or "false". Any other value keeps the service's order, and a
		// null head count makes the comparator throw.
		if (ObjectUtils.isNotEmpty(dto.getIsDeptByDesc()) && ObjectUtils.isNotEmpty(dto.getDeptByColumnName())
				&& dto.getDeptByColumnName().equals("number_of_people")) {
			if (dto.getIsDeptByDesc().equals("true")) {
				// 降序
				causeDeptDTOList = causeDeptDTOList.stream().sorted(Comparator.comparing(CauseDeptDTO::getNumberOfPeople).reversed()).collect(Collectors.toList());
			} else if (dto.getIsDeptByDesc().equals("false")) {
				causeDeptDTOList = causeDeptDTOList.stream().sorted(Comparator.comparing(CauseDeptDTO::getNumberOfPeople)).collect(Collectors.toList());
			}
		}
		return causeDeptDTOList;
	}

	/**
	 * 模糊搜索特殊处理
	 *
	 * @param dto 入参
	 */
	private void convertSearchCondition(CauseDeptStatusDTO dto) {
		// Splits on line feeds not preceded by a backslash, so an escaped line break stays inside
		// one term.
		String regex = "(?<!\\\\)\n";
		if (dto == null) {
			return;
		}
		if (StrUtil.isNotBlank(dto.getName())) {
			String[] split = dto.getName().split(regex);
			// A single line is split on single spaces into fuzzy terms, so "A B" gives
			// likeNameList ["A","B"] and "A  B" gives ["A","","B"]. Several lines instead give an
			// exact-name list, so "A\nB" gives nameList ["A","B"].
			if (split.length == 1) {
				String[] likeSpit = split[0].split(" ");
				List<String> likeStr = new ArrayList<>(Arrays.asList(likeSpit));
				dto.setLikeNameList(likeStr);
			} else {
				dto.setNameList(Arrays.asList(split));
			}
		}
		// Unlike the name, both outcomes for the DingTalk id fill the same list field, and only
		// the way it is split differs.
		if (StrUtil.isNotBlank(dto.getOaDingdingDeptId())) {
			String[] split = dto.getOaDingdingDeptId().split(regex);
			if (split.length == 1) {
				String[] likeSpit = split[0].split(" ");
				List<String> likeStr = new ArrayList<>(Arrays.asList(likeSpit));
				dto.setOaDingdingDeptIdList(likeStr);
			} else {
				dto.setOaDingdingDeptIdList(Arrays.asList(split));
			}
		}
	}

	/**
	 * 查询部门详情
	 *
	 * @param id
	 * @return
	 */
	public CauseDeptVO queryDeptDetail(Long id) {
		// When no row is found, this returns an empty VO rather than null.
		CauseDept causeDept = causeDeptService.queryDeptDetail(id);
		CauseDeptVO causeDeptVO = new CauseDeptVO();
		// Line-level departments are read by their cause-department id and converted to VOs only
		// when the department exists.
		if (ObjectUtils.isNotEmpty(causeDept)) {
			BeanConvertUtil.copyProperties(causeDept, causeDeptVO);
			List<LineLevelDept> lineLevelDeptList = lineLevelDeptService.list(new QueryWrapper<LineLevelDept>().lambda().eq(LineLevelDept::getMdmCauseDeptId, causeDept.getId()));
			causeDeptVO.setLineLevelDeptList(BeanConvertUtil.convertList(lineLevelDeptList, LineLevelDeptVO.class));
		}
		return causeDeptVO;
	}

	/**
	 * 新增或更新校验
	 *
	 * @param dto
	 * @param getCauseDept
	 * @param causeDept
	 */
	private void checkCauseDept(CauseDeptDTO dto, CauseDept getCauseDept, CauseDept causeDept) {

		// The setter receives the text form, and a `NumberFormatException` it raises is reported
		// as the integer-only message.
		if (StringUtils.isNotBlank(dto.getOaDingdingDeptIdStr())) {
			try {
				dto.setOaDingdingDeptId(dto.getOaDingdingDeptIdStr());
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("钉钉部门编码仅支持整型");
			}
		}

		// `getOne(..., false)` returns the first match instead of throwing on several. The id
		// exclusion lets an update keep its own third-platform code.
		CauseDept getThirdPlatformCode = causeDeptService.getOne(Wrappers.<CauseDept>lambdaQuery()
				.eq(ObjectUtils.isNotEmpty(dto.getThirdPlatformCode()), CauseDept::getThirdPlatformCode, dto.getThirdPlatformCode())
				.eq(CauseDept::getIsDelete, IsDeleteEnum.NO.getCode())
				.ne(dto.getId() != null, CauseDept::getId, dto.getId()), false);
		Assert.isTrue(getThirdPlatformCode == null, ErrorMessageEnum.DEPARTMENT_THIRD_PLATFROM_CODE_NOT_REPETITION.getDesc());

		// Names must be unique among the children of the given parent, excluding the record being
		// updated.
		CauseDept deptName = causeDeptService.getOne(Wrappers.<CauseDept>lambdaQuery().eq(ObjectUtils.isNotEmpty(dto.getName()), CauseDept::getName, dto.getName())
				.ne(dto.getId() != null, CauseDept::getId, dto.getId())
				.eq(CauseDept::getParentId, getCauseDept.getId()), false);
		Assert.isTrue(deptName == null, ErrorMessageEnum.DEPARTMENT_NAME_NOT.getDesc());

		// A non-null id marks an update, and a null id marks a creation. Only the creation branch
		// writes to `causeDept`, so callers passing null there must supply an id.
		if (dto.getId() != null) {
			// id为1的部门不能修改
			Assert.isTrue(!(dto.getId().equals(1L)), "该部门不能修改");
			// 上级部门的父部门信息
			CauseDept pCauseDept = causeDeptService.getOne(Wrappers.<CauseDept>lambdaQuery().eq(CauseDept::getId, getCauseDept.getParentId()), false);
			// For an update, the parent's status decides which rules apply, and `pCauseDept` is
			// the grandparent. The cause-department flag is compared against `IsDeleteEnum.YES`'s
			// code.
			if (getCauseDept.getStatus().equals(StatusEnum.NOT_ENABLED.getCode())) {
				if (dto.getIsCauseDept().equals(IsDeleteEnum.YES.getCode())) {
					Assert.isTrue(!pCauseDept.getIsCauseDept().equals(IsDeleteEnum.YES.getCode()), "该部门不能更改成事业部");
				}
			} else if (getCauseDept.getStatus().equals(StatusEnum.DEACTIVATE.getCode())) {
				// 上级部门停用时，部门名称不允许修改
				Assert.isTrue(getCauseDept.getName().equals(dto.getName()), "部门名称不允许修改");
				// 上级部门停用时，不能转换部门类型
				Assert.isTrue(!pCauseDept.getIsCauseDept().equals(dto.getIsCauseDept()), "该部门不能转换部门类型");
			}
		} else {
			// 新增创建：父级部门须为启用状态
			Assert.isTrue(getCauseDept.getStatus().equals(StatusEnum.ENABLE.getCode()), "父级部门停用/未启用状态无法创建部门");
			// The parent's level must be below 5, so a new node is at most level 5. For example, a
			// level-4 parent is allowed and a level-5 parent is rejected.
			Assert.isTrue(getCauseDept.getLevel() < 5, ErrorMessageEnum.DEPARTMENT_LIMIT.getDesc());

			// The grandparent may be null here, for example under a root, and the null test below
			// skips the rule in that case.
			CauseDept getParentCauseDept = causeDeptService.getOne(Wrappers.<CauseDept>lambdaQuery().eq(CauseDept::getId, getCauseDept.getParentId()), false);
			if (dto.getIsCauseDept().equals(IsDeleteEnum.YES.getCode()) && getParentCauseDept != null) {
				// 是否是事业部：1，是；0，否
				Assert.isTrue(!getParentCauseDept.getIsCauseDept().equals(IsDeleteEnum.YES.getCode()), "该部门下不能新增事业部");
			}

			// Sets the new node's causeDeptLevel. A child of a cause department cannot be one and
			// gets 1. A new cause department needs a parent below level 4 and gets 0. A plain
			// child of a plain parent keeps the copied value.
			if (getCauseDept.getIsCauseDept().equals(IsDeleteEnum.YES.getCode())) {
				Assert.isTrue(!dto.getIsCauseDept().equals(IsDeleteEnum.YES.getCode()), "该部门下不能新增事业部");
				// 当前属性，只能是部门
				causeDept.setCauseDeptLevel(1);
			} else if (dto.getIsCauseDept().equals(IsDeleteEnum.YES.getCode())) {
				//	新增事业部在部门等级为4级以上部门
				Assert.isTrue(getCauseDept.getLevel() < 4, "新增事业部在部门等级为4级以上部门");
				// 当前属性，只能是事业部
				causeDept.setCauseDeptLevel(0);
			} else {
				// 上级部门有事业部层级时，只能在事业部下新增一级子部门
				if (getCauseDept.getCauseDeptLevel() != null) {
					// A parent whose causeDeptLevel is 1 cannot take plain children, while a null
					// or 0 level passes.
					Assert.isTrue(getCauseDept.getCauseDeptLevel() < 1, "事业部下只能新增一级子部门");
				}
			}
		}

	}


	/**
	 * 生成不重复的部门编码
	 *
	 * @param deptCode 上级部门编码
	 * @param pId      上级部门ID
	 * @return
	 */
	private String getDeptCode(String deptCode, Long pId) {
		// The two parameters do not affect the result: every code comes from one "mdm_department"
		// sequence that starts at 1, steps by 1 and is capped at 9999999.
		SequenceInfo sequenceInfo = new SequenceInfo();
		sequenceInfo.setSequenceRegex("BM[[${#numbers.formatInteger(sn,6)}]]");
		sequenceInfo.setName("mdm_department");
		sequenceInfo.setIncrementNumber(1L);
		sequenceInfo.setMaxNo(9999999L);
		sequenceInfo.setStartNumber(1L);
		// The third argument is passed as false to the generator, and the second as null.
		String seqNo = distributedSequenceGenerator.buildSequence(sequenceInfo, null,false);

		CauseDept existDepart = causeDeptService.selectCauseDeptByCode(seqNo);
		// Draws again while the code is already taken, so existing rows that were given
		// sequence-shaped codes are skipped rather than duplicated.
		while (existDepart != null) {
			seqNo = distributedSequenceGenerator.buildSequence(sequenceInfo, null,false);
			existDepart = causeDeptService.selectCauseDeptByCode(seqNo);
		}
		return seqNo;
	}

	/**
	 * 从钉钉导入部门
	 *
	 * @param dto
	 */
	public void saveDingDingDept(CauseDeptDingDingDTO dto) {
		// Imports the selected source departments as not-enabled children of `dto.getParentId()`.
		// They are saved in one batch after every check passes.
		Assert.notNull(dto.getParentId(), "当前节点部门id不能为空！");
		CauseDept causeDept = causeDeptService.getById(dto.getParentId());
		Assert.notNull(causeDept, "当前节点部门不存在！");
		CauseDeptDTO causeDeptDTO = new CauseDeptDTO();
		BeanUtils.copyProperties(dto, causeDeptDTO);
		// Gives the shared check a non-blank third-platform code and name built from the parent's
		// path, so its uniqueness lookups filter on these values. The throwaway `CauseDept`
		// absorbs any causeDeptLevel it sets.
		causeDeptDTO.setThirdPlatformCode(causeDept.getDeptPath());
		// 非空校验
		causeDeptDTO.setName(causeDept.getDeptPath() + "1");
		// Validated as a plain department, so the cause-department rules of `checkCauseDept` run
		// for a plain child. Cause-department picks are checked separately below.
		causeDeptDTO.setIsCauseDept(0);
		// 校验部门编码 部门名称
		this.checkCauseDept(causeDeptDTO, causeDept, new CauseDept());


		// The parent's stored status must equal the literal "2", and this check runs only after
		// the shared validation.
		Assert.isTrue(causeDept.getStatus().equals("2"), "当前节点部门状态非启用！");


		// Duplicate ids collapse in this set, so a list that names one department twice is
		// refused here, before the loop below creates one row per list entry.
		Set<Long> collect = dto.getCauseDeptDingDings().stream().map(CauseDeptDingDingDTO::getId).collect(Collectors.toSet());
		Assert.isTrue(collect.size() == dto.getCauseDeptDingDings().size(), "所选钉钉部门重复！");
		// Loads the source departments for the distinct ids. The count check below confirms that
		// every id was found.
		List<Department> departments = departmentService.listByIds(collect);

		// 所选的钉钉部门集合
		Set<CauseDeptDingDingDTO> causeDeptDingDingDTOS = dto.getCauseDeptDingDings().stream().filter(causeDeptDingDingDTO -> causeDeptDingDingDTO.getIsCauseDept().equals(1)).collect(Collectors.toSet());
		if (CollectionUtils.isNotEmpty(causeDeptDingDingDTOS)) {
			Assert.isTrue(causeDept.getIsCauseDept().equals(0), "当前部门为事业部,不能再当前部门下再添加事业部");
		}

		Set<Long> departmentId = departments.stream().map(BaseDo::getId).collect(Collectors.toSet());
		Assert.isTrue(collect.size() == departmentId.size(), "部门不存在！");

		List<String> departmentName = departments.stream().map(Department::getName).collect(Collectors.toList());

		// Any existing child of the parent whose name matches a selected department makes the
		// assertion below fail for that row, because every returned element is non-empty.
		List<CauseDept> causeDepts = causeDeptService.list(new QueryWrapper<CauseDept>().lambda().eq(CauseDept::getParentId, dto.getParentId()).in(CauseDept::getName, departmentName));
		causeDepts.forEach(causeDept1 -> {
			Assert.isTrue(ObjectUtils.isEmpty(causeDept1), causeDept1.getName() + "名称已重复！");
		});

		CauseDept causeDeptServiceOne = causeDeptService.getOne(new QueryWrapper<CauseDept>().lambda()
				.eq(CauseDept::getParentId, dto.getParentId())
				.orderByDesc(CauseDept::getSort)
				.last("limit 1"));
		// Numbering continues after the highest sibling sort. For example, a maximum of 3 with two
		// imports gives sorts 4 and 5.
		int sort = ObjectUtil.isNotNull(causeDeptServiceOne) ? causeDeptServiceOne.getSort() + 1 : 1;

		// 校验之后 可以新增
		AtomicInteger atomicIntegerSort = new AtomicInteger();
		atomicIntegerSort.set(sort);
		AtomicInteger departmentCode = new AtomicInteger();
		List<CauseDept> causeDeptList = new ArrayList<>();
		// The request's order sets the sort order. Because the checks above proved every id was
		// found, each entry meets its `Department` in the inner loop.
		dto.getCauseDeptDingDings().forEach(causeDeptDingDingDTO -> {
			CauseDept dept = new CauseDept();
			for (Department department : departments) {
				// A source department without a DingTalk id stops the import before anything is
				// saved, because saving happens after the loop.
				if (causeDeptDingDingDTO.getId().equals(department.getId())) {
					Assert.notNull(department.getDingdingOaDeptId(), department.getName() + "不是钉钉部门！");
					dept.setParentId(causeDept.getId());
					dept.setName(department.getName());
					dept.setStatus(StatusEnum.NOT_ENABLED.getCode());
					dept.setLevel(causeDept.getLevel() + 1);
					dept.setOaDingdingDeptId(department.getDingdingOaDeptId());
					dept.setDeptPath(causeDept.getDeptPath() + "/" + department.getName());
					dept.setIsCauseDept(causeDeptDingDingDTO.getIsCauseDept());
					baseDaoInitialService.initialInsertBaseDaoSystemValue(dept);
					dept.setSort(atomicIntegerSort.get());
					atomicIntegerSort.set(dept.getSort() + 1);
					// Each node draws its own code, and the same value is stored as both code and
					// third-platform code.
					String deptCode = getDeptCode(null, dto.getParentId());
					dept.setCode(deptCode);
					dept.setThirdPlatformCode(deptCode);
					// 是否是事业部：1，是；0，否
					if (causeDeptDingDingDTO.getIsCauseDept().equals(1)) {
						// 新增的是事业部
						dept.setCauseDeptLevel(0);
					} else {
						// 事业部下的部门设置层级，为事业部下的部门查询服务
						if (causeDept.getIsCauseDept().equals(0)) {
							dept.setCauseDeptLevel(null);
						} else {
							dept.setCauseDeptLevel(1);
						}
					}

					// The primary key is assigned here rather than left to the batch insert.
					dept.setId(idSequenceGenerator.generateId(CauseDept.class));
					break;
				}
			}
			causeDeptList.add(dept);
		});
		// One batch insert covers every imported department.
		causeDeptService.saveBatch(causeDeptList);
	}

	/**
	 * 根据事业部查询业务员
	 *
	 * @param causeDeptDTO
	 * @return
	 */
	public List<SalesmanDTO> querySalesmanByCauseDept(CauseDeptDTO causeDeptDTO) {
		// Delegates the salesman lookup to the service as it is.
		return causeDeptService.querySalesmanByCauseDept(causeDeptDTO);
	}

	/**
	 * 查询所有的部门是否包含事业部
	 *
	 * @param jsonData
	 * @return
	 */
	public List<CauseDept> querySonDeptByIds(CauseDeptDTO jsonData) {
		// Sets causeDeptLevel to 1 on the caller's DTO but leaves the cause-department flag as the
		// caller set it, then runs the same list query as `queryCauseDeptList`.
		jsonData.setCauseDeptLevel(1);
		return causeDeptService.queryCauseDeptList(jsonData);
	}

	/**
	 * 梳理旧的部门的排序
	 */
	public void processOldData() {
		// Renumbers the sort of every undeleted department and then writes them all back in one
		// batch.
		List<CauseDept> causeDeptList = causeDeptService.list(new QueryWrapper<CauseDept>().lambda()
				.eq(CauseDept::getIsDelete, 0));
		// Starts from parent id 0. Rows whose parent chain never reaches 0 keep their old sort.
		List<CauseDept> causeDepts = causeDeptList(0L, causeDeptList);
		causeDeptService.updateBatchById(causeDepts);
	}

	/**
	 * Numbers the children of `rootParentId` 1, 2, 3... in list order and recurses into each
	 * child. It mutates the shared list and returns it, and the full scan per node makes the cost
	 * quadratic in the row count.
	 */
	private List<CauseDept> causeDeptList(Long rootParentId, List<CauseDept> causeDepts) {
		int sort = 0;
		for (CauseDept causeDeptQuery : causeDepts) {
			if (causeDeptQuery.getParentId().equals(rootParentId)) {
				sort++;
				causeDeptQuery.setSort(sort);
				this.causeDeptList(causeDeptQuery.getId(), causeDepts);
			}
		}
		return causeDepts;
	}

	/**
	 * 部门排序
	 *
	 * @param dto
	 */
	public void sortDept(List<CauseDeptMoveDTO> dto) {
		// Loads every listed department first. A missing id aborts before the single batch update,
		// so either all listed sorts are written or none.
		List<CauseDept> res = new LinkedList<>();
		dto.forEach(causeDeptMove -> {
			CauseDept causeDept = causeDeptService.getById(causeDeptMove.getId());
			Assert.notNull(causeDept, "部门不存在！");
			causeDept.setSort(causeDeptMove.getSort());
			baseDaoInitialService.initialUpdateBaseDaoSystemValue(causeDept);
			res.add(causeDept);
		});
		causeDeptService.updateBatchById(res);
	}

	public CauseDeptVO queryDeptDetailByName(CauseDeptDTO dto) {
		// Same shape as `queryDeptDetail`, but the row is found by the DTO's parameters instead of
		// an id.
		CauseDept causeDept = causeDeptService.queryDeptDetailByParam(dto);
		CauseDeptVO causeDeptVO = new CauseDeptVO();
		if (ObjectUtils.isNotEmpty(causeDept)) {
			BeanConvertUtil.copyProperties(causeDept, causeDeptVO);
			List<LineLevelDept> lineLevelDeptList = lineLevelDeptService.list(new QueryWrapper<LineLevelDept>().lambda().eq(LineLevelDept::getMdmCauseDeptId, causeDept.getId()));
			causeDeptVO.setLineLevelDeptList(BeanConvertUtil.convertList(lineLevelDeptList, LineLevelDeptVO.class));
		}
		return causeDeptVO;
	}


	/**
	 * 通过第三方代码
	 *
	 * @param dto
	 * @return
	 */
	public ApiResponse<CauseDeptVO> queryCauseDeptByThirdCode(CauseDeptDTO dto) {
		// A null DTO or an empty code returns a success response with no data, just as when no row
		// matches.
		if (dto == null || StringUtils.isEmpty(dto.getThirdPlatformCode())) {
			return ApiResponse.success();
		}
		// The cause-department flag defaults to 1 when the caller leaves it null.
		int isCauseDept = 1;
		if (dto.getIsCauseDept() != null) {
			isCauseDept = dto.getIsCauseDept();
		}
		CauseDept causeDept = causeDeptService.queryCauseDeptByThirdCode(dto.getThirdPlatformCode(), isCauseDept);
		if (causeDept == null) {
			return ApiResponse.success();
		}
		CauseDeptVO causeDeptVO = new CauseDeptVO();
		BeanConvertUtil.copyProperties(causeDept, causeDeptVO);
		return ApiResponse.success(causeDeptVO);
	}

	/**
	 * 查询用户关联的子部门信息
	 *
	 * @param employeeIds
	 * @return
	 */
	public BizDataDataSourceResponse querySubDeptByEmployeeIds(List<Long> employeeIds) {
		// 查询用户 关联的子部门信息
		List<UserSubDeptDTO> userSubDeptDTOS = causeDeptService.queryDeptByEmployeeIds(employeeIds);
		// Groups rows by employee into a list of source entries that is created on first sight. A
		// sub-department already listed for that employee is skipped, so the first name and code
		// seen are kept. For example, rows (e1,d5), (e1,d5), (e2,d5) give e1:[d5] and e2:[d5].
		Map<Long, List<BizDataDataSourceResponse.SourceData>> map = new HashMap<>();
		for (UserSubDeptDTO userSubDeptDTO : userSubDeptDTOS) {
			List<BizDataDataSourceResponse.SourceData> sourceDataList;
			if (map.containsKey(userSubDeptDTO.getEmployeeId())) {
				sourceDataList = map.get(userSubDeptDTO.getEmployeeId());
			} else {
				sourceDataList = new ArrayList<>();
				map.put(userSubDeptDTO.getEmployeeId(), sourceDataList);
			}
			if (CollUtil.isEmpty(sourceDataList) || sourceDataList.stream().noneMatch(a -> ObjectUtil.equals(a.getId(), userSubDeptDTO.getSubDeptId()))) {
				BizDataDataSourceResponse.SourceData sourceData = new BizDataDataSourceResponse.SourceData();
				sourceData.setId(userSubDeptDTO.getSubDeptId());
				sourceData.setValue(userSubDeptDTO.getSubDeptName());
				sourceData.setCode(userSubDeptDTO.getSubDeptCode());
				sourceDataList.add(sourceData);
			}
		}
		return new BizDataDataSourceResponse(map);
	}

	/**
	 * 查询用户关联的父部门信息
	 *
	 * @param employeeIds
	 * @return
	 */
	public BizDataDataSourceResponse queryDeptByEmployeeIds(List<Long> employeeIds) {
		// 查询用户 关联的父部门信息
		List<UserSubDeptDTO> userSubDeptDTOS = causeDeptService.queryDeptByEmployeeIds(employeeIds);
		// Uses the same service query and grouping as `querySubDeptByEmployeeIds`, but keys the
		// entries by the parent department's id, name and code.
		Map<Long, List<BizDataDataSourceResponse.SourceData>> map = new HashMap<>();
		for (UserSubDeptDTO userSubDeptDTO : userSubDeptDTOS) {
			List<BizDataDataSourceResponse.SourceData> sourceDataList;
			if (map.containsKey(userSubDeptDTO.getEmployeeId())) {
				sourceDataList = map.get(userSubDeptDTO.getEmployeeId());
			} else {
				sourceDataList = new ArrayList<>();
				map.put(userSubDeptDTO.getEmployeeId(), sourceDataList);
			}
			if (CollUtil.isEmpty(sourceDataList) || sourceDataList.stream().noneMatch(a -> ObjectUtil.equals(a.getId(), userSubDeptDTO.getDeptId()))) {
				BizDataDataSourceResponse.SourceData sourceData = new BizDataDataSourceResponse.SourceData();
				sourceData.setId(userSubDeptDTO.getDeptId());
				sourceData.setValue(userSubDeptDTO.getDeptName());
				sourceData.setCode(userSubDeptDTO.getDeptCode());
				sourceDataList.add(sourceData);
			}
		}
		return new BizDataDataSourceResponse(map);
	}

	/**
	 * 查询所有部门
	 *
	 * @param parentId
	 * @param parentIds
	 * @return
	 */
	public List<CauseDept> querySonDeptListAll(Long parentId, List<Long> parentIds) {
		// Delegates to the service's "All" variant, passing both arguments through.
		return causeDeptService.querySonDeptListAll(parentId, parentIds);
	}


	/**
	 * 查询所有事业部
	 *
	 * @param dto
	 * @return
	 */
	public List<CauseDept> queryCauseDeptListAll(CauseDeptDTO dto) {
		// Like `queryCauseDeptList`, this forces the flag to 1 on the caller's DTO before
		// querying.
		dto.setIsCauseDept(1);
		return causeDeptService.queryCauseDeptListAll(dto);
	}

	/**
	 * 查询所有事业部
	 *
	 * @param dto
	 * @return
	 */
	@DataPermissionAnon(dataPermissionCode = "mdm_cause_dept")
	public List<CauseDept> queryHasPerimCauseDeptList(CauseDeptDTO dto) {
		// Identical to `queryCauseDeptList`, apart from the `DataPermissionAnon` annotation with
		// code "mdm_cause_dept" on this method.
		dto.setIsCauseDept(1);
		return causeDeptService.queryCauseDeptList(dto);
	}
}
