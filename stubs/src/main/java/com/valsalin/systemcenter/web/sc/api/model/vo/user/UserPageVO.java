/*
 * Stand-in for the system centre's client class com.valsalin.systemcenter.web.sc.api.model.vo.user.UserPageVO (not to be had): an account in a page.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.user;

import lombok.Data;

import java.io.Serializable;

@Data
public class UserPageVO implements Serializable {

    private String userName;
}
