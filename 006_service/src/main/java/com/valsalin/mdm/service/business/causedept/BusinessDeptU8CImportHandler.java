/*
 * Excel import step that binds business department codes to U8C division and department codes and
 * names. The base engine parses the rows, and saveEntity handles each row on its own. It resolves
 * the department by code, treats an existing bind with the same code as an update, and rejects any
 * of the four U8C values already held by another bind. It then saves the bind and logs it. Each
 * row's errors collect in one StringBuilder through appendMsg, and only rows with errors come back
 * as ImportErrorMsgDto entries.
 */
package com.valsalin.mdm.service.business.causedept;

import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.excel.AbstractExcelImportEngine;
import com.valsalin.framework.excel.model.ImportEntity;
import com.valsalin.framework.excel.model.ImportErrorMsgDto;
import com.valsalin.framework.excel.model.ImportTableConfig;
import com.valsalin.framework.file.StorageFileHelper;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.dao.repository.MdmContrastU8cBusinessDeptBindService;
import com.valsalin.mdm.dao.repository.causedept.CauseDeptService;
import com.valsalin.mdm.model.entity.MdmContrastU8CBusinessDeptBind;
import com.valsalin.mdm.model.entity.causedept.CauseDept;
import com.valsalin.mdm.service.util.BeanConvertUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @desc: u8c 业务部门与部门编码绑定关系导入
 **/
@Slf4j
@Component
@AllArgsConstructor
public class BusinessDeptU8CImportHandler extends AbstractExcelImportEngine {

    private final StorageFileHelper storageFileHelper;
    private final IdSequenceGenerator idSequenceGenerator;
    private final BaseDaoInitialService baseDaoInitialService;
    /**
     * These two services are field-injected, while the final fields above arrive through the
     * Lombok constructor.
     */
    @Autowired
    private CauseDeptService causeDeptService;
    @Autowired
    private MdmContrastU8cBusinessDeptBindService mdmContrastU8cBusinessDeptBindService;




    @Override
    protected StorageFileHelper getStorageFileHelper() {
        return storageFileHelper;
    }

    /**
     * Returns only failed rows, so an empty list means every row was saved. One bad row never
     * stops the batch.
     */
    @Override
    @LogAnnotation
    protected List<ImportErrorMsgDto> saveEntity(ImportTableConfig masterTableConfig, List<ImportTableConfig> slaveTableConfig, List<ImportEntity> entityList) {
        List<ImportErrorMsgDto> importErrorMsgDTOS = new LinkedList<>();
        // Operator info is parsed once per batch from the master config's user info. It fills the
        // audit fields on both the insert and the update path.
        BizOperatorInfo bizOperatorInfo = JSON.toJavaObject(masterTableConfig.getUserInfo(), BizOperatorInfo.class);
        for (ImportEntity importEntity : entityList) {
            // Per-row error buffer: if it is non-blank when the row ends, the row is skipped and
            // reported.
            StringBuilder sb = new StringBuilder();
            ImportErrorMsgDto importErrorMsgDto = new ImportErrorMsgDto();
            importErrorMsgDto.setRowNo(importEntity.getRowNo());
            importErrorMsgDto.setSheetNo(masterTableConfig.getSheetNo());
            try {
                JSONObject jsonObject = importEntity.getMasterTable();
                MdmContrastU8CBusinessDeptBind mdmContrastU8cBusinessDeptBind = JSON.toJavaObject(jsonObject, MdmContrastU8CBusinessDeptBind.class);
                String code = mdmContrastU8cBusinessDeptBind.getCode();
                CauseDept causeDept = causeDeptService.queryByCode(code);
                String subjectName = "业务部门";
                // 非空校验
                if (ObjectUtil.isNull(causeDept)) {
                    appendMsg(sb, "", subjectName + "编码：" + code + " 不存在");
                } else {
                    mdmContrastU8cBusinessDeptBind.setSourceId(causeDept.getId());
                }
                // A bind with the same code means update.
                MdmContrastU8CBusinessDeptBind mdmContrastU8cBusinessDeptBindModel = mdmContrastU8cBusinessDeptBindService.queryByCode(code);
                String tableName = "mdm_contrast_u8c_business_dept_bind";
                // On update the stored id is copied over before the uniqueness checks below. This
                // lets a row match its own existing bind without that counting as a conflict.
                if (Objects.nonNull(mdmContrastU8cBusinessDeptBindModel)) {
                    // 更新
                    mdmContrastU8cBusinessDeptBind.setId(mdmContrastU8cBusinessDeptBindModel.getId());
                    BeanConvertUtil.copyUpdateBaseDo(mdmContrastU8cBusinessDeptBindModel, mdmContrastU8cBusinessDeptBind);
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(mdmContrastU8cBusinessDeptBind, bizOperatorInfo);
                }
                // The four U8C values must not already belong to a different bind, on insert and on update.
                MdmContrastU8CBusinessDeptBind u8cCauseDeptCodeBind = mdmContrastU8cBusinessDeptBindService.queryByCauseDeptCode(mdmContrastU8cBusinessDeptBind.getU8cCauseDeptCode());
                MdmContrastU8CBusinessDeptBind u8cCauseDeptNameBind = mdmContrastU8cBusinessDeptBindService.queryByCauseDeptName(mdmContrastU8cBusinessDeptBind.getU8cCauseDeptName());
                MdmContrastU8CBusinessDeptBind u8cDeptCodeBind = mdmContrastU8cBusinessDeptBindService.queryByDeptCode(mdmContrastU8cBusinessDeptBind.getU8cDeptCode());
                MdmContrastU8CBusinessDeptBind u8cDeptNameBind = mdmContrastU8cBusinessDeptBindService.queryByDeptName(mdmContrastU8cBusinessDeptBind.getU8cDeptName());
                // Each check conflicts only when the match has a different id. If bind 10 already
                // holds the U8C value and this row updates bind 10, there is no error. For a new
                // row the id is still null, so any match is an error.
                if (Objects.nonNull(u8cCauseDeptCodeBind) && !Objects.equals(u8cCauseDeptCodeBind.getId(), mdmContrastU8cBusinessDeptBind.getId())) {
                    appendMsg(sb, "", "U8C事业部编码：" + mdmContrastU8cBusinessDeptBind.getU8cCauseDeptCode() + " 值已经存在，请确认！");
                }
                if (Objects.nonNull(u8cCauseDeptNameBind) && !Objects.equals(u8cCauseDeptNameBind.getId(), mdmContrastU8cBusinessDeptBind.getId())) {
                    appendMsg(sb, "", "U8C事业部名称：" + mdmContrastU8cBusinessDeptBind.getU8cCauseDeptName() + " 值已经存在，请确认！");
                }
                if (Objects.nonNull(u8cDeptCodeBind) && !Objects.equals(u8cDeptCodeBind.getId(), mdmContrastU8cBusinessDeptBind.getId())) {
                    appendMsg(sb, "", "U8C部门编码：" + mdmContrastU8cBusinessDeptBind.getU8cDeptCode() + " 值已经存在，请确认！");
                }
                if (Objects.nonNull(u8cDeptNameBind) && !Objects.equals(u8cDeptNameBind.getId(), mdmContrastU8cBusinessDeptBind.getId())) {
                    appendMsg(sb, "", "U8C部门名称：" + mdmContrastU8cBusinessDeptBind.getU8cDeptName() + " 值已经存在，请确认！");

                }
                // continue skips the save, but the finally block still records this row's errors.
                if (StringUtils.isNotBlank(sb)) {
                    continue;
                }
                // An id and insert audit values are assigned only to a row that passed validation
                // and found no existing bind.
                if (Objects.isNull(mdmContrastU8cBusinessDeptBind.getId())) {
                    // 填充系统字段
                    mdmContrastU8cBusinessDeptBind.setId(idSequenceGenerator.generateId(tableName));
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmContrastU8cBusinessDeptBind, bizOperatorInfo);
                }
                // saveOrUpdate inserts or updates according to the id set above.
                mdmContrastU8cBusinessDeptBindService.saveOrUpdate(mdmContrastU8cBusinessDeptBind);
                // The log entry is keyed by the department's id held in sourceId, not by the
                // bind's id.
                InnerLog.addLog(mdmContrastU8cBusinessDeptBind.getSourceId(), "u8c导入保存", tableName, null, "导入保存");
            } catch (Exception e) {
                log.error("u8c导入保存异常: {}", e.getMessage(), e);
                // Any failure, including one in the lookups or the save, becomes this row's error
                // message. The loop then moves on to the next row.
                appendMsg(sb, "", e.getMessage());
            } finally {
                // Runs after success, continue or exception alike, so each failed row is added
                // exactly once.
                if (StringUtils.isNotBlank(sb)) {
                    importErrorMsgDto.setErrorMsg(sb.toString());
                    importErrorMsgDTOS.add(importErrorMsgDto);
                }
            }
        }
        return importErrorMsgDTOS;
    }

    /**
     * A non-blank field is prefixed in brackets: field "code" and msg "x" give "【code】: x; ".
     * Every call here passes "", so only "msg; " is appended.
     */
    protected void appendMsg(StringBuilder errorMsg, String field, String msg) {
        if (CharSequenceUtil.isNotBlank(field)) {
            errorMsg.append("【").append(field).append("】: ");
        }
        errorMsg.append(msg).append("; ");
    }

}
