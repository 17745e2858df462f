/*
 * Stand-in for the maker's framework class com.valsalin.framework.business.model.BizOperatorInfo (not to be had): the
 * operator whose name goes into the audit columns; same property names as LoginUserInfo, which is copied into it.
 */
package com.valsalin.framework.business.model;

import lombok.Data;

import java.io.Serializable;

@Data
public class BizOperatorInfo implements Serializable {

    private Long id;

    private Long userId;

    private String name;

    private String fullName;

    private String nickName;

    private Long companyId;

    private Long departId;

}
