/*
 * Imports spreadsheet rows that bind a company account to a U8C account code. For each row,
 * saveEntity encrypts the account number with the configured key and looks up the matching company
 * account. It then reuses the id of an existing bind with the same encrypted code or generates a
 * new one, and rejects a U8C code held by a different bind. Only rows with no collected message
 * are saved. Failures become ImportErrorMsgDto entries carrying row and sheet numbers and are
 * returned to the base engine; one row's failure does not stop later rows.
 */
package com.valsalin.mdm.service.business.company;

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
import com.valsalin.framework.util.AesUtil;
import com.valsalin.mdm.dao.repository.CompanyAccountService;
import com.valsalin.mdm.dao.repository.MdmContrastU8cCompanyAccountBindService;
import com.valsalin.mdm.model.entity.CompanyAccount;
import com.valsalin.mdm.model.entity.MdmContrastU8cCompanyAccountBind;
import com.valsalin.mdm.service.config.PropertyConfig;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 收款账号u8c
 *
 */
@Component
public class CompanyAccountU8CImportHandler extends AbstractExcelImportEngine {

    private static final Logger log = LoggerFactory.getLogger(CompanyAccountU8CImportHandler.class);

    /**
     * Handed to the base engine through getStorageFileHelper.
     */
    private final StorageFileHelper storageFileHelper;

    private final IdSequenceGenerator idSequenceGenerator;

    private final BaseDaoInitialService baseDaoInitialService;

    /**
     * Also assigned by the constructor, which sets every dependency.
     */
    @Autowired
    private PropertyConfig propertyConfig;

    @Autowired
    private CompanyAccountService companyAccountService;

    @Autowired
    private MdmContrastU8cCompanyAccountBindService mdmContrastU8cCompanyAccountBindService;

    @Override
    protected StorageFileHelper getStorageFileHelper() {
        return this.storageFileHelper;
    }

    @LogAnnotation
    @Override
    protected List<ImportErrorMsgDto> saveEntity(ImportTableConfig masterTableConfig, List<ImportTableConfig> slaveTableConfig, List<ImportEntity> entityList) {
        List<ImportErrorMsgDto> importErrorMsgDTOS = new LinkedList<>();
        // The operator is parsed once from the master config's user info and applied to every
        // row's audit values.
        BizOperatorInfo bizOperatorInfo = JSON.toJavaObject(masterTableConfig.getUserInfo(), BizOperatorInfo.class);
        for (ImportEntity importEntity : entityList) {
            // A fresh builder per row. Any non-blank content marks that row as failed.
            final StringBuilder sb = new StringBuilder();
            final ImportErrorMsgDto importErrorMsgDto = new ImportErrorMsgDto();
            importErrorMsgDto.setRowNo(importEntity.getRowNo());
            importErrorMsgDto.setSheetNo(masterTableConfig.getSheetNo());
            try {
                JSONObject jsonObject = importEntity.getMasterTable();
                MdmContrastU8cCompanyAccountBind mdmContrastU8cCompanyAccountBind = JSON.toJavaObject(jsonObject, MdmContrastU8cCompanyAccountBind.class);
                String code = mdmContrastU8cCompanyAccountBind.getCode();
                //账号加密后再查库
                mdmContrastU8cCompanyAccountBind.setCode(AesUtil.encryptMysql(code,propertyConfig.getEncryptKey()));

                CompanyAccount companyAccount = companyAccountService.queryByAccount(mdmContrastU8cCompanyAccountBind.getCode());
                if (ObjectUtil.isNull(companyAccount)) {
                    // A missing account does not end the row. The later checks still run, so one
                    // row can report several messages, and sourceId stays unset.
                    appendMsg(sb, "", "收付款账号： " + code + " 不存在");
                } else {
                    mdmContrastU8cCompanyAccountBind.setSourceId(companyAccount.getId());
                }

                //编码唯一
                MdmContrastU8cCompanyAccountBind mdmContrastU8cCompanyAccountBindModel = mdmContrastU8cCompanyAccountBindService.queryByCode(mdmContrastU8cCompanyAccountBind.getCode());
                // An existing bind with the same encrypted code is updated under its id; otherwise
                // a new id is generated from the table name and insert values are set.
                if (Objects.nonNull(mdmContrastU8cCompanyAccountBindModel)) {
                    mdmContrastU8cCompanyAccountBind.setId(mdmContrastU8cCompanyAccountBindModel.getId());
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(mdmContrastU8cCompanyAccountBind, bizOperatorInfo);
                } else {
                    mdmContrastU8cCompanyAccountBind.setId(idSequenceGenerator.generateId("mdm_contrast_u8c_company_account_bind"));
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmContrastU8cCompanyAccountBind, bizOperatorInfo);
                }

                // The U8C code must not already belong to a different bind, on insert and on update.
                MdmContrastU8cCompanyAccountBind companyAccountBindModel = mdmContrastU8cCompanyAccountBindService.queryByU8cCode(mdmContrastU8cCompanyAccountBind.getU8cCode());
                // The id comparison lets a bind keep its own U8C code. If bind 5 already holds
                // code "U1", re-importing it passes, while a new bind with "U1" fails.
                if (Objects.nonNull(companyAccountBindModel) && !Objects.equals(companyAccountBindModel.getId(), mdmContrastU8cCompanyAccountBind.getId())) {
                    appendMsg(sb, "", "U8C账户编码： " + mdmContrastU8cCompanyAccountBind.getU8cCode() + " 值已经存在，请确认！");
                }

                // continue still runs the finally block, which records the collected messages.
                if (StringUtils.isNotBlank(sb)) {
                    continue;
                }
                // Saved only when no message was collected, then logged against the linked company
                // account id.
                mdmContrastU8cCompanyAccountBindService.saveOrUpdate(mdmContrastU8cCompanyAccountBind);
                InnerLog.addLog(mdmContrastU8cCompanyAccountBind.getSourceId(), "u8c导入保存", "mdm_contrast_u8c_company_account_bind",null, "导入保存");

            } catch (Exception e) {
                // The exception message joins the row's errors, so the loop goes on with the next
                // row.
                log.error("u8c导入保存异常: {}", e.getMessage(), e);
                appendMsg(sb, "", e.getMessage());
            } finally {
                if (StringUtils.isNotBlank(sb)) {
                    importErrorMsgDto.setErrorMsg(sb.toString());
                    importErrorMsgDTOS.add(importErrorMsgDto);
                }
            }
        }
        return importErrorMsgDTOS;
    }

    /**
     * Formats one message. A blank field gives "msg; "; field "X" gives "【X】: msg; ". Every call
     * here passes a blank field.
     */
    protected void appendMsg(StringBuilder errorMsg, String field, String msg) {
        if (CharSequenceUtil.isNotBlank(field)) {
            errorMsg.append("【").append(field).append("】: ");
        }
        errorMsg.append(msg).append("; ");
    }

    public CompanyAccountU8CImportHandler(final StorageFileHelper storageFileHelper, final IdSequenceGenerator idSequenceGenerator, final BaseDaoInitialService baseDaoInitialService, final PropertyConfig propertyConfig, final CompanyAccountService companyAccountService, final MdmContrastU8cCompanyAccountBindService mdmContrastU8cCompanyAccountBindService) {
        this.storageFileHelper = storageFileHelper;
        this.idSequenceGenerator = idSequenceGenerator;
        this.baseDaoInitialService = baseDaoInitialService;
        this.propertyConfig = propertyConfig;
        this.companyAccountService = companyAccountService;
        this.mdmContrastU8cCompanyAccountBindService = mdmContrastU8cCompanyAccountBindService;
    }
}
