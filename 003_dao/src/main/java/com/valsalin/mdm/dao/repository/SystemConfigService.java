package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.SystemConfig;

import java.util.List;

/**
 * <p>
 * 系统配置表 服务类
 * </p>
 */
public interface SystemConfigService extends IService<SystemConfig> {


    /**
     * 查询指定配置项/表名称
     *
     * @param keyCode   配置项
     * @param tableId   表id
     * @return
     */
    SystemConfig queryBySystemConfigKeyCode(String keyCode, Long tableId);


    /**
     * 查询指定配置项/表名称
     *
     * @param tableName
     * @return
     */
    List<SystemConfig> querySystemConfigByTableName(String tableName);

    /**
     * 新增,更新
     */
    void insertAndUpdate(List<SystemConfig> inserts, List<SystemConfig> updates);
}
