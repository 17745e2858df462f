/*
 * Spring service that handles salesman master data for the controllers: lookups, dropdown and
 * paged lists, a select-mind picker page, single and batch creation, edits, status changes and
 * department moves. Writes first check department state and uniqueness of the phone and
 * oaDingdingCode within a department and post; Hutool Assert failures throw
 * IllegalArgumentException and stop the whole call. The department move and deactivation instead
 * record per-salesman results and return them in a BasicsBatchVO. Changed salesmen get their Redis
 * key deleted and an InnerLog entry. Department moves also reload data permissions for matched
 * accounts through ScAdapter.
 */
package com.valsalin.mdm.service.business.salesman;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.cus.vo.CustomerSalesmanVO;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginFrom;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.framework.sequence.DistributedSequenceGenerator;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.sequence.model.CycleType;
import com.valsalin.framework.sequence.model.SequenceInfo;
import com.valsalin.framework.util.AesUtil;
import com.valsalin.mdm.api.model.vo.BasicsBatchVO;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanVO;
import com.valsalin.mdm.common.BllRedisKeyResources;
import com.valsalin.mdm.dao.redis.RedisConfig;
import com.valsalin.mdm.dao.repository.UserService;
import com.valsalin.mdm.dao.repository.causedept.CauseDeptService;
import com.valsalin.mdm.dao.repository.salesman.SalesmanBrandService;
import com.valsalin.mdm.dao.repository.salesman.SalesmanService;
import com.valsalin.mdm.model.dto.causedept.CauseDeptDTO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptStatusDTO;
import com.valsalin.mdm.model.dto.causedept.ChangeCauseDeptDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanBrandSelectDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDetailDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanQueryDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanSelectDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanStatusDTO;
import com.valsalin.mdm.model.entity.User;
import com.valsalin.mdm.model.entity.causedept.CauseDept;
import com.valsalin.mdm.model.entity.salesman.Salesman;
import com.valsalin.mdm.model.entity.salesman.SalesmanBrand;
import com.valsalin.mdm.service.adapter.org.cus.CusAdapter;
import com.valsalin.mdm.service.adapter.org.ps.PsAdapter;
import com.valsalin.mdm.service.adapter.org.sc.ScAdapter;
import com.valsalin.mdm.service.business.causedept.CauseDeptBiz;
import com.valsalin.mdm.service.config.PropertyConfig;
import com.valsalin.mdm.service.enums.FullBrandEnum;
import com.valsalin.mdm.service.enums.StatusEnum;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.mdm.service.util.SplitReqUtils;
import com.valsalin.mdm.service.util.StringUtil;
import com.valsalin.ps.api.model.vo.BrandVO;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.UserVO;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 业务员biz
 *
 */
@Service
public class SalesmanBiz {

    private static final Logger log = LoggerFactory.getLogger(SalesmanBiz.class);

    @Autowired
    SalesmanService salesmanService;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private CusAdapter cusAdapter;

    @Autowired
    SalesmanBrandService salesmanBrandService;
    @Autowired
    CauseDeptService causeDeptService;
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private PsAdapter psAdapter;

    @Autowired
    private ScAdapter scAdapter;

    @Autowired
    private DistributedSequenceGenerator distributedSequenceGenerator;

    @Autowired
    private UserService userService;

    @Autowired
    private SalesmanBrandBiz salesmanBrandBiz;
    @Autowired
    private PropertyConfig propertyConfig;
    /**
     * Runs the per-salesman update in changeDeptList, one call per salesman, so a failure is
     * caught and reported for that salesman alone.
     */
    @Autowired
    private SalesmanTransactionalBiz salesmanTransactionalBiz;

    @Autowired
    private CauseDeptBiz causeDeptBiz;

    /**
     * Supplies the current login user for queryBrandDirector.
     */
    @Resource
    private GateWayWebAuthService gateWayWebAuthService;

    /**
     * Prompt returned in the BasicsBatchVO of changeDeptList; it asks whether to jump to the
     * responsible-salesman menu to hand over customers.
     */
    private static final String CHANGE_DEPT_MESSAGE = "存在变更部门失败的业务员，是否跳转到【负责业务员】菜单，进行移交客户";
    /**
     * The same kind of prompt, returned by updateStatusSalesman when salesmen could not be
     * deactivated.
     */
    private static final String DEACTIVATE_MESSAGE = "存在停用失败的业务员，是否跳转到【负责业务员】菜单，进行移交客户";

    /**
     * 根据钉钉工号查询业务员id
     *
     * @param dto
     * @return
     */
    public List<Long> querySalesmanByDingDingCode(SalesmanQueryDTO dto) {
        // Only the ids are kept; each matched Salesman is reduced to its BaseDo id, in the order
        // the service returns them.
        List<Salesman> salesmanList = salesmanService.querySalesmanByDingDingCode(dto);
        return salesmanList.stream().map(BaseDo::getId).collect(Collectors.toList());
    }

    /**
     * 根据业务员id、手机号、业务员编码
     *
     * @param dto
     * @return
     */
    public SalesmanDetailDTO queryDetails(SalesmanDetailDTO dto) {
        // The service matches on whichever of id, phone and code it uses; null means no salesman,
        // and null is returned unchanged.
        SalesmanDetailDTO salesmanDetailDTO = salesmanService.queryDetails(dto.getId(), dto.getPhone(), dto.getCode());
        if (salesmanDetailDTO != null) {
            // The salesman's parentId is read as a CauseDept id, so the detail's cause-department
            // fields come either from that parent or from the salesman's own department.
            CauseDept causeDept = causeDeptService.getById(salesmanDetailDTO.getParentId());
            // Only a parent flagged isCauseDept 1 (a division) supplies the cause-department name,
            // third-party code and id; a missing parent or any other flag falls through to the
            // else branch.
            if (causeDept != null && causeDept.getIsCauseDept().equals(1)) {
                salesmanDetailDTO.setCauseDeptName(causeDept.getName());
                //第三方部门编码
                salesmanDetailDTO.setThirdCauseDeptCode(causeDept.getThirdPlatformCode());
                //责任部门id
                salesmanDetailDTO.setCauseDeptId(causeDept.getId());
            } else {
                // Fallback: the salesman's own department name, third-party code and id stand in
                // as the cause department.
                salesmanDetailDTO.setCauseDeptName(salesmanDetailDTO.getDeptName());
                //第三方部门编码
                salesmanDetailDTO.setThirdCauseDeptCode(salesmanDetailDTO.getThirdDeptCode());
                //责任部门id
                salesmanDetailDTO.setCauseDeptId(salesmanDetailDTO.getDeptId());
            }
        }
        return salesmanDetailDTO;
    }

    /**
     * 查询业务员下拉
     *
     * @param dto
     * @return
     */
    public List<SalesmanSelectDTO> selectSalesmanList(SalesmanQueryDTO dto) {
        // Each conditional eq/in adds its clause only when its value is present, so with no deptId
        // and an empty codeList the result is every non-deleted, enabled salesman.
        List<Salesman> salesmanList = salesmanService.list(new QueryWrapper<Salesman>().lambda()
                //默认查询非删除的
                .eq(BaseDo::getIsDelete, 0)
                //默认查询启用的
                .eq(Salesman::getStatus, 2)
                .eq(ObjectUtils.isNotEmpty(dto.getDeptId()), Salesman::getMdmCauseDeptId, dto.getDeptId())
                .in(CollectionUtils.isNotEmpty(dto.getCodeList()), Salesman::getCode, dto.getCodeList())
        );
        // Converted before the brand lookup; brands are attached to these DTOs afterwards by
        // matching ids.
        List<SalesmanSelectDTO> salesmanSelectDTOList = BeanConvertUtil.convertList(salesmanList, SalesmanSelectDTO.class);
        //查询品牌
        List<Long> salesmanId = salesmanList.stream().map(BaseDo::getId).collect(Collectors.toList());
        List<SalesmanBrand> salesmanBrands = null;
        List<BrandVO> brandVOS = null;
        // With no salesmen, both brand lists stay null; the loop below then skips the brand
        // matching because isNotEmpty(null) is false, and each DTO gets an empty list.
        if (CollectionUtils.isNotEmpty(salesmanId)) {
            salesmanBrands = salesmanBrandService.list(new QueryWrapper<SalesmanBrand>().lambda()
                    .in(CollectionUtils.isNotEmpty(salesmanId), SalesmanBrand::getMdmSalesmanId, salesmanId)
            );
            Set<Long> brandIds = salesmanBrands.stream().map(SalesmanBrand::getPsBrandId).collect(Collectors.toSet());
            // Brand ids go into a Set, so a brand shared by several salesmen is requested from
            // PsAdapter only once.
            brandVOS = psAdapter.queryBrandList(brandIds, null);
        }
        // Copies into effectively final locals so the forEach lambda may read them, as Java
        // requires.
        List<BrandVO> finalBrandVOS = brandVOS;
        List<SalesmanBrand> finalSalesmanBrands = salesmanBrands;
        // Nested matching costs salesmen × brand links × brand VOs comparisons; every salesman
        // still ends with a non-null salesmanBrands list.
        salesmanSelectDTOList.forEach(salesmanSelect -> {
            List<SalesmanBrandSelectDTO> SalesmanBrands = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(finalSalesmanBrands)) {
                for (SalesmanBrand salesmanBrand : finalSalesmanBrands) {
                    if (salesmanSelect.getId().equals(salesmanBrand.getMdmSalesmanId())) {
                        SalesmanBrandSelectDTO salesmanBrandSelectDTO = new SalesmanBrandSelectDTO();
                        // Copies the same-named properties of the link row into the select DTO;
                        // the brand status is added separately below.
                        BeanUtils.copyProperties(salesmanBrand, salesmanBrandSelectDTO);
                        // If no BrandVO has this brand id, psBrandStatus stays unset for that
                        // link.
                        for (BrandVO brandVO : finalBrandVOS) {
                            if (salesmanBrand.getPsBrandId().equals(brandVO.getId())) {
                                //品牌状态
                                salesmanBrandSelectDTO.setPsBrandStatus(brandVO.getStatus().toString());
                                // Stops at the first BrandVO with a matching id.
                                break;
                            }
                        }
                        SalesmanBrands.add(salesmanBrandSelectDTO);
                    }
                }
            }
            salesmanSelect.setSalesmanBrands(SalesmanBrands);
        });
        return salesmanSelectDTOList;
    }

    /**
     * Linear search of the preloaded list; returns null when no department has the id.
     */
    private CauseDept findDepartmentById(Long causeDeptId, List<CauseDept> causeDeptQueryVOS) {
        return causeDeptQueryVOS.stream().filter(d -> d.getId().equals(causeDeptId)).findFirst().orElse(null);
    }

    /**
     * Resolves the business department from the in-memory list in at most one step up. Example: a
     * salesman in department 12 whose parentId is 3 gets department 3 back, without checking that
     * 3 is itself flagged 1. A parent missing from the list yields null. An unknown department, or
     * one with no parent, yields an empty CauseDept, so its id, name and code are all null.
     */
    private CauseDept getBusinessDept(Long causeDeptId, List<CauseDept> causeDepts) {
        CauseDept causeDept = findDepartmentById(causeDeptId, causeDepts);
        if (causeDept != null && causeDept.getIsCauseDept().intValue() == 1) {
            return causeDept;
        } else if (causeDept != null && causeDept.getParentId() != null) {
            return findDepartmentById(causeDept.getParentId(), causeDepts);
        } else {
            return new CauseDept();
        }
    }

    /**
     * 分页查询业务员
     *
     * @param dto
     * @return
     */
    public IPage<SalesmanVO> queryPage(SalesmanDTO dto) {
        // Page sizes come straight from the request; MyBatis-Plus fills the total during the
        // query.
        Page<Salesman> salesmanPage = new Page<>(dto.getPageNum(), dto.getPageSize());
        // The phone filter is turned into the same bytesToHexString form that saveSalesman and
        // updateSalesman store in hashPhone. String.getBytes here uses the platform default
        // charset.
        if (ObjectUtils.isNotEmpty(dto.getPhone())) {
            dto.setPhone(StringUtil.bytesToHexString(dto.getPhone().getBytes()));
        }
        //根据所选的部门id获取所有下级部门id
        List<Long> causeDeptIdList = CollUtil.newLinkedList(dto.getCauseDeptId());
        // All departments from an empty status filter are loaded once and used only to resolve
        // each row's business department in memory, avoiding a query per row.
        List<CauseDept> causeDepts = causeDeptBiz.queryDeptList(new CauseDeptStatusDTO());

        List<Long> deptIds = causeDeptService.getCauseDeptIds(causeDeptIdList, dto.getCauseDeptId(), StatusEnum.ENABLE.getCode());
        IPage<SalesmanDTO> infoPage = salesmanService.queryPage(salesmanPage, dto, deptIds);
        List<SalesmanDTO> records = infoPage.getRecords();
        List<SalesmanBrand> salesmanBrands = new LinkedList<>();
        // The result page keeps the queried total even when the current page has no records, so
        // paging still works on an empty last page.
        IPage<SalesmanVO> salesmanVOPage = new Page<>(dto.getPageNum(), dto.getPageSize(), infoPage.getTotal());
        if (CollectionUtils.isNotEmpty(records)) {
            List<Long> salesmanIds = records.stream().map(SalesmanDTO::getId).collect(Collectors.toList());
            // One brand query for all salesmen on the page instead of one per row.
            List<SalesmanBrand> salesmanBrandList = salesmanBrandService.list(new QueryWrapper<SalesmanBrand>().lambda()
                    .in(SalesmanBrand::getMdmSalesmanId, salesmanIds));
            salesmanBrands.addAll(salesmanBrandList);
            records.forEach(salesmanDTO -> {
                //过滤品牌名称
                String brandName = StringUtils.join(salesmanBrands.stream().filter(a -> a.getMdmSalesmanId().equals(salesmanDTO.getId()))
                        .map(SalesmanBrand::getPsBrandName).collect(Collectors.toList()), ",");
                salesmanDTO.setBrandName(brandName);
                if (ObjectUtils.isNotEmpty(salesmanDTO.getPhone())) {
                    // The phone is masked with telephoneDesensitization before it leaves this
                    // method.
                    salesmanDTO.setPhone(StringUtil.telephoneDesensitization(salesmanDTO.getPhone()));
                }
                // Uses the preloaded department list; see getBusinessDept for what the returned
                // object holds when nothing resolves.
                CauseDept businessDept = getBusinessDept(salesmanDTO.getMdmCauseDeptId(), causeDepts);
                if (businessDept != null) {
                    salesmanDTO.setBusinessDeptId(businessDept.getId());
                    salesmanDTO.setBusinessDeptName(businessDept.getName());
                    salesmanDTO.setBusinessDeptCode(businessDept.getCode());
                }
            });
            // Conversion runs after the enrichment so the VOs carry brand names, masked phones and
            // business-department fields.
            List<SalesmanVO> salesmanVOS = BeanConvertUtil.convertList(records, SalesmanVO.class);
            salesmanVOPage.setRecords(salesmanVOS);
        }
        return salesmanVOPage;
    }

    /**
     * 查询业务员
     *
     * @param dto
     * @return
     */
    public List<Salesman> querySalesmanById(SalesmanQueryDTO dto) {
        return salesmanService.querySalesmanById(dto);
    }

    /**
     * 根据id查询业务员详情
     *
     * @param id
     * @return
     */
    public SalesmanDTO querySalesmanDetail(Long id) {
        // Hutool Assert throws IllegalArgumentException with this message when id is null.
        Assert.notNull(id, "业务员id不能为空");
        // The false argument makes getOne return the first row instead of throwing when several
        // match; deleted rows are excluded.
        Salesman salesman = salesmanService.getOne(new QueryWrapper<Salesman>().lambda()
                        .eq(BaseDo::getId, id)
                        .eq(BaseDo::getIsDelete, 0)
                , false);
        // An empty DTO, not null, is returned when no salesman matches.
        SalesmanDTO salesmanDTO = new SalesmanDTO();
        if (ObjectUtil.isNotNull(salesman)) {
            BeanConvertUtil.copyProperties(salesman, salesmanDTO);
            //查询行政部门id和名称
            if (ObjectUtils.isNotEmpty(salesman.getMdmCauseDeptId())) {
                // One call supplies both the cause department and its business department, plus
                // the third-platform code.
                CauseDeptDTO causeDeptDTO = causeDeptService.queryBusinessDept(salesman.getMdmCauseDeptId());
                salesmanDTO.setCauseDeptId(causeDeptDTO.getId());
                salesmanDTO.setCauseDeptName(causeDeptDTO.getName());
                salesmanDTO.setBusinessDeptId(causeDeptDTO.getBusinessDeptId());
                salesmanDTO.setBusinessDeptName(causeDeptDTO.getBusinessDeptName());
                salesmanDTO.setDeptThirdPlatformCode(causeDeptDTO.getThirdPlatformCode());
            }
        }
        return salesmanDTO;
    }

    /**
     * selectMind
     *
     * @param commonSearchRequest
     * @return
     */
    public SelectMindDataResponse queryPage(CommonSearchRequest commonSearchRequest) {
        // Answers the generic select-mind search: CommonSearchRequest conditions are translated
        // into filters and records come back as id/code/value JSON objects.
        Page<Salesman> page = new Page<>(commonSearchRequest.getPageIndex(), commonSearchRequest.getPageSize());
        SalesmanDTO salesmanDTO = new SalesmanDTO();
        List<SearchCondition> searchCondition = commonSearchRequest.getSearchCondition();
        List<String> idList = new ArrayList<>();
        searchCondition.forEach(x -> {
            String columnName = x.getColumnName();
            String searchValue = x.getSearchValue();
            // A substring test, so any column name containing "code" sets the code list; if
            // several conditions match, the last one wins because setCodeList replaces the list.
            if (columnName.contains("code")) {
                salesmanDTO.setCodeList(SplitReqUtils.getMutilTextList(searchValue));
            }
            // Same rule for column names containing "value", which filter on salesman name.
            if (columnName.contains("value")) {
                salesmanDTO.setNameList(SplitReqUtils.getMutilTextList(searchValue));
            }
            // Only a column named exactly "id" (any case) adds ids; the value is split on commas,
            // e.g. "5,8" adds "5" and "8", and several id conditions accumulate.
            if (StringUtils.equalsIgnoreCase(columnName, "id")) {
                idList.addAll(Arrays.asList(x.getSearchValue().split(",")));
            }

        });
        IPage<Salesman> infoPage = null;
        // Without ids, the query runs here on MyBatis-Plus wrappers; with ids, the
        // permission-aware service query is used instead.
        if (CollUtil.isEmpty(idList)) {
            LambdaQueryWrapper<Salesman> wrapper = new QueryWrapper<Salesman>().lambda().like(StringUtils.isNotEmpty(salesmanDTO.getCode()),
                            Salesman::getCode, salesmanDTO.getCode())
                    .like(StringUtils.isNotEmpty(salesmanDTO.getName()), Salesman::getName, salesmanDTO.getName())
                    .eq(BaseDo::getIsDelete, 0);
            if (CollUtil.isNotEmpty(salesmanDTO.getCodeList())) {
                // Wraps the code filters in one AND group of OR-ed LIKE clauses, so codes
                // ["A1","B2"] match rows whose code contains A1 or B2, while the isDelete filter
                // still applies to all of them.
                wrapper.and(qw -> {
                    for (String code : salesmanDTO.getCodeList()) {
                        qw.or().like(Salesman::getCode, code);
                    }
                });
            }
            if (CollUtil.isNotEmpty(salesmanDTO.getNameList())) {
                // Same grouping for names: any listed name matching by LIKE is enough.
                wrapper.and(qw -> {
                    for (String name : salesmanDTO.getNameList()) {
                        qw.or().like(Salesman::getName, name);
                    }
                });
            }
            infoPage = salesmanService.page(page, wrapper);
        } else {
            // The service receives both the id list and the code/name lists collected above.
            infoPage = salesmanService.queryPermissionPage(page, salesmanDTO, idList);
        }
        List<Salesman> pageRecords = infoPage.getRecords();
        List<JSONObject> resultJsonObjList = new ArrayList<>();
        // Keys id, code and value mirror the column names the search conditions use, with value
        // holding the salesman name.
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
     * 业务员更换部门
     *
     * @param dto
     * @return
     */
    @LogAnnotation
    public BasicsBatchVO changeDeptList(ChangeCauseDeptDTO dto) {
        // These checks reject the whole request before any salesman is processed: ids must be
        // present, and the target must exist, be enabled ("2") and not be a division (isCauseDept
        // must be 0).
        Assert.isTrue(CollUtil.isNotEmpty(dto.getIds()), "业务员id不能为空");
        CauseDept causeDept = causeDeptService.getById(dto.getCauseDeptId());
        Assert.notNull(causeDept, "查无此部门");
        Assert.isTrue(causeDept.getStatus().equals("2"), "部门非启用状态！");
        Assert.isTrue(causeDept.getIsCauseDept().equals(0), "该部门为事业部不能关联业务员！");

        // The size check fails whenever any requested id has no salesman row.
        List<SalesmanDTO> salesmanList = salesmanService.selectSalesmanList(dto.getIds());
        Assert.isTrue(dto.getIds().size() == salesmanList.size(), "查无此业务员!");

        // Salesmen moving into another division; they are checked for linked customers before
        // being assembled.
        List<Long> ids = new LinkedList<>();
        List<Salesman> updateSalesmanList = new LinkedList<>();
        // Collects content/message maps for failures and, further down, for successes too; the
        // whole list goes back to the caller.
        List<Map<String, Object>> errorMessageList = new LinkedList<>();
        //变更失败的业务员id
        List<Long> errorIds = new LinkedList<>();
        // An AtomicInteger because the lambdas below must increment a counter and may only capture
        // effectively final locals.
        AtomicInteger errorTotal = new AtomicInteger();
        salesmanList.forEach(salesman1 -> {
            //判断手机号、钉钉工号是否重复
            boolean isError = checkPhoneAndOaDingdingCode(causeDept, salesmanList, errorMessageList, errorIds, errorTotal, salesman1);
            // return inside forEach skips to the next salesman; the failure was already recorded
            // and counted by the check.
            if (isError) {
                return;
            }
            //如果仅仅只是把该部门从一个部门变到另一个部门，同一事业部，直接更改部门
            if (salesman1.getParentId().equals(causeDept.getParentId())) {
                assemble(causeDept, updateSalesmanList, salesman1);
            } else {
                //如果是移动到不同的事业部就需要判断销售员绑定的客户情况
                ids.add(salesman1.getId());

            }
        });


        /*
         *如果是移动到不同的事业部就需要判断销售员绑定的客户是否属于原事业部
         *  存在则返回提示变更失败
         */
        if (CollectionUtils.isNotEmpty(ids)) {
            // Looks up customer links for the deferred salesmen only, with the status lists passed
            // as given; one call covers them all.
            List<CustomerSalesmanVO> customerSalesmanVOS = cusAdapter.queryCustomerSalesmanById(ids, Collections.emptyList(), "", "", CollectionUtil.newArrayList("1", "2"), CollectionUtil.newArrayList("4", "2"));
            // toMap keeps the first name per salesman id, so a salesman with many customers still
            // gets exactly one failure message and one count.
            customerSalesmanVOS.stream()
                    .collect(
                            Collectors.toMap(CustomerSalesmanVO::getMdmSalesmanId, CustomerSalesmanVO::getMdmSalesmanName, (v1, v2) -> v1))
                    .forEach(
                            (salesmanId, salesmanName) -> {
                                String content1 =
                                        CharSequenceUtil.format("业务员【{}】更换部门失败", salesmanName);
                                String message =
                                        CharSequenceUtil.format(
                                                "业务员【{}】已关联客户，更换的子部门不是原事业部的子部门！", salesmanName);
                                putErrorMessage(errorMessageList, errorIds, salesmanId, content1, message);
                                errorTotal.getAndIncrement();
                            });
            //过滤完客户绑定的销售员数据之后，进行变更更换部门的赋值
            ids.removeAll(errorIds);
            for (Long id : ids) {
                for (SalesmanDTO salesman : salesmanList) {
                    if (id.equals(salesman.getId())) {
                        assemble(causeDept, updateSalesmanList, salesman);
                    }
                }
            }
        }
        List<Long> salesmanIds = new ArrayList<>();
        // Each salesman is updated through its own updateBatch call; an exception is turned into a
        // message and counted, and the loop goes on with the rest. The cache key and InnerLog
        // entry were already handled in assemble, before this update runs.
        for (Salesman salesman : updateSalesmanList) {
            try {
                //事务处理
                salesmanTransactionalBiz.updateBatch(salesman, causeDept);
                String content =
                        CharSequenceUtil.format("业务员【{}】更换部门", salesman.getName());
                Map<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("content", content);
                stringObjectHashMap.put("message", "操作成功！");
                // Successes share the message list with failures, marked by the "操作成功！" message.
                errorMessageList.add(stringObjectHashMap);
                salesmanIds.add(salesman.getId());
            } catch (Exception e) {
                e.printStackTrace();
                String content =
                        CharSequenceUtil.format("业务员【{}】更换部门失败", salesman.getName());
                //异常进行提示
                Map<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("content", content);
                stringObjectHashMap.put("message", e.getMessage());
                errorMessageList.add(stringObjectHashMap);
                errorTotal.getAndIncrement();
            }
        }
        // Permissions are reloaded only for salesmen whose update succeeded, read back from the
        // database.
        if (CollUtil.isNotEmpty(salesmanIds)) {
            //刷新数据权限
            List<Salesman> salesmen = salesmanService.listByIds(salesmanIds);
            // Only salesmen whose post is "0" are considered; duplicate codes are dropped before
            // the user lookup.
            List<String> oaDDCodes = salesmen.stream().filter(a -> StringUtils.equals(a.getPost(), "0")).map(Salesman::getOaDingdingCode).distinct().collect(Collectors.toList());
            if (CollUtil.isNotEmpty(oaDDCodes)) {
                List<User> users = userService.getByDdCodes(oaDDCodes);
                if (CollUtil.isNotEmpty(users)) {
                    log.info("更换部门刷新业务员对应账号权限");
                    List<Long> userIds = users.stream().map(BaseDo::getId).distinct().collect(Collectors.toList());
                    // Accounts are matched to salesmen through oaDingdingCode, and their data
                    // permissions are reloaded in one call.
                    scAdapter.reloadUserDataPermission(userIds);
                }
            }
        }
        // The total is the number of requested ids and the failure count is errorTotal, which
        // counts duplicate, customer-link and update failures.
        return new BasicsBatchVO(errorIds, errorMessageList, null, dto.getIds().size(), errorTotal.get(), CHANGE_DEPT_MESSAGE, "", "");
    }

    /**
     * Returns true when the salesman must be skipped, the opposite sense of the five-argument
     * overload it calls. The database check runs first; a failure there is already recorded and
     * counted, so nothing more is added. Otherwise the salesman is compared with other enabled
     * salesmen of the same batch, because the query only sees rows already in the target
     * department and cannot catch two batch members that would collide after moving together.
     */
    private boolean checkPhoneAndOaDingdingCode(CauseDept causeDept,
                                                List<SalesmanDTO> salesmanList,
                                                List<Map<String, Object>> errorMessageList,
                                                List<Long> errorIds,
                                                AtomicInteger errorTotal,
                                                SalesmanDTO salesman) {
        boolean isError = false;
        //判断手机号、钉钉工号是否重复
        if (checkPhoneAndOaDingdingCode(errorMessageList, errorIds, errorTotal, salesman, causeDept)) {
            // Each conflicting peer adds its own message, but errorTotal rises at most once per
            // salesman. Since the test is symmetric, A and B sharing a phone both fail.
            for (SalesmanDTO salesmanDTO : salesmanList) {
                // Peers count only if they are a different salesman and enabled.
                if (!salesman.getId().equals(salesmanDTO.getId()) && StatusEnum.ENABLE.getCode().equals(salesmanDTO.getStatus())) {
                    StringBuilder stringBuilder = new StringBuilder();
                    if (StringUtils.equals(salesman.getHashPhone(), salesmanDTO.getHashPhone())) {
                        String message = StrUtil.format("业务员【{}】手机号与业务员【{}】手机号已重复", salesman.getName(), salesmanDTO.getName());
                        stringBuilder.append(message);
                    }
                    if (StringUtils.equals(salesman.getOaDingdingCode(), salesmanDTO.getOaDingdingCode())) {
                        // When the phone also matched, the code conflict is appended to the same
                        // text, e.g. "...手机号已重复、与业务员【B】钉钉工号重复".
                        if (StringUtils.equals(salesman.getHashPhone(), salesmanDTO.getHashPhone())) {
                            //相同就拼接钉钉工号重复
                            stringBuilder.append(StrUtil.format("、与业务员【{}】钉钉工号重复", salesmanDTO.getName()));
                        } else {
                            //钉钉重复就直接提示钉钉工号重复
                            String message = StrUtil.format("业务员【{}】钉钉工号与业务员【{}】钉钉工号重复", salesman.getName(), salesmanDTO.getName());
                            stringBuilder.append(message);
                        }
                    }
                    // MyBatis-Plus ObjectUtils treats a CharSequence as empty when its length is
                    // 0, so an empty builder means no conflict with this peer.
                    if (ObjectUtils.isNotEmpty(stringBuilder)) {
                        String content =
                                StrUtil.format("业务员【{}】更换部门失败", salesman.getName());
                        //异常进行提示
                        putErrorMessage(errorMessageList, errorIds, null, content, stringBuilder.toString());
                        isError = true;
                    }
                }
            }
            if (isError) {
                errorTotal.getAndIncrement();
            }
        } else {
            isError = true;
        }
        return isError;
    }


    /**
     * Returns true when the salesman passes. Both queries look for another enabled salesman with
     * the same post in the target department, one matching hashPhone and one matching
     * oaDingdingCode. A conflict is recorded without an id and counted once.
     */
    private boolean checkPhoneAndOaDingdingCode(List<Map<String, Object>> errorMessageList, List<Long> errorIds, AtomicInteger errorTotal, SalesmanDTO salesman, CauseDept causeDept) {
        StringBuilder stringBuilder = new StringBuilder();
        Salesman salesmanPhone = salesmanService.getOne(new QueryWrapper<Salesman>().lambda()
                .ne(BaseDo::getId, salesman.getId())
                .eq(Salesman::getPost, salesman.getPost())
                .eq(Salesman::getMdmCauseDeptId, causeDept.getId())
                .eq(Salesman::getStatus, StatusEnum.ENABLE.getCode())
                .eq(Salesman::getHashPhone, salesman.getHashPhone()), false);
        if (ObjectUtils.isNotEmpty(salesmanPhone)) {
            String message = StrUtil.format("业务员【{}】手机号已存在", salesman.getName());
            stringBuilder.append(message);
        }
        Salesman salesmanOaDingdingCode = salesmanService.getOne(new QueryWrapper<Salesman>().lambda()
                .ne(BaseDo::getId, salesman.getId())
                .eq(Salesman::getPost, salesman.getPost())
                .eq(Salesman::getMdmCauseDeptId, causeDept.getId())
                .eq(Salesman::getStatus, StatusEnum.ENABLE.getCode())
                .eq(Salesman::getOaDingdingCode, salesman.getOaDingdingCode()), false);
        if (ObjectUtils.isNotEmpty(salesmanOaDingdingCode)) {
            // With both conflicts, the code part is appended to the phone message, giving
            // "业务员【X】手机号已存在、钉钉工号已存在".
            if (ObjectUtils.isNotEmpty(salesmanPhone)) {
                stringBuilder.append("、钉钉工号已存在");
            } else {
                String message = StrUtil.format("业务员【{}】钉钉工号已存在", salesman.getName());
                stringBuilder.append(message);
            }
        }
        if (ObjectUtils.isNotEmpty(stringBuilder)) {
            String content =
                    StrUtil.format("业务员【{}】更换部门失败", salesman.getName());
            //异常进行提示
            putErrorMessage(errorMessageList, errorIds, null, content, stringBuilder.toString());
            errorTotal.getAndIncrement();
            return false;
        }
        return true;
    }

    /**
     * Builds a partial entity holding only the id, new department id and name, and the name, which
     * the update loop reuses in its messages. The Redis key and InnerLog entry are handled here,
     * when the salesman is queued, not after the database update.
     */
    private void assemble(CauseDept causeDept, List<Salesman> updateSalesmanList, SalesmanDTO salesman) {
        Salesman updateSalesman = new Salesman();
        // Lets BaseDaoInitialService fill its update-time system values on the new entity.
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(updateSalesman);
        updateSalesman.setId(salesman.getId());
        updateSalesman.setMdmCauseDeptId(causeDept.getId());
        updateSalesman.setMdmCauseDeptName(causeDept.getName());
        updateSalesman.setName(salesman.getName());
        updateSalesmanList.add(updateSalesman);
        //清除缓存
        RedisConfig.deleteKey(BllRedisKeyResources.getSalesmanByIdKey(salesman.getId().toString()));
        InnerLog.addLog(salesman.getId(), "业务用户更换部门", "mdm_salesman", "", "更换部门");
    }

    /**
     * Every message is a map with the keys content and message; the id is recorded only when
     * errorId is non-null, so callers pass null for messages not tied to an id list.
     */
    private void putErrorMessage(List<Map<String, Object>> errorMessageList, List<Long> errorIds, Long errorId, String content, String message) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("content", content);
        stringObjectHashMap.put("message", message);
        errorMessageList.add(stringObjectHashMap);
        if (errorId != null) {
            errorIds.add(errorId);
        }
    }

    /**
     * 更新业务员状态
     *
     * @param salesmanStatusDTO
     * @return
     */
    @LogAnnotation
    public BasicsBatchVO updateStatusSalesman(SalesmanStatusDTO salesmanStatusDTO) {
        // Applies one target status to many salesmen. NOT_ENABLED marks them deleted, ENABLE
        // validates and enables, and DEACTIVATE skips salesmen with linked customers. Everything
        // is written in the one updateByIds call at the end.
        List<Salesman> salesmanList = new LinkedList<>();
        List<Salesman> salesmanArrayList = salesmanService.list(new QueryWrapper<Salesman>().lambda()
                .eq(BaseDo::getIsDelete, 0)
                .in(BaseDo::getId, salesmanStatusDTO.getSalesmanIds()));
        // Deleted rows are filtered out, so any deleted or unknown id fails this check and rejects
        // the whole batch.
        Assert.isTrue(salesmanArrayList.size() == salesmanStatusDTO.getSalesmanIds().size(), "业务员不存在！");
        //查询关联客户的业务员
        List<CustomerSalesmanVO> customerSalesmanList = new LinkedList<>();
        //查询所有绑定关联关系客户关系的
        if (StringUtils.equals(salesmanStatusDTO.getSalesmanStatus(), StatusEnum.DEACTIVATE.getCode())) {
            List<CustomerSalesmanVO> customerSalesmanVOS = cusAdapter.queryCustomerSalesmanById(salesmanStatusDTO.getSalesmanIds(), Collections.emptyList(), "", "", CollectionUtil.newArrayList("1", "2"), CollectionUtil.newArrayList("4", "2"));
            customerSalesmanList.addAll(customerSalesmanVOS);
        }
        // Holds the ids to delete in delete mode and the failed ids in deactivation mode; it is
        // passed to updateByIds and returned as the first list of the result.
        List<Long> salesmanIds = new LinkedList<>();
        //错误信息提示
        List<Map<String, Object>> errorMessageList = new LinkedList<>();
        for (Salesman salesman : salesmanArrayList) {
            Salesman salesmanOne = new Salesman();
            //删除操作
            if (salesmanStatusDTO.getSalesmanStatus().equals(StatusEnum.NOT_ENABLED.getCode())) {
                // Throws if any chosen salesman is enabled, aborting the whole batch before
                // updateByIds runs.
                Assert.isTrue(!salesman.getStatus().equals(StatusEnum.ENABLE.getCode()), "业务员启用不能删除!");
                salesmanOne.setIsDelete(1);
                salesmanIds.add(salesman.getId());
            }
            //启用操作
            else if (salesmanStatusDTO.getSalesmanStatus().equals(StatusEnum.ENABLE.getCode())) {
                //校验手机号、钉钉工号是否重复
                CauseDept causeDept = causeDeptService.getById(salesman.getMdmCauseDeptId());
                SalesmanDTO dto = new SalesmanDTO();
                BeanUtils.copyProperties(salesman, dto);
                // Phone and oaDingdingCode uniqueness are checked against the salesman's current
                // department; a conflict throws and aborts the batch.
                checkSalesman(dto, causeDept);
                //判断不是全部品牌的业务员是否设置了品牌
                if (ObjectUtil.equals(salesman.getIsFullBrand(), FullBrandEnum.NO.getCode()) && StringUtils.equals(salesman.getPost(), "0")) {
                    List<SalesmanBrand> salesmanBrands = salesmanBrandService.querySalesmanDetail(salesman.getId(), null);
                    Assert.notEmpty(salesmanBrands, "业务员【{}】没有负责的品牌，请至少负责一个品牌", salesman.getName());
                }
                // Enabling an already enabled salesman throws and stops the whole request.
                Assert.isTrue(!salesman.getStatus().equals(StatusEnum.ENABLE.getCode()), "该业务员:" + salesman.getName() + "已启用!");
                salesmanOne.setStatus(StatusEnum.ENABLE.getCode());
                InnerLog.addLog(salesman.getId(), "业务用户启用", "mdm_salesman", "", "启用");
            }
            //进行停用操作
            else if (salesmanStatusDTO.getSalesmanStatus().equals(StatusEnum.DEACTIVATE.getCode())) {
                //业务员关联客户是否关联客户
                boolean isRelatedCustomer = false;
                // Stops at the first customer link for this salesman: one message, and the id goes
                // into salesmanIds.
                for (CustomerSalesmanVO customerSalesman : customerSalesmanList) {
                    if (customerSalesman.getMdmSalesmanId().equals(salesman.getId())) {
                        String content = StrUtil.format("业务员【{}】停用失败", salesman.getName());
                        String message = StrUtil.format("业务员【{}】已关联客户", salesman.getName());
                        //异常进行提示
                        putErrorMessage(errorMessageList, salesmanIds, salesman.getId(), content, message);
                        isRelatedCustomer = true;
                        break;
                    }
                }
                // Only salesmen with no customer links are queued, and their cache key and log are
                // handled here; this branch does its own bookkeeping because the shared block
                // below skips deactivation.
                if (!isRelatedCustomer) {
                    salesmanOne.setStatus(StatusEnum.DEACTIVATE.getCode());
                    salesmanOne.setId(salesman.getId());
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(salesmanOne);
                    salesmanList.add(salesmanOne);
                    //清除缓存
                    RedisConfig.deleteKey(BllRedisKeyResources.getSalesmanByIdKey(salesmanOne.getId().toString()));
                    InnerLog.addLog(salesman.getId(), "业务用户停用", "mdm_salesman", "", "停用");
                }
            }
            // For delete and enable, the entity gets the id and update values, is queued and its
            // Redis key is removed.
            if (!StringUtils.equals(salesmanStatusDTO.getSalesmanStatus(), StatusEnum.DEACTIVATE.getCode())) {
                salesmanOne.setId(salesman.getId());
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(salesmanOne);
                salesmanList.add(salesmanOne);
                //清除缓存
                RedisConfig.deleteKey(BllRedisKeyResources.getSalesmanByIdKey(salesmanOne.getId().toString()));
            }
        }
        salesmanService.updateByIds(salesmanList, salesmanIds, salesmanStatusDTO.getSalesmanStatus());
        // The failure count equals the message count, one per salesman whose deactivation was
        // refused.
        return new BasicsBatchVO(salesmanIds, errorMessageList, null, salesmanStatusDTO.getSalesmanIds().size(), errorMessageList.size(), DEACTIVATE_MESSAGE);
    }

    /**
     * 根据部门查询业务员
     *
     * @param salesmanDTO
     * @return
     */
    public List<SalesmanDTO> querySalesmanList(SalesmanDTO salesmanDTO) {
        //根据所选的部门id获取所有下级部门id
        List<Long> causeDeptIds = new ArrayList<>();
        // Without a department id the list stays empty; queryBusinessDeptList decides how an empty
        // list filters.
        if (ObjectUtils.isNotEmpty(salesmanDTO.getMdmCauseDeptId())) {
            causeDeptIds = causeDeptService.querySubDeptIdList(salesmanDTO.getMdmCauseDeptId());
        }
        return salesmanService.queryBusinessDeptList(causeDeptIds, salesmanDTO, salesmanDTO.getStatus());
    }

    /**
     * 修改业务员信息
     *
     * @param salesmanDTO
     * @return
     */
    @LogAnnotation
    public BasicsBatchVO updateSalesman(SalesmanDTO salesmanDTO) {
        // The salesman must exist and not be deleted before anything else is checked.
        Salesman salesmanStatus = salesmanService.getOne(new QueryWrapper<Salesman>().lambda()
                .eq(BaseDo::getId, salesmanDTO.getId())
                .eq(BaseDo::getIsDelete, 0), false);
        Assert.notNull(salesmanStatus, "业务员不存在！");
        CauseDept causeDept = causeDeptService.getById(salesmanDTO.getCauseDeptId());
        Assert.isTrue(causeDept != null, "部门不存在");
        // The target department must be enabled and must not be a division (isCauseDept must be
        // 0); otherwise the edit is rejected.
        Assert.isTrue(causeDept.getStatus().equals(StatusEnum.ENABLE.getCode()), "部门非启用状态");
        Assert.isTrue(causeDept.getIsCauseDept().equals(0), "该部门为事业部不能关联业务员");
        // The phone is AES-encrypted with the configured key so queryPhone can compare it with
        // stored values.
        String encryptPhone = AesUtil.encryptMysql(salesmanDTO.getPhone(), propertyConfig.getEncrypterKey());
        Salesman salesmanPhone = salesmanService.queryPhone(salesmanDTO, encryptPhone);
        Assert.isTrue(ObjectUtils.isEmpty(salesmanPhone), "手机号已存在");
        // The oaDingdingCode must be unique among non-deleted salesmen with the same post in the
        // target department, excluding this salesman; unlike checkSalesman, disabled rows count
        // too.
        Salesman salesmanOaDingdingCode = salesmanService.getOne(new QueryWrapper<Salesman>().lambda()
                .eq(Salesman::getPost, salesmanDTO.getPost())
                .eq(Salesman::getMdmCauseDeptId, causeDept.getId())
                .ne(BaseDo::getId, salesmanDTO.getId())
                .eq(Salesman::getOaDingdingCode, salesmanDTO.getOaDingdingCode())
                .eq(BaseDo::getIsDelete, 0), false);
        Assert.isTrue(ObjectUtils.isEmpty(salesmanOaDingdingCode), "钉钉工号已存在");
        Salesman salesman = new Salesman();
        BeanUtils.copyProperties(salesmanDTO, salesman);
        // hashPhone and tominPhone are derived again from the new phone so they stay consistent
        // with it.
        salesman.setHashPhone(StringUtil.bytesToHexString(salesmanDTO.getPhone().getBytes()));
        salesman.setTominPhone(StringUtil.telephoneDesensitization(salesmanDTO.getPhone()));
        salesman.setMdmCauseDeptId(causeDept.getId());
        salesman.setMdmCauseDeptName(causeDept.getName());
        // The cache key and log entry are handled before the entity is passed on; the salesman
        // entity leaves this method only through saveSalesmanBrand, together with the brand ids
        // and full-brand flag, and its batch result is returned.
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(salesman);
        //清除缓存
        RedisConfig.deleteKey(BllRedisKeyResources.getSalesmanByIdKey(salesman.getId().toString()));
        InnerLog.addLog(salesman.getId(), "业务用户编辑", "mdm_salesman", "", "编辑");
        //保存业务对应品牌
        return salesmanBrandBiz.saveSalesmanBrand(salesman, salesmanDTO.getBrandIds(), salesmanDTO.getIsFullBrand());
    }

    /**
     * 新增业务员
     *
     * @param salesmanDTO
     * @return
     */
    @LogAnnotation
    public Long saveSalesman(SalesmanDTO salesmanDTO) {
        // The department checks reject a missing, non-enabled ("2" is enabled) or division
        // department before anything is built.
        CauseDept causeDept = causeDeptService.getById(salesmanDTO.getCauseDeptId());
        Assert.isTrue(causeDept != null, "部门不存在");
        Assert.isTrue("2".equals(causeDept.getStatus()), "部门非启用状态");
        Assert.isTrue(causeDept.getIsCauseDept().equals(0), "该部门为事业部不能新增业务员");
        Salesman salesman = new Salesman();
        BeanUtils.copyProperties(salesmanDTO, salesman);
        //初始化保存值
        baseDaoInitialService.initialInsertBaseDaoSystemValue(salesman);
        // The id is generated before checkSalesman runs, so a failed check throws after an id was
        // taken.
        salesman.setId(idSequenceGenerator.generateId(Salesman.class));
        //进行校验
        checkSalesman(salesmanDTO, causeDept);
        salesman.setPhone(salesmanDTO.getPhone());
        salesman.setHashPhone(StringUtil.bytesToHexString(salesmanDTO.getPhone().getBytes()));
        salesman.setTominPhone(StringUtil.telephoneDesensitization(salesmanDTO.getPhone()));
        // A new salesman is never full-brand and starts NOT_ENABLED; it has to be enabled through
        // updateStatusSalesman, which then demands brand links for post "0".
        salesman.setIsFullBrand(FullBrandEnum.NO.getCode());
        salesman.setMdmCauseDeptId(causeDept.getId());
        salesman.setMdmCauseDeptName(causeDept.getName());
        salesman.setStatus(StatusEnum.NOT_ENABLED.getCode());
        //自动生成业务员编码
        salesman.setCode(getSalesmanCode());
        //企微二维码地址
        salesman.setWechatQrCodeUrl(salesmanDTO.getWechatQrCodeUrl());
        // The InnerLog entry is written before the row is saved.
        InnerLog.addLog(salesman.getId(), "业务用户新增", "mdm_salesman", "", "新增");
        salesmanService.save(salesman);
        return salesman.getId();
    }

    /**
     * Throws on the first conflict. The phone is compared in its AES-encrypted form, while the
     * oaDingdingCode clash counts only enabled, non-deleted salesmen with the same post in the
     * given department.
     */
    private void checkSalesman(SalesmanDTO salesmanDTO, CauseDept causeDept) {
        String encryptPhone = AesUtil.encryptMysql(salesmanDTO.getPhone(), propertyConfig.getEncrypterKey());
        Salesman salesmanPhone = salesmanService.queryPhone(salesmanDTO, encryptPhone);
        Assert.isTrue(ObjectUtils.isEmpty(salesmanPhone), "手机号已存在！");
        //判断同行政部门钉钉工号相同的的只能存在一个
        Salesman salesmanOaDingdingCode = salesmanService.getOne(new QueryWrapper<Salesman>().lambda()
                .eq(Salesman::getPost, salesmanDTO.getPost())
                .eq(Salesman::getMdmCauseDeptId, causeDept.getId())
                //默认查询启用的
                .eq(Salesman::getStatus, StatusEnum.ENABLE.getCode())
                .eq(Salesman::getOaDingdingCode, salesmanDTO.getOaDingdingCode())
                .eq(BaseDo::getIsDelete, 0), false);
        Assert.isTrue(ObjectUtils.isEmpty(salesmanOaDingdingCode), "钉钉工号已存在");
    }

    /**
     * Each call draws the next number of the "mdm_salesman" sequence. The template gives "YW", the
     * year and month as yyMM, then the serial number formatted to 7 digits, e.g. serial 5 becomes
     * "0000005" after the yyMM part. It is set to start at 1, step by 1, with max number 999 and a
     * yearly cycle type.
     */
    private String getSalesmanCode() {
        SequenceInfo sequenceInfo = new SequenceInfo();
        sequenceInfo.setSequenceRegex("YW[[${#dates.format(new java.util.Date(),'yyMM')}]][[${#numbers.formatInteger(sn,7)}]]");
        sequenceInfo.setName("mdm_salesman");
        sequenceInfo.setIncrementNumber(1L);
        sequenceInfo.setMaxNo(999L);
        sequenceInfo.setStartNumber(1L);
        sequenceInfo.setCycleType(CycleType.YEAR.toString());
        return distributedSequenceGenerator.buildSequence(sequenceInfo, null, false);
    }

    /**
     * 业务员新增（从员工中获取）
     *
     * @param dto
     */
    @LogAnnotation
    public void saveSalesmanList(SalesmanDTO dto) {
        // Required inputs are a department id, a post and at least one employee id.
        Assert.notNull(dto.getMdmCauseDeptId(), "部门id不能为空！");
        Assert.isTrue(ObjectUtils.isNotEmpty(dto.getPost()), "请选择岗位！");
        Assert.isTrue(CollectionUtils.isNotEmpty(dto.getUserIds()), "员工id不能为空！");
        CauseDept causeDept = causeDeptService.getById(dto.getMdmCauseDeptId());
        Assert.notNull(causeDept, "部门不存在！");
        Assert.isTrue(causeDept.getStatus().equals(StatusEnum.ENABLE.getCode()), "部门未启用！");

        // The department's parent must be a division (isCauseDept 1), so only direct children of a
        // division accept salesmen here.
        CauseDept parentCauseDept = causeDeptService.getById(causeDept.getParentId());
        Assert.isTrue(parentCauseDept != null && parentCauseDept.getIsCauseDept().equals(1), "当前部门不是事业部下的子部门！");
        List<User> users = userService.listByIds(dto.getUserIds());
        // Every requested employee must exist; a missing one rejects the whole batch.
        Assert.isTrue(users.size() == dto.getUserIds().size(), "员工不存在！");
        List<Salesman> salesmanList = new ArrayList<>();
        users.forEach(user -> {
            // Sets causeDeptId, which queryPhone reads, to the target department; the value is the
            // same on every pass.
            dto.setCauseDeptId(dto.getMdmCauseDeptId());
            String encryptPhone = AesUtil.encryptMysql(user.getPhone(), propertyConfig.getEncrypterKey());
            Salesman salesmanPhone = salesmanService.queryPhone(dto, encryptPhone);
            // Each employee's phone is checked against the database; any conflict throws before
            // saveBatch, so nothing of the batch is saved.
            Assert.isTrue(ObjectUtils.isEmpty(salesmanPhone), "手机号已存在");
            //判断同行政部门钉钉工号相同的的只能存在一个
            Salesman salesmanOaDingdingCode = salesmanService.getOne(new QueryWrapper<Salesman>().lambda()
                    .eq(Salesman::getPost, dto.getPost())
                    .eq(Salesman::getMdmCauseDeptId, causeDept.getId())
                    .eq(Salesman::getOaDingdingCode, user.getDdUserCode())
                    .eq(BaseDo::getIsDelete, 0), false);
            Assert.isTrue(ObjectUtils.isEmpty(salesmanOaDingdingCode), "钉钉工号已存在");
            Salesman salesman = new Salesman();
            salesman.setCode(getSalesmanCode());
            salesman.setPhone(user.getPhone());
            // hashPhone and tominPhone are copied from the employee record rather than derived
            // here.
            salesman.setHashPhone(user.getHashPhone());
            salesman.setTominPhone(user.getTominPhone());
            salesman.setName(user.getName());
            salesman.setSex(user.getSex());
            salesman.setPost(dto.getPost());
            salesman.setMdmCauseDeptId(causeDept.getId());
            salesman.setMdmCauseDeptName(causeDept.getName());
            salesman.setOaDingdingCode(user.getDdUserCode());
            salesman.setStatus(StatusEnum.NOT_ENABLED.getCode());
            salesman.setThirdPlatformCode(user.getThirdPlatformCode());
            // Like saveSalesman, new salesmen start not full-brand and NOT_ENABLED.
            salesman.setIsFullBrand(0);
            //初始化保存值
            baseDaoInitialService.initialInsertBaseDaoSystemValue(salesman);
            salesman.setId(idSequenceGenerator.generateId(Salesman.class));
            salesmanList.add(salesman);
            InnerLog.addLog(salesman.getId(), "业务用户新增", "mdm_salesman", "", "新增");
        });
        // All rows are inserted together after every employee passed the checks.
        salesmanService.saveBatch(salesmanList);
    }

    /**
     * 业务员的品牌查询更新
     *
     * @param salesmanDTO
     * @return
     */
    public List<SalesmanDTO> querySalesmanBatch(SalesmanDTO salesmanDTO) {
        List<SalesmanDTO> salesmanDTOList = salesmanService.querySalesmanBatch(salesmanDTO);
        if (CollectionUtil.isNotEmpty(salesmanDTOList)) {
            Set<Long> mdmSalesmanIdList = salesmanDTOList.stream().map(SalesmanDTO::getId).collect(Collectors.toSet());
            // One query loads brand links for all returned salesmen.
            List<SalesmanBrand> salesmanBrandList = salesmanBrandService.querySalesmanDetail(null, mdmSalesmanIdList);
            //查询业务员对应品牌的id
            salesmanDTOList.forEach(item -> {
                // Distinct brand ids per salesman are comma-joined, e.g. links to 7, 9 and 7 give
                // "7,9"; no links give an empty string.
                String psBrandIdStr = salesmanBrandList.stream().filter(one -> one.getMdmSalesmanId().equals(item.getId())).map(one -> String.valueOf(one.getPsBrandId())).distinct().collect(Collectors.joining(","));
                item.setPsBrandIdStr(psBrandIdStr);
            });
        }
        return salesmanDTOList;
    }

    /**
     * 同步更新历史业务员数据
     */
    public void syncSalesmanHistory() {
        // Loads every salesman row and writes it back by id in batches, without changing any field
        // in this method.
        List<Salesman> salesmanList = salesmanService.list();
        salesmanService.updateBatchById(salesmanList);
    }

    public Salesman getById(Long salesmanId) {
        return salesmanService.getById(salesmanId);
    }

    public List<SalesmanDTO> queryByBrandIds(SalesmanDTO dto) {
        //未传isRepeat时默认为1
        if (ObjectUtils.isEmpty(dto.getIsRepeat())) {
            dto.setIsRepeat(1);
        }
        return salesmanService.queryByBrandIds(dto);
    }

    public List<SalesmanVO> queryBySalesmanCode(SalesmanDTO jsonData) {
        List<SalesmanDTO> salesmanDTOS = salesmanService.queryBySalesmanCode(jsonData);
        // An empty list, never null, is returned when nothing matches.
        if (CollectionUtils.isEmpty(salesmanDTOS)) {
            return new LinkedList<>();
        }
        return BeanConvertUtil.convertList(salesmanDTOS, SalesmanVO.class);
    }

    public SalesmanVO queryBySalesmanCodeAndDeptId(SalesmanDTO dto) {
        List<SalesmanDTO> salesmanDTOS = salesmanService.queryBySalesmanCode(dto);
        // Returns null when nothing matches, otherwise only the first match is copied.
        if (CollectionUtils.isEmpty(salesmanDTOS)) {
            return null;
        }
        SalesmanVO salesmanVO = new SalesmanVO();
        BeanUtils.copyProperties(salesmanDTOS.get(0), salesmanVO);
        return salesmanVO;
    }

    /**
     * 账号客户关联后，刷新业务员对应账号客户数据权限
     *
     * @param mdmSalesmanIds
     */
    public void synAccountCustomerInfo(List<Long> mdmSalesmanIds) {
        log.info("更新客户业务员关联后刷新业务员账号权限，通过业务员id寻找业务员所拥有的账号接口执行中...");
        // Only an empty or null id list returns early; later empty results are logged and the
        // chain goes on with empty lists.
        if (CollUtil.isEmpty(mdmSalesmanIds)) {
            log.info("业务员id为空!");
            return;
        }
        // A HashSet drops duplicate ids before the lookup.
        List<Salesman> salesmen = salesmanService.listByIds(new HashSet<>(mdmSalesmanIds));
        if (CollUtil.isEmpty(salesmen)) {
            log.info("业务员id:[{}]未匹配到业务员!", mdmSalesmanIds);
        }
        //业务员oa工号
        List<String> oaDdCodes = salesmen.stream().map(Salesman::getOaDingdingCode).collect(Collectors.toList());
        //员工信息
        List<User> mdmUsers = userService.getByDdCodes(oaDdCodes);
        if (CollUtil.isEmpty(mdmUsers)) {
            log.info("业务员钉钉工号:[{}]未匹配到员工信息!", oaDdCodes);
        }
        List<Long> mdmUserIds = mdmUsers.stream().map(BaseDo::getId).collect(Collectors.toList());
        //账号信息
        List<UserVO> userVOS = scAdapter.selectUserInfoByEmployeeIds(mdmUserIds);
        if (CollUtil.isEmpty(userVOS)) {
            log.info("员工id:[{}]未匹配到账号信息!", mdmUserIds);
        } else {
            log.info("匹配到账号id:[{}]，发送至sc服务开始同步权限", mdmUserIds);
        }
        List<Long> userIds = userVOS.stream().map(UserVO::getId).collect(Collectors.toList());
        // The collected account ids are sent to ScAdapter to refresh customer data permissions.
        scAdapter.synAccountCustomerInfo(userIds);
    }

    /**
     * Finds the brand's director among salesmen of the current customer's department and its
     * enabled sub-departments; returns null when getBrandDirector finds none.
     */
    public SalesmanVO queryBrandDirector(Long brandId) {
        Assert.notNull(brandId, "品牌id不得为空");
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        //获取当前登录客户的负责部门id
        Long mdmDepartmentId = getCustomerCauseDeptId(loginUserInfo);
        List<Long> deptIds = new ArrayList<>();
        deptIds.add(mdmDepartmentId);
        //根据所选的部门id获取所有下级部门id
        deptIds = causeDeptService.getCauseDeptIds(deptIds, mdmDepartmentId, StatusEnum.ENABLE.getCode());
        Salesman salesman = salesmanBrandBiz.getBrandDirector(brandId, deptIds);
        if (salesman == null) {
            return null;
        }
        SalesmanVO salesmanVO = new SalesmanVO();
        BeanConvertUtil.copyProperties(salesman, salesmanVO);
        return salesmanVO;
    }

    private Long getCustomerCauseDeptId(LoginUserInfo loginUserInfo) {
        //非DMS登录时查询客户的负责部门id
        CustomerVO customerVO = null;
        // Only non-DMS logins fetch the customer; a failed response throws with its desc, and an
        // empty content throws "获取客户信息失败".
        if (!loginUserInfo.getLoginFrom().equals(LoginFrom.xqy_dms)) {
            ApiResponse<CustomerVO> customerVOApiResponse = cusAdapter.queryCustomerInfo(loginUserInfo.getCustomerId());
            Assert.isTrue(customerVOApiResponse.isSuccess(), customerVOApiResponse.getDesc());
            Assert.notNull(customerVOApiResponse.getContent(), "获取客户信息失败");
            customerVO = customerVOApiResponse.getContent();
        }
        Long mdmDepartmentId = null;
        if (customerVO != null) {
            mdmDepartmentId = customerVO.getMdmDepartmentId();
        }
        return mdmDepartmentId;
    }

    /**
     * Counts export rows with the same phone conversion and department expansion as queryPage, so
     * the total matches that page query's filters.
     */
    public int queryExportSupplierTotal(SalesmanDTO dto) {
        if (ObjectUtils.isNotEmpty(dto.getPhone())) {
            dto.setPhone(StringUtil.bytesToHexString(dto.getPhone().getBytes()));
        }

        //根据所选的部门id获取所有下级部门id
        List<Long> causeDeptIdList = CollUtil.newLinkedList(dto.getCauseDeptId());
        List<Long> deptIds = causeDeptService.getCauseDeptIds(causeDeptIdList, dto.getCauseDeptId(), StatusEnum.ENABLE.getCode());
        return salesmanService.queryExportSupplierTotal(dto, deptIds);
    }

}
