/*
 * Flat Lombok view of one salesman-brand link row, holding the brand's code, name and status.
 */
package com.valsalin.mdm.model.dto.salesman;

import lombok.Data;

@Data
public class SalesmanBrandSelectDTO {

    private Long id;

    private Long mdmSalesmanId;

    private Long psBrandId;

    private String psBrandCode;

    private String psBrandName;

    private String psBrandStatus;
}
