/*
 * Stand-in for the system centre's client class com.valsalin.systemcenter.web.sc.api.model.vo.user.UserVO (not to be had): an account and its employee.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.user;

import lombok.Data;

import java.io.Serializable;

@Data
public class UserVO implements Serializable {

    private Long id;

    private Long employeeId;
}
