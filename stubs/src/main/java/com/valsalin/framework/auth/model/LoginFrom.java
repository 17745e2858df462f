/*
 * Stand-in for the maker's framework enum com.valsalin.framework.auth.model.LoginFrom (not to be had):
 * the client a user signed in from.
 */
package com.valsalin.framework.auth.model;

public enum LoginFrom {
    xqy_admin,
    xqy_dms,
    xqy_mini_app
}
