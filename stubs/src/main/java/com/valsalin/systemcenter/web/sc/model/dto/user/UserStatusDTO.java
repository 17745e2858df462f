/*
 * Stand-in for the system centre's client class com.valsalin.systemcenter.web.sc.model.dto.user.UserStatusDTO (not to be had): accounts (by employee or
 * account id) and a status (0 = available, 1 = disabled).
 */
package com.valsalin.systemcenter.web.sc.model.dto.user;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class UserStatusDTO implements Serializable {

    private List<Long> employeeIdList;

    private List<Long> userIdList;

    private Integer status;
}
