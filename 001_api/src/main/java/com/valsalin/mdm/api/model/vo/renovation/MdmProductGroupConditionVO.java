/*
 * Product group condition over brand, category and tag ids held as strings plus a keyword, and is
 * Java-serializable.
 */
package com.valsalin.mdm.api.model.vo.renovation;

import lombok.Data;

import java.io.Serializable;

/**
 * 商品组条件
 */
@Data
public class MdmProductGroupConditionVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long mdmProductGroupId;

    private String psBrandId;

    private String categoryId;

    private String psTagId;

    private String keyword;
}
