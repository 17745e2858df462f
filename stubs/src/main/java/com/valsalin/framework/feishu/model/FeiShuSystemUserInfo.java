/*
 * Stand-in for the maker's framework class com.valsalin.framework.feishu.model.FeiShuSystemUserInfo (not to be had;
 * the callers never name it): a FeiShu user.
 */
package com.valsalin.framework.feishu.model;

import lombok.Data;

import java.io.Serializable;

@Data
public class FeiShuSystemUserInfo implements Serializable {

    private String openId;

    private String name;

    private String mobile;

    private String jobNumber;
}
