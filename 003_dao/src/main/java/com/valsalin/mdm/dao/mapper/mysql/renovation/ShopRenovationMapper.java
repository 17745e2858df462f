package com.valsalin.mdm.dao.mapper.mysql.renovation;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.renovation.ShopRenovation;

/**
 * 商店内页装修 mapper实现
 */
public interface ShopRenovationMapper extends BaseMapper<ShopRenovation> {
}
