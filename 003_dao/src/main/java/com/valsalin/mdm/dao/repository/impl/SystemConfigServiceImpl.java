/*
 * Reads and writes SystemConfig rows through MyBatis-Plus: it looks up a row by key code while
 * excluding an id, lists rows by table name, and runs batch inserts and updates in one
 * transaction.
 */
package com.valsalin.mdm.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.SystemConfigMapper;
import com.valsalin.mdm.dao.repository.SystemConfigService;
import com.valsalin.mdm.model.entity.SystemConfig;

import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SystemConfigServiceImpl extends ServiceImpl<SystemConfigMapper, SystemConfig> implements SystemConfigService {

    /**
     * Finds a row with the given key other than the given id. For example, keyCode "x" with id 5
     * matches only rows with key "x" whose id is not 5. An empty argument drops its condition, and
     * false returns the first match instead of throwing.
     */
    @Override
    public SystemConfig queryBySystemConfigKeyCode(String keyCode, Long id) {
        return this.getOne(new QueryWrapper<SystemConfig>().lambda()
                .eq(ObjectUtils.isNotEmpty(keyCode), SystemConfig::getKeyCode, keyCode)
                .ne(ObjectUtils.isNotEmpty(id), SystemConfig::getId, id), false);
    }

    @Override
    public List<SystemConfig> querySystemConfigByTableName(String tableName) {
        // Rows come back with the most recently updated first.
        return this.list(Wrappers.lambdaQuery(SystemConfig.class)
                .eq(SystemConfig::getTableName, tableName)
                .orderByDesc(SystemConfig::getUpdateTime));
    }

    /**
     * Inserts run before updates in one rolled-back-on-exception transaction, and a null or empty
     * list is skipped.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void insertAndUpdate(List<SystemConfig> insertList, List<SystemConfig> updateList) {
        if (CollUtil.isNotEmpty(insertList)) {
            saveBatch(insertList);
        }
        if (CollUtil.isNotEmpty(updateList)) {
            updateBatchById(updateList);
        }
    }
}
