/*
 * User-role entry with String ids, user name, real name and an enable flag.
 */
package com.valsalin.mdm.model.dto.fine;

import lombok.Data;

@Data
public class FineUserDetailDTO {

    private Integer enable;
    private String id;
    private String roleId;
    private String userId;
    private String userName;
    private String userRealName;
}
