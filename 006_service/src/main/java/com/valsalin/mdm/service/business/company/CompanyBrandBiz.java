/*
 * Maintains which supplier brands belong to a company and their enable status. save reconciles a
 * submitted brand list against the company's current rows. It rejects duplicates, reports brands
 * that queryByCompanyId returns as conflicts, builds rows for the rest from brand data fetched
 * through psAdapter, and works out which current brands to drop while keeping those at status 2.
 * It then hands inserts, drops and updates to one updateCompanyBrand call and clears per-brand
 * cache entries. queryByCondition overlays live brand data on stored rows, and delete, batchEnable
 * and batchDisable check each row's status before one batch write.
 */
package com.valsalin.mdm.service.business.company;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.collect.Sets;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.BasicsBatchVO;
import com.valsalin.mdm.api.model.vo.company.CompanyBrandVO;
import com.valsalin.mdm.common.BllRedisKeyResources;
import com.valsalin.mdm.dao.redis.RedisConfig;
import com.valsalin.mdm.dao.repository.CompanyBrandService;
import com.valsalin.mdm.dao.repository.CompanyService;
import com.valsalin.mdm.model.dto.company.CompanyBrandDTO;
import com.valsalin.mdm.model.dto.company.CompanyQueryDTO;
import com.valsalin.mdm.model.entity.Company;
import com.valsalin.mdm.model.entity.CompanyBrand;
import com.valsalin.mdm.service.adapter.org.ps.PsAdapter;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.ps.api.model.vo.BrandVO;
import com.valsalin.ps.model.dto.enums.StatusEnums;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CompanyBrandBiz {

    @Autowired
    private CompanyBrandService companyBrandService;
    @Autowired
    private CompanyService companyService;
    @Autowired
    private PsAdapter psAdapter;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    public BasicsBatchVO save(List<CompanyBrandDTO> dtoList, Company company) {
        // Only a company whose settlement type string contains "1" may hold brands;
        // StrUtil.contains returns false for a null type, so such a company also fails here.
        Assert.isTrue(StrUtil.contains(company.getCompanySettlementType(), "1"), "所属公司的公司类型不为供货公司，不可维护供货品牌");

        // 已添加品牌ids
        List<CompanyBrand> list = companyBrandService.list(Wrappers.lambdaQuery(CompanyBrand.class).eq(CompanyBrand::getMdmCompanyId, company.getId()).eq(CompanyBrand::getIsDelete, 0));
        // Current brand ids of this company; this list is later narrowed in place to the ids that
        // will be dropped.
        List<Long> arrayBrandIds = list.stream().map(CompanyBrand::getPsBrandId).collect(Collectors.toList());

        // 重复品牌id
        List<Long> repeatIds = dtoList.stream().collect(Collectors.groupingBy(CompanyBrandDTO::getPsBrandId, Collectors.counting())).entrySet().stream().filter(e -> e.getValue() > 1).map(Map.Entry::getKey).collect(Collectors.toList());
        // repeatIds counts each psBrandId in dtoList, so ids [5,5,8] give {5=2, 8=1} and 5 fails
        // this check before anything is read or written further.
        Assert.isTrue(CollUtil.isEmpty(repeatIds), "传入品牌重复，请检查");

        //传入品牌
        Set<Long> brandIdList = dtoList.stream().map(CompanyBrandDTO::getPsBrandId).collect(Collectors.toSet());

        // Snapshot of every submitted id, taken before brandIdList is narrowed, so the drop
        // calculation below compares against the full submission rather than only the new ids.
        List<Long> brandIds = new LinkedList<>(brandIdList);

        // Rows built for brands that pass every check; they reach updateCompanyBrand as the new
        // rows.
        List<CompanyBrand> companyBrandList = new LinkedList<>();

        //返回错误信息
        List<Map<String, Object>> errorMessageList = new LinkedList<>();


        // 已维护品牌ids，排除掉已维护
        arrayBrandIds.forEach(brandIdList::remove);
        // Collects failed brand ids: first the conflicts found below, then any drops refused by
        // queryTurnOnBrand. Its size is the failure count returned to the caller.
        List<Long> errorIds = new LinkedList<>();
        //所有公司品牌
        if (CollUtil.isNotEmpty(brandIdList)) {
            // Each row returned here is treated as a conflict: its owner's name goes into the
            // message and the brand leaves the insert set.
            List<CompanyBrand> existsBrand = companyBrandService.queryByCompanyId(company.getId(), brandIdList);

            existsBrand.forEach(companyBrand -> {
                // Looked up once per conflicting row; when no company is found, the name in the
                // message is left blank.
                Company c = companyService.getById(companyBrand.getMdmCompanyId());
                Map<String, Object> errorMessage = new HashMap<>();
                String content = StrUtil.format("【{}】品牌添加失败，", companyBrand.getPsBrandName());
                String message = StrUtil.format("【{}】品牌已属于所属公司【{}】，请重新选择。", companyBrand.getPsBrandName(), Objects.nonNull(c) ? c.getCompanyName() : "");
                errorMessage.put("content", content);
                errorMessage.put("message", message);
                errorMessageList.add(errorMessage);

                //重复品牌ids
                errorIds.add(companyBrand.getPsBrandId());
                //剩下新增的品牌ids
                brandIdList.remove(companyBrand.getPsBrandId());
            });

            //成功新增的品牌
            if (CollUtil.isNotEmpty(brandIdList)) {
                // Details come from psAdapter, and only brands it returns get a row built.
                List<BrandVO> brandVOS = psAdapter.queryBrandList(brandIdList, null);
                // The merge function keeps the later DTO, though the duplicate check above already
                // leaves one DTO per id.
                Map<Long, CompanyBrandDTO> insertMap = dtoList.stream().filter(companyBrandDTO -> brandIdList.contains(companyBrandDTO.getPsBrandId()))
                        .collect(Collectors.toMap(CompanyBrandDTO::getPsBrandId, Function.identity(), (v1, v2) -> v2));
                assembleCompanyBrand(brandVOS, company, companyBrandList, insertMap);
            }

        }

        // 找出要取消维护的品牌ids
        arrayBrandIds.removeAll(brandIds);
        // Example: existing {10,20,30} minus submitted {20,40} leaves {10,30} to drop; if 30 is at
        // status 2, queryTurnOnBrand records it as an error and removes it, so only 10 is dropped.
        if (CollUtil.isNotEmpty(arrayBrandIds)) {
            //筛选已开启的品牌，不能取消维护
            queryTurnOnBrand(company.getId(), arrayBrandIds, errorMessageList, errorIds);

        }
        // Update candidates are the submitted DTOs whose id is neither being dropped nor still in
        // the insert set.
        List<CompanyBrandDTO> updateDtoList = dtoList.stream().filter(companyBrandDTO -> !arrayBrandIds.contains(companyBrandDTO.getPsBrandId()) && !brandIdList.contains(companyBrandDTO.getPsBrandId())).collect(Collectors.toList());
        companyBrandService.updateCompanyBrand(company, arrayBrandIds, companyBrandList, updateDtoList);

        // 删除品牌缓存
        for (CompanyBrandDTO dto : dtoList) {
            // After the database write, cache entries are cleared by brand id for every submitted
            // and every dropped brand, whether or not that brand failed.
            RedisConfig.deleteHashKey(BllRedisKeyResources.getCompanyBrandMapKey(), dto.getPsBrandId().toString());
        }
        for (Long brandId : arrayBrandIds) {
            RedisConfig.deleteHashKey(BllRedisKeyResources.getCompanyBrandMapKey(), brandId.toString());
        }

        // Any recorded error yields a confirmation response with the failed ids and messages, the
        // submitted and failed counts, and the prompt texts. Otherwise only the number of dropped
        // brands is returned.
        if (CollectionUtils.isNotEmpty(errorMessageList)) {
            return new BasicsBatchVO(errorIds, errorMessageList, company.getId(), dtoList.size(), errorIds.size(), "以下品牌添加失败，已与其它公司绑定，是否跳过这些品牌？", "确认", "取消");
        }
        // 取消的数量
        return new BasicsBatchVO(arrayBrandIds.size());
    }


    /**
     * Finds non-deleted rows among the given brand ids that are at status 2, limited to companyId
     * unless it is empty. For each one it appends a deletion-refused message and the id to the
     * shared lists and takes the id out of arrayBrandIds, so the caller never drops it.
     */
    private void queryTurnOnBrand(Long companyId, List<Long> arrayBrandIds, List<Map<String, Object>> errorMessageList, List<Long> errorIds) {
        List<CompanyBrand> turnOnList = companyBrandService.list(new QueryWrapper<CompanyBrand>().lambda()
                .in(CompanyBrand::getPsBrandId, arrayBrandIds)
                .eq(CompanyBrand::getStatus, 2)
                .eq(CompanyBrand::getIsDelete, 0)
                .eq(ObjectUtils.isNotEmpty(companyId), CompanyBrand::getMdmCompanyId, companyId));
        turnOnList.forEach(companyBrand -> {
            Map<String, Object> errorMessage = new HashMap<>();
            String content = StrUtil.format("【{}】品牌删除失败，", companyBrand.getPsBrandName());
            String message = StrUtil.format("【{}】品牌已开启，不能删除。", companyBrand.getPsBrandName());
            errorMessage.put("content", content);
            errorMessage.put("message", message);
            errorMessageList.add(errorMessage);

            errorIds.add(companyBrand.getPsBrandId());
            // psBrandId is a Long, so this resolves to remove(Object) and removes the first equal
            // value rather than treating it as an index.
            arrayBrandIds.remove(companyBrand.getPsBrandId());
        });
    }

    /**
     * When a brand has no DTO in insertMap, or its DTO has no status, the row takes the column's
     * default status, 1 (not enabled).
     */
    public void assembleCompanyBrand(List<BrandVO> brandVOS, Company company, List<CompanyBrand> companyBrandList, Map<Long, CompanyBrandDTO> insertMap) {
        // One row per BrandVO, looked up in insertMap by brand id; dto is null when no DTO
        // matches, and companyBrand accepts that.
        for (BrandVO brand : brandVOS) {
            CompanyBrandDTO dto = insertMap.get(brand.getId());
            companyBrand(company, companyBrandList, brand, dto);
        }
    }

    private void companyBrand(Company company, List<CompanyBrand> companyBrandList, BrandVO brand, CompanyBrandDTO dto) {
        CompanyBrand companyBrand = new CompanyBrand();
        // Runs before the explicit setters, so any field it fills that is also set below ends up
        // with the value set here.
        baseDaoInitialService.initialInsertBaseDaoSystemValue(companyBrand);
        companyBrand.setPsBrandId(brand.getId());
        companyBrand.setPsBrandCode(brand.getCode());
        companyBrand.setPsBrandName(brand.getName());
        companyBrand.setPsBrandNameEn(brand.getEnglishName());
        companyBrand.setMdmCompanyId(company.getId());
        companyBrand.setId(idSequenceGenerator.generateId(CompanyBrand.class));

        // Without a DTO or a DTO status, whatever status the entity already holds is kept.
        if (Objects.nonNull(dto) && Objects.nonNull(dto.getStatus())) {
            companyBrand.setStatus(dto.getStatus());
        }
        companyBrandList.add(companyBrand);
    }

    public List<CompanyBrandVO> queryByCondition(CompanyQueryDTO dto) {
        List<CompanyBrand> list = companyBrandService.queryByCondition(dto);
        List<CompanyBrandVO> response = BeanConvertUtil.convertList(list, CompanyBrandVO.class);

        Set<Long> brandIds = response.stream().map(CompanyBrandVO::getPsBrandId).collect(Collectors.toSet());

        // A single batched lookup covers all brand ids instead of one call per row.
        List<BrandVO> brandVOS = psAdapter.queryBrandList(brandIds, null);

        // If the adapter returns the same id twice, the last BrandVO wins.
        Map<Long, BrandVO> brandVOMap = brandVOS.stream().collect(Collectors.toMap(BrandVO::getId, Function.identity(), (v1, v2) -> v2));

        for (CompanyBrandVO vo : response) {
            BrandVO brandVO = brandVOMap.get(vo.getPsBrandId());
            // Rows whose brand the adapter does not return keep their stored name, English name
            // and code.
            if (Objects.nonNull(brandVO)) {
                vo.setPsBrandName(brandVO.getName());
                vo.setPsBrandNameEn(brandVO.getEnglishName());
                vo.setPsBrandCode(brandVO.getCode());
                // brandStatus is the brand's own status from the adapter, separate from the status
                // of the company-brand row.
                vo.setBrandStatus(brandVO.getStatus());
            }
        }
        return response;
    }

    public void delete(List<Long> ids, Long mdmCompanyId) {
        Assert.isTrue(CollectionUtil.isNotEmpty(ids), "id不能为空！");
        // Every id is checked before anything is removed, so one missing row or wrong status
        // throws and nothing is deleted; a row counts only if it belongs to mdmCompanyId.
        ids.forEach(id -> {
            CompanyBrand companyBrand = companyBrandService.getOne(Wrappers.lambdaQuery(CompanyBrand.class)
                    .eq(CompanyBrand::getId, id)
                    .eq(CompanyBrand::getMdmCompanyId, mdmCompanyId));
            Assert.notNull(companyBrand, "该品牌不存在！");
            Assert.isTrue(Objects.equals(StatusEnums.NOT_ENABLED.getCode(), companyBrand.getStatus())
                    || Objects.equals(StatusEnums.STOP_USING.getCode(), companyBrand.getStatus()), "公司供货状态为“未启用或者停用”时，才可以删除！");
        });
        companyBrandService.removeByIds(ids);
    }

    @LogAnnotation
    public void batchEnable(List<Long> ids) {
        // Loaded once, then each id is matched in memory; an id with no loaded row fails the first
        // assertion.
        List<CompanyBrand> list = companyBrandService.listByIds(ids);

        ids.stream().forEach(id -> {
            CompanyBrand companyBrand = list.stream().filter(platform -> platform.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(companyBrand != null, String.format("id为: %s, 对象不存在！", id));
            Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(companyBrand.getStatus())
                    || StatusEnums.STOP_USING.getCode().equals(companyBrand.getStatus()), String.format("品牌名为: %s, 当前非未启用状态/停用状态，无法启用！", companyBrand.getPsBrandName()));
            //查询其它公司相同品牌是否有开启，有开启，则不能启用
            List<CompanyBrand> existsList = companyBrandService.queryByCompanyId(companyBrand.getMdmCompanyId(), Sets.newHashSet(companyBrand.getPsBrandId()));
            // Any row queryByCompanyId returns for this company and brand blocks enabling.
            Assert.isTrue(CollUtil.isEmpty(existsList), String.format("品牌名为: %s, 当前已在其它公司明细内启用，无法启用！", companyBrand.getPsBrandName()));
        });
        // The status write happens only after every id has passed its checks. One log entry is
        // written per requested id whenever at least one row changed.
        int result = companyBrandService.updateStatusByBatch(ids, StatusEnums.ENABLED.getCode());
        if (result > 0) {
            ids.stream().forEach(id -> InnerLog.addLog(id, "所属公司供货品牌-启用", "mdm_company_brand", null, "启用"));
        }
    }

    @LogAnnotation
    public void batchDisable(List<Long> ids) {
        List<CompanyBrand> list = companyBrandService.listByIds(ids);
        ids.forEach(id -> {
            CompanyBrand companyBrand = list.stream().filter(shop -> shop.getId().equals(id)).findFirst().orElse(null);
            Assert.isTrue(companyBrand != null, String.format("id为: %s, 对象不存在！", id));
            // Only rows currently enabled can be stopped; as in batchEnable, all checks finish
            // before the single batch update.
            Assert.isTrue(StatusEnums.ENABLED.getCode().equals(companyBrand.getStatus()), String.format("品牌名为: %s, 当前状非启用态，无法停用！", companyBrand.getPsBrandName()));
        });
        int result = companyBrandService.updateStatusByBatch(ids, StatusEnums.STOP_USING.getCode());
        if (result > 0) {
            ids.stream().forEach(id -> InnerLog.addLog(id, "所属公司供货品牌-停用", "mdm_company_brand", null, "停用"));
        }
    }

    /**
     * Example: "3,7" is split into ["3","7"] and the matching company ids are joined back with
     * commas, such as "11,12". Blank input and an empty result both give an empty string, and
     * parts are passed on as strings without trimming.
     */
    public String queryCompanyIdByPsBrandId(String brandId) {
        if (StrUtil.isBlank(brandId)) {
            return "";
        }
        List<Long> companyIds = companyBrandService.queryCompanyIdByPsBrandId(Arrays.asList(brandId.split(",")));

        return companyIds.stream().map(id -> Long.toString(id)).collect(Collectors.joining(","));
    }

}
