/*
 * Stand-in for the system centre's client class com.valsalin.systemcenter.web.sc.model.dto.user.UserUpdateDTO (not to be had): an employee's DingTalk
 * OA department.
 */
package com.valsalin.systemcenter.web.sc.model.dto.user;

import lombok.Data;

import java.io.Serializable;

@Data
public class UserUpdateDTO implements Serializable {

    private Long employeeId;

    private String ddOaDeptId;
}
