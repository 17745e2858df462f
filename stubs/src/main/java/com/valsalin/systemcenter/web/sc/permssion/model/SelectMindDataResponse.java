/*
 * Stand-in for the system centre's client class com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse (not to be had): one page of
 * {id, code, value} rows for the data-permission selector.
 */
package com.valsalin.systemcenter.web.sc.permssion.model;

import com.alibaba.fastjson.JSONObject;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SelectMindDataResponse implements Serializable {

    private List<JSONObject> records;

    private long pageIndex;

    private long pageSize;

    private int totalPage;

    private long totalNum;
}
