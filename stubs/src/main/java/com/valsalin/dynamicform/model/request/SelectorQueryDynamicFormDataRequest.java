/*
 * Stand-in for the dynamic-form engine's class
 * com.valsalin.dynamicform.model.request.SelectorQueryDynamicFormDataRequest (not to be had): a selector's query,
 * naming the comma-separated columns it wants back.
 */
package com.valsalin.dynamicform.model.request;

import lombok.Data;

import java.io.Serializable;

@Data
public class SelectorQueryDynamicFormDataRequest<T> implements Serializable {

    private String columnName;

    private T jsonData;
}
