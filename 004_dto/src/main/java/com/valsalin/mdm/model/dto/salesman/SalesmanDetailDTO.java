/*
 * Salesman detail with the owning and responsible departments and their third-party codes.
 */
package com.valsalin.mdm.model.dto.salesman;

import com.valsalin.framework.model.anntation.EnDecryptField;
import lombok.Data;

@Data
public class SalesmanDetailDTO {

    private Long causeDeptId;
    private String causeDeptName;
    private String code;
    private Long deptId;
    private String deptName;
    private Long id;
    private Long parentId;
    /**
     * Marked with EnDecryptField, and no other field here carries that mark.
     */
    @EnDecryptField
    private String phone;
    private String thirdCauseDeptCode;
    private String thirdDeptCode;
}
