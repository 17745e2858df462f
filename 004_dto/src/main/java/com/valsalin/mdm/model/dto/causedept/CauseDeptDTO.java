/*
 * Department transfer object with Lombok accessors, equality that also compares the BaseDo fields,
 * and Bean Validation constraints that take effect only when a validator runs.
 */
package com.valsalin.mdm.model.dto.causedept;

import com.valsalin.framework.model.BaseDo;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Pattern;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.hibernate.validator.constraints.Length;

@Data
@EqualsAndHashCode(callSuper = true)
public class CauseDeptDTO extends BaseDo {

    private Long parentId;

    private String code;

    /**
     * Accepts 1 to 20 characters, each a CJK ideograph in U+4E00–U+9FA5, an ASCII letter, a digit
     * or an underscore; null skips the Pattern check but fails NotBlank.
     */
    @Pattern(regexp = "^[\u4e00-\u9fa5_a-zA-Z0-9]{1,20}$", message = "请输入有效名称")
    @NotBlank(message = "请输入部门名称")
    private String name;

    private String status;

    @NotBlank(message = "请输入第三方编码")
    @Length(max = 50, message = "第三方编码长度不能超过50！")
    private String thirdPlatformCode;

    private Integer level;

    private String oaDingdingDeptId;

    private String oaDingdingDeptIdStr;

    /**
     * Together these allow only 0 or 1; null passes both.
     */
    @Max(value = 1, message = "最大值1")
    @Min(value = 0, message = "最大值0")
    private Integer isCauseDept;

    /**
     * 祖路径
     */
    private String deptPath;

    private Integer causeDeptLevel;

    private Integer numberOfPeople;

    private List<Long> ids;
    /**
     * 业务部门
     */
    private Long businessDeptId;

    private String businessDeptName;

    private Integer isDelete;

    private String post;

    @Length(max = 50, message = "开票人长度限制50！")
    private String drawer;

    private String lineLevelDeptCode;

    private String lineLevelDeptName;

    /**
     * The capitalised field name still yields Lombok accessors getLineLevelDeptList and
     * setLineLevelDeptList.
     */
    private List<LineLevelDeptDTO> LineLevelDeptList;

    /**
     * 是否启用权限
     */
    private Boolean enablePermission;

    private Long belongCauseDeptId;

    private String belongCauseDeptName;

}
