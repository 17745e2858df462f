/*
 * Carries one employee record for create, update and paged queries, with Bean Validation
 * constraints on the fields a request must supply; the inherited paging fields also take part in
 * equals and hashCode.
 */
package com.valsalin.mdm.model.dto.user;

import com.valsalin.mdm.model.dto.PageParam;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Pattern;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.hibernate.validator.constraints.Length;

@Data
@EqualsAndHashCode(callSuper = true)
public class UserDTO extends PageParam {
    private Long id;

    @NotBlank(message = "请输入员工姓名!")
    @Length(max = 50, message = "员工姓名长度限制50")
    private String name;

    @Length(max = 25, message = "员工姓名长度限制25")
    private String nickName;

    @NotBlank(message = "请输入第三方编码!")
    @Length(max = 32, message = "员工姓名长度限制32")
    private String thirdPlatformCode;

    /**
     * Held as a string but bounded by numeric limits, so its value is read as a number between 0
     * and 1.
     */
    @NotNull(message = "请选择性别!")
    @Max(value = 1, message = "最大值为1")
    @Min(value = 0, message = "最小值为0")
    private String sex;

    /**
     * Accepts 11 digits starting with 1, or 3 digits, a dash and 8 digits, or 4 digits, a dash and
     * 7 or 8 digits; both dashed forms may end in a dash and 1 to 4 more digits.
     */
    @NotBlank(message = "请输入手机号!")
    @Pattern(regexp = "^([1][0-9][0-9]{9})|(\\d{3}-\\d{8}(-\\d{1,4})?)|(\\d{4}-\\d{7,8}(-\\d{1,4})?)$", message = "手机号格式错误!")
    private String phone;

    @Length(max = 200, message = "描述长度限制200")
    private String description;

    private Long defaultDepartmentId;

    @NotNull(message = "部门不能为空!")
    private String mdmDepartmentId;


    @NotNull(message = "请选择是否部门负责人!")
    @Max(value = 1, message = "最大值为1")
    @Min(value = 0, message = "最小值为0")
    private Integer isLeader;

    @Max(value = 1, message = "最大值为1")
    @Min(value = 0, message = "最小值为0")
    private Integer isAccount;

    private List<Long> ids;

    /**
     * 用户编码
     */
    private String code;

    /**
     * 部门id list
     */
    private List<Long> mdmDepartmentIds;

    private String status;

    /**
     * 钉钉用户code
     */
    private String ddUserCode;

    private List<String> ddUserCodeList;

    private Long dmsOaUserId;

    private String dmsOaUserCode;
}
