/*
 * Imports platform rows from a spreadsheet through the engine's saveEntity hook. It loads all
 * non-deleted platforms once and builds sets of their names and codes. For each row it converts
 * the master JSON to an MdmPlatform and rejects the row when the name or code is taken; otherwise
 * it inserts the row with a generated id and system fields. Accepted names and codes join the
 * sets, so later rows in the same file are checked against earlier ones. Errors are collected per
 * row with row and sheet numbers, and rows without errors produce no entry.
 */
package com.valsalin.mdm.service.business.platform;

import cn.hutool.core.text.CharSequenceUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.excel.AbstractExcelImportEngine;
import com.valsalin.framework.excel.model.ImportEntity;
import com.valsalin.framework.excel.model.ImportErrorMsgDto;
import com.valsalin.framework.excel.model.ImportTableConfig;
import com.valsalin.framework.file.StorageFileHelper;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.dao.repository.MdmPlatformService;
import com.valsalin.mdm.model.entity.MdmPlatform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class PlatformExcelImportHandler extends AbstractExcelImportEngine {

    private static final Logger log = LoggerFactory.getLogger(PlatformExcelImportHandler.class);

    /**
     * Lombok generates a protected getStorageFileHelper accessor for the storage helper.
     */
    @Getter(AccessLevel.PROTECTED)
    @NonNull
    private StorageFileHelper storageFileHelper;

    @NonNull
    private MdmPlatformService mdmPlatformService;

    @NonNull
    private IdSequenceGenerator idSequenceGenerator;

    @NonNull
    private BaseDaoInitialService baseDaoInitialService;

    @LogAnnotation
    @Override
    protected List<ImportErrorMsgDto> saveEntity(ImportTableConfig masterTableConfig, List<ImportTableConfig> slaveTableConfig, List<ImportEntity> entityList) {
        List<ImportErrorMsgDto> errorMsgList = new ArrayList<>();

        LoginUserInfo loginUserInfo = JSONObject.toJavaObject(masterTableConfig.getUserInfo(), LoginUserInfo.class);

        // Only rows with isDelete 0 seed the uniqueness sets.
        List<MdmPlatform> mdmPlatformList = mdmPlatformService.list(Wrappers.<MdmPlatform>lambdaQuery().eq(MdmPlatform::getIsDelete, 0));

        Set<String> nameSet = mdmPlatformList.stream().map(MdmPlatform::getName).collect(Collectors.toSet());
        Set<String> codeSet = mdmPlatformList.stream().map(MdmPlatform::getCode).collect(Collectors.toSet());

        entityList.stream().forEach(importEntity -> {
            StringBuilder sb = new StringBuilder();
            ImportErrorMsgDto errorMsgDto = new ImportErrorMsgDto();
            errorMsgDto.setRowNo(importEntity.getRowNo());
            errorMsgDto.setSheetNo(masterTableConfig.getSheetNo());
            try {
                MdmPlatform platform = JSONObject.toJavaObject(importEntity.getMasterTable(), MdmPlatform.class);

                //校验平台名称、编码是否已存在
                this.checkUniqueName(nameSet, sb, platform);
                this.checkUniqueCode(codeSet, sb, platform);
                // Any appended message skips the save. The return only leaves this row's lambda,
                // and the finally block still records the error.
                if (StringUtils.isNotBlank(sb)) {
                    return;
                }

                // Ids and system fields are assigned only after both uniqueness checks pass.
                platform.setId(idSequenceGenerator.generateId(MdmPlatform.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(platform);

                mdmPlatformService.save(platform);

                // Example: two rows with code P1; the first is saved and added here, and the
                // second is then rejected as a duplicate.
                nameSet.add(platform.getName());
                codeSet.add(platform.getCode());

                InnerLog.addLog(platform.getId(), "平台档案--导入保存", masterTableConfig.getTableName(), null, this.getLogText(masterTableConfig.getTemplateName()));
            } catch (Exception e) {
                log.error("平台档案导入异常: {}", e.getMessage(), e);
                appendMsg(sb, "", e.getMessage());
            } finally {
                if (StringUtils.isNotBlank(sb)) {
                    errorMsgDto.setErrorMsg(sb.toString());
                    errorMsgList.add(errorMsgDto);
                }
            }
        });
        return errorMsgList;
    }

    private void checkUniqueCode(Set<String> codeSet, StringBuilder sb, MdmPlatform platform) {
        if (codeSet.contains(platform.getCode())) {
            appendMsg(sb, "", "平台编码已存在，请确认");
        }
    }

    private void checkUniqueName(Set<String> nameSet, StringBuilder sb, MdmPlatform platform) {
        if (nameSet.contains(platform.getName())) {
            appendMsg(sb, "", "平台名称已存在，请确认");
        }
    }

    /**
     * Prefixes the field in brackets only when it is not blank, and ends every message with "; ".
     * For example, a row failing both checks gets both messages joined in one string.
     */
    protected void appendMsg(StringBuilder errorMsg, String field, String msg) {
        if (CharSequenceUtil.isNotBlank(field)) {
            errorMsg.append("【").append(field).append("】: ");
        }
        errorMsg.append(msg).append("; ");
    }

    /**
     * Both placeholders receive the same template name.
     */
    private String getLogText(String templateName) {
        return CharSequenceUtil.format("使用定制模板:【{}】逻辑导入保存，上传模板名称为:【{}】", templateName, templateName);
    }
}
