/*
 * Carries one organisation/department record, with its parent id, hierarchy level, path, approver
 * and line-level department details, extending BaseDo. Lombok @Data generates the accessors, and
 * equals/hashCode also compare the BaseDo fields. When fastjson serialises the object, the create
 * and update times are written as "yyyy-MM-dd HH:mm:ss" strings. Each related line-level
 * department is nested as a LineLevelDeptVO element.
 */
package com.valsalin.mdm.api.model.vo.causedept;

import com.alibaba.fastjson.annotation.JSONField;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 组织管理表
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CauseDeptVO extends BaseDo {
    /**
     * 上级部门 主键
     */
    private Long parentId;
    /**
     * 机构编码
     */
    private String code;
    /**
     * 机构名称
     */
    private String name;
    /**
     * 启用状态
     */
    private String status;
    /**
     * 第三方信息
     */
    private String thirdPlatformCode;
    /**
     * 层级
     */
    private Integer level;
    /**
     * 是否业务部门
     */
    private Integer isCauseDept;

    /**
     * 部门人数
     */
    private Integer numberOfPeople;

    /**
     * 钉钉部门ID
     */
    private String oaDingdingDeptId;
    /**
     * 部门路径
     */
    private String deptPath;
    /**
     * 定义的部门层级
     */
    private Integer causeDeptLevel;
    /**
     * 审批人
     */
    private String drawer;
    /**
     * 产线部门编码
     */
    private String lineLevelDeptCode;
    /**
     * 产线部门名称
     */
    private String lineLevelDeptName;
    /**
     * 创建时间
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
    /**
     * 更新时间
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;

    /**
     * 产线部门列表
     */
    private List<LineLevelDeptVO> LineLevelDeptList;

    /**
     * 归属业务部门id
     */
    private Long belongCauseDeptId;

    /**
     * 归属业务部门名称
     */
    private String belongCauseDeptName;

    /**
     * 钉钉部门ID
     */
    private String oaDingdingDeptIdStr;

    /**
     * This hand-written getter takes the place of the Lombok one, so it never returns the stored
     * oaDingdingDeptIdStr value. It derives the value from oaDingdingDeptId instead: null gives
     * "", and "123" gives "123".
     */
    public String getOaDingdingDeptIdStr() {
        return oaDingdingDeptId == null ? "" : oaDingdingDeptId.toString();
    }
}
