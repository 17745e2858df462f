/*
 * Imports spreadsheet rows that bind a supplier company code to a U8C code, saving each valid row
 * and returning one error entry per failed row. saveEntity turns each row's master-table JSON into
 * a bind entity and resolves the company by code to fill sourceId. It then looks up an existing
 * bind with the same code, which turns the row into an update carrying that bind's id. A row is
 * rejected if its U8C code belongs to another bind. Rows without errors get a generated id and
 * insert audit values when no bind existed, are saved with saveOrUpdate and are written to the
 * business log, while appendMsg gathers each row's messages into one string.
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
import com.valsalin.mdm.dao.repository.CompanyService;
import com.valsalin.mdm.dao.repository.MdmContrastU8cSupplierCompanyBindService;
import com.valsalin.mdm.model.entity.Company;
import com.valsalin.mdm.model.entity.MdmContrastU8CSupplierCompanyBind;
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
 * @description: 供货公司U8C对照导入
 **/
@Component
@AllArgsConstructor
@Slf4j
public class SupplierCompanyU8CImportHandler extends AbstractExcelImportEngine {

    /**
     * Handed to the base import engine through getStorageFileHelper.
     */
    private final StorageFileHelper storageFileHelper;

    private final IdSequenceGenerator idSequenceGenerator;

    private final BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private CompanyService companyService;
    @Autowired
    private MdmContrastU8cSupplierCompanyBindService mdmContrastU8cSupplierCompanyBindService;

    @Override
    protected StorageFileHelper getStorageFileHelper() {
        return storageFileHelper;
    }

    @LogAnnotation
    @Override
    @SuppressWarnings("all")
    protected List<ImportErrorMsgDto> saveEntity(ImportTableConfig masterTableConfig, List<ImportTableConfig> slaveTableConfig, List<ImportEntity> entityList) {
        List<ImportErrorMsgDto> importErrorMsgDTOS = new LinkedList<>();
        // The operator is parsed once from the master table config's user info and reused for the
        // audit values of every row.
        BizOperatorInfo bizOperatorInfo = JSON.toJavaObject(masterTableConfig.getUserInfo(), BizOperatorInfo.class);
        for (ImportEntity importEntity : entityList) {
            // Collects this row's errors; a non-blank value when the row ends marks it as failed.
            StringBuilder sb = new StringBuilder();
            ImportErrorMsgDto importErrorMsgDto = new ImportErrorMsgDto();
            importErrorMsgDto.setRowNo(importEntity.getRowNo());
            importErrorMsgDto.setSheetNo(masterTableConfig.getSheetNo());

            try {
                JSONObject jsonObject = importEntity.getMasterTable();
                MdmContrastU8CSupplierCompanyBind mdmContrastU8cSupplierCompanyBind = JSON.toJavaObject(jsonObject, MdmContrastU8CSupplierCompanyBind.class);
                String code = mdmContrastU8cSupplierCompanyBind.getCode();
                //校验code是否正确
                Company company = companyService.queryByCode(code);
                String subjectName = "供货公司";
                // A missing company is recorded without stopping, so the U8C duplicate check below
                // can add its own message to the same row.
                if (ObjectUtil.isNull(company)) {
                    appendMsg(sb, "", subjectName + "编码：" + code + " 不存在");
                } else {
                    mdmContrastU8cSupplierCompanyBind.setSourceId(company.getId());
                }
                String tableName = "mdm_contrast_u8c_supplier_company_bind";

                // Lookup by the company code: a match makes this row an update of that bind, so
                // its id is carried over and the update audit values are set from the stored
                // record and the operator.
                MdmContrastU8CSupplierCompanyBind mdmContrastU8cSupplierCompanyBindModel = mdmContrastU8cSupplierCompanyBindService.queryByCode(code);

                if (Objects.nonNull(mdmContrastU8cSupplierCompanyBindModel)) {
                    mdmContrastU8cSupplierCompanyBind.setId(mdmContrastU8cSupplierCompanyBindModel.getId());
                    BeanConvertUtil.copyUpdateBaseDo(mdmContrastU8cSupplierCompanyBindModel, mdmContrastU8cSupplierCompanyBind);
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(mdmContrastU8cSupplierCompanyBind, bizOperatorInfo);
                }
                // The U8C code must not already belong to a different binding, on insert and on update.
                MdmContrastU8CSupplierCompanyBind u8cCodeBind = mdmContrastU8cSupplierCompanyBindService.queryByU8cCode(mdmContrastU8cSupplierCompanyBind.getU8cCode());
                // Comparing ids lets a row keep the U8C code its own bind already holds. Suppose
                // bind id 10 holds U8C code X: a row for the same company code resolves to id 10
                // and passes, while a row for another company (other id, or null when new) with
                // code X is rejected.
                if (Objects.nonNull(u8cCodeBind) && !Objects.equals(u8cCodeBind.getId(), mdmContrastU8cSupplierCompanyBind.getId())) {
                    appendMsg(sb, "", "U8C" + subjectName + "编码：" + mdmContrastU8cSupplierCompanyBind.getU8cCode() + " 值已经存在，请确认！");
                }
                // The continue still runs the finally block, so the collected messages reach the
                // result list.
                if(StringUtils.isNotBlank(sb)){
                    continue;
                }
                // The id is still null only when no bind exists for the code, so only new rows get
                // a generated id and insert audit values.
                if (Objects.isNull(mdmContrastU8cSupplierCompanyBind.getId())) {
                    mdmContrastU8cSupplierCompanyBind.setId(idSequenceGenerator.generateId(tableName));
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmContrastU8cSupplierCompanyBind, bizOperatorInfo);
                }

                mdmContrastU8cSupplierCompanyBindService.saveOrUpdate(mdmContrastU8cSupplierCompanyBind);

                // The log entry is keyed by the company's id set from sourceId.
                InnerLog.addLog(mdmContrastU8cSupplierCompanyBind.getSourceId(), "u8c导入保存", tableName, null, "导入保存");

            } catch (Exception e) {
                // The exception message is recorded against this row and the loop moves on to the
                // next row.
                log.error("u8c导入保存异常: {}", e.getMessage(), e);
                appendMsg(sb, "", e.getMessage());
            } finally {
                // Only rows with messages are reported; saved rows add nothing.
                if (StringUtils.isNotBlank(sb)) {
                    importErrorMsgDto.setErrorMsg(sb.toString());
                    importErrorMsgDTOS.add(importErrorMsgDto);
                }
            }
        }
        // An empty list means every row was saved.
        return importErrorMsgDTOS;
    }

    /**
     * 拼接错误信息
     */
    protected void appendMsg(StringBuilder errorMsg, String field, String msg) {
        // The label is prefixed only when a field name is given; saveEntity always passes "", so
        // two errors read as "A; B; ".
        if (CharSequenceUtil.isNotBlank(field)) {
            errorMsg.append("【").append(field).append("】: ");
        }
        errorMsg.append(msg).append("; ");
    }
}
