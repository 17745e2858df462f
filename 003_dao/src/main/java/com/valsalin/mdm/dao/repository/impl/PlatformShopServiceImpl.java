/*
 * Provides data access for platform sales shops on top of MyBatis-Plus's generic service, either
 * building lambda query wrappers over PlatformShop or delegating to custom PlatformShopMapper
 * statements. Every query built here with a wrapper adds an isDelete condition of 0, so rows
 * flagged otherwise stay out of the results. The single-row lookups handle several matches
 * differently: some call selectOne directly, while others use getOne with its exception switched
 * off or append a limit clause.
 */
package com.valsalin.mdm.dao.repository.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformShopVO;
import com.valsalin.mdm.api.model.vo.shop.MdmShopDTO;
import com.valsalin.mdm.api.model.vo.shop.MdmShopQueryByListDTO;
import com.valsalin.mdm.dao.mapper.mysql.PlatformShopMapper;
import com.valsalin.mdm.dao.repository.PlatformShopService;
import com.valsalin.mdm.model.entity.PlatformShop;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 各平台销售店铺
 */

@Service
public class PlatformShopServiceImpl extends ServiceImpl<PlatformShopMapper, PlatformShop> implements PlatformShopService {

    /**
     * Returns whatever count the custom mapper statement reports for the given id and status.
     */
    @Override
    public int updateStatus(long id, Integer status) {
        return baseMapper.updateStatus(id, status);
    }

    /**
     * Issues one updateById per id, each with an entity holding only id and status, so under
     * MyBatis-Plus's default not-null field strategy the other columns are left untouched. The
     * transaction rolls back earlier updates if a later one throws. The result is 1 whatever the
     * number of ids or changed rows, including for an empty list, and a null list throws
     * NullPointerException.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public int updateStatusByBatch(List<Long> ids, Integer status) {
        ids.forEach((i) -> {
            PlatformShop platformShop = new PlatformShop();
            platformShop.setId(i);
            platformShop.setStatus(status);
            baseMapper.updateById(platformShop);
        });
        return 1;
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public int batchLogicDelete(List<Long> idList) {
        return baseMapper.batchLogicDelete(idList);
    }

    /**
     * selectOne gets no row limit here, so the name must match at most one non-deleted shop.
     */
    @Override
    public PlatformShop getByName(String name) {
        return baseMapper.selectOne(
                Wrappers.<PlatformShop>lambdaQuery().eq(PlatformShop::getShopName, name)
                        .eq(BaseDo::getIsDelete, 0)
        );
    }

    /**
     * Has the same unique-match expectation as getByName, but keyed on shopCode. Unlike
     * queryByCode, it has no blank check and no limit.
     */
    @Override
    public PlatformShop getByCode(String code) {
        return baseMapper.selectOne(
                Wrappers.<PlatformShop>lambdaQuery().eq(PlatformShop::getShopCode, code).eq(BaseDo::getIsDelete, 0)
        );
    }

    /**
     * Each condition is added only when its DTO value is present, and all of them are joined with
     * AND. Shop code and name are skipped when blank, while merchant, vender, appKey and platform
     * codes are skipped only when empty. For example, platformId 5 with shopCodeList [A, B] gives
     * platform_id = 5 AND shop_code IN (A, B) AND isDelete = 0. A DTO with nothing set returns
     * every non-deleted shop.
     */
    @Override
    public List<PlatformShop> batchQueryInfo(MdmShopDTO mdmShopDTO) {
        return baseMapper.selectList(
                Wrappers.<PlatformShop>lambdaQuery()
                        .eq(ObjectUtils.isNotEmpty(mdmShopDTO.getShopId()), BaseDo::getId, mdmShopDTO.getShopId())
                        .in(CollectionUtils.isNotEmpty(mdmShopDTO.getShopIdList()), BaseDo::getId, mdmShopDTO.getShopIdList())
                        .in(CollectionUtils.isNotEmpty(mdmShopDTO.getPlatformIdList()), PlatformShop::getPlatformId, mdmShopDTO.getPlatformIdList())
                        .eq(StringUtils.isNotBlank(mdmShopDTO.getShopCode()), PlatformShop::getShopCode, mdmShopDTO.getShopCode())
                        .in(CollectionUtils.isNotEmpty(mdmShopDTO.getShopCodeList()), PlatformShop::getShopCode, mdmShopDTO.getShopCodeList())
                        .eq(StringUtils.isNotBlank(mdmShopDTO.getShopName()), PlatformShop::getShopName, mdmShopDTO.getShopName())
                        .in(CollectionUtils.isNotEmpty(mdmShopDTO.getShopNameList()), PlatformShop::getShopName, mdmShopDTO.getShopNameList())
                        .eq(mdmShopDTO.getPlatformId() != null,PlatformShop::getPlatformId,mdmShopDTO.getPlatformId())
                        .eq(mdmShopDTO.getDiCompanyInfoId() != null,PlatformShop::getDiCompanyInfoId,mdmShopDTO.getDiCompanyInfoId())
                        .eq(mdmShopDTO.getDiGroupInfoId() != null,PlatformShop::getDiGroupInfoId,mdmShopDTO.getDiGroupInfoId())
                        .eq(StringUtils.isNotEmpty(mdmShopDTO.getMerchantCode()),PlatformShop::getMerchantCode,mdmShopDTO.getMerchantCode())
                        .eq(StringUtils.isNotEmpty(mdmShopDTO.getVenderCode()),PlatformShop::getVenderCode,mdmShopDTO.getVenderCode())
                        .eq(StringUtils.isNotEmpty(mdmShopDTO.getVenderId()),PlatformShop::getVenderId,mdmShopDTO.getVenderId())
                        .eq(StringUtils.isNotEmpty(mdmShopDTO.getAppKey()),PlatformShop::getAppKey,mdmShopDTO.getAppKey())
                        .eq(StringUtils.isNotEmpty(mdmShopDTO.getPlatformCode()),PlatformShop::getPlatformCode,mdmShopDTO.getPlatformCode())
                        .eq(BaseDo::getIsDelete, 0)
        );
    }

    /**
     * With a null or empty list the id filter is dropped, and every non-deleted shop is returned.
     */
    @Override
    public List<PlatformShop> queryShopList(List<Long> shopIdList) {
        return baseMapper.selectList(
                Wrappers.<PlatformShop>lambdaQuery() .in(CollectionUtils.isNotEmpty(shopIdList), BaseDo::getId, shopIdList).eq(BaseDo::getIsDelete, 0)
        );
    }

    /**
     * A null or empty exclusion list adds no notIn, so all non-deleted shops come back.
     */
    @Override
    public List<PlatformShop> queryShopListByExcludeIds(List<Long> excludeIds){
        return baseMapper.selectList(
                Wrappers.<PlatformShop>lambdaQuery().notIn(CollectionUtils.isNotEmpty(excludeIds), BaseDo::getId, excludeIds).eq(BaseDo::getIsDelete, 0)
        );
    }

    /**
     * Only codeList and nameList from the DTO reach the mapper, together with the extra string
     * list. The page passed in receives the mapper's rows as its records and is itself returned,
     * so any paging values the mapper set on it come along.
     */
    @Override
    public IPage<PlatformShop> queryPermissionPage(Page<PlatformShop> page, MdmShopDTO mdmShopDTO, List<String> list) {

        List<PlatformShop> companyList = baseMapper.selectByPage(page, mdmShopDTO.getCodeList(), mdmShopDTO.getNameList(), list);
        page.setRecords(companyList);
        return page;

    }

    @Override
    public IPage<PlatformShop> queryPermissionPageV2(Page<PlatformShop> page, HashMap<String, String> parameterMap) {
        IPage<PlatformShop> ipage = baseMapper.selectByPageV2(page, parameterMap);
        return ipage;
    }

    @Override
    public List<MdmPlatformShopVO> queryByPlatformId(CommonSearchRequest commonSearchRequest) {
        return baseMapper.queryByPlatformId(commonSearchRequest);
    }

    /**
     * The platform id filter is applied without a presence check. Matching entities are copied
     * into VOs by hutool, which maps properties with the same name.
     */
    @Override
    public List<MdmPlatformShopVO> queryByPlatformIdList(MdmShopQueryByListDTO mdmShopQueryByListDTO) {
        List<PlatformShop> platformShops = baseMapper.selectList(Wrappers.<PlatformShop>lambdaQuery()
                .in(PlatformShop::getPlatformId, mdmShopQueryByListDTO.getPlatformIdList()).eq(BaseDo::getIsDelete, 0));

        return BeanUtil.copyToList(platformShops, MdmPlatformShopVO.class);
    }

    /**
     * Passing false makes getOne return the first match instead of throwing when several shops
     * share the merchant and platform codes.
     */
    @Override
    public PlatformShop getByMerchantAndPlatformCode(String merchantCode, String platformCode) {
        return this.getOne(Wrappers.<PlatformShop>lambdaQuery().eq(PlatformShop::getMerchantCode, merchantCode)
                .eq(PlatformShop::getPlatformCode, platformCode).eq(BaseDo::getIsDelete, 0), false);
    }

    /**
     * A blank code returns null without querying. The limit 1 keeps the result to at most one row
     * even if shop codes repeat.
     */
    @Override
    public PlatformShop queryByCode(String code) {
        if (StringUtils.isBlank(code)) {
            return null;
        }
        PlatformShop one = super.getOne(Wrappers.lambdaQuery(PlatformShop.class).eq(PlatformShop::getShopCode, code)
                .eq(BaseDo::getIsDelete, "0").last("limit 1")
        );
        return one;
    }
}
