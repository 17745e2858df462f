/*
 * Handles platform head records, each keyed by platform id and rcId and carrying an rcName: batch
 * status changes, lookups and saving with a history of names. Each batch method loads the rows
 * once and checks every id exists and has an allowed status. It then runs one batch update and
 * writes a log entry per id when any row changed. save holds a Redis reentrant lock for the
 * platform and rcId while it inserts or updates the record. On update it stores a replaced rcName
 * in the history table, trims that history and evicts cache keys through redisDelete.
 */
package com.valsalin.mdm.service.business.platform;

import cn.hutool.core.collection.CollUtil;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformHeadsSaveVO;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformHeadsVO;
import com.valsalin.mdm.common.BllRedisKeyResources;
import com.valsalin.mdm.dao.redis.RedisConfig;
import com.valsalin.mdm.dao.repository.MdmPlatformHeadsHistoryService;
import com.valsalin.mdm.dao.repository.MdmPlatformHeadsService;
import com.valsalin.mdm.dao.repository.MdmPlatformService;
import com.valsalin.mdm.model.dto.MdmPlatformHeadsDTO;
import com.valsalin.mdm.model.dto.MdmPlatformHeadsSaveDTO;
import com.valsalin.mdm.model.dto.sender.MdmPlatformHeadsBatchQueryDTO;
import com.valsalin.mdm.model.entity.MdmPlatform;
import com.valsalin.mdm.model.entity.MdmPlatformHeads;
import com.valsalin.mdm.model.entity.MdmPlatformHeadsHistory;
import com.valsalin.mdm.service.util.RedisSlaverUtil;
import com.valsalin.ps.model.dto.enums.StatusEnums;

import jakarta.annotation.Resource;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class PlatformHeadsBiz {

    private static final Logger log = LoggerFactory.getLogger(PlatformHeadsBiz.class);

    @Resource
    private MdmPlatformHeadsService mdmPlatformHeadsService;

    @Resource
    private MdmPlatformHeadsHistoryService mdmPlatformHeadsHistoryService;

    @Resource
    private IdSequenceGenerator idSequenceGenerator;
    @Resource
    private BaseDaoInitialService baseDaoInitialService;
    @Resource
    private MdmPlatformService mdmPlatformService;

    @LogAnnotation
    public void batchEnable(List<Long> ids) {
        // Rows are loaded in one query and each requested id is matched in memory; a missing id
        // fails the Assert with IllegalArgumentException before any status is written.
        List<MdmPlatformHeads> list = this.mdmPlatformHeadsService.listByIds(ids);
        ids.stream().forEach(id -> {
            MdmPlatformHeads mdmPlatformHeads = list.stream().filter(platform -> platform.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(mdmPlatformHeads != null, String.format("id为: %s, 对象不存在！", id));
            // Only NOT_ENABLED or STOP_USING records may move to ENABLED; any other status stops
            // the whole batch.
            Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(mdmPlatformHeads.getStatus())
                    || StatusEnums.STOP_USING.getCode().equals(mdmPlatformHeads.getStatus()), String.format("平台团长名: %s, 当前非未启用/禁用状态，无法启用！", mdmPlatformHeads.getRcName()));
        });
        int result = this.mdmPlatformHeadsService.updateStatusByBatch(ids, StatusEnums.ENABLED.getCode());
        // A log entry is written for every requested id once the update reports at least one
        // changed row.
        if (result > 0) {
            ids.stream().forEach(id -> InnerLog.addLog(id, "平台团长启用", "mdm_platform", "", "启用"));
        }
    }

    @LogAnnotation
    public void batchDisable(List<Long> ids) {
        List<MdmPlatformHeads> list = mdmPlatformHeadsService.listByIds(ids);
        ids.forEach(id -> {
            MdmPlatformHeads mdmPlatformHeads = list.stream().filter(shop -> shop.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(mdmPlatformHeads != null, String.format("id为: %s, 对象不存在！", id));
            Assert.isTrue(StatusEnums.ENABLED.getCode().equals(mdmPlatformHeads.getStatus()), String.format("平台团长名: %s, 当前状非启用态，无法禁用！", mdmPlatformHeads.getRcName()));
            // Eviction runs inside the checking loop, so ids checked before one that fails the
            // Assert already have their cache keys removed even though no status changes.
            this.redisDelete(mdmPlatformHeads);
        });
        int result = this.mdmPlatformHeadsService.updateStatusByBatch(ids, StatusEnums.STOP_USING.getCode());
        if (result > 0) {
            ids.stream().forEach(id -> InnerLog.addLog(id, "平台团长禁用", "mdm_platform", "", "禁用"));
        }
    }

    @LogAnnotation
    public void batchLogicDelete(List<Long> ids) {
        List<MdmPlatformHeads> list = this.mdmPlatformHeadsService.listByIds(ids);
        ids.stream().forEach(id -> {
            MdmPlatformHeads mdmPlatformHeads = list.stream().filter(shop -> shop.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(mdmPlatformHeads != null, String.format("id为: %s, 对象不存在！", id));
            // Only NOT_ENABLED records can be voided; enabled or stopped ones stop the batch.
            Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(mdmPlatformHeads.getStatus()), String.format("平台名为:%s,  状态非未启用，无法作废！", mdmPlatformHeads.getRcName()));
        });
        int result = this.mdmPlatformHeadsService.batchLogicDelete(ids);
        if (result > 0) {
            ids.stream().forEach(id -> InnerLog.addLog(id, "平台档案作废", "mdm_platform", "", "作废"));
        }
    }

    /**
     * Removes the rcName and rcId keys for the current values, plus an rcName key for each name in
     * this record's history, so no lookup by an earlier name stays cached. Any exception is logged
     * and swallowed, so a cache failure never aborts the caller.
     */
    public void redisDelete(MdmPlatformHeads mdmPlatformHeads) {
        try {
            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformHeadsByRcNameKey(mdmPlatformHeads.getPlatformId(), mdmPlatformHeads.getRcName()));
            RedisConfig.deleteKey(BllRedisKeyResources.getPlatformHeadsByRcIdKey(mdmPlatformHeads.getPlatformId(), mdmPlatformHeads.getRcId()));
            List<MdmPlatformHeadsHistory> headsHistories = mdmPlatformHeadsHistoryService.listByPlatformHeadsId(mdmPlatformHeads.getId());
            for (MdmPlatformHeadsHistory history : headsHistories) {
                RedisConfig.deleteKey(BllRedisKeyResources.getPlatformHeadsByRcNameKey(mdmPlatformHeads.getPlatformId(), history.getRcName()));
            }
        } catch (Exception e) {
            log.error("删除[{}]失败, 错误描述[{}]", mdmPlatformHeads, e.getMessage());
        }
    }

    public List<MdmPlatformHeads> getPlatformHeads(MdmPlatformHeadsDTO mdmPlatformHeadsDTO) {
        return this.mdmPlatformHeadsService.getPlatformHeads(mdmPlatformHeadsDTO);
    }

    /**
     * Tries current records first and copies the first match into a VO. If there is none, it falls
     * back to history rows and reports the historical name as rcName. Returns null when neither
     * source matches.
     */
    public MdmPlatformHeadsVO getPlatformHeadsByRcNameAndPlatformId(MdmPlatformHeadsDTO dto) {
        List<MdmPlatformHeads> platformHeadsList = this.mdmPlatformHeadsService.getPlatformHeads(dto);
        if (CollUtil.isNotEmpty(platformHeadsList)) {
            MdmPlatformHeadsVO vo = new MdmPlatformHeadsVO();
            BeanUtils.copyProperties(platformHeadsList.get(0), vo);
            return vo;
        }

        List<MdmPlatformHeadsVO> mdmPlatformHeadsVOs = mdmPlatformHeadsHistoryService.listByPlatformHeadsDTO(dto);
        // The loop returns on its first element, so it acts as "first or nothing".
        for (MdmPlatformHeadsVO vo : mdmPlatformHeadsVOs) {
            vo.setRcName(vo.getHistoryRcName());
            return vo;
        }

        return null;
    }

    public List<MdmPlatformHeads> queryList(MdmPlatformHeadsBatchQueryDTO mdmPlatformHeadsBatchQueryDTO) {
        return this.mdmPlatformHeadsService.queryList(mdmPlatformHeadsBatchQueryDTO);
    }

    public ApiResponse<MdmPlatformHeadsSaveVO> save(MdmPlatformHeadsSaveDTO dto, LoginUserInfo loginUserInfo) {
        BizOperatorInfo bizOperatorInfo = new BizOperatorInfo();
        if (loginUserInfo != null) {
            BeanUtils.copyProperties(loginUserInfo, bizOperatorInfo);
        }
        RedisReentrantLock redisLock = null;
        try {
            //1.防重处理
            String redisKey = BllRedisKeyResources.getPlatformHeadsByRcIdKey(dto.getPlatformId(), dto.getRcId());
            redisLock = RedisSlaverUtil.getReentrantLock(redisKey);
            // A zero wait time makes a second concurrent save for the same platform and rcId fail
            // at once instead of blocking.
            if (!redisLock.tryLock(0L, TimeUnit.MILLISECONDS)) {
                return ApiResponse.failed("您的数据正在处理，请勿重复操作。");
            }
            //2.去除空格
            if (StringUtils.isNotEmpty(dto.getRcName())) {
                dto.setRcName(dto.getRcName().trim());
            }

            if (StringUtils.isNotEmpty(dto.getRcId())) {
                dto.setRcId(dto.getRcId().trim());
            }

            // The platform supplies the name used in the duplicate message and the code and name
            // copied onto the record. A missing platform leads to a NullPointerException, which
            // the catch turns into a generic failure.
            MdmPlatform mdmPlatform = mdmPlatformService.getById(dto.getPlatformId());
            Long id = dto.getId();
            MdmPlatformHeads mdmPlatformHeads;
            // No id in the request means create; an existing record with the same platform and
            // rcId is refused.
            if (ObjectUtils.isEmpty(id)) {
                MdmPlatformHeads mdmPlatformHeads1 = mdmPlatformHeadsService.getByPlatformIdAndRcId(dto.getPlatformId(), dto.getRcId());
                if (mdmPlatformHeads1 != null) {
                    return ApiResponse.failed(mdmPlatform.getName() + "平台的团长id:" + dto.getRcId() + "已维护，请勿重复新增");
                }
                mdmPlatformHeads = new MdmPlatformHeads();
                id = idSequenceGenerator.generateId(MdmPlatformHeads.class);
                mdmPlatformHeads.setId(id);
                BeanUtils.copyProperties(dto, mdmPlatformHeads);
                baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmPlatformHeads, bizOperatorInfo);
            } else {
                // An unknown id yields null here, and the following access throws into the generic
                // failure path.
                mdmPlatformHeads = mdmPlatformHeadsService.getById(id);
                // 复制前记录原团长名称
                String oldRcName = mdmPlatformHeads.getRcName();
                BeanUtils.copyProperties(dto, mdmPlatformHeads);
                id = mdmPlatformHeads.getId();
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(mdmPlatformHeads, bizOperatorInfo);

                // Compared with the trimmed request name; for example, old "A" and new "B" produce
                // a history row holding "A".
                String newRcName = dto.getRcName();
                if (!StringUtils.equals(oldRcName, newRcName)) {
                    MdmPlatformHeadsHistory mdmPlatformHeadsHistory = new MdmPlatformHeadsHistory();
                    mdmPlatformHeadsHistory.setMdmPlatformHeadsId(id);
                    mdmPlatformHeadsHistory.setRcName(oldRcName);
                    mdmPlatformHeadsHistory.setId(idSequenceGenerator.generateId(MdmPlatformHeadsHistory.class));
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmPlatformHeadsHistory, bizOperatorInfo);
                    mdmPlatformHeadsHistoryService.save(mdmPlatformHeadsHistory);
                }
            }

            // Spring's copyProperties also copies null values, so on create the dto's null id
            // replaced the generated one; this restores it.
            mdmPlatformHeads.setId(id);
            mdmPlatformHeads.setPlatformCode(mdmPlatform.getCode());
            mdmPlatformHeads.setPlatformName(mdmPlatform.getName());

            mdmPlatformHeadsService.saveOrUpdate(mdmPlatformHeads);

            // 删除一个月之前的历史平台团长名称
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            // Calendar.MONTH subtraction clamps the day to the length of the earlier month; the
            // resulting cutoff is passed with the id to the history delete.
            c.add(Calendar.MONTH, -1);
            Date removeDate = c.getTime();
            mdmPlatformHeadsHistoryService.deleteByPlatformHeadsId(id, removeDate);

            // Eviction runs only for updates and only after the history row is saved, so
            // redisDelete's history loop also reaches the key under the name just replaced.
            if (ObjectUtils.isNotEmpty(dto.getId())) {
                redisDelete(mdmPlatformHeads);
            }

            MdmPlatformHeadsSaveVO mdmPlatformHeadsSaveVO = new MdmPlatformHeadsSaveVO();
            mdmPlatformHeadsSaveVO.setDataId(id);
            mdmPlatformHeadsSaveVO.setSuccess(true);
            mdmPlatformHeadsSaveVO.setErrorMessage("Success");
            return ApiResponse.success(mdmPlatformHeadsSaveVO);
        } catch (Exception e) {
            log.error("PlatformHeadsBiz.Save.Exception ex:", e);
            return ApiResponse.failed("操作异常，请刷新页面重试");
        } finally {
            if (redisLock != null) {
                redisLock.unlock();
            }
        }
    }
}
