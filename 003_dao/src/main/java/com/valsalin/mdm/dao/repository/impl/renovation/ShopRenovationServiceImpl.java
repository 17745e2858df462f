/*
 * Manages shop renovation records: toggles which record is the home page for a shop and renovation
 * type, walks a record's JSON content, and serves home-page and by-id lookups through Spring
 * caches. updateToHomePage clears the current home flag for the same shop, type and purchase mode
 * before flagging the target, all in one transaction.
 */
package com.valsalin.mdm.dao.repository.impl.renovation;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.renovation.ShopRenovationMapper;
import com.valsalin.mdm.dao.repository.renovation.ShopRenovationService;
import com.valsalin.mdm.model.entity.renovation.ShopRenovation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.RequiredArgsConstructor;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor
public class ShopRenovationServiceImpl extends ServiceImpl<ShopRenovationMapper, ShopRenovation> implements ShopRenovationService {

    private final ShopRenovationMapper shopRenovationMapper;

    /**
     * Example: in shop 7, type 2, purchase mode 1, record A is home; calling with record B resets
     * A to 0, then sets B to 1. The reset matches on the purchaseMode argument, not on the
     * target's own field.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateToHomePage(ShopRenovation shopRenovation, Integer purchaseMode) {
        // A record already at homeStatus 1 is only unflagged, so a second call toggles it back; a
        // null or any other status falls through and becomes the home page.
        if(Objects.equals(shopRenovation.getHomeStatus(), 1)) {
            this.update(new LambdaUpdateWrapper<ShopRenovation>().set(ShopRenovation::getHomeStatus, 0).eq(BaseDo::getId, shopRenovation.getId()));
            return;
        }
        // 1、查当前商铺首页是谁
        this.list(new LambdaQueryWrapper<ShopRenovation>().eq(ShopRenovation::getHomeStatus, 1)
                .eq(ShopRenovation::getShopId, shopRenovation.getShopId()).eq(ShopRenovation::getRenovationType, shopRenovation.getRenovationType()));

        // 2、重置首页
        this.update(new LambdaUpdateWrapper<ShopRenovation>().set(ShopRenovation::getHomeStatus, 0).eq(ShopRenovation::getHomeStatus, 1)
                .eq(ShopRenovation::getShopId, shopRenovation.getShopId()).eq(ShopRenovation::getRenovationType, shopRenovation.getRenovationType()).eq(ShopRenovation::getPurchaseMode, purchaseMode));

        // 3、更新目标装修为首页
        this.update(new LambdaUpdateWrapper<ShopRenovation>().set(ShopRenovation::getHomeStatus, 1).eq(BaseDo::getId, shopRenovation.getId()));
    }


    @Override
    public void checkShopRenovation(ShopRenovation shopRenovation) {
        // Null content is skipped; otherwise it is parsed as a JSON array, and each element of
        // type "imageAd" is followed to dataField.imageList, with a null check at each level so
        // elements without those keys are passed over.
        String content = shopRenovation.getContent();
        if(Objects.nonNull(content)) {
            JSONArray jsonArray = JSONUtil.parseArray(content);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(Objects.equals(jsonObject.getStr("type"), "imageAd")) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("dataField");
                    if(Objects.nonNull(jsonObject2)) {
                        JSONArray jsonArray2 = jsonObject2.getJSONArray("imageList");
                        if(Objects.nonNull(jsonArray2)) {
                            if(jsonArray2.size() > 10) {
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    @Cacheable(
            cacheNames = "shopRenovationHomepageKey",
            key = "#shopId + ':' + #renovationType")
    public ShopRenovation homeShopRenovation(Long shopId, Integer renovationType) {
        // Cached under key shopId:renovationType, e.g. 7:2. Passing false to getOne returns the
        // first match instead of throwing when several records are flagged, and null when none is;
        // calls from inside this class bypass the caching proxy.
        ShopRenovation shopRenovation = this.getOne(new LambdaQueryWrapper<ShopRenovation>()
                .eq(ShopRenovation::getShopId, shopId)
                .eq(ShopRenovation::getHomeStatus, 1)
                .eq(ShopRenovation::getRenovationType, renovationType), false);
        return shopRenovation;
    }

    @Override
    @Cacheable(
            cacheNames = "shopRenovationKey",
            key = "#renovationId")
    public ShopRenovation getShopRenovationById(Long renovationId) {
        // Cached by renovationId, so repeated reads of one id skip the database until that entry
        // is evicted.
        return this.getById(renovationId);
    }


    @Override
    public void removeCache(Long shopId, Integer renovationType, Long renovationId) {
        List<String> caches = new ArrayList<>();
    }
}
