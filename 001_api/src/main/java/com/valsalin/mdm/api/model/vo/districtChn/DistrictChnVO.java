/*
 * Administrative district node with code, name, aliases, platform code and name, and nested child
 * districts. The alias string and the alias list are separate fields, and nothing keeps them in
 * sync.
 */
package com.valsalin.mdm.api.model.vo.districtChn;

import lombok.Data;

import java.util.List;

/**
 * 行政区划
 */
@Data
public class DistrictChnVO {

    private Long id;

    private Long pid;

    private String code;

    private String name;

    /** 别名，逗号分隔 */
    private String nickname;

    private Integer level;

    private Integer status;

    private String parentAddress;

    /** 别名列表（含名称） */
    private List<String> nicknameList;

    /** 平台地址编码/名称 */
    private String thirdCode;

    private String thirdName;

    /**
     * Must stay acyclic, because the generated equals, hashCode and toString recurse into
     * children.
     */
    private List<DistrictChnVO> children;
}
