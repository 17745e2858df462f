/*
 * Imports spreadsheet rows that link a logistics company to a platform, validating and saving each
 * row on its own. saveEntity loads every non-deleted company and platform once. For each row it
 * then matches the company and platform codes against those lists and rejects a pair that is
 * already stored. Only when the row has no messages does it assign ids and system values, save the
 * row and write two business-log entries. Messages for a row are built in a StringBuilder through
 * appendMsg and turned into an ImportErrorMsgDto in a finally block, so one bad row does not stop
 * later rows.
 */
package com.valsalin.mdm.service.business.logisticscompany;

import cn.hutool.core.text.CharSequenceUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.excel.AbstractExcelImportEngine;
import com.valsalin.framework.excel.model.ImportEntity;
import com.valsalin.framework.excel.model.ImportErrorMsgDto;
import com.valsalin.framework.excel.model.ImportTableConfig;
import com.valsalin.framework.file.StorageFileHelper;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.dao.repository.LogisticsCompanyService;
import com.valsalin.mdm.dao.repository.LogisticsPlatformService;
import com.valsalin.mdm.dao.repository.MdmPlatformService;
import com.valsalin.mdm.model.entity.LogisticsCompany;
import com.valsalin.mdm.model.entity.LogisticsPlatform;
import com.valsalin.mdm.model.entity.MdmPlatform;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.stereotype.Component;

/**
 * Excel 导入  基础设置
 *
 */
@Component
@Slf4j
@RequiredArgsConstructor
public class LogisticsPlatformExcelImportHandler extends AbstractExcelImportEngine {

    @NonNull
    private StorageFileHelper storageFileHelper;
    @NonNull
    private IdSequenceGenerator idSequenceGenerator;
    @NonNull
    private BaseDaoInitialService baseDaoInitialService;
    @NonNull
    private LogisticsCompanyService logisticsCompanyService;
    @NonNull
    private MdmPlatformService mdmPlatformService;
    @NonNull
    private LogisticsPlatformService logisticsPlatformService;

    @Override
    protected StorageFileHelper getStorageFileHelper() {
        return storageFileHelper;
    }

    /**
     * Keys read straight from the row's master-table JSON. They are matched to
     * LogisticsCompany.logisticsCode and MdmPlatform.code, and are separate from the fields copied
     * onto LogisticsPlatform.
     */
    private static final String COMPANY_CODE = "logisticsCompanyCode";
    private static final String PLATFORM_CODE = "platformCode";

    /**
     * Returns one error entry for each row that produced a message; rows without a message are
     * saved as they are reached.
     */
    @Override
    @LogAnnotation
    protected List<ImportErrorMsgDto> saveEntity(ImportTableConfig masterTableConfig, List<ImportTableConfig> slaveTableConfig, List<ImportEntity> entityList) {
        List<ImportErrorMsgDto> errorMsgList = new ArrayList<>();
        LoginUserInfo loginUserInfo = JSONObject.toJavaObject(masterTableConfig.getUserInfo(), LoginUserInfo.class);
        // 物流公司信息
        List<LogisticsCompany> logisticsCompanyList = logisticsCompanyService.list(Wrappers.<LogisticsCompany>lambdaQuery()
                .eq(LogisticsCompany::getIsDelete, NumberUtils.INTEGER_ZERO));
        // 平台信息
        List<MdmPlatform> mdmPlatformList = mdmPlatformService.list(Wrappers.<MdmPlatform>lambdaQuery()
                .eq(MdmPlatform::getIsDelete, NumberUtils.INTEGER_ZERO));
        // Companies and platforms were loaded once above with isDelete = 0, so each row is matched
        // in memory; only the duplicate check queries per row.
        entityList.stream().forEach(importEntity -> {
            StringBuilder sb = new StringBuilder();
            ImportErrorMsgDto errorMsgDto = new ImportErrorMsgDto();
            errorMsgDto.setRowNo(importEntity.getRowNo());
            errorMsgDto.setSheetNo(masterTableConfig.getSheetNo());
            try {
                // 主数据
                LogisticsPlatform platform = JSONObject.toJavaObject(importEntity.getMasterTable(), LogisticsPlatform.class);
                // A missing or null code matches nothing in the filters below, so the row gets the
                // not-found message rather than an exception.
                String platformCode = importEntity.getMasterTable().getString(PLATFORM_CODE);
                String companyCode = importEntity.getMasterTable().getString(COMPANY_CODE);
                // 数据校验
                // 所属物流公司
                LogisticsCompany logisticsCompany = logisticsCompanyList.stream()
                        .filter(company -> null != companyCode && companyCode.equals(company.getLogisticsCode())).findFirst().orElse(null);
                if (null == logisticsCompany) {
                    appendMsg(sb, "", "所属物流公司不存在，请确认");
                }
                // 所属平台
                MdmPlatform mdmPlatform = mdmPlatformList.stream()
                        .filter(platform1 -> null != platformCode && platformCode.equals(platform1.getCode())).findFirst().orElse(null);
                if (null == mdmPlatform) {
                    appendMsg(sb, "", "所属平台不存在，请确认");
                }
                // 同一个平台下是否已存在相同的物流平台信息
                if (null != mdmPlatform && null != logisticsCompany){
                    long count = logisticsPlatformService.count(Wrappers.<LogisticsPlatform>lambdaQuery()
                            .eq(LogisticsPlatform::getPlatformId, mdmPlatform.getId())
                            .eq(LogisticsPlatform::getLogisticsCompanyId, logisticsCompany.getId())
                            .eq(LogisticsPlatform::getIsDelete, NumberUtils.INTEGER_ZERO));
                    if (count > 0){
                        appendMsg(sb, "", "该物流公司下物流平台重复，请确认");
                    }
                }

                // Any message skips the row: returning from the lambda moves to the next entity
                // while the finally block still records the error. This guard also ensures
                // logisticsCompany and mdmPlatform are non-null below.
                if (StringUtils.isNotBlank(sb)) {
                    return;
                }
                platform.setLogisticsCompanyId(logisticsCompany.getId());
                platform.setPlatformId(mdmPlatform.getId());
                // The id is set before system values are filled and the row is saved, and the
                // second log entry reuses it.
                platform.setId(idSequenceGenerator.generateId(LogisticsPlatform.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(platform);
                logisticsPlatformService.save(platform);
                // 记录日志
                InnerLog.addLog(logisticsCompany.getId(), "平台物流--导入保存", "mdm_logistics_company", null, getLogText(masterTableConfig.getTemplateName()));
                // The entry above is keyed to the company id under mdm_logistics_company; this one
                // is keyed to the new row's id under the configured table name.
                InnerLog.addLog(platform.getId(), "平台物流--导入保存", masterTableConfig.getTableName(), null, getLogText(masterTableConfig.getTemplateName()));
            } catch (Exception e) {
                // The exception message becomes the row's error. Rows saved earlier stay saved,
                // and the loop continues with the next entity.
                log.error("平台物流导入异常: {}", e.getMessage(), e);
                appendMsg(sb, "", e.getMessage());
            } finally {
                // Runs after both the early return and an exception; a row whose builder is still
                // empty adds nothing to the result.
                if (StringUtils.isNotBlank(sb)) {
                    errorMsgDto.setErrorMsg(sb.toString());
                    errorMsgList.add(errorMsgDto);
                }
            }
        });
        return errorMsgList;
    }

    /**
     * Appends "msg; " and, when field is non-blank, puts "【field】: " in front; e.g. field "code"
     * and msg "bad" give "【code】: bad; ". Messages for one row build up in call order.
     */
    protected void appendMsg(StringBuilder errorMsg, String field, String msg) {
        if (CharSequenceUtil.isNotBlank(field)) {
            errorMsg.append("【").append(field).append("】: ");
        }
        errorMsg.append(msg).append("; ");
    }

    /**
     * Fills both placeholders of the log text with templateName.
     */
    private String getLogText(String templateName) {
        return CharSequenceUtil.format("使用定制模板:【{}】逻辑导入保存，上传模板名称为:【{}】", templateName, templateName);
    }
}
