/*
 * Imports logistics company rows parsed from an Excel sheet and saves the ones that pass
 * uniqueness checks. saveEntity reads every company with isDelete 0 once and builds three
 * in-memory sets of names, logistics codes and third codes. Each row is checked against those
 * sets, and a row that passes is given an id and system fields, saved, and then added to the sets.
 * The sets therefore cover both the database and the rows already accepted in this batch. The
 * returned list holds one entry per failed row, with its sheet and row numbers and the joined
 * messages; rows that were saved add nothing to it.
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
import com.valsalin.mdm.model.entity.LogisticsCompany;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class LogisticsCompanyExcelImportHandler extends AbstractExcelImportEngine {
    private static final Logger log = LoggerFactory.getLogger(LogisticsCompanyExcelImportHandler.class);
    @NonNull
    private StorageFileHelper storageFileHelper;
    @NonNull
    private IdSequenceGenerator idSequenceGenerator;
    @NonNull
    private BaseDaoInitialService baseDaoInitialService;
    @NonNull
    private LogisticsCompanyService logisticsCompanyService;

    @Override
    protected StorageFileHelper getStorageFileHelper() {
        // Hands the injected file helper to the base import engine.
        return storageFileHelper;
    }

    @LogAnnotation
    @Override
    protected List<ImportErrorMsgDto> saveEntity(ImportTableConfig masterTableConfig, List<ImportTableConfig> slaveTableConfig, List<ImportEntity> entityList) {
        List<ImportErrorMsgDto> errorMsgList = new ArrayList<>();
        LoginUserInfo loginUserInfo = JSONObject.toJavaObject(masterTableConfig.getUserInfo(), LoginUserInfo.class);
        //校验唯一性
        List<LogisticsCompany> logisticsCompanyList = logisticsCompanyService.list(Wrappers.<LogisticsCompany>lambdaQuery()
                .eq(LogisticsCompany::getIsDelete, 0));
        // The sets are a snapshot of non-deleted records, so a soft-deleted company's name or code
        // can be reused. Matching is exact and case-sensitive, so "ABC" and "abc" do not clash.
        Set<String> nameSet = logisticsCompanyList.stream().map(LogisticsCompany::getLogisticsCompanyName).collect(Collectors.toSet());
        Set<String> codeSet = logisticsCompanyList.stream().map(LogisticsCompany::getLogisticsCode).collect(Collectors.toSet());
        Set<String> wmsCodeSet = logisticsCompanyList.stream().map(LogisticsCompany::getThirdCode).collect(Collectors.toSet());
        // Each row gets its own StringBuilder and error DTO, so one row's messages never leak into
        // another row.
        entityList.stream().forEach(importEntity -> {
            StringBuilder sb = new StringBuilder();
            ImportErrorMsgDto errorMsgDto = new ImportErrorMsgDto();
            errorMsgDto.setRowNo(importEntity.getRowNo());
            errorMsgDto.setSheetNo(masterTableConfig.getSheetNo());
            try {
                LogisticsCompany platform = JSONObject.toJavaObject(importEntity.getMasterTable(), LogisticsCompany.class);
                //校验唯一性
                this.checkUniqueName(nameSet, sb, platform);
                this.checkUniqueCode(codeSet, sb, platform);
                this.checkUniqueWmsCode(wmsCodeSet, sb, platform);
                // This return only leaves the lambda for this row, and the finally block below
                // still records the error before the next row starts.
                if (StringUtils.isNotBlank(sb)) {
                    return;
                }
                //保存到数据库
                platform.setId(idSequenceGenerator.generateId(LogisticsCompany.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(platform);
                logisticsCompanyService.save(platform);
                //防止重复
                nameSet.add(platform.getLogisticsCompanyName());
                codeSet.add(platform.getLogisticsCode());
                wmsCodeSet.add(platform.getThirdCode());
                InnerLog.addLog(platform.getId(), "物流公司--导入保存", masterTableConfig.getTableName(), null, this.getLogText(masterTableConfig.getTemplateName()));
            } catch (Exception e) {
                log.error("物流公司档案导入异常: {}", e.getMessage(), e);
                this.appendMsg(sb, "", e.getMessage());
            } finally {
                // A row is added to the result only when its builder holds text, which covers both
                // failed checks and caught exceptions.
                if (StringUtils.isNotBlank(sb)) {
                    errorMsgDto.setErrorMsg(sb.toString());
                    errorMsgList.add(errorMsgDto);
                }
            }

        });
        return errorMsgList;
    }

    /**
     * Each check appends a message and never throws, which lets saveEntity collect every clash for
     * a row in one pass.
     */
    private void checkUniqueCode(Set<String> codeSet, StringBuilder sb, LogisticsCompany logisticsCompany) {
        if (codeSet.contains(logisticsCompany.getLogisticsCode())) {
            this.appendMsg(sb, "", "物流编码已存在，请确认");
        }
    }

    private void checkUniqueWmsCode(Set<String> wmsCodeSet, StringBuilder sb, LogisticsCompany logisticsCompany) {
        if (wmsCodeSet.contains(logisticsCompany.getThirdCode())) {
            this.appendMsg(sb, "", "WMS平台编码已存在，请确认");
        }
    }

    private void checkUniqueName(Set<String> nameSet, StringBuilder sb, LogisticsCompany logisticsCompany) {
        if (nameSet.contains(logisticsCompany.getLogisticsCompanyName())) {
            this.appendMsg(sb, "", "物流名称已存在，请确认");
        }
    }

    /**
     * 记录错误信息，用 “;” 分割
     */
    protected void appendMsg(StringBuilder errorMsg, String field, String msg) {
        // The bracketed field prefix is added only for a non-blank field. Every caller in this
        // class passes "", so messages come out as just "msg; ".
        if (CharSequenceUtil.isNotBlank(field)) {
            errorMsg.append("【").append(field).append("】: ");
        }
        errorMsg.append(msg).append("; ");
    }

    private String getLogText(String templateName) {
        // format fills the {} placeholders in order from the arguments.
        return CharSequenceUtil.format("使用定制模板:【{}】逻辑导入保存，上传模板名称为:【{}】", templateName, templateName);
    }
}
