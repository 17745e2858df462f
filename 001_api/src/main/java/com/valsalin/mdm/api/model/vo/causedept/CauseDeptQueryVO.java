/*
 * Node of the responsible-department tree that nests its own child nodes.
 */
package com.valsalin.mdm.api.model.vo.causedept;

import lombok.Data;

import java.util.List;

/**
 * 责任部门树节点
 */
@Data
public class CauseDeptQueryVO {

    private Long id;

    private Long parentId;

    private String code;

    private String name;

    private String status;

    private Integer level;

    private Integer sort;

    /**
     * Must stay acyclic, because the generated equals, hashCode and toString recurse into
     * children.
     */
    private List<CauseDeptQueryVO> children;
}
