/*
 * Stand-in for the dynamic-form engine's class com.valsalin.dynamicform.model.dto.DictValue (not to be had):
 * one value of a dictionary, as kept in the stubs data store.
 */
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class DictValue implements Serializable {

    private String valueCode;

    private String name;

    private String valueDesc;

    private Boolean isDisable;
}
