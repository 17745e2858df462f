/*
 * Supplies district row counts and row data to the dynamic Excel exporter. Both overrides first
 * turn the export parameter JSON into a query request through buildDataRequest. That step parses
 * the search JSON, passes it to DistrictChnBiz to build the district search condition, and
 * attaches the table name and login user. The row count comes from selectCount, while rows come
 * from an export-typed grid query and are each turned into a map using dictionary lists that are
 * fetched once per call.
 */
package com.valsalin.mdm.service.business.district;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.model.dto.sc.DictValueEx;
import com.valsalin.dynamicform.model.enums.DynamicTableKey;
import com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest;
import com.valsalin.dynamicform.service.DynamicTableOperator;
import com.valsalin.dynamicform.service.task.DynamicExcelExporter;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * @Description 省市区导出Handler
 */
@Slf4j
@Component
public class DistrictExportHandler extends DynamicExcelExporter {

    @Resource
    private DistrictChnBiz districtChnBiz;

    /**
     * This same operator is also passed to the superclass constructor; the overrides below use
     * this injected field.
     */
    @Resource
    private DynamicTableOperator dynamicTableOperator;

    public DistrictExportHandler(DynamicTableOperator dynamicTableOperator) {
        super(dynamicTableOperator);
    }

    private QueryDynamicFormDataRequest buildDataRequest(JSONObject paramObj) {
        // Returns null for null parameters; every field of the request is read from keys in
        // paramObj.
        if (paramObj == null) {
            return null;
        }
        QueryDynamicFormDataRequest queryDynamicFormDataRequest = new QueryDynamicFormDataRequest();
        // The JSON_DATA entry holds the search request as a JSON string, which is parsed into its
        // own object.
        CommonSearchRequest commonSearchRequest = JSON.parseObject(paramObj.getString(DynamicTableKey.JSON_DATA.getCode()),
            CommonSearchRequest.class);
        // The parsed search request goes to DistrictChnBiz before it is attached, so exports use
        // the district search condition built there.
        districtChnBiz.buildSearchCondition(commonSearchRequest);

        queryDynamicFormDataRequest.setTableName(paramObj.getString(DynamicTableKey.TABLE_NAME.getCode()));
        queryDynamicFormDataRequest.setJsonData(commonSearchRequest);
        LoginUserInfo loginUserInfo = paramObj.getObject(DynamicTableKey.LOGIN_USER.getCode(), LoginUserInfo.class);
        queryDynamicFormDataRequest.setLoginUserInfo(loginUserInfo);
        return queryDynamicFormDataRequest;
    }


    @Override
    public int getTotalRowCount(JSONObject paramObj) {
        if (log.isDebugEnabled()) {
            log.debug("省市区数据 getTotalRowCountParamObj:{}", paramObj.toJSONString());
        }
        QueryDynamicFormDataRequest queryDynamicFormDataRequest = buildDataRequest(paramObj);

        // The boxed count from the operator is narrowed to the int that the exporter contract
        // returns.
        return dynamicTableOperator.selectCount(queryDynamicFormDataRequest).intValue();
    }


    @Override
    public List<Map<String, Object>> getContentDatas(JSONObject paramObj) {
        if (log.isDebugEnabled()) {
            log.debug("省市区数据导出入参:{}", JSONObject.toJSONString(paramObj));
        }
        QueryDynamicFormDataRequest queryDynamicFormDataRequest = buildDataRequest(paramObj);
        // Marks the query as an export, unlike the count query, which is sent without an operate
        // type.
        queryDynamicFormDataRequest.setOperateType("EXPORT");
        PageResponse<JSONObject> queryFormDataResponse = dynamicTableOperator.selectGridDynamicTableData(queryDynamicFormDataRequest);
        // A missing response fails the whole export with IllegalArgumentException after logging.
        if (queryFormDataResponse == null) {
            log.error("DynamicExcelExport.getContentDatas.ERROR queryFormDataResponse={}", JSON.toJSONString(queryFormDataResponse));
            throw new IllegalArgumentException("导出失败，调用查询失败");
        }
        List<JSONObject> gridDataResult = new ArrayList<>(queryFormDataResponse.getRecords());

        // Dictionary lists keyed by field are fetched once here and reused for every row below.
        Map<String, List<DictValueEx>> dictMap = getDictListMap(paramObj);

        List<Map<String, Object>> contentDataList = new ArrayList<>();
        gridDataResult.forEach(gridData -> {
            // Each grid row becomes one map through the inherited parser, which applies the
            // dictionary lists; output order follows the query result.
            Map<String, Object> contentData = this.parseJSON2Map(gridData, dictMap);
            contentDataList.add(contentData);
        });
        return contentDataList;
    }


}
