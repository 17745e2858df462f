/*
 * Maintains shop-renovation product groups, each made of a group row, its appointed SKU rows
 * ("appoints") and a condition row holding comma-separated brand, category and tag ids plus a
 * keyword. Saves give new rows ids from idSequenceGenerator and audit values from
 * baseDaoInitialService before the repository services persist them, and each write logs to
 * InnerLog under the group id. Reads load the group, its condition and its appoints, build a
 * MiniSpuQueryDTO for psAdapter, and then overlay appoint data (serial number, id, audit fields)
 * on the SKU page. They order records by serial number, then create time. Deletion first scans the
 * shop's renovation content for "goodsGroupId" references.
 */
package com.valsalin.mdm.service.business.renovation;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.BasicsBatchVO;
import com.valsalin.mdm.dao.repository.renovation.MdmProductGroupAppointService;
import com.valsalin.mdm.dao.repository.renovation.MdmProductGroupConditionService;
import com.valsalin.mdm.dao.repository.renovation.MdmProductGroupService;
import com.valsalin.mdm.dao.repository.renovation.ShopRenovationService;
import com.valsalin.mdm.model.dto.renovation.MdmProductGroupAppointDTO;
import com.valsalin.mdm.model.dto.renovation.MdmProductGroupConditionDTO;
import com.valsalin.mdm.model.dto.renovation.MdmProductGroupDTO;
import com.valsalin.mdm.model.dto.renovation.QueryProductConditionDTO;
import com.valsalin.mdm.model.dto.renovation.QueryProductGroupAppointPageDTO;
import com.valsalin.mdm.model.dto.renovation.QueryProductGroupPageDTO;
import com.valsalin.mdm.model.dto.renovation.QueryShopRenovationDTO;
import com.valsalin.mdm.model.entity.renovation.MdmProductGroup;
import com.valsalin.mdm.model.entity.renovation.MdmProductGroupAppoint;
import com.valsalin.mdm.model.entity.renovation.MdmProductGroupCondition;
import com.valsalin.mdm.model.entity.renovation.ShopRenovation;
import com.valsalin.mdm.service.adapter.org.ps.PsAdapter;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.ps.model.dto.spu.MiniSpuQueryDTO;
import com.valsalin.ps.model.dto.spu.PsSkuIdSerialNoDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service holding no state of its own beyond the injected collaborators, so every method
 * works only through the repository services, the id generator and psAdapter.
 */
@Service
public class ProductGroupBiz {

    private static final Logger log = LoggerFactory.getLogger(ProductGroupBiz.class);

    @Autowired
    MdmProductGroupService productGroupService;
    /**
     * Generates ids per entity class; new group, appoint and condition rows all get their ids here
     * rather than from the database.
     */
    @Autowired
    IdSequenceGenerator idSequenceGenerator;
    /**
     * Stamps audit values: the insert variant on new rows, the update variant on rows that already
     * have an id.
     */
    @Autowired
    BaseDaoInitialService baseDaoInitialService;
    @Autowired
    MdmProductGroupAppointService productGroupAppointService;
    @Autowired
    MdmProductGroupConditionService productGroupConditionService;
    @Autowired
    PsAdapter psAdapter;
    @Autowired
    ShopRenovationService shopRenovationService;


    /**
     * Inserts the group when the request id is null and updates it otherwise, building the appoint
     * and condition rows alongside. All three go to productGroupService.saveProductGroup in one
     * call, and the method returns the group id, which is the generated one on insert.
     */
    public Long saveProductGroup(MdmProductGroupDTO productGroupDTO) {
        MdmProductGroup mdmProductGroup = new MdmProductGroup();
        BeanConvertUtil.copyProperties(productGroupDTO, mdmProductGroup);
        List<MdmProductGroupAppointDTO> productGroupAppointDTOList = productGroupDTO.getProductGroupAppointDTOList();
        MdmProductGroupConditionDTO productGroupConditionDTO = productGroupDTO.getProductGroupConditionDTO();
        List<MdmProductGroupAppoint> mdmProductGroupAppoints = new ArrayList<>();
        if (CollUtil.isNotEmpty(productGroupAppointDTOList)) {
            mdmProductGroupAppoints = BeanConvertUtil.convertList(productGroupAppointDTOList, MdmProductGroupAppoint.class);
            // A new appoint whose SKU the group already holds, or that the request repeats, is
            // dropped, so the group keeps one appoint row per SKU.
            Set<Long> skuIds = ObjectUtil.isNull(productGroupDTO.getId()) ? new HashSet<>() : productGroupAppointService.listByGroupIdsAndSkuIds(productGroupDTO.getId())
                    .stream().map(MdmProductGroupAppoint::getPsSkuId).collect(Collectors.toCollection(HashSet::new));
            // A row that already has an id passes untouched; a new row passes only if its SKU was
            // not yet in the set. Example: the group holds SKU 7 and the request sends new rows
            // for 7, 8 and 8; 7 is dropped, the first 8 is kept and the second 8 is dropped.
            mdmProductGroupAppoints = mdmProductGroupAppoints.stream().filter(appoint -> ObjectUtil.isNotNull(appoint.getId()) || skuIds.add(appoint.getPsSkuId())).collect(Collectors.toList());
        }

        // This object is created even when the request has no condition, so the isNotNull checks
        // below always pass and a condition row is written either way, carrying only what was
        // copied plus id, group id and audit values.
        MdmProductGroupCondition mdmProductGroupCondition = new MdmProductGroupCondition();
        if (ObjectUtil.isNotNull(productGroupConditionDTO)) {
            BeanUtils.copyProperties(productGroupConditionDTO, mdmProductGroupCondition);
        }
        //新增
        if (ObjectUtil.isNull(productGroupDTO.getId())) {
            // The group id is generated first because the appoint and condition rows below copy it
            // as their foreign key.
            mdmProductGroup.setId(idSequenceGenerator.generateId(MdmProductGroup.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmProductGroup);
            if (CollUtil.isNotEmpty(mdmProductGroupAppoints)) {
                mdmProductGroupAppoints.forEach(mdmProductGroupAppoint -> {
                    mdmProductGroupAppoint.setId(idSequenceGenerator.generateId(MdmProductGroupAppoint.class));
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmProductGroupAppoint);
                    mdmProductGroupAppoint.setMdmProductGroupId(mdmProductGroup.getId());
                });
            }
            if (ObjectUtil.isNotNull(mdmProductGroupCondition)) {
                mdmProductGroupCondition.setId(idSequenceGenerator.generateId(MdmProductGroupCondition.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmProductGroupCondition);
                mdmProductGroupCondition.setMdmProductGroupId(mdmProductGroup.getId());
            }

        } else {
            // On update, rows without an id are treated as new and linked to the request's group
            // id, while rows with an id only get update audit values and keep whatever group id
            // was copied from the DTO.
            if (CollUtil.isNotEmpty(mdmProductGroupAppoints)) {
                mdmProductGroupAppoints.forEach(mdmProductGroupAppoint -> {
                    if (ObjectUtil.isNull(mdmProductGroupAppoint.getId())) {
                        mdmProductGroupAppoint.setId(idSequenceGenerator.generateId(MdmProductGroupAppoint.class));
                        baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmProductGroupAppoint);
                        mdmProductGroupAppoint.setMdmProductGroupId(mdmProductGroup.getId());
                    } else {
                        baseDaoInitialService.initialUpdateBaseDaoSystemValue(mdmProductGroupAppoint);
                    }
                });
            }
            if (ObjectUtil.isNotNull(mdmProductGroupCondition)) {
                if (ObjectUtil.isNull(mdmProductGroupCondition.getId())) {
                    mdmProductGroupCondition.setId(idSequenceGenerator.generateId(MdmProductGroupCondition.class));
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmProductGroupCondition);
                    mdmProductGroupCondition.setMdmProductGroupId(mdmProductGroup.getId());
                } else {
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(mdmProductGroupCondition);
                }
            }
            // Only the update branch stamps the group here; the insert branch did so right after
            // generating the id.
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(mdmProductGroup);
        }

        // The log entry is written before persistence and uses the group id, which is already set
        // on both branches.
        InnerLog.addLog(mdmProductGroup.getId(), "商品组保存", "mdm_product_group", "", "");

        productGroupService.saveProductGroup(mdmProductGroup, mdmProductGroupAppoints, mdmProductGroupCondition);

        return mdmProductGroup.getId();
    }


    /**
     * Adds goods to an existing group identified by the request id; it only inserts and never
     * updates or removes appoint rows.
     */
    public void saveProductGroupGoods(MdmProductGroupDTO productGroupDTO) {
        List<MdmProductGroupAppointDTO> productGroupAppointDTOList = productGroupDTO.getProductGroupAppointDTOList();
        Long id = productGroupDTO.getId();
        List<MdmProductGroupAppoint> mdmProductGroupAppoints = new ArrayList<>();
        if (CollUtil.isNotEmpty(productGroupAppointDTOList)) {
            List<MdmProductGroupAppoint> productGroupAppoints = productGroupAppointService.listByGroupIdsAndSkuIds(id);
            mdmProductGroupAppoints = BeanConvertUtil.convertList(productGroupAppointDTOList, MdmProductGroupAppoint.class);
            // Drops incoming SKUs the group already holds, and repeats within the request, so
            // adding goods never duplicates an appoint row.
            Set<Long> requestedSkuIds = new HashSet<>();
            // Example: the group holds SKU 5 and the request sends 5, 6 and 6; only one row for 6
            // survives and is inserted.
            mdmProductGroupAppoints = mdmProductGroupAppoints.stream().
                    filter(item -> !productGroupAppoints.stream().map(dup -> dup.getPsSkuId()).collect(Collectors.toList()).contains(item.getPsSkuId()))
                    .filter(item -> requestedSkuIds.add(item.getPsSkuId())).collect(Collectors.toList());
            // Every surviving row is new, so each gets a fresh id, insert audit values and the
            // request's group id.
            mdmProductGroupAppoints.forEach(mdmProductGroupAppoint -> {
                mdmProductGroupAppoint.setId(idSequenceGenerator.generateId(MdmProductGroupAppoint.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmProductGroupAppoint);
                mdmProductGroupAppoint.setMdmProductGroupId(id);
            });
        }
        // An empty request, or one whose SKUs all repeat, saves nothing and writes no log entry.
        if (CollUtil.isNotEmpty(mdmProductGroupAppoints)) {
            productGroupAppointService.saveBatch(mdmProductGroupAppoints);
            InnerLog.addLog(id, "商品组保存", "mdm_product_group", "", "");
        }

    }

    /**
     * Changes only the serial number of one appoint row: the entity passed to updateById carries
     * just the id and the serial number. The row is then read back, because the request gives no
     * group id and the log entry is keyed by it.
     */
    public void saveProductGroupGoodsSerialNo(MdmProductGroupAppointDTO productGroupAppointDTO) {
        MdmProductGroupAppoint productGroupAppoint = new MdmProductGroupAppoint();
        productGroupAppoint.setId(productGroupAppointDTO.getId());
        productGroupAppoint.setSerialNo(productGroupAppointDTO.getSerialNo());
        productGroupAppointService.updateById(productGroupAppoint);
        MdmProductGroupAppoint mdmProductGroupAppoint = productGroupAppointService.getById(productGroupAppointDTO.getId());
        InnerLog.addLog(mdmProductGroupAppoint.getMdmProductGroupId(), "商品组保存", "mdm_product_group", "", "");
    }


    /**
     * All-or-nothing: if any loaded group is referenced by its shop's renovation content, nothing
     * is deleted. The response then reports the referenced ids with a message pair for each. When
     * none of the ids load, an empty ApiResponse without content is returned.
     */
    public ApiResponse<BasicsBatchVO> deleteProductGroup(List<Long> ids) {
        List<MdmProductGroup> mdmProductGroups = productGroupService.listByIds(ids);
        if (CollUtil.isNotEmpty(mdmProductGroups)) {
            List<Long> deleteIds = new ArrayList<>();
            List<Long> errorList = new ArrayList<>();
            List<Map<String, Object>> errorMessageList = new ArrayList<>();
            List<MdmProductGroup> errorShopRenovations = new ArrayList<>();
            for (MdmProductGroup mdmProductGroup : mdmProductGroups) {
                // The group id goes in as a string because checkIsHaveShopRef compares it
                // textually against digits pulled from JSON text.
                if (checkIsHaveShopRef(mdmProductGroup.getShopId(), String.valueOf(mdmProductGroup.getId()))) {
                    Map<String, Object> map = new HashMap<>();
                    String name = mdmProductGroup.getProductGroupName();
                    map.put("content", CharSequenceUtil.format("商品组【{}】删除失败", name));
                    map.put("message", CharSequenceUtil.format("商品组【{}】已被引用", name));
                    errorMessageList.add(map);
                    errorList.add(mdmProductGroup.getId());
                } else {
                    deleteIds.add(mdmProductGroup.getId());
                    errorShopRenovations.add(mdmProductGroup);
                }
            }
            if (CollUtil.isEmpty(errorList)) {
                // Deletes using the full requested id list, which at this point has no referenced
                // group in it.
                productGroupService.deleteProductGroup(ids);
            }
            ApiResponse<BasicsBatchVO> apiResponse = new ApiResponse<>();
            // The total is the requested id count and the failure count is the number of messages.
            // Example: ids 1, 2 and 3 with group 2 referenced give error list [2], total 3, failed
            // 1, and no deletion.
            apiResponse.setContent(new BasicsBatchVO(errorList, errorMessageList, null, ids.size(), errorMessageList.size(), "删除商品组", "", ""));
            apiResponse.setCode("000");
            return apiResponse;
        }
        return new ApiResponse<>();
    }

    /**
     * Returns true on the first renovation of the given shop whose content contains
     * "goodsGroupId": directly followed by the group's digits. Renovations of other shops are not
     * scanned. A quoted id such as "goodsGroupId":"12", or a space after the colon, does not match
     * the pattern.
     */
    public boolean checkIsHaveShopRef(Long shopId, String productGroupId) {
        List<ShopRenovation> shopRenovations = shopRenovationService.list(Wrappers.lambdaQuery(ShopRenovation.class)
                .eq(ShopRenovation::getShopId, shopId));
        for (ShopRenovation renovation : shopRenovations) {
            String regex = "\"goodsGroupId\":(\\d+)";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(renovation.getContent());
            while (matcher.find()) {
                // Group 1 is the unquoted digit run, so content with "goodsGroupId":12 yields "12"
                // and matches productGroupId "12".
                String microPageId = String.valueOf(matcher.group(1));
                if (StringUtils.equals(microPageId, productGroupId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes appoint rows by their own ids (the ids that detail exposes on each record); the
     * group id is used only for the log entry.
     */
    public void deleteProductGroupGoods(List<Long> ids, Long mdmProductGroupId) {
        productGroupAppointService.removeByIds(ids);
        InnerLog.addLog(mdmProductGroupId, "商品组删除指定商品", "mdm_product_group", "", "");
    }

    /**
     * Returns null when the group does not exist; otherwise it returns the group fields, its
     * condition and, only when the group has appoints, a page of those SKUs from psAdapter. The
     * page carries serial number and audit data and is ordered by getSort.
     */
    public QueryProductGroupPageDTO detail(MdmProductGroupDTO productGroupDTO) {
        QueryProductGroupPageDTO queryProductGroupPageDTO = new QueryProductGroupPageDTO();
        Long productGroupId = productGroupDTO.getId();
        MdmProductGroup productGroup = productGroupService.getById(productGroupId);
        if (productGroup == null) {
            return null;
        }
        BeanConvertUtil.copyProperties(productGroup, queryProductGroupPageDTO);
        MdmProductGroupCondition productGroupCondition = productGroupConditionService.getByProductGroupId(productGroupId);
        if (ObjectUtil.isNotNull(productGroupCondition)) {
            MdmProductGroupConditionDTO queryProductConditionDTO = new MdmProductGroupConditionDTO();
            BeanUtils.copyProperties(productGroupCondition, queryProductConditionDTO);
            queryProductGroupPageDTO.setProductGroupConditionDTO(queryProductConditionDTO);
        }
        List<MdmProductGroupAppoint> productGroupAppoints = productGroupAppointService.listByGroupIdsAndSkuIds(productGroupId);
        if (CollUtil.isNotEmpty(productGroupAppoints)) {
            // The request's query condition is dereferenced below whenever the group has appoints,
            // so callers must supply it in that case.
            QueryProductConditionDTO queryProductConditionDTO = productGroupDTO.getQueryProductConditionDTO();
            List<PsSkuIdSerialNoDTO> psSkuIdSerialNoDTOS = new ArrayList<>();

            for (MdmProductGroupAppoint productGroupAppoint : productGroupAppoints) {
                PsSkuIdSerialNoDTO psSkuIdSerialNoDTO = new PsSkuIdSerialNoDTO();
                psSkuIdSerialNoDTO.setSkuId(productGroupAppoint.getPsSkuId());
                psSkuIdSerialNoDTO.setSerialNo(productGroupAppoint.getSerialNo());
                psSkuIdSerialNoDTOS.add(psSkuIdSerialNoDTO);
            }
            //供货类型
            MiniSpuQueryDTO queryDTO = new MiniSpuQueryDTO();
            // String.valueOf turns a null purchase mode into the text "null" rather than a null
            // value.
            queryDTO.setSupplyPriceType(String.valueOf(productGroup.getPurchaseMode()));
            queryDTO.setPsStoreId(productGroup.getShopId());
            // Every appointed SKU is sent with its serial number, so the adapter pages within this
            // group's SKUs, further narrowed by the request's name, code, classify and platform
            // filters.
            queryDTO.setSkuIdSerialNoDTOS(psSkuIdSerialNoDTOS);
            queryDTO.setName(queryProductConditionDTO.getSkuName());
            queryDTO.setSkuCode(queryProductConditionDTO.getSkuCode());
            queryDTO.setClassifyList(queryProductConditionDTO.getClassifyList());
            queryDTO.setWmsThirdPlatformCode(queryProductConditionDTO.getWmsThirdPlatformCode());
            queryDTO.setPageSize(queryProductConditionDTO.getPageSize());
            queryDTO.setPageNum(queryProductConditionDTO.getPageNum());
            queryDTO.setIsRenovation(true);
            Page<SkuSubscribeDTO> skuSubscribeDTOPage = psAdapter.selectSkuPageRenovation(queryDTO);
            List<SkuSubscribeDTO> queryInteriorSkuVOList = skuSubscribeDTOPage.getRecords();
            if (CollUtil.isNotEmpty(queryInteriorSkuVOList)) {
                // Collectors.toMap throws IllegalStateException on a repeated key, so a group must
                // hold at most one appoint row per SKU. Both saves keep that by skipping SKUs the
                // group already has or the request repeats.
                Map<Long, MdmProductGroupAppoint> skuIdMap = productGroupAppoints.stream().collect(Collectors.toMap(MdmProductGroupAppoint::getPsSkuId, Function.identity()));
                List<QueryProductGroupAppointPageDTO> queryProductGroupAppointPageDTOList = new ArrayList<>();
                for (SkuSubscribeDTO queryInteriorSkuVO : queryInteriorSkuVOList) {
                    QueryProductGroupAppointPageDTO queryProductGroupAppointPageDTO = new QueryProductGroupAppointPageDTO();
                    Long psSkuId = queryInteriorSkuVO.getSkuId();
                    // The lookup result is used without a null check, so every record on the page
                    // must carry a SKU id this group holds.
                    MdmProductGroupAppoint productGroupAppoint = skuIdMap.get(psSkuId);
                    // The SKU fields are copied first so that the appoint values set afterwards
                    // win; in particular the record id becomes the appoint row id, not the SKU id.
                    BeanUtils.copyProperties(queryInteriorSkuVO, queryProductGroupAppointPageDTO);
                    queryProductGroupAppointPageDTO.setSerialNo(productGroupAppoint.getSerialNo());
                    //关联id
                    queryProductGroupAppointPageDTO.setId(productGroupAppoint.getId());
                    //创建时间升序排序
                    queryProductGroupAppointPageDTO.setCreateTime(productGroupAppoint.getCreateTime());
                    queryProductGroupAppointPageDTO.setCreateUserId(productGroupAppoint.getCreateUserId());
                    queryProductGroupAppointPageDTO.setCreateUserName(productGroupAppoint.getCreateUserName());
                    queryProductGroupAppointPageDTO.setUpdateTime(productGroupAppoint.getUpdateTime());
                    queryProductGroupAppointPageDTO.setUpdateUserId(productGroupAppoint.getUpdateUserId());
                    queryProductGroupAppointPageDTO.setUpdateUserName(productGroupAppoint.getUpdateUserName());
                    queryProductGroupAppointPageDTOList.add(queryProductGroupAppointPageDTO);

                }
                // Reordering applies only to the records on this page; it does not change which
                // SKUs the adapter put on the page.
                List<QueryProductGroupAppointPageDTO> sortList = getSort(queryProductGroupAppointPageDTOList);
                queryProductGroupPageDTO.setQueryProductGroupAppointPageDTOList(sortList);
            }

            // Page metadata comes from the adapter's page and is cast from long to int; when the
            // group has no appoints these fields are left unset.
            queryProductGroupPageDTO.setPageSize((int) skuSubscribeDTOPage.getSize());
            queryProductGroupPageDTO.setPageNum((int) skuSubscribeDTOPage.getCurrent());
            queryProductGroupPageDTO.setPageTotal((int) skuSubscribeDTOPage.getTotal());

        }
        return queryProductGroupPageDTO;
    }


    /**
     * Pass-through to the repository's paged query with the caller's page and filter.
     */
    public IPage<MdmProductGroup> queryByPage(Page<MdmProductGroup> page, MdmProductGroupDTO queryCondition) {
        return productGroupService.queryByPage(page, queryCondition);
    }


    /**
     * 指定商品查询
     */
    public Page<SkuSubscribeDTO> queryProductGroupGoods(MdmProductGroupDTO productGroupDTO) {
        // Lists the group's goods by combining appointed SKUs with condition filters in one
        // selectSkuPageOrderById query. An unknown group yields an empty page. When the group has
        // appoints, the records are reordered by serial number, then create time, then the rest.
        List<MdmProductGroupAppoint> productGroupAppoints = productGroupAppointService.listByGroupIdsAndSkuIds(productGroupDTO.getId());
        //商品条件查询
        MdmProductGroupCondition productGroupCondition = productGroupConditionService.getByProductGroupId(productGroupDTO.getId());
        //供货类型
        MdmProductGroup productGroup = productGroupService.getById(productGroupDTO.getId());
        if (productGroup == null) {
            return new Page<>();
        }
        MiniSpuQueryDTO queryDTO = new MiniSpuQueryDTO();
        queryDTO.setPsStoreId(productGroup.getShopId());
        queryDTO.setSupplyPriceType(String.valueOf(productGroup.getPurchaseMode()));
        //图片大小 图片宽高
        queryDTO.setImageHigh(productGroupDTO.getImageHigh());
        queryDTO.setImageWide(productGroupDTO.getImageWide());
        //价格升序 降序
        queryDTO.setPriceSort(productGroupDTO.getPriceSort());
        // Stays empty when the group has no appoints; the reorder block below is then skipped and
        // records keep the adapter's order.
        Map<Long, MdmProductGroupAppoint> skuIdMap = new HashMap<>();
        if (CollUtil.isNotEmpty(productGroupAppoints)) {
            skuIdMap = productGroupAppoints.stream().collect(Collectors.toMap(MdmProductGroupAppoint::getPsSkuId, Function.identity()));
            List<PsSkuIdSerialNoDTO> psSkuIdSerialNoDTOS = new ArrayList<>();
            for (MdmProductGroupAppoint productGroupAppoint : productGroupAppoints) {
                PsSkuIdSerialNoDTO psSkuIdSerialNoDTO = new PsSkuIdSerialNoDTO();
                psSkuIdSerialNoDTO.setSkuId(productGroupAppoint.getPsSkuId());
                psSkuIdSerialNoDTO.setSerialNo(productGroupAppoint.getSerialNo());
                psSkuIdSerialNoDTOS.add(psSkuIdSerialNoDTO);
            }
            queryDTO.setSkuIdSerialNoDTOS(psSkuIdSerialNoDTOS);
        }
        //商品条件查询
        if (ObjectUtil.isNotNull(productGroupCondition)) {
            String psBrandId = productGroupCondition.getPsBrandId();
            ///品牌id
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(psBrandId)) {
                // Each comma-separated part must parse as a Long: "12,34" gives [12, 34] and a
                // trailing comma is dropped by split, but "12,,34" or "12, 34" throws
                // NumberFormatException.
                List<String> brandIdList = Arrays.asList(psBrandId.split(","));
                List<Long> brandIds = new ArrayList<>();
                CollectionUtils.collect(brandIdList, item -> Long.valueOf(item.toString()), brandIds);
                queryDTO.setBrandIds(brandIds);
            }
            //类目
            String categoryId = productGroupCondition.getCategoryId();
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(categoryId)) {
                List<String> brandIdList = Arrays.asList(categoryId.split(","));
                List<Long> categoryIds = new ArrayList<>();
                CollectionUtils.collect(brandIdList, item -> Long.valueOf(item.toString()), categoryIds);
                queryDTO.setPsCategoryIdList(categoryIds);
            }
            //标签
            String tagId = productGroupCondition.getPsTagId();
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(tagId)) {
                List<String> tagIdList = Arrays.asList(tagId.split(","));
                List<Long> tagIds = new ArrayList<>();
                CollectionUtils.collect(tagIdList, item -> Long.valueOf(item.toString()), tagIds);
                queryDTO.setTagIdList(tagIds);
            }
            //关键字
            queryDTO.setKeywords(productGroupCondition.getKeyword());
            queryDTO.setIsRenovation(true);
        }

        queryDTO.setPageNum(productGroupDTO.getPageNum());
        queryDTO.setPageSize(productGroupDTO.getPageSize());
        queryDTO.setIsRenovation(true);
        Page<SkuSubscribeDTO> skuSubscribeDTOPage = psAdapter.selectSkuPageOrderById(queryDTO);
        List<SkuSubscribeDTO> records = skuSubscribeDTOPage.getRecords();
        List<SkuSubscribeDTO> groupAppointPageDTOS = new ArrayList<>();
        // SKUs matched only by the condition have no appoint, so they pass through both branches
        // unchanged and fall into whichever bucket their own serial number and create time place
        // them.
        if (CollUtil.isNotEmpty(records) && CollUtil.isNotEmpty(skuIdMap)) {
            for (SkuSubscribeDTO skuSubscribeDTO : records) {
                Long skuId = skuSubscribeDTO.getSkuId();
                MdmProductGroupAppoint mdmProductGroupAppoint = skuIdMap.get(skuId);
                //商品指定
                if (ObjectUtil.isNotNull(mdmProductGroupAppoint)) {
                    Integer serialNo = mdmProductGroupAppoint.getSerialNo();
                    if (ObjectUtil.isNotNull(serialNo)) {
                        skuSubscribeDTO.setSerialNo(serialNo);
                    }
                    //创建时间升序排序
                    skuSubscribeDTO.setCreateTime(mdmProductGroupAppoint.getCreateTime());
                    skuSubscribeDTO.setCreateUserId(mdmProductGroupAppoint.getCreateUserId());
                    skuSubscribeDTO.setCreateUserName(mdmProductGroupAppoint.getCreateUserName());
                    skuSubscribeDTO.setUpdateTime(mdmProductGroupAppoint.getUpdateTime());
                    skuSubscribeDTO.setUpdateUserId(mdmProductGroupAppoint.getUpdateUserId());
                    skuSubscribeDTO.setUpdateUserName(mdmProductGroupAppoint.getUpdateUserName());
                    groupAppointPageDTOS.add(skuSubscribeDTO);
                } else {
                    groupAppointPageDTOS.add(skuSubscribeDTO);
                }
            }
            // Splits records into three buckets: serial number set, sorted ascending; no serial
            // number but a create time, sorted ascending; and neither, kept in received order.
            // Example: A(serial 2), B(serial 1), C(no serial, created 10:00), D(neither) becomes
            // B, A, C, D.
            List<SkuSubscribeDTO> serialNoList = groupAppointPageDTOS.stream().filter(subscribeDTO -> ObjectUtil.isNotNull(subscribeDTO.getSerialNo())).collect(Collectors.toList());
            List<SkuSubscribeDTO> createTimeList = groupAppointPageDTOS.stream().filter(subscribeDTO -> ObjectUtil.isNull(subscribeDTO.getSerialNo()) && ObjectUtil.isNotNull(subscribeDTO.getCreateTime())).collect(Collectors.toList());
            List<SkuSubscribeDTO> createTimeIsNullList = groupAppointPageDTOS.stream().filter(subscribeDTO -> ObjectUtil.isNull(subscribeDTO.getSerialNo()) && ObjectUtil.isNull(subscribeDTO.getCreateTime())).collect(Collectors.toList());
            List<SkuSubscribeDTO> sortList = new ArrayList<>();
            if (CollUtil.isNotEmpty(serialNoList)) {
                sortList.addAll(serialNoList.stream().sorted(Comparator.comparing(SkuSubscribeDTO::getSerialNo)).collect(Collectors.toList()));
            }
            if (CollUtil.isNotEmpty(createTimeList)) {
                sortList.addAll(createTimeList.stream().sorted(Comparator.comparing(SkuSubscribeDTO::getCreateTime)).collect(Collectors.toList()));
            }
            if (CollUtil.isNotEmpty(createTimeIsNullList)) {
                sortList.addAll(createTimeIsNullList);
            }
            // Only the records are replaced; total, size and current page stay as the adapter
            // returned them.
            skuSubscribeDTOPage.setRecords(sortList);

        }
        return skuSubscribeDTOPage;
    }

    /**
     * Two-bucket version of the ordering in queryProductGroupGoods: serial number ascending first,
     * then create time ascending. A record without a serial number must have a create time, since
     * Comparator.comparing fails on a null key.
     */
    private static List<QueryProductGroupAppointPageDTO> getSort(List<QueryProductGroupAppointPageDTO> groupAppointPageDTOS) {
        List<QueryProductGroupAppointPageDTO> serialNoList = groupAppointPageDTOS.stream().filter(queryProductGroupAppointPageDTO -> ObjectUtil.isNotNull(queryProductGroupAppointPageDTO.getSerialNo())).collect(Collectors.toList());
        List<QueryProductGroupAppointPageDTO> createTimeList = groupAppointPageDTOS.stream().filter(queryProductGroupAppointPageDTO -> ObjectUtil.isNull(queryProductGroupAppointPageDTO.getSerialNo())).collect(Collectors.toList());
        List<QueryProductGroupAppointPageDTO> sortList = new ArrayList<>();
        if (CollUtil.isNotEmpty(serialNoList)) {
            sortList.addAll(serialNoList.stream().sorted(Comparator.comparing(QueryProductGroupAppointPageDTO::getSerialNo)).collect(Collectors.toList()));
        }
        if (CollUtil.isNotEmpty(createTimeList)) {
            sortList.addAll(createTimeList.stream().sorted(Comparator.comparing(QueryProductGroupAppointPageDTO::getCreateTime)).collect(Collectors.toList()));
        }
        return sortList;
    }

    /**
     * Previews the goods a condition would match before it is saved, using the shop, purchase mode
     * and condition sent in the request instead of stored rows.
     */
    public Page<SkuSubscribeDTO> queryConditionGoods(MdmProductGroupDTO productGroupDTO) {
        MdmProductGroupConditionDTO productGroupConditionDTO = productGroupDTO.getProductGroupConditionDTO();
        MiniSpuQueryDTO queryDTO = new MiniSpuQueryDTO();
        queryDTO.setPsStoreId(productGroupDTO.getShopId());
        queryDTO.setSupplyPriceType(String.valueOf(productGroupDTO.getPurchaseMode()));
        // Runs after the two explicit setters, so a same-named property of the request, including
        // a null one, overwrites what they set.
        BeanUtils.copyProperties(productGroupDTO, queryDTO);
        if (ObjectUtil.isNotNull(productGroupConditionDTO)) {
            queryDTO.setIsRenovation(true);
            String psBrandId = productGroupConditionDTO.getPsBrandId();
            ///品牌id
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(psBrandId)) {
                List<String> brandIdList = Arrays.asList(psBrandId.split(","));
                List<Long> brandIds = new ArrayList<>();
                CollectionUtils.collect(brandIdList, item -> Long.valueOf(item.toString()), brandIds);
                queryDTO.setBrandIds(brandIds);
            }
            //类目
            String categoryId = productGroupConditionDTO.getCategoryId();
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(categoryId)) {
                List<String> brandIdList = Arrays.asList(categoryId.split(","));
                List<Long> categoryIds = new ArrayList<>();
                CollectionUtils.collect(brandIdList, item -> Long.valueOf(item.toString()), categoryIds);
                queryDTO.setPsCategoryIdList(categoryIds);
            }
            //标签
            String tagId = productGroupConditionDTO.getPsTagId();
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(tagId)) {
                List<String> tagIdList = Arrays.asList(tagId.split(","));
                List<Long> tagIds = new ArrayList<>();
                CollectionUtils.collect(tagIdList, item -> Long.valueOf(item.toString()), tagIds);
                queryDTO.setTagIdList(tagIds);
            }
            //关键字
            queryDTO.setKeywords(productGroupConditionDTO.getKeyword());
        }
        // Set even when the request has no condition, so the renovation flag always reaches
        // queryProductPage.
        queryDTO.setIsRenovation(true);
        Page<SkuSubscribeDTO> queryInteriorSkuVOPage = psAdapter.queryProductPage(queryDTO);


        return queryInteriorSkuVOPage;
    }

    /**
     * Lists the shop's groups, narrowed by group ids only when that list is non-empty and by
     * purchase mode only when it is non-null. It then attaches the appointed SKU ids returned for
     * the request's SKU ids, plus each group's condition rows.
     */
    public List<MdmProductGroup> queryByShopId(QueryShopRenovationDTO jsonData) {
        List<MdmProductGroup> list = productGroupService.list(Wrappers.lambdaQuery(MdmProductGroup.class)
                .eq(MdmProductGroup::getShopId, jsonData.getShopId())
                .in(CollUtil.isNotEmpty(jsonData.getProductGroupIdList()), MdmProductGroup::getId, jsonData.getProductGroupIdList())
                .eq(Objects.nonNull(jsonData.getPurchaseMode()), MdmProductGroup::getPurchaseMode, jsonData.getPurchaseMode())
        );
        List<Long> productGroupIds = list.stream().map(MdmProductGroup::getId).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(productGroupIds)) {
            List<MdmProductGroupAppoint> productGroupAppoints = productGroupAppointService.listByGroupIdsAndSkuIds(productGroupIds, jsonData.getSkuIds());
            Map<Long, List<MdmProductGroupAppoint>> groupIdAppointListMap = productGroupAppoints.stream().collect(Collectors.groupingBy(MdmProductGroupAppoint::getMdmProductGroupId));

            List<MdmProductGroupCondition> productGroupConditions = productGroupConditionService.listByGroupIds(productGroupIds);
            Map<Long, List<MdmProductGroupCondition>> groupIdConditionListMap = productGroupConditions.stream().collect(Collectors.groupingBy(MdmProductGroupCondition::getMdmProductGroupId));

            if (CollUtil.isEmpty(groupIdAppointListMap)) {
                groupIdAppointListMap = new HashMap<>();
            }
            if (CollUtil.isEmpty(groupIdConditionListMap)) {
                groupIdConditionListMap = new HashMap<>();
            }
            // groupingBy never yields null, so the checks above leave empty maps in place; this
            // test skips the loop when neither appoints nor conditions were found, leaving both
            // fields unset on every group.
            if (CollUtil.isNotEmpty(groupIdAppointListMap) || CollUtil.isNotEmpty(groupIdConditionListMap)) {
                for (MdmProductGroup mdmProductGroup : list) {
                    List<MdmProductGroupAppoint> appoints = groupIdAppointListMap.get(mdmProductGroup.getId());
                    // A group with no returned appoints keeps skuIdList unset rather than getting
                    // an empty list.
                    if (CollUtil.isNotEmpty(appoints)) {
                        List<Long> skuIdList = appoints.stream().map(MdmProductGroupAppoint::getPsSkuId).collect(Collectors.toList());
                        mdmProductGroup.setSkuIdList(skuIdList);
                    }

                    List<MdmProductGroupCondition> mdmProductGroupConditions = groupIdConditionListMap.get(mdmProductGroup.getId());
                    // Set for every group in the loop, so a group without a condition row gets
                    // null here.
                    mdmProductGroup.setMdmProductGroupConditions(mdmProductGroupConditions);
                }
            }

        }

        return list;
    }

}
