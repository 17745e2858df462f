/*
 * Supplies the company export with its row count and row data by turning export parameters into a
 * dynamic-table query. getTotalRowCount and getContentDatas both build their request through
 * buildDataRequest, which lets companyBiz add its search conditions, so the count and the exported
 * rows use the same filter. Row data is fetched through dynamicTableOperator as an export query
 * and converted record by record with dictionary values obtained from the base class.
 */
package com.valsalin.mdm.service.business.company;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 所属公司导出处理类
 **/
@Component
public class CompanyExportHandler extends DynamicExcelExporter {

    private static final Logger log = LoggerFactory.getLogger(CompanyExportHandler.class);

    @Resource
    private CompanyBiz companyBiz;

    @Resource
    private DynamicTableOperator dynamicTableOperator;

    /**
     * The operator is handed to the base class; the injected field of the same type is what this
     * class queries.
     */
    public CompanyExportHandler(DynamicTableOperator dynamicTableOperator) {
        super(dynamicTableOperator);
    }

    /**
     * Returns null for null parameters. The search JSON is stored under JSON_DATA as a string and
     * parsed here, then passed through buildSearchCondition before it goes into the request with
     * the table name and the login user read from the same object.
     */
    private QueryDynamicFormDataRequest buildDataRequest(JSONObject paramObj) {
        if (paramObj == null) {
            return null;
        }
        QueryDynamicFormDataRequest queryDynamicFormDataRequest = new QueryDynamicFormDataRequest();
        CommonSearchRequest commonSearchRequest = JSON.parseObject(paramObj.getString(DynamicTableKey.JSON_DATA.getCode()), CommonSearchRequest.class);
        companyBiz.buildSearchCondition(commonSearchRequest);
        queryDynamicFormDataRequest.setTableName(paramObj.getString(DynamicTableKey.TABLE_NAME.getCode()));
        queryDynamicFormDataRequest.setJsonData(commonSearchRequest);
        LoginUserInfo loginUserInfo = paramObj.getObject(DynamicTableKey.LOGIN_USER.getCode(), LoginUserInfo.class);
        queryDynamicFormDataRequest.setLoginUserInfo(loginUserInfo);
        return queryDynamicFormDataRequest;
    }

    @Override
    public int getTotalRowCount(JSONObject paramObj) {

        // The guard skips serialising the parameters when debug logging is off.
        if(log.isDebugEnabled()){
            log.debug("所属公司 getTotalRowCountParamObj:{}", paramObj.toJSONString());
        }
        QueryDynamicFormDataRequest queryDynamicFormDataRequest = buildDataRequest(paramObj);
        // The count comes back as a boxed number and is narrowed to int with intValue.
        return dynamicTableOperator.selectCount(queryDynamicFormDataRequest).intValue();
    }

    @Override
    public List<Map<String, Object>> getContentDatas(JSONObject paramObj) {

        if(log.isDebugEnabled()){
            log.debug("所属公司导出入参:{}",JSONObject.toJSONString(paramObj));
        }
        QueryDynamicFormDataRequest queryDynamicFormDataRequest = buildDataRequest(paramObj);

        queryDynamicFormDataRequest.setOperateType("EXPORT");
        PageResponse<JSONObject> queryFormDataResponse = dynamicTableOperator.selectGridDynamicTableData(queryDynamicFormDataRequest);
        // A null page stops the export with an exception instead of returning no rows.
        if (queryFormDataResponse == null) {
            log.error("DynamicExcelExport.getContentDatas.ERROR queryFormDataResponse={}",
                    JSON.toJSONString(queryFormDataResponse));
            throw new IllegalArgumentException("导出失败，调用查询失败");
        }
        List<JSONObject> gridDataResult = new ArrayList<>(queryFormDataResponse.getRecords());
        // The dictionary map is obtained once from the parameters and shared by the conversion of
        // every record.
        Map<String, List<DictValueEx>> dictMap = getDictListMap(paramObj);

        List<Map<String, Object>> contentDataList = new ArrayList<>();
        gridDataResult.forEach(gridData -> {
            Map<String, Object> contentData = parseJSON2Map(gridData, dictMap);
            contentDataList.add(contentData);
        });
        return contentDataList;
    }
}
