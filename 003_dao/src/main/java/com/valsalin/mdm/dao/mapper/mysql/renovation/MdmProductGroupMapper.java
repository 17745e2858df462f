package com.valsalin.mdm.dao.mapper.mysql.renovation;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.mdm.model.dto.renovation.MdmProductGroupDTO;
import com.valsalin.mdm.model.entity.renovation.MdmProductGroup;

import org.apache.ibatis.annotations.Param;

/**
 * 商品分组规则 mapper实现
 */
public interface MdmProductGroupMapper extends BaseMapper<MdmProductGroup> {
    /**
     * 分页查询
     *
     * @param page           分页
     * @param queryCondition 分页条件
     * @return 列表
     */
    IPage<MdmProductGroup> queryByPage(@Param("page") Page<MdmProductGroup> page, @Param("queryCondition") MdmProductGroupDTO queryCondition);
}
