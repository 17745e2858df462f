/*
 * Brand reference with an id, a code and a name.
 */
package com.valsalin.mdm.model.dto.salesman;

import lombok.Data;

@Data
public class BrandDTO {

    private Long id;
    private String code;
    private String name;
}
