/*
 * Stand-in for the system centre's client class com.valsalin.systemcenter.web.sc.model.dto.user.UserDTO (not to be had): an account to create or
 * change, or account query conditions.
 */
package com.valsalin.systemcenter.web.sc.model.dto.user;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class UserDTO implements Serializable {

    private String userName;

    private String password;

    private Integer type;

    private List<Long> roleId;

    private Long employeeId;

    private List<Long> employeeIdList;

    private String name;

    private String nickName;

    private String departmentId;

    private String phone;

    private Boolean encryptedPhone;

    private Integer saveStatus;

    private Long pageSize;
}
