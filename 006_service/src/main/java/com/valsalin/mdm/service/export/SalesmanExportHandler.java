/*
 * Exports business-user data through the dynamic Excel exporter. Each override parses the
 * request's "jsonData" into a SalesmanDTO and calls SalesmanBiz.queryPage. getTotalRowCount
 * reports the page total. getContentDatas passes the page records through
 * BeanConvertUtil.convertList to get SalesmanVO objects, converts them to underscore-keyed maps
 * and runs the base class's dictionary assembly on each row. Raw request parameters are logged
 * only at debug level, while the parsed count DTO is logged at info level.
 */
package com.valsalin.mdm.service.export;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valsalin.dynamicform.model.dto.sc.DictValueEx;
import com.valsalin.dynamicform.service.DynamicTableOperator;
import com.valsalin.dynamicform.service.task.DynamicExcelExporter;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanVO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.service.business.salesman.SalesmanBiz;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.mdm.service.util.CamelTransformUnderlineUtils;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 业务用户导出
 */
@Component
public class SalesmanExportHandler extends DynamicExcelExporter {


    public SalesmanExportHandler(DynamicTableOperator dynamicTableOperator) {
        super(dynamicTableOperator);
    }

    private final static Logger log = LoggerFactory.getLogger(SalesmanExportHandler.class);


    @Resource
    private SalesmanBiz salesmanBiz;

    /**
     * 获取总数
     */
    @Override
    public int getTotalRowCount(JSONObject paramObj) {
        // The guard skips serialising the whole request when debug is off, because toJSONString
        // would run before log.debug is entered.
        if (log.isDebugEnabled()) {
            log.debug("业务用户 getTotalRowCountParamObj:{}", paramObj.toJSONString());
        }
        JSONObject data = paramObj.getJSONObject("jsonData");
        SalesmanDTO dto = JSON.parseObject(JSON.toJSONString(data), SalesmanDTO.class);
        // This line logs at info on every count call, regardless of the debug setting.
        log.info("[业务用户参数DTO] dto:{}", JSONObject.toJSONString(dto));
        IPage<SalesmanVO> salesmanVOIPage = salesmanBiz.queryPage(dto);
        Long total = salesmanVOIPage.getTotal();
        // The Long total is narrowed to int, so totals above Integer.MAX_VALUE would wrap.
        return total.intValue();
    }

    /**
     * 查询列表
     */
    @Override
    public List<Map<String, Object>> getContentDatas(JSONObject paramObj) {
        if (log.isDebugEnabled()) {
            log.debug("业务用户 导出入参:{}", JSONObject.toJSONString(paramObj));
        }
        JSONObject data = paramObj.getJSONObject("jsonData");
        SalesmanDTO dto = JSON.parseObject(JSON.toJSONString(data), SalesmanDTO.class);
        IPage<SalesmanVO> pageResult = salesmanBiz.queryPage(dto);
        List<SalesmanVO> resultList = BeanConvertUtil.convertList(pageResult.getRecords(), SalesmanVO.class);
        if (CollectionUtil.isEmpty(resultList)) {
            // Collections.emptyList is immutable, unlike the Lists.newArrayList returned by the
            // other handlers, so a caller that adds to an empty result would fail here.
            return Collections.emptyList();
        }
        // Dictionary values are fetched once per call and applied to each row map below.
        Map<String, List<DictValueEx>> dictMap = super.getDictListMap(paramObj);
        List<Map<String, Object>> mapList = CamelTransformUnderlineUtils.transferToUnderLineList(resultList);
        List<Map<String, Object>> contentDataList = new ArrayList<>();
        mapList.forEach(gridData -> {
            super.assembleDictMap(gridData, dictMap);
            contentDataList.add(gridData);
        });
        return mapList;
    }
}
