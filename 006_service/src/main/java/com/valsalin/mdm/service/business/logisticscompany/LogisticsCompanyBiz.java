/*
 * Serves the logistics-company master data: paged and filtered lookups that turn LogisticsCompany
 * rows into LogisticsCompanyVO, and lookups that swap in a platform's or shop's own name and code
 * for a company. The edit flow saves a company together with its platform and shop mapping rows in
 * one transaction. Saving and the batch status changes validate first, write through the
 * repository services, then record InnerLog entries and evict Redis keys built by
 * BllRedisKeyResources. Status follows StatusEnums codes: new companies start not enabled,
 * enabling accepts not-enabled or stopped rows, disabling accepts only enabled rows, and only
 * not-enabled rows may be voided.
 */
package com.valsalin.mdm.service.business.logisticscompany;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.dynamicform.dao.repository.SynTableRedisRepository;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.biz.BusinessLogBiz;
import com.valsalin.framework.bizlog.dto.BusinessLogDto;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.bizlog.vo.BusinessLogVO;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyPlatformVO;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyVO;
import com.valsalin.mdm.common.BllRedisKeyResources;
import com.valsalin.mdm.dao.redis.RedisConfig;
import com.valsalin.mdm.dao.repository.LogisticsCompanyService;
import com.valsalin.mdm.dao.repository.LogisticsPlatformService;
import com.valsalin.mdm.dao.repository.MdmLogisticsCompanyTypeService;
import com.valsalin.mdm.dao.repository.MdmLogisticsPlatformShopService;
import com.valsalin.mdm.dao.repository.MdmOperateLogService;
import com.valsalin.mdm.dao.repository.MdmPlatformService;
import com.valsalin.mdm.model.dto.MdmCommonSearchRequest;
import com.valsalin.mdm.model.dto.logistics.LogisticsCompanySaveDTO;
import com.valsalin.mdm.model.dto.logistics.LogisticsPlatformSaveDTO;
import com.valsalin.mdm.model.dto.logistics.MdmLogisticsPlatformShopSaveDTO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsCompanyDTO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsCompanyLogDTO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsCompanyQueryDTO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsQueryDTO;
import com.valsalin.mdm.model.entity.LogisticsCompany;
import com.valsalin.mdm.model.entity.LogisticsPlatform;
import com.valsalin.mdm.model.entity.MdmLogisticsCompanyType;
import com.valsalin.mdm.model.entity.MdmLogisticsPlatformShop;
import com.valsalin.mdm.model.entity.MdmPlatform;
import com.valsalin.mdm.model.entity.OperateLog;
import com.valsalin.mdm.service.business.LogBiz;
import com.valsalin.mdm.service.enums.StatusEnum;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.st.EnableStatusEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

/**
 * 物流公司档案
 */
@Service
@RequiredArgsConstructor
public class LogisticsCompanyBiz {

    private static final Logger log = LoggerFactory.getLogger(LogisticsCompanyBiz.class);
    @NonNull
    private LogisticsCompanyService logisticsCompanyService;
    @NonNull
    private LogisticsPlatformService logisticsPlatformService;
    @NonNull
    private BaseDaoInitialService baseDaoInitialService;
    @NonNull
    private IdSequenceGenerator idSequenceGenerator;
    /**
     * Reads OperateLog rows; it is used only by queryOperateLog for the paged operation history.
     */
    @NonNull
    private MdmOperateLogService mdmBusinessLogService;
    /**
     * Used only by queryBusinessLog, which hands the request straight to it.
     */
    private final BusinessLogBiz businessLogBiz;
    @NonNull
    private MdmPlatformService mdmPlatformService;
    @NonNull
    private MdmLogisticsPlatformShopService mdmLogisticsPlatformShopService;
    /**
     * Supplies the MDM_PLATFORM_OTHER system config value, used as the default platform code when
     * a pid/level query names no platform.
     */
    @NonNull
    private SynTableRedisRepository synTableRedisRepository;

    /**
     * Records the copy-insert entry for each newly created company in saveCompany.
     */
    @Autowired
    private LogBiz logBiz;
    /**
     * Resolves a company's type row, both to fill type code and name on returned VOs and to derive
     * wmsOfficialCode when saving.
     */
    @Autowired
    private MdmLogisticsCompanyTypeService logisticsCompanyTypeService;

    /**
     * Runs the count query first and the row query second, building PageResponse from the
     * request's page index and size rather than from MyBatis-Plus pagination.
     */
    public ApiResponse<PageResponse<LogisticsCompanyVO>> queryPage(MdmCommonSearchRequest requestData) {
        Page<LogisticsCompanyVO> page = new Page<>(requestData.getPageIndex(), requestData.getPageSize());
        long totalCount = logisticsCompanyService.queryPageCount(requestData);
        // With no matching rows the row query is skipped and an empty page with zero total and
        // zero pages is returned.
        if (totalCount == 0) {
            PageResponse<LogisticsCompanyVO> pageResponse = new PageResponse<>(new ArrayList<>(), 0L, 0, page.getSize(), page.getCurrent());
            return ApiResponse.success(pageResponse);
        }
        List<LogisticsCompanyVO> resultList = logisticsCompanyService.queryPage(requestData);
        if (CollUtil.isEmpty(resultList)) {
            // A nonzero count with no rows on the requested page still reports totalCount and its
            // page count.
            page.setTotal(totalCount);
            PageResponse<LogisticsCompanyVO> pageResponse = new PageResponse<>(resultList, page.getTotal(), (int) page.getPages(), page.getSize(), page.getCurrent());
            return ApiResponse.success(pageResponse);
        }
        // Ceiling division of total by page size. Example: 23 rows at size 10 gives 23 % 10 = 3,
        // so 23 / 10 + 1 = 3 pages; 20 rows gives exactly 2.
        long pageCount = (totalCount % requestData.getPageSize()) == 0 ? (totalCount / requestData.getPageSize()) : ((totalCount / requestData.getPageSize()) + 1);
        PageResponse pageResponse = new PageResponse<>(resultList, totalCount, (int) pageCount, page.getSize(), page.getCurrent());
        return ApiResponse.success(pageResponse);
    };

    /**
     * Exposes the count half of queryPage on its own, for callers that page themselves.
     */
    public long queryPageCount(MdmCommonSearchRequest requestData){
        return logisticsCompanyService.queryPageCount(requestData);
    }

    /**
     * Exposes the row half of queryPage on its own, with the same request filters.
     */
    public List<LogisticsCompanyVO> resultList(MdmCommonSearchRequest requestData){
        return logisticsCompanyService.queryPage(requestData);
    };

    /**
     * 获取系统物流公司信息(以父节点和级次来获取)
     * @param dto
     * @return
     */
    public LogisticsCompanyVO queryLogisticsCompanyByPidAndLev(LogisticsQueryDTO dto) {
        // Writes the default into the caller's dto, so the caller sees the filled-in platform code
        // after the call returns.
        if (Objects.isNull(dto.getMdmPlatformId()) && StrUtil.isEmpty(dto.getMdmPlatformCode())) {
            dto.setMdmPlatformCode(synTableRedisRepository.getSystemConfigValue("MDM_PLATFORM_OTHER"));
        }
        List<LogisticsCompany> logisticsCompanies = logisticsCompanyService.queryLogisticsCompanyByPidAndLev(dto);
        LogisticsCompanyVO resultVo = new LogisticsCompanyVO();
        // Only the first matching row is used; with no match an empty VO is returned rather than
        // null.
        if (CollUtil.isNotEmpty(logisticsCompanies)) {
            LogisticsCompany logisticsCompany = logisticsCompanies.get(0);
            BeanConvertUtil.copyProperties(logisticsCompany, resultVo);
            // Type fields are overwritten from the type row only when that row exists; otherwise
            // the values copied from the company stay.
            if (Objects.nonNull(logisticsCompany.getLogisticsCompanyTypeId())) {
                Optional.ofNullable(logisticsCompanyTypeService.getById(logisticsCompany.getLogisticsCompanyTypeId())).ifPresent(type -> {
                    resultVo.setLogisticsCompanyTypeCode(type.getLogisticsCompanyTypeCode());
                    resultVo.setLogisticsCompanyTypeName(type.getLogisticsCompanyTypeName());
                    resultVo.setLogisticsCompanyTypeId(type.getId());
                });
            }
        }
        return resultVo;
    }

    /**
     * Plain delegate; the platform join and filtering live in the repository query.
     */
    public List<LogisticsCompanyPlatformVO> queryLogisticsCompanyPlatform(LogisticsQueryDTO dto) {
        return logisticsCompanyService.queryLogisticsCompanyByPid(dto);
    }

    /**
     * 根据入参的物流公司名称模糊条件返回物流公司列表信息
     * @param dto
     * @return
     */
    public List<LogisticsCompanyVO> queryLogisticsCompanyList(LogisticsCompanyDTO dto) {
        // Only the name from the DTO reaches the query; other DTO fields are ignored.
        List<LogisticsCompany> logisticsCompanies =
            logisticsCompanyService.queryLogisticsCompanyList(dto.getLogisticsCompanyName());
        return BeanConvertUtil.convertList(logisticsCompanies, LogisticsCompanyVO.class);
    }

    /**
     * 获取物流公司信息，指定平台时替换为平台物流信息
     *
     * @param logisticsCompanyQueryDTO
     * @return
     */
    public LogisticsCompanyVO queryLogisticsCompanyInfo(LogisticsCompanyQueryDTO logisticsCompanyQueryDTO) {
        // Returns null for an unknown id, unlike the detail lookups below, which return an empty
        // VO.
        LogisticsCompany logisticsCompany = logisticsCompanyService.getById(logisticsCompanyQueryDTO.getCompanyId());
        if (null == logisticsCompany) {
            return null;
        }
        // Assert.isTrue throws IllegalArgumentException carrying the company code when the status
        // is not the enable value, so disabled companies never reach the platform substitution.
        Assert.isTrue(ObjectUtil.equals(EnableStatusEnum.EnableStatus.ENABLE.getValue(), logisticsCompany.getStatus()),
                CharSequenceUtil.format("物流公司编码:[{}]当前非启用状态，请确认", logisticsCompany.getLogisticsCode()));
        // The platform code is optional; when given, the platform must exist and a shop or
        // platform mapping must be found, or the call fails.
        if (ObjectUtils.isNotEmpty(logisticsCompanyQueryDTO.getPlatformCode())) {
            MdmPlatform mdmPlatform = mdmPlatformService.getByCode(logisticsCompanyQueryDTO.getPlatformCode());
            Assert.notNull(mdmPlatform, CharSequenceUtil.format("平台编码:[{}]未维护平台信息！", logisticsCompanyQueryDTO.getPlatformCode()));
            Long mdmShopId = logisticsCompanyQueryDTO.getMdmShopId();
            this.replaceLogisticsPlatformInfoMustExist(mdmPlatform, logisticsCompany, mdmShopId);
        }
        // The substitution mutated the loaded entity, so copying afterwards carries the platform
        // or shop name and code into the VO.
        LogisticsCompanyVO logisticsCompanyVO = new LogisticsCompanyVO();
        BeanUtil.copyProperties(logisticsCompany,logisticsCompanyVO);
        return logisticsCompanyVO;
    }
    /**
     * 返回物流公司信息，若当前平台存在，替换物流信息
     * @param mdmPlatform 平台
     * @param logisticsCompany 平台对应物流公司信息
     */
    private void replaceLogisticsPlatformInfoMustExist(MdmPlatform mdmPlatform, LogisticsCompany logisticsCompany, Long mdmShopId) {
        // Shop-level mapping takes priority: when a shop row is found for the platform, company
        // and shop id, its name and code replace the company's. Otherwise the platform mapping is
        // used only when its status equals StatusEnums.ENABLED.
        if (null != mdmPlatform) {
            //追加店铺物流
            MdmLogisticsPlatformShop mdmLogisticsPlatformShop = mdmLogisticsPlatformShopService.queryByCompanyIdAndShopIdAndPlatformCode(mdmPlatform.getId(), logisticsCompany.getId(), mdmShopId);
            if (mdmLogisticsPlatformShop != null) {
                logisticsCompany.setLogisticsCompanyName(mdmLogisticsPlatformShop.getName());
                logisticsCompany.setLogisticsCode(mdmLogisticsPlatformShop.getCode());
            } else {
                LogisticsPlatform logisticsPlatform = logisticsPlatformService.getByPlatformIdAndCompanyId(mdmPlatform.getId(), logisticsCompany.getId());
                if (null != logisticsPlatform && StatusEnums.ENABLED.getCode().equals(logisticsPlatform.getStatus())) {
                    logisticsCompany.setLogisticsCompanyName(logisticsPlatform.getName());
                    logisticsCompany.setLogisticsCode(logisticsPlatform.getCode());
                } else {
                    // Assert.isTrue(false) always throws IllegalArgumentException naming the
                    // platform, so a missing or non-enabled platform mapping aborts the lookup.
                    Assert.isTrue(false, CharSequenceUtil.format("平台:[{}]未查询到物流信息，请确认是否维护！", mdmPlatform.getName()));
                }
            }
        }
    }


    /**
     * 返回物流公司信息，若当前平台存在，替换物流信息
     * @param mdmPlatform 平台
     * @param logisticsCompany 平台对应物流公司信息
     */
    private void replaceLogisticsPlatformInfo(MdmPlatform mdmPlatform, LogisticsCompany logisticsCompany) {
        // Lenient variant with no shop level: with no platform, or no enabled mapping, the company
        // keeps its own name and code and nothing is thrown.
        if (null != mdmPlatform) {
            LogisticsPlatform logisticsPlatform = logisticsPlatformService.getByPlatformIdAndCompanyId(mdmPlatform.getId(), logisticsCompany.getId());
            if (null != logisticsPlatform && StatusEnums.ENABLED.getCode().equals(logisticsPlatform.getStatus())) {
                logisticsCompany.setLogisticsCompanyName(logisticsPlatform.getName());
                logisticsCompany.setLogisticsCode(logisticsPlatform.getCode());
            }
        }
    }

    /**
     * 获取物流公司信息列表
     * @param platformCode  平台外部编码
     * @return
     */
    public List<LogisticsCompanyVO> queryLogisticsCompanyListByPlatformCode(String platformCode) {
        //查出平台信息
        MdmPlatform mdmPlatform = mdmPlatformService.getByCode(platformCode);

        //默认获取内部物流编码，若平台中有当平台物流定义，返回平台物流
        List<LogisticsCompany> logisticsCompanies = logisticsCompanyService.findAllCompany();
        // When getByCode yields null every company keeps its own values; otherwise each company
        // costs one mapping query.
        logisticsCompanies.forEach(item-> this.replaceLogisticsPlatformInfo(mdmPlatform, item));

        // Conversion happens after the substitutions so the VOs carry the platform-specific names
        // and codes.
        List<LogisticsCompanyVO> companyVOList = BeanConvertUtil.convertList(logisticsCompanies, LogisticsCompanyVO.class);

        return companyVOList;
    }

    /**
     * 获取物流公司档案详情
     *
     * @param logisticsCompanyQueryDTO
     * @return
     */
    public LogisticsCompanyVO queryLogisticsCompanyDetail(LogisticsCompanyDTO logisticsCompanyQueryDTO) {
        // Missing id gives an empty VO; type fields are filled the same way as in
        // queryLogisticsCompanyByPidAndLev.
        LogisticsCompany logisticsCompany = logisticsCompanyService.queryLogisticsCompanyDetail(logisticsCompanyQueryDTO.getId());
        LogisticsCompanyVO logisticsCompanyVO = new LogisticsCompanyVO();
        if (logisticsCompany != null) {
            BeanConvertUtil.copyProperties(logisticsCompany, logisticsCompanyVO);
            if (Objects.nonNull(logisticsCompany.getLogisticsCompanyTypeId())) {
                Optional.ofNullable(logisticsCompanyTypeService.getById(logisticsCompany.getLogisticsCompanyTypeId())).ifPresent(type -> {
                    logisticsCompanyVO.setLogisticsCompanyTypeCode(type.getLogisticsCompanyTypeCode());
                    logisticsCompanyVO.setLogisticsCompanyTypeName(type.getLogisticsCompanyTypeName());
                    logisticsCompanyVO.setLogisticsCompanyTypeId(type.getId());
                });
            }
        }
        return logisticsCompanyVO;
    }

    /**
     * 根据wms物流编码查询对应的物流公司编码（erp物流公司编码）
     * @param dto
     * @return
     */
    public LogisticsCompanyVO queryLogisticsCompanyDetailByThirdCode(LogisticsCompanyDTO dto) {
        // Rejects a null third code up front with IllegalArgumentException; an empty string still
        // passes this check.
        Assert.notNull(dto.getThirdCode(), "第三方编码不能为空！");
        LogisticsCompany logisticsCompany = logisticsCompanyService.queryLogisticsCompanyDetailByThirdCode(dto.getThirdCode());
        LogisticsCompanyVO logisticsCompanyVO = new LogisticsCompanyVO();
        if (logisticsCompany != null) {
            BeanConvertUtil.copyProperties(logisticsCompany, logisticsCompanyVO);
        }
        return logisticsCompanyVO;
    }



    /**************************************************************编辑页面逻辑**************************************************************/

    /**
     * 保存/编辑
     */
    @LogAnnotation
    @Transactional(rollbackFor = Exception.class)
    public Long saveCompany(LogisticsCompanySaveDTO dto) {
        // Works on a fresh entity copied from the DTO, so fields absent from the DTO are null on
        // this object.
        LogisticsCompany logisticsCompany = new LogisticsCompany();
        BeanUtil.copyProperties(dto, logisticsCompany);
        // Runs before an id is generated, so for a new company the id exclusions in the uniqueness
        // queries are skipped and all existing rows count.
        this.checkCompany(logisticsCompany);
        // A present id means edit: only the update audit values are set, and status stays whatever
        // the DTO carried.
        if (ObjectUtils.isNotEmpty(logisticsCompany.getId())) {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(logisticsCompany);
        } else {
            // New companies get a generated id and always start as NOT_ENABLED, regardless of the
            // DTO's status.
            logisticsCompany.setId(idSequenceGenerator.generateId(LogisticsCompany.class));
            logisticsCompany.setStatus(StatusEnums.NOT_ENABLED.getCode());
            baseDaoInitialService.initialInsertBaseDaoSystemValue(logisticsCompany);
            // The DTO's isCopy flag is passed along with the new id so the copy can be recorded
            // against the company table.
            logBiz.copyInsert("mdm_logistics_company", logisticsCompany.getId(),dto.getIsCopy());
        }

        // When the type row resolves, its code overwrites wmsOfficialCode; otherwise the value
        // copied from the DTO is kept.
        Long logisticsCompanyTypeId = logisticsCompany.getLogisticsCompanyTypeId();
        if (logisticsCompanyTypeId != null) {
            final MdmLogisticsCompanyType mdmLogisticsCompanyType = logisticsCompanyTypeService.getById(logisticsCompanyTypeId);
            if (mdmLogisticsCompanyType != null) {
                logisticsCompany.setWmsOfficialCode(mdmLogisticsCompanyType.getLogisticsCompanyTypeCode());
            }
        }

        // Must follow id assignment, because each child row is stamped with the company id,
        // including one just generated.
        List<LogisticsPlatform> logisticsPlatformList = transferLogisticsPlatform(logisticsCompany.getId(), dto.getLogisticsPlatformList());
        List<MdmLogisticsPlatformShop> mdmLogisticsPlatformShopList = transferLogisticsPlatformShop(logisticsCompany.getId(), dto.getLogisticsPlatformShopList());
        // Built before anything is saved, so the stored statuses read on the next lines are the
        // values before this edit. Collectors.toMap throws IllegalStateException if two platform
        // rows share an id. A null DTO list counts as empty.
        Map<Long, Integer> logisticsPlatformUpdateStatusMap = Optional.ofNullable(dto.getLogisticsPlatformList()).orElse(new ArrayList<>()).stream().filter(it -> Objects.nonNull(it.getId())).collect(Collectors.toMap(LogisticsPlatformSaveDTO::getId, LogisticsPlatformSaveDTO::getStatus));
        Map<Long, Integer> logisticsPlatformShopUpdateStatusMap = Optional.ofNullable(dto.getLogisticsPlatformShopList()).orElse(new ArrayList<>()).stream().filter(it -> Objects.nonNull(it.getId())).collect(Collectors.toMap(MdmLogisticsPlatformShopSaveDTO::getId, MdmLogisticsPlatformShopSaveDTO::getStatus));
        // Stored statuses for the DTO ids; an id missing from these maps had no stored row before
        // the save.
        Map<Long, Integer> logisticsPlatformExitMap = logisticsPlatformService.getLogisticsPlatformExitMap(logisticsPlatformUpdateStatusMap.keySet());
        Map<Long, Integer> logisticsPlatformShopExitMap = mdmLogisticsPlatformShopService.getLogisticsPlatformShopExitMap(logisticsPlatformShopUpdateStatusMap.keySet());
        // Drops entries whose status did not change, leaving only real changes to log. Example:
        // DTO status 1 against stored 0 stays; 1 against 1 is removed.
        logisticsPlatformUpdateStatusMap.entrySet().removeIf(next -> next.getValue().equals(logisticsPlatformExitMap.get(next.getKey())));
        logisticsPlatformShopUpdateStatusMap.entrySet().removeIf(next -> next.getValue().equals(logisticsPlatformShopExitMap.get(next.getKey())));
        // Company, platform rows and shop rows are written in that order inside the transaction;
        // rollbackFor Exception undoes all of them if any later step throws.
        boolean logisticsCompanySuccess = logisticsCompanyService.saveOrUpdate(logisticsCompany);
        boolean logisticsPlatformSuccess = logisticsPlatformService.saveOrUpdateBatch(logisticsPlatformList);
        boolean logisticsPlatformShopSuccess = mdmLogisticsPlatformShopService.saveOrUpdateBatch(mdmLogisticsPlatformShopList);
        // The Boolean.TRUE.equals check autoboxes the primitive result; a log entry is added only
        // when the save reported success.
        if (Boolean.TRUE.equals(logisticsCompanySuccess)) {
            InnerLog.addLog(logisticsCompany.getId(), "物流公司档案保存", "mdm_logistics_company", "", "保存");
        }
        if (Boolean.TRUE.equals(logisticsPlatformSuccess)) {
            // Rows whose id was not in the stored-status map are treated as new; each gets its own
            // save entry, all recorded against the company id.
            List<Long> logisticsPlatformNewIds = logisticsPlatformList.stream().map(BaseDo::getId).filter(it-> !logisticsPlatformExitMap.containsKey(it)).collect(Collectors.toList());
            logisticsPlatformNewIds.forEach(it -> InnerLog.addLog(logisticsCompany.getId(), "平台物流保存", "mdm_logistics_company", "", "保存"));
            // Each changed status is logged as old description to new description, resolved
            // through StatusEnum from the stored and requested codes.
            logisticsPlatformUpdateStatusMap.forEach((key, value) -> InnerLog.addLog(logisticsCompany.getId(), "平台物流修改状态", "mdm_logistics_company", StatusEnum.getByCode(logisticsPlatformExitMap.get(key)).getDesc(), StatusEnum.getByCode(value).getDesc()));
        }
        if (Boolean.TRUE.equals(logisticsPlatformShopSuccess)) {
            // Same new-row and status-change logging as for platform rows, using the shop maps
            // built above.
            List<Long> logisticsPlatformShopNewIds = mdmLogisticsPlatformShopList.stream().map(BaseDo::getId).filter(it-> !logisticsPlatformShopExitMap.containsKey(it)).collect(Collectors.toList());
            logisticsPlatformShopNewIds.forEach(it -> InnerLog.addLog(logisticsCompany.getId(), "店铺物流保存", "mdm_logistics_company", "", "保存"));
            logisticsPlatformShopUpdateStatusMap.forEach((key, value) -> InnerLog.addLog(logisticsCompany.getId(), "平台物流修改状态", "mdm_logistics_company", StatusEnum.getByCode(logisticsPlatformShopExitMap.get(key)).getDesc(), StatusEnum.getByCode(value).getDesc()));
        }

        //编辑时清除缓存
        if (ObjectUtils.isNotEmpty(dto.getId())) {
            // Keys are built from the saved entity and from the rows in this request only.
            // Eviction errors are logged inside redisDelete and not rethrown, so they never roll
            // back the save.
            this.redisDelete(logisticsCompany, logisticsPlatformList, mdmLogisticsPlatformShopList);
        }
        // Returns the given id on edit or the generated id on create.
        return logisticsCompany.getId();
    }

    private List<LogisticsPlatform> transferLogisticsPlatform(Long logisticsCompanyId, List<LogisticsPlatformSaveDTO> logisticsPlatformList) {
        // A null or empty list yields an empty list and skips the duplicate check;
        // saveOrUpdateBatch then receives nothing.
        if (CollectionUtils.isEmpty(logisticsPlatformList)) {
            return new ArrayList<>();
        }
        // Rejects a request where two rows name the same platform before any row is converted.
        this.checkLogisticsPlatform(logisticsPlatformList);

        List<LogisticsPlatform> list = new ArrayList<>();
        logisticsPlatformList.stream().forEach(logisticsPlatformDTO -> {
            LogisticsPlatform logisticsPlatform = new LogisticsPlatform();
            BeanUtil.copyProperties(logisticsPlatformDTO, logisticsPlatform);
            logisticsPlatform.setLogisticsCompanyId(logisticsCompanyId);
            // Same insert or update rule as the company: an existing id gets update audit values,
            // a missing one gets a generated id and insert audit values.
            if (ObjectUtils.isNotEmpty(logisticsPlatform.getId())) {
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(logisticsPlatform);
            } else {
                logisticsPlatform.setId(idSequenceGenerator.generateId(LogisticsPlatform.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(logisticsPlatform);
            }
            list.add(logisticsPlatform);
        });

        return list;
    }

    private List<MdmLogisticsPlatformShop> transferLogisticsPlatformShop(Long logisticsCompanyId, List<MdmLogisticsPlatformShopSaveDTO> dtoList) {
        // A null or empty list yields an empty list without running the duplicate check.
        if (CollectionUtils.isEmpty(dtoList)) {
            return new ArrayList<>();
        }
        // Rejects two rows for the same platform and shop pair before conversion.
        this.checkLogisticsPlatformShop(dtoList);

        List<MdmLogisticsPlatformShop> list = new ArrayList<>();

        dtoList.stream().forEach(logisticsPlatformDTO -> {
            MdmLogisticsPlatformShop logisticsPlatformShop = new MdmLogisticsPlatformShop();
            BeanUtil.copyProperties(logisticsPlatformDTO, logisticsPlatformShop);
            logisticsPlatformShop.setLogisticsCompanyId(logisticsCompanyId);
            // Existing ids keep their id and get update audit values; new rows get a generated id
            // and insert audit values.
            if (ObjectUtils.isNotEmpty(logisticsPlatformShop.getId())) {
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(logisticsPlatformShop);
            } else {
                logisticsPlatformShop.setId(idSequenceGenerator.generateId(MdmLogisticsPlatformShop.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(logisticsPlatformShop);
            }
            list.add(logisticsPlatformShop);
        });

        return list;
    }

    //平台物流信息验证
    private void checkLogisticsPlatform(List<LogisticsPlatformSaveDTO> logisticsPlatformList) {
        // Duplicates shrink the group count below the list size. Example: platform ids 1, 2, 1
        // give 2 groups for 3 rows, so the assert throws. Collectors.groupingBy throws
        // NullPointerException on a null platform id.
        Map<Long, List<LogisticsPlatformSaveDTO>> map = logisticsPlatformList.stream().collect(Collectors.groupingBy(LogisticsPlatformSaveDTO::getPlatformId));
        Assert.isTrue(logisticsPlatformList.size() == map.size(), "物流平台类型重复");
    }

    //平台店铺信息验证
    private void checkLogisticsPlatformShop(List<MdmLogisticsPlatformShopSaveDTO> dtoList) {
        // The key is the text platformId_mdmShopId, so null ids become the text null and still
        // group. Example: 7_100 and 7_101 differ, while two 7_100 rows collide.
        Map<String, List<MdmLogisticsPlatformShopSaveDTO>> map = dtoList.stream().collect(Collectors.groupingBy(o-> o.getPlatformId() + "_" + o.getMdmShopId()));
        Assert.isTrue(dtoList.size() == map.size(), "平台店铺重复");
    }

    /**
     * Three uniqueness checks, each failing with IllegalArgumentException naming the clashing
     * value. The name check skips rows whose isOfficialCode is 1. The code and third-code checks
     * count only rows with isDelete 0. Each check excludes the row being edited only when an id is
     * present, because the ne clause is added only when its condition is true.
     */
    private void checkCompany(LogisticsCompany data) {
        long count = logisticsCompanyService.count(new QueryWrapper<LogisticsCompany>()
                .lambda()
                .ne(ObjectUtils.isNotEmpty(data.getId()), BaseDo::getId, data.getId())
                .eq(LogisticsCompany::getLogisticsCompanyName, data.getLogisticsCompanyName())
                .ne(LogisticsCompany::getIsOfficialCode, 1)
        );
        Assert.isTrue(count == 0L, String.format("物流名称[%s]已存在，请确认", data.getLogisticsCompanyName()));

        count = logisticsCompanyService.count(Wrappers.<LogisticsCompany>lambdaQuery()
                .eq(LogisticsCompany::getLogisticsCode, data.getLogisticsCode())
                .eq(BaseDo::getIsDelete, 0)
                .ne(data.getId() != null, BaseDo::getId, data.getId())
        );
        Assert.isTrue(count == 0L, String.format("物流编码[%s]已存在，请确认", data.getLogisticsCode()));

        count = logisticsCompanyService.count(Wrappers.<LogisticsCompany>lambdaQuery()
                .eq(LogisticsCompany::getThirdCode, data.getThirdCode())
                .eq(BaseDo::getIsDelete, 0)
                .ne(data.getId() != null, BaseDo::getId, data.getId())
        );
        Assert.isTrue(count == 0L, String.format("WMS平台编码[%s]已存在，请确认", data.getThirdCode()));

    }

    @LogAnnotation
    public void batchEnable(List<Long> ids) {

        // Loads all requested rows in one query, then checks every id before any update, so one
        // missing or wrongly stated row stops the whole batch.
        List<LogisticsCompany> list = logisticsCompanyService.listByIds(ids);

        ids.stream().forEach(id -> {
            // Linear search per id over the loaded list; an id absent from the database gives null
            // and fails the next assert.
            LogisticsCompany logisticsCompany = list.stream().filter(shop -> shop.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(logisticsCompany != null, String.format("id为: %s, 对象不存在！", id));
            // Only not-enabled or stopped companies may be enabled; an already enabled one fails
            // the batch.
            Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(logisticsCompany.getStatus())|| StatusEnums.STOP_USING.getCode().equals(logisticsCompany.getStatus()), String.format("名称: %s, 当前非未启用/禁用状态，无法启用！",logisticsCompany.getLogisticsCompanyName()));
        });

        // One batch update for all ids; a log entry is written for every requested id when at
        // least one row changed.
        int result = logisticsCompanyService.updateStatusByBatch(ids, StatusEnums.ENABLED.getCode());

        if (result > 0) {
            ids.stream().forEach(id -> InnerLog.addLog(id, "物流公司档案启用", "mdm_logistics_company", "", "启用"));
        }
    }

    @LogAnnotation
    public void batchDisable(List<Long> ids) {

        // Platform and shop rows for all ids are fetched once, then filtered per company inside
        // the loop.
        List<LogisticsCompany> list = logisticsCompanyService.listByIds(ids);
        List<LogisticsPlatform> logisticsPlatforms = logisticsPlatformService.queryCompanyIds(ids);
        List<MdmLogisticsPlatformShop> logisticsPlatformShops = mdmLogisticsPlatformShopService.queryByCompanyIds(ids);
        ids.stream().forEach(id -> {
            LogisticsCompany logisticsCompany = list.stream().filter(shop -> shop.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(logisticsCompany != null, String.format("id为: %s, 对象不存在！", id));
            // Only enabled companies may be disabled.
            Assert.isTrue(StatusEnums.ENABLED.getCode().equals(logisticsCompany.getStatus()), String.format("名称: %s, 当前状非启用态，无法禁用！",logisticsCompany.getLogisticsCompanyName()));
            List<LogisticsPlatform> logisticsPlatformList = logisticsPlatforms.stream().filter(a -> a.getLogisticsCompanyId().equals(id)).collect(Collectors.toList());
            List<MdmLogisticsPlatformShop> mdmLogisticsPlatformShopList = logisticsPlatformShops.stream().filter(a -> a.getLogisticsCompanyId().equals(id)).collect(Collectors.toList());
            // Eviction for each id runs as soon as that id passes its checks, before later ids are
            // checked and before the status update.
            this.redisDelete(logisticsCompany, logisticsPlatformList, mdmLogisticsPlatformShopList);
        });

        // Disabling sets the stopped status, which batchEnable accepts again later.
        int result = logisticsCompanyService.updateStatusByBatch(ids, StatusEnums.STOP_USING.getCode());

        if (result > 0) {
            ids.stream().forEach(id -> InnerLog.addLog(id, "物流公司档案禁用", "mdm_logistics_company", "", "禁用"));
        }
    }

    @LogAnnotation
    public void batchLogicDelete(List<Long> ids) {

        // Same load-then-check pattern as batchEnable, all ids checked before the delete runs.
        List<LogisticsCompany> list = logisticsCompanyService.listByIds(ids);

        ids.stream().forEach(id -> {
            LogisticsCompany logisticsCompany = list.stream().filter(shop -> shop.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(logisticsCompany != null, String.format("id为: %s, 对象不存在！", id));
            // Only not-enabled companies can be voided; enabled or stopped ones fail the whole
            // batch.
            Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(logisticsCompany.getStatus()), String.format("物流公司名为:%s, 状态非未启用，无法作废！", logisticsCompany.getLogisticsCompanyName()));
        });

        // Logical delete in one batch; per-id log entries follow only when at least one row was
        // affected.
        int result = logisticsCompanyService.batchLogicDelete(ids);

        if (result > 0) {
            ids.stream().forEach(id -> InnerLog.addLog(id, "物流公司档案作废", "mdm_logistics_company", "", "作废"));
        }
    }

    /**
     * 业务日志,操作日志
     * @param dto 对象实体
     */
    public PageResponse<BusinessLogVO> queryBusinessLog(BusinessLogDto dto) {
        //获取操作表记录
        return businessLogBiz.queryBusinessLog(dto);
    }

    /**
     * Builds the company's operation history from its own log rows plus the log rows of its
     * platform mapping rows.
     */
    public PageResponse<OperateLog> queryOperateLog(LogisticsCompanyLogDTO jsonData){
        //查找影响平台物流表id
        List<Long> itemIds = logisticsPlatformService.findIdsByCompanyId(jsonData.getId());
        //组装分页信息
        Page<OperateLog> page = new Page<>();
        // Page size and number come straight from the DTO into a fresh MyBatis-Plus page.
        page.setSize(jsonData.getPageSize());
        page.setCurrent(jsonData.getPageNum());

        // Matches company-table rows with this id, OR platform-table rows whose data id is one of
        // the company's platform rows; the OR branch is added only when such ids exist. Newest
        // first by log id.
        page = mdmBusinessLogService.getBaseMapper().selectPage(page, Wrappers.<OperateLog>lambdaQuery()
                .and(item ->
                        item.eq(OperateLog::getOperateTableName, "mdm_logistics_company").eq(OperateLog::getOperateDataId, jsonData.getId())
                )
                .or(org.apache.commons.collections4.CollectionUtils.isNotEmpty(itemIds), item ->
                        item.eq(OperateLog::getOperateTableName, "mdm_logistics_platform").in(OperateLog::getOperateDataId, itemIds)
                )
                .orderByDesc(OperateLog::getId));
        // Rewrites platform log descriptions on the returned page only; stored rows are not
        // changed.
        page.getRecords().forEach(businessLog -> {
            //如果是修改平台子表信息记录,查询出平台名称
            if(StringUtils.equals(businessLog.getOperateTableName(),"mdm_logistics_platform")){
                // One lookup per platform log row on the page to find its platform.
                LogisticsPlatform logisticsPlatform = logisticsPlatformService.getById(businessLog.getOperateDataId());
                if(ObjectUtils.isNotEmpty(logisticsPlatform) && StringUtils.isNotBlank(businessLog.getOperateTypeDesc())){
                    MdmPlatform mdmPlatform = mdmPlatformService.getById(logisticsPlatform.getPlatformId());
                    // Replaces 主表 with 子表 and appends the platform name when the platform row
                    // still exists and the description is not blank.
                    String operateDesc = businessLog.getOperateTypeDesc().replace("主表","子表") + ", 平台名称: " + mdmPlatform.getName();
                    businessLog.setOperateTypeDesc(operateDesc);
                }else{
                    // Without a platform row or with a blank description only the replacement is
                    // applied; StringUtils.replace returns null for null input.
                    businessLog.setOperateTypeDesc(StringUtils.replace(businessLog.getOperateTypeDesc(), "主表", "子表"));
                }
            }
        });

        // Totals and page count come from the MyBatis-Plus selectPage result.
        return new PageResponse<>(page.getRecords(), page.getTotal(), (int) page.getPages(), page.getSize(), page.getCurrent());
    }

    /**
     * 根据物流公司名称查询物流公司信息
     * @param logisticsCompanyName
     * @return
     */
    public LogisticsCompany queryByName(LogisticsCompanyQueryDTO logisticsCompanyName){
        // Returns the entity itself rather than a VO; matching is done in the repository.
        return logisticsCompanyService.queryLogisticsCompany(logisticsCompanyName);
    }

    /**
     * 通过第三方代号获取物流公司档案中的erp物流公司代号
     * @param dto
     * @return
     */
    public LogisticsCompanyVO queryOfficeLogisticsCompanyDetailByThirdCode(LogisticsCompanyDTO dto) {
        // Same null check and empty-VO fallback as queryLogisticsCompanyDetailByThirdCode, but
        // through the office-code repository query.
        Assert.notNull(dto.getThirdCode(), "第三方编码不能为空！");
        LogisticsCompany logisticsCompany = logisticsCompanyService.queryOfficeLogisticsCompanyDetailByThirdCode(dto.getThirdCode());
        LogisticsCompanyVO logisticsCompanyVO = new LogisticsCompanyVO();
        if (logisticsCompany != null) {
            BeanConvertUtil.copyProperties(logisticsCompany, logisticsCompanyVO);
        }
        return logisticsCompanyVO;
    }


    /**
     * 物流公司列表查询
     * @param dto
     * @return
     */
    public List<LogisticsCompanyVO> queryLogisticsCompanyListAll(LogisticsCompanyDTO dto){
        // Filtering is done entirely in the repository query from the DTO.
        List<LogisticsCompany> logisticsCompanies = logisticsCompanyService.queryLogisticsCompanyListAll(dto);
        return BeanConvertUtil.convertList(logisticsCompanies, LogisticsCompanyVO.class);
    }

    /**
     * 删除所有物流信息redis缓存
     * @param logisticsCompany
     * @param logisticsPlatformList
     */
    public void redisDelete(LogisticsCompany logisticsCompany, List<LogisticsPlatform> logisticsPlatformList, List<MdmLogisticsPlatformShop> mdmLogisticsPlatformShopList) {
        // Evicts five company-level keys plus one key per platform row and one per shop row. One
        // try covers all, so the first failing deletion skips every remaining key and is only
        // logged.
        try {
            RedisConfig.deleteKey(BllRedisKeyResources.getLogisticsCompanyByCompanyName(logisticsCompany.getLogisticsCompanyName()));
            RedisConfig.deleteKey(BllRedisKeyResources.getLogisticsCompanyByThirdCode(logisticsCompany.getThirdCode()));
            RedisConfig.deleteKey(BllRedisKeyResources.getLogisticsCompanyByLogisticsId(logisticsCompany.getId().toString()));
            RedisConfig.deleteKey(BllRedisKeyResources.getOfficeLogisticsCompanyDetailByThirdCode(logisticsCompany.getThirdCode()));
            RedisConfig.deleteKey(BllRedisKeyResources.getOfficeLogisticsCompanyDetailByWmsOfficialCode(logisticsCompany.getWmsOfficialCode()));
            for (LogisticsPlatform logisticsPlatform : logisticsPlatformList) {
                RedisConfig.deleteKey(BllRedisKeyResources.getLogisticsCompanyByCompanyIdAndPlatformCode(logisticsCompany.getId().toString(), logisticsPlatform.getCode()));
            }
            for (MdmLogisticsPlatformShop logisticsPlatformShop : mdmLogisticsPlatformShopList) {
                RedisConfig.deleteKey(BllRedisKeyResources.getLogisticsCompanyByCompanyIdAndPlatformCodeShopId(logisticsCompany.getId().toString(), logisticsPlatformShop.getCode(), logisticsPlatformShop.getMdmShopId()));
            }
        } catch (Exception e) {
            // The entity is logged whole along with the error message; the exception is not
            // rethrown.
            log.error("删除[{}]失败, 错误描述[{}]", logisticsCompany, e.getMessage());
        }
    }

    /**
     * 获取物流公司信息(平台维护物流信息,返回平台对应物流)
     * @param logisticsCompanyQueryDTO
     * @return
     */
    public LogisticsCompanyVO queryLogisticsCompanyInfoByPlatformLogistics(LogisticsCompanyQueryDTO logisticsCompanyQueryDTO) {
        // The debug guard avoids building the parameter string when debug logging is off.
        if(log.isDebugEnabled()){
            log.debug("LogisticsCompanyBiz.queryLogisticsCompanyInfoByPlatformLogisticsCode.param：{}",logisticsCompanyQueryDTO);
        }
        // Both platform code and platform logistics code must be non-blank; the lookup itself
        // matches on the platform id, not the platform code.
        Assert.isTrue(CharSequenceUtil.isNotBlank(logisticsCompanyQueryDTO.getPlatformCode()),"平台编码不能为空");
        Assert.isTrue(CharSequenceUtil.isNotBlank(logisticsCompanyQueryDTO.getMdmLogisticsPlatformCode()),"平台物流编码不能为空");
        Long logisticsCompanyId;
        //优先取店铺物流
        MdmLogisticsPlatformShop mdmLogisticsPlatformShop = mdmLogisticsPlatformShopService
                .getOne(Wrappers.<MdmLogisticsPlatformShop>lambdaQuery()
                        .eq(MdmLogisticsPlatformShop::getCode,logisticsCompanyQueryDTO.getMdmLogisticsPlatformCode())
                        .eq(MdmLogisticsPlatformShop::getPlatformId,logisticsCompanyQueryDTO.getMdmPlatformId())
                        .eq(MdmLogisticsPlatformShop::getMdmShopId,logisticsCompanyQueryDTO.getMdmShopId())
                        .eq(MdmLogisticsPlatformShop::getIsDelete,Boolean.FALSE)
                        .eq(MdmLogisticsPlatformShop::getStatus, EnableStatusEnum.EnableStatus.ENABLE.getValue())
                        , Boolean.FALSE);
        // Without a matching shop row, falls back to an enabled, non-deleted platform mapping with
        // the same code and platform id.
        if(mdmLogisticsPlatformShop==null){
            //没有店铺物流 则取平台物流
            LogisticsPlatform logisticsPlatform = logisticsPlatformService.getOne(Wrappers.<LogisticsPlatform>lambdaQuery()
                    .eq(LogisticsPlatform::getCode,logisticsCompanyQueryDTO.getMdmLogisticsPlatformCode())
                    .eq(LogisticsPlatform::getPlatformId,logisticsCompanyQueryDTO.getMdmPlatformId())
                    .eq(LogisticsPlatform::getIsDelete,Boolean.FALSE)
                    .eq(LogisticsPlatform::getStatus, EnableStatusEnum.EnableStatus.ENABLE.getValue())
                    ,Boolean.FALSE);
            if(logisticsPlatform==null){
                log.info("LogisticsCompanyBiz.queryLogisticsCompanyInfoByPlatformLogisticsCode.error：logisticsPlatform is null");
                // No mapping at either level gives null, logged at info level rather than thrown.
                return null;
            }
            logisticsCompanyId = logisticsPlatform.getLogisticsCompanyId();
        }else{
            logisticsCompanyId = mdmLogisticsPlatformShop.getLogisticsCompanyId();
        }
        // The company is loaded without a status check, and its own name and code are returned
        // rather than the mapping's.
        LogisticsCompany logisticsCompany = logisticsCompanyService.getById(logisticsCompanyId);
        if(logisticsCompany==null){
            log.info("LogisticsCompanyBiz.queryLogisticsCompanyInfoByPlatformLogisticsCode.error：logisticsCompany is null");
            return null;
        }
        LogisticsCompanyVO logisticsCompanyVO = new LogisticsCompanyVO();
        BeanUtil.copyProperties(logisticsCompany,logisticsCompanyVO);
        return logisticsCompanyVO;
    }
    /**
     * erp物流公司编码 通过第三方代号
     * @param dto
     * @return
     */
    public LogisticsCompanyVO queryOfficeLogisticsCompanyDetailByWmsOfficialCode(LogisticsCompanyDTO dto) {
        // The thirdCode field is the value passed as the WMS official code to the query.
        Assert.notNull(dto.getThirdCode(), "第三方编码不能为空！");
        LogisticsCompany logisticsCompany = logisticsCompanyService.queryOfficeLogisticsCompanyDetailByWmsOfficialCode(dto.getThirdCode());
        LogisticsCompanyVO logisticsCompanyVO = new LogisticsCompanyVO();
        if (logisticsCompany != null) {
            BeanConvertUtil.copyProperties(logisticsCompany, logisticsCompanyVO);
        }
        return logisticsCompanyVO;
    }

    /**
     * 获取系统物流公司信息
     *
     * @param dto
     * @return
     */

    public LogisticsCompanyPlatformVO queryLogisticsCompanyPlatformById(LogisticsQueryDTO dto) {
        // Plain delegate; the platform lookup by id is done in the repository.
        return logisticsCompanyService.queryLogisticsCompanyPlatformById(dto);
    }
}
