/*
 * Persists product-group appoint rows through BaseMapper and adds one lookup of all appoint rows
 * for a product group.
 */
package com.valsalin.mdm.dao.mapper.mysql.renovation;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.renovation.MdmProductGroupAppoint;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 商品分组规则的指定 mapper实现
 */
public interface MdmProductGroupAppointMapper extends BaseMapper<MdmProductGroupAppoint> {

    /**
     * MyBatis returns an empty list, not null, when the group has no appoint rows.
     */
    List<MdmProductGroupAppoint> getByProductGroupId(@Param("productGroupId") Long productGroupId);
}
