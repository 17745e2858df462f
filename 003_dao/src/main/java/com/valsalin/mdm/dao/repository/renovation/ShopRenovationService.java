package com.valsalin.mdm.dao.repository.renovation;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.renovation.ShopRenovation;

/**
 * <p>
 * 前台装修 服务类
 * </p>
 *
 */
public interface ShopRenovationService extends IService<ShopRenovation> {

    /**
     * 设置当前首页装修
     *
     * @param shopRenovationNow
     * @param needMsg
     */
    void updateToHomePage(ShopRenovation shopRenovationNow, Integer needMsg);

    /**
     * 是否可以设置为首页
     *
     * @param shopRenovation
     */
    void checkShopRenovation(ShopRenovation shopRenovation);

    /**
     * 根据店铺id查询首页装修
     *
     * @param shopId
     * @param type
     * @return
     */
    ShopRenovation homeShopRenovation(Long shopId, Integer type);

    /**
     * 根据id获取装修
     *
     * @param id
     */
    ShopRenovation getShopRenovationById(Long id);

    /**
     * 清除装修缓存
     */
    void removeCache(Long id, Integer isHomePage, Long shopId);

}
