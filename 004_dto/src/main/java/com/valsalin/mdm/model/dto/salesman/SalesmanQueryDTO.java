/*
 * Lombok holder of salesman search filters by brand, department, code, post or ID lists; none of
 * its fields carries a validation constraint.
 */
package com.valsalin.mdm.model.dto.salesman;

import lombok.Data;

import java.util.List;

@Data
public class SalesmanQueryDTO {

    private Long brandId;

    /** 有权限的部门ids**/
    private List<Long> deptIds;

    /** oa钉钉编码**/
    private String oaDingdingCode;

    /** 职位 1:品牌业务员  2：区域业务员 3：DTC业务员**/
    private String post;

    private Long deptId;

    /** 业务员ID**/
    private List<Long> ids;
    /** 画像主体code**/
    private List<String> codeList;

}
