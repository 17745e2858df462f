/*
 * Stand-in for the maker's framework class com.valsalin.framework.api.model.ApiRequest (not to be had):
 * the request envelope of the APIs: the payload in jsonData (validated with the envelope), with the dynamic form's
 * table name and operate type.
 */
package com.valsalin.framework.api.model;

import jakarta.validation.Valid;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@NoArgsConstructor
public class ApiRequest<T> implements Serializable {

    @Valid
    private T jsonData;

    private String tableName;

    private String operateType;

    public ApiRequest(T jsonData) {
        this.jsonData = jsonData;
    }
}
