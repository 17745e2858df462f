/*
 * Salesman dropdown item with id, code, name and the salesman's brand options.
 */
package com.valsalin.mdm.api.model.vo.salesman;

import lombok.Data;

import java.util.List;

/**
 * 业务员下拉项
 */
@Data
public class SalesmanSelectVO {

    private Long id;

    private String code;

    private String name;

    private List<SalesmanBrandSelectVO> salesmanBrands;
}
