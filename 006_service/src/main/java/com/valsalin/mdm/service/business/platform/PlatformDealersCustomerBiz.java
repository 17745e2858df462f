/*
 * Maintains dealer-customer relation rows, each identified by platform id, division id and dealer
 * name, and keeps them in line with the customer archive reached through CusAdapter. The
 * single-record save does the core work: it validates and rewrites customer fields against the
 * archive, takes a non-blocking Redis lock on the unique key, finds any existing row in the Redis
 * cache or else the database, and writes through an explicit update with an insert fallback. The
 * list save, the import save and the archive resync all sort their DTOs by the same unique key and
 * then call that single save. Each batch enable, disable, logic delete and relation call locks its
 * records in key order, records an outcome per record, applies one bulk database change for the
 * passing ids, evicts their cache keys and releases every lock in finally.
 */
package com.valsalin.mdm.service.business.platform;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.data.dao.repository.DataRedisRepository;
import com.valsalin.framework.excel.model.ImportErrorMsgDto;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.BasicBatchVO;
import com.valsalin.mdm.api.model.vo.platform.MdmDealersCustomerQueryVO;
import com.valsalin.mdm.api.model.vo.platform.MdmDealersCustomerSaveVO;
import com.valsalin.mdm.common.BllRedisKeyResources;
import com.valsalin.mdm.dao.redis.RedisConfig;
import com.valsalin.mdm.dao.repository.MdmDealersCustomerService;
import com.valsalin.mdm.dao.repository.causedept.CauseDeptService;
import com.valsalin.mdm.model.dto.dealersCustomer.BatchRelationCustomerDTO;
import com.valsalin.mdm.model.dto.dealersCustomer.MdmDealersCustomerQueryDTO;
import com.valsalin.mdm.model.dto.dealersCustomer.MdmDealersCustomerSaveDTO;
import com.valsalin.mdm.model.entity.MdmDealersCustomer;
import com.valsalin.mdm.model.entity.causedept.CauseDept;
import com.valsalin.mdm.service.adapter.org.cus.CusAdapter;
import com.valsalin.mdm.service.enums.DealersCustomerHandleStatusEnum;
import com.valsalin.mdm.service.enums.RelationStatusEnum;
import com.valsalin.mdm.service.util.RedisSlaverUtil;
import com.valsalin.ps.model.dto.enums.StatusEnums;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.Assert;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * <p>
 * 经销商客户关系 业务处理类
 * </p>
 */
@Service
public class PlatformDealersCustomerBiz {
    private static final Logger log = LoggerFactory.getLogger(PlatformDealersCustomerBiz.class);
    @Resource
    private MdmDealersCustomerService mdmDealersCustomerService;
    /**
     * Archive lookups by customer id, customer code, third-party code or dealer name, each scoped
     * by platform and division; checkParam, the list save, batchRelation and batchUpdate depend on
     * it.
     */
    @Resource
    private CusAdapter cusAdapter;
    @Resource
    private IdSequenceGenerator idSequenceGenerator;
    @Resource
    private BaseDaoInitialService baseDaoInitialService;
    /**
     * Redis store of relation records: read by queryexistMdmDealersCustomer, written when a save
     * hits a conflicting row, and cleared by redisDelete.
     */
    @Resource
    private DataRedisRepository dataRedisRepository;
    /**
     * Used only by batchUpdate, to turn an archive department id into a division code.
     */
    @Resource
    private CauseDeptService causeDeptService;

    /**
     * Fetches the rows that match the query DTO and maps each one to a query VO by copying
     * properties; when nothing matches, the success response carries an empty list.
     */
    public ApiResponse<List<MdmDealersCustomerQueryVO>> queryDealersCustomerByCondition(MdmDealersCustomerQueryDTO jsonData, LoginUserInfo loginUserInfo) {
        BizOperatorInfo bizOperatorInfo = new BizOperatorInfo();
        if (loginUserInfo != null) {
            BeanUtils.copyProperties(loginUserInfo, bizOperatorInfo);
        }
        List<MdmDealersCustomer> mdmDealersCustomers = mdmDealersCustomerService.listByCondition(jsonData);
        List<MdmDealersCustomerQueryVO> mdmDealersCustomerQueryVOS = BeanUtil.copyToList(mdmDealersCustomers, MdmDealersCustomerQueryVO.class);
        return ApiResponse.success(mdmDealersCustomerQueryVOS);
    }

    @Transactional(rollbackFor = Exception.class)
    public ApiResponse<MdmDealersCustomerSaveVO> save(List<MdmDealersCustomerSaveDTO> dtoList, LoginUserInfo loginUserInfo) {
        // Sorting by platformId_divisionId_dealers means that batches running at the same time
        // take the per-key Redis locks in the same order. This sorts the caller's list in place.
        Collections.sort(dtoList, Comparator.comparing(this::getUniqueKey));
        for (MdmDealersCustomerSaveDTO dto : dtoList) {
            //客户id为空时直接保存
            if (dto.getDealersCustomerId() == null) {
                // The response of the single save is not read here, so a failed row neither stops
                // the loop nor changes the success that is returned.
                this.save(dto, loginUserInfo);
                continue;
            }
            //客户id不为空的时候,需要判断当前客档和平台部门是否存在对应数据，存在才可处理数据
            CustomerVO customerVO = cusAdapter.queryCustomerByOtherCondition(dto.getDealers(), dto.getPlatformCode(), dto.getMdmDivisionId());
            // The row is saved only when the archive record found by dealer name, platform code
            // and division has exactly the id the DTO carries; any other row is skipped and no
            // message is added for it.
            if (customerVO != null && customerVO.getId() != null && customerVO.getId().equals(dto.getDealersCustomerId())) {
                this.save(dto, loginUserInfo);
            }
        }
        return ApiResponse.success();
    }

    @Transactional(rollbackFor = Exception.class)
    @LogAnnotation
    public ApiResponse<Long> save(MdmDealersCustomerSaveDTO dto, LoginUserInfo loginUserInfo) {
        // Operator fields are copied from the login user by matching property names and later fill
        // the audit columns; with a null login user the object stays empty.
        BizOperatorInfo bizOperatorInfo = new BizOperatorInfo();
        if (loginUserInfo != null) {
            BeanUtils.copyProperties(loginUserInfo, bizOperatorInfo);
        }
        // Validation may replace the DTO's customer id, code, name and third-party code with the
        // archive values. It runs before any lock is taken, so a rejected DTO never touches Redis.
        ApiResponse checkResponse = this.checkParam(dto);
        if (!checkResponse.isSuccess()) {
            return checkResponse;
        }
        RedisReentrantLock redisLock = null;
        try {
            // The same key string serves as the lock name and as the cache key read in
            // queryexistMdmDealersCustomer, so both follow the unique key of platform id, division
            // id and dealer name.
            String redisKey = BllRedisKeyResources.getPlatformHeadsUniqueKey(dto.getPlatformId(), dto.getMdmDivisionId(), dto.getDealers());
            redisLock = RedisSlaverUtil.getReentrantLock(redisKey);
            // A zero wait means a second request for the same key fails at once and does not
            // queue. The field is reset to null before returning so that finally does not unlock a
            // lock this call never held.
            if (!redisLock.tryLock(0, TimeUnit.MILLISECONDS)) {
                redisLock = null;
                return ApiResponse.failed("\u60a8\u7684\u6570\u636e\u6b63\u5728\u5904\u7406\uff0c\u8bf7\u52ff\u91cd\u590d\u64cd\u4f5c\u3002");
            }

            // Any existing row is looked up before the DTO is changed, so the checks below compare
            // the incoming values against what is stored.
            MdmDealersCustomer existMdmDealersCustomer = this.queryexistMdmDealersCustomer(dto, redisKey);

            //编辑已处理的数据时，先重置为待处理并清空处理人信息
            if (DealersCustomerHandleStatusEnum.PROCESSED.getCode().equals(dto.getBillHandleStatus()) && dto.getId() != null) {
                //设置为待处理
                dto.setBillHandleStatus(DealersCustomerHandleStatusEnum.WAIT_PROCESS.getCode());
                dto.setHandleUserName(null);
                dto.setHandleUserId(null);
                dto.setHandleTime(null);
            }

            //oms推送的数据已存在，且关联客户都为空或相同，则视为重复的更新
            if ("oms".equals(dto.getImportKey()) && existMdmDealersCustomer != null) {
                Long dealersCustomerId = existMdmDealersCustomer.getDealersCustomerId();
                if (dto.getDealersCustomerId() == null && dealersCustomerId == null) {
                    return ApiResponse.failed("\u91cd\u590d\u7684\u66f4\u65b0");
                } else if (dto.getDealersCustomerId() != null && dealersCustomerId != null && dto.getDealersCustomerId().equals(dealersCustomerId)) {
                    return ApiResponse.failed("\u91cd\u590d\u7684\u66f4\u65b0");
                }
            }
            //新增的已处理数据在档案中已存在时，以现有数据为基础填充
            if (DealersCustomerHandleStatusEnum.PROCESSED.getCode().equals(dto.getBillHandleStatus()) && dto.getId() == null && existMdmDealersCustomer != null) {
                // This fills the DTO from the stored row, including its id. Afterwards the DTO
                // counts as an edit: the status-2 branch just below no longer applies, and the
                // conflict check passes because the ids now match.
                this.fillMdmDealersCustomer(dto, existMdmDealersCustomer);
            }

            //如果是新增，并且是已处理的状态，说明有关联客户，则直接设置生效状态
            if (DealersCustomerHandleStatusEnum.PROCESSED.getCode().equals(dto.getBillHandleStatus()) && dto.getId() == null && dto.getDealersCustomerId() != null) {
                // Status code 2 is given only to new, processed rows that already carry a
                // customer; since the DTO status is then non-null, the not-enabled default for new
                // rows is skipped.
                dto.setStatus(2);
            }

            //非客户同步时，已存在相同平台、事业部、分销商名称的其他数据，则返回已存在的提示
            if (!"cus".equals(dto.getImportKey()) && existMdmDealersCustomer != null && !existMdmDealersCustomer.getId().equals(dto.getId())) {
                StringBuilder errorMsg = new StringBuilder();
                errorMsg.append("\u6dfb\u52a0\u7684\u5e73\u53f0").append("\u3010").append(dto.getPlatformName()).append("\u3011").append("\u6240\u5c5e\u4e8b\u4e1a\u90e8")
                        .append("\u3010").append(dto.getMdmDivisionName()).append("\u3011").append("\u5206\u9500\u5546\u540d\u79f0").append("\u3010")
                        .append(dto.getDealers()).append("\u3011").append("\u5df2\u5b58\u5728\uff0c\u8bf7\u68c0\u67e5");
                //保存进入redis
                dataRedisRepository.saveBaseDataRedis(existMdmDealersCustomer, redisKey);
                return ApiResponse.failed(errorMsg.toString());
            }

            MdmDealersCustomer mdmDealersCustomer = new MdmDealersCustomer();
            // Spring BeanUtils copies properties by matching name and type, nulls included, so any
            // field the DTO leaves unset is null on the entity.
            BeanUtils.copyProperties(dto, mdmDealersCustomer);
            String logTitle = null;
            //新增
            if (mdmDealersCustomer.getId() == null) {
                logTitle = "\u65b0\u589e";
                // A new id is generated before the insert-time system values are set; the update
                // further down relies on this id to find no row and fall through to the insert.
                mdmDealersCustomer.setId(idSequenceGenerator.generateId(MdmDealersCustomer.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmDealersCustomer, bizOperatorInfo);
                //状态默认设置为待处理
                if (StringUtils.isEmpty(mdmDealersCustomer.getBillHandleStatus())) {
                    mdmDealersCustomer.setBillHandleStatus(DealersCustomerHandleStatusEnum.WAIT_PROCESS.getCode());
                }
                //未传状态时默认未启用
                if (dto.getStatus() == null) {
                    mdmDealersCustomer.setStatus(StatusEnums.NOT_ENABLED.getCode());
                }
            } else {
                logTitle = "\u4fee\u6539";
                // Edits keep the id taken from the DTO and refresh only the update-time system
                // values.
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(mdmDealersCustomer, bizOperatorInfo);
            }

            //根据关联客户是否为空，设置关联状态
            if (mdmDealersCustomer.getDealersCustomerId() == null) {
                mdmDealersCustomer.setRelationStatus(RelationStatusEnum.NO.getCode());
            } else {
                mdmDealersCustomer.setRelationStatus(RelationStatusEnum.YES.getCode());
                mdmDealersCustomer.setBillHandleStatus(DealersCustomerHandleStatusEnum.PROCESSED.getCode());
            }
            //如果是oms推送过来的信息，那么系统管理员存储数据
            if ("oms".equals(dto.getImportKey())) {
                // This removes the request attributes bound to the current thread and sets the
                // creator to id 1 with a fixed name, so for "oms" pushes the creator columns never
                // come from the caller.
                RequestContextHolder.setRequestAttributes(null);
                mdmDealersCustomer.setCreateUserId(1L);
                mdmDealersCustomer.setCreateUserName("\u7cfb\u7edf\u7ba1\u7406\u5458");
            }

            // The explicit set clauses write their values even when these are null, so cleared
            // fields such as the handle user really reach the row; audit columns are written only
            // when present. When no row has this id the update reports false, and saveOrUpdate
            // then inserts the entity.
            if (!mdmDealersCustomerService.update(mdmDealersCustomer, new LambdaUpdateWrapper<MdmDealersCustomer>()
                    .set(MdmDealersCustomer::getDealersCustomerId, mdmDealersCustomer.getDealersCustomerId())
                    .set(MdmDealersCustomer::getDealersCustomerCode, mdmDealersCustomer.getDealersCustomerCode())
                    .set(MdmDealersCustomer::getDealersCustomerName, mdmDealersCustomer.getDealersCustomerName())
                    .set(MdmDealersCustomer::getPlatformId, mdmDealersCustomer.getPlatformId())
                    .set(MdmDealersCustomer::getPlatformCode, mdmDealersCustomer.getPlatformCode())
                    .set(MdmDealersCustomer::getPlatformName, mdmDealersCustomer.getPlatformName())
                    .set(MdmDealersCustomer::getMdmDivisionId, mdmDealersCustomer.getMdmDivisionId())
                    .set(MdmDealersCustomer::getMdmDivisionCode, mdmDealersCustomer.getMdmDivisionCode())
                    .set(MdmDealersCustomer::getMdmDivisionName, mdmDealersCustomer.getMdmDivisionName())
                    .set(MdmDealersCustomer::getDealers, mdmDealersCustomer.getDealers())
                    .set(MdmDealersCustomer::getThirdCustomerCode, mdmDealersCustomer.getThirdCustomerCode())
                    .set(MdmDealersCustomer::getStatus, mdmDealersCustomer.getStatus())
                    .set(MdmDealersCustomer::getRelationStatus, mdmDealersCustomer.getRelationStatus())
                    .set(MdmDealersCustomer::getBillHandleStatus, mdmDealersCustomer.getBillHandleStatus())
                    .set(MdmDealersCustomer::getRemark, mdmDealersCustomer.getRemark())
                    .set(MdmDealersCustomer::getHandleTime, mdmDealersCustomer.getHandleTime())
                    .set(MdmDealersCustomer::getHandleUserId, mdmDealersCustomer.getHandleUserId())
                    .set(MdmDealersCustomer::getHandleUserName, mdmDealersCustomer.getHandleUserName())
                    .set(mdmDealersCustomer.getUpdateTime() != null, MdmDealersCustomer::getUpdateTime, mdmDealersCustomer.getUpdateTime())
                    .set(mdmDealersCustomer.getCreateTime() != null, MdmDealersCustomer::getCreateTime, mdmDealersCustomer.getCreateTime())
                    .set(mdmDealersCustomer.getCreateUserId() != null, MdmDealersCustomer::getCreateUserId, mdmDealersCustomer.getCreateUserId())
                    .set(StringUtils.isNotEmpty(mdmDealersCustomer.getCreateUserName()), MdmDealersCustomer::getCreateUserName, mdmDealersCustomer.getCreateUserName())
                    .set(mdmDealersCustomer.getUpdateUserId() != null, MdmDealersCustomer::getUpdateUserId, mdmDealersCustomer.getUpdateUserId())
                    .set(StringUtils.isNotEmpty(mdmDealersCustomer.getUpdateUserName()), MdmDealersCustomer::getUpdateUserName, mdmDealersCustomer.getUpdateUserName())
                    .eq(MdmDealersCustomer::getId, mdmDealersCustomer.getId()))) {
                mdmDealersCustomerService.saveOrUpdate(mdmDealersCustomer);
            }
            // One business log entry per save, titled with the insert or edit label picked above.
            InnerLog.addLog(mdmDealersCustomer.getId(), logTitle, "mdm_dealers_customer", "", logTitle);
            return ApiResponse.success(mdmDealersCustomer.getId());
        } catch (Exception e) {
            log.error("\u7ecf\u9500\u5546\u5ba2\u6237\u5173\u7cfb\u4fdd\u5b58\u5f02\u5e38:", e);
            return ApiResponse.failed("\u64cd\u4f5c\u5f02\u5e38\uff0c\u8bf7\u5237\u65b0\u9875\u9762\u91cd\u8bd5");
        } finally {
            // Runs on every exit once the lock has been acquired. The busy return above leaves
            // nothing to release.
            if (redisLock != null) {
                redisLock.unlock();
            }
        }
    }

    /**
     * Checks the Redis value under the key first and parses it with fastjson. When the value is
     * missing or empty, it queries the database by platform id, division id and dealer name. It
     * returns null when neither source has a row.
     */
    private MdmDealersCustomer queryexistMdmDealersCustomer(MdmDealersCustomerSaveDTO dto, String redisKey) {
        //查询是否存在数据
        MdmDealersCustomer existMdmDealersCustomer = null;

        //先去redis中查找
        String jsonValue = dataRedisRepository.selectBaseData(redisKey);
        if (StringUtils.isNotEmpty(jsonValue)) {
            existMdmDealersCustomer = JSON.parseObject(jsonValue, MdmDealersCustomer.class);
        }

        //如果redis里没有拿到，就去db查询匹配
        if (existMdmDealersCustomer == null) {
            //按平台、事业部、分销商名称查询
            existMdmDealersCustomer = mdmDealersCustomerService.getOneByUniqueKey(dto.getPlatformId(), dto.getMdmDivisionId(), dto.getDealers());
        }
        return existMdmDealersCustomer;
    }

    private void fillMdmDealersCustomer(MdmDealersCustomerSaveDTO dto, MdmDealersCustomer existMdmDealersCustomer) {
        // The incoming customer link, handle details, third-party code and status are saved before
        // the copy, because the copy overwrites every property of the DTO with the stored row's
        // values.
        Long dealersCustomerId = dto.getDealersCustomerId();
        String dealersCustomerCode = dto.getDealersCustomerCode();
        String dealersCustomerName = dto.getDealersCustomerName();
        String thirdCustomerCode = dto.getThirdCustomerCode();
        Date handleTime = dto.getHandleTime();
        Long handleUserId = dto.getHandleUserId();
        Integer status = dto.getStatus();
        String handleUserName = dto.getHandleUserName();
        // Spring's copy also moves the stored id and any stored null values into the DTO, so from
        // here on the save treats the DTO as an edit of the existing row.
        BeanUtils.copyProperties(existMdmDealersCustomer, dto);
        //填充已处理状态
        dto.setBillHandleStatus(DealersCustomerHandleStatusEnum.PROCESSED.getCode());
        //保留传入的第三方客户编码
        dto.setThirdCustomerCode(thirdCustomerCode);
        //关联客户和处理信息以传入的为准
        dto.setDealersCustomerId(dealersCustomerId);
        dto.setDealersCustomerCode(dealersCustomerCode);
        dto.setDealersCustomerName(dealersCustomerName);
        dto.setHandleTime(handleTime);
        dto.setHandleUserId(handleUserId);
        dto.setHandleUserName(handleUserName);
        // A null incoming status keeps the stored status; for example stored 1 and incoming null
        // give 1, while incoming 3 gives 3.
        if (status != null) {
            dto.setStatus(status);
        }
    }

    @LogAnnotation
    public ApiResponse<BasicBatchVO> batchEnable(List<Long> ids) {
        // A null or empty id list fails this assertion with an IllegalArgumentException before
        // anything is read or locked.
        Assert.isTrue(CollUtil.isNotEmpty(ids), "\u8bf7\u9009\u62e9\u9700\u8981\u542f\u7528\u7684\u6570\u636e");
        List<MdmDealersCustomer> mdmDealersCustomers = mdmDealersCustomerService.listByIds(ids);
        List<BasicBatchVO.BatchErrorItem> errorItemList = new LinkedList<>();
        List<Long> errorIds = new LinkedList<>();
        List<MdmDealersCustomer> successCustomer = new LinkedList<>();
        List<RedisReentrantLock> redisLocks = new LinkedList<>();
        //按照唯一键做一个排序，减少死锁的情况
        Collections.sort(mdmDealersCustomers, (x, y) -> {
            String key1 = BllRedisKeyResources.getPlatformHeadsUniqueKey(x.getPlatformId(), x.getMdmDivisionId(), x.getDealers());
            String key2 = BllRedisKeyResources.getPlatformHeadsUniqueKey(y.getPlatformId(), y.getMdmDivisionId(), y.getDealers());
            return key1.compareTo(key2);
        });
        try {
            for (MdmDealersCustomer mdmDealersCustomer : mdmDealersCustomers) {
                // The check takes the record's Redis lock and adds it to redisLocks. Locks are
                // kept across the whole loop and bulk update and are released only in finally.
                ApiResponse checkResponse = this.checkParamOfEnable(mdmDealersCustomer, redisLocks);
                String msg = "\u5e73\u53f0\u3010" + mdmDealersCustomer.getPlatformName() + "\u3011" + "\u6240\u5c5e\u4e8b\u4e1a\u90e8\u3010" + mdmDealersCustomer.getMdmDivisionName() + "\u3011" + "\u5206\u9500\u5546\u540d\u79f0\u3010" + mdmDealersCustomer.getDealers() + "\u3011";
                if (checkResponse.isSuccess()) {
                    BasicBatchVO.BatchErrorItem bei = new BasicBatchVO.BatchErrorItem();
                    bei.setId(mdmDealersCustomer.getId());
                    bei.setBillNo(msg);
                    bei.setMessage("\u64cd\u4f5c\u6210\u529f");
                    errorItemList.add(bei);
                    successCustomer.add(mdmDealersCustomer);
                    // The cache keys are evicted before the bulk update, so later lookups read the
                    // database.
                    this.redisDelete(mdmDealersCustomer);
                    continue;
                }
                BasicBatchVO.BatchErrorItem bei = new BasicBatchVO.BatchErrorItem();
                bei.setId(mdmDealersCustomer.getId());
                bei.setBillNo(msg);
                bei.setMessage(checkResponse.getDesc());
                errorItemList.add(bei);
                errorIds.add(mdmDealersCustomer.getId());
            }
            if (CollUtil.isNotEmpty(successCustomer)) {
                List<Long> successIds = successCustomer.stream().map(MdmDealersCustomer::getId).collect(Collectors.toList());
                //更新状态
                int result = mdmDealersCustomerService.updateStatusByBatch(successIds, StatusEnums.ENABLED.getCode());
                if (result > 0) {
                    successIds.stream().forEach(id -> {
                        InnerLog.addLog(id, "\u542f\u7528", "mdm_dealers_customer", "", "\u542f\u7528");
                    });
                }
            }
        } catch (Exception e) {
            log.error("\u64cd\u4f5c\u5f02\u5e38", e);
            return ApiResponse.failed("\u64cd\u4f5c\u5f02\u5e38\uff0c\u8bf7\u5237\u65b0\u9875\u9762\u540e\u91cd\u8bd5");
        } finally {
            // Only locks that were actually acquired are in the list, because a failed tryLock
            // returns before the add.
            if (CollUtil.isNotEmpty(redisLocks)) {
                this.unlock(redisLocks);
            }
        }
        // errorItemList holds a line for each record, with the success message or the rejection
        // reason, while errorIds holds only the rejected ids. The success total is the requested
        // count minus the rejected count.
        BasicBatchVO basicBatchVo = new BasicBatchVO(errorIds, errorItemList);
        basicBatchVo.setTotal(ids.size());
        basicBatchVo.setErrorTotal(errorIds.size());
        basicBatchVo.setSuccessTotal(basicBatchVo.getTotal() - basicBatchVo.getErrorTotal());
        basicBatchVo.setIsBatch(true);
        // The two columns tell the client to render each item's billNo and message properties.
        ArrayList<BasicBatchVO.Column> columns = new ArrayList<>(2);
        BasicBatchVO.Column column1 = new BasicBatchVO.Column();
        column1.setLabel("\u5206\u9500\u5546\u7f16\u7801/\u540d\u79f0");
        column1.setProp("billNo");
        columns.add(column1);
        BasicBatchVO.Column column2 = new BasicBatchVO.Column();
        column2.setLabel("\u6267\u884c\u7ed3\u679c");
        column2.setProp("message");
        columns.add(column2);
        basicBatchVo.setColumnList(columns);
        return ApiResponse.success(basicBatchVo);
    }

    @SneakyThrows
    private ApiResponse checkParamOfEnable(MdmDealersCustomer mdmDealersCustomer, List<RedisReentrantLock> redisLocks) {
        String redisKey = BllRedisKeyResources.getPlatformHeadsUniqueKey(mdmDealersCustomer.getPlatformId(), mdmDealersCustomer.getMdmDivisionId(), mdmDealersCustomer.getDealers());
        RedisReentrantLock redisLock = RedisSlaverUtil.getReentrantLock(redisKey);
        if (!redisLock.tryLock(0, TimeUnit.MILLISECONDS)) {
            return ApiResponse.failed("\u8be5\u6570\u636e\u6b63\u5728\u5904\u7406\uff0c\u8bf7\u7a0d\u540e\u64cd\u4f5c\u3002");
        }
        //锁在批量操作结束后统一释放
        redisLocks.add(redisLock);
        //规则1：已启用则无法启用
        if (StatusEnums.ENABLED.getCode().equals(mdmDealersCustomer.getStatus())) {
            return ApiResponse.failed("\u5f53\u524d\u4e0d\u662f\u975e\u542f\u7528/\u7981\u7528\u72b6\u6001\uff0c\u65e0\u6cd5\u542f\u7528\uff01");
        }
        return ApiResponse.success();
    }

    @LogAnnotation
    public ApiResponse<BasicBatchVO> batchDisable(List<Long> ids) {
        Assert.isTrue(CollUtil.isNotEmpty(ids), "\u8bf7\u9009\u62e9\u9700\u8981\u505c\u7528\u7684\u6570\u636e");
        List<MdmDealersCustomer> mdmDealersCustomers = mdmDealersCustomerService.listByIds(ids);
        List<BasicBatchVO.BatchErrorItem> errorItemList = new LinkedList<>();
        List<Long> errorIds = new LinkedList<>();
        List<MdmDealersCustomer> successCustomer = new LinkedList<>();
        List<RedisReentrantLock> redisLocks = new LinkedList<>();
        //按照唯一键做一个排序，减少死锁的情况
        Collections.sort(mdmDealersCustomers, (x, y) -> {
            String key1 = BllRedisKeyResources.getPlatformHeadsUniqueKey(x.getPlatformId(), x.getMdmDivisionId(), x.getDealers());
            String key2 = BllRedisKeyResources.getPlatformHeadsUniqueKey(y.getPlatformId(), y.getMdmDivisionId(), y.getDealers());
            return key1.compareTo(key2);
        });
        try {
            for (MdmDealersCustomer mdmDealersCustomer : mdmDealersCustomers) {
                // Locks collect in redisLocks in sorted key order and are released together in
                // finally.
                ApiResponse checkResponse = this.checkParamOfDisable(mdmDealersCustomer, redisLocks);
                String msg = "\u5e73\u53f0\u3010" + mdmDealersCustomer.getPlatformName() + "\u3011" + "\u6240\u5c5e\u4e8b\u4e1a\u90e8\u3010" + mdmDealersCustomer.getMdmDivisionName() + "\u3011" + "\u5206\u9500\u5546\u540d\u79f0\u3010" + mdmDealersCustomer.getDealers() + "\u3011";
                if (checkResponse.isSuccess()) {
                    BasicBatchVO.BatchErrorItem bei = new BasicBatchVO.BatchErrorItem();
                    bei.setId(mdmDealersCustomer.getId());
                    bei.setBillNo(msg);
                    bei.setMessage("\u64cd\u4f5c\u6210\u529f");
                    errorItemList.add(bei);
                    successCustomer.add(mdmDealersCustomer);
                    this.redisDelete(mdmDealersCustomer);
                    continue;
                }
                BasicBatchVO.BatchErrorItem bei = new BasicBatchVO.BatchErrorItem();
                bei.setId(mdmDealersCustomer.getId());
                bei.setBillNo(msg);
                bei.setMessage(checkResponse.getDesc());
                errorItemList.add(bei);
                errorIds.add(mdmDealersCustomer.getId());
            }
            if (CollUtil.isNotEmpty(successCustomer)) {
                List<Long> successIds = successCustomer.stream().map(MdmDealersCustomer::getId).collect(Collectors.toList());
                //更新状态
                int result = mdmDealersCustomerService.updateStatusByBatch(successIds, StatusEnums.STOP_USING.getCode());
                if (result > 0) {
                    successIds.stream().forEach(id -> {
                        InnerLog.addLog(id, "\u505c\u7528", "mdm_dealers_customer", "", "\u505c\u7528");
                    });
                }
            }
        } catch (Exception e) {
            log.error("\u64cd\u4f5c\u5f02\u5e38", e);
            return ApiResponse.failed("\u64cd\u4f5c\u5f02\u5e38\uff0c\u8bf7\u5237\u65b0\u9875\u9762\u540e\u91cd\u8bd5");
        } finally {
            if (CollUtil.isNotEmpty(redisLocks)) {
                this.unlock(redisLocks);
            }
        }
        BasicBatchVO basicBatchVo = new BasicBatchVO(errorIds, errorItemList);
        basicBatchVo.setTotal(ids.size());
        basicBatchVo.setErrorTotal(errorIds.size());
        basicBatchVo.setSuccessTotal(basicBatchVo.getTotal() - basicBatchVo.getErrorTotal());
        basicBatchVo.setIsBatch(true);
        ArrayList<BasicBatchVO.Column> columns = new ArrayList<>(2);
        BasicBatchVO.Column column1 = new BasicBatchVO.Column();
        column1.setLabel("\u5206\u9500\u5546\u7f16\u7801/\u540d\u79f0");
        column1.setProp("billNo");
        columns.add(column1);
        BasicBatchVO.Column column2 = new BasicBatchVO.Column();
        column2.setLabel("\u6267\u884c\u7ed3\u679c");
        column2.setProp("message");
        columns.add(column2);
        basicBatchVo.setColumnList(columns);
        return ApiResponse.success(basicBatchVo);
    }

    @SneakyThrows
    private ApiResponse checkParamOfDisable(MdmDealersCustomer mdmDealersCustomer, List<RedisReentrantLock> redisLocks) {
        String redisKey = BllRedisKeyResources.getPlatformHeadsUniqueKey(mdmDealersCustomer.getPlatformId(), mdmDealersCustomer.getMdmDivisionId(), mdmDealersCustomer.getDealers());
        RedisReentrantLock redisLock = RedisSlaverUtil.getReentrantLock(redisKey);
        if (!redisLock.tryLock(0, TimeUnit.MILLISECONDS)) {
            return ApiResponse.failed("\u8be5\u6570\u636e\u6b63\u5728\u5904\u7406\uff0c\u8bf7\u7a0d\u540e\u64cd\u4f5c\u3002");
        }
        redisLocks.add(redisLock);
        //规则1：当前不是启用状态，无法停用
        if (!StatusEnums.ENABLED.getCode().equals(mdmDealersCustomer.getStatus())) {
            return ApiResponse.failed("\u5f53\u524d\u4e0d\u662f\u542f\u7528\u72b6\u6001\uff0c\u65e0\u6cd5\u505c\u7528\uff01");
        }
        return ApiResponse.success();
    }

    @LogAnnotation
    public ApiResponse<BasicBatchVO> batchLogicDelete(List<Long> ids) {
        Assert.isTrue(CollUtil.isNotEmpty(ids), "\u8bf7\u9009\u62e9\u9700\u8981\u5220\u9664\u7684\u6570\u636e");
        List<MdmDealersCustomer> mdmDealersCustomers = mdmDealersCustomerService.listByIds(ids);
        List<BasicBatchVO.BatchErrorItem> errorItemList = new LinkedList<>();
        List<Long> errorIds = new LinkedList<>();
        List<MdmDealersCustomer> successCustomer = new LinkedList<>();
        List<RedisReentrantLock> redisLocks = new LinkedList<>();
        //按照唯一键做一个排序，减少死锁的情况
        Collections.sort(mdmDealersCustomers, (x, y) -> {
            String key1 = BllRedisKeyResources.getPlatformHeadsUniqueKey(x.getPlatformId(), x.getMdmDivisionId(), x.getDealers());
            String key2 = BllRedisKeyResources.getPlatformHeadsUniqueKey(y.getPlatformId(), y.getMdmDivisionId(), y.getDealers());
            return key1.compareTo(key2);
        });
        try {
            for (MdmDealersCustomer mdmDealersCustomer : mdmDealersCustomers) {
                ApiResponse checkResponse = this.checkParamOfDelete(mdmDealersCustomer, redisLocks);
                String msg = "\u5e73\u53f0\u3010" + mdmDealersCustomer.getPlatformName() + "\u3011" + "\u6240\u5c5e\u4e8b\u4e1a\u90e8\u3010" + mdmDealersCustomer.getMdmDivisionName() + "\u3011" + "\u5206\u9500\u5546\u540d\u79f0\u3010" + mdmDealersCustomer.getDealers() + "\u3011";
                if (checkResponse.isSuccess()) {
                    BasicBatchVO.BatchErrorItem bei = new BasicBatchVO.BatchErrorItem();
                    bei.setId(mdmDealersCustomer.getId());
                    bei.setBillNo(msg);
                    bei.setMessage("\u64cd\u4f5c\u6210\u529f");
                    errorItemList.add(bei);
                    successCustomer.add(mdmDealersCustomer);
                    this.redisDelete(mdmDealersCustomer);
                    continue;
                }
                BasicBatchVO.BatchErrorItem bei = new BasicBatchVO.BatchErrorItem();
                bei.setId(mdmDealersCustomer.getId());
                bei.setBillNo(msg);
                bei.setMessage(checkResponse.getDesc());
                errorItemList.add(bei);
                errorIds.add(mdmDealersCustomer.getId());
            }
            if (CollUtil.isNotEmpty(successCustomer)) {
                List<Long> successIds = successCustomer.stream().map(MdmDealersCustomer::getId).collect(Collectors.toList());
                //逻辑删除
                int result = mdmDealersCustomerService.batchLogicDelete(successIds);
                if (result > 0) {
                    successIds.stream().forEach(id -> {
                        InnerLog.addLog(id, "\u4f5c\u5e9f", "mdm_dealers_customer", "", "\u4f5c\u5e9f");
                    });
                }
            }
        } catch (Exception e) {
            log.error("\u64cd\u4f5c\u5f02\u5e38", e);
            return ApiResponse.failed("\u64cd\u4f5c\u5f02\u5e38\uff0c\u8bf7\u5237\u65b0\u9875\u9762\u540e\u91cd\u8bd5");
        } finally {
            if (CollUtil.isNotEmpty(redisLocks)) {
                this.unlock(redisLocks);
            }
        }
        BasicBatchVO basicBatchVo = new BasicBatchVO(errorIds, errorItemList);
        basicBatchVo.setTotal(ids.size());
        basicBatchVo.setErrorTotal(errorIds.size());
        basicBatchVo.setSuccessTotal(basicBatchVo.getTotal() - basicBatchVo.getErrorTotal());
        basicBatchVo.setIsBatch(true);
        ArrayList<BasicBatchVO.Column> columns = new ArrayList<>(2);
        BasicBatchVO.Column column1 = new BasicBatchVO.Column();
        column1.setLabel("\u5206\u9500\u5546\u7f16\u7801/\u540d\u79f0");
        column1.setProp("billNo");
        columns.add(column1);
        BasicBatchVO.Column column2 = new BasicBatchVO.Column();
        column2.setLabel("\u6267\u884c\u7ed3\u679c");
        column2.setProp("message");
        columns.add(column2);
        basicBatchVo.setColumnList(columns);
        return ApiResponse.success(basicBatchVo);
    }

    @SneakyThrows
    private ApiResponse checkParamOfDelete(MdmDealersCustomer mdmDealersCustomer, List<RedisReentrantLock> redisLocks) {
        String redisKey = BllRedisKeyResources.getPlatformHeadsUniqueKey(mdmDealersCustomer.getPlatformId(), mdmDealersCustomer.getMdmDivisionId(), mdmDealersCustomer.getDealers());
        RedisReentrantLock redisLock = RedisSlaverUtil.getReentrantLock(redisKey);
        if (!redisLock.tryLock(0, TimeUnit.MILLISECONDS)) {
            return ApiResponse.failed("\u8be5\u6570\u636e\u6b63\u5728\u5904\u7406\uff0c\u8bf7\u7a0d\u540e\u64cd\u4f5c\u3002");
        }
        redisLocks.add(redisLock);
        //规则1：当前不是未启用状态，无法删除
        if (!StatusEnums.NOT_ENABLED.getCode().equals(mdmDealersCustomer.getStatus())) {
            return ApiResponse.failed("\u5f53\u524d\u4e0d\u662f\u672a\u542f\u7528\u72b6\u6001\uff0c\u65e0\u6cd5\u5220\u9664\uff01");
        }
        return ApiResponse.success();
    }

    /**
     * Links every selected record to the one archive customer found by code within the DTO's
     * platform and department; that lookup is made once, before any lock, and every record is
     * checked against its result.
     */
    public ApiResponse<BasicBatchVO> batchRelation(BatchRelationCustomerDTO dto) {
        Assert.isTrue(CollUtil.isNotEmpty(dto.getIds()), "\u8bf7\u9009\u62e9\u9700\u8981\u5173\u8054\u7684\u6570\u636e");
        List<Long> ids = dto.getIds();
        List<MdmDealersCustomer> mdmDealersCustomers = mdmDealersCustomerService.listByIds(ids);
        CustomerVO customerVO = cusAdapter.queryCustomerByCusCustomerCode(dto.getDealersCustomerCode(), dto.getMdmPlatformId(), dto.getMdmDepartmentId());
        List<BasicBatchVO.BatchErrorItem> errorItemList = new LinkedList<>();
        List<Long> errorIds = new LinkedList<>();
        List<MdmDealersCustomer> successCustomer = new LinkedList<>();
        List<RedisReentrantLock> redisLocks = new LinkedList<>();
        //按照唯一键做一个排序，减少死锁的情况
        Collections.sort(mdmDealersCustomers, (x, y) -> {
            String key1 = BllRedisKeyResources.getPlatformHeadsUniqueKey(x.getPlatformId(), x.getMdmDivisionId(), x.getDealers());
            String key2 = BllRedisKeyResources.getPlatformHeadsUniqueKey(y.getPlatformId(), y.getMdmDivisionId(), y.getDealers());
            return key1.compareTo(key2);
        });
        try {
            for (MdmDealersCustomer mdmDealersCustomer : mdmDealersCustomers) {
                ApiResponse checkResponse = this.checkParamOfRelation(mdmDealersCustomer, customerVO, redisLocks);
                String msg = "\u5e73\u53f0\u3010" + mdmDealersCustomer.getPlatformName() + "\u3011" + "\u6240\u5c5e\u4e8b\u4e1a\u90e8\u3010" + mdmDealersCustomer.getMdmDivisionName() + "\u3011" + "\u5206\u9500\u5546\u540d\u79f0\u3010" + mdmDealersCustomer.getDealers() + "\u3011";
                if (checkResponse.isSuccess()) {
                    BasicBatchVO.BatchErrorItem bei = new BasicBatchVO.BatchErrorItem();
                    bei.setId(mdmDealersCustomer.getId());
                    bei.setBillNo(msg);
                    bei.setMessage("\u64cd\u4f5c\u6210\u529f");
                    errorItemList.add(bei);
                    successCustomer.add(mdmDealersCustomer);
                    this.redisDelete(mdmDealersCustomer);
                    continue;
                }
                BasicBatchVO.BatchErrorItem bei = new BasicBatchVO.BatchErrorItem();
                bei.setId(mdmDealersCustomer.getId());
                bei.setBillNo(msg);
                bei.setMessage(checkResponse.getDesc());
                errorItemList.add(bei);
                errorIds.add(mdmDealersCustomer.getId());
            }
            if (CollUtil.isNotEmpty(successCustomer)) {
                List<Long> successIds = successCustomer.stream().map(MdmDealersCustomer::getId).collect(Collectors.toList());
                // The request DTO is reused as the update payload: its ids are narrowed to the
                // records that passed, and it is stamped as linked and processed.
                dto.setIds(successIds);
                dto.setRelationStatus(RelationStatusEnum.YES.getCode());
                dto.setBillHandleStatus(DealersCustomerHandleStatusEnum.PROCESSED.getCode());
                //更新关联客户信息
                int result = mdmDealersCustomerService.updateCustomerInfo(dto, RelationStatusEnum.NO.getCode());
                if (result > 0) {
                    // The cache keys are evicted a second time after the database change, which
                    // also drops any entry written between the eviction in the loop and the
                    // update.
                    successCustomer.stream().forEach(o -> {
                        this.redisDelete(o);
                    });
                    successIds.stream().forEach(id -> {
                        InnerLog.addLog(id, "\u5173\u8054\u5ba2\u6237", "mdm_dealers_customer", "", "\u5173\u8054\u5ba2\u6237");
                    });
                }
            }
        } catch (Exception e) {
            log.error("\u64cd\u4f5c\u5f02\u5e38", e);
            return ApiResponse.failed("\u64cd\u4f5c\u5f02\u5e38\uff0c\u8bf7\u5237\u65b0\u9875\u9762\u540e\u91cd\u8bd5");
        } finally {
            if (CollUtil.isNotEmpty(redisLocks)) {
                this.unlock(redisLocks);
            }
        }
        BasicBatchVO basicBatchVo = new BasicBatchVO(errorIds, errorItemList);
        basicBatchVo.setTotal(ids.size());
        basicBatchVo.setErrorTotal(errorIds.size());
        basicBatchVo.setSuccessTotal(basicBatchVo.getTotal() - basicBatchVo.getErrorTotal());
        basicBatchVo.setIsBatch(true);
        ArrayList<BasicBatchVO.Column> columns = new ArrayList<>(2);
        BasicBatchVO.Column column1 = new BasicBatchVO.Column();
        column1.setLabel("\u5206\u9500\u5546\u7f16\u7801/\u540d\u79f0");
        column1.setProp("billNo");
        columns.add(column1);
        BasicBatchVO.Column column2 = new BasicBatchVO.Column();
        column2.setLabel("\u6267\u884c\u7ed3\u679c");
        column2.setProp("message");
        columns.add(column2);
        basicBatchVo.setColumnList(columns);
        return ApiResponse.success(basicBatchVo);
    }

    /**
     * Releases the locks in the order they were taken, skipping any null entry.
     */
    private void unlock(List<RedisReentrantLock> redisLocks) {
        for (RedisReentrantLock lock : redisLocks) {
            if (lock != null) {
                lock.unlock();
            }
        }
    }

    @SneakyThrows
    private ApiResponse checkParamOfRelation(MdmDealersCustomer mdmDealersCustomer, CustomerVO customerVO, List<RedisReentrantLock> redisLocks) {
        String redisKey = BllRedisKeyResources.getPlatformHeadsUniqueKey(mdmDealersCustomer.getPlatformId(), mdmDealersCustomer.getMdmDivisionId(), mdmDealersCustomer.getDealers());
        RedisReentrantLock redisLock = RedisSlaverUtil.getReentrantLock(redisKey);
        if (!redisLock.tryLock(0, TimeUnit.MILLISECONDS)) {
            return ApiResponse.failed("\u8be5\u6570\u636e\u6b63\u5728\u5904\u7406\uff0c\u8bf7\u7a0d\u540e\u64cd\u4f5c\u3002");
        }
        redisLocks.add(redisLock);
        if (mdmDealersCustomer == null) {
            return ApiResponse.failed("\u8bb0\u5f55\u4e0d\u5b58\u5728");
        }
        if (RelationStatusEnum.YES.getCode().equals(mdmDealersCustomer.getRelationStatus())) {
            return ApiResponse.failed("\u5f53\u524d\u5df2\u5173\u8054\u5ba2\u6237\uff0c\u65e0\u6cd5\u518d\u6b21\u5173\u8054\u5ba2\u6237\uff01");
        }
        //如果status为启用的话，则是不能操作的
        if (StatusEnums.ENABLED.getCode().equals(mdmDealersCustomer.getStatus())) {
            return ApiResponse.failed("\u5f53\u524d\u4e3a\u542f\u7528\u72b6\u6001\uff0c\u65e0\u6cd5\u64cd\u4f5c\uff01");
        }
        //同一个平台
        if (!mdmDealersCustomer.getPlatformId().equals(customerVO.getMdmPlatformId())) {
            return ApiResponse.failed("\u548c\u9009\u62e9\u7684\u8054\u5ba2\u6237\u7684\u5e73\u53f0\u4e0d\u4e00\u81f4");
        }
        //同一个事业部
        if (!mdmDealersCustomer.getMdmDivisionId().equals(customerVO.getMdmDepartmentId())) {
            return ApiResponse.failed("\u548c\u9009\u62e9\u7684\u5ba2\u6237\u7684\u6240\u5c5e\u4e8b\u4e1a\u90e8\u4e0d\u4e00\u81f4");
        }
        return ApiResponse.success("\u64cd\u4f5c\u6210\u529f");
    }

    /**
     * Removes three cache entries for the record, the unique key built from platform id, the same
     * key built from platform code, and the id key, from both the repository and RedisConfig.
     * Failures are only logged, so a cache error never fails the caller.
     */
    public void redisDelete(MdmDealersCustomer mdmDealersCustomer) {
        try {
            //删除唯一键
            dataRedisRepository.deleteBaseData(BllRedisKeyResources.getPlatformHeadsUniqueKey(mdmDealersCustomer.getPlatformId(), mdmDealersCustomer.getMdmDivisionId(), mdmDealersCustomer.getDealers()));
            //删除平台编码的唯一键
            dataRedisRepository.deleteBaseData(BllRedisKeyResources.getPlatformHeadsUniqueKey(mdmDealersCustomer.getPlatformCode(), mdmDealersCustomer.getMdmDivisionId(), mdmDealersCustomer.getDealers()));
            dataRedisRepository.deleteBaseData(BllRedisKeyResources.getPlatformHeadsKeyById(mdmDealersCustomer.getId()));
            //删除唯一键
            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformHeadsUniqueKey(mdmDealersCustomer.getPlatformId(), mdmDealersCustomer.getMdmDivisionId(), mdmDealersCustomer.getDealers()));
            //删除平台编码的唯一键
            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformHeadsUniqueKey(mdmDealersCustomer.getPlatformCode(), mdmDealersCustomer.getMdmDivisionId(), mdmDealersCustomer.getDealers()));
            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformHeadsKeyById(mdmDealersCustomer.getId()));
        } catch (Exception e) {
            log.error("\u5220\u9664[{}]\u5931\u8d25, \u9519\u8bef\u63cf\u8ff0[{}]", mdmDealersCustomer, e.getMessage());
        }
    }

    /**
     * 数据校验
     */
    private ApiResponse checkParam(MdmDealersCustomerSaveDTO dto) {
        String msg = "";
        //如果关联客户id，客档编码，客档名称，第三方客户编码都为空，则不校验客户信息
        if (dto.getDealersCustomerId() == null && !StringUtils.isNotEmpty(dto.getDealersCustomerCode()) && !StringUtils.isNotEmpty(dto.getDealersCustomerName()) && !StringUtils.isNotEmpty(dto.getThirdCustomerCode())) {
            return ApiResponse.success(msg);
        }

        CustomerVO customerVO = null;
        if (dto.getDealersCustomerId() != null) {
            customerVO = cusAdapter.queryCustomerByCusCustomerId(dto.getDealersCustomerId(), dto.getPlatformCode(), dto.getMdmDivisionId());
        }
        if ((customerVO == null || customerVO.getId() == null) && StringUtils.isNotEmpty(dto.getThirdCustomerCode())) {
            customerVO = cusAdapter.queryCustomerByThirdCustomerCode(dto.getThirdCustomerCode(), dto.getPlatformCode(), dto.getMdmDivisionId());
        }
        if ((customerVO == null || customerVO.getId() == null) && StringUtils.isNotEmpty(dto.getDealersCustomerCode())) {
            customerVO = cusAdapter.queryCustomerByCusCustomerCode(dto.getDealersCustomerCode(), dto.getPlatformCode(), dto.getMdmDivisionId());
        }

        if (customerVO == null || customerVO.getId() == null) {
            StringBuilder errorStr = new StringBuilder();
            errorStr.append("\u5e73\u53f0\u3010").append(dto.getPlatformName()).append("\u3011").append("\u6240\u5c5e\u4e8b\u4e1a\u90e8\u3010").append(dto.getMdmDivisionName()).append("\u3011");
            if (StringUtils.isNotEmpty(dto.getDealersCustomerCode())) {
                errorStr.append("\u5ba2\u6237\u7f16\u7801\u3010").append(dto.getDealersCustomerCode()).append("\u3011");
            }
            if (StringUtils.isNotEmpty(dto.getDealersCustomerName())) {
                errorStr.append("\u5ba2\u6237\u540d\u79f0\u3010").append(dto.getDealersCustomerName()).append("\u3011");
            }
            if (StringUtils.isNotEmpty(dto.getThirdCustomerCode())) {
                errorStr.append("\u7b2c\u4e09\u65b9\u5ba2\u6237\u7f16\u7801\u3010").append(dto.getThirdCustomerCode()).append("\u3011");
            }
            errorStr.append("\u6ca1\u6709\u5728\u5ba2\u6237\u6863\u6848\u4e2d\u7ef4\u62a4");
            return ApiResponse.failed(errorStr.toString());
        }

        //第三方编码与客档不一致时提示已更新
        if (!StringUtils.equals(dto.getThirdCustomerCode(), customerVO.getThirdCustomerCode())) {
            msg = "\u672a\u627e\u5230\u5bf9\u5e94\u7684\u7b2c\u4e09\u65b9\u7f16\u7801\u5ba2\u6237\u4fe1\u606f\uff0c\u5df2\u81ea\u52a8\u66f4\u65b0";
        }
        //能找到客户，则同步客户id的变化情况
        if (!customerVO.getId().equals(dto.getDealersCustomerId())) {
            msg = "\u672a\u627e\u5230\u5bf9\u5e94\u5ba2\u6237\u4fe1\u606f\uff0c\u5df2\u81ea\u52a8\u66f4\u65b0";
        }
        //全部以客档的信息为准
        dto.setDealersCustomerId(customerVO.getId());
        dto.setDealersCustomerCode(customerVO.getCustomerCode());
        dto.setDealersCustomerName(customerVO.getCustomerName());
        dto.setThirdCustomerCode(customerVO.getThirdCustomerCode());
        return ApiResponse.success(msg);
    }

    /**
     * Example: platform 10, division 7 and dealer "A" give "10_7_A"; null parts become the text
     * "null", so such DTOs still sort without error.
     */
    protected String getUniqueKey(MdmDealersCustomerSaveDTO dto) {
        return dto.getPlatformId() + "_" + dto.getMdmDivisionId() + "_" + dto.getDealers();
    }

    @Transactional(rollbackFor = Exception.class)
    public void save(List<MdmDealersCustomerSaveDTO> mdmDealersCustomers, Map<String, ImportErrorMsgDto> importErrorMsgDtoMap, List<ImportErrorMsgDto> errorMsgList, LoginUserInfo loginUserInfo) {
        Collections.sort(mdmDealersCustomers, Comparator.comparing(this::getUniqueKey));
        for (MdmDealersCustomerSaveDTO saveDTO : mdmDealersCustomers) {
            ApiResponse<Long> response = this.save(saveDTO, loginUserInfo);
            if (!response.isSuccess()) {
                ImportErrorMsgDto importErrorMsgDto = importErrorMsgDtoMap.get(saveDTO.getImportKey());
                importErrorMsgDto.setErrorMsg(response.getDesc());
                errorMsgList.add(importErrorMsgDto);
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return;
            }
        }
    }

    /**
     * Brings relation rows up to date after archive changes to the given customers. Rows whose
     * customer has no platform are saved with status code 3 and a remark. Rows that already match
     * in platform, department and third-party code are left alone, and all others take the
     * archive's platform, division and customer data.
     */
    public ApiResponse<MdmDealersCustomerSaveVO> batchUpdate(List<Long> customerIds, LoginUserInfo loginUserInfo) {
        if (CollUtil.isEmpty(customerIds)) {
            return ApiResponse.success();
        }
        List<MdmDealersCustomer> mdmDealersCustomers = mdmDealersCustomerService.queryByDealersCustomerId(customerIds);
        if (CollUtil.isEmpty(mdmDealersCustomers)) {
            return ApiResponse.success();
        }
        // The three early returns report success when there are no ids, no linked rows or no
        // archive customers, so callers cannot tell that case apart from a completed sync.
        List<CustomerVO> customerVOS = cusAdapter.queryCustomerById(customerIds);
        if (CollUtil.isEmpty(customerVOS)) {
            return ApiResponse.success();
        }
        Set<Long> mdmDepartmentIds = customerVOS.stream().map(CustomerVO::getMdmDepartmentId).collect(Collectors.toSet());
        List<CauseDept> causeDepts = causeDeptService.listByIds(new ArrayList<>(mdmDepartmentIds));
        // Collectors.toMap throws on a duplicate key, so each department id and each customer id
        // must occur only once in these results.
        Map<Long, CauseDept> causeDeptMap = causeDepts.stream().collect(Collectors.toMap(BaseDo::getId, Function.identity()));
        Map<Long, CustomerVO> customerMap = customerVOS.stream().collect(Collectors.toMap(CustomerVO::getId, Function.identity()));
        List<MdmDealersCustomerSaveDTO> mdmDealersCustomerSaveDTOS = BeanUtil.copyToList(mdmDealersCustomers, MdmDealersCustomerSaveDTO.class);
        Collections.sort(mdmDealersCustomerSaveDTOS, Comparator.comparing(this::getUniqueKey));
        for (MdmDealersCustomerSaveDTO dto : mdmDealersCustomerSaveDTOS) {
            CustomerVO customerVO = customerMap.get(dto.getDealersCustomerId());
            if (customerVO == null) {
                continue;
            }
            // Marking the DTO "cus" lets the single save skip the conflict check against other
            // rows with the same key.
            dto.setImportKey("cus");
            //如果平台id为空，那么同步客户下的数据到经销商客户关系中
            if (customerVO.getMdmPlatformId() == null) {
                // All these values come straight from the archive, so the platform fields of the
                // relation become null here.
                dto.setPlatformId(customerVO.getMdmPlatformId());
                dto.setPlatformCode(customerVO.getMdmPlatformCode());
                dto.setPlatformName(customerVO.getMdmPlatformName());
                dto.setMdmDivisionId(customerVO.getMdmDepartmentId());
                dto.setMdmDivisionName(customerVO.getMdmDepartmentName());
                dto.setThirdCustomerCode(customerVO.getThirdCustomerCode());
                dto.setDealersCustomerName(customerVO.getCustomerName());
                CauseDept causeDept = causeDeptMap.get(customerVO.getMdmDepartmentId());
                if (causeDept != null) {
                    dto.setMdmDivisionCode(causeDept.getCode());
                }
                dto.setStatus(3);
                dto.setRemark(customerVO.getCustomerName() + "\u5ba2\u6237\u7684\u5e73\u53f0\u4e3a\u7a7a\uff0c\u8bf7\u5230\u5ba2\u6237\u7ba1\u7406\u5148\u7ef4\u62a4" + customerVO.getCustomerName() + "\u5ba2\u6237\u7684\u5e73\u53f0\u4fe1\u606f");
                // As elsewhere in this method, the save's response is not checked, and the loop
                // moves on to the next row whatever the outcome.
                this.save(dto, loginUserInfo);
                continue;
            }
            //如果平台id和事业部id和客户信息的都一致的话，就不再变化
            if (customerVO.getMdmPlatformId().equals(dto.getPlatformId()) && customerVO.getMdmDepartmentId().equals(dto.getMdmDivisionId())
                    && StringUtils.equals(customerVO.getThirdCustomerCode(), dto.getThirdCustomerCode())) {
                continue;
            }
            //以客档最新的信息为准
            dto.setPlatformId(customerVO.getMdmPlatformId());
            dto.setPlatformCode(customerVO.getMdmPlatformCode());
            dto.setPlatformName(customerVO.getMdmPlatformName());
            dto.setMdmDivisionId(customerVO.getMdmDepartmentId());
            dto.setMdmDivisionName(customerVO.getMdmDepartmentName());
            dto.setThirdCustomerCode(customerVO.getThirdCustomerCode());
            dto.setDealersCustomerName(customerVO.getCustomerName());
            CauseDept causeDept = causeDeptMap.get(customerVO.getMdmDepartmentId());
            if (causeDept != null) {
                dto.setMdmDivisionCode(causeDept.getCode());
            }
            this.save(dto, loginUserInfo);
        }
        return ApiResponse.success();
    }
}
