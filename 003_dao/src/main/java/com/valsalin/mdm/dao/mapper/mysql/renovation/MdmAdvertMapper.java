package com.valsalin.mdm.dao.mapper.mysql.renovation;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.renovation.MdmAdvert;

import org.apache.ibatis.annotations.Param;

/**
 * 广告 mapper实现
 */
public interface MdmAdvertMapper extends BaseMapper<MdmAdvert> {

    /**
     * 根据条件 获取当前代理的广告规则
     */
    MdmAdvert getCurrentByUnique(@Param("dto") MdmAdvert dto);
}
