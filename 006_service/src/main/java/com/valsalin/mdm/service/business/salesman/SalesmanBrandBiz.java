/*
 * Keeps the links between salesmen and brands (SalesmanBrand rows) up to date: it saves, transfers
 * and queries them, and blocks removal of any brand that still has customer links. Brand details
 * come from psAdapter, customer links from cusAdapter and permission reloads go through scAdapter.
 * The per-salesman Redis key is deleted whenever a salesman's brands change. Private helpers take
 * caller-owned lists and append to them. New rows are built by salesmanBrand, and
 * queryCustomerBrand fills the error lists that the save and verify paths turn into a
 * BasicsBatchVO.
 */
package com.valsalin.mdm.service.business.salesman;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.valsalin.cus.model.dto.customer.CustomerSalesmanDTO;
import com.valsalin.cus.vo.CustomerSalesmanVO;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.BasicsBatchVO;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanBrandVO;
import com.valsalin.mdm.common.BllRedisKeyResources;
import com.valsalin.mdm.dao.redis.RedisConfig;
import com.valsalin.mdm.dao.repository.UserService;
import com.valsalin.mdm.dao.repository.salesman.SalesmanBrandService;
import com.valsalin.mdm.dao.repository.salesman.SalesmanService;
import com.valsalin.mdm.model.dto.salesman.CustomerBrandDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanBrandDeleteDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanBrandSaveDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDetailDTO;
import com.valsalin.mdm.model.dto.salesman.UserBrandDTO;
import com.valsalin.mdm.model.entity.User;
import com.valsalin.mdm.model.entity.salesman.Salesman;
import com.valsalin.mdm.model.entity.salesman.SalesmanBrand;
import com.valsalin.mdm.service.adapter.org.cus.CusAdapter;
import com.valsalin.mdm.service.adapter.org.ps.PsAdapter;
import com.valsalin.mdm.service.adapter.org.sc.ScAdapter;
import com.valsalin.mdm.service.enums.StatusEnum;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.mdm.service.util.DistinctUtil;
import com.valsalin.ps.api.model.vo.BrandVO;
import com.valsalin.systemcenter.web.sc.permssion.model.BizDataDataSourceResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service
public class SalesmanBrandBiz {

    private static final Logger log = LoggerFactory.getLogger(SalesmanBrandBiz.class);
    private final SalesmanBrandService salesmanBrandService;

    private final SalesmanService salesmanService;

    private final UserService userService;

    private final BaseDaoInitialService baseDaoInitialService;

    private final IdSequenceGenerator idSequenceGenerator;

    private final CusAdapter cusAdapter;

    private final PsAdapter psAdapter;

    private final ScAdapter scAdapter;

    /**
     * Prompt placed in the BasicsBatchVO when some requested brands cannot be removed because they
     * still have customer links; used by saveSalesmanBrand and verifyIsBrandAssociated.
     */
    private static final String BRAND_MESSAGE = "以下的品牌中存在指定品牌的关联关系，无法删除，是否跳转到【负责业务员】菜单，变更品牌与客户关联";


    /**
     * 保存业务员与品牌关联关系
     *
     * @param salesman      业务员
     * @param brandIdList   品牌集合
     * @param isFullBrand 是否为全品牌 0 否 1 是
     * @return BasicsBatchVO
     */
    public BasicsBatchVO saveSalesmanBrand(Salesman salesman, Set<Long> brandIdList, Integer isFullBrand) {
        // Current rows for this salesman; arrayBrandIds starts as their brand ids and, in the
        // specific-brand branch, is later cut down to only the brands being dropped.
        List<SalesmanBrand> salesmanBrandArrayList = salesmanBrandService.list(new QueryWrapper<SalesmanBrand>().lambda().eq(SalesmanBrand::getMdmSalesmanId, salesman.getId()));
        List<Long> arrayBrandIds = salesmanBrandArrayList.stream().map(SalesmanBrand::getPsBrandId).collect(Collectors.toList());
        List<Long> brandIds = new LinkedList<>(brandIdList);
        List<SalesmanBrand> salesmanBrandList = new LinkedList<>();

        List<Map<String, Object>> errorMessageList = new LinkedList<>();
        List<Long> errorIds = new LinkedList<>();
        //是全品牌
        if (isFullBrand.equals(1)) {
            // Posts "2" and "3" may not take the full-brand flag; a null post throws before the
            // assertion message is used.
            Assert.isTrue(!salesman.getPost().equals("2") && !salesman.getPost().equals("3"), "（行销人员/行销负责人）不能设置全品牌！");
            // The list returned for an empty id set and no status filter is used here as the full
            // brand catalogue.
            List<BrandVO> brandVOS = psAdapter.queryBrandList(Collections.emptySet(), null);
            Iterator<BrandVO> brandVOListIterator = brandVOS.listIterator();
            //去除已经保存了的品牌
            while (brandVOListIterator.hasNext() && CollectionUtils.isNotEmpty(arrayBrandIds)) {
                Long brandId = brandVOListIterator.next().getId();
                for (Long arrayBrandId : arrayBrandIds) {
                    if (brandId.equals(arrayBrandId)) {
                        brandVOListIterator.remove();
                        break;
                    }
                }
            }
            assembleSalesmanBrand(brandVOS, salesman, salesmanBrandList);
        } else {
            //剩余品牌
            arrayBrandIds.forEach(brandIdList::remove);
            //剩余品牌如果为空就证明是修改操作
            if (CollectionUtils.isNotEmpty(brandIdList)) {
                List<BrandVO> brandVOS = psAdapter.queryBrandList(brandIdList, null);
                // Every brand id still to add must come back from the brand service, otherwise
                // Spring's Assert throws IllegalArgumentException.
                Assert.isTrue(brandVOS.size() == brandIdList.size(), "品牌不存在！");
                assembleSalesmanBrand(brandVOS, salesman, salesmanBrandList);
            }
            //如果删除品牌的数量大于0
            arrayBrandIds.removeAll(brandIds);
            if (CollectionUtils.isNotEmpty(arrayBrandIds)) {
                //查询删除的品牌在个人名下有没有关联下去客户的
                queryCustomerBrand(salesman.getId(), arrayBrandIds, errorMessageList, errorIds, false);
                CustomerSalesmanDTO customerSalesman = new CustomerSalesmanDTO();
                customerSalesman.setPsBrandIds(arrayBrandIds);
                customerSalesman.setMdmSalesmanId(salesman.getId());
            }
        }
        // If any dropped brand is still linked, it returns at once and saves nothing, carrying the
        // blocked ids and one message per brand.
        if (CollectionUtils.isNotEmpty(errorMessageList)) {
            return new BasicsBatchVO(errorIds, errorMessageList, salesman.getId(), arrayBrandIds.size(), errorIds.size(), BRAND_MESSAGE, "", "");
        }

        // Persisting is delegated in one call with the salesman, the ids left in arrayBrandIds,
        // the new rows and the flag.
        salesmanService.updateSalesman(salesman, arrayBrandIds, salesmanBrandList, isFullBrand);
        /**
         *  更换业务用户负责品牌刷新业务员对应账号权限
         */
        if (StringUtils.equalsAny(salesman.getPost(),"2","3")){
            //查询业务员钉钉编码对应的用户
            List<User> users = userService.getByDdCodes(Collections.singletonList(salesman.getOaDingdingCode()));
            if (CollUtil.isNotEmpty(users)){
                log.info("更换业务用户负责品牌刷新业务员对应账号权限");
                // Users may repeat, so their ids are deduplicated before the reload call.
                List<Long> userIds = users.stream().map(User::getId).distinct().collect(Collectors.toList());
                scAdapter.reloadUserDataPermission(userIds);
            }
        }

        return new BasicsBatchVO(arrayBrandIds.size());
    }

    /**
     * 查询业务员品牌详情
     *
     * @param dto 业务员与品牌dto
     * @return SalesmanBrandVO 列表
     */
    public List<SalesmanBrandVO> querySalesmanDetail(SalesmanBrandSaveDTO dto) {
        // Loads rows either for one salesmanId or for the salesmanIds set; the brand service is
        // then queried once for all brand ids involved.
        List<SalesmanBrand> salesmanBrands = salesmanBrandService.querySalesmanDetail(dto.getSalesmanId(), dto.getSalesmanIds());
        List<SalesmanBrandVO> salesmanBrandVOList = new LinkedList<>();
        List<SalesmanBrandVO> salesmanBrandVOS = BeanConvertUtil.convertList(salesmanBrands, SalesmanBrandVO.class);
        Set<Long> brandIds = salesmanBrandVOS.stream().map(SalesmanBrandVO::getPsBrandId).collect(Collectors.toSet());
        List<BrandVO> brandVOS = psAdapter.queryBrandList(brandIds, null);
        Iterator<SalesmanBrandVO> iterator = salesmanBrandVOS.iterator();
        // Each row is matched to its brand by id. When isRepeat is 0, rows whose brand status is
        // not 2 are removed; other matched rows get the brand's status and code. Rows with no
        // matching brand stay without them.
        while (iterator.hasNext()) {
            SalesmanBrandVO salesmanBrand = iterator.next();
            for (BrandVO brand : brandVOS) {
                if (salesmanBrand.getPsBrandId().equals(brand.getId())) {
                    if (ObjectUtils.isNotEmpty(dto.getIsRepeat()) && dto.getIsRepeat().equals(0) && !brand.getStatus().equals(2)) {
                        iterator.remove();
                        break;
                    }
                    salesmanBrand.setStatus(brand.getStatus().toString());
                    salesmanBrand.setPsBrandCode(brand.getCode());
                    break;
                }
            }
        }
        // isRepeat 0 also passes rows through DistinctUtil.distinctByKey on psBrandId; any other
        // value, or null, returns every remaining row.
        if (ObjectUtils.isNotEmpty(dto.getIsRepeat()) && dto.getIsRepeat().equals(0)) {
            salesmanBrandVOList.addAll(salesmanBrandVOS.stream().filter(DistinctUtil.distinctByKey(SalesmanBrandVO::getPsBrandId)).collect(Collectors.toList()));
        } else {
            salesmanBrandVOList.addAll(salesmanBrandVOS);
        }
        return salesmanBrandVOList;
    }

    /**
     * @return 业务员品牌列表
     */
    public List<SalesmanBrand> querySalesmanList() {
        // Returns every row with no filter.
        return salesmanBrandService.list();
    }

    /**
     * 批量保存业务员品牌
     * @param dto 业务员品牌
     */
    public void saveSalesmanBrandList(SalesmanBrandSaveDTO dto) {
        //业务员
        List<Salesman> salesmanList = salesmanService.listByIds(dto.getSalesmanIds());
        // Every requested salesman id must exist; the ids arrive as a set, so a size match means
        // all were found.
        Assert.isTrue(salesmanList.size() == dto.getSalesmanIds().size(), "业务员不存在！");
        //行销人员和行销负责人不能批量设置品牌
        List<String> salesmenNameList = salesmanList.stream().filter(salesman -> salesman.getPost().equals("2")).map(Salesman::getName).collect(Collectors.toList());
        Assert.isTrue(CollectionUtils.isEmpty(salesmenNameList), salesmenNameList + "岗位为行销人员！");
        List<String> salesmenNames = salesmanList.stream().filter(salesman -> salesman.getPost().equals("3")).map(Salesman::getName).collect(Collectors.toList());
        Assert.isTrue(CollectionUtils.isEmpty(salesmenNames), salesmenNames + "岗位为行销负责人！");
        //业务员品牌
        List<SalesmanBrand> salesmanBrandArrays = salesmanBrandService.querySalesmanDetail(null, dto.getSalesmanIds());

        List<SalesmanBrand> salesmanBrandArrayList = new ArrayList<>();
        // In the full-brand branch, salesmen already flagged 1 are skipped, so they get no new
        // rows and their cache key is kept; they are still passed to the final save.
        if (dto.getIsFullBrand().equals(1)) {
            List<BrandVO> brandVOS = psAdapter.queryBrandList(Collections.emptySet(), null);
            // Brands are keyed by id; a duplicate id keeps the first BrandVO.
            Map<Long, BrandVO> brandList = brandVOS.stream().collect(Collectors.toMap(BrandVO::getId, BrandVO-> BrandVO, (v1, v2) -> v1));
            salesmanList.forEach(salesman -> {
                if (!salesman.getIsFullBrand().equals(1)) {
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(salesman);
                    salesman.setIsFullBrand(1);
                    processData(salesmanBrandArrays, salesmanBrandArrayList, brandList, salesman);
                    RedisConfig.deleteKey(BllRedisKeyResources.getSalesmanByIdKey(salesman.getId().toString()));
                }
            });
        } else {
            //查询指定品牌
            List<BrandVO> brandVOS = psAdapter.queryBrandList(dto.getBrandIds(), null);
            // Every requested brand must exist, checked by comparing counts.
            Assert.isTrue(brandVOS.size() == dto.getBrandIds().size(), "品牌不存在！！");
            Map<Long, BrandVO> brandList = brandVOS.stream().collect(Collectors.toMap(BrandVO::getId, BrandVO-> BrandVO, (v1, v2) -> v1));
            // Each salesman is set to 0 before the check, so the check at the next step passes for
            // every salesman here. Only missing brands are added.
            for (Salesman salesman : salesmanList) {
                salesman.setIsFullBrand(0);
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(salesman);
                if (!salesman.getIsFullBrand().equals(1)) {
                    processData(salesmanBrandArrays, salesmanBrandArrayList, brandList, salesman);
                    RedisConfig.deleteKey(BllRedisKeyResources.getSalesmanByIdKey(salesman.getId().toString()));
                }
            }
        }
        // Saves the updated salesmen and all new rows in one call.
        salesmanBrandService.saveSalesmanBrandList(salesmanList, salesmanBrandArrayList);
    }

    /**
     * 为业务员补充其名下尚未关联的品牌
     */
    private void processData(List<SalesmanBrand> salesmanBrandArrays, List<SalesmanBrand> salesmanBrandArrayList, Map<Long, BrandVO> brandList, Salesman salesman) {
        // Brand ids this salesman already holds, taken from the preloaded rows.
        List<Long> brandIds = salesmanBrandArrays.stream().filter(salesmanBrand -> salesmanBrand.getMdmSalesmanId().equals(salesman.getId()))
                .map(SalesmanBrand::getPsBrandId).collect(Collectors.toList());
        // Adds a row for each brand in the map that the salesman does not hold; e.g. map
        // {10,11,12} and held [11] adds rows for 10 and 12.
        brandList.forEach((old,valueType) -> {
            boolean isEquals=false;
            for (Long id : brandIds) {
                if (old.equals(id)) {
                    isEquals=true;
                    break;
                }
            }
            if (!isEquals){
                salesmanBrand(salesman, salesmanBrandArrayList, valueType);
            }
        });
    }

    /**
     * 组装业务员品牌
     */
    public void assembleSalesmanBrand(List<BrandVO> brandVOS, Salesman salesman, List<SalesmanBrand> salesmanBrandList) {
        for (BrandVO brand : brandVOS) {
            salesmanBrand(salesman, salesmanBrandList, brand);
        }
    }

    /**
     * Builds one unsaved row: the insert system values are filled first, then the brand fields and
     * the salesman id are copied, and a new id is taken from the sequence generator.
     */
    private void salesmanBrand(Salesman salesman, List<SalesmanBrand> salesmanBrandList, BrandVO brand) {
        SalesmanBrand salesmanBrand = new SalesmanBrand();
        baseDaoInitialService.initialInsertBaseDaoSystemValue(salesmanBrand);
        salesmanBrand.setPsBrandId(brand.getId());
        salesmanBrand.setPsBrandCode(brand.getCode());
        salesmanBrand.setPsBrandName(brand.getName());
        salesmanBrand.setMdmSalesmanId(salesman.getId());
        salesmanBrand.setId(idSequenceGenerator.generateId(SalesmanBrand.class));
        salesmanBrandList.add(salesmanBrand);
    }

    /**
     * For each brand id, the first BrandVO with that id becomes a new row for salesman id; ids
     * with no match add nothing, and a null or empty id list adds nothing.
     */
    public void processing(List<Long> brandIds, List<BrandVO> brandVOS, Long id, List<SalesmanBrand> salesmanBrandArrayList) {
        if (CollectionUtils.isNotEmpty(brandIds)) {
            for (Long brandId : brandIds) {
                SalesmanBrand salesmanBrand = new SalesmanBrand();
                for (BrandVO brand : brandVOS) {
                    if (brand.getId().equals(brandId)) {
                        baseDaoInitialService.initialInsertBaseDaoSystemValue(salesmanBrand);
                        salesmanBrand.setPsBrandId(brand.getId());
                        salesmanBrand.setPsBrandCode(brand.getCode());
                        salesmanBrand.setPsBrandName(brand.getName());
                        salesmanBrand.setMdmSalesmanId(id);
                        salesmanBrand.setId(idSequenceGenerator.generateId(SalesmanBrand.class));
                        salesmanBrandArrayList.add(salesmanBrand);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 业务员全部移交客户
     *
     * @param dto dto
     */
    @LogAnnotation
    @Transactional(rollbackFor = Exception.class)
    public void transferSalesmanCustomerBrand(SalesmanBrandSaveDTO dto) {
        // Self-transfer is refused; both ids are then required, and the target must exist and have
        // ENABLE status.
        Assert.isTrue(!dto.getSalesmanId().equals(dto.getTransferSalesmanId()), "不能移交给自己!");
        Assert.notNull(dto.getSalesmanId(), "选中的业务员id不能为空！");
        Assert.notNull(dto.getTransferSalesmanId(), "移交的业务员id不能为空！");

        // The source is read as a detail DTO, while the target is read as the entity so its status
        // can be checked.
        SalesmanDetailDTO salesman = salesmanService.selectSalesman(dto.getSalesmanId());
        Assert.notNull(salesman, "选中的业务员不存在！");

        Salesman transferSalesman = salesmanService.getById(dto.getTransferSalesmanId());
        Assert.notNull(transferSalesman, "移交的业务员不存在！");
        Assert.isTrue(transferSalesman.getStatus().equals(StatusEnum.ENABLE.getCode()), "移交的业务员非启用！");

        //1先查出选中业务员的品牌id
        List<SalesmanBrand> salesmanBrands = salesmanBrandService.list(new QueryWrapper<SalesmanBrand>().lambda().eq(SalesmanBrand::getMdmSalesmanId, salesman.getId()));
        List<Long> salesmanBrandIds = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(salesmanBrands)) {
            salesmanBrandIds = salesmanBrands.stream().map(SalesmanBrand::getPsBrandId).collect(Collectors.toList());
        }
        //2查出移交人名下有没有该品牌
        List<SalesmanBrand> transferSalesmanBrands = salesmanBrandService.list(new QueryWrapper<SalesmanBrand>().lambda().eq(SalesmanBrand::getMdmSalesmanId, transferSalesman.getId()));
        //3改为移交人，并去掉移交人名下已有的品牌
        salesmanBrands.forEach(salesmanBrand -> {
            // Moves every source row to the target in memory; the rows keep their ids, so the
            // batch below updates them rather than inserting.
            salesmanBrand.setMdmSalesmanId(dto.getTransferSalesmanId());
        });
        // Drops rows the target already holds. Which rows match depends on SalesmanBrand.equals,
        // and rows dropped here stay under the source id until the delete below.
        salesmanBrands.removeAll(transferSalesmanBrands);
        //4移交品牌关联
        salesmanBrandService.saveOrUpdateBatch(salesmanBrands);
        //删除选中业务员所关联的品牌
        salesmanBrandService.remove(new QueryWrapper<SalesmanBrand>().lambda().eq(SalesmanBrand::getMdmSalesmanId, dto.getSalesmanId()));
        // After the transfer the source no longer holds brands, so its full-brand flag is cleared.
        salesmanService.update(new UpdateWrapper<Salesman>().lambda().eq(Salesman::getId, salesman.getId()).set(Salesman::getIsFullBrand, 0));
        if (CollectionUtils.isNotEmpty(salesmanBrandIds)) {
        }
        //移除缓存
        RedisConfig.deleteKey(BllRedisKeyResources.getSalesmanByIdKey(salesman.getId().toString()));
        RedisConfig.deleteKey(BllRedisKeyResources.getSalesmanByIdKey(transferSalesman.getId().toString()));
        //添加日志
        InnerLog.addLog(salesman.getId(), "业务用户全部移交客户", "mdm_salesman", "", "全部移交客户");
    }

    /**
     * 校验业务员的品牌是否已关联客户
     *
     * @param dto 查询条件
     */
    public void querySalesmanBrand(SalesmanBrandDeleteDTO dto) {
        // Both inputs are required; any customer link found for these brands fails the assertion,
        // and the message lists the linked brand names.
        Assert.notEmpty(dto.getBrandIds(), "品牌不能为空！");
        Assert.notNull(dto.getSalesmanId(), "业务员不能为空！");
        List<CustomerSalesmanVO> customerSalesmanVOS = cusAdapter.queryCustomerSalesmanById(Collections.singletonList(dto.getSalesmanId()), dto.getBrandIds(),"2",
                "", Collections.emptyList(), Collections.emptyList());
        List<String> brandNames = customerSalesmanVOS.stream().map(CustomerSalesmanVO::getPsBrandName).collect(Collectors.toList());
        Assert.isTrue(CollectionUtils.isEmpty(customerSalesmanVOS), brandNames + "已关联客户！");
    }

    /**
     * 为全品牌业务员保存传入的品牌
     *
     * @param dto dto
     */
    public void saveFullBrand(SalesmanBrandSaveDTO dto) {
        // For every salesman flagged full-brand, one row per brand in the dto is appended without
        // checking existing rows; all rows are saved in a single batch.
        List<Salesman> salesmanList = salesmanService.list(new QueryWrapper<Salesman>().lambda().eq(Salesman::getIsFullBrand, 1));
        LinkedList<SalesmanBrand> salesmanBrandList = new LinkedList<>();
        salesmanList.forEach(salesman -> {
            assembleSalesmanBrand(BeanConvertUtil.convertList(dto.getBrands(), BrandVO.class), salesman, salesmanBrandList);
            RedisConfig.deleteKey(BllRedisKeyResources.getSalesmanByIdKey(salesman.getId().toString()));
        });
        salesmanBrandService.saveBatch(salesmanBrandList);
    }

    public List<SalesmanBrand> queryBySalesmanBrandIds(SalesmanBrandSaveDTO dto) {
        // Returns only this salesman's rows whose brand id is in the given set; both inputs are
        // required.
        Assert.notNull(dto.getSalesmanId(), "业务员id不能为空！");
        Assert.notEmpty(dto.getBrandIds(), "品牌id不能为空！");

        return salesmanBrandService.list(new QueryWrapper<SalesmanBrand>().lambda().eq(SalesmanBrand::getMdmSalesmanId, dto.getSalesmanId())
                .in(SalesmanBrand::getPsBrandId, dto.getBrandIds()));
    }

    /**
     * 业务员部分移交客户
     *
     * @param dto dto
     */
    @LogAnnotation
    @Transactional(rollbackFor = Exception.class)
    public void chooseTransferSalesmanCustomerBrand(SalesmanBrandSaveDTO dto) {
        Assert.isTrue(!dto.getSalesmanId().equals(dto.getTransferSalesmanId()), "不能移交给自己!");
        Assert.notNull(dto.getSalesmanId(), "选中的业务员id不能为空！");
        Assert.notNull(dto.getTransferSalesmanId(), "移交的业务员id不能为空！");

        SalesmanDetailDTO salesman = salesmanService.selectSalesman(dto.getSalesmanId());
        Assert.notNull(salesman, "选中的业务员不存在！");

        Salesman transferSalesman = salesmanService.getById(dto.getTransferSalesmanId());
        Assert.notNull(transferSalesman, "移交的业务员不存在！");
        Assert.isTrue(transferSalesman.getStatus().equals(StatusEnum.ENABLE.getCode()), "移交的业务员非启用！");

        // Rows the target already holds, used below to skip brands it already has.
        List<SalesmanBrand> transferSalesmanBrands = salesmanBrandService.list(new QueryWrapper<SalesmanBrand>().lambda().eq(SalesmanBrand::getMdmSalesmanId, transferSalesman.getId()));
        //根据客户分配的品牌id查询品牌列表信息
        List<CustomerBrandDTO> customerBrandDTOList = dto.getCustomerBrandDTOList();
        Set<Long> brandIds = new HashSet<>();
        // Collects the union of brand ids across all customer entries, so a brand shared by
        // several customers is fetched once.
        customerBrandDTOList.forEach(customerBrand -> {
            brandIds.addAll(customerBrand.getPsBrandIds());
        });
        List<BrandVO> brandVOS = psAdapter.queryBrandList(brandIds, null);
        List<SalesmanBrand> salesmanBrandList = new LinkedList<>();
        // One new row per brand found is built for the target; brand ids the service does not
        // return produce no row.
        brandVOS.forEach(brand -> {
            SalesmanBrand salesmanBrand = new SalesmanBrand();
            salesmanBrand.setPsBrandId(brand.getId());
            salesmanBrand.setPsBrandCode(brand.getCode());
            salesmanBrand.setPsBrandName(brand.getName());
            salesmanBrand.setMdmSalesmanId(dto.getTransferSalesmanId());
            baseDaoInitialService.initialInsertBaseDaoSystemValue(salesmanBrand);
            salesmanBrand.setId(idSequenceGenerator.generateId(SalesmanBrand.class));
            salesmanBrandList.add(salesmanBrand);
        });
        // New rows have fresh ids, so whether any are removed here depends on how
        // SalesmanBrand.equals compares them.
        salesmanBrandList.removeAll(transferSalesmanBrands);
        List<Long> customerIds = customerBrandDTOList.stream().filter(a -> a.getIsDefault().equals(0)).map(CustomerBrandDTO::getCusCustomerId).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(customerIds)) {
        }

        List<Long> defaultCustomerIds = customerBrandDTOList.stream().filter(a -> a.getIsDefault().equals(1)).map(CustomerBrandDTO::getCusCustomerId).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(defaultCustomerIds)) {
        }

        //添加日志
        InnerLog.addLog(salesman.getId(), "业务用户部分移交客户", "mdm_salesman", "", "部分移交客户");

        //保存移交业务员新增的品牌
        if (CollectionUtils.isNotEmpty(salesmanBrandList)) {
            salesmanBrandService.saveBatch(salesmanBrandList);
        }
        //移除缓存
        RedisConfig.deleteKey(BllRedisKeyResources.getSalesmanByIdKey(salesman.getId().toString()));
        RedisConfig.deleteKey(BllRedisKeyResources.getSalesmanByIdKey(transferSalesman.getId().toString()));
    }

    public List<SalesmanBrandVO> queryByCondition(SalesmanBrandSaveDTO dto) {
        //品牌有效无效
        Set<Long> brandIds = new HashSet<>();
        // A status filter turns into the set of brand ids with that status; a non-numeric status
        // makes parseInt throw NumberFormatException.
        if (StringUtils.isNotBlank(dto.getPsBrandStatus())) {
            List<BrandVO> brandVOS = psAdapter.queryBrandList(Collections.emptySet(),  Integer.parseInt(dto.getPsBrandStatus()));
            if (CollectionUtils.isNotEmpty(brandVOS)) {
                brandVOS.stream().map(BrandVO::getId).forEach(brandIds::add);
            }
        }

        // When both filters give ids, only the shared ones are kept; e.g. status ids {1,2,3} and
        // requested {2,5} give {2}. Otherwise the requested ids are used as given.
        if (CollUtil.isNotEmpty(dto.getBrandIds()) && CollUtil.isNotEmpty(brandIds)) {
            brandIds.retainAll(dto.getBrandIds());
        } else if (CollUtil.isNotEmpty(dto.getBrandIds())) {
            brandIds = dto.getBrandIds();
        }
        return salesmanBrandService.queryByCondition(brandIds, dto);
    }

    /**
     * 删除品牌之前验证
     *
     * @param dto 品牌dto
     */
    public BasicsBatchVO verifyIsBrandAssociated(SalesmanBrandSaveDTO dto) {
        List<Map<String, Object>> errorMessageList = new LinkedList<>();
        List<Long> errorIds = new LinkedList<>();
        // The brand ids are copied into a new list, so the removal inside queryCustomerBrand
        // leaves the dto untouched. The result holds both failure and success entries.
        queryCustomerBrand(dto.getSalesmanId(), new LinkedList<>(dto.getBrandIds()), errorMessageList, errorIds,  true);
        return new BasicsBatchVO(errorIds, errorMessageList, dto.getSalesmanId(), dto.getBrandIds().size(), errorIds.size(), BRAND_MESSAGE, "", "");
    }

    /**
     * 查询品牌关联客户情况并组装提示信息
     *
     * @param salesmanId     业务员id
     * @param arrayBrandIds  品牌id集合
     * @param errorMessageList 错误提示信息
     * @param errorIds       品牌ID
     * @param isSuccessData  是否能操作
     */
    private void queryCustomerBrand(Long salesmanId, List<Long> arrayBrandIds, List<Map<String, Object>> errorMessageList, List<Long> errorIds, Boolean isSuccessData) {
        // One call fetches customer links for this salesman and these brands.
        List<CustomerSalesmanVO> customerSalesmanVOS = cusAdapter.queryCustomerSalesmanById(Collections.singletonList(salesmanId), arrayBrandIds, "",
                "", CollectionUtil.newArrayList("1", "2"), CollectionUtil.newArrayList("4", "2"));

        // Links are grouped by brand id, keeping the first name, so each linked brand gets exactly
        // one failure entry; e.g. links for brands 7, 7 and 9 give two entries and errorIds [7,
        // 9].
        customerSalesmanVOS.stream().collect(Collectors.toMap(CustomerSalesmanVO::getPsBrandId, CustomerSalesmanVO::getPsBrandName, (v1, v2) -> v1)).forEach((brandId, brandName) -> {
            String content = StrUtil.format("品牌【{}】删除失败", brandName);
            String message = StrUtil.format("品牌【{}】已关联客户", brandName);
            Map<String, Object> stringObjectHashMap = new HashMap<>();
            stringObjectHashMap.put("content", content);
            stringObjectHashMap.put("message", message);
            errorMessageList.add(stringObjectHashMap);
            errorIds.add(brandId);
        });

        // In verify mode, the linked brands are removed from the caller's list, and each stored
        // row for the remaining brands adds a success entry to the same message list.
        if (Boolean.TRUE.equals(isSuccessData)) {
            arrayBrandIds.removeAll(errorIds);
            if (CollectionUtils.isNotEmpty(arrayBrandIds)) {
                List<SalesmanBrand> salesmanBrandList = salesmanBrandService.list(new QueryWrapper<SalesmanBrand>().lambda()
                        .in(SalesmanBrand::getPsBrandId, arrayBrandIds).eq(ObjectUtils.isNotEmpty(salesmanId), SalesmanBrand::getMdmSalesmanId, salesmanId));
                salesmanBrandList.forEach(salesmanBrand -> {
                    String content = StrUtil.format("品牌【{}】删除", salesmanBrand.getPsBrandName());
                    Map<String, Object> stringObjectHashMap = new HashMap<>();
                    stringObjectHashMap.put("content", content);
                    stringObjectHashMap.put("message", "操作成功！");
                    errorMessageList.add(stringObjectHashMap);
                });
            }
        }
    }


    /**
     * 通过员工编号获取数据权限范围－品牌
     *
     * @param employeeIds 员工编号
     * @return 品牌信息
     */
    public BizDataDataSourceResponse queryBrandByEmployeeIds(List<Long> employeeIds) {
        List<UserBrandDTO> userBrandDTOS = salesmanBrandService.queryBrandByEmployeeIds(employeeIds);
        Map<Long, List<BizDataDataSourceResponse.SourceData>> map = new HashMap<>();
        // Groups brands by employee id, skipping a brand id already listed for that employee; e.g.
        // rows (e1,b1), (e1,b1), (e1,b2) give e1 -> [b1, b2], with the first name and code kept.
        for (UserBrandDTO userBrandDTO : userBrandDTOS) {
            List<BizDataDataSourceResponse.SourceData> sourceDataList ;
            if (map.containsKey(userBrandDTO.getEmployeeId())) {
                sourceDataList = map.get(userBrandDTO.getEmployeeId());
            } else {
                sourceDataList = new ArrayList<>();
                map.put(userBrandDTO.getEmployeeId(), sourceDataList);
            }
            if (CollUtil.isEmpty(sourceDataList) || sourceDataList.stream().noneMatch(a -> ObjectUtil.equals(a.getId(), userBrandDTO.getPsBrandId()))) {
                BizDataDataSourceResponse.SourceData sourceData = new BizDataDataSourceResponse.SourceData();
                sourceData.setId(userBrandDTO.getPsBrandId());
                sourceData.setValue(userBrandDTO.getPsBrandName());
                sourceData.setCode(userBrandDTO.getPsBrandCode());
                sourceDataList.add(sourceData);
            }
        }
        return new BizDataDataSourceResponse(map);
    }


    /**
     * 查询品牌负责人
     *
     * @param brandId            品牌id
     * @param mdmDepartmentIds 部门
     * @return 品牌负责人，参数不全时为 null
     */
    public Salesman getBrandDirector(Long brandId, List<Long> mdmDepartmentIds) {
        // Returns null unless a brand id and at least one department id are given.
        if (brandId != null && !CollUtil.isEmpty(mdmDepartmentIds)) {
            return salesmanService.queryByBrandIdAndDepartmentIds(brandId, mdmDepartmentIds);
        }
        return null;
    }

    /**
     * Returns the brand ids held by every salesman that has rows; e.g. s1 {1,2,3} and s2 {2,3,4}
     * give [2,3]. Salesmen with no rows do not take part, and no rows at all gives an empty list.
     */
    public List<Long> queryRetainBrandBySalesmanIds(List<Long> salesmanIds) {
        List<SalesmanBrand> salesmanBrands = salesmanBrandService.querySalesmanDetail(null ,new HashSet<>(salesmanIds));
        if(CollUtil.isNotEmpty(salesmanBrands)){
            List<Long> brandIds = salesmanBrands.stream().map(SalesmanBrand::getPsBrandId).distinct().collect(Collectors.toList());
            Map<Long, List<SalesmanBrand>> map = salesmanBrands.stream().collect(Collectors.groupingBy(SalesmanBrand::getMdmSalesmanId));
            for (Map.Entry<Long, List<SalesmanBrand>> longListEntry : map.entrySet()) {
                List<Long> currentBrandIds = longListEntry.getValue().stream().map(SalesmanBrand::getPsBrandId).distinct().collect(Collectors.toList());
                brandIds.retainAll(currentBrandIds);
            }
            return brandIds;
        }
        return Collections.emptyList();
    }

    /**
     * All collaborators are passed in through this constructor and kept in final fields.
     */
    public SalesmanBrandBiz(final SalesmanBrandService salesmanBrandService, final SalesmanService salesmanService, final UserService userService, final BaseDaoInitialService baseDaoInitialService, final IdSequenceGenerator idSequenceGenerator, final CusAdapter cusAdapter, final PsAdapter psAdapter, final ScAdapter scAdapter) {
        this.salesmanBrandService = salesmanBrandService;
        this.salesmanService = salesmanService;
        this.userService = userService;
        this.baseDaoInitialService = baseDaoInitialService;
        this.idSequenceGenerator = idSequenceGenerator;
        this.cusAdapter = cusAdapter;
        this.psAdapter = psAdapter;
        this.scAdapter = scAdapter;
    }
}
