/*
 * Stand-in for the maker's framework class com.valsalin.framework.bizlog.entity.InnerLog (not to be had): adds one
 * business-log row (type code CUSTOM) to the log table that the @BizLogTable of tableName's entity names, else mdm_log.
 */
package com.valsalin.framework.bizlog.entity;

import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.valsalin.framework.bizlog.support.BizLogRecorder;
import com.valsalin.framework.model.anntation.BizLogTable;

import java.util.Map;

public class InnerLog {

    public static void addLog(Long dataId, String operateTypeDesc, String tableName, String before, String after) {
        TableInfo info = TableInfoHelper.getTableInfo(tableName);
        BizLogTable logTable = info == null ? null : info.getEntityType().getAnnotation(BizLogTable.class);
        Map<String, Object> row = BizLogRecorder.row(dataId, "CUSTOM", operateTypeDesc, tableName,
                logTable == null ? null : logTable.operateTableDesc());
        row.put("before_update_value", before);
        row.put("before_update_value_desc", before);
        row.put("after_update_value", after);
        row.put("after_update_value_desc", after);
        BizLogRecorder.record(logTable == null ? BizLogRecorder.DEFAULT_LOG_TABLE : logTable.logTableName(), row);
    }
}
