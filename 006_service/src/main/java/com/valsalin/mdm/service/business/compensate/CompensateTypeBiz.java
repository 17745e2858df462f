/*
 * Manages compensation type records: batch enable, batch disable and soft delete, plus a lookup of
 * usable types. Each batch method loads the requested records once and checks every id against
 * that list with Spring Assert. Nothing is written until all checks pass, so one missing or
 * wrong-status id throws IllegalArgumentException and the call writes nothing. Enable and disable
 * change the status through a batch update and then add one log entry per id. Delete flags the
 * loaded entities and saves them back instead.
 */
package com.valsalin.mdm.service.business.compensate;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.api.MdmCompensateTypeVO;
import com.valsalin.mdm.dao.repository.MdmCompensateTypeService;
import com.valsalin.mdm.model.entity.MdmCompensateType;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.ps.model.dto.enums.StatusEnums;

import jakarta.annotation.Resource;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class CompensateTypeBiz {

    private final static Logger log = LoggerFactory.getLogger(CompensateTypeBiz.class);

    @Resource
    private MdmCompensateTypeService mdmCompensateTypeService;

    @LogAnnotation
    public void batchEnable(List<Long> ids) {

        // Loaded once up front so the per-id checks below search memory instead of querying per
        // id.
        List<MdmCompensateType> list = mdmCompensateTypeService.listByIds(ids);

        ids.stream().forEach(id -> {
            // Linear search of the loaded list for each id; an id with no row yields null, which
            // the next assert turns into an error naming that id.
            MdmCompensateType mdmCompensateType = list.stream().filter(shop -> shop.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(mdmCompensateType != null,String.format("id为: %s, 对象不存在！",id));
            // Enabling is allowed from either the not-enabled or the stopped state, so an already
            // enabled record fails the whole batch.
            Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(mdmCompensateType.getStatus())
                    ||StatusEnums.STOP_USING.getCode().equals(mdmCompensateType.getStatus())
                    ,String.format("类型名: %s, 当前非未启用/禁用状态，无法启用！",mdmCompensateType.getTypeName()));
        });

        // Reached only after every id passed, because a failed assert throws out of the forEach
        // first.
        mdmCompensateTypeService.updateStatusByBatch(ids ,StatusEnums.ENABLED.getCode());

        ids.stream().forEach(id -> InnerLog.addLog(id, "赔付类型档案启用", "mdm_compensate_type", "", "启用"));

    }

    @LogAnnotation
    public void batchDisable(List<Long> ids) {

        List<MdmCompensateType> list = mdmCompensateTypeService.listByIds(ids);

        ids.stream().forEach(id -> {
            MdmCompensateType mdmCompensateType = list.stream().filter(shop -> shop.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(mdmCompensateType != null,String.format("id为: %s, 对象不存在！",id));
            // Only enabled records can be disabled; they move to the stopped state, from which
            // batchEnable can enable them again.
            Assert.isTrue(StatusEnums.ENABLED.getCode().equals(mdmCompensateType.getStatus()),String.format("类型名: %s, 当前状非启用态，无法禁用！",mdmCompensateType.getTypeName()));
        });

        mdmCompensateTypeService.updateStatusByBatch(ids ,StatusEnums.STOP_USING.getCode());

        ids.stream().forEach(id -> InnerLog.addLog(id, "赔付类型档案禁用", "mdm_compensate_type", "", "禁用"));

    }

    @LogAnnotation
    public void batchDelete(List<Long> ids){

        List<MdmCompensateType> list = mdmCompensateTypeService.listByIds(ids);

        ids.stream().forEach(id -> {
            MdmCompensateType mdmCompensateType = list.stream().filter(shop -> shop.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(mdmCompensateType != null,String.format("id为: %s, 对象不存在！",id));
            // Deletion is limited to never-enabled records, so a stopped record cannot be deleted
            // even though it is disabled.
            Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(mdmCompensateType.getStatus()),String.format("类型名: %s, 当前状非未启用，无法删除！",mdmCompensateType.getTypeName()));
        });

        // Soft delete: the row stays but is flagged, and getAllList leaves it out by requiring the
        // flag to be 0.
        list.stream().forEach(compensateType -> compensateType.setIsDelete(1));

        // Saves the loaded entities rather than the ids, so each keeps the other field values read
        // above.
        mdmCompensateTypeService.updateBatchById(list);

    }



    public List<MdmCompensateTypeVO> getAllList(){
        // Both conditions must hold, so a stopped record is left out even though it is not
        // deleted.
        List<MdmCompensateType> list = mdmCompensateTypeService.list(new LambdaQueryWrapper<MdmCompensateType>()
                .eq(BaseDo::getIsDelete,0)
                .eq(MdmCompensateType::getStatus, StatusEnums.ENABLED.getCode()));
        List<MdmCompensateTypeVO> vos = BeanConvertUtil.convertList(list, MdmCompensateTypeVO.class);
        return vos;
    }
}
