/*
 * Manages key/value system settings stored in the database and mirrors the full set into the
 * Redis-backed table "mdm_system_config". Single settings are saved through saveSystemConfig.
 * Whole dynamic forms go through saveForDynamicFormData, which uses convertParam to map the form's
 * JSON fields onto the form layout's columns and store them under table-prefixed key codes.
 * querySystemConfigDetails reverses that prefixing for display. Every save and delete path ends
 * with dataSynchronizationRedis, so the cache is rebuilt from the whole table after each write.
 * Rejected input surfaces as IllegalArgumentException from Spring's Assert.
 */
package com.valsalin.mdm.service.business.systemconfig;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valsalin.dynamicform.dao.repository.SynTableRedisRepository;
import com.valsalin.dynamicform.model.dto.GridShowColumn;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.mdm.dao.repository.SystemConfigService;
import com.valsalin.mdm.model.dto.systemconfig.SystemConfigDTO;
import com.valsalin.mdm.model.dto.systemconfig.SystemConfigSaveDTO;
import com.valsalin.mdm.model.entity.SystemConfig;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.mdm.service.util.DateUtil;
import com.valsalin.systemcenter.web.sc.api.IDynamicFormApi;
import com.valsalin.systemcenter.web.sc.model.dto.DynamicListFormLayout;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SystemConfigBiz {

    private static final Logger log = LoggerFactory.getLogger(SystemConfigBiz.class);

    @Autowired
    private SystemConfigService systemConfigService;

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private SynTableRedisRepository synTableRedisRepository;

    @Autowired
    private IDynamicFormApi iDynamicFormApi;

    /**
     * 查询系统配置
     */
    public SystemConfigVO queryBySystemConfigKeyCode(SystemConfigDTO dto) {
        // Looks up by key code only; a missing setting yields an empty VO rather than null.
        SystemConfig systemConfig = systemConfigService.queryBySystemConfigKeyCode(dto.getKeyCode(), null);
        SystemConfigVO systemConfigVO = new SystemConfigVO();
        if (systemConfig != null) {
            BeanConvertUtil.copyProperties(systemConfig, systemConfigVO);
        }
        return systemConfigVO;
    }


    /**
     * 新增/修改系统配置
     */
    public long saveSystemConfig(SystemConfigSaveDTO dto) {
        //参数校验
        SystemConfig getSystemConfig = systemConfigService.queryBySystemConfigKeyCode(null, dto.getId());
        // Requires a setting found by id alone, then requires none found by key code together with
        // that id; both queries run before anything is written.
        Assert.notNull(getSystemConfig, "该参数不存在！");
        SystemConfig systemConfigKey = systemConfigService.queryBySystemConfigKeyCode(dto.getKeyCode(), dto.getId());
        Assert.isTrue(systemConfigKey == null, "该参数键已存在！");

        SystemConfig systemConfig = new SystemConfig();
        // A non-empty id takes the update path with the existing id; otherwise a new id is
        // generated and insert audit values are set.
        if (ObjectUtils.isNotEmpty(dto.getId())) {
            BeanUtils.copyProperties(dto, systemConfig);
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(systemConfig);
        } else {
            BeanUtils.copyProperties(dto, systemConfig);
            systemConfig.setId(idSequenceGenerator.generateId(SystemConfig.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(systemConfig);
        }
        systemConfigService.saveOrUpdate(systemConfig);
        // The cache is rebuilt after the database write has been issued; if it fails, the caller
        // sees an exception even though the save call already ran.
        dataSynchronizationRedis();
        return systemConfig.getId();
    }

    /**
     * Turns a dynamic form submission into setting DTOs, using the layout fetched for the
     * request's table name to decide which JSON fields count as settings.
     */
    private List<SystemConfigSaveDTO> convertParam(ApiRequest<JSONObject> apiRequest) {
        String tableName = apiRequest.getTableName();
        ApiResponse<DynamicListFormLayout> response = iDynamicFormApi.selectDynamicListFormLayoutByName(tableName);
        Assert.isTrue(response.isSuccess(), "获取表字段失败！" + response.getDesc());
        DynamicListFormLayout content = response.getContent();
        Assert.isTrue(content.getGridFormLayout() != null && CollUtil.isNotEmpty(content.getGridFormLayout().getGridShowColumnList())
                , "表字段获取失败！");
        // A table description "Base" gives names like "Base_<column title>"; an empty description
        // leaves just the title.
        String tableDesc = StringUtils.isEmpty(content.getTableDesc()) ? "" : content.getTableDesc() + "_";
        List<GridShowColumn> columnList = content.getGridFormLayout().getGridShowColumnList();
        // Keyed by column name; duplicate column names in the layout would make toMap throw
        // IllegalStateException.
        Map<String, GridShowColumn> columnMap = columnList.stream().collect(Collectors.toMap(GridShowColumn::getGridColumnName, Function.identity()));
        List<SystemConfigSaveDTO> saveDTOList = Lists.newArrayList();

        JSONObject dyFormData = apiRequest.getJsonData();
        // JSON keys with no matching layout column are skipped silently.
        dyFormData.forEach((keyCode, value) -> {
            if (columnMap.containsKey(keyCode)) {
                GridShowColumn gridShowColumn = columnMap.get(keyCode);
                SystemConfigSaveDTO saveDTO = new SystemConfigSaveDTO();
                // Key codes are namespaced by table, e.g. table "mdm_x" and field "limit" give
                // "mdm_x_limit".
                saveDTO.setKeyCode(getTablePrefix(tableName) + keyCode);
                // String.valueOf turns a null JSON value into the text "null".
                saveDTO.setValue(String.valueOf(value));
                saveDTO.setSystemConfigName(tableDesc + gridShowColumn.getGridColumnTitle());
                saveDTO.setControlType("2");
                saveDTOList.add(saveDTO);
            }
        });
        return saveDTOList;
    }

    public ApiResponse<Long> saveForDynamicFormData(ApiRequest<JSONObject> apiRequest) {
        if(log.isDebugEnabled()){
            log.debug("系统配置保存入参:{}", JSON.toJSONString(apiRequest));
        }
        String tableName = apiRequest.getTableName();
        // Table name and JSON data are checked before convertParam runs, because it dereferences
        // both.
        Assert.isTrue(StringUtils.isNotEmpty(tableName) && apiRequest.getJsonData() != null, "系统配置不能为空！");

        List<SystemConfigSaveDTO> configSaveDTOList = convertParam(apiRequest);
        Assert.isTrue(CollUtil.isNotEmpty(configSaveDTOList), "系统配置属性不能为空！");
        // Key codes always carry the table prefix here, so this check fails only if that prefix
        // and key are both empty.
        Assert.isTrue(configSaveDTOList.stream().noneMatch(item -> StringUtils.isEmpty(item.getKeyCode())), "系统配置参数建不能为空！");

        Map<String, Long> configMap = Maps.newHashMap();
        // Existing settings of this table are keyed by key code, so each incoming key becomes an
        // update of the stored id or a fresh insert; duplicate stored key codes would make toMap
        // throw.
        List<SystemConfig> configList = systemConfigService.querySystemConfigByTableName(tableName);
        if (CollUtil.isNotEmpty(configList)) {
            configMap = configList.stream().collect(Collectors.toMap(SystemConfig::getKeyCode, BaseDo::getId));
        }
        List<SystemConfig> insertList = Lists.newArrayList();
        List<SystemConfig> updateList = Lists.newArrayList();
        for (SystemConfigSaveDTO configSaveDTO : configSaveDTOList) {
            String keyCode = configSaveDTO.getKeyCode();
            SystemConfig systemConfig = new SystemConfig();
            BeanConvertUtil.copyProperties(configSaveDTO, systemConfig);
            if (configMap.containsKey(keyCode)) {/* 修改操作 */
                Long systemConfigId = configMap.get(keyCode);
                systemConfig.setId(systemConfigId);
                systemConfig.setTableName(tableName);
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(systemConfig);
                updateList.add(systemConfig);
            } else {/* 新增操作 */
                systemConfig.setId(idSequenceGenerator.generateId(SystemConfig.class));
                systemConfig.setTableName(tableName);
                baseDaoInitialService.initialInsertBaseDaoSystemValue(systemConfig);
                insertList.add(systemConfig);
            }
        }
        // Inserts and updates are handed over together in one call, after every DTO has been
        // classified.
        systemConfigService.insertAndUpdate(insertList, updateList);
        dataSynchronizationRedis();
        // The response always carries -1 rather than any saved id.
        return ApiResponse.success(-1L);
    }

    /**
     * Builds one JSON object for a table's settings, with key codes stripped back to their field
     * names and audit fields taken from the first setting.
     */
    public ApiResponse<JSONObject> querySystemConfigDetails(String tableName) {
        Assert.isTrue(StringUtils.isNotEmpty(tableName), "系统配置不能为空！");
        List<SystemConfig> configList = systemConfigService.querySystemConfigByTableName(tableName);
        JSONObject vo = new JSONObject();
        if (CollUtil.isNotEmpty(configList)) {
            String configValue = synTableRedisRepository.getSystemConfigValue("SYSTEM_CONFIG_FOREIGN_TO_NUMBER");
            // The cached value is a comma-separated list of key codes whose values are returned as
            // numbers; an empty or missing value means every value stays a string.
            List<String> keys = StringUtils.isEmpty(configValue) ? Lists.newArrayList() : Arrays.asList(configValue.split(","));
            configList.forEach(config -> {
                String keyCode = config.getKeyCode();
                // A listed key whose value does not parse as a long is still returned as its
                // string.
                if (keys.contains(keyCode) && NumberUtil.isLong(config.getValue())) {
                    // For table "t", key "t_a" becomes "a"; replace removes every occurrence of
                    // "t_", not only the leading one.
                    vo.put(keyCode.contains(tableName) ? keyCode.replace(getTablePrefix(tableName), "") : keyCode, Long.valueOf(config.getValue()));
                } else {
                    vo.put(keyCode.contains(tableName) ? keyCode.replace(getTablePrefix(tableName), "") : keyCode, config.getValue());
                }
            });
            // Creator and updater shown for the whole form come from the first setting in query
            // order only.
            SystemConfig systemConfig = configList.get(0);
            vo.put("create_user_name", systemConfig.getCreateUserName());
            vo.put("create_time", DateUtil.getFormatDateStr(systemConfig.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            vo.put("update_user_name", systemConfig.getUpdateUserName());
            vo.put("update_time", DateUtil.getFormatDateStr(systemConfig.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        // A table with no settings returns an empty JSON object, not an error.
        return ApiResponse.success(vo);
    }

    /**
     * 删除系统配置
     */
    public void deleteSystemConfig(SystemConfigDTO dto) {
        // Every id is checked before any removal, so one unknown id aborts the delete with nothing
        // removed.
        Assert.notEmpty(dto.getIds(), "id不能为空！");
        dto.getIds().forEach(id -> {
            SystemConfig systemConfig = systemConfigService.getById(id);
            Assert.notNull(systemConfig, "该参数不存在！");
        });
        systemConfigService.removeByIds(dto.getIds());
        dataSynchronizationRedis();
    }

    /**
     * 数据同步到redis
     */
    public void dataSynchronizationRedis() {
        try {
            List<SystemConfig> list = systemConfigService.list();
            // Two settings sharing a key code make toMap throw, which lands in the catch below.
            Map<String, String> collect = list.stream().collect(Collectors.toMap(SystemConfig::getKeyCode, JSON::toJSONString));
            synTableRedisRepository.saveSynTable("mdm_system_config", collect, null);
        } catch (Exception e) {
            log.error("系统参数缓存失败, 错误描述[{}]", e.getMessage());
            // Any failure is logged with its message only and rethrown as
            // IllegalArgumentException, so the original exception is not attached.
            Assert.isTrue(false, "系统参数数据同步失败！");
        }
    }

    /**
     * A null or empty table name is returned as is; "mdm" becomes "mdm_".
     */
    private String getTablePrefix(String tableName) {
        return StringUtils.isEmpty(tableName) ? tableName : tableName + "_";
    }
}
