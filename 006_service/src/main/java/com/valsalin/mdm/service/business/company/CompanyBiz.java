/*
 * Maintains company master records and their payment accounts, receive accounts and brands, and
 * answers the searches and detail views built on them. saveCompany validates uniqueness and
 * accounts, then creates or updates the row, and hands renamed or newly enabled companies to
 * fcAdapter.saveByCompany, as updateStatusCompany does too. Company status moves from NOT_ENABLED
 * to ENABLED, then between ENABLED and STOP_USING, and only NOT_ENABLED rows may be soft-deleted.
 * Every write path deletes the company's entry in the Redis hash under getCompanyMapKey so cached
 * reads reload. The search methods rewrite conditions on phone, bank account and registered
 * address into the hex or AES form those columns are stored in.
 */
package com.valsalin.mdm.service.business.company;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Maps;
import com.valsalin.dynamicform.api.impl.BaseDynamicTableApiImpl;
import com.valsalin.dynamicform.dao.repository.DictRedisRepository;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.datapermission.annotation.DataPermissionAnon;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.model.search.ConditionRelation;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.framework.model.search.SearchType;
import com.valsalin.framework.sequence.DistributedSequenceGenerator;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.sequence.model.CycleType;
import com.valsalin.framework.sequence.model.SequenceInfo;
import com.valsalin.framework.util.AesUtil;
import com.valsalin.mdm.api.model.vo.BasicsBatchVO;
import com.valsalin.mdm.api.model.vo.company.CompanyAccountVO;
import com.valsalin.mdm.api.model.vo.company.CompanyVO;
import com.valsalin.mdm.common.BllRedisKeyResources;
import com.valsalin.mdm.dao.redis.RedisConfig;
import com.valsalin.mdm.dao.repository.CompanyService;
import com.valsalin.mdm.model.dto.company.CompanyDTO;
import com.valsalin.mdm.model.dto.company.CompanyQueryDTO;
import com.valsalin.mdm.model.dto.company.CompanyStatusDTO;
import com.valsalin.mdm.model.dto.constant.CommonConstants;
import com.valsalin.mdm.model.entity.Company;
import com.valsalin.mdm.model.entity.CompanyAccount;
import com.valsalin.mdm.service.adapter.org.fc.FcAdapter;
import com.valsalin.mdm.service.business.LogBiz;
import com.valsalin.mdm.service.config.PropertyConfig;
import com.valsalin.mdm.service.enums.IsDeleteEnum;
import com.valsalin.mdm.service.enums.StatusEnum;
import com.valsalin.mdm.service.enums.supplier.ChildTableEnum;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.mdm.service.util.SplitReqUtils;
import com.valsalin.mdm.service.util.StringUtil;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * @description 公司主档
 */
@Service
public class CompanyBiz {
    @Autowired
    private CompanyAccountBiz companyAccountBiz;
    @Autowired
    private CompanyService companyService;
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;
    /**
     * Fills the system audit columns before each insert or update; every write path in this class
     * calls it before saving.
     */
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    /**
     * Backs getCompanyCode, which is used only when a new company arrives without a code.
     */
    @Autowired
    private DistributedSequenceGenerator distributedSequenceGenerator;
    /**
     * Runs the grid query once buildSearchCondition has rewritten the conditions.
     */
    @Autowired
    private BaseDynamicTableApiImpl baseDynamicTableApiImpl;
    @Autowired
    private PropertyConfig propertyConfig;
    @Autowired
    private FcAdapter fcAdapter;
    @Autowired
    private CompanyBrandBiz companyBrandBiz;
    @Autowired
    private LogBiz logBiz;
    /**
     * Source of the xencio_fund_type dictionary that turns receive-account fund-type codes into
     * display names.
     */
    @Autowired
    private DictRedisRepository dictRedisRepository;


    /**
     * 功能描述: 新增和编辑公司主档
     *
     * @param dto
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public BasicsBatchVO saveCompany(CompanyDTO dto) {
        //1.校验公司名称或英文简称没有重复值
        //如果有id,则表示更新；没有id则表示新增
        Company findCompanyByName = companyService.getCompany(dto.getId(), null, ObjectUtils.isNotEmpty(dto.getId()) ? dto.getCompanyName().trim() : dto.getCompanyName());
        // The name is trimmed for the lookup only when an id is present, because only the update
        // branch stores the trimmed name. All uniqueness and account checks run before any write,
        // so a failed Assert throws before anything is saved.
        Assert.isTrue(findCompanyByName == null, "公司名称已存在！");
        // The English short name is optional, so it is checked for duplicates only when it is not
        // blank.
        if (StrUtil.isNotBlank(dto.getEnglishName())) {
            int count = companyService.getCountByEnglishName(dto.getId(), dto.getEnglishName());
            Assert.isTrue(count == 0, "英文简称已存在！");
        }

        //通过纳税人识别号校验是否有重复的公司
        Company findCompanyByTaxNo = companyService.getCompany(dto.getId(), dto.getTaxpayerIdentificationNo(), null);
        // The taxpayer number goes through the same getCompany lookup as the name, with the name
        // argument left null.
        Assert.isTrue(findCompanyByTaxNo == null, "纳税人识别号已存在！");


        //校验公司付款账户list
        companyAccountBiz.checkCompanyPaymentAccountList(dto.getCompanyPaymentAccountList(), dto.getId());
        //校验公司收款账户list
        companyAccountBiz.checkCompanyReceiveAccountList(dto.getCompanyReceiveAccountList(), dto.getId());

        //2.判断是否含有主键，有主键更新，没有主键新增
        Company company = new Company();
        // A non-empty id means update; otherwise a new company is built with a generated id and
        // NOT_ENABLED status.
        if (ObjectUtils.isNotEmpty(dto.getId())) {

            //根据id查询出该公司信息，为空提示'该公司不存在'
            Company existCompany = companyService.getCompanyById(dto.getId(), null);
            Assert.notNull(existCompany, "该公司不存在！");

            //更新
            BeanUtils.copyProperties(dto, company);
            company.setCompanyName(dto.getCompanyName().trim());
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(company);
            //状态判断是否为未启用
            if (StringUtils.equalsIgnoreCase(existCompany.getStatus(), StatusEnum.NOT_ENABLED.getCode())) {
                company.setCompanyCode(dto.getCompanyCode());
            } else {
                company.setCompanyCode(existCompany.getCompanyCode());
            }

            //已启用过的公司修改了公司名称,需要同步中台
            if (!existCompany.getCompanyName().equals(company.getCompanyName()) && !existCompany.getStatus().equals(StatusEnum.NOT_ENABLED.getCode())) {
                fcAdapter.saveByCompany(Collections.singletonList(company));
            }
        } else {
            //新增
            BeanUtils.copyProperties(dto, company);
            // A caller-supplied code is kept as-is, and only a missing or empty one falls back to
            // the sequence.
            if (StringUtils.isNotEmpty(dto.getCompanyCode())) {
                company.setCompanyCode(dto.getCompanyCode());
            } else {
                company.setCompanyCode(getCompanyCode());
            }
            // The id must be set here, before account assembly below, because the accounts are
            // built with company.getId() and would otherwise get null.
            company.setId(idSequenceGenerator.generateId(Company.class));
            // Any status the DTO carried is overwritten; new companies always start NOT_ENABLED
            // and reach ENABLED only through updateStatusCompany.
            company.setStatus(StatusEnum.NOT_ENABLED.getCode());

            baseDaoInitialService.initialInsertBaseDaoSystemValue(company);

            /**
             * 新增逻辑合入表记录
             */
            logBiz.copyInsert("mdm_company", company.getId(), dto.getIsCopy());
        }


        // The list is stored as a comma string, for example ["1","3"] becomes "1,3", and
        // queryCompanyDetail splits it back. An empty list leaves the field as copied from the
        // DTO.
        if (CollUtil.isNotEmpty(dto.getCompanySettlementTypes())) {
            company.setCompanySettlementType(String.join(",", dto.getCompanySettlementTypes()));
        }

        // 公司电话hash
        company.setCompanyHashPhone(StringUtil.bytesToHexString(dto.getCompanyPhone().getBytes()));
        // 公司电话脱敏
        company.setCompanyTominPhone(StringUtil.telephoneDesensitization(dto.getCompanyPhone()));
        // 开户行账户hash
        company.setBankHashAccount(StringUtil.bytesToHexString(dto.getBankAccount().getBytes()));

        //公司付款账户实体
        List<CompanyAccount> paymentAccounts = companyAccountBiz.assembleCompanyPaymentAccountList(company.getId(), dto.getCompanyPaymentAccountList());

        //公司收款账户实体
        List<CompanyAccount> receiveAccount = companyAccountBiz.assembleCompanyReceiveAccountList(company.getId(), dto.getCompanyReceiveAccountList());

        //保存公司
        companyService.saveCompany(company, paymentAccounts, receiveAccount);

        //结算方式包含"1"时保存公司品牌
        if (CollUtil.isNotEmpty(dto.getCompanySettlementTypes()) && dto.getCompanySettlementTypes().contains("1")) {
            //保存公司品牌
            BasicsBatchVO basicsBatchVO = companyBrandBiz.save(dto.getCompanyBrandList(), company);
            // The cache entry is deleted in both return paths, after the save, so a read cannot
            // reload the old row before the write.
            basicsBatchVO.setId(company.getId());

            //清除redis缓存
            RedisConfig.deleteHashKey(BllRedisKeyResources.getCompanyMapKey(), company.getId().toString());
            return basicsBatchVO;
        }

        // 清除公司redis缓存
        BasicsBatchVO basicsBatchVO = new BasicsBatchVO(1);
        basicsBatchVO.setId(company.getId());
        RedisConfig.deleteHashKey(BllRedisKeyResources.getCompanyMapKey(), company.getId().toString());
        return basicsBatchVO;
    }

    /**
     * 公司编码生成
     *
     * @return
     */
    private String getCompanyCode() {
        // Builds the company code template: the literal prefix, the current yyyyMM, and a serial
        // padded to four digits (serial 7 renders as 0007). The serial counts up by 1 from 1, caps
        // at 9999, and cycles by year under the name mdm_company.
        SequenceInfo sequenceInfo = new SequenceInfo();

        sequenceInfo.setSequenceRegex("GYS[[${#dates.format(new java.util.Date(),'yyyyMM')}]][[${#numbers.formatInteger(sn,4)}]]");
        sequenceInfo.setName("mdm_company");
        sequenceInfo.setIncrementNumber(1L);
        sequenceInfo.setMaxNo(9999L);
        sequenceInfo.setStartNumber(1L);
        sequenceInfo.setCycleType(CycleType.YEAR.toString());

        // Generation goes through the distributed sequence generator, which advances one named
        // sequence.
        return distributedSequenceGenerator.buildSequence(sequenceInfo, null, false);
    }


    /**
     * 功能描述: 单笔公司主档明细
     *
     * @param dto
     * @return
     */
    public CompanyVO queryCompanyDetail(CompanyQueryDTO dto) {
        //判断公司id和公司编码不能同时为空
        Assert.isTrue(dto.getId() != null || !StringUtils.isEmpty(dto.getCompanyCode()), "公司id和编码不能同时为空！");

        //根据id查询出该公司信息，为空提示'该公司不存在'
        Company company = companyService.getCompanyById(dto.getId(), dto.getCompanyCode());
        Assert.notNull(company, "该公司不存在！");

        CompanyVO companyVO = new CompanyVO();
        BeanUtils.copyProperties(company, companyVO);

        // Reverses the comma join done in saveCompany, for example "1,3" becomes ["1","3"].
        if (StrUtil.isNotBlank(company.getCompanySettlementType())) {
            companyVO.setCompanySettlementTypes(Arrays.asList(company.getCompanySettlementType().split(",")));
        }

        //1.设置付款账户list
        List<CompanyAccount> companyPaymentAccountList = companyAccountBiz.getCompanyPaymentAccountList(company.getId());

        // Payment accounts are converted as they are, while receive accounts below also get their
        // fund-type code and name lists.
        companyVO.setCompanyPaymentAccountList(BeanConvertUtil.convertList(companyPaymentAccountList, CompanyAccountVO.class));

        //2.设置收款账户list
        List<CompanyAccount> companyReceiveAccountList = companyAccountBiz.getCompanyReceiveAccountList(company.getId());

        // The list is created empty before the loop so a company with no receive accounts still
        // returns an empty list rather than null.
        companyVO.setCompanyReceiveAccountList(new ArrayList<>());
        for (CompanyAccount account : companyReceiveAccountList) {
            CompanyAccountVO accountVO = new CompanyAccountVO();
            BeanUtils.copyProperties(account, accountVO);
            setXencioFundType(accountVO, account);
            companyVO.getCompanyReceiveAccountList().add(accountVO);
        }

        // 公司品牌list设置
        companyVO.setCompanyBrandList(companyBrandBiz.queryByCondition(dto));

        return companyVO;
    }

    /**
     * 公司敏感字段密文
     *
     * @param dto
     * @return
     */
    public CompanyVO queryEncryptCompanyDetail(CompanyQueryDTO dto) {
        //判断公司id和公司编码不能同时为空
        Assert.isTrue(dto.getId() != null || !StringUtils.isEmpty(dto.getCompanyCode()), "公司id和编码不能同时为空！");

        //根据id查询出该公司信息，为空提示'该公司不存在'
        Company company = companyService.getCompanyById(dto.getId(), dto.getCompanyCode());
        Assert.notNull(company, "该公司不存在！");


        // Unlike queryCompanyDetail, this view leaves settlement types and brands unset and
        // replaces sensitive values with ciphertext.
        CompanyVO companyVO = new CompanyVO();
        BeanUtils.copyProperties(company, companyVO);

        // 公司电话后台加密，前台脱敏
        companyVO.setCompanyPhone(AesUtil.encryptMysql(company.getCompanyPhone(), propertyConfig.getEncryptKey()));
        companyVO.setTominCompanyPhone(StringUtil.desensitizationMiddle4Num(company.getCompanyPhone()));

        companyVO.setBankAccount(AesUtil.encryptMysql(company.getBankAccount(), propertyConfig.getEncryptKey()));
        companyVO.setTominBankAccount(StringUtil.desensitizationMiddle4Num(company.getBankAccount()));

        // 注册地址后台加密，前台脱敏
        companyVO.setRegisteredAddress(AesUtil.encryptMysql(company.getRegisteredAddress(), propertyConfig.getEncryptKey()));
        companyVO.setTominRegisteredAddress(StringUtil.desensitizationMiddle4Num(company.getRegisteredAddress()));

        // Both account lists are rebuilt here with their account numbers encrypted and masked the
        // same way as the company fields.
        setCompanyPaymentAccount(companyVO, company);

        setCompanyReceiveAccount(companyVO, company);
        return companyVO;
    }

    /**
     * Lists the company's payment accounts and encrypts each account number with the configured
     * key, keeping a middle-four-masked copy alongside.
     */
    private void setCompanyPaymentAccount(CompanyVO companyVO, Company company) {
        List<CompanyAccount> companyPaymentAccountList = companyAccountBiz.getCompanyPaymentAccountList(company.getId());
        companyVO.setCompanyPaymentAccountList(new ArrayList<>());
        for (CompanyAccount account : companyPaymentAccountList) {
            CompanyAccountVO accountVO = new CompanyAccountVO();
            BeanUtils.copyProperties(account, accountVO);
            accountVO.setAccount(AesUtil.encryptMysql(account.getAccount(), propertyConfig.getEncryptKey()));
            accountVO.setTominAccount(StringUtil.desensitizationMiddle4Num(account.getAccount()));
            companyVO.getCompanyPaymentAccountList().add(accountVO);
        }
    }

    /**
     * Does the same as the payment version, and also fills the fund-type code and name lists
     * through setXencioFundType.
     */
    private void setCompanyReceiveAccount(CompanyVO companyVO, Company company) {

        List<CompanyAccount> companyReceiveAccountList = companyAccountBiz.getCompanyReceiveAccountList(company.getId());
        companyVO.setCompanyReceiveAccountList(new ArrayList<>());
        for (CompanyAccount account : companyReceiveAccountList) {
            CompanyAccountVO accountVO = new CompanyAccountVO();
            BeanUtils.copyProperties(account, accountVO);
            setXencioFundType(accountVO, account);
            accountVO.setAccount(AesUtil.encryptMysql(account.getAccount(), propertyConfig.getEncryptKey()));
            accountVO.setTominAccount(StringUtil.desensitizationMiddle4Num(account.getAccount()));
            companyVO.getCompanyReceiveAccountList().add(accountVO);
        }
    }

    /**
     * Turns the account's comma-separated fund-type codes into parallel code and name lists. The
     * account's xencioFundType must be non-null, or split throws.
     */
    private void setXencioFundType(CompanyAccountVO accountVO, CompanyAccount account) {
        List<String> xencioFundTypeList = new ArrayList<>();
        List<String> xencioFundTypeNameList = new ArrayList<>();
        // The dictionary is re-read for every account, so a detail with many receive accounts
        // repeats this lookup each time.
        List<DictValue> xencioFundType = dictRedisRepository.selectDictValueListByCode("xencio_fund_type");
        // toMap throws IllegalStateException if the dictionary holds two entries with the same
        // value code.
        Map<Object, String> xencioFundTypeMap = xencioFundType.stream().collect(Collectors.toMap(DictValue::getValueCode, DictValue::getName));
        // Codes without a non-blank dictionary name are dropped from both lists, so the lists stay
        // aligned by index. For example, "A,B" with only A in the dictionary yields [A] and [name
        // of A].
        for (String type : account.getXencioFundType().split(",")) {
            String name = xencioFundTypeMap.get(type);
            if (org.apache.commons.lang3.StringUtils.isNotBlank(name)) {
                xencioFundTypeList.add(type);
                xencioFundTypeNameList.add(name);
            }
        }
        accountVO.setXencioFundTypeList(xencioFundTypeList);
        accountVO.setXencioFundTypeNameList(xencioFundTypeNameList);
    }

    /**
     * 功能描述: 公司主档启禁用
     *
     * @param dto
     * @param operateType
     */
    @Transactional(rollbackFor = Exception.class)
    public void updateStatusCompany(CompanyStatusDTO dto, String operateType) {
        //id集合为空，提示'公司id不能为空！'
        Assert.isTrue(CollectionUtil.isNotEmpty(dto.getIds()), "公司id不能为空！");

        //类型为空，提示'类型不能为空！'
        Assert.notNull(operateType, "类型不能为空！");

        // A size mismatch means at least one id did not load, and the whole call is rejected.
        List<Company> companyList = companyService.listByIds(dto.getIds());

        //传过来的ids和查询出的Company数量必须一致
        Assert.isTrue(dto.getIds().size() == companyList.size(), "公司不存在！");

        //构建要同步中台的实体
        LinkedList<Company> linkedList = new LinkedList<>();

        // Each company is updated through a new entity holding only the id, update audit values
        // and the new status.
        companyList.forEach((company) -> {
            Company getCompany = new Company();
            getCompany.setId(company.getId());

            baseDaoInitialService.initialUpdateBaseDaoSystemValue(getCompany);

            // Enabling is allowed from NOT_ENABLED or STOP_USING. Only NOT_ENABLED rows are queued
            // for the sync, because only a first enablement needs one; a re-enabled STOP_USING
            // company was already synced.
            if (operateType.equals("enable")) {
                //启用时公司状态为”已启用“，提示'公司状态为“未启用/停用”时，才可以启用！'
                Assert.isTrue(!company.getStatus().equals(StatusEnums.ENABLED.getCode().toString()), "公司状态为“未启用/停用”时，才可以启用！");
                //未启用的公司首次启用时需要同步中台，状态置为‘启用’
                if (company.getStatus().equals(StatusEnums.NOT_ENABLED.getCode().toString())) {
                    // The loaded entity, not the sparse update entity, is queued, so the sync
                    // receives the full company data.
                    linkedList.add(company);
                }
                getCompany.setStatus(StatusEnums.ENABLED.getCode().toString());
            }


            // Disabling is allowed only from ENABLED and moves the company to STOP_USING. Any
            // operateType other than "enable" or "disable" changes no status but still runs the
            // update and the cache delete.
            if (operateType.equals("disable")) {
                //停用时公司状态不为“启用”，提示'公司状态为“启用”时，才可以停用！'
                Assert.isTrue(company.getStatus().equals(StatusEnums.ENABLED.getCode().toString()), "公司状态为“启用”时，才可以停用！");
                getCompany.setStatus(StatusEnums.STOP_USING.getCode().toString());
            }

            // A failed Assert on a later company rolls back earlier rows' updates through the
            // transaction, but cache entries already deleted in this loop stay deleted.
            companyService.updateById(getCompany);

            //清除redis缓存
            RedisConfig.deleteHashKey(BllRedisKeyResources.getCompanyMapKey(), company.getId().toString());

        });
        //首次启用的公司同步中台
        if (CollectionUtil.isNotEmpty(linkedList)) {
            // All first-time enablements are synced in one call after the loop.
            fcAdapter.saveByCompany(linkedList);
        }
    }

    /**
     * 功能描述: 根据公司id集合查询公司主档
     *
     * @param dto
     * @return
     */
    public List<CompanyVO> queryByCompanyIds(CompanyStatusDTO dto) {
        // Unlike updateStatusCompany, no count check is made, so missing ids simply produce fewer
        // results.
        Assert.notEmpty(dto.getIds(), "公司id不能为空！");

        List<Company> companies = companyService.queryByCompanyIds(dto.getIds());

        return BeanConvertUtil.convertList(companies, CompanyVO.class);
    }

    public SelectMindDataResponse queryPage(CommonSearchRequest commonSearchRequest) {

        // Page index and size come straight from the request and are passed to the MyBatis-Plus
        // Page.
        Page<Company> page = new Page<>(commonSearchRequest.getPageIndex(), commonSearchRequest.getPageSize());
        CompanyQueryDTO companyQueryDTO = new CompanyQueryDTO();
        List<SearchCondition> searchCondition = commonSearchRequest.getSearchCondition();
        List<String> idList = new ArrayList<>();
        searchCondition.forEach( x -> {
            String columnName = x.getColumnName();
            String searchValue = x.getSearchValue();
            // Matching is by substring, so any column name containing "code" fills the code list.
            // A later matching condition replaces the earlier list instead of adding to it.
            if(columnName.contains("code")){
                companyQueryDTO.setCodeList(SplitReqUtils.getMutilTextList(searchValue));

            }
            if(columnName.contains("value")){
                companyQueryDTO.setNameList(SplitReqUtils.getMutilTextList(searchValue));

            }
            // Id values are comma-split and accumulate across conditions, for example "5,9" adds
            // "5" and "9".
            if (StringUtils.equalsIgnoreCase(columnName,"id")) {
                idList.addAll(Arrays.asList(x.getSearchValue().split(",")));
            }

        });

        IPage<Company> infoPage  = null;
        // Without an id filter the plain page query runs; with one, queryPermissionPage restricts
        // the page to those ids.
        if(CollUtil.isEmpty(idList)) {
            infoPage = companyService.queryPage(page, companyQueryDTO);
        }else {
            infoPage = companyService.queryPermissionPage(page, companyQueryDTO, idList);

        }
        List<Company> pageRecords = infoPage.getRecords();

        List<JSONObject> resultJsonObjList = new ArrayList<>();
        // Each record is reduced to the id/code/value triple that the select response carries.
        pageRecords.forEach( x -> {
            JSONObject resultObj = new JSONObject();
            resultObj.put("id", x.getId());
            resultObj.put("code", x.getCompanyCode());
            resultObj.put("value", x.getCompanyName());
            resultJsonObjList.add(resultObj);
        });

        SelectMindDataResponse response = new SelectMindDataResponse();
        response.setRecords(resultJsonObjList);

        // Paging metadata is copied from the query result, with the long page count narrowed to
        // int.
        response.setPageIndex(infoPage.getCurrent());
        response.setPageSize(infoPage.getSize());
        response.setTotalPage((int) infoPage.getPages());
        response.setTotalNum(infoPage.getTotal());

        return response;
    }

    public SelectMindDataResponse queryPageV2(CommonSearchRequest commonSearchRequest) {

        Page<Company> page = new Page<>(commonSearchRequest.getPageIndex(), commonSearchRequest.getPageSize());
        List<SearchCondition> searchCondition = commonSearchRequest.getSearchCondition();
        // Conditions collapse into one map keyed by converted column name, so a repeated column
        // keeps only its last value.
        HashMap<String, String> map = Maps.newHashMap();
        searchCondition.forEach( x -> {
            String columnName = x.getColumnName();
            String searchValue = x.getSearchValue();
            if (StringUtils.equalsIgnoreCase(columnName, "id")) {
                // Id filters go under the fixed key "idString", keeping the raw comma-separated
                // text.
                map.put("idString", searchValue);
            }
            // 注册地址按密文查询
            else if (columnName.equals("registered_address")) {
                // Each comma-separated address is encrypted on its own and the results are
                // rejoined, for example "a,b" becomes "enc(a),enc(b)", so the values compare with
                // stored ciphertext.
                searchValue = Arrays.asList(searchValue.split(","))
                        .stream()
                        .map(one -> one = AesUtil.encryptMysql(one, propertyConfig.getEncryptKey()))
                        .collect(Collectors.joining(","));
                map.put(BeanConvertUtil.changeColumn(columnName), searchValue);
            } else if (columnName.equals("company_hash_phone") || columnName.equals("bank_hash_account")) {
                // Unlike the address, the whole value is hex-encoded as one string, matching the
                // single hash stored by saveCompany.
                map.put(BeanConvertUtil.changeColumn(columnName), StringUtil.bytesToHexString(searchValue.getBytes()));
            } else {
                map.put(BeanConvertUtil.changeColumn(columnName), searchValue);
            }
        });

        // The V3 repository query interprets the assembled map.
        IPage<Company> infoPage = companyService.queryPermissionPageV3(page, map);
        List<Company> pageRecords = infoPage.getRecords();

        List<JSONObject> resultJsonObjList = new ArrayList<>();
        pageRecords.forEach( x -> {
            JSONObject resultObj = new JSONObject();
            resultObj.put("id", x.getId());
            resultObj.put("code", x.getCompanyCode());
            resultObj.put("value", x.getCompanyName());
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

    /**
     * 根据前端页面路由参数查询列表
     *
     * @param queryDataRequest
     * @return
     */
    public ApiResponse<PageResponse<JSONObject>> queryPage(QueryDynamicFormDataRequest queryDataRequest) {
        // The search conditions are rewritten in place on the request's own object, so the grid
        // query that follows sees the rewritten values.
        CommonSearchRequest commonSearchRequest = queryDataRequest.getJsonData();
        buildSearchCondition(commonSearchRequest);
        return baseDynamicTableApiImpl.queryGridDynamicFormData(queryDataRequest);
    }

    /**
     * Rewrites each condition in place into the stored form of its column.
     */
    public void buildSearchCondition(CommonSearchRequest commonSearchRequest) {

        // Each branch tests the column name read at the start of the pass, so a condition renamed
        // to "id" by the brand branch is still judged by its original name.
        commonSearchRequest.getSearchCondition().forEach(x -> {
            String columnName = x.getColumnName();
            if (columnName.equals("company_hash_phone") || columnName.equals("bank_hash_account")) {
                // Hashed columns are stored as hex of the raw value, so the search value is
                // converted the same way before an exact match.
                x.setSearchValue(StringUtil.bytesToHexString(x.getSearchValue().getBytes()));
            }

            // 注册地址按密文查询
            if (columnName.equals("registered_address")) {
                // Unlike queryPageV2, the whole value is encrypted as one string without splitting
                // on commas.
                x.setSearchValue(AesUtil.encryptMysql(x.getSearchValue(), propertyConfig.getEncryptKey()));
            }

            if (columnName.equals("company_settlement_type") && !x.getSearchValue().contains(",")) {
                x.setSearchType(SearchType.LIKE);
            }

            if (columnName.equals("ps_brand_id")) {
                // A brand filter becomes a company id filter when a company is found for the
                // brand. Otherwise the condition is left as sent.
                String id = companyBrandBiz.queryCompanyIdByPsBrandId(x.getSearchValue());
                if (StrUtil.isNotBlank(id)) {
                    x.setColumnName("id");
                    x.setSearchValue(id);
                }
            }

            // Settlement types are resolved to company ids through the repository, and the
            // condition becomes an AND on id. For example, "1,3" matching ids 10 and 11 becomes id
            // IN "10,11".
            if (columnName.equals("company_settlement_type")) {
                List<String> settlementType = Arrays.asList(x.getSearchValue().split(","));
                List<Long> ids = companyService.queryIdListBySettlementType(settlementType);
                if (CollUtil.isNotEmpty(ids)) {
                    x.setSearchType(SearchType.IN);
                    x.setPreConditionRelation(ConditionRelation.AND);
                    x.setColumnName("id");
                    x.setSearchValue(ids.stream().map(String::valueOf).collect(Collectors.joining(",")));
                } else {
                    // With no matching ids the condition becomes id EQUALS "-1", which returns no
                    // rows unless a company has id -1, instead of dropping the filter.
                    x.setSearchType(SearchType.EQUALS);
                    x.setPreConditionRelation(ConditionRelation.AND);
                    x.setColumnName("id");
                    x.setSearchValue("-1");
                }
            }
        });

    }


    /**
     * 功能描述: 公司主档删除
     *
     * @param dto
     * @return
     */
    public void deleteCompanyList(CompanyStatusDTO dto) {
        //id集合不能为空
        Assert.isTrue(CollectionUtil.isNotEmpty(dto.getIds()), "公司id不能为空！");

        //用来保存所有的公司主档
        List<Company> companies = new ArrayList<>();

        //遍历取值
        dto.getIds().forEach((id) -> {
            // Each id is loaded and checked one at a time, so the first missing or non-NOT_ENABLED
            // company stops the call.
            Company company = companyService.getCompanyById(id, null);

            //公司必须存在
            Assert.notNull(company, "该公司不存在！");

            //只有状态为”未启用“时才可以删除
            Assert.isTrue(company.getStatus().equals(StatusEnums.NOT_ENABLED.getCode().toString()), "公司状态为“未启用”时，才可以删除！");

            // Deletion is soft: the loaded row keeps its data and only gets update audit values
            // and the isDelete flag.
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(company);

            //修改该公司主档的是否删除状态字段
            company.setIsDelete(IsDeleteEnum.YES.getCode());

            // Rows are collected and written in one batch after the loop, so an assertion failure
            // writes nothing. Cache entries for ids checked before the failure have already been
            // deleted.
            companies.add(company);

            //清除redis缓存
            RedisConfig.deleteHashKey(BllRedisKeyResources.getCompanyMapKey(), company.getId().toString());

        });

        companyService.updateBatchById(companies);
    }

    /**
     * 功能描述: 公司查询
     *
     * @param [dto]
     * @return
     */
    @DataPermissionAnon(dataPermissionCode = "mdm_company")
    public List<CompanyVO> queryCompanyList(CompanyStatusDTO dto) {
        // Carries the same mdm_company data-permission annotation as pageSelect.
        List<Company> companies = companyService.queryCompanyList(dto);

        return BeanConvertUtil.convertList(companies, CompanyVO.class);
    }


    /**
     * 功能描述: 删除字表数据
     *
     * @param dto
     * @return
     */
    public void deleteChildTableList(CompanyStatusDTO dto) {
        // deleteType must be non-null, since equals is called on it.
        Assert.notEmpty(dto.getIds(), "id不能为空！");

        // Type ONE removes receive accounts and TWO removes payment accounts; any other value
        // falls through to brand deletion.
        if (dto.getDeleteType().equals(ChildTableEnum.ONE.getCode())) {
            //删除公司收款账户
            companyAccountBiz.deleteCompanyReceiveAccountList(dto.getIds(), dto.getMdmCompanyId());
        } else if (dto.getDeleteType().equals(ChildTableEnum.TWO.getCode())) {
            //删除公司付款账户
            companyAccountBiz.deleteCompanyPaymentAccountList(dto.getIds(), dto.getMdmCompanyId());
        } else {
            companyBrandBiz.delete(dto.getIds(), dto.getMdmCompanyId());
        }
    }

    /**
     * 功能描述：通过公司名称查询公司主档
     */
    public CompanyVO queryByCompanyName(CompanyDTO dto) {
        // When nothing is found, an empty CompanyVO is returned rather than null.
        Company company = companyService.queryByCompanyName(dto);

        CompanyVO companyVO = new CompanyVO();
        if (ObjectUtils.isNotEmpty(company)) {
            BeanUtils.copyProperties(company, companyVO);
        }
        return companyVO;
    }

    /**
     * 查询公司名称列表，无数据时返回null
     */
    public List<CompanyVO> queryCompanyListNames(CompanyQueryDTO dto) {
        // Unlike queryCompanyPsBrand, which returns an empty list, this returns null when no rows
        // match, so callers must check for null.
        List<Company> companyList = companyService.queryCompanyListNames(dto);

        if (CollUtil.isNotEmpty(companyList)) {
            return BeanConvertUtil.convertList(companyList, CompanyVO.class);
        }
        return null;
    }

    /**
     * 查询公司对应品牌
     *
     * @param dto
     * @return
     */
    public List<CompanyVO> queryCompanyPsBrand(CompanyQueryDTO dto) {
        // The repository already returns view objects here, so no conversion is needed.
        List<CompanyVO> companyList = companyService.queryCompanyPsBrand(dto);

        if (CollUtil.isNotEmpty(companyList)) {
            return companyList;
        }
        return Lists.newArrayList();
    }

    @DataPermissionAnon(dataPermissionCode = "mdm_company")
    public PageResponse<CompanyVO> pageSelect(CompanyDTO dto) {
        // The name filter is a LIKE applied only when a name is given; soft-deleted rows are
        // always excluded through DELETE_NO.
        Page<Company> page = companyService.page(
                new Page<>(dto.getPageNum(), dto.getPageSize()),
                new LambdaQueryWrapper<Company>()
                        .like(StringUtils.isNotBlank(dto.getCompanyName()), Company::getCompanyName, dto.getCompanyName())
                        .eq(BaseDo::getIsDelete, CommonConstants.DELETE_NO));

        // The PageResponse takes records, total, page count (narrowed to int), page size and
        // current page, in that order.
        return new PageResponse<>(BeanConvertUtil.convertList(page.getRecords(), CompanyVO.class), page.getTotal(), (int) page.getPages(), page.getSize(), page.getCurrent());
    }
}
