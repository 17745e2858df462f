/*
 * Imports rows that tie a dealer to a platform and a business division, in stages that save all
 * rows or none. saveEntity first converts every row to MdmDealersCustomerSaveDTO and tags it with
 * a sheet_row key that points to its error entry. The same pass gathers platform codes and
 * division names and rejects any platform, division and dealer combination repeated within the
 * file. If that pass is clean, one query each loads the matching live platforms and division
 * departments, and each DTO gets their ids, names and codes. Only when both passes are clean is
 * the whole list handed to PlatformDealersCustomerBiz.save with the key map and error list.
 */
package com.valsalin.mdm.service.business.platform;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.excel.AbstractExcelImportEngine;
import com.valsalin.framework.excel.model.ImportEntity;
import com.valsalin.framework.excel.model.ImportErrorMsgDto;
import com.valsalin.framework.excel.model.ImportTableConfig;
import com.valsalin.framework.file.StorageFileHelper;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.repository.MdmPlatformService;
import com.valsalin.mdm.dao.repository.causedept.CauseDeptService;
import com.valsalin.mdm.model.dto.dealersCustomer.MdmDealersCustomerSaveDTO;
import com.valsalin.mdm.model.entity.MdmPlatform;
import com.valsalin.mdm.model.entity.causedept.CauseDept;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Excel 导入  基础设置 - 通用
 *
 */
@Component
@Slf4j
@RequiredArgsConstructor
public class MdmDealersCustomerImportBiz extends AbstractExcelImportEngine {

    @NonNull
    private StorageFileHelper storageFileHelper;
    @NonNull
    private MdmPlatformService mdmPlatformService;
    @NonNull
    private CauseDeptService causeDeptService;
    @NonNull
    private PlatformDealersCustomerBiz platformDealersCustomerBiz;

    @Override
    protected StorageFileHelper getStorageFileHelper() {
        return storageFileHelper;
    }

    /**
     * Returns early after either validation pass if any row failed, so one bad row stops every row
     * from being saved.
     */
    @Override
    protected List<ImportErrorMsgDto> saveEntity(ImportTableConfig masterTableConfig, List<ImportTableConfig> slaveTableConfig, List<ImportEntity> entityList) {

        List<ImportErrorMsgDto> errorMsgList = new ArrayList<>();
        LoginUserInfo loginUserInfo = JSONObject.toJavaObject(masterTableConfig.getUserInfo(), LoginUserInfo.class);
        Set<String> mdmPlatformCodeSet = new HashSet<>();
        Set<String> mdmDivisionNameSet = new HashSet<>();
        List<MdmDealersCustomerSaveDTO> mdmDealersCustomers = new ArrayList<>(entityList.size());
        Map<String, ImportErrorMsgDto> importErrorMsgDtoMap = new HashMap<>(entityList.size());

        Set<String> uniqueKeySet = new HashSet<>();

        for (ImportEntity importEntity : entityList) {
            StringBuilder sb = new StringBuilder();
            ImportErrorMsgDto errorMsgDto = new ImportErrorMsgDto();
            errorMsgDto.setRowNo(importEntity.getRowNo());
            errorMsgDto.setSheetNo(masterTableConfig.getSheetNo());
            try {
                // 主数据
                MdmDealersCustomerSaveDTO mdmDealersCustomer = JSONObject.toJavaObject(importEntity.getMasterTable(),
                        MdmDealersCustomerSaveDTO.class);
                // E.g. sheet 0, row 5 gives "0_5"; the DTO carries this key so the second pass can
                // find the row's error entry, and the key map is also passed to the save call.
                final String indexKey = masterTableConfig.getSheetNo() + "_" + importEntity.getRowNo();
                importErrorMsgDtoMap.put(indexKey, errorMsgDto);
                mdmDealersCustomer.setImportKey(indexKey);
                mdmDealersCustomers.add(mdmDealersCustomer);
                // Codes and names are collected so the lookups below query only values that appear
                // in the file.
                mdmPlatformCodeSet.add(mdmDealersCustomer.getPlatformCode());
                mdmDivisionNameSet.add(mdmDealersCustomer.getMdmDivisionName());

                // E.g. platform P01, division East and dealer Acme give "P01_East_Acme". The first
                // row with a key is kept, and each later row with that key gets the duplicate
                // message.
                String uniqueKey = mdmDealersCustomer.getPlatformCode() + "_" + mdmDealersCustomer.getMdmDivisionName() + "_" + mdmDealersCustomer.getDealers();
                if (uniqueKeySet.contains(uniqueKey)) {
                    String errorMsg = "添加的平台【" + mdmDealersCustomer.getPlatformCode() + "】" + "所属事业部【" + mdmDealersCustomer.getMdmDivisionName() + "】" +
                            "分销商名称【" + mdmDealersCustomer.getDealers() + "】在导入的文件中重复，请检查";
                    appendMsg(sb, "", errorMsg);
                } else {
                    uniqueKeySet.add(uniqueKey);
                }
            } catch (Exception e) {
                log.error("分销商客户关系导入异常: {}", e.getMessage(), e);
                appendMsg(sb, "", e.getMessage());
            } finally {
                if (StringUtils.isNotBlank(sb)) {
                    errorMsgDto.setErrorMsg(sb.toString());
                    errorMsgList.add(errorMsgDto);
                }
            }
        }

        // Stops before any database lookup when the first pass found errors, returning only those
        // rows.
        if (CollUtil.isNotEmpty(errorMsgList)) {
            return errorMsgList;
        }

        List<MdmPlatform> mdmPlatformList = mdmPlatformService.list(Wrappers.<MdmPlatform>lambdaQuery().eq(MdmPlatform::getIsDelete, 0).in(MdmPlatform::getCode, mdmPlatformCodeSet));
        // Departments must be live and have isCauseDept = 1; a name that matches only departments
        // without that flag is reported as not existing.
        List<CauseDept> causeDeptList = causeDeptService.list(Wrappers.<CauseDept>lambdaQuery().eq(BaseDo::getIsDelete, 0).eq(CauseDept::getIsCauseDept, 1).in(CauseDept::getName, mdmDivisionNameSet));
        // Collectors.toMap throws IllegalStateException if two loaded platforms share a code or
        // two departments share a name. Nothing in this stage catches it, so it reaches the
        // caller.
        Map<String, MdmPlatform> mdmPlatformMap = mdmPlatformList.stream().collect(Collectors.toMap(MdmPlatform::getCode, Function.identity()));
        Map<String, CauseDept> causeDeptMap = causeDeptList.stream().collect(Collectors.toMap(CauseDept::getName, Function.identity()));
        for (MdmDealersCustomerSaveDTO saveDTO : mdmDealersCustomers) {
            StringBuilder sb = new StringBuilder();
            // The first pass ended without errors, so every DTO was registered under its key and
            // this lookup finds its entry.
            ImportErrorMsgDto errorMsgDto = importErrorMsgDtoMap.get(saveDTO.getImportKey());
            MdmPlatform mdmPlatform = mdmPlatformMap.get(saveDTO.getPlatformCode());
            // A missing platform ends this row's checks, so the row reports one message even if
            // its division is also unknown.
            if (mdmPlatform == null) {
                appendMsg(sb, "", saveDTO.getPlatformCode() + "平台编码不存在，请检查");
                errorMsgDto.setErrorMsg(sb.toString());
                errorMsgList.add(errorMsgDto);
                continue;
            }
            // The resolved id and name are written onto the DTO for the save step; the division
            // lookup below follows the same pattern.
            saveDTO.setPlatformId(mdmPlatform.getId());
            saveDTO.setPlatformName(mdmPlatform.getName());

            CauseDept causeDept = causeDeptMap.get(saveDTO.getMdmDivisionName());
            if (causeDept == null) {
                appendMsg(sb, "", saveDTO.getMdmDivisionName() + "所属事业部不存在，请检查");
                errorMsgDto.setErrorMsg(sb.toString());
                errorMsgList.add(errorMsgDto);
                continue;
            }
            saveDTO.setMdmDivisionId(causeDept.getId());
            saveDTO.setMdmDivisionCode(causeDept.getCode());
        }

        // Any unresolved platform or division blocks the save for the whole file.
        if (CollUtil.isNotEmpty(errorMsgList)) {
            return errorMsgList;
        }

        // The same error list object is passed in and then returned, so whatever it holds after
        // this call is what the caller gets.
        platformDealersCustomerBiz.save(mdmDealersCustomers, importErrorMsgDtoMap, errorMsgList, loginUserInfo);

        return errorMsgList;
    }

    /**
     * Produces "msg; ", with a "【field】: " prefix only for a non-blank field; every call in this
     * class passes an empty field.
     */
    protected void appendMsg(StringBuilder errorMsg, String field, String msg) {
        if (CharSequenceUtil.isNotBlank(field)) {
            errorMsg.append("【").append(field).append("】: ");
        }
        errorMsg.append(msg).append("; ");
    }
}
