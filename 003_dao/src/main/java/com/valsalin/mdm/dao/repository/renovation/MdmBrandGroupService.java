package com.valsalin.mdm.dao.repository.renovation;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.renovation.MdmBrandGroupDTO;
import com.valsalin.mdm.model.entity.renovation.MdmBrandGroup;

import java.util.List;

/**
 * <p>
 * 品牌组 服务类
 * </p>
 *
 */
public interface MdmBrandGroupService extends IService<MdmBrandGroup> {

    /**
     * 分页查询
     *
     * @param page
     * @param brandGroup
     * @return
     */
    IPage<MdmBrandGroup> selectPage(Page<MdmBrandGroup> page, MdmBrandGroupDTO brandGroup);

    /**
     * 删除品牌组
     *
     * @param idList
     */
    void deleteBrandGroup(List<Long> idList);

}
