/*
 * Keeps the links between local province, city and district records and the codes a platform uses
 * for the same areas. The paged and per-district queries read links that are not marked deleted,
 * and fill in each row's platform name with a separate platform lookup. save and batchSave stamp a
 * generated id and the base system fields on each new link before persisting it, and
 * deleteDistrictChnPlatform logs each affected district before removing links by id.
 * mappingAddress rebuilds one platform's whole mapping. It deletes that platform's links, matches
 * each third-party province to a level-0 local district, then walks the sub-district tree through
 * getProvinceArea and the recursive covertData.
 */
package com.valsalin.mdm.service.business.district;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.logisticscompany.DistrictChnPlatformVO;
import com.valsalin.mdm.dao.repository.DistrictChnPlatformService;
import com.valsalin.mdm.dao.repository.DistrictChnService;
import com.valsalin.mdm.dao.repository.MdmPlatformService;
import com.valsalin.mdm.model.dto.district.DistrictChnMapperAddressDataDTO;
import com.valsalin.mdm.model.dto.district.DistrictChnPlatformBatchSaveDTO;
import com.valsalin.mdm.model.dto.district.DistrictChnPlatformBatchSaveInfoDTO;
import com.valsalin.mdm.model.dto.district.DistrictChnPlatformMapperDTO;
import com.valsalin.mdm.model.dto.district.DistrictChnPlatformSaveDTO;
import com.valsalin.mdm.model.dto.logisticscompany.DistrictChnPlatformDTO;
import com.valsalin.mdm.model.entity.DistrictChn;
import com.valsalin.mdm.model.entity.DistrictChnPlatform;
import com.valsalin.mdm.model.entity.MdmPlatform;
import com.valsalin.ps.model.dto.enums.StatusEnums;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description: 省市区与物流单位 相关
 **/
@Service
@Slf4j
@RequiredArgsConstructor
public class DistrictChnPlatformBiz {


    @NonNull
    private DistrictChnPlatformService districtChnPlatformService;
    @NonNull
    private MdmPlatformService mdmPlatformService;
    @Autowired
    private DistrictChnService districtChnService;
    @NonNull
    private BaseDaoInitialService baseDaoInitialService;
    @NonNull
    private IdSequenceGenerator idSequenceGenerator;

    /**
     * 查询省市区物流单位
     */
    public PageResponse queryPagingList(DistrictChnPlatformDTO requestData) {
        // The page number and size come straight from the request; the same Page object is filled
        // with totals by the page() call and read back when the response is built.
        Page<DistrictChnPlatform> page = new Page<>(requestData.getPageNum(), requestData.getPageSize());
        //2、拼接查询条件
        LambdaQueryWrapper<DistrictChnPlatform> queryWrapper = Wrappers.lambdaQuery();
        // Only rows whose isDelete flag is 0 are listed.
        queryWrapper.eq(DistrictChnPlatform::getIsDelete, 0);
        if (null != requestData.getCode()) {
            // Code is the one filter matched as a substring (LIKE); every other filter needs an
            // exact match and is skipped when null.
            queryWrapper.like(DistrictChnPlatform::getCode, requestData.getCode());
        }
        if (null != requestData.getDistrictChnId()) {
            queryWrapper.eq(DistrictChnPlatform::getDistrictChnId, requestData.getDistrictChnId());
        }
        if (null != requestData.getStatus()) {
            queryWrapper.eq(DistrictChnPlatform::getStatus, requestData.getStatus());
        }
        if (null != requestData.getId()) {
            queryWrapper.eq(DistrictChnPlatform::getId, requestData.getId());
        }
        if (null != requestData.getPlatformId()) {
            queryWrapper.eq(DistrictChnPlatform::getPlatformId, requestData.getPlatformId());
        }
        //3、字段翻译
        IPage<DistrictChnPlatform> result = districtChnPlatformService.page(page, queryWrapper);
        // Each record costs one extra platform lookup; a row with no platformId, or with an id
        // that finds no platform, keeps whatever platformName the copy gave it.
        List<DistrictChnPlatformVO> list = result.getRecords().stream().map(districtChnPlatform -> {
            DistrictChnPlatformVO districtChnPlatformVO = new DistrictChnPlatformVO();
            BeanUtil.copyProperties(districtChnPlatform, districtChnPlatformVO);
            if (districtChnPlatform.getPlatformId() != null) {
                MdmPlatform mdmPlatform = mdmPlatformService.getById(districtChnPlatform.getPlatformId());
                if (null != mdmPlatform) {
                    districtChnPlatformVO.setPlatformName(mdmPlatform.getName());
                }
            }
            return districtChnPlatformVO;
        }).collect(Collectors.toList());
        return new PageResponse(list, page.getTotal(), (int) page.getPages(), page.getSize(), page.getCurrent());
    }


    /**
     * 编辑或新增
     */
    public Long save(DistrictChnPlatformSaveDTO data) {
        DistrictChnPlatform districtChnPlatform = new DistrictChnPlatform();
        //公共业务字段赋值
        BeanUtil.copyProperties(data, districtChnPlatform);
        // Status is always forced to ENABLED here, whatever status the caller sent, on update as
        // well as insert.
        districtChnPlatform.setStatus(StatusEnums.ENABLED.getCode());
        // A non-null id selects the update path; without one a fresh id is generated, so both
        // paths reach saveOrUpdate with an id set.
        if (ObjectUtils.isNotEmpty(districtChnPlatform.getId())) {
            //初始化更新基础值
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(districtChnPlatform);
        } else {
            //初始化插入基础值
            districtChnPlatform.setId(idSequenceGenerator.generateId(DistrictChnPlatform.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(districtChnPlatform);
        }
        districtChnPlatformService.saveOrUpdate(districtChnPlatform);
        return districtChnPlatform.getId();
    }

    /**
     * Applies the same platform-name translation as the paged query, without paging; returns an
     * empty list when the district has no live links.
     */
    public List<DistrictChnPlatformVO> queryListByDistrictChnId(Long districtChnId) {
        LambdaQueryWrapper<DistrictChnPlatform> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(DistrictChnPlatform::getIsDelete, 0);
        queryWrapper.eq(DistrictChnPlatform::getDistrictChnId, districtChnId);
        List<DistrictChnPlatform> list = districtChnPlatformService.list(queryWrapper);
        List<DistrictChnPlatformVO> result = list.stream().map(districtChnPlatform -> {
            DistrictChnPlatformVO districtChnPlatformVO = new DistrictChnPlatformVO();
            BeanUtil.copyProperties(districtChnPlatform, districtChnPlatformVO);
            if (districtChnPlatform.getPlatformId() != null) {
                MdmPlatform mdmPlatform = mdmPlatformService.getById(districtChnPlatform.getPlatformId());
                if (null != mdmPlatform) {
                    districtChnPlatformVO.setPlatformName(mdmPlatform.getName());
                }
            }
            return districtChnPlatformVO;
        }).collect(Collectors.toList());
        return result;
    }

    /**
     * Runs in one transaction, so a failed assertion on any item rolls back every link inserted
     * earlier in the same call.
     */
    @Transactional(rollbackFor = Exception.class)
    public void batchSave(DistrictChnPlatformBatchSaveDTO jsonData) {
        MdmPlatform mdmPlatform = mdmPlatformService.getByCode(jsonData.getPlatformCode());
        // The platform code must resolve to an existing platform, or the whole batch fails before
        // any item is read.
        Assert.notNull(mdmPlatform, "平台档案不存在");
        List<DistrictChnPlatformBatchSaveInfoDTO> infoList = jsonData.getInfoList();
        infoList.forEach(item -> {
            DistrictChn districtChn = districtChnService.getByCode(item.getDistrictChnCode());
            // Each item's district code must exist locally; the message carries the code that
            // failed.
            Assert.notNull(districtChn, "省市区地址: {},不存在", item.getDistrictChnCode());
            DistrictChnPlatform districtChnPlatform = districtChnPlatformService.getByPlatformIdAndDistrictChnId(mdmPlatform.getId(),districtChn.getId());
            // A platform may hold only one link per district, so an existing pair aborts the
            // batch, reporting the item's name.
            Assert.isNull(districtChnPlatform, "地址平台: {},已存在", item.getName());
            districtChnPlatform = new DistrictChnPlatform();
            districtChnPlatform.setStatus(StatusEnums.ENABLED.getCode());
            districtChnPlatform.setPlatformId(mdmPlatform.getId());
            districtChnPlatform.setDistrictChnId(districtChn.getId());
            districtChnPlatform.setName(item.getName());
            districtChnPlatform.setCode(item.getCode());
            // Items are always inserted as new rows: id first, then the base insert fields, then
            // the save.
            districtChnPlatform.setId(idSequenceGenerator.generateId(DistrictChnPlatform.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(districtChnPlatform);
            districtChnPlatformService.saveOrUpdate(districtChnPlatform);
        });
    }

    /**
     * 省市区平台物流快递 真实删除
     */
    @LogAnnotation
    public void deleteDistrictChnPlatform(List<Long> ids) {
        // A null or empty id list throws before anything is read.
        Assert.notEmpty(ids, "id不能为空！");
        List<DistrictChnPlatform> logisticsPlatforms = districtChnPlatformService.listByIds(ids);
        // District ids come only from rows actually found, so ids with no row produce no log
        // entry.
        List<Long> districtChnIds = logisticsPlatforms.stream().map(DistrictChnPlatform :: getDistrictChnId).collect(Collectors.toList());
        districtChnIds.forEach(id -> {
            // One log entry is written per affected district, before the rows are removed.
            InnerLog.addLog(id, "平台地址删除", "mdm_logistics_company",
                "", "删除" );
        });
        districtChnPlatformService.removeByIds(ids);
    }

    /**
     * 获取省市区信息(中台本地数据),映射为第三方省市区数据
     *
     * @param param 省市区匹配参数
     */
    @Transactional(rollbackFor = Exception.class)
    public void mappingAddress(DistrictChnMapperAddressDataDTO param) {
        // With no platform code or no mapping data, the method returns without touching the
        // platform's existing links.
        if (StrUtil.isBlank(param.getPlatformCode()) || CollUtil.isEmpty(param.getMapperData())) {
            return;
        }
        // 获取映射平台
        MdmPlatform mdmPlatform = mdmPlatformService.getByCode(param.getPlatformCode());
        Assert.notNull(mdmPlatform, CharSequenceUtil.format("平台编码:[{}]未维护平台信息！", param.getPlatformCode()));
        // On any OS name other than exactly "linux", the incoming payload is written as
        // pretty-printed JSON to a file under D:\data, named from the platform name and the
        // current milliseconds.
        if (!"linux".equals(getCurrentOperatingSystem())) {
            //保留一份平台地址数据到本地
            File file = new File("D:\\data\\" + mdmPlatform.getName() + "_" + System.currentTimeMillis() + ".txt");
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            FileUtil.writeString(gson.toJson(param), file, StandardCharsets.UTF_8.name());
        }
        //直接清空平台对应的省市区关联数据
        districtChnPlatformService.remove(Wrappers.lambdaQuery(DistrictChnPlatform.class)
            .eq(DistrictChnPlatform::getPlatformId, mdmPlatform.getId()));
        // 三方平台省信息处理
        for (DistrictChnPlatformMapperDTO dto : param.getMapperData()) {
            // Right-pads the third-party code with '0' up to six characters, so "11" becomes
            // "110000"; a code already six or more characters long is unchanged.
            String provinceCode = StrUtil.fillAfter(dto.getCode(), '0', 6);
            DistrictChn districtChn;
            // For the "JD" platform, provinces are matched by a name substring at level 0, and all
            // other platforms by the padded code. This getOne throws when more than one province
            // matches, which rolls back the whole mapping.
            if ("JD".equals(mdmPlatform.getCode())) {
                districtChn = districtChnService.getOne(Wrappers.lambdaQuery(DistrictChn.class)
                    .eq(DistrictChn::getLevel, 0)
                    .eq(DistrictChn::getIsDelete, 0)
                    .like(DistrictChn::getName, dto.getName()));
            } else {
                districtChn = districtChnService.getOne(Wrappers.lambdaQuery(DistrictChn.class)
                    .eq(DistrictChn::getLevel, 0)
                    .eq(DistrictChn::getIsDelete, 0)
                    .eq(DistrictChn::getCode, provinceCode));
            }
            // A province with no local match is skipped together with all of its sub-districts.
            if (Objects.nonNull(districtChn)) {
                DistrictChnPlatform districtChnPlatform = new DistrictChnPlatform();
                // When isSaveId is true the link stores the third-party id as its code; when it is
                // null or false it stores the third-party code.
                if (Objects.nonNull(param.getIsSaveId()) && param.getIsSaveId()) {
                    districtChnPlatform.setCode(dto.getId());
                } else {
                    districtChnPlatform.setCode(dto.getCode());
                }
                districtChnPlatform.setId(idSequenceGenerator.generateId(DistrictChnPlatform.class));
                districtChnPlatform.setName(dto.getName());
                districtChnPlatform.setDistrictChnId(districtChn.getId());
                districtChnPlatform.setPlatformId(mdmPlatform.getId());
                districtChnPlatform.setPlatformName(mdmPlatform.getName());
                // The province link is saved on its own, then all links for its descendants are
                // collected and saved in one batch.
                districtChnPlatformService.save(districtChnPlatform);
                List<DistrictChnPlatform> provinceAreaList =
                    getProvinceArea(mdmPlatform.getId(), mdmPlatform.getCode(),mdmPlatform.getName(),
                        dto.getSubDistricts(), districtChn.getId(), param.getIsSaveId());
                districtChnPlatformService.saveBatch(provinceAreaList);
            }
        }
    }

    /**
     * 省对应市列表处理
     */
    private List<DistrictChnPlatform> getProvinceArea(Long platformId, String platformCode, String platformName,
        List<DistrictChnPlatformMapperDTO> subDistricts, Long pId, Boolean isSaveId) {
        // Flattens the covertData results of each city under the province; pId is the local
        // province id that the cities must sit under.
        List<DistrictChnPlatform> list = new ArrayList<>();
        for (DistrictChnPlatformMapperDTO subDistrict : subDistricts) {
            list.addAll(covertData(platformId, platformCode,platformName, subDistrict, pId, isSaveId));
        }
        return list;
    }

    /**
     * 数据转换独立方法
     */
    private List<DistrictChnPlatform> covertData(Long platformId, String platformCode,  String platformName,
        DistrictChnPlatformMapperDTO dto, Long pId, Boolean isSaveId) {
        // Converts one third-party area and, recursively, all of its children into link rows. It
        // returns the entry's own link, if matched, followed by its descendants in depth-first
        // order.
        List<DistrictChnPlatform> list = new ArrayList<>();
        // Padded the same way as provinces, so "1101" becomes "110100".
        String code = StrUtil.fillAfter(dto.getCode(), '0', 6);
        DistrictChn districtChn;
        if ("JD".equals(platformCode)) {
            // getOne with false returns a single match instead of throwing when the name substring
            // hits several districts under the parent.
            districtChn = districtChnService.getOne(Wrappers.lambdaQuery(DistrictChn.class)
                .eq(Objects.nonNull(pId), DistrictChn::getPid, pId)
                .eq(DistrictChn::getIsDelete, 0)
                .like(DistrictChn::getName, dto.getName()), false);
        } else {
            // Outside JD, an area matches by padded code, or by exact name when a parent id is
            // known. With pId null only the code condition applies, for example code = "110100"
            // across all levels.
            districtChn = districtChnService.getOne(Wrappers.lambdaQuery(DistrictChn.class)
                .eq(Objects.nonNull(pId), DistrictChn::getPid, pId)
                .eq(DistrictChn::getIsDelete, 0)
                //使用or查询
                .and(qr -> qr.eq(DistrictChn::getCode, code)
                    .or(Objects.nonNull(pId), q -> q.eq(DistrictChn::getName, dto.getName()))), false);
        }
        // Only a matched area yields a link; its code source follows the same isSaveId rule as for
        // provinces.
        if (Objects.nonNull(districtChn)) {
            DistrictChnPlatform districtChnPlatform = new DistrictChnPlatform();
            if (Objects.nonNull(isSaveId) && isSaveId) {
                districtChnPlatform.setCode(dto.getId());
            } else {
                districtChnPlatform.setCode(dto.getCode());
            }
            districtChnPlatform.setId(idSequenceGenerator.generateId(DistrictChnPlatform.class));
            districtChnPlatform.setName(dto.getName());
            districtChnPlatform.setDistrictChnId(districtChn.getId());
            districtChnPlatform.setPlatformId(platformId);
            districtChnPlatform.setPlatformName(platformName);
            list.add(districtChnPlatform);
        }
        // Children of a matched area are looked up under its local id as the parent, so their
        // names only need to be unique within that parent.
        if ((Objects.nonNull(districtChn) || !"JD".equals(platformCode)) && CollUtil.isNotEmpty(dto.getSubDistricts())) {
            for (DistrictChnPlatformMapperDTO subDistrict : dto.getSubDistricts()) {
                // Children of an entry that matched nothing are searched without a parent
                // constraint, by their unique code only; JD, which matches by name, does not
                // descend into them.
                list.addAll(covertData(platformId, platformCode,platformName, subDistrict, Objects.nonNull(districtChn) ? districtChn.getId() : null, isSaveId));
            }
        }
        return list;
    }

    /**
     * Returns the lower-cased os.name system property and logs it on every call.
     */
    public static String getCurrentOperatingSystem() {
        String os = System.getProperty("os.name").toLowerCase();
        log.info("---------当前操作系统是-----------" + os);
        return os;
    }


}
