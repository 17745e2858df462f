/*
 * Imports rows of district (province, city, area) data from an Excel sheet. saveEntity loads the
 * full district list once, then handles each parsed row. handlerImport converts the row to a
 * DistrictDTO and checks its province, city and area names against that list to set level and
 * parent id. Valid rows are saved and logged, while validation or save failures become per-row
 * error messages instead of stopping the batch.
 */
package com.valsalin.mdm.service.business.district;

import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.excel.AbstractExcelImportEngine;
import com.valsalin.framework.excel.model.ImportEntity;
import com.valsalin.framework.excel.model.ImportErrorMsgDto;
import com.valsalin.framework.excel.model.ImportTableConfig;
import com.valsalin.framework.file.StorageFileHelper;
import com.valsalin.mdm.api.model.vo.districtChn.DistrictChnVO;
import com.valsalin.mdm.model.dto.district.DistrictDTO;
import com.valsalin.mdm.service.enums.address.AddressLevelEnums;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * 省市区数据导入handler
 *
 */
@RequiredArgsConstructor
@Slf4j
@Component("districtChnImportHandler")
public class DistrictChnImportHandler extends AbstractExcelImportEngine {

    private final StorageFileHelper storageFileHelper;
    @Override
    protected StorageFileHelper getStorageFileHelper() {
        return storageFileHelper;
    }

    private final DistrictChnBiz districtChnBiz;
    @Override
    @LogAnnotation
    protected List<ImportErrorMsgDto> saveEntity(ImportTableConfig masterTableConfig, List<ImportTableConfig> slaveTableConfig, List<ImportEntity> entityList) {
        List<ImportErrorMsgDto> errorMsgList = new ArrayList<>();
        // Loaded once and shared by every row; rows saved during this call are not added to it, so
        // matching only sees districts that existed before the batch.
        List<DistrictChnVO> districtList = districtChnBiz.queryList();
        for (ImportEntity importEntity : entityList) {
            handlerImport(masterTableConfig, errorMsgList, districtList, importEntity);
        }
        return errorMsgList;
    }

    private void handlerImport(ImportTableConfig masterTableConfig, List<ImportErrorMsgDto> errorMsgList,
                               List<DistrictChnVO> districtList, ImportEntity importEntity) {
        // Collects every message for this row; the finally block adds an error entry only when it
        // is non-blank, so successful rows add nothing to the returned list.
        StringBuilder sb = new StringBuilder();
        ImportErrorMsgDto errorMsgDto = new ImportErrorMsgDto();
        errorMsgDto.setRowNo(importEntity.getRowNo());
        errorMsgDto.setSheetNo(masterTableConfig.getSheetNo());
        try {
            DistrictDTO dto = JSONObject.toJavaObject(importEntity.getMasterTable(), DistrictDTO.class);
            // A failed check returns before saving, but the finally block still runs and records
            // the messages appended by the check.
            if (!checkProvinceCityAreaAndSetPid(dto, districtList, sb)) return;
            Long id = districtChnBiz.saveDistrictChn(dto);

            // Uses the id returned by the save so the log entry refers to the stored district.
            InnerLog.addLog(id, "省市区数据--导入保存", masterTableConfig.getTableName(), null, getLogText(masterTableConfig.getTemplateName()));
        }catch (Exception e) {
            log.error("省市区数据导入异常: {}", e.getMessage(), e);
            // An empty field name makes appendMsg add the exception message with no bracketed
            // field prefix.
            appendMsg(sb, "", e.getMessage());
        } finally {
            if(StringUtils.isNotBlank(sb)){
                errorMsgDto.setErrorMsg(sb.toString());
                errorMsgList.add(errorMsgDto);
            }
        }
    }

    /**
     * @return true 校验成功, false 校验失败
     */
    private boolean checkProvinceCityAreaAndSetPid(DistrictDTO dto, List<DistrictChnVO> districtList, StringBuilder sb) {
        // A blank province skips every check, so the method returns true and level and pid keep
        // their parsed values.
        boolean success = true;
        if (StrUtil.isNotBlank(dto.getProvince())) {
            // A province row matches on either the official name or the nickname.
            DistrictChnVO districtChnVO = districtList.stream().filter(item -> (StrUtil.equals(item.getName(), dto.getProvince()) ||
                    StrUtil.equals(item.getNickname(), dto.getProvince())) && Integer.valueOf(AddressLevelEnums.PROVINCE.getCode()).equals(item.getLevel()))
                    .findAny().orElse(null);
            if (districtChnVO != null) {
                // Level and pid are overwritten at each deeper match, so the final pid is the id
                // of the deepest matched node. Example: province id 10, city id 20 under it, blank
                // area, gives level 2 and pid 20.
                dto.setLevel(1);
                dto.setPid(districtChnVO.getId());
                if (StrUtil.isNotBlank(dto.getCity())) {
                    // Cities are matched by name or nickname among all entries whose pid is the
                    // matched province's id; there is no level check here, only the parent link.
                    DistrictChnVO cityVo = districtList.stream().filter(item ->
                            (StrUtil.equals(item.getName(), dto.getCity()) || StrUtil.equals(item.getNickname(), dto.getCity())) && item.getPid().equals(districtChnVO.getId()))
                            .findAny().orElse(null);
                    if (cityVo != null) {
                        dto.setLevel(2);
                        dto.setPid(cityVo.getId());
                        if (StrUtil.isNotBlank(dto.getArea())) {
                            // Areas are matched the same way, limited to children of the matched
                            // city.
                            DistrictChnVO areaVo = districtList.stream().filter(item ->
                                    (StrUtil.equals(item.getName(), dto.getArea()) || StrUtil.equals(item.getNickname(), dto.getArea())) && item.getPid().equals(cityVo.getId()))
                                    .findAny().orElse(null);
                            if (areaVo != null) {
                                dto.setLevel(3);
                                dto.setPid(areaVo.getId());
                            } else {
                                appendMsg(sb, "收货地址（区）", "收货地址（区）不正确, 或者不属于授权区域市；");
                                success = false;
                            }
                        }
                    } else {
                        appendMsg(sb, "收货地址（市）", "收货地址（市）不正确, 或者不属于授权区域省；");
                        success = false;
                    }
                }
            } else {
                appendMsg(sb, "收货地址（省）", "收货地址（省）不正确；");
                success = false;
            }
        }
        return success;
    }

    /**
     * Example: field "X" and message "m" append "【X】: m; "; with a blank field only "m; " is
     * appended.
     */
    protected void appendMsg(StringBuilder errorMsg, String field, String msg) {
        if (CharSequenceUtil.isNotBlank(field)) {
            errorMsg.append("【").append(field).append("】: ");
        }
        errorMsg.append(msg).append("; ");
    }

    private String getLogText(String templateName) {
        // Both placeholders are filled with the same template name.
        return CharSequenceUtil.format("使用模板:【{}】逻辑导入保存，上传模板名称为:【{}】", templateName, templateName);
    }

}
