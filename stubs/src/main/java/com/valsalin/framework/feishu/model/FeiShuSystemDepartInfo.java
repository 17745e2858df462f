/*
 * Stand-in for the maker's framework class com.valsalin.framework.feishu.model.FeiShuSystemDepartInfo (not to be
 * had): a FeiShu department (parentDepartId is the parent's open id) with its child departments and users.
 */
package com.valsalin.framework.feishu.model;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class FeiShuSystemDepartInfo implements Serializable {

    private String openDepartId;

    private String departId;

    private String parentDepartId;

    private String name;

    private Integer showOrder;

    private List<FeiShuSystemDepartInfo> childDepartInfoList;

    private List<FeiShuSystemUserInfo> userInfoList;
}
