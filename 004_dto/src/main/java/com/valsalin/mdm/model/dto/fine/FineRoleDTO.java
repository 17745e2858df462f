/*
 * Role reference that holds a String id.
 */
package com.valsalin.mdm.model.dto.fine;

import lombok.Data;

@Data
public class FineRoleDTO {

    private String id;
}
