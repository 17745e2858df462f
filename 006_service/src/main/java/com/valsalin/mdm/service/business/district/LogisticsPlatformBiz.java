/*
 * Manages records linking a sales platform to a logistics company. It offers a paged query, a
 * per-company list, a single save that inserts or updates, a batch insert driven by a platform
 * code and company names, and deletion of platform links and platform-shop links. Both query
 * methods copy each entity into a view object and then look up its platform name one record at a
 * time. Writes get a new id from the sequence generator when none is given, fill system fields
 * through the initial service, and then call saveOrUpdate. Deletions write one audit log entry per
 * loaded row before removing the rows.
 */
package com.valsalin.mdm.service.business.district;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.lang.Assert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsPlatformShopVO;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsPlatformVO;
import com.valsalin.mdm.dao.repository.LogisticsCompanyService;
import com.valsalin.mdm.dao.repository.LogisticsPlatformService;
import com.valsalin.mdm.dao.repository.MdmLogisticsPlatformShopService;
import com.valsalin.mdm.dao.repository.MdmPlatformService;
import com.valsalin.mdm.model.dto.logistics.LogisticsPlatformBatchSaveDTO;
import com.valsalin.mdm.model.dto.logistics.LogisticsPlatformBatchSaveInfoDTO;
import com.valsalin.mdm.model.dto.logistics.LogisticsPlatformSaveDTO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsPlatformDTO;
import com.valsalin.mdm.model.entity.LogisticsCompany;
import com.valsalin.mdm.model.entity.LogisticsPlatform;
import com.valsalin.mdm.model.entity.MdmLogisticsPlatformShop;
import com.valsalin.mdm.model.entity.MdmPlatform;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.ps.model.dto.enums.StatusEnums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @desc: 物流平台服务
 */
@Service
@Slf4j
@AllArgsConstructor
public class LogisticsPlatformBiz {

    @NonNull
    private LogisticsPlatformService logisticsPlatformService;
    @NonNull
    private MdmPlatformService mdmPlatformService;
    @NonNull
    private LogisticsCompanyService logisticsCompanyService;
    @NonNull
    private BaseDaoInitialService baseDaoInitialService;
    @NonNull
    private IdSequenceGenerator idSequenceGenerator;
    @NonNull
    private MdmLogisticsPlatformShopService mdmLogisticsPlatformShopService;

    /**
     * 查询物流平台分页
     */
    public PageResponse queryPagingList(LogisticsPlatformDTO requestData) {

        // The page object is read again after the query, because page() fills in its total, page
        // count and current page.
        Page<LogisticsPlatform> page = new Page<>(requestData.getPageNum(), requestData.getPageSize());
        LambdaQueryWrapper<LogisticsPlatform> queryWrapper = Wrappers.lambdaQuery();
        // Only rows whose isDelete flag is 0 are returned.
        queryWrapper.eq(BaseDo::getIsDelete, 0);

        // Each filter is added only when its field is non-null. Code is a partial LIKE match, and
        // the other filters are exact matches.
        if (null != requestData.getCode()) {
            queryWrapper.like(LogisticsPlatform::getCode, requestData.getCode());
        }
        if (null != requestData.getLogisticsCompanyId()) {
            queryWrapper.eq(LogisticsPlatform::getLogisticsCompanyId, requestData.getLogisticsCompanyId());
        }
        if (null != requestData.getStatus()) {
            queryWrapper.eq(LogisticsPlatform::getStatus, requestData.getStatus());
        }
        if (null != requestData.getId()) {
            queryWrapper.eq(BaseDo::getId, requestData.getId());
        }
        if (null != requestData.getPlatformId()) {
            queryWrapper.eq(LogisticsPlatform::getPlatformId, requestData.getPlatformId());
        }
        IPage<LogisticsPlatform> result = this.logisticsPlatformService.page(page, queryWrapper);

        List<LogisticsPlatformVO> list = result.getRecords().stream().map(logisticsPlatform -> {
            LogisticsPlatformVO logisticsPlatformVO = new LogisticsPlatformVO();
            BeanUtil.copyProperties(logisticsPlatform, logisticsPlatformVO);
            //平台名称
            if (logisticsPlatform.getPlatformId() != null) {
                // This makes one getById call for each record that has a platformId, so a page of
                // 20 rows can cost 20 extra lookups. If the platform is not found, platformName
                // stays unset.
                MdmPlatform mdmPlatform = this.mdmPlatformService.getById(logisticsPlatform.getPlatformId());
                if (null != mdmPlatform) {
                    logisticsPlatformVO.setPlatformName(mdmPlatform.getName());
                }
            }
            return logisticsPlatformVO;
        }).collect(Collectors.toList());

        // The page count is cast to int. The totals come from the page object that the page call
        // populated.
        return new PageResponse(list, page.getTotal(), (int) page.getPages(), page.getSize(), page.getCurrent());
    }

    /**
     * 新增/更新
     */
    public Long save(LogisticsPlatformSaveDTO data) {

        LogisticsPlatform logisticsPlatform = new LogisticsPlatform();
        BeanUtil.copyProperties(data, logisticsPlatform);
        // Status is always forced to enabled, which overrides any status copied from the DTO, so
        // saving a disabled record enables it again.
        logisticsPlatform.setStatus(StatusEnums.ENABLED.getCode());

        // A non-empty id takes the update path and fills only update-time system fields. Otherwise
        // a new id is generated and insert-time fields are filled. Either way the id is set before
        // saveOrUpdate, so it can be returned.
        if (ObjectUtils.isNotEmpty(logisticsPlatform.getId())) {
            this.baseDaoInitialService.initialUpdateBaseDaoSystemValue(logisticsPlatform);
        } else {
            logisticsPlatform.setId(idSequenceGenerator.generateId(LogisticsPlatform.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(logisticsPlatform);
        }
        this.logisticsPlatformService.saveOrUpdate(logisticsPlatform);

        return logisticsPlatform.getId();
    }


    /**
     * 根据公司ID查询平台档案
     */
    public List<LogisticsPlatformVO> queryListByCompanyId(Long logisticsCompanyId) {

        LambdaQueryWrapper<LogisticsPlatform> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(BaseDo::getIsDelete, 0);

        // Unlike the paged query, this applies no status filter and no paging, so the whole list
        // for the company is loaded at once.
        queryWrapper.eq(LogisticsPlatform::getLogisticsCompanyId, logisticsCompanyId);

        List<LogisticsPlatform> list = this.logisticsPlatformService.list(queryWrapper);


        List<LogisticsPlatformVO> result = list.stream().map(logisticsPlatform -> {
            LogisticsPlatformVO logisticsPlatformVO = new LogisticsPlatformVO();
            BeanUtil.copyProperties(logisticsPlatform, logisticsPlatformVO);
            //平台名称
            if (logisticsPlatform.getPlatformId() != null) {
                // This does the same per-record platform-name lookup as the paged query.
                MdmPlatform mdmPlatform = this.mdmPlatformService.getById(logisticsPlatform.getPlatformId());
                if (null != mdmPlatform) {
                    logisticsPlatformVO.setPlatformName(mdmPlatform.getName());
                }
            }
            return logisticsPlatformVO;
        }).collect(Collectors.toList());

        return result;
    }


    /**
     * 批量新增
     */
    @Transactional(rollbackFor = Exception.class)
    public void batchSave(LogisticsPlatformBatchSaveDTO jsonData) {

        // The platform is resolved once by code for the whole batch. Hutool Assert throws
        // IllegalArgumentException when it is missing, which aborts the batch before any insert.
        MdmPlatform mdmPlatform = this.mdmPlatformService.getByCode(jsonData.getPlatformCode());
        Assert.notNull(mdmPlatform, "平台档案不存在");
        List<LogisticsPlatformBatchSaveInfoDTO> infoList = jsonData.getInfoList();

        // Items are processed in order. The method rolls back on any exception, so a failed
        // assertion on a later item also undoes rows already inserted for earlier items.
        infoList.forEach(item -> {

            // The company is looked up by the item's company name exactly as given.
            LogisticsCompany logisticsCompany = this.logisticsCompanyService.getByName(item.getCompanyName());

            Assert.notNull(logisticsCompany, "物流公司: {},不存在", item.getCompanyName());

            // The duplicate check uses the platform and company pair, not the item's name or code,
            // but the error message reports the item name.
            LogisticsPlatform logisticsPlatform = this.logisticsPlatformService.getByPlatformIdAndCompanyId(mdmPlatform.getId(), logisticsCompany.getId());
            Assert.isNull(logisticsPlatform, "物流平台: {},已存在", item.getName());

            logisticsPlatform = new LogisticsPlatform();
            logisticsPlatform.setStatus(StatusEnums.ENABLED.getCode());
            logisticsPlatform.setPlatformId(mdmPlatform.getId());
            logisticsPlatform.setLogisticsCompanyId(logisticsCompany.getId());
            logisticsPlatform.setName(item.getName());
            logisticsPlatform.setCode(item.getCode());
            // The id is generated before the system fields are filled, so saveOrUpdate receives a
            // populated id for a new row.
            logisticsPlatform.setId(idSequenceGenerator.generateId(LogisticsPlatform.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(logisticsPlatform);
            this.logisticsPlatformService.saveOrUpdate(logisticsPlatform);
        });

    }

    /**
     * This standalone helper prints sample batch-save JSON built from a space-separated token
     * string. It is not used by the service methods.
     */
    public static void main(String[] args) {

        String test = "EMS JH_001 圆通 JH_002 韵达 JH_003 天天快递 JH_004 申通 JH_005 中通 JH_006 宅急送 JH_007 全峰快递 JH_009 国通快递 JH_010 德邦物流 JH_011 百世汇通 JH_012 优速快递 JH_013 顺丰 JH_014 中铁快运 JH_015 速尔 JH_016 如风达 JH_017 天地华宇 JH_018 龙邦速递 JH_019 全一快递 JH_020 芝麻开门 JH_026 汇通快运 JH_028 京东快递 JH_046 河北建华 JH_052 德邦快递 JH_058 邮政小包 JH_069 邮政快递包裹 JH_077 百世快运 JH_094 联邦 JH_122 广东邮政 JH_135 新顺丰 JH_139 九曳供应链 JH_154";
        List<String> testList = Arrays.asList(test.split(" "));

        List<LogisticsPlatformBatchSaveInfoDTO> list = new ArrayList<>();

        LogisticsPlatformBatchSaveInfoDTO info = new LogisticsPlatformBatchSaveInfoDTO();
        // Tokens alternate between name and code. An even index starts a new item and uses the
        // token as both name and company name, and an odd index sets the code and adds the item.
        // For example, tokens "A", "C1", "B", "C2" give two items (A/C1 and B/C2). A trailing even
        // token with no code is never added.
        for (int i = 0; i < testList.size(); i++) {

            if (i % 2 == 0) {

                info = new LogisticsPlatformBatchSaveInfoDTO();
                info.setName(testList.get(i));
                info.setCompanyName(testList.get(i));
            }
            if (i % 2 == 1) {
                info.setCode(testList.get(i));
                list.add(info);
            }
        }

        // DisableCircularReferenceDetect makes fastjson write every object in full instead of
        // emitting $ref references for repeated objects.
        System.out.println(JSON.toJSONString(list, SerializerFeature.DisableCircularReferenceDetect));


    }

    /**
     * @desc: 查询公司下的平台店铺物流
     */
    public List<LogisticsPlatformShopVO> queryLogisticsShopListByCompanyId(Long logisticsCompanyId){
        // This loads the shop-logistics rows for the company and converts the list into view
        // objects.
        return BeanConvertUtil.convertList(mdmLogisticsPlatformShopService.queryByCompanyId(logisticsCompanyId), LogisticsPlatformShopVO.class);
    }

    @LogAnnotation
    public void deleteLogisticsPlatform(List<Long> ids) {
        // Hutool's notEmpty rejects both a null list and an empty list with
        // IllegalArgumentException before any query runs.
        Assert.notEmpty(ids, "id不能为空！");
        // Rows are loaded before removal so their company ids can be logged. Ids that match no row
        // produce no log entry.
        List<LogisticsPlatform> logisticsPlatforms = logisticsPlatformService.listByIds(ids);
        // There is one company id per row and duplicates are kept, so two platforms of the same
        // company produce two log entries.
        List<Long> logisticsCompanyIds = logisticsPlatforms.stream().map(LogisticsPlatform::getLogisticsCompanyId).collect(Collectors.toList());
        logisticsCompanyIds.forEach(id->{
            InnerLog.addLog(id, "平台物流删除", "mdm_logistics_company", "", "删除");
        });

        // Removal happens only after every log entry has been added.
        logisticsPlatformService.removeByIds(ids);
    }

    public void deleteLogisticsPlatformShop(List<Long> ids) {
        Assert.notEmpty(ids, "id不能为空！");
        // As in the platform delete, shop rows are loaded first so each row's company id can be
        // logged.
        List<MdmLogisticsPlatformShop> logisticsPlatformShops = mdmLogisticsPlatformShopService.listByIds(ids);
        List<Long> logisticsCompanyIds = logisticsPlatformShops.stream().map(MdmLogisticsPlatformShop::getLogisticsCompanyId).collect(Collectors.toList());
        // This logs one entry per shop row against the company table, under a shop-specific
        // description.
        logisticsCompanyIds.forEach(id->{
            InnerLog.addLog(id, "店铺物流删除", "mdm_logistics_company", "", "删除");
        });
        // The shop rows are removed after logging, using the same ids that were passed in.
        mdmLogisticsPlatformShopService.removeByIds(ids);
    }
}
