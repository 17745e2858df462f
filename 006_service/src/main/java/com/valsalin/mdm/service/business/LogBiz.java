/*
 * Writes at most one operation-log row recording whether a main-table record was created by
 * copying. The row is keyed by table name, record id and the fixed column name is_copy, and is
 * stamped with system fields before saving.
 */
package com.valsalin.mdm.service.business;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.mdm.dao.repository.MdmLogService;
import com.valsalin.mdm.model.entity.MdmLog;

import lombok.AllArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * 操作日志
 *
 */
@Component
@AllArgsConstructor
public class LogBiz {

    private final MdmLogService mdmLogService;
    private final BaseDaoInitialService baseDaoInitialService;


    /**
     * 复制插入
     *
     * @param tableName
     * @param baseTableId
     * @param isCopy      1是 0否
     */
    public void copyInsert(String tableName, Long baseTableId, Integer isCopy) {
        // Returns silently, writing nothing, when the table name is blank or when either number is
        // null.
        if (StringUtils.isBlank(tableName) || baseTableId == null || isCopy == null) {
            return;
        }

        // 检查是否已有记录
        String operateColumnName = "is_copy";
        // This check makes repeated calls for the same table and id idempotent. LIMIT 1 keeps the
        // query result to at most one row for getOne.
        MdmLog one = mdmLogService.getOne(Wrappers.lambdaQuery(MdmLog.class)
                .eq(MdmLog::getOperateTableName, tableName)
                .eq(MdmLog::getOperateDataId, baseTableId)
                .eq(MdmLog::getOperateColumnName, operateColumnName)
                .last("LIMIT 1"));
        if (one != null) {
            return;
        }

        // Only the value 1 maps to "是"; 0 and any other value map to "否".
        String isCopyDesc = Integer.valueOf(1).equals(isCopy) ? "是" : "否";
        MdmLog mdmLog = new MdmLog();
        // intValue keeps the low 32 bits of the Long id, so ids above Integer.MAX_VALUE are stored
        // as a different number.
        mdmLog.setOperateDataId(baseTableId.intValue());
        mdmLog.setOperateTypeCode("INSERT");
        mdmLog.setOperateTypeDesc("主表新增");
        mdmLog.setAfterUpdateValue(isCopy.toString());
        mdmLog.setAfterUpdateValueDesc(isCopyDesc);
        mdmLog.setOperateTableName(tableName);
        mdmLog.setOperateColumnName(operateColumnName);
        mdmLog.setOperateColumnDesc("复制新增");
        baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmLog);
        mdmLogService.save(mdmLog);
    }

}
