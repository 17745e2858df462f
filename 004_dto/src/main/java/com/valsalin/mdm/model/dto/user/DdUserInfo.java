/*
 * Lombok @Data bean of user details; departmentIds is one String rather than a list, and showOrder
 * is the only numeric field.
 */
package com.valsalin.mdm.model.dto.user;

import lombok.Data;

@Data
public class DdUserInfo {

    private String departmentIds;
    private String gender;
    private String jobNumber;
    private String loginId;
    private String mobile;
    private String name;
    private Integer showOrder;
    private String userId;
}
