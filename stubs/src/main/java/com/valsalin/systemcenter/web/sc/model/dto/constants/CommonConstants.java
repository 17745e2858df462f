/*
 * Stand-in for the system centre's client class com.valsalin.systemcenter.web.sc.model.dto.constants.CommonConstants (not to be had): deleted flag 1.
 */
package com.valsalin.systemcenter.web.sc.model.dto.constants;

public class CommonConstants {

    public static final Integer DELETE_YES = 1;
}
