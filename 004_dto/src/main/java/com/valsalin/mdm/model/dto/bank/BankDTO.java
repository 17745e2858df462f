/*
 * Bank id with its Integer type code.
 */
package com.valsalin.mdm.model.dto.bank;

import lombok.Data;

@Data
public class BankDTO {

    private Long id;
    private Integer type;
}
