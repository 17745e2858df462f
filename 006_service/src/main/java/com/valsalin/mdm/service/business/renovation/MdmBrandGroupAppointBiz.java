/*
 * Manages the brands assigned to a brand group: saving new and edited assignment rows, deleting
 * rows by id, and listing a group's brands in pages. Saving splits the input on whether an id is
 * present. Edits are written directly, while new entries are inserted only for brands the group
 * does not already hold, and each written row gets a biz-log entry. Listing reads the stored rows
 * and sends their brand ids and serial numbers, with the caller's filters, to the PS adapter,
 * which does the filtering and paging. Each returned brand is then merged with its stored row, and
 * the page is ordered by serial number and creation time.
 */
package com.valsalin.mdm.service.business.renovation;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.dao.repository.renovation.MdmBrandGroupAppointService;
import com.valsalin.mdm.model.dto.renovation.MdmBrandGroupAppointDTO;
import com.valsalin.mdm.model.entity.renovation.MdmBrandGroupAppoint;
import com.valsalin.mdm.service.adapter.org.ps.PsAdapter;
import com.valsalin.mdm.service.enums.StatusEnum;
import com.valsalin.mdm.service.page.PageResult;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.ps.model.dto.spu.BrandSubscribeDTO;
import com.valsalin.ps.model.dto.spu.PsBrandIdSerialNoDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.compress.utils.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class MdmBrandGroupAppointBiz {

    private static final Logger log = LoggerFactory.getLogger(MdmBrandGroupAppointBiz.class);

    @Autowired
    private MdmBrandGroupAppointService mdmBrandGroupAppointService;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private PsAdapter psAdapter;

    @LogAnnotation
    public ApiResponse<Void> saveOrUpdate(List<MdmBrandGroupAppointDTO> list) {
        // Rows that carry an id are treated as edits and written back as given, with no
        // duplicate-brand check.
        List<MdmBrandGroupAppointDTO> notNullIdList = list.stream().filter(one -> Objects.nonNull(one.getId())).collect(Collectors.toList());
        if (CollectionUtil.isNotEmpty(notNullIdList)) {
            List<MdmBrandGroupAppoint> mdmBrandGroupAppoints = BeanConvertUtil.convertList(notNullIdList, MdmBrandGroupAppoint.class);
            mdmBrandGroupAppointService.saveOrUpdateBatch(mdmBrandGroupAppoints);
            notNullIdList.forEach(item -> {
                InnerLog.addLog(item.getId(), "品牌组品牌编辑", "mdm_brand_group_appoint", null, "编辑");
            });
        }

        List<MdmBrandGroupAppointDTO> isNullIdList = list.stream().filter(one -> Objects.isNull(one.getId())).collect(Collectors.toList());
        if (CollectionUtil.isNotEmpty(isNullIdList)) {
            // The duplicate lookup uses one group id, taken from any new entry, so a batch of new
            // entries is expected to belong to a single group. Entries from another group would be
            // checked against this group's rows.
            Long mdmBrandGroupId = isNullIdList.stream().map(MdmBrandGroupAppointDTO::getMdmBrandGroupId).findAny().orElse(null);
            List<Long> psBrandIdList = isNullIdList.stream().map(MdmBrandGroupAppointDTO::getPsBrandId).collect(Collectors.toList());
            MdmBrandGroupAppointDTO dto = new MdmBrandGroupAppointDTO();
            dto.setMdmBrandGroupId(mdmBrandGroupId);
            dto.setPsBrandIdList(psBrandIdList);
            // Looks up rows already in that group for the incoming brands. The next statement
            // keeps only the entries without an id whose brand matches none of them.
            List<MdmBrandGroupAppoint> mdmBrandGroupAppointList = mdmBrandGroupAppointService.selectList(dto);
            // 判断是否已存在数据库邀约中
            list = isNullIdList.stream().filter(first -> mdmBrandGroupAppointList.stream().noneMatch(second -> first.getPsBrandId().equals(second.getPsBrandId()))).collect(Collectors.toList());
            // Example: new brands 10, 11 and 12 arrive and the group already holds 11, so only 10
            // and 12 reach this list and get inserted.
            List<MdmBrandGroupAppoint> mdmBrandGroupAppointModelList = Lists.newArrayList();
            list.forEach(item -> {
                MdmBrandGroupAppoint mdmBrandGroupAppointModel = new MdmBrandGroupAppoint();
                BeanUtils.copyProperties(item, mdmBrandGroupAppointModel);
                // Every entry reaching here was filtered for a null id, so each one gets a
                // generated id and its base audit fields filled before the batch save.
                if (Objects.isNull(mdmBrandGroupAppointModel.getId())) {
                    //id
                    Long id = idSequenceGenerator.generateId(MdmBrandGroupAppoint.class);
                    mdmBrandGroupAppointModel.setId(id);
                    //设置基础字段默认值
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmBrandGroupAppointModel);
                }
                mdmBrandGroupAppointModelList.add(mdmBrandGroupAppointModel);
            });
            mdmBrandGroupAppointService.saveOrUpdateBatch(mdmBrandGroupAppointModelList);
            // Log entries are written only for the rows actually inserted; brands skipped as
            // duplicates leave no log entry.
            mdmBrandGroupAppointModelList.forEach(item -> {
                InnerLog.addLog(item.getId(), "品牌组品牌新增", "mdm_brand_group_appoint", null, "新增");
            });
        }

        return ApiResponse.success();
    }

    @LogAnnotation
    public ApiResponse<Void> deleteBrandGroupGoods(MdmBrandGroupAppointDTO dto) {
        // An empty or missing id list is rejected before anything is deleted.
        if (CollectionUtils.isEmpty(dto.getIds())) {
            return ApiResponse.failed("参数异常");
        }
        mdmBrandGroupAppointService.removeByIds(dto.getIds());
        // The log entry is keyed by the group id from the request, so one entry is written per
        // call rather than one per deleted row.
        InnerLog.addLog(dto.getMdmBrandGroupId(), "品牌组品牌删除", "mdm_brand_group_appoint", null, "删除");
        return ApiResponse.success();
    }

    /**
     * When the filter finds no stored rows, this returns a success with no page. Otherwise the PS
     * service filters, pages and counts the brands, and this method only merges and reorders the
     * page it gets back.
     */
    public ApiResponse<PageResult> selectBrandGroupGoodsPage(MdmBrandGroupAppointDTO dto) {
        List<MdmBrandGroupAppoint> mdmBrandGroupAppointList = mdmBrandGroupAppointService.selectList(dto);
        List<PsBrandIdSerialNoDTO> brandIdSerialNoDTOList = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(mdmBrandGroupAppointList)) {
            SpuQueryV2DTO queryDTO = new SpuQueryV2DTO();
            // Each stored row contributes its brand id and serial number, which limits the PS
            // query to brands in the group.
            for (MdmBrandGroupAppoint brandGroupAppoint : mdmBrandGroupAppointList) {
                PsBrandIdSerialNoDTO psBrandIdSerialNoDTO = new PsBrandIdSerialNoDTO();
                psBrandIdSerialNoDTO.setBrandId(brandGroupAppoint.getPsBrandId());
                psBrandIdSerialNoDTO.setSerialNo(brandGroupAppoint.getSerialNo());
                brandIdSerialNoDTOList.add(psBrandIdSerialNoDTO);
            }
            queryDTO.setBrandIdSerialNoDTOS(brandIdSerialNoDTOList);
            queryDTO.setSupplyPriceType(String.valueOf(dto.getPurchaseMode()));
            queryDTO.setPsStoreId(dto.getShopId());
            queryDTO.setCode(dto.getCode());
            queryDTO.setPsBrandIdList(dto.getPsBrandIdList());
            queryDTO.setPsBrandName(dto.getBrandName());
            queryDTO.setBrandCountryIdList(dto.getBrandCountryIdList());
            queryDTO.setBrandClassifyList(dto.getBrandClassifyList());
            queryDTO.setIsVirtualBrandList(dto.getIsVirtualBrandList());
            queryDTO.setBrandStatusList(dto.getBrandStatusList());
            queryDTO.setPageNum(dto.getPageNum());
            queryDTO.setPageSize(dto.getPageSize());
            Page<BrandSubscribeDTO> brandSubscribeDTOPage = psAdapter.selectBrandSubscribePageRenovation(queryDTO);
            List<BrandSubscribeDTO> brandSubscribeDTOList = brandSubscribeDTOPage.getRecords();
            List<MdmBrandGroupAppointDTO> mdmBrandGroupAppointDTOList = new ArrayList<>();
            // 查询品牌列表
            if (CollUtil.isNotEmpty(brandSubscribeDTOList)) {
                // Stored rows are indexed by brand id so they can be joined to the PS records;
                // Collectors.toMap throws IllegalStateException if two stored rows share a brand
                // id.
                Map<Long, MdmBrandGroupAppoint> brandIdMap = mdmBrandGroupAppointList.stream().collect(Collectors.toMap(MdmBrandGroupAppoint::getPsBrandId, Function.identity()));
                for (BrandSubscribeDTO brandSubscribeDTO : brandSubscribeDTOList) {
                    MdmBrandGroupAppointDTO brandGroupAppointDTO = new MdmBrandGroupAppointDTO();
                    Long psBrandId = brandSubscribeDTO.getBrandId();
                    MdmBrandGroupAppoint brandGroupAppoint = brandIdMap.get(psBrandId);
                    // Brand fields are copied from the PS record first, then serial number, id,
                    // image and audit fields are overwritten from the stored row.
                    BeanConvertUtil.copyProperties(brandSubscribeDTO, brandGroupAppointDTO);
                    brandGroupAppointDTO.setSerialNo(brandGroupAppoint.getSerialNo());
                    brandGroupAppointDTO.setId(brandGroupAppoint.getId());
                    brandGroupAppointDTO.setImgUrl(brandGroupAppoint.getImgUrl());
                    brandGroupAppointDTO.setStatusName(StatusEnum.getByCode(brandSubscribeDTO.getStatus()).getDesc());
                    brandGroupAppointDTO.setCreateTime(brandGroupAppoint.getCreateTime());
                    brandGroupAppointDTO.setCreateUserId(brandGroupAppoint.getCreateUserId());
                    brandGroupAppointDTO.setCreateUserName(brandGroupAppoint.getCreateUserName());
                    brandGroupAppointDTO.setUpdateTime(brandGroupAppoint.getUpdateTime());
                    brandGroupAppointDTO.setUpdateUserId(brandGroupAppoint.getUpdateUserId());
                    brandGroupAppointDTO.setUpdateUserName(brandGroupAppoint.getUpdateUserName());
                    brandGroupAppointDTO.setPsBrandId(psBrandId);
                    mdmBrandGroupAppointDTOList.add(brandGroupAppointDTO);
                }
            }
            // Sorting covers only the current page. Rows with a serial number come first in
            // ascending serial order, followed by rows without one in ascending creation time.
            // Example: serials 3, none and 1 give the order 1, 3, then the row without a serial.
            List<MdmBrandGroupAppointDTO> serialNoList = mdmBrandGroupAppointDTOList.stream().filter(queryProductGroupAppointPageDTO -> ObjectUtil.isNotNull(queryProductGroupAppointPageDTO.getSerialNo())).collect(Collectors.toList());
            List<MdmBrandGroupAppointDTO> createTimeList = mdmBrandGroupAppointDTOList.stream().filter(queryProductGroupAppointPageDTO -> ObjectUtil.isNull(queryProductGroupAppointPageDTO.getSerialNo())).collect(Collectors.toList());
            List<MdmBrandGroupAppointDTO> sortList = new ArrayList<>();
            if (CollUtil.isNotEmpty(serialNoList)) {
                sortList.addAll(serialNoList.stream().sorted(Comparator.comparing(MdmBrandGroupAppointDTO::getSerialNo)).collect(Collectors.toList()));
            }
            if (CollUtil.isNotEmpty(createTimeList)) {
                sortList.addAll(createTimeList.stream().sorted(Comparator.comparing(MdmBrandGroupAppointDTO::getCreateTime)).collect(Collectors.toList()));
            }
            // Page number and size echo the request, while the total comes from the PS page.
            PageResult pageResult = new PageResult(dto.getPageNum(), dto.getPageSize(), brandSubscribeDTOPage.getTotal()).setData(sortList);
            return ApiResponse.success(pageResult);
        }
        return ApiResponse.success();
    }
}
