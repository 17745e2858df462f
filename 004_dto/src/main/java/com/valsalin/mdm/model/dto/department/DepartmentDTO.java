/*
 * Department filter and payload that pairs single values with list forms (ids, codes, names, name
 * patterns, oaDingding ids), plus parent, level, sync and ordering fields.
 */
package com.valsalin.mdm.model.dto.department;

import lombok.Data;

import java.util.List;

@Data
public class DepartmentDTO {

    private String code;
    private List<String> codeList;
    /**
     * dingdingOaDeptId and oaDingdingDeptId are two separate fields.
     */
    private String dingdingOaDeptId;
    private Long id;
    private List<Long> ids;
    private List<String> likeNameList;
    private String name;
    private List<String> nameList;
    private String oaDingdingDeptId;
    private List<String> oaDingdingDeptIdList;
    private Long parentId;
    private Integer parentLevel;
    private String status;
    private String thirdPlatformCode;
    private Long dmsOaDeptId;
    private Integer isSync;
    private Integer level;
    private Integer showOrder;
}
