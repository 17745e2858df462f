/*
 * Name and user-code pair for a dropdown list; Lombok @Data generates accessors and equality.
 */
package com.valsalin.mdm.api.model.vo.user;

import lombok.Data;

@Data
public class UserOaDropDownListVO {

    private String name;

    private String ddUserCode;

    private String ddUserId;
}
