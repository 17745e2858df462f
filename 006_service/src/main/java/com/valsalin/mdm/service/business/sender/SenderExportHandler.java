/*
 * Supplies sender-contact rows to the dynamic Excel exporter base class. Its two overrides,
 * getTotalRowCount and getContentDatas, receive the same JSON parameters and rebuild the identical
 * query through buildDataRequest. That query reuses SenderBiz.buildSearchCondition, so hashed and
 * encrypted filters are rewritten exactly as on the grid page. Fetched JSON rows are then turned
 * into export maps by the parent's parseJSON2Map, with dictionary lists from getDictListMap.
 */
package com.valsalin.mdm.service.business.sender;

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
 * @description 发货联系人导出实现类
 */
@Component
@Slf4j
public class SenderExportHandler extends DynamicExcelExporter {

    @Resource
    private SenderBiz senderBiz;

    /**
     * The same operator type is also handed to the parent through the constructor; this injected
     * field is the one the overrides use for counting and fetching.
     */
    @Resource
    private DynamicTableOperator dynamicTableOperator;

    /**
     * 通过构造方法将动态表单操作对象传给父类
     *
     * @param dynamicTableOperator
     */
    public SenderExportHandler(DynamicTableOperator dynamicTableOperator) {
        super(dynamicTableOperator);
    }

    //公共查询条件封装，目的是提供给count与分页查询
    private QueryDynamicFormDataRequest buildDataRequest(JSONObject paramObj) {
        // A null parameter object yields a null request instead of an exception here.
        if (paramObj == null) {
            return null;
        }
        //组装查询参数
        QueryDynamicFormDataRequest queryDynamicFormDataRequest = new QueryDynamicFormDataRequest();
        //查询条件
        CommonSearchRequest commonSearchRequest = JSON.parseObject(paramObj.getString(DynamicTableKey.JSON_DATA.getCode()), CommonSearchRequest.class);
        // The search JSON arrives as a string under the JSON_DATA key and is parsed first, then
        // hashed or encrypted like grid-page filters, before being attached alongside the table
        // name and login user read from their own keys.
        senderBiz.buildSearchCondition(commonSearchRequest);
        queryDynamicFormDataRequest.setTableName(paramObj.getString(DynamicTableKey.TABLE_NAME.getCode()));
        queryDynamicFormDataRequest.setJsonData(commonSearchRequest);
        //登录用户信息
        LoginUserInfo loginUserInfo = paramObj.getObject(DynamicTableKey.LOGIN_USER.getCode(), LoginUserInfo.class);
        queryDynamicFormDataRequest.setLoginUserInfo(loginUserInfo);
        return queryDynamicFormDataRequest;
    }

    //重写调用接口查询出需要导出的总行数
    @Override
    public int getTotalRowCount(JSONObject paramObj) {
        if (log.isDebugEnabled())
            log.debug("发货联系人 getTotalRowCountParamObj:{}", paramObj.toJSONString());
        //公共参数还是参考getContentDatas方法的公共查询条件封装，这里是一样的
        QueryDynamicFormDataRequest queryDynamicFormDataRequest = buildDataRequest(paramObj);
        // The count runs with the same rewritten filters as the content query, so the reported
        // total corresponds to the rows that will be fetched.
        return dynamicTableOperator.selectCount(queryDynamicFormDataRequest).intValue();
    }

    /**
     * 查询出需要导出的数据
     */
    @Override
    public List<Map<String, Object>> getContentDatas(JSONObject paramObj) {
        if (log.isDebugEnabled())
            log.debug("发货联系人导出入参:{}", JSONObject.toJSONString(paramObj));
        //公共参数封装
        QueryDynamicFormDataRequest queryDynamicFormDataRequest = buildDataRequest(paramObj);
        //导出
        queryDynamicFormDataRequest.setOperateType("EXPORT");
        // The EXPORT operate type is set only on this content query, not on the count request.
        PageResponse<JSONObject> queryFormDataResponse = dynamicTableOperator.selectGridDynamicTableData(queryDynamicFormDataRequest);
        // A null response is logged and turned into IllegalArgumentException, which aborts the
        // export; an empty page simply yields an empty list.
        if (queryFormDataResponse == null) {
            log.error("DynamicExcelExport.getContentDatas.ERROR queryFormDataResponse={}", JSON.toJSONString(queryFormDataResponse));
            throw new IllegalArgumentException("导出失败，调用查询失败");
        }
        List<JSONObject> gridDataResult = new ArrayList<>(queryFormDataResponse.getRecords());
        // The dictionary lists are looked up once per call and reused by parseJSON2Map for every
        // row.
        Map<String, List<DictValueEx>> dictMap = getDictListMap(paramObj);
        List<Map<String, Object>> contentDataList = new ArrayList<>();
        gridDataResult.forEach(gridData -> {
            //结合字典数据转换为导出行
            Map<String, Object> contentData = parseJSON2Map(gridData, dictMap);
            contentDataList.add(contentData);
        });
        return contentDataList;
    }
}
