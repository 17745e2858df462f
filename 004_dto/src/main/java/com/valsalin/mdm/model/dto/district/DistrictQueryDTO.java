/*
 * District filter by id, id list, codes, parent, level, name and platform code, with an isAll
 * switch.
 */
package com.valsalin.mdm.model.dto.district;

import lombok.Data;

import java.util.List;

@Data
public class DistrictQueryDTO {

    private List<String> codes;
    private Long id;
    private List<Long> ids;
    private Integer isAll;
    private Integer level;
    private String name;
    private Long pid;
    private String platformCode;
}
