/*
 * Supplies cause-department rows to the dynamic Excel exporter base class. getTotalRowCount and
 * getContentDatas each rebuild a CauseDeptStatusDTO from the request's "jsonData" object and run
 * the same CauseDeptBiz.queryDeptPage query. The count comes from the page total. The content step
 * converts the page records to CauseDeptVO, flattens each into an underscore-keyed map and hands
 * every row to the base class's dictionary assembly before returning.
 */
package com.valsalin.mdm.service.export;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Lists;
import com.valsalin.dynamicform.model.dto.sc.DictValueEx;
import com.valsalin.dynamicform.service.DynamicTableOperator;
import com.valsalin.dynamicform.service.task.DynamicExcelExporter;
import com.valsalin.mdm.api.model.vo.causedept.CauseDeptVO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptDTO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptStatusDTO;
import com.valsalin.mdm.service.business.causedept.CauseDeptBiz;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.mdm.service.util.CamelTransformUnderlineUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @功能描述: 导出处理
 */
@Component
public class CauseDeptExportHandler extends DynamicExcelExporter {

    private final static Logger log = LoggerFactory.getLogger(CauseDeptExportHandler.class);

    public CauseDeptExportHandler(DynamicTableOperator dynamicTableOperator) {
        super(dynamicTableOperator);
    }

    @Autowired
    private CauseDeptBiz causeDeptBiz;

    @Override
    public int getTotalRowCount(JSONObject paramObj) {
        JSONObject data = paramObj.getJSONObject("jsonData");
        // Serialising the sub-object and parsing it again converts the generic JSON into the typed
        // DTO the business query needs.
        CauseDeptStatusDTO dto = JSON.parseObject(JSON.toJSONString(data), CauseDeptStatusDTO.class);
        Page<CauseDeptDTO> causeDeptDTOPage = causeDeptBiz.queryDeptPage(dto);
        Long total = causeDeptDTOPage.getTotal();
        // The override must return int, so the Long total is narrowed, and counts above
        // Integer.MAX_VALUE would wrap.
        return total.intValue();
    }

    @Override
    public List<Map<String, Object>> getContentDatas(JSONObject paramObj) {
        JSONObject data = paramObj.getJSONObject("jsonData");
        CauseDeptStatusDTO dto = JSON.parseObject(JSON.toJSONString(data), CauseDeptStatusDTO.class);
        Page<CauseDeptDTO> causeDeptDTOPage = causeDeptBiz.queryDeptPage(dto);
        List<CauseDeptVO> resultList = BeanConvertUtil.convertList(causeDeptDTOPage.getRecords(), CauseDeptVO.class);
        // An empty page returns a fresh list before any dictionary lookup is made.
        if (CollectionUtils.isEmpty(resultList)) {
            return Lists.newArrayList();
        }
        // Dictionary values are fetched once per call and shared by every row below.
        Map<String, List<DictValueEx>> dictMap = super.getDictListMap(paramObj);
        // Each VO becomes a map whose keys are its property names in underscore form, which is the
        // shape the rows are returned in.
        List<Map<String, Object>> mapList = CamelTransformUnderlineUtils.transferToUnderLineList(resultList);
        List<Map<String, Object>> contentDataList = new ArrayList<>();
        mapList.forEach(gridData -> {
            super.assembleDictMap(gridData, dictMap);
            contentDataList.add(gridData);
        });
        return mapList;
    }
}
