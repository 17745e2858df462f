/*
 * Stand-in for the maker's framework class com.valsalin.framework.api.model.ApiResponse (not to be had):
 * the answer envelope of every API. Success code "000"; failure codes are numeric strings.
 */
package com.valsalin.framework.api.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Data;

import java.io.Serializable;

@Data
public class ApiResponse<T> implements Serializable {

    public static final String SUCCESS_CODE = "000";

    public static final String FAILED_CODE = "500";

    private String code;

    private String desc;

    private T content;

    public static <T> ApiResponse<T> success() {
        return success(null);
    }

    public static <T> ApiResponse<T> success(T content) {
        return success(content, null);
    }

    public static <T> ApiResponse<T> success(T content, String desc) {
        ApiResponse<T> response = new ApiResponse<>();
        response.setCode(SUCCESS_CODE);
        response.setContent(content);
        response.setDesc(desc);
        return response;
    }

    public static <T> ApiResponse<T> failed(String desc) {
        ApiResponse<T> response = new ApiResponse<>();
        response.setCode(FAILED_CODE);
        response.setDesc(desc);
        return response;
    }

    @JsonIgnore
    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }

    public JSONObject toJsonObject() {
        return (JSONObject) JSON.toJSON(this);
    }
}
