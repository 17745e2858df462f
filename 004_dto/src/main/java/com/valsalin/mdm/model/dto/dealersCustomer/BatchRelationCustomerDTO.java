/*
 * Carries a list of ids with one set of dealer customer, third-party code, status, platform and
 * department values. Lombok generates accessors, and no field is validated.
 */
package com.valsalin.mdm.model.dto.dealersCustomer;

import java.util.List;
import lombok.Data;

/**
 * 批量关联客户
 */
@Data
public class BatchRelationCustomerDTO {

    private List<Long> ids;

    private Long dealersCustomerId;
    private String dealersCustomerCode;
    private String dealersCustomerName;
    private String thirdCustomerCode;
    private String billHandleStatus;
    private String relationStatus;
    private Long mdmPlatformId;
    private Long mdmDepartmentId;


}
