/*
 * Carries a department status request with paging fields inherited from PageParam, plus optional
 * single-value and list filters. Lombok generates accessors, equals, hashCode and toString.
 */
package com.valsalin.mdm.model.dto.causedept;

import com.valsalin.mdm.model.dto.PageParam;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.util.List;

@Data
public class CauseDeptStatusDTO extends PageParam {

    /**
     * Enforced only when validation runs on this object, where a null id fails with the given
     * message.
     */
    @NotNull(message = "部门id不能为空")
    private Long id;

    /**
     * NotBlank rejects null, empty or whitespace-only values.
     */
    @NotBlank(message = "请选择部门状态！")
    private String deptStatus;

    private List<Long> ids;

    private Long parentId;
    private List<Long> parentIds;

    private String isDeptByDesc;
    /**
     * 排序字段名
     */
    private String deptByColumnName;

    /**
     * 部门名称
     */
    private String name;
    /**
     * 是否组织部门
     */
    private Integer isCauseDept;

    /**
     * 状态
     */
    private String status;

    /**
     * 开窗状态
     */
    private String drawer;

    private String oaDingdingDeptId;

    private List<Long> belongCauseDeptIdList;
    private List<String> oaDingdingDeptIdList;

    private List<String> likeNameList;
    private List<String> nameList;

}
