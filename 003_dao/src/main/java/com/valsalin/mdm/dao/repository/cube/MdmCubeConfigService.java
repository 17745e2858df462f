package com.valsalin.mdm.dao.repository.cube;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.cube.MdmCubeConfigQueryDTO;
import com.valsalin.mdm.model.entity.cube.MdmCubeConfig;

/**
 * @Description 内盒配置
 */
public interface MdmCubeConfigService extends IService<MdmCubeConfig> {

    /**
     * 分页查询内盒配置
     *
     * @param queryDTO 查询条件
     * @return 分页查询结果
     */
    Page<MdmCubeConfig> queryCubeConfigList(MdmCubeConfigQueryDTO queryDTO);
}
