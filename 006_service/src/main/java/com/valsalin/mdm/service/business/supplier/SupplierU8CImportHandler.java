/*
 * Imports supplier-to-U8C binding rows from a spreadsheet through the import engine, which calls
 * saveEntity with the parsed rows and gets back one error entry per rejected row. For each row,
 * saveEntity turns the master-table JSON into a binding and resolves the supplier by its code. It
 * then picks an update or an insert by whether a binding already exists for that code, and rejects
 * U8C codes or names held by another binding. A row is saved only when no error text was gathered
 * for it. appendMsg builds each row's semicolon-separated error text.
 */
package com.valsalin.mdm.service.business.supplier;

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
import com.valsalin.mdm.dao.repository.MdmContrastU8cSupplierBindService;
import com.valsalin.mdm.dao.repository.SupplierService;
import com.valsalin.mdm.model.entity.MdmContrastU8cSupplierBind;
import com.valsalin.mdm.model.entity.Supplier;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SupplierU8CImportHandler extends AbstractExcelImportEngine {

    private static final Logger log = LoggerFactory.getLogger(SupplierU8CImportHandler.class);

    /**
     * Set by the constructor; getStorageFileHelper hands this helper to the import engine.
     */
    private final StorageFileHelper storageFileHelper;
    private final IdSequenceGenerator idSequenceGenerator;
    private final BaseDaoInitialService baseDaoInitialService;

    @Override
    protected StorageFileHelper getStorageFileHelper() {
        return this.storageFileHelper;
    }


    /**
     * 供应商U8C对照关系导入保存
     *
     * @param masterTableConfig 主表配置
     * @param slaveTableConfig  从表配置
     * @param entityList        导入数据
     * @return 导入错误信息
     */
    @Override
    @LogAnnotation
    protected List<ImportErrorMsgDto> saveEntity(ImportTableConfig masterTableConfig, List<ImportTableConfig> slaveTableConfig, List<ImportEntity> entityList) {
        // 错误信息
        List<ImportErrorMsgDto> importErrorMsgDTOS = new LinkedList<>();
        // Parsed once per call from the master config's user info and reused for the audit fields
        // of every row.
        BizOperatorInfo bizOperatorInfo = JSON.toJavaObject(masterTableConfig.getUserInfo(), BizOperatorInfo.class);
        for (ImportEntity importEntity : entityList) {
            // Holds one row's error text; checks keep appending to it, so a row can report several
            // problems at once.
            StringBuilder errorMsg = new StringBuilder();

            ImportErrorMsgDto importErrorMsgDto = new ImportErrorMsgDto();
            importErrorMsgDto.setRowNo(importEntity.getRowNo());
            importErrorMsgDto.setSheetNo(masterTableConfig.getSheetNo());

            try {
                // 解析导入行
                JSONObject jsonObject = importEntity.getMasterTable();

                // Only the row's master-table JSON is read, and the row's "code" drives both the
                // supplier lookup and the existing-binding lookup.
                MdmContrastU8cSupplierBind mdmContrastU8cSupplierBind = JSON.toJavaObject(jsonObject, MdmContrastU8cSupplierBind.class);
                String code = mdmContrastU8cSupplierBind.getCode();
                Supplier supplier = supplierService.querySupplierByCode(code);
                if (ObjectUtil.isNull(supplier)) {
                    // An unknown supplier code is recorded but does not stop the row, so the
                    // uniqueness checks still run and add their messages to the same text.
                    appendMsg(errorMsg, "", "供应商编码：" + code + " 不存在");
                } else {
                    mdmContrastU8cSupplierBind.setSourceId(supplier.getId());
                }

                // An existing binding for the same code means this row overwrites it: its id is
                // reused, so saveOrUpdate updates instead of inserting.
                MdmContrastU8cSupplierBind mdmContrastU8cSupplierBindModel = mdmContrastU8cSupplierBindService.queryByCode(code);
                if (Objects.nonNull(mdmContrastU8cSupplierBindModel)) {
                    mdmContrastU8cSupplierBind.setId(mdmContrastU8cSupplierBindModel.getId());
                    // 初始化修改信息
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(mdmContrastU8cSupplierBind, bizOperatorInfo);
                } else {


                    // A new binding gets an id from the sequence named after the binding table,
                    // before the uniqueness checks compare ids.
                    mdmContrastU8cSupplierBind.setId(idSequenceGenerator.generateId("mdm_contrast_u8c_supplier_bind"));
                    // 初始化插入信息
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmContrastU8cSupplierBind, bizOperatorInfo);
                }

                // U8C code and name must not already belong to a different binding, on insert and
                // on update.
                MdmContrastU8cSupplierBind u8cCodeBind = mdmContrastU8cSupplierBindService.queryByU8cCode(mdmContrastU8cSupplierBind.getU8cCode());
                MdmContrastU8cSupplierBind u8cNameBind = mdmContrastU8cSupplierBindService.queryByU8cName(mdmContrastU8cSupplierBind.getU8cName());
                // A match is allowed only when it is this binding itself (same id), which is why
                // the id must be settled first; e.g. re-importing code A with its own U8C code
                // passes, but reusing another binding's U8C code fails.
                if(Objects.nonNull(u8cCodeBind) && !Objects.equals(u8cCodeBind.getId(), mdmContrastU8cSupplierBind.getId())){
                    appendMsg(errorMsg, "", "U8C供应商编码：" + mdmContrastU8cSupplierBind.getU8cCode() + " 值已经存在，请确认！");
                }
                if(Objects.nonNull(u8cNameBind) && !Objects.equals(u8cNameBind.getId(), mdmContrastU8cSupplierBind.getId())){
                    appendMsg(errorMsg, "", "U8C供应商名称：" + mdmContrastU8cSupplierBind.getU8cName() + " 值已经存在，请确认！");
                }

                // This continue still runs the finally block, which is what adds the row's
                // collected errors to the result list.
                if (StringUtils.isNotBlank(errorMsg)) {
                    continue;
                }

                // Reached only for rows with empty error text; each row is saved on its own, so
                // earlier rows stay saved even if a later row fails.
                mdmContrastU8cSupplierBindService.saveOrUpdate(mdmContrastU8cSupplierBind);

                // 操作日志记录
                InnerLog.addLog(mdmContrastU8cSupplierBind.getSourceId(), "u8c导入保存", "mdm_contrast_u8c_supplier_bind", null, "导入保存");

            } catch (Exception e) {
                // Any exception during a row, from lookups or the save, becomes that row's error
                // message, and the loop moves on to the next row.
                log.error("u8c导入保存异常: {}", e.getMessage(), e);
                appendMsg(errorMsg, "", e.getMessage());
            } finally {
                // A row with no error text adds nothing, so an empty returned list means every row
                // was saved.
                if (StringUtils.isNotBlank(errorMsg)) {
                    importErrorMsgDto.setErrorMsg(errorMsg.toString());
                    importErrorMsgDTOS.add(importErrorMsgDto);
                }
            }

        }
        // Each entry carries the sheet number from the master config and the row number from the
        // import row.
        return importErrorMsgDTOS;
    }

    /**
     * Every call here passes an empty field, so only "msg; " is appended; with field "x" the text
     * would read "【x】: msg; ".
     */
    protected void appendMsg(StringBuilder errorMsg, String field, String msg) {
        if (CharSequenceUtil.isNotBlank(field)) {
            errorMsg.append("【").append(field).append("】: ");
        }
        errorMsg.append(msg).append("; ");
    }

    /**
     * The constructor also assigns this field and the binding service below.
     */
    @Autowired
    private SupplierService supplierService;

    @Autowired
    private MdmContrastU8cSupplierBindService mdmContrastU8cSupplierBindService;


    public SupplierU8CImportHandler(final StorageFileHelper storageFileHelper, final IdSequenceGenerator idSequenceGenerator,
                                    final BaseDaoInitialService baseDaoInitialService,
                                    final SupplierService supplierService, final MdmContrastU8cSupplierBindService mdmContrastU8cSupplierBindService) {
        this.storageFileHelper = storageFileHelper;
        this.idSequenceGenerator = idSequenceGenerator;
        this.baseDaoInitialService = baseDaoInitialService;
        this.supplierService = supplierService;
        this.mdmContrastU8cSupplierBindService = mdmContrastU8cSupplierBindService;
    }


}
