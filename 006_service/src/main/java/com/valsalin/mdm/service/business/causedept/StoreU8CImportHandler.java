/*
 * Imports spreadsheet rows that bind platform shops to U8C store codes and names, one bind row per
 * sheet row. The import engine calls saveEntity with the parsed rows. Each row is checked against
 * the platform shop and the stored binds, then inserted or updated by its code. Any problems for
 * that row are joined into one message by appendMsg. A failing row is reported and skipped while
 * the other rows are still saved, and the returned list holds one error entry per failed row.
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
import com.valsalin.mdm.dao.repository.MdmContrastU8cStoreBindService;
import com.valsalin.mdm.dao.repository.PlatformShopService;
import com.valsalin.mdm.model.entity.MdmContrastU8CStoreBind;
import com.valsalin.mdm.model.entity.PlatformShop;
import com.valsalin.mdm.service.util.BeanConvertUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * U8C基础档案(只处理店铺)
 */
@Component
public class StoreU8CImportHandler extends AbstractExcelImportEngine {

    private static final Logger log = LoggerFactory.getLogger(StoreU8CImportHandler.class);
    private final StorageFileHelper storageFileHelper;
    private final IdSequenceGenerator idSequenceGenerator;
    private final BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private PlatformShopService platformShopService;
    @Autowired
    private MdmContrastU8cStoreBindService mdmContrastU8cStoreBindService;

    /**
     * Supplies the engine with the injected file helper.
     */
    @Override
    protected StorageFileHelper getStorageFileHelper() {
        return this.storageFileHelper;
    }

    /**
     * Returns only errors, so a row without problems adds nothing. The operator read from the
     * master config's user info stamps the base fields on both insert and update.
     */
    @LogAnnotation
    @Override
    protected List<ImportErrorMsgDto> saveEntity(ImportTableConfig masterTableConfig, List<ImportTableConfig> slaveTableConfig, List<ImportEntity> entityList) {
        List<ImportErrorMsgDto> importErrorMsgDTOS = new LinkedList<>();
        // 登录用户信息
        BizOperatorInfo bizOperatorInfo = JSON.toJavaObject(masterTableConfig.getUserInfo(), BizOperatorInfo.class);
        for (ImportEntity importEntity : entityList) {
            // Per-row buffer: a non-blank buffer at the end of the row is what marks the row as
            // failed.
            StringBuilder sb = new StringBuilder();
            ImportErrorMsgDto importErrorMsgDto = new ImportErrorMsgDto();
            importErrorMsgDto.setRowNo(importEntity.getRowNo());
            importErrorMsgDto.setSheetNo(masterTableConfig.getSheetNo());
            try {
                // 主表数据扫描
                JSONObject jsonObject = importEntity.getMasterTable();
                MdmContrastU8CStoreBind mdmContrastU8cStoreBind = JSON.toJavaObject(jsonObject, MdmContrastU8CStoreBind.class);

                String code = mdmContrastU8cStoreBind.getCode();
                PlatformShop platformShop = platformShopService.queryByCode(code);
                String subjectName = "平台店铺";
                // A missing shop is recorded, but the remaining checks still run, so one row can
                // report several problems at once; sourceId is then left as read from the sheet.
                if (ObjectUtil.isNull(platformShop)) {
                    appendMsg(sb, "", subjectName + "编码：" + code + " 不存在");
                } else {
                    mdmContrastU8cStoreBind.setSourceId(platformShop.getId());
                }
                String tableName = "mdm_contrast_u8c_store_bind";
                // An existing bind with the same code turns the row into an update. It reuses that
                // id and copies the stored base fields.
                MdmContrastU8CStoreBind mdmContrastU8cStoreBindModel = mdmContrastU8cStoreBindService.queryByCode(code);
                if (Objects.nonNull(mdmContrastU8cStoreBindModel)) {
                    //更新操作
                    mdmContrastU8cStoreBind.setId(mdmContrastU8cStoreBindModel.getId());
                    BeanConvertUtil.copyUpdateBaseDo(mdmContrastU8cStoreBindModel, mdmContrastU8cStoreBind);
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(mdmContrastU8cStoreBind, bizOperatorInfo);
                }
                // U8C code and name must not already belong to a different bind, on insert and on update.
                MdmContrastU8CStoreBind u8cCodeBind = mdmContrastU8cStoreBindService.queryByU8cCode(mdmContrastU8cStoreBind.getU8cCode());
                MdmContrastU8CStoreBind u8cNameBind = mdmContrastU8cStoreBindService.queryByU8cName(mdmContrastU8cStoreBind.getU8cName());
                // Equal ids mean the match is the row being updated itself. A new row has no id
                // yet at this point, so any match counts as a clash.
                if (Objects.nonNull(u8cCodeBind) && !Objects.equals(u8cCodeBind.getId(), mdmContrastU8cStoreBind.getId())) {
                    appendMsg(sb, "", "U8C" + subjectName + "编码：" + mdmContrastU8cStoreBind.getU8cCode() + " 值已经存在，请确认！");
                }
                if (Objects.nonNull(u8cNameBind) && !Objects.equals(u8cNameBind.getId(), mdmContrastU8cStoreBind.getId())) {
                    appendMsg(sb, "", "U8C" + subjectName + "名称：" + mdmContrastU8cStoreBind.getU8cName() + " 值已经存在，请确认！");
                }
                if (StringUtils.isNotBlank(sb)) {
                    // continue still passes through finally, which is where the row's error entry
                    // is added, and the save below is skipped.
                    continue;
                }
                //没有ID是新增持久化，有ID则是更新持久化
                if (Objects.isNull(mdmContrastU8cStoreBind.getId())) {
                    // New ids come from the sequence keyed by the table name, and insert base
                    // values are filled only for new rows.
                    mdmContrastU8cStoreBind.setId(idSequenceGenerator.generateId(tableName));
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmContrastU8cStoreBind, bizOperatorInfo);
                }
                mdmContrastU8cStoreBindService.saveOrUpdate(mdmContrastU8cStoreBind);
                // The log entry is keyed by the shop id held in sourceId.
                InnerLog.addLog(mdmContrastU8cStoreBind.getSourceId(), "u8c导入保存", tableName, null, "导入保存");
            } catch (Exception e) {
                // An exception fails only its own row, and its message joins any earlier ones in
                // the buffer.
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
     * Every message ends with "; " so several join into one line. A non-blank field adds a
     * bracketed prefix: field qty and msg bad give 【qty】: bad; . Every call in this class passes
     * an empty field, so no prefix appears.
     */
    protected void appendMsg(StringBuilder errorMsg, String field, String msg) {
        if (CharSequenceUtil.isNotBlank(field)) {
            errorMsg.append("【").append(field).append("】: ");
        }
        errorMsg.append(msg).append("; ");
    }

    /**
     * Receives all five collaborators through the constructor, including the two that also carry
     * field injection.
     */
    public StoreU8CImportHandler(final StorageFileHelper storageFileHelper, final IdSequenceGenerator idSequenceGenerator, final BaseDaoInitialService baseDaoInitialService, final PlatformShopService platformShopService, final MdmContrastU8cStoreBindService mdmContrastU8cStoreBindService) {
        this.storageFileHelper = storageFileHelper;
        this.idSequenceGenerator = idSequenceGenerator;
        this.baseDaoInitialService = baseDaoInitialService;
        this.platformShopService = platformShopService;
        this.mdmContrastU8cStoreBindService = mdmContrastU8cStoreBindService;
    }
}
