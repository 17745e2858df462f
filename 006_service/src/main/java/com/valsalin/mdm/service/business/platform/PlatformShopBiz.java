/*
 * Manages platform shop master records through PlatformShopService: creating, editing, enabling,
 * disabling, logically deleting, syncing authorization data, and answering selector, permission
 * and paged queries. save and update copy the DTO into a fresh PlatformShop, check uniqueness and
 * the customer rule, then run the build* helpers. Those helpers validate the platform, department,
 * district, goods-owner and salesman references against other services and copy their names and
 * codes onto the shop, throwing on bad references. Writes to one shop are serialized with
 * non-waiting or short-waiting Redis reentrant locks keyed by shop code or id. update,
 * batchEnable, batchDisable and batchUpdate evict the shop's cached lookup keys through
 * redisDelete. After an insert, the shop gets store strategies through the st adapter and a B2C
 * customer through the cus adapter.
 */
package com.valsalin.mdm.service.business.platform;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.google.common.collect.Maps;
import com.valsalin.cus.model.dto.customer.CustomerDTO;
import com.valsalin.cus.model.dto.customer.SaveRetailStoreCustomerDTO;
import com.valsalin.cus.model.dto.enums.CustomerCategoryEnum;
import com.valsalin.dynamicform.dao.repository.SynTableRedisRepository;
import com.valsalin.dynamicform.model.request.SelectorQueryDynamicFormDataRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.business.service.BizOperatorService;
import com.valsalin.framework.data.dao.repository.DataRedisRepository;
import com.valsalin.framework.datapermission.annotation.DataPermissionAnon;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformShopAuthInfoVO;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformShopVO;
import com.valsalin.mdm.api.model.vo.shop.MdmShopDTO;
import com.valsalin.mdm.api.model.vo.shop.MdmShopPageDTO;
import com.valsalin.mdm.api.model.vo.shop.MdmShopQueryByListDTO;
import com.valsalin.mdm.api.model.vo.shop.MdmShopUpdateDTO;
import com.valsalin.mdm.common.BllRedisKeyResources;
import com.valsalin.mdm.dao.redis.RedisConfig;
import com.valsalin.mdm.dao.repository.DistrictChnService;
import com.valsalin.mdm.dao.repository.MdmPlatformService;
import com.valsalin.mdm.dao.repository.PlatformShopService;
import com.valsalin.mdm.dao.repository.causedept.CauseDeptService;
import com.valsalin.mdm.dao.repository.causedept.LineLevelDeptService;
import com.valsalin.mdm.dao.repository.salesman.SalesmanService;
import com.valsalin.mdm.model.dto.platform.OneClickShopOpenExtraDTO;
import com.valsalin.mdm.model.dto.platform.PlatformShopAuthInfoDTO;
import com.valsalin.mdm.model.dto.platform.PlatformShopDTO;
import com.valsalin.mdm.model.entity.DistrictChn;
import com.valsalin.mdm.model.entity.MdmPlatform;
import com.valsalin.mdm.model.entity.PlatformShop;
import com.valsalin.mdm.model.entity.causedept.CauseDept;
import com.valsalin.mdm.model.entity.causedept.LineLevelDept;
import com.valsalin.mdm.model.entity.salesman.Salesman;
import com.valsalin.mdm.service.adapter.org.cus.CusAdapter;
import com.valsalin.mdm.service.adapter.org.st.StAdapter;
import com.valsalin.mdm.service.business.LogBiz;
import com.valsalin.mdm.service.enums.OneClickShopOpenStrategyEnums;
import com.valsalin.mdm.service.enums.ShopNatureEnum;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.mdm.service.util.RedisSlaverUtil;
import com.valsalin.mdm.service.util.SplitReqUtils;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.sg.basic.api.SgGoodsOwnerApi;
import com.valsalin.sg.basic.api.model.vo.SgBaseVO;
import com.valsalin.st.model.dto.audit.StAutoAuditStrategySaveDto;
import com.valsalin.st.model.dto.financial.StAutoFinancialStrategySaveDto;
import com.valsalin.st.model.dto.logistics.StLogisticsStrategySaveDto;
import com.valsalin.st.model.dto.mergeOrder.StMergeOrderStrategySaveDto;
import com.valsalin.st.model.dto.shop.StShopStrategySaveBillDto;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 平台店铺业务处理
 */
@Service
@RequiredArgsConstructor
public class PlatformShopBiz {

    private static final Logger log = LoggerFactory.getLogger(PlatformShopBiz.class);

    @NonNull
    private PlatformShopService platformShopService;
    @NonNull
    private IdSequenceGenerator idSequenceGenerator;
    @NonNull
    private BaseDaoInitialService baseDaoInitialService;
    @NonNull
    private CauseDeptService causeDeptService;
    @NonNull
    private DistrictChnService districtChnService;
    @NonNull
    private SgGoodsOwnerApi sgGoodsOwnerApi;
    @NonNull
    private MdmPlatformService mdmPlatformService;
    @NonNull
    private SalesmanService salesmanService;
    @NonNull
    private StAdapter stAdapter;
    @NonNull
    private LineLevelDeptService lineLevelDeptService;
    @NonNull
    private BizOperatorService bizOperatorService;
    @NonNull
    private SynTableRedisRepository synTableRedisRepository;
    @NonNull
    private CusAdapter cusAdapter;
    private final LogBiz logBiz;

    /**
     * Creates a B2C retail-store customer named after the shop and tied to its platform id and
     * cause department id, and returns whatever the cus adapter returns. save treats a null result
     * as "nothing to link" and then leaves the shop's customer fields unchanged.
     */
    public CustomerDTO saveRetailStoreCustomer(PlatformShop platformShop) {
        SaveRetailStoreCustomerDTO customerDTO = new SaveRetailStoreCustomerDTO();
        customerDTO.setCustomerName(platformShop.getShopName());
        customerDTO.setMdmPlatformId(platformShop.getPlatformId());
        customerDTO.setMdmDepartmentId(platformShop.getCauseDeptId());
        customerDTO.setCustomerCategory(CustomerCategoryEnum.B2C.getCode());
        return cusAdapter.saveRetailStoreCustomer(customerDTO);
    }

    /**
     * 一键开店
     */
    public void oneClickShopOpen(OneClickShopOpenExtraDTO extraParams, PlatformShop platformShop, BizOperatorInfo bizOperator) {
        // Handles each chosen strategy code in list order, copying that kind of strategy from
        // extraParams.copyShopId to the new shop. If getEnum returns null for an unknown code,
        // switching on the null enum throws NullPointerException. A code whose constant has no
        // case here falls to default and is skipped. The shop must already carry its generated id
        // and its platform name from buildPlatformInfo.
        for(String strategy : extraParams.getChooseStrategyList()) {
            switch (OneClickShopOpenStrategyEnums.getEnum(strategy)) {
                // Only the SHOP strategy carries the platform type and name plus the default
                // logistics, warehouse and return-warehouse ids. The other four strategy kinds
                // only identify the target shop and the source shop.
                case SHOP:
                    StShopStrategySaveBillDto shopStrategySave = new StShopStrategySaveBillDto();
                    shopStrategySave.setMdmShopId(platformShop.getId());
                    shopStrategySave.setMdmShopTitle(platformShop.getShopName());
                    shopStrategySave.setCopyShopId(extraParams.getCopyShopId());
                    shopStrategySave.setCpPlatformType(platformShop.getPlatformId());
                    shopStrategySave.setCpPlatformName(platformShop.getPlatformName());
                    //默认信息
                    shopStrategySave.setDefaultLogisticsId(extraParams.getDefaultLogisticsId());
                    shopStrategySave.setDefaultReturnWarehouseId(extraParams.getDefaultReturnWarehouseId());
                    shopStrategySave.setDefaultWarehouseId(extraParams.getDefaultWarehouseId());
                    shopStrategySave.setLoginUser(bizOperator);
                    // The adapter's result is not inspected in this branch; only
                    // saveDefaultShopStrategy checks isSuccess.
                    stAdapter.copyShopStrategy(shopStrategySave);
                    break;
                case SHOP_AUTO_AUDIT:
                    StAutoAuditStrategySaveDto autoAuditStrategy = new StAutoAuditStrategySaveDto();
                    autoAuditStrategy.setMdmShopId(platformShop.getId());
                    autoAuditStrategy.setMdmShopName(platformShop.getShopName());
                    autoAuditStrategy.setCopyShopId(extraParams.getCopyShopId());
                    autoAuditStrategy.setLoginUser(bizOperator);
                    stAdapter.copyAutoAuditStrategy(autoAuditStrategy);
                    break;
                case SHOP_AUTO_FINANCE_AUDIT:
                    StAutoFinancialStrategySaveDto autoFinancialStrategy = new StAutoFinancialStrategySaveDto();
                    autoFinancialStrategy.setMdmShopId(platformShop.getId());
                    autoFinancialStrategy.setMdmShopName(platformShop.getShopName());
                    autoFinancialStrategy.setCopyShopId(extraParams.getCopyShopId());
                    autoFinancialStrategy.setLoginUser(bizOperator);
                    stAdapter.copyAutoFinanceAuditStrategy(autoFinancialStrategy);
                    break;
                case SHOP_LOGISTICS:
                    StLogisticsStrategySaveDto logisticsStrategy = new StLogisticsStrategySaveDto();
                    logisticsStrategy.setMdmShopId(platformShop.getId());
                    logisticsStrategy.setMdmShopName(platformShop.getShopName());
                    logisticsStrategy.setCopyShopId(extraParams.getCopyShopId());
                    logisticsStrategy.setLoginUser(bizOperator);
                    stAdapter.copyShopLogisticsStrategy(logisticsStrategy);
                    break;
                case SHOP_MERGE:
                    StMergeOrderStrategySaveDto mergeOrderStrategy = new StMergeOrderStrategySaveDto();
                    mergeOrderStrategy.setMdmShopId(platformShop.getId());
                    mergeOrderStrategy.setMdmShopName(platformShop.getShopName());
                    mergeOrderStrategy.setCopyShopId(extraParams.getCopyShopId());
                    mergeOrderStrategy.setLoginUser(bizOperator);
                    stAdapter.copyMergeOrderStrategy(mergeOrderStrategy);
                    break;
                // Enum constants not listed above are ignored, so the loop moves on to the next
                // chosen code.
                default:
                    break;
            }
        }
    }

    /**
     * 保存平台店铺信息
     */
    @Transactional(rollbackFor = Exception.class)
    @LogAnnotation
    public Long save(PlatformShopDTO requestDto) {
        // The lock is keyed by shop code, so two concurrent creates with the same code cannot both
        // pass checkUniqueKey before either row is inserted.
        String redisKey = BllRedisKeyResources.getMdmShopCodeLockKey(requestDto.getShopCode());
        RedisReentrantLock redisLock = null;
        try {
            redisLock = RedisSlaverUtil.getReentrantLock(redisKey);
            // A zero wait means a lock already held elsewhere fails at once with an
            // IllegalArgumentException instead of queueing.
            if (!redisLock.tryLock(0, TimeUnit.MILLISECONDS)) {
                throw new IllegalArgumentException("该店铺编码[" + requestDto.getShopCode() + "]正在操作中，请稍后");
            }
            PlatformShop platformShop=new PlatformShop();
            // Hutool copies matching properties onto a new entity. Request-only data such as
            // extraParams and isCopy stays on the DTO and is read from it below.
            BeanUtil.copyProperties(requestDto,platformShop);
            // For a new shop the DTO id is null, so no row is excluded from the code and name
            // counts.
            checkUniqueKey(requestDto);
            // Expire time is optional. When present it must be the current time or later; a time
            // that is one second in the past fails the Assert with IllegalArgumentException.
            if (ObjectUtils.isNotEmpty(platformShop.getExpireTime())) {
                Assert.isTrue(platformShop.getExpireTime().compareTo(new Date()) >= 0, "授权到期时间不能小于当前时间");
            }
            this.checkShopCustomer(platformShop);
            // A blank nickname falls back to the shop name.
            if (StringUtils.isBlank(platformShop.getShopNickname())) {
                platformShop.setShopNickname(platformShop.getShopName());
            }
            // These lookups all run before the id is generated and before the insert, so any
            // invalid reference aborts with nothing written. buildPlatformInfo also sets the
            // platform name that the strategy calls read later.
            this.buildPlatformInfo(platformShop);
            this.buildDeptInfo(platformShop);
            this.buildDistrictInfo(platformShop);
            this.buildGoodsOwner(platformShop);
            this.buildSalesman(platformShop);
            // The id is assigned before the insert so the copy log, the strategy calls and the
            // customer link below can all reference it.
            platformShop.setId(idSequenceGenerator.generateId(PlatformShop.class));
            BizOperatorInfo bizOperator = bizOperatorService.selectCurrentBizOperator();
            // The operator fetched here is also the one passed as loginUser to each one-click
            // strategy copy.
            baseDaoInitialService.initialInsertBaseDaoSystemValue(platformShop,bizOperator);
            // Every new shop starts NOT_ENABLED. batchEnable accepts that status, and
            // batchLogicDelete only accepts that status.
            platformShop.setStatus(StatusEnums.NOT_ENABLED.getCode());

            // The copy log is written with the request's isCopy flag before the row itself is
            // saved.
            logBiz.copyInsert("mdm_platform_shop", platformShop.getId(), requestDto.getIsCopy());

            platformShopService.save(platformShop);

            //一键开店
            if(Objects.nonNull(requestDto.getExtraParams()) && requestDto.getExtraParams().getIsOneClickShopOpen() == 1
                    && CollUtil.isNotEmpty(requestDto.getExtraParams().getChooseStrategyList())){
                // The one-click path runs only when extraParams is present, its flag equals 1 and
                // at least one strategy is chosen; it then copies strategies from another shop and
                // adds an inner log. In every other case the else branch creates the default shop
                // strategy instead.
                this.oneClickShopOpen(requestDto.getExtraParams(), platformShop, bizOperator);
                InnerLog.addLog(platformShop.getId(), "一键开店新增", "mdm_platform_shop", "", "新增");
            }else {
                // 保存默认的店铺策略
                this.saveDefaultShopStrategy(platformShop);
            }

            //保存客户信息B2C
            CustomerDTO customerDTO = this.saveRetailStoreCustomer(platformShop);
            // The customer link is written as a second update carrying only the id and three
            // customer fields. MyBatis-Plus skips null fields on updateById under its default
            // field strategy, so the other columns are not touched.
            if (Objects.nonNull(customerDTO)){
                PlatformShop updateShop=new PlatformShop();
                updateShop.setId(platformShop.getId());
                updateShop.setCusCustomerId(customerDTO.getId());
                updateShop.setCusCustomerCode(customerDTO.getCustomerCode());
                updateShop.setCusCustomerName(customerDTO.getCustomerName());
                platformShopService.updateById(updateShop);
            }
            return platformShop.getId();
        } catch (InterruptedException e) {
            throw new IllegalArgumentException("获取店铺编码[" + requestDto.getShopCode() + "]锁异常");
        } finally {
            // The lock is released whether the method returns or throws.
            if (redisLock != null) {
                redisLock.unlock();
            }
        }
    }

    /**
     * Only the DYY shop nature requires a default customer id. Because the enum's number is the
     * receiver of equals, a null shop nature simply skips the check.
     */
    private void checkShopCustomer(PlatformShop platformShop) {
        if (ShopNatureEnum.DYY.getNo().equals(platformShop.getShopNature())) {
            Assert.notNull(platformShop.getCusCustomerId(), "店铺性质为代运营时默认客户不能为空！");
        }
    }

    /**
     * 保存全局的店铺策略
     */
    public void saveDefaultShopStrategy(PlatformShop platformShop) {
        // Sends only the shop id, title, platform id and platform name, so it must run after id
        // generation and buildPlatformInfo.
        StShopStrategySaveBillDto stShopStrategySaveBillDto = new StShopStrategySaveBillDto();
        stShopStrategySaveBillDto.setMdmShopId(platformShop.getId());
        stShopStrategySaveBillDto.setMdmShopTitle(platformShop.getShopName());
        stShopStrategySaveBillDto.setCpPlatformType(platformShop.getPlatformId());
        stShopStrategySaveBillDto.setCpPlatformName(platformShop.getPlatformName());
        try {
            ApiResponse<Long> response = stAdapter.saveDefaultShopStrategy(stShopStrategySaveBillDto);
            // A non-success response becomes an exception that carries the response description.
            if (!response.isSuccess()) {
                log.error("PlatformShopBiz.save.Error:创建默认店铺策略异常, {}", response.getDesc());
                throw new IllegalArgumentException("创建默认店铺策略异常: " + response.getDesc());
            }
        } catch (Exception e) {
            // Every failure, including the IllegalArgumentException thrown just above, is logged
            // and rethrown as IllegalArgumentException with the same message. In save this aborts
            // and rolls back the transaction. A non-success response is therefore logged twice,
            // once with its description and once with the stack trace.
            log.error("PlatformShopBiz.save.Error:创建默认店铺策略异常", e);
            throw new IllegalArgumentException(e.getMessage());
        }
    }


    /**
     * 构建业务人员
     */

    private void buildSalesman(PlatformShop platformShop) {

        // The salesman is optional. When set, the salesman must exist, and if the salesman has a
        // cause department id it must equal the shop's salesmanDeptId. For example, department 30
        // against salesmanDeptId 31 fails, while a salesman with no department passes.
        if (ObjectUtils.isNotEmpty(platformShop.getSalesmanId())) {

            Salesman salesman = salesmanService.getById(platformShop.getSalesmanId());
            Assert.isTrue(salesman != null, "业务员不存在");
            if (null != salesman.getMdmCauseDeptId()) {
                Assert.isTrue(salesman.getMdmCauseDeptId().equals(platformShop.getSalesmanDeptId()), "所选业务员非部门下所属业务员");
            }
        }
    }

    /**
     * 构建平台信息
     */
    private void buildPlatformInfo(PlatformShop platformShop) {
        // Copies the platform's code and name onto the shop; update relies on this too, because it
        // rebuilds them on every call.
        MdmPlatform mdmPlatform = mdmPlatformService.getById(platformShop.getPlatformId());
        platformShop.setPlatformCode(mdmPlatform.getCode());
        platformShop.setPlatformName(mdmPlatform.getName());
    }

    /**
     * 构建货主信息
     */
    private void buildGoodsOwner(PlatformShop platformShop) {
        // Fetches the whole goods-owner list and takes the first entry whose id equals the shop's
        // sgGoodsOwnerId. equals is called on the shop's id, so that id must be set.
        List<SgBaseVO> goodsOwnerList = sgGoodsOwnerApi.queryGoodsOwnerList().getContent();
        SgBaseVO goodsOwner = goodsOwnerList.stream().filter(sgBaseVO -> platformShop.getSgGoodsOwnerId().equals(sgBaseVO.getId())).findFirst().orElse(null);
        // An id missing from the list aborts the save or update.
        if (null == goodsOwner) {
            throw new IllegalArgumentException("财务主体不存在");
        }
        platformShop.setSgGoodsOwnerCode(goodsOwner.getCode());
        platformShop.setSgGoodsOwnerName(goodsOwner.getName());
    }

    /**
     * 构建事业部门信息
     */
    private void buildDeptInfo(PlatformShop platformShop) {
        // Both department ids must resolve, and the cause department must have isCauseDept equal
        // to 1. The salesman department's parent must be that cause department: cause id 10 with
        // parent 10 passes, while parent 11 throws.
        CauseDept causeDept = causeDeptService.queryDeptDetail(platformShop.getCauseDeptId());
        if (null == causeDept) {
            throw new IllegalArgumentException("获取事业部门信息异常");
        }
        CauseDept salesmanDept = causeDeptService.queryDeptDetail(platformShop.getSalesmanDeptId());
        if (null == salesmanDept) {
            throw new IllegalArgumentException("获取子部门信息异常");
        }
        if (causeDept.getIsCauseDept() != 1) {
            throw new IllegalArgumentException("所选事业部非事业部");
        }
        // longValue turns the parent id into a long that is boxed as Long for equals. Long.equals
        // returns false for any non-Long argument, such as an Integer with the same value.
        if (!causeDept.getId().equals(salesmanDept.getParentId().longValue())) {
            throw new IllegalArgumentException("该子部门不属于此事业部，请确认");
        }
        // The stored ids are replaced by the looked-up ones, and the names and codes are filled in
        // so the shop keeps denormalized department data.
        platformShop.setCauseDeptId(causeDept.getId());
        platformShop.setCauseDeptName(causeDept.getName());
        platformShop.setCauseDeptCode(causeDept.getCode());
        platformShop.setSalesmanDeptId(salesmanDept.getId());
        platformShop.setSalesmanDeptName(salesmanDept.getName());
        platformShop.setSalesmanDeptCode(salesmanDept.getCode());
    }

    /**
     * 构建地区信息
     */
    private void buildDistrictInfo(PlatformShop platformShop) {
        // Each district level is optional and resolved on its own, so a city or area may be set
        // without a province.
        if (null != platformShop.getProvinceId()) {
            DistrictChn province = districtChnService.getById(platformShop.getProvinceId());
            platformShop.setProvince(province.getName());
        }
        if (null != platformShop.getCityId()) {
            DistrictChn province = districtChnService.getById(platformShop.getCityId());
            platformShop.setCity(province.getName());
        }
        if (null != platformShop.getAreaId()) {
            DistrictChn province = districtChnService.getById(platformShop.getAreaId());
            platformShop.setArea(province.getName());
        }
    }

    /**
     * 修改平台信息
     */
    public ApiResponse update(PlatformShopDTO data) {

        //获取平台店铺信息
        PlatformShop oldPlatformShop = platformShopService.getById(data.getId());
        // Editing requires an existing row; its old state is also needed later to evict stale
        // cache keys.
        Assert.notNull(oldPlatformShop, "店铺不存在");
        PlatformShop platformShop=new PlatformShop();
        // Fields missing from the DTO stay null on the new entity, and updateById skips null
        // fields, so those columns keep their stored values.
        BeanUtil.copyProperties(data,platformShop);
        // Passing the DTO id excludes the shop itself, so saving it with its own unchanged code
        // and name passes.
        this.checkUniqueKey(data);
        this.checkShopCustomer(platformShop);

        // Department info is rebuilt and revalidated only when the cause or salesman department id
        // changed. String.valueOf turns null into "null", so null and null compare equal. When old
        // and new are both 10, the rebuild is skipped and the stored department names and codes
        // stay as they are.
        if(!StringUtils.equals(String.valueOf(oldPlatformShop.getCauseDeptId()),String.valueOf(platformShop.getCauseDeptId())) || !StringUtils.equals(String.valueOf(oldPlatformShop.getSalesmanDeptId()),String.valueOf(platformShop.getSalesmanDeptId()))) {
            buildDeptInfo(platformShop);
        }

        // These lookups run on every update and before the lock, so a bad reference throws out of
        // update instead of becoming a failed response.
        this.buildPlatformInfo(platformShop);
        this.buildGoodsOwner(platformShop);
        this.buildSalesman(platformShop);
        this.buildDistrictInfo(platformShop);

        RedisReentrantLock redisLock = null;
        try {
            // Unlike save, this lock is keyed by shop id and a busy lock returns a failed response
            // instead of throwing.
            String redisKey = BllRedisKeyResources.getPlatformShopKeyById(platformShop.getId());
            redisLock = RedisSlaverUtil.getReentrantLock(redisKey);
            if (!redisLock.tryLock(0, TimeUnit.MILLISECONDS)) {
                return ApiResponse.failed("您的数据正在处理，请勿重复操作。");
            }

            // The update goes through updateById, which skips null fields, and a separate wrapper
            // update follows so that natureCustomerId can also be set to null.
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(platformShop);
            platformShopService.updateById(platformShop);
            //natureCustomerId 允许置空，需单独更新
            platformShopService.update(new LambdaUpdateWrapper<PlatformShop>()
                    .eq(PlatformShop::getId,platformShop.getId())
                    .set(PlatformShop::getNatureCustomerId,data.getNatureCustomerId()));
            // Keys are evicted for both the new and the old state, because a changed name, code,
            // platform or app key leaves entries under the old keys that would otherwise remain.
            this.redisDelete(platformShop);
            this.redisDelete(oldPlatformShop);

        } catch (Exception e) {
            // Any failure inside the locked block is logged and reported as a failed response; no
            // exception leaves this part of update, so callers must check the ApiResponse.
            log.error("更新平台店铺【" + platformShop.getShopName() + "】异常:", e);
            return ApiResponse.failed("操作异常，请刷新页面重试");
        } finally {
            if (redisLock != null) {
                redisLock.unlock();
            }
        }
        return ApiResponse.success();
    }

    /**
     * Counts rows with the same shop code and IsDelete equal to 0, then does the same for the
     * name. The id exclusion is added only when the DTO has an id. Updating shop 5 to code A when
     * only shop 5 holds A counts 0 and passes; a second row holding A fails the Assert.
     */
    public void checkUniqueKey(PlatformShopDTO data) {
        long count = platformShopService.count(Wrappers.<PlatformShop>lambdaQuery()
                .eq(PlatformShop::getShopCode, data.getShopCode())
                .eq(PlatformShop::getIsDelete, 0)
                .ne(data.getId() != null, PlatformShop::getId, data.getId()));
        Assert.isTrue(count == 0, String.format("平台店铺编码[%s]已存在，请确认", data.getShopCode()));

        long nameCount = platformShopService.count(Wrappers.<PlatformShop>lambdaQuery()
                .eq(PlatformShop::getShopName, data.getShopName())
                .eq(PlatformShop::getIsDelete, 0)
                .ne(data.getId() != null, PlatformShop::getId, data.getId()));
        Assert.isTrue(nameCount == 0, String.format("平台店铺名称[%s]已存在，请确认", data.getShopName()));
    }

    /**
     * 启用平台店铺档案
     */
    @LogAnnotation
    public void batchEnable(List<Long> ids) {
        // All shops are validated before any status change, and the first missing id or wrong
        // status throws. Cache keys of shops checked earlier in the loop will already have been
        // evicted by then. Duplicate ids are each validated, and each is logged again below.
        List<PlatformShop> list = platformShopService.listByIds(ids);

        ids.stream().forEach(id -> {
            // Each id is found by a linear scan of the loaded list, so the check costs ids times
            // rows.
            PlatformShop platformShop = list.stream().filter(shop -> shop.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(platformShop != null, String.format("id为: %s, 对象不存在！", id));
            // Enabling is allowed from NOT_ENABLED or STOP_USING, so a shop can be re-enabled
            // after being disabled.
            Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(platformShop.getStatus()) || StatusEnums.STOP_USING.getCode().equals(platformShop.getStatus())
                    , String.format("店铺名: %s, 当前非未启用/禁用状态，无法启用！", platformShop.getShopName()));
            this.redisDelete(platformShop);
        });

        // One batch status update covers all ids. When it reports any affected row, every
        // requested id gets a log entry, whatever the exact row count.
        int result = platformShopService.updateStatusByBatch(ids, StatusEnums.ENABLED.getCode());

        if (result > 0) {
            ids.stream().forEach(id -> {
                InnerLog.addLog(id, "平台店铺档案启用", "mdm_platform_shop", "", "启用");
            });
        }
    }

    /**
     * 禁用平台店铺档案
     */
    @LogAnnotation
    public void batchDisable(List<Long> ids) {
        // Same flow as batchEnable, except that only ENABLED shops may be disabled and the target
        // status is STOP_USING.
        List<PlatformShop> list = platformShopService.listByIds(ids);

        ids.stream().forEach(id -> {
            PlatformShop platformShop = list.stream().filter(shop -> shop.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(platformShop != null, String.format("id为: %s, 对象不存在！", id));
            Assert.isTrue(StatusEnums.ENABLED.getCode().equals(platformShop.getStatus()), String.format("店铺名: %s, 当前状非启用态，无法禁用！", platformShop.getShopName()));
            this.redisDelete(platformShop);
        });

        int result = platformShopService.updateStatusByBatch(ids, StatusEnums.STOP_USING.getCode());

        if (result > 0) {
            ids.stream().forEach(id -> {
                InnerLog.addLog(id, "平台店铺档案禁用", "mdm_platform_shop", "", "禁用");
            });
        }
    }

    /**
     * 逻辑删除平台店铺档案
     */
    @LogAnnotation
    public void batchLogicDelete(List<Long> ids) {

        // Only NOT_ENABLED shops, which have never been enabled, may be voided. This path does not
        // call redisDelete.
        List<PlatformShop> list = platformShopService.listByIds(ids);
        ids.stream().forEach(id -> {
            PlatformShop platformShop = list.stream().filter(shop -> shop.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(platformShop != null, String.format("id为: %s, 对象不存在！", id));
            Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(platformShop.getStatus()), String.format("店铺名为:%s,  状态非未启用，无法作废！", platformShop.getShopName()));
        });

        int result = platformShopService.batchLogicDelete(ids);

        if (result > 0) {
            ids.stream().forEach(id -> {
                InnerLog.addLog(id, "平台店铺档案作废", "mdm_platform_shop", "", "作废");
            });
        }
    }

    /**
     * 查询平台店铺根据ids
     */
    public List<PlatformShop> queryListByIds(List<Long> ids) {
        return platformShopService.listByIds(ids);
    }

    /**
     * The data-permission code mdm_platform_shop is handed to the annotation's handling. The
     * method body itself only delegates, with no filtering of its own.
     */
    @DataPermissionAnon(dataPermissionCode = "mdm_platform_shop")
    public List<PlatformShop> queryShopList(List<Long> ids) {
        return platformShopService.queryShopList(ids);
    }

    @DataPermissionAnon(dataPermissionCode = "mdm_platform_shop")
    public List<PlatformShop> queryShopListByExcludeIds(List<Long> excludeIds) {
        return platformShopService.queryShopListByExcludeIds(excludeIds);
    }

    public PlatformShop getById(Long id) {
        return platformShopService.getById(id);
    }

    public PlatformShop getByName(String name) {
        return platformShopService.getByName(name);
    }

    public PlatformShop getByCode(String code) {
        return platformShopService.getByCode(code);
    }

    public List<PlatformShop> batchQueryInfo(MdmShopDTO shopDTO) {
        return platformShopService.batchQueryInfo(shopDTO);
    }

    /**
     * Matches an existing shop by name only. A new name inserts the full DTO under a fresh id. An
     * existing name writes just the access token and expire time, since saveOrUpdate on an entity
     * carrying only those fields leaves other columns as stored. No lock, uniqueness check or
     * cache eviction runs here.
     */
    public void syncSaveByAuth(PlatformShopDTO data) {
        PlatformShop oldPlatformShop = platformShopService.getByName(data.getShopName());
        PlatformShop platformShop=new PlatformShop();
        if (null == oldPlatformShop) {
            BeanUtil.copyProperties(data,platformShop);
            platformShop.setId(idSequenceGenerator.generateId(PlatformShop.class));
        } else {
            platformShop.setId(oldPlatformShop.getId());
            platformShop.setAccessToken(data.getAccessToken());
            platformShop.setExpireTime(data.getExpireTime());
        }
        platformShopService.saveOrUpdate(platformShop);
    }

    /**
     * Column names containing "code" add (shop_code LIKE a OR shop_code LIKE b) inside an AND, and
     * names containing "value" do the same for the shop name. The code and value values are split
     * into separate terms by SplitReqUtils. A column named "id", in any case, collects
     * comma-separated ids.
     */
    public SelectMindDataResponse queryDataPermissionPage(CommonSearchRequest commonSearchRequest) {
        Page<PlatformShop> page = new Page<>(commonSearchRequest.getPageIndex(), commonSearchRequest.getPageSize());
        LambdaQueryWrapper<PlatformShop> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(PlatformShop::getIsDelete, 0);
        List<SearchCondition> searchCondition = commonSearchRequest.getSearchCondition();
        List<String> idList = new ArrayList<>();
        MdmShopDTO shopDTO = new MdmShopDTO();
        searchCondition.forEach(x -> {
            String columnName = x.getColumnName();
            String searchValue = x.getSearchValue();
            // contains is case-sensitive and also matches longer names such as "shopcode".
            if (columnName.contains("code")) {
                shopDTO.setCodeList(SplitReqUtils.getMutilTextList(searchValue));
                if (CollUtil.isNotEmpty(shopDTO.getCodeList())) {
                    lambdaQueryWrapper.and(qw -> {
                        for (String code : shopDTO.getCodeList()) {
                            qw.or().like(PlatformShop::getShopCode, code);
                        }
                    });
                }
            }
            if (columnName.contains("value")) {
                shopDTO.setNameList(SplitReqUtils.getMutilTextList(searchValue));
                if (CollUtil.isNotEmpty(shopDTO.getNameList())) {
                    lambdaQueryWrapper.and(qw -> {
                        for (String name : shopDTO.getNameList()) {
                            qw.or().like(PlatformShop::getShopName, name);
                        }
                    });
                }
            }
            if (StringUtils.equalsIgnoreCase(columnName, "id")) {
                // The id value is split on commas without trimming, so "1, 2" yields "1" and " 2".
                idList.addAll(Arrays.asList(x.getSearchValue().split(",")));
            }
        });
        IPage<PlatformShop> infoPage = null;
        // With no ids, the wrapper built above is used. Once any id is present, the wrapper is
        // ignored and the service receives shopDTO's code and name lists plus the raw ids instead.
        if (CollUtil.isEmpty(idList)) {
            infoPage = platformShopService.page(page, lambdaQueryWrapper);
        } else {
            infoPage = platformShopService.queryPermissionPage(page, shopDTO, idList);
        }
        // Each shop becomes a selector entry with keys id, code and value, where value holds the
        // shop name.
        List<JSONObject> resultJsonObjList = infoPage.getRecords().stream().map(x -> {
            JSONObject resultObj = new JSONObject();
            resultObj.put("id", x.getId());
            resultObj.put("code", x.getShopCode());
            resultObj.put("value", x.getShopName());
            return resultObj;
        }).collect(Collectors.toList());
        SelectMindDataResponse response = new SelectMindDataResponse();
        response.setRecords(resultJsonObjList);
        response.setPageIndex(infoPage.getCurrent());
        response.setPageSize(infoPage.getSize());
        // The page count is a long narrowed to int for the response.
        response.setTotalPage((int) infoPage.getPages());
        response.setTotalNum(infoPage.getTotal());

        return response;
    }

    /**
     * Passes every condition to the service as a map keyed by BeanConvertUtil.changeColumn of the
     * column name; a later condition mapping to the same key overwrites an earlier one.
     */
    public SelectMindDataResponse queryDataPermissionPageV2(CommonSearchRequest commonSearchRequest) {
        Page<PlatformShop> page = new Page<>(commonSearchRequest.getPageIndex(), commonSearchRequest.getPageSize());
        LambdaQueryWrapper<PlatformShop> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(PlatformShop::getIsDelete, 0);
        List<SearchCondition> searchCondition = commonSearchRequest.getSearchCondition();
        HashMap<String, String> map = Maps.newHashMap();
        searchCondition.forEach(x -> {
            String columnName = x.getColumnName();
            String searchValue = x.getSearchValue();
            map.put(BeanConvertUtil.changeColumn(columnName), searchValue);
            // An id condition is stored both under its converted column key and under "idString".
            if (StringUtils.equalsIgnoreCase(columnName, "id")) {
                map.put("idString", searchValue);
            }
        });
        IPage<PlatformShop> infoPage = platformShopService.queryPermissionPageV2(page, map);
        List<JSONObject> resultJsonObjList = infoPage.getRecords().stream().map(x -> {
            JSONObject resultObj = new JSONObject();
            resultObj.put("id", x.getId());
            resultObj.put("code", x.getShopCode());
            resultObj.put("value", x.getShopName());
            return resultObj;
        }).collect(Collectors.toList());
        SelectMindDataResponse response = new SelectMindDataResponse();
        response.setRecords(resultJsonObjList);
        response.setPageIndex(infoPage.getCurrent());
        response.setPageSize(infoPage.getSize());
        response.setTotalPage((int) infoPage.getPages());
        response.setTotalNum(infoPage.getTotal());

        return response;
    }


    /**
     * 条件查询动态表单
     */
    public List<Map<String, Object>> querySelectorDynamicFormData(SelectorQueryDynamicFormDataRequest<CommonSearchRequest> dto) {
        // columnName is a comma-separated list of snake_case output keys. Search conditions are
        // gathered by raw column name, but only business_type, platform_id, shop_nature, status
        // and platform_code become equality filters, each applied only when its value is
        // non-empty.
        String[] split = dto.getColumnName().split(",");
        List<Map<String, Object>> list = new LinkedList<>();
        Map<String, Object> platformShop = new LinkedHashMap<>();
        dto.getJsonData().getSearchCondition().forEach(searchCondition -> {
            platformShop.put(searchCondition.getColumnName(), searchCondition.getSearchValue());
        });
        List<PlatformShop> platformShops = platformShopService.list(new QueryWrapper<PlatformShop>().lambda()
                .eq(ObjectUtils.isNotEmpty(platformShop.get("business_type")), PlatformShop::getBusinessType, platformShop.get("business_type"))
                .eq(ObjectUtils.isNotEmpty(platformShop.get("platform_id")), PlatformShop::getPlatformId, platformShop.get("platform_id"))
                .eq(ObjectUtils.isNotEmpty(platformShop.get("shop_nature")), PlatformShop::getShopNature, platformShop.get("shop_nature"))
                .eq(ObjectUtils.isNotEmpty(platformShop.get("status")), PlatformShop::getStatus, platformShop.get("status"))
                .eq(ObjectUtils.isNotEmpty(platformShop.get("platform_code")), PlatformShop::getPlatformCode, platformShop.get("platform_code"))
        );
        try {
            ObjectMapper reqmapper = new ObjectMapper();
            // SNAKE_CASE serialization makes the map keys match the snake_case names requested in
            // columnName, for example shopName becoming shop_name.
            reqmapper.setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE);
            String reqJson = reqmapper.writeValueAsString(platformShops);
            // fastjson re-parses the JSON array into one map per shop, so the keys can be matched
            // by name.
            List<Map> platformShopList = JSONArray.parseArray(reqJson, Map.class);
            platformShopList.forEach(a -> {
                Map<String, Object> platformShop1 = new HashMap<>();
                // Only requested keys present in the row are kept, and "value" is always added
                // with the shop id. Requesting "shop_code,shop_name" yields entries of shop_code,
                // shop_name and value.
                for (String b : split) {
                    for (Object key : a.keySet()) {
                        if (b.equals(key)) {
                            platformShop1.put(key.toString(), a.get(key));
                            break;
                        }
                    }
                }
                platformShop1.put("value", a.get("id"));
                list.add(platformShop1);
            });

        } catch (JsonProcessingException e) {
            // A serialization failure is only printed. It happens before any row is added, so the
            // caller receives an empty list.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads one system config string and splits it into a list. A null or empty value gives an
     * empty ArrayList; otherwise the result is a fixed-size Arrays.asList view.
     */
    public List<String> selectSystemConfigs(String key, String splitSymbol) {
        if (log.isDebugEnabled()) {
            log.debug("调用基础服务,查询基础配置参key,{}", key);
        }
        String apiResponse = synTableRedisRepository.getSystemConfigValue(key);
        if (log.isDebugEnabled()) {
            log.debug("调用基础服务,查询基础配置参结果, {}", apiResponse);
        }

        List<String> splits = new ArrayList<>();
        if (StringUtils.isNotEmpty(apiResponse)) {
            // String.split treats splitSymbol as a regular expression, so a separator such as "|"
            // or "." must be escaped to split literally.
            String[] apiResponseArray = apiResponse.split(splitSymbol);
            splits = Arrays.asList(apiResponseArray);
        }
        return splits;
    }

    /**
     * Injected by field, unlike the constructor-injected dependencies above.
     */
    @Resource
    private DataRedisRepository dataRedisRepository;

    /**
     * Evicts every cache key form under which a shop may be stored: by id, name, code, platform
     * code, company, platform and group combinations, and app key combinations. Any exception is
     * logged and swallowed, so cache trouble never fails the caller, but keys after the failing
     * deletion stay cached. A null shop ends in the catch with only a log entry.
     */
    public void redisDelete(PlatformShop platformShop) {
        try {
            dataRedisRepository.deleteBaseData(BllRedisKeyResources.getPlatformShopByNameKey(platformShop.getShopName()));
            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformShopByIdKey(platformShop.getId().toString()));
            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformShopByNameKey(platformShop.getShopName()));
            // The shop code goes through the by-name key builder, clearing code entries stored
            // under that key pattern.
            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformShopByNameKey(platformShop.getShopCode()));
            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformShopByPlatformCode(platformShop.getPlatformCode()));

            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformShopByNameKey(platformShop.getDiCompanyInfoId(), platformShop.getPlatformId(), platformShop.getDiGroupInfoId(), platformShop.getShopName()));
            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformShopByCodeKey(platformShop.getDiCompanyInfoId(), platformShop.getPlatformId(), platformShop.getDiGroupInfoId(), platformShop.getShopCode()));
            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformShopByAppKey(platformShop.getDiCompanyInfoId(), platformShop.getAppKey()));
            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformShopByAppKey(platformShop.getDiCompanyInfoId(), platformShop.getAppKey(), platformShop.getShopName()));
            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformShopCodeByAppKey(platformShop.getDiCompanyInfoId(), platformShop.getAppKey(), platformShop.getShopCode()));
            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformShopByPlatformAndGroup(platformShop.getDiCompanyInfoId(), platformShop.getPlatformId(), platformShop.getDiGroupInfoId()));
        } catch (Exception e) {
            log.error("删除[{}]失败, 错误描述[{}]", platformShop, e.getMessage());
        }
    }

    /**
     * Returns only shops whose status equals 2, optionally filtered by a LIKE on the shop name.
     * When the page has no records, a VO page with just the requested number and size is returned.
     */
    public Page<MdmPlatformShopVO> queryPlatformShopPage(MdmShopPageDTO pageDTO) {
        LambdaQueryWrapper<PlatformShop> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(PlatformShop::getStatus, 2);
        wrapper.like(StringUtils.isNotBlank(pageDTO.getQueryCondition()), PlatformShop::getShopName, pageDTO.getQueryCondition());
        Page<PlatformShop> page = new Page<>(pageDTO.getPageNum(), pageDTO.getPageSize());
        Page<PlatformShop> pageResult = platformShopService.page(page, wrapper);

        Page<MdmPlatformShopVO> voPageResult = new Page<>(pageDTO.getPageNum(), pageDTO.getPageSize());
        if (CollUtil.isNotEmpty(pageResult.getRecords())) {

            // Copying the entity page first carries total, size and current over; its records are
            // then replaced by the converted VOs.
            BeanUtil.copyProperties(pageResult, voPageResult);
            List<PlatformShop> records = pageResult.getRecords();
            List<MdmPlatformShopVO> mdmPlatformShopVOS = BeanUtil.copyToList(records, MdmPlatformShopVO.class);
            List<Long> salesmanDeptIds = records.stream().map(PlatformShop::getSalesmanDeptId).collect(Collectors.toList());
            List<CauseDept> causeDepts = causeDeptService.listByIds(salesmanDeptIds);
            // Maps each salesman department id to its non-blank line-level department code.
            // listByIds returns distinct ids, so toMap never meets a duplicate key.
            Map<Long, String> deptToLineCodeMap = causeDepts.stream().filter(a -> StringUtils.isNotBlank(a.getLineLevelDeptCode())).collect(Collectors.toMap(BaseDo::getId, CauseDept::getLineLevelDeptCode));
            Collection<String> lineCodes = deptToLineCodeMap.values();
            if (CollUtil.isNotEmpty(lineCodes)) {
                List<LineLevelDept> lineLevelDepts = lineLevelDeptService.queryByCodes(new ArrayList<>(lineCodes));
                // Each VO takes the first line-level department whose code matches its salesman
                // department. For example, department 7 with code L1 and line department 3 coded
                // L1 gives that VO line id 3, code L1 and its name. VOs whose department has no
                // code get no line fields.
                for (MdmPlatformShopVO mdmPlatformShopVO : mdmPlatformShopVOS) {
                    String lineLevelDeptCode = deptToLineCodeMap.get(mdmPlatformShopVO.getSalesmanDeptId());
                    Optional<LineLevelDept> lineLevelDeptOptional = lineLevelDepts.stream().filter(a -> StringUtils.equals(a.getLineLevelDeptCode(), lineLevelDeptCode)).findFirst();
                    lineLevelDeptOptional.ifPresent(lineLevelDept -> {
                        mdmPlatformShopVO.setLineLevelDeptId(lineLevelDept.getId());
                        mdmPlatformShopVO.setLineLevelDeptCode(lineLevelDept.getLineLevelDeptCode());
                        mdmPlatformShopVO.setLineLevelDeptName(lineLevelDept.getLineLevelDeptName());
                    });
                }
            }
            voPageResult.setRecords(mdmPlatformShopVOS);
        }

        return voPageResult;
    }

    /**
     * 批量更新店铺信息
     */
    @LogAnnotation
    public ApiResponse batchUpdate(List<MdmShopUpdateDTO> dtoList) {
        // A null or empty list is treated as success with nothing done.
        if (CollUtil.isEmpty(dtoList)) {
            return ApiResponse.success();
        }
        // DTOs are processed one by one, each under its own id lock that waits up to 2000 ms. The
        // first busy lock or error returns a failed response and stops the loop. There is no
        // transaction here, so DTOs already processed keep their updates.
        for (MdmShopUpdateDTO dto : dtoList) {
            RedisReentrantLock redisLock = null;

            try {
                String redisKey = BllRedisKeyResources.getPlatformShopKeyById(dto.getId());
                redisLock = RedisSlaverUtil.getReentrantLock(redisKey);
                if (!redisLock.tryLock(2000, TimeUnit.MILLISECONDS)) {
                    return ApiResponse.failed("您的数据正在处理，请勿重复操作。");
                }

                PlatformShop platformShop = new PlatformShop();
                // The copied entity only supplies the id for the WHERE clause; the values come
                // directly from the DTO.
                BeanUtils.copyProperties(dto, platformShop);
                // Every SET is conditional: strings only when non-empty and other fields only when
                // non-null. An empty or null value therefore never overwrites a stored column in
                // this sync.
                platformShopService.update(new LambdaUpdateWrapper<PlatformShop>()
                        .set(StringUtils.isNotEmpty(dto.getAppKey()), PlatformShop::getAppKey, dto.getAppKey())
                        .set(StringUtils.isNotEmpty(dto.getAppSecret()), PlatformShop::getAppSecret, dto.getAppSecret())
                        .set(StringUtils.isNotEmpty(dto.getAccessToken()), PlatformShop::getAccessToken, dto.getAccessToken())
                        .set(StringUtils.isNotEmpty(dto.getRefreshToken()), PlatformShop::getRefreshToken, dto.getRefreshToken())
                        .set(dto.getDiCompanyInfoId() != null, PlatformShop::getDiCompanyInfoId, dto.getDiCompanyInfoId())
                        .set(dto.getDiGroupInfoId() != null, PlatformShop::getDiGroupInfoId, dto.getDiGroupInfoId())
                        .set(dto.getIsDecrypt() != null, PlatformShop::getIsDecrypt, dto.getIsDecrypt())
                        .set(dto.getIsLock() != null, PlatformShop::getIsLock, dto.getIsLock())
                        .set(dto.getEarningsRule() != null, PlatformShop::getEarningsRule, dto.getEarningsRule())
                        .set(StringUtils.isNotEmpty(dto.getMerchantCode()), PlatformShop::getMerchantCode, dto.getMerchantCode())
                        .set(StringUtils.isNotEmpty(dto.getVenderCode()), PlatformShop::getVenderCode, dto.getVenderCode())
                        .set(StringUtils.isNotEmpty(dto.getVenderId()), PlatformShop::getVenderId, dto.getVenderId())
                        .set(StringUtils.isNotEmpty(dto.getCommissionRate()), PlatformShop::getCommissionRate, dto.getCommissionRate())
                        .set(dto.getCurrencyId() != null, PlatformShop::getCurrencyId, dto.getCurrencyId())
                        .set(StringUtils.isNotEmpty(dto.getCurrencyCode()), PlatformShop::getCurrencyCode, dto.getCurrencyCode())
                        .set(StringUtils.isNotEmpty(dto.getCurrencyName()), PlatformShop::getCurrencyName, dto.getCurrencyName())
                        .eq(PlatformShop::getId, platformShop.getId())
                );

                // Re-reads the row after the update so the eviction covers its current name, code
                // and app key. An unknown id yields null, which redisDelete only logs.
                this.redisDelete(platformShopService.getById(dto.getId()));

            } catch (Exception e) {
                log.error("同步平台店铺【" + dto.getShopName() + "】信息异常:", e);
                return ApiResponse.failed("操作异常，请刷新页面重试");
            } finally {
                if (redisLock != null) {
                    redisLock.unlock();
                }
            }
        }

        return ApiResponse.success();
    }

    public List<MdmPlatformShopVO> queryByPlatformId(CommonSearchRequest request) {
        return platformShopService.queryByPlatformId(request);
    }

    public List<MdmPlatformShopVO> queryByPlatformIdList(MdmShopQueryByListDTO dto) {
        return platformShopService.queryByPlatformIdList(dto);
    }

    public MdmPlatformShopAuthInfoVO getAuthInfo(PlatformShopAuthInfoDTO dto) {
        // Looks up a shop by merchant code and platform code, requires that it exists, and copies
        // its properties into the auth-info VO.
        PlatformShop byMerchantCode = platformShopService.getByMerchantAndPlatformCode(dto.getMerchantCode(),dto.getPlatformCode());
        Assert.notNull(byMerchantCode,"店铺不存在!");
        MdmPlatformShopAuthInfoVO result=new MdmPlatformShopAuthInfoVO();
        BeanConvertUtil.copyProperties(byMerchantCode,result);
        return result;
    }
}
