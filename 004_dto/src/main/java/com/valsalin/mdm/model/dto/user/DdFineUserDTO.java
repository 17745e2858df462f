/*
 * Carries a list of dd codes with one department id and a role name.
 */
package com.valsalin.mdm.model.dto.user;

import java.util.List;

import lombok.Data;

@Data
public class DdFineUserDTO {
    private List<String> ddCodeList;
    private String       departmentId;
    private String       fineRoleName;
}
