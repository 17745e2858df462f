/*
 * Imports platform shop records from Excel rows, validating each row and saving the valid ones as
 * new, not-yet-enabled shops. saveEntity first loads the reference data once: existing non-deleted
 * shop names and codes, platforms, cause departments, child departments and goods owners. It then
 * walks the rows in order, and the build and check helpers append any problems to a per-row
 * StringBuilder while filling in resolved ids, codes and names. A row is saved only if that
 * builder stays blank. Saving goes through the Spring bean so that the shop and its default
 * strategy are written in one transaction. Failed rows come back as error messages with their
 * sheet and row numbers.
 */
package com.valsalin.mdm.service.business.platform;

import cn.hutool.core.text.CharSequenceUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.excel.AbstractExcelImportEngine;
import com.valsalin.framework.excel.model.ImportEntity;
import com.valsalin.framework.excel.model.ImportErrorMsgDto;
import com.valsalin.framework.excel.model.ImportTableConfig;
import com.valsalin.framework.file.StorageFileHelper;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.ApplicationContextHelper;
import com.valsalin.mdm.dao.repository.DistrictChnService;
import com.valsalin.mdm.dao.repository.MdmPlatformService;
import com.valsalin.mdm.dao.repository.PlatformShopService;
import com.valsalin.mdm.dao.repository.causedept.CauseDeptService;
import com.valsalin.mdm.model.dto.causedept.CauseDeptDTO;
import com.valsalin.mdm.model.entity.DistrictChn;
import com.valsalin.mdm.model.entity.MdmPlatform;
import com.valsalin.mdm.model.entity.PlatformShop;
import com.valsalin.mdm.model.entity.causedept.CauseDept;
import com.valsalin.mdm.service.util.DateUtil;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.sg.basic.api.SgGoodsOwnerApi;
import com.valsalin.sg.basic.api.model.vo.SgBaseVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;
import lombok.val;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@RequiredArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class PlatformShopExcelImportHandler extends AbstractExcelImportEngine {

    private static final Logger log = LoggerFactory.getLogger(PlatformShopExcelImportHandler.class);
    @NonNull StorageFileHelper storageFileHelper;
    @NonNull IdSequenceGenerator idSequenceGenerator;
    @NonNull BaseDaoInitialService baseDaoInitialService;
    @NonNull PlatformShopService platformShopService;
    @NonNull MdmPlatformService mdmPlatformService;
    @NonNull CauseDeptService causeDeptService;
    @NonNull DistrictChnService districtChnService;
    @NonNull SgGoodsOwnerApi sgGoodsOwnerApi;
    @NonNull PlatformShopBiz platformShopBiz;

    public PlatformShopExcelImportHandler getPlatformShopExcelImportHandler() {
        return ApplicationContextHelper.getBean(PlatformShopExcelImportHandler.class);
    }

    @Override
    protected StorageFileHelper getStorageFileHelper() {
        return storageFileHelper;
    }

    @Override
    protected List<ImportErrorMsgDto> saveEntity(final ImportTableConfig masterTableConfig, List<ImportTableConfig> slaveTableConfig, final List<ImportEntity> entityList) {

        val errorMsgList = new ArrayList<ImportErrorMsgDto>();
        LoginUserInfo loginUserInfo = JSONObject.toJavaObject(masterTableConfig.getUserInfo(), LoginUserInfo.class);

        // The existing names and codes are read once per import rather than once per row, so rows
        // that pass validation must be added to these sets to keep later rows in the same file
        // from duplicating them.
        final List<PlatformShop> platformShopList = platformShopService.list(Wrappers.<PlatformShop>lambdaQuery().eq(PlatformShop::getIsDelete, 0));
        final Set<String> nameSet = platformShopList.stream().map(PlatformShop::getShopName).collect(Collectors.toSet());
        final Set<String> codeSet = platformShopList.stream().map(PlatformShop::getShopCode).collect(Collectors.toSet());
        final List<MdmPlatform> platformList = mdmPlatformService.findList();


        val causeDeptDTO = new CauseDeptDTO();
        causeDeptDTO.setIsCauseDept(1); //事业部
        final List<CauseDept> causeDeptList = causeDeptService.queryCauseDeptList(causeDeptDTO);
        final List<CauseDept> salesmanDeptList = causeDeptService.querySonDeptList(null, null); //业务员所属部门
        List<SgBaseVO> goodsOwnerList = sgGoodsOwnerApi.queryGoodsOwnerList().getContent();

        // Each row gets its own message buffer, so the rows are independent: one failed row does
        // not stop the rows after it.
        entityList.stream().forEach(importEntity -> {
            final StringBuilder sb = new StringBuilder();
            final ImportErrorMsgDto errorMsgDto = new ImportErrorMsgDto();
            errorMsgDto.setRowNo(importEntity.getRowNo());
            errorMsgDto.setSheetNo(masterTableConfig.getSheetNo());

            try {
                // The cell holds a string and is replaced in the map by a Date before the map is
                // converted to the entity; if parsing fails, an error is recorded and the original
                // string stays in the map.
                val expireTime = importEntity.getMasterTable().getString("expireTime");
                if (StringUtils.isNotBlank(expireTime)) {
                    try {
                        importEntity.getMasterTable().put("expireTime", DateUtil.getDate(expireTime, "yyyy-MM-dd HH:mm:ss"));
                    } catch (Exception e) {
                        appendMsg(sb, StringUtils.EMPTY, "授权到期时间格式转化异常，请确认");
                    }
                }
                PlatformShop platformShop = JSONObject.toJavaObject(importEntity.getMasterTable(), PlatformShop.class);

                // Rejects an expiry time earlier than the moment of import; a row dated yesterday
                // fails here, while a row with no expiry time skips the check.
                if(ObjectUtils.isNotEmpty(platformShop.getExpireTime()) && platformShop.getExpireTime().compareTo(new Date()) < 0){
                    appendMsg(sb, StringUtils.EMPTY,"授权到期时间不能小于当前时间，请确认");
                }
                // All checks run even after one fails, so a single pass reports every problem in
                // the row at once.
                checkUniqueName(nameSet, sb, platformShop);
                checkUniqueCode(codeSet, sb, platformShop);
                buildPlatform(platformList, importEntity, sb, platformShop);
                buildGoodsOwner(goodsOwnerList, importEntity, sb, platformShop);
                buildDistrictChn(sb, platformShop);
                buildCauseDept(causeDeptList, salesmanDeptList, importEntity, sb, platformShop);
                // Returning from the lambda only skips saving; the finally block still runs and
                // records the collected errors.
                if (StringUtils.isNotBlank(sb)) {
                    return;
                }
                // The id is generated before the system defaults are initialised, and every
                // imported shop starts as not enabled.
                platformShop.setId(idSequenceGenerator.generateId(PlatformShop.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(platformShop);
                platformShop.setStatus(StatusEnums.NOT_ENABLED.getCode());
                if(StringUtils.isBlank(platformShop.getShopNickname())){
                    platformShop.setShopNickname(platformShop.getShopName());
                }
                // Exceptions from the save, including a transaction rollback, are caught below; in
                // that case the sets are not updated and no log entry is written.
                getPlatformShopExcelImportHandler().saveBusiness(platformShop);
                // Example: if two rows share code A, the first is saved and A is added here, so
                // the second row fails checkUniqueCode.
                nameSet.add(platformShop.getShopName());
                codeSet.add(platformShop.getShopCode());
                InnerLog.addLog(platformShop.getId(), "平台店铺档案--导入保存", masterTableConfig.getTableName(), null, getLogText(masterTableConfig.getTemplateName()));
            } catch (Exception e) {
                log.error("平台店铺档案导入异常: {}", e.getMessage(), e);
                appendMsg(sb, StringUtils.EMPTY, e.getMessage());
            } finally {
                // Only rows with at least one message produce an error entry; a row saved without
                // problems adds nothing to the result.
                if (StringUtils.isNotBlank(sb)) {
                    errorMsgDto.setErrorMsg(sb.toString());
                    errorMsgList.add(errorMsgDto);
                }
            }
        });
        return errorMsgList;
    }

    @Transactional(rollbackFor = Exception.class)
    public void saveBusiness(PlatformShop platformShop) {
        platformShopService.save(platformShop);
        platformShopBiz.saveDefaultShopStrategy(platformShop);
    }

    //责任法人的财务主体编码
    private void buildGoodsOwner(List<SgBaseVO> goodsOwnerList, ImportEntity importEntity, StringBuilder sb, PlatformShop platformShop) {
        // Matches the company code cell against the goods owner codes, and the first match wins; a
        // missing cell never matches, so it is reported as a missing owner.
        val mdmCompanyCode = importEntity.getMasterTable().getString("mdmCompanyCode");
        SgBaseVO goodsOwner = goodsOwnerList.stream().filter(sgBaseVO -> null != mdmCompanyCode && mdmCompanyCode.equals(sgBaseVO.getCode())).findFirst().orElse(null);
        if (null == goodsOwner) {
            appendMsg(sb, StringUtils.EMPTY,"财务主体不存在");
        } else {
            platformShop.setSgGoodsOwnerId(goodsOwner.getId());
            platformShop.setSgGoodsOwnerCode(goodsOwner.getCode());
            platformShop.setSgGoodsOwnerName(goodsOwner.getName());
        }
    }

    private void buildPlatform(final List<MdmPlatform> platformList, final ImportEntity importEntity, final StringBuilder sb, final PlatformShop platformShop) {
        // Works the same way as the goods owner lookup: a missing or unknown platform code adds an
        // error and leaves the platform fields unset.
        val platformCode = importEntity.getMasterTable().getString("platformCode");
        final MdmPlatform mdmPlatform = platformList.stream().filter(platform -> null != platformCode && platformCode.equals(platform.getCode())).findFirst().orElse(null);
        if (null == mdmPlatform) {
            appendMsg(sb, StringUtils.EMPTY,"平台档案不存在");
        } else {
            platformShop.setPlatformId(mdmPlatform.getId());
            platformShop.setPlatformCode(mdmPlatform.getCode());
            platformShop.setPlatformName(mdmPlatform.getName());
        }
    }

    //可为空
    private void buildCauseDept(final List<CauseDept> causeDeptList, final List<CauseDept> salesmanDeptList, final ImportEntity importEntity, final StringBuilder sb, final PlatformShop platformShop) {
        // A blank department code is allowed and leaves every department field empty.
        val causeDeptCode = importEntity.getMasterTable().getString("causeDeptCode");
        if (StringUtils.isBlank(causeDeptCode)) {
            return;
        }
        // The code names the child department. Its owning cause department is then found by the
        // child's parent id among the cause departments loaded earlier.
        val salesmanDept = salesmanDeptList.stream().filter(cause -> causeDeptCode.equals(cause.getCode())).findFirst().orElse(null);
        if (null == salesmanDept) {
            appendMsg(sb, StringUtils.EMPTY,"子部门不存在");
            return;
        }
        if(null == salesmanDept.getParentId()){
            appendMsg(sb, StringUtils.EMPTY,"子部门所属事业部不存在");
            return;
        }
        final CauseDept causeDept = causeDeptList.stream().filter(cause -> salesmanDept.getParentId().equals(cause.getId())).findFirst().orElse(null);
        if (null == causeDept) {
            appendMsg(sb, StringUtils.EMPTY,"子部门所属事业部不存在");
        } else {
            //业务员关联的事业部档案本身为事业部档案
            if (causeDept.getIsCauseDept() != 1) {
                appendMsg(sb, StringUtils.EMPTY,"所选事业部非事业部");
                return;
            }
            platformShop.setCauseDeptId(causeDept.getId());
            platformShop.setCauseDeptName(causeDept.getName());
            platformShop.setCauseDeptCode(causeDept.getCode());
            platformShop.setSalesmanDeptId(salesmanDept.getId());
            platformShop.setSalesmanDeptName(salesmanDept.getName());
            platformShop.setSalesmanDeptCode(salesmanDept.getCode());
        }
    }

    /**
     * Resolves the region names level by level: province at level 0, city at level 1 under the
     * province id, area at level 2 under the city id.
     */
    private void buildDistrictChn(StringBuilder sb, PlatformShop platformShop) {
        if(StringUtils.isNotBlank(platformShop.getProvince())) {
            final DistrictChn districtChn = districtChnService.getByNameAndLevel(platformShop.getProvince(), 0);
            if (null == districtChn) {
                appendMsg(sb, StringUtils.EMPTY, "所在省匹配不上");
            } else {
                platformShop.setProvinceId(districtChn.getId());
            }
        }

        // The city is checked only when a province id is present; if the province is blank or
        // unmatched, the city and area are skipped without their own errors.
        if(StringUtils.isNotBlank(platformShop.getCity()) && null != platformShop.getProvinceId()) {
            final DistrictChn districtChn = districtChnService.getByNameAndLevelAndParentId(platformShop.getCity(), 1, platformShop.getProvinceId());
            if (null == districtChn) {
                appendMsg(sb, StringUtils.EMPTY, "所在市匹配不上");
            } else {
                platformShop.setCityId(districtChn.getId());
            }
        }

        // The area likewise depends on a resolved city id, so an error is reported only at the
        // first level that fails to match.
        if(StringUtils.isNotBlank(platformShop.getArea()) && null != platformShop.getCityId()) {
            final DistrictChn districtChn = districtChnService.getByNameAndLevelAndParentId(platformShop.getArea(), 2, platformShop.getCityId());
            if (null == districtChn) {
                appendMsg(sb, StringUtils.EMPTY, "所在区匹配不上");
            } else {
                platformShop.setAreaId(districtChn.getId());
            }
        }
    }

    private void checkUniqueCode(final Set<String> codeSet, final StringBuilder sb, final PlatformShop platformShop) {
        // Compares against existing shops and against shops already saved earlier in this import.
        if (codeSet.contains(platformShop.getShopCode())) {
            appendMsg(sb, StringUtils.EMPTY,"平台店铺编码已存在，请确认");
        }
    }

    private void checkUniqueName(final Set<String> nameSet, final StringBuilder sb, final PlatformShop platformShop) {
        if (nameSet.contains(platformShop.getShopName())) {
            appendMsg(sb, StringUtils.EMPTY,"平台店铺名称已存在，请确认");
        }
    }

    /**
     * Every message ends with "; ", and a bracketed field label is prepended only when the field
     * is not blank. Example: an empty field and message X give "X; ", while field code gives
     * "【code】: X; ".
     */
    protected void appendMsg(StringBuilder errorMsg, String field, String msg) {
        if (CharSequenceUtil.isNotBlank(field)) {
            errorMsg.append("【").append(field).append("】: ");
        }
        errorMsg.append(msg).append("; ");
    }

    /**
     * Both placeholders are filled with the same template name.
     */
    private String getLogText(String templateName) {
        return CharSequenceUtil.format("使用定制模板:【{}】逻辑导入保存，上传模板名称为:【{}】", templateName, templateName);
    }
}
