/*
 * Bank filter with a single type and a list of types.
 */
package com.valsalin.mdm.model.dto.bank;

import lombok.Data;

import java.util.List;

@Data
public class BankQueryDTO {

    private Integer type;
    private List<Integer> types;
}
