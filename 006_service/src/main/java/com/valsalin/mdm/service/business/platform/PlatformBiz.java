/*
 * Coordinates platform master records and their outer-channel mapping details. Reads go through
 * MdmPlatformService and the mapping-detail service, and list results are converted to VOs with
 * each platform's non-deleted mapping details attached. Enable, disable and logical delete load
 * the requested rows and assert that each exists and has an allowed status before a single batch
 * update. An inner log entry is written per id only when that update reports affected rows. Saves
 * stamp system fields through BaseDaoInitialService, and redisDelete evicts a platform's cached
 * entries on disable, on update and on mapping-detail changes.
 */
package com.valsalin.mdm.service.business.platform;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformOuterMappingDetailVO;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformSaveVO;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformVO;
import com.valsalin.mdm.common.BllRedisKeyResources;
import com.valsalin.mdm.dao.redis.RedisConfig;
import com.valsalin.mdm.dao.repository.MdmPlatformOuterMappingDetailService;
import com.valsalin.mdm.dao.repository.MdmPlatformService;
import com.valsalin.mdm.model.dto.MdmPlatformBatchQueryDTO;
import com.valsalin.mdm.model.dto.MdmPlatformDTO;
import com.valsalin.mdm.model.dto.MdmPlatformMappingDetailsSaveDTO;
import com.valsalin.mdm.model.dto.MdmPlatformQueryDTO;
import com.valsalin.mdm.model.dto.MdmPlatformSaveDTO;
import com.valsalin.mdm.model.entity.MdmPlatform;
import com.valsalin.mdm.model.entity.MdmPlatformOuterMappingDetail;
import com.valsalin.mdm.service.business.LogBiz;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.st.EnableStatusEnum;

import jakarta.annotation.Resource;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class PlatformBiz {

    private static final Logger log = LoggerFactory.getLogger(PlatformBiz.class);

    @Resource
    private MdmPlatformService mdmPlatformService;
    @Resource
    private IdSequenceGenerator idSequenceGenerator;
    @Resource
    private BaseDaoInitialService baseDaoInitialService;
    @Resource
    private PlatformShopBiz platformShopBiz;

    @Resource
    private MdmPlatformOuterMappingDetailService mdmPlatformOuterMappingDetailService;

    @Resource
    private LogBiz logBiz;

    /**
     * Delegates to the repository; saveMappingDetails uses it to resolve the mapping platform by
     * code and treats an empty result as a failure.
     */
    public MdmPlatform getPlatform(MdmPlatformDTO mdmPlatformDTO) {
        return mdmPlatformService.getPlatform(mdmPlatformDTO);
    }

    /**
     * Returns null rather than an empty list when nothing matches, so callers must check for null.
     * Each platform then costs one extra detail query.
     */
    public List<MdmPlatformVO> queryList(MdmPlatformBatchQueryDTO mdmPlatformBatchQueryDTO){
        List<MdmPlatform> mdmPlatforms = mdmPlatformService.queryList(mdmPlatformBatchQueryDTO);
        if (CollectionUtils.isEmpty(mdmPlatforms)){
            return null;
        }
        List<MdmPlatformVO> list = BeanConvertUtil.convertList(mdmPlatforms, MdmPlatformVO.class);
        for (MdmPlatformVO mdmPlatformVo : list) {
            List<MdmPlatformOuterMappingDetail> mdmPlatformOuterMappingDetails = queryOuterMappingList(mdmPlatformVo.getId());
            List<MdmPlatformOuterMappingDetailVO> mappingDetailVOS = BeanConvertUtil.convertList(mdmPlatformOuterMappingDetails, MdmPlatformOuterMappingDetailVO.class);
            mdmPlatformVo.setOuterMappingDetailVOList(mappingDetailVOS);
        }
        return list;
    }

    public List<MdmPlatform> queryPlatformList(MdmPlatformQueryDTO mdmPlatformQueryDTO){
        return mdmPlatformService.queryPlatformList(mdmPlatformQueryDTO);
    }

    /**
     * Only details whose isDelete equals the NO code are returned. Both queryList and the
     * duplicate outer-code check in saveMappingDetails therefore ignore soft-deleted rows.
     */
    public List<MdmPlatformOuterMappingDetail> queryOuterMappingList(Long mdmPlatformId){
        return mdmPlatformOuterMappingDetailService.list(new LambdaQueryWrapper<MdmPlatformOuterMappingDetail>()
                .eq(MdmPlatformOuterMappingDetail::getPlatformId, mdmPlatformId)
                .eq(MdmPlatformOuterMappingDetail::getIsDelete, YesOrNoEnum.NO.getCode()));
    }

    @LogAnnotation
    public void batchEnable(List<Long> ids) {
        // Each requested id is matched back against the loaded rows, so an id with no row fails
        // the assertion with that id in the message. Spring's Assert throws
        // IllegalArgumentException, so a single bad id stops the whole batch before the update
        // runs.
        List<MdmPlatform> list = mdmPlatformService.listByIds(ids);
        ids.stream().forEach(id -> {
            MdmPlatform mdmPlatform = list.stream().filter(shop -> shop.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(!Objects.isNull(mdmPlatform), String.format("id为: %s, 对象不存在！", id));
            // Only not-enabled or stopped platforms may be enabled; for example, a platform that
            // is already enabled fails here.
            Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(mdmPlatform.getStatus()) || StatusEnums.STOP_USING.getCode().equals(mdmPlatform.getStatus()),
                    String.format("平台名: %s, 当前非未启用/禁用状态，无法启用！", mdmPlatform.getName()));
        });
        // When any row changes, a log entry is written for every requested id.
        int result = mdmPlatformService.updateStatusByBatch(ids, StatusEnums.ENABLED.getCode());
        if (result > 0) {
            ids.stream().forEach(id -> InnerLog.addLog(id, "平台档案启用", "mdm_platform", "", "启用"));
        }
    }

    @LogAnnotation
    public void batchDisable(List<Long> ids) {
        List<MdmPlatform> list = mdmPlatformService.listByIds(ids);
        ids.forEach(id -> {
            MdmPlatform mdmPlatform = list.stream().filter(shop -> shop.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(!Objects.isNull(mdmPlatform), String.format("id为: %s, 对象不存在！", id));
            // Only enabled platforms may be disabled.
            Assert.isTrue(StatusEnums.ENABLED.getCode().equals(mdmPlatform.getStatus()), String.format("平台名: %s, 当前状非启用态，无法禁用！", mdmPlatform.getName()));
            // Eviction runs inside the validation loop. Platforms checked before a failing id are
            // therefore already evicted even though the batch update never runs.
            redisDelete(mdmPlatform);
        });
        int result = mdmPlatformService.updateStatusByBatch(ids, StatusEnums.STOP_USING.getCode());
        if (result > 0) {
            ids.stream().forEach(id -> InnerLog.addLog(id, "平台档案禁用", "mdm_platform", "", "禁用"));
        }
    }

    @LogAnnotation
    public void batchLogicDelete(List<Long> ids) {
        List<MdmPlatform> list = mdmPlatformService.listByIds(ids);
        ids.stream().forEach(id -> {
            MdmPlatform mdmPlatform = list.stream().filter(shop -> shop.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(!Objects.isNull(mdmPlatform), String.format("id为: %s, 对象不存在！", id));
            // Only platforms that were never enabled can be voided.
            Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(mdmPlatform.getStatus()), String.format("平台名为:%s,  状态非未启用，无法作废！", mdmPlatform.getName()));
        });
        int result = mdmPlatformService.batchLogicDelete(ids);
        if (result > 0) {
            ids.stream().forEach(id -> InnerLog.addLog(id, "平台档案作废", "mdm_platform", "", "作废"));
        }
    }

    /**
     * Login user fields are copied onto the operator info only when a user is given; otherwise the
     * system values are stamped from an empty operator.
     */
    public ApiResponse<MdmPlatformSaveVO> save(MdmPlatformSaveDTO dto, LoginUserInfo loginUserInfo) {

        BizOperatorInfo bizOperatorInfo = new BizOperatorInfo();
        if (loginUserInfo != null) {
            BeanUtils.copyProperties(loginUserInfo, bizOperatorInfo);
        }
        Long id = dto.getId();
        MdmPlatform mdmPlatform = new MdmPlatform();
        BeanUtils.copyProperties(dto, mdmPlatform);
        Boolean isUpdate = Boolean.FALSE;
        // ObjectUtils.isEmpty on a Long is true only for null, so any non-null id, including 0,
        // takes the update branch.
        if (ObjectUtils.isEmpty(id)) {
            // 新增
            id = idSequenceGenerator.generateId(MdmPlatform.class);
            mdmPlatform.setId(id);
            baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmPlatform, bizOperatorInfo);
            // Records the insert in the copy log under the new id, together with the dto's isCopy
            // flag.
            logBiz.copyInsert("mdm_platform", mdmPlatform.getId(), dto.getIsCopy());
        }else {
            // The id copied from the dto, so the response returns the caller's own id.
            id = mdmPlatform.getId();
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(mdmPlatform, bizOperatorInfo);
            isUpdate = Boolean.TRUE;
        }
        // Only updates clear the cache, under both the stored values and the incoming values.
        if (ObjectUtils.isNotEmpty(dto.getId())) {
            // 删除 redis
            MdmPlatform oldPlatform = mdmPlatformService.getById(dto.getId());
            // Evicting under the stored values matters when code or name change. Otherwise keys
            // built from the old code or name would keep serving the stale record.
            if (oldPlatform != null) {
                redisDelete(oldPlatform);
            }
            // Also evicts keys built from the incoming values, which may match a different,
            // previously cached entry.
            redisDelete(mdmPlatform);
        }

        // 保存
        if (isUpdate) {
            mdmPlatformService.updateById(mdmPlatform);
        } else {
            mdmPlatformService.save(mdmPlatform);
        }

        // Reaching this point always yields a success response carrying the new or existing id.
        MdmPlatformSaveVO mdmPlatformSaveVO = new MdmPlatformSaveVO();
        mdmPlatformSaveVO.setDataId(id);
        mdmPlatformSaveVO.setSuccess(true);
        mdmPlatformSaveVO.setErrorMessage("Success");
        return ApiResponse.success(mdmPlatformSaveVO);
    }

    /**
     * The checks run in order and return a failed response at the first that fails: the owning
     * platform exists, the outer code is unique, the platform is not enabled, and the mapping
     * platform is found by code.
     */
    public ApiResponse<MdmPlatformSaveVO> saveMappingDetails(MdmPlatformMappingDetailsSaveDTO dto){
        Assert.notNull(dto.getPlatformId(), "关联平台id不能为空");
        Assert.notNull(dto.getOuterCode(), "外渠道编码不能为空");
        Assert.notNull(dto.getMappingPlatformCode(), "映射平台不能为空");

        MdmPlatform mdmPlatform = mdmPlatformService.getById(dto.getPlatformId());
        if (ObjectUtils.isEmpty(mdmPlatform)){
            return ApiResponse.failed("平台信息不存在");
        }
        List<MdmPlatformOuterMappingDetail> outerMappingDetails = queryOuterMappingList(mdmPlatform.getId());
        // Compares against every other active detail of the platform, skipping the detail being
        // edited when an id is given.
        boolean isSame = outerMappingDetails.stream().anyMatch(o -> !Objects.equals(o.getId(), dto.getId()) && StringUtils.equals(o.getOuterCode(), dto.getOuterCode()));
        // Example: with active details A (id 1) and B (id 2), saving id 1 with code A passes,
        // while saving id 2 or a new detail with code A fails.
        if (isSame){
            return ApiResponse.failed("存在相同的外渠道编码");
        }
        // Details may only be edited while the platform's status differs from the enable value.
        if (EnableStatusEnum.EnableStatus.ENABLE.getValue().equals(mdmPlatform.getStatus())) {
            return ApiResponse.failed("平台已启用，不能编辑外渠道对照明细");
        }

        MdmPlatformDTO mdmPlatformDTO = new MdmPlatformDTO();
        mdmPlatformDTO.setCode(dto.getMappingPlatformCode());
        MdmPlatform mapPlatform = getPlatform(mdmPlatformDTO);
        if (ObjectUtils.isEmpty(mapPlatform)){
            return ApiResponse.failed("映射平台不存在或未启用");
        }

        MdmPlatformOuterMappingDetail mappingDetail = new MdmPlatformOuterMappingDetail();
        BeanUtils.copyProperties(dto, mappingDetail);
        // The mapping code and name are overwritten with the resolved platform's values, not kept
        // from the copied dto.
        mappingDetail.setMappingPlatformCode(mapPlatform.getCode());
        mappingDetail.setMappingPlatformName(mapPlatform.getName());
        // A null id means insert with a generated id. The saveOrUpdate call below then acts on
        // whichever id is set.
        if (dto.getId()==null){
            Long id = idSequenceGenerator.generateId(MdmPlatformOuterMappingDetail.class);
            mappingDetail.setId(id);
            baseDaoInitialService.initialInsertBaseDaoSystemValue(mappingDetail);
        }else {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(mappingDetail);
        }
        mdmPlatformOuterMappingDetailService.saveOrUpdate(mappingDetail);
        // Evicts the owning platform's cached entries after the detail is written.
        redisDelete(mdmPlatform);

        MdmPlatformSaveVO mdmPlatformSaveVO = new MdmPlatformSaveVO();
        mdmPlatformSaveVO.setDataId(mappingDetail.getId());
        mdmPlatformSaveVO.setSuccess(true);
        mdmPlatformSaveVO.setErrorMessage("Success");
        return ApiResponse.success(mdmPlatformSaveVO);
    }

    /**
     * Deletes the four keys derived from id, ecp platform id, code and name. Any exception is only
     * logged, so a cache failure never aborts the caller's database write.
     */
    public void redisDelete(MdmPlatform mdmPlatform) {

        try {
            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformByIdKey(mdmPlatform.getId().toString()));
            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformByEcpPlatformId(mdmPlatform.getEcpPlatformId()));
            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformByCodeKey(mdmPlatform.getCode()));
            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformByNameKey(mdmPlatform.getName()));

        } catch (Exception e) {
            log.error("删除[{}]失败, 错误描述[{}]", mdmPlatform, e.getMessage());
        }
    }

    /**
     * 删除映射外渠道对照明细
     */
    public ApiResponse<MdmPlatformSaveVO> deleteMappingDetail(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return ApiResponse.failed("明细id不能为空");
        }
        // Only the first id's detail is read, so only that detail's platform is evicted
        // afterwards.
        MdmPlatformOuterMappingDetail detail = mdmPlatformOuterMappingDetailService.getById(ids.get(0));
        MdmPlatform mdmPlatform = mdmPlatformService.getById(detail.getPlatformId());
        // Details are removed one at a time by id.
        for (Long id : ids) {
            mdmPlatformOuterMappingDetailService.removeById(id);
        }
        redisDelete(mdmPlatform);
        MdmPlatformSaveVO mdmPlatformSaveVO = new MdmPlatformSaveVO();
        mdmPlatformSaveVO.setSuccess(true);
        return ApiResponse.success(mdmPlatformSaveVO);
    }

    public List<MdmPlatformVO> supportPullLogisticList(){
        MdmPlatformQueryDTO dto = new MdmPlatformQueryDTO();
        /* 支持拉取物流的平台 */
        dto.setSupportPullLogistic(1);
        // Returns null when no platform qualifies, the same as queryList.
        List<MdmPlatform> mdmPlatforms = mdmPlatformService.queryPlatformList(dto);
        if (CollectionUtils.isEmpty(mdmPlatforms)){
            return null;
        }
        return BeanConvertUtil.convertList(mdmPlatforms, MdmPlatformVO.class);
    }
}
