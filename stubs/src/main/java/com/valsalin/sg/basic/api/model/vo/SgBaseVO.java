/*
 * Stand-in for the storage centre's client class com.valsalin.sg.basic.api.model.vo.SgBaseVO (not to be had): id, code and name of a record.
 */
package com.valsalin.sg.basic.api.model.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class SgBaseVO implements Serializable {

    private Long id;

    private String code;

    private String name;
}
