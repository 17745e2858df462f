/*
 * Salesman option with id, code, name and brand options.
 */
package com.valsalin.mdm.model.dto.salesman;

import lombok.Data;

import java.util.List;

@Data
public class SalesmanSelectDTO {

    private Long id;
    private String code;
    private String name;
    private List<SalesmanBrandSelectDTO> salesmanBrands;
}
