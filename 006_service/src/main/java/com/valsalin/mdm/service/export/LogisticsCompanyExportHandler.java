/*
 * Feeds logistics-company data to the dynamic Excel exporter. Both overrides parse the request's
 * "jsonData" object into an MdmCommonSearchRequest. getTotalRowCount then asks LogisticsCompanyBiz
 * for a count, and getContentDatas asks it for the matching VO list. Because the count and the
 * rows come from two separate business calls made with equally parsed requests, the totals agree
 * with the rows only if both calls filter alike. Rows are turned into underscore-keyed maps and
 * passed through the base class's dictionary assembly.
 */
package com.valsalin.mdm.service.export;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.valsalin.dynamicform.model.dto.sc.DictValueEx;
import com.valsalin.dynamicform.service.DynamicTableOperator;
import com.valsalin.dynamicform.service.task.DynamicExcelExporter;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyVO;
import com.valsalin.mdm.model.dto.MdmCommonSearchRequest;
import com.valsalin.mdm.service.business.logisticscompany.LogisticsCompanyBiz;
import com.valsalin.mdm.service.util.CamelTransformUnderlineUtils;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @功能描述: 物流公司
 */
@Component
public class LogisticsCompanyExportHandler extends DynamicExcelExporter {

    private final static Logger log = LoggerFactory.getLogger(LogisticsCompanyExportHandler.class);

    public LogisticsCompanyExportHandler(DynamicTableOperator dynamicTableOperator) {
        super(dynamicTableOperator);
    }

    @Resource
    LogisticsCompanyBiz logisticsCompanyBiz;

    @Override
    public int getTotalRowCount(JSONObject paramObj) {
        JSONObject data = paramObj.getJSONObject("jsonData");
        MdmCommonSearchRequest requestData = JSON.parseObject(JSON.toJSONString(data), MdmCommonSearchRequest.class);
        // The cast narrows the business count to the int this override must return.
        return (int) logisticsCompanyBiz.queryPageCount(requestData);
    }

    @Override
    public List<Map<String, Object>> getContentDatas(JSONObject paramObj) {
        JSONObject data = paramObj.getJSONObject("jsonData");
        MdmCommonSearchRequest requestData = JSON.parseObject(JSON.toJSONString(data), MdmCommonSearchRequest.class);
        List<LogisticsCompanyVO> resultList = logisticsCompanyBiz.resultList(requestData);
        // No matches yield an empty mutable list and skip the dictionary lookup.
        if (CollectionUtils.isEmpty(resultList)) {
            return Lists.newArrayList();
        }
        // Dictionary values are loaded once and reused for every exported row.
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
