/*
 * Responsible-department filter by one code or one name, or by lists of either.
 */
package com.valsalin.mdm.model.dto.causedept;

import lombok.Data;

import java.util.List;

@Data
public class CauseDeptQueryDTO {

    private String code;
    private List<String> codeList;
    private String name;
    private List<String> nameList;
}
