/*
 * Department tree node with external ids, an on-job head count and nested children.
 */
package com.valsalin.mdm.api.model.vo.department;

import lombok.Data;

import java.util.List;

/**
 * 部门
 */
@Data
public class DepartmentVO {

    private Long id;

    private Long parentId;

    private String code;

    private String name;

    private Integer level;

    private String status;

    private String dingdingOaDeptId;

    private String thirdPlatformCode;

    /** 在职人数 */
    private Integer onJobPersonCount;

    /**
     * Must stay acyclic, because the generated equals, hashCode and toString recurse into
     * children.
     */
    private List<DepartmentVO> children;
}
