/*
 * Maintains a shop's brand groups: creating or editing them with name and image checks, fetching
 * one by id, listing them in pages, and batch-deleting them when no renovation content of their
 * shop references them. Saving rejects a name already used by another group of the same shop. An
 * edit is also rejected while any of the group's brand rows lacks an image, and the failure names
 * those brands, looked up through the PS adapter. Deletion checks each found group against its
 * shop's renovation content, deletes only when none is referenced, and returns a batch result
 * listing the failures.
 */
package com.valsalin.mdm.service.business.renovation;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.text.CharSequenceUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.BasicsBatchVO;
import com.valsalin.mdm.api.model.vo.renovation.MdmBrandGroupVO;
import com.valsalin.mdm.dao.repository.renovation.MdmBrandGroupAppointService;
import com.valsalin.mdm.dao.repository.renovation.MdmBrandGroupService;
import com.valsalin.mdm.dao.repository.renovation.ShopRenovationService;
import com.valsalin.mdm.model.dto.renovation.MdmBrandGroupAppointDTO;
import com.valsalin.mdm.model.dto.renovation.MdmBrandGroupDTO;
import com.valsalin.mdm.model.entity.renovation.MdmBrandGroup;
import com.valsalin.mdm.model.entity.renovation.MdmBrandGroupAppoint;
import com.valsalin.mdm.model.entity.renovation.ShopRenovation;
import com.valsalin.mdm.service.adapter.org.ps.PsAdapter;
import com.valsalin.mdm.service.page.PageResult;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.ps.model.dto.spu.BrandSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;
import org.thymeleaf.util.StringUtils;

@Service
public class MdmBrandGroupBiz {

    private static final Logger log = LoggerFactory.getLogger(MdmBrandGroupBiz.class);

    @Autowired
    private MdmBrandGroupService mdmBrandGroupService;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private MdmBrandGroupAppointService mdmBrandGroupAppointService;

    @Autowired
    ShopRenovationService shopRenovationService;

    @Autowired
    private PsAdapter psAdapter;

    /**
     * 新增/编辑品牌组
     *
     * @param dto
     * @return
     */
    @LogAnnotation
    public ApiResponse<Long> saveOrUpdateBrandGroup(MdmBrandGroupDTO dto) {
        // 判断品牌名称是否存在
        if (Objects.nonNull(dto.getId())) {
            // On edit, the name must be unique among the shop's other groups, so the group's own
            // row is excluded by id.
            List<MdmBrandGroup> list = mdmBrandGroupService.list(new QueryWrapper<MdmBrandGroup>().lambda()
                    .eq(MdmBrandGroup::getBrandGroupName, dto.getBrandGroupName())
                    .eq(MdmBrandGroup::getShopId, dto.getShopId())
                    .ne(BaseDo::getId, dto.getId()));
            if (CollUtil.isNotEmpty(list)) {
                return ApiResponse.failed("品牌组名称：" + dto.getBrandGroupName() + "已存在");
            }
            // 判断是否有品牌未上传图片
            MdmBrandGroupAppointDTO mdmBrandGroupAppointDTO = new MdmBrandGroupAppointDTO();
            mdmBrandGroupAppointDTO.setMdmBrandGroupId(dto.getId());
            // Only edits check images: all brand rows of the group are loaded, and those with an
            // empty image URL are collected.
            List<MdmBrandGroupAppoint> mdmBrandGroupAppointList = mdmBrandGroupAppointService.selectList(mdmBrandGroupAppointDTO);
            // 过滤品牌图片为空品牌
            List<MdmBrandGroupAppoint> filterList = mdmBrandGroupAppointList.stream().filter(one -> StringUtils.isEmpty(one.getImgUrl())).collect(Collectors.toList());
            if (CollectionUtil.isNotEmpty(filterList)) {
                List<Long> psBrandIdList = filterList.stream().map(MdmBrandGroupAppoint::getPsBrandId).collect(Collectors.toList());
                SpuQueryV2DTO queryDTO = new SpuQueryV2DTO();
                queryDTO.setBrandIds(psBrandIdList);
                queryDTO.setSupplyPriceType(String.valueOf(dto.getPurchaseMode()));
                queryDTO.setPsStoreId(dto.getShopId());
                queryDTO.setPageNum(1);
                // The page size equals the number of brands lacking images, so a single page from
                // PS can hold all of them; their names are joined with commas into the failure
                // message.
                queryDTO.setPageSize(filterList.size());
                Page<BrandSubscribeDTO> brandSubscribeDTOPage = psAdapter.selectBrandSubscribePage(queryDTO);
                List<BrandSubscribeDTO> brandSubscribeDTOList = brandSubscribeDTOPage.getRecords();
                String brandName = brandSubscribeDTOList.stream().map(BrandSubscribeDTO::getBrandName).collect(Collectors.joining(","));
                return ApiResponse.failed("品牌名称 " + brandName + " 未上传图片");
            }
        } else {
            // On create, any existing group in the same shop with this name blocks the save.
            List<MdmBrandGroup> list = mdmBrandGroupService.list(new QueryWrapper<MdmBrandGroup>().lambda()
                    .eq(MdmBrandGroup::getBrandGroupName, dto.getBrandGroupName())
                    .eq(MdmBrandGroup::getShopId, dto.getShopId()));
            if (CollUtil.isNotEmpty(list)) {
                return ApiResponse.failed("品牌组名称：" + dto.getBrandGroupName() + "已存在");
            }
        }

        MdmBrandGroup mdmBrandGroupModel = new MdmBrandGroup();
        BeanUtils.copyProperties(dto, mdmBrandGroupModel);
        // New groups get a generated id and base audit fields; edits keep the id from the request.
        if (Objects.isNull(mdmBrandGroupModel.getId())) {
            //id
            Long id = idSequenceGenerator.generateId(MdmBrandGroup.class);
            mdmBrandGroupModel.setId(id);
            //设置基础字段默认值
            baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmBrandGroupModel);
        }
        mdmBrandGroupService.saveOrUpdate(mdmBrandGroupModel);
        String title = Objects.nonNull(dto.getId()) ? "编辑" : "新增";
        InnerLog.addLog(mdmBrandGroupModel.getId(), "品牌组" + title, "mdm_brand_group", null, title);

        return ApiResponse.success(mdmBrandGroupModel.getId());
    }


    /**
     * 品牌组详情
     *
     * @param dto
     * @return
     */
    public ApiResponse<MdmBrandGroupVO> brandGroupDetail(MdmBrandGroupDTO dto) {
        // A null id makes Assert throw IllegalArgumentException rather than return a failed
        // response. An id with no matching row returns a failed response.
        Assert.notNull(dto.getId(), "参数异常");
        MdmBrandGroupVO mdmBrandGroupVO = new MdmBrandGroupVO();
        //品牌组
        MdmBrandGroup mdmBrandGroupModel = mdmBrandGroupService.getById(dto.getId());
        if (Objects.isNull(mdmBrandGroupModel)) {
            return ApiResponse.failed("参数异常");
        }
        BeanUtils.copyProperties(mdmBrandGroupModel, mdmBrandGroupVO);
        return ApiResponse.success(mdmBrandGroupVO);
    }

    /**
     * 品牌组列表
     *
     * @param dto
     * @return
     */
    public ApiResponse<PageResult> selectBrandGroupPage(MdmBrandGroupDTO dto) {
        Page<MdmBrandGroup> page = new Page<MdmBrandGroup>(dto.getPageNum(), dto.getPageSize());
        // The total used below is read from the Page object passed into selectPage, not from the
        // returned iPage.
        IPage<MdmBrandGroup> iPage = mdmBrandGroupService.selectPage(page, dto);
        List<MdmBrandGroupVO> mdmBrandGroupVOList = BeanConvertUtil.convertList(iPage.getRecords(), MdmBrandGroupVO.class);
        //响应
        PageResult pageResult = new PageResult(dto.getPageNum(), dto.getPageSize(), page.getTotal()).setData(mdmBrandGroupVOList);
        return ApiResponse.success(pageResult);
    }

    /**
     * 删除品牌组
     *
     * @param dto
     * @return
     */

    @LogAnnotation
    public ApiResponse<BasicsBatchVO> deleteBrandGroup(MdmBrandGroupDTO dto) {
        if (CollectionUtils.isEmpty(dto.getIds())) {
            return ApiResponse.failed("参数异常");
        }
        // Requested ids that match no group are ignored here; if none match at all, a plain
        // success is returned.
        List<MdmBrandGroup> mdmBrandGroups = mdmBrandGroupService.listByIds(dto.getIds());
        if(CollUtil.isNotEmpty(mdmBrandGroups)){
            List<Long> deleteIds = new ArrayList<>();
            List<Long> errorList = new ArrayList<>();
            List<Map<String, Object>> errorMessageList = new ArrayList<>();
            List<MdmBrandGroup> errorShopRenovations = new ArrayList<>();
            for (MdmBrandGroup brandGroup : mdmBrandGroups) {
                // Each group is checked only against the renovations of its own shop.
                if(checkIsHaveShopRef(brandGroup.getShopId(), String.valueOf(brandGroup.getId()))) {
                    Map<String, Object> map = new HashMap<>();
                    String name = brandGroup.getBrandGroupName();
                    map.put("content", CharSequenceUtil.format("品牌组【{}】删除失败", name));
                    map.put("message", CharSequenceUtil.format("品牌组【{}】已被引用", name));
                    errorMessageList.add(map);
                    // 失败的品牌称ID
                    errorList.add(brandGroup.getId());
                }else{
                    deleteIds.add(brandGroup.getId());
                    errorShopRenovations.add(brandGroup);
                }
            }
            // Deletion is all or nothing: if any group is referenced, nothing is deleted;
            // otherwise every requested id is passed to the delete. Example: ids 1 and 2 with 2
            // referenced delete nothing and report one failure out of two.
            if (CollUtil.isEmpty(errorList)) {
                mdmBrandGroupService.deleteBrandGroup(dto.getIds());
            }
            ApiResponse<BasicsBatchVO> apiResponse = new ApiResponse<>();
            // The total is the number of requested ids, and the failure count is the number of
            // error messages, one per referenced group.
            apiResponse.setContent(new BasicsBatchVO(errorList, errorMessageList, null, dto.getIds().size(), errorMessageList.size(), "删除品牌组", "", ""));
            apiResponse.setCode("000");
            return apiResponse;
        }
        return ApiResponse.success();
    }

    /**
     * Scans every renovation of the shop for text like "brandGroupId":42 and compares each
     * captured digit run with the group id as a string, returning true on the first match. Only
     * unquoted numbers directly after the colon are found, so a quoted id or a space after the
     * colon is not counted as a reference.
     */
    private boolean checkIsHaveShopRef(Long shopId, String brandGroupId) {
        List<ShopRenovation> shopRenovations = shopRenovationService.list(Wrappers.lambdaQuery(ShopRenovation.class).eq(ShopRenovation::getShopId, shopId));
        for (ShopRenovation renovation : shopRenovations) {
            // 在装修内容中查找引用的品牌组ID
            String regex = "\"brandGroupId\":(\\d+)";
            // 创建Pattern对象
            Pattern pattern = Pattern.compile(regex);
            // 创建Matcher对象
            Matcher matcher = pattern.matcher(renovation.getContent());
            // Every occurrence in one content string is checked, since a single renovation may
            // reference several groups.
            while (matcher.find()) {
                String microPageId = String.valueOf(matcher.group(1));
                if (com.baomidou.mybatisplus.core.toolkit.StringUtils.equals(microPageId, brandGroupId)) {
                    return true;
                }
            }
        }
        return false;
    }

}
