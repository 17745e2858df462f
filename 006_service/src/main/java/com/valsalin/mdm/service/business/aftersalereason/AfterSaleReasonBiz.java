/*
 * Business operations on after-sale reasons: save (insert or update), delete, enable or disable,
 * and batch query. Persistence is delegated to AfterSaleReasonService, and system fields are
 * stamped through BaseDaoInitialService. Every rule check uses Spring's Assert, which throws
 * IllegalArgumentException carrying the given message and aborts the operation.
 */
package com.valsalin.mdm.service.business.aftersalereason;

import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.dao.repository.AfterSaleReasonService;
import com.valsalin.mdm.model.dto.aftersalereason.AfterSaleReasonDTO;
import com.valsalin.mdm.model.dto.aftersalereason.QueryAfterSaleReasonDTO;
import com.valsalin.mdm.model.entity.AfterSaleReason;
import com.valsalin.mdm.service.enums.StatusEnum;
import com.valsalin.mdm.service.util.BeanConvertUtil;

import jakarta.annotation.Resource;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class AfterSaleReasonBiz {

    @Resource
    private AfterSaleReasonService afterSaleReasonService;

    @Resource
    IdSequenceGenerator idGenerator;

    @Resource
    BaseDaoInitialService baseDaoInitialService;

    /**
     * The duplicate lookup runs before the create-or-update choice, so it applies to both paths. A
     * null DTO id generates a new id and inserts the row; otherwise the row with the DTO's id is
     * updated. Either way, the entity's id is returned.
     */
    public Long saveAfterSaleReason(AfterSaleReasonDTO afterSaleReasonDTO) {
        AfterSaleReason getAfterSaleReason = afterSaleReasonService.getByAfterSaleReason(afterSaleReasonDTO);

        Assert.isTrue(ObjectUtils.isNull(getAfterSaleReason),"同一售后类型、同一使用场景，售后原因不能重复！");

        AfterSaleReason afterSaleReason = new AfterSaleReason();

        BeanConvertUtil.copyProperties(afterSaleReasonDTO, afterSaleReason);

        if (ObjectUtil.isNull(afterSaleReasonDTO.getId())) {
            afterSaleReason.setId(idGenerator.generateId(AfterSaleReason .class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(afterSaleReason);
            afterSaleReasonService.save(afterSaleReason);
        } else {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(afterSaleReason);
            afterSaleReasonService.updateById(afterSaleReason);
        }
        return afterSaleReason.getId();
    }


    /**
     * All checks run before removeByIds, so a single failing record blocks the whole batch.
     * Duplicate ids fail the existence check: for ids [5,5], listByIds returns one row, and 1 is
     * not equal to 2.
     */
    public void deleteAfterSaleReason(QueryAfterSaleReasonDTO afterSaleReasonDTO){
        Assert.notEmpty(afterSaleReasonDTO.getIds(), "售后原因不能为空！");

        List<AfterSaleReason> afterSaleReasons = afterSaleReasonService.listByIds(afterSaleReasonDTO.getIds());
        Assert.isTrue(afterSaleReasons.size() == afterSaleReasonDTO.getIds().size(), "售后原因不存在！");
        afterSaleReasons.forEach(afterSaleReason -> {
            // Reasons named "虚拟退款" or "其他" can never be deleted.
            Assert.isTrue(!afterSaleReason.getReason().equals("虚拟退款")
                    && !afterSaleReason.getReason().equals("其他"),String.format("售后原因[%s]不可以删除！",afterSaleReason.getReason()));

            Assert.isTrue(!afterSaleReason.getStatus().equals(StatusEnum.ENABLE.getCode())
                    ,"售后原因状态为“未启用/停用”时，才可以删除！");
        });
        afterSaleReasonService.removeByIds(afterSaleReasonDTO.getIds());
    }

    /**
     * "enable" needs a status other than ENABLE and sets ENABLE; "disable" needs ENABLE and sets
     * DEACTIVATE. Matching is exact and case-sensitive, and any other operate type updates only
     * the system fields. Each record is written right after its own check, so a failing check on a
     * later record stops the loop after earlier records were already updated.
     */
    public void updateAfterSaleReasonStatus(ApiRequest<QueryAfterSaleReasonDTO> dto) {
        List<Long> ids = dto.getJsonData().getIds();

        Assert.notEmpty(ids, "售后原因不能为空！");

        Assert.notNull(dto.getOperateType(), "类型不能为空！");

        List<AfterSaleReason> afterSaleReasons = afterSaleReasonService.listByIds(ids);
        Assert.isTrue(afterSaleReasons.size() == ids.size(), "售后原因不存在！");

        afterSaleReasons.forEach(afterSaleReason -> {
            // A fresh entity carrying only the id, the new status and the system fields is built,
            // so updateById touches only those columns rather than the whole loaded row.
            AfterSaleReason getAfterSaleReason = new AfterSaleReason();
            getAfterSaleReason.setId(afterSaleReason.getId());
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(getAfterSaleReason);
            if(dto.getOperateType().equals("enable")){
                Assert.isTrue(!afterSaleReason.getStatus().equals(StatusEnum.ENABLE.getCode())
                ,"售后原因状态为“未启用/停用”时，才可以启用！");
                getAfterSaleReason.setStatus(StatusEnum.ENABLE.getCode());
            }

            if(dto.getOperateType().equals("disable")){
                Assert.isTrue(afterSaleReason.getStatus().equals(StatusEnum.ENABLE.getCode())
                    ,"售后原因状态为“启用”时，才可以停用！");
                getAfterSaleReason.setStatus(StatusEnum.DEACTIVATE.getCode());
            }
            afterSaleReasonService.updateById(getAfterSaleReason);
        });
    }

    /**
     * Passes the query DTO straight to the repository's batch query and returns its list
     * unchanged.
     */
    public List<AfterSaleReason> batchAfterSaleReason(QueryAfterSaleReasonDTO afterSaleReasonDTO) {

       return afterSaleReasonService.batchAfterSaleReason(afterSaleReasonDTO);
    }

}
