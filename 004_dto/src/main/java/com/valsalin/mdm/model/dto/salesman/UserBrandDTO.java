/*
 * Holds one brand's ID, name and code together with an employee ID.
 */
package com.valsalin.mdm.model.dto.salesman;

import lombok.Data;

@Data
public class UserBrandDTO {

    private Long employeeId;

    private Long psBrandId;

    private String psBrandName;

    private String psBrandCode;
}
