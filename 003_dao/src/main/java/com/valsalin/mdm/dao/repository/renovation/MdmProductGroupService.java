package com.valsalin.mdm.dao.repository.renovation;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.renovation.MdmProductGroupDTO;
import com.valsalin.mdm.model.entity.renovation.MdmProductGroup;
import com.valsalin.mdm.model.entity.renovation.MdmProductGroupAppoint;
import com.valsalin.mdm.model.entity.renovation.MdmProductGroupCondition;

import java.util.List;

/**
 * <p>
 * 商品组 服务类
 * </p>
 *
 */
public interface MdmProductGroupService extends IService<MdmProductGroup> {

    /**
     * 保存商品组信息以及对应信息
     *
     * @param mdmProductGroup
     * @param mdmProductGroupAppointList
     * @param mdmProductGroupCondition
     */
    void saveProductGroup(MdmProductGroup mdmProductGroup, List<MdmProductGroupAppoint> mdmProductGroupAppointList, MdmProductGroupCondition mdmProductGroupCondition);

    /**
     * 删除商品组和商品组指定商品
     *
     * @param idList
     */
    void deleteProductGroup(List<Long> idList);


    /**
     * 分页查询
     *
     * @param page
     * @param mdmProductGroup
     * @return
     */
    IPage<MdmProductGroup> queryByPage(Page<MdmProductGroup> page, MdmProductGroupDTO mdmProductGroup);
}
