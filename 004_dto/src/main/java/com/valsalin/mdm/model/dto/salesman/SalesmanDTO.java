/*
 * Carries a salesman's data between layers. It mixes input fields that are checked by Bean
 * Validation (name, sex, post, phone, third-party code, DingTalk number, department) with lookup,
 * audit and list fields used for filtering, together with the paging parameters inherited from
 * PageParam. Lombok generates the accessors, and equals/hashCode include the superclass fields.
 */
package com.valsalin.mdm.model.dto.salesman;

import com.valsalin.framework.model.anntation.EnDecryptField;
import com.valsalin.mdm.model.dto.PageParam;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Pattern;

import java.util.Date;
import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.hibernate.validator.constraints.Length;

@Data
@EqualsAndHashCode(callSuper = true)
public class SalesmanDTO  extends PageParam {
    private Long id;
    private List<Long> ids;
    /**
     * NotBlank rejects null, empty and whitespace-only names, so Length only limits a name that
     * has text to 20 characters.
     */
    @NotBlank(message = "请输入业务员名称")
    @Length(max = 20, message = "业务员名称长度限制20")
    private String name;
    @NotBlank(message = "请选择性别！")
    private String sex;
    @NotBlank(message = "请选择岗位！")
    private String post;
    private List<String> postList;
    /**
     * Accepts an 11-digit mobile number beginning with 1, such as 13812345678, or a landline made
     * of a 3-digit area code and 8 digits, or a 4-digit area code and 7–8 digits, each with an
     * optional dash and a 1–4 digit extension, such as 0571-1234567-12.
     */
    @NotBlank(message = "请输入手机号")
    @Pattern(regexp = "^([1][0-9][0-9]{9})|(\\d{3}-\\d{8}(-\\d{1,4})?)|(\\d{4}-\\d{7,8}(-\\d{1,4})?)$", message = "手机号格式错误!")
    @EnDecryptField
    private String phone;
    private String noTominPhone;
    private String hashPhone;

    @NotBlank(message = "第三方编码不能为空")
    @Length(max = 50, message = "第三方编码长度不能超过50！")
    private String thirdPlatformCode;
    private String wechatQrCodeUrl;
    private String status;
    private String code;
    private String brandName;
    @Length(max = 50, message = "钉钉编码长度不能超过50！")
    @NotBlank(message = "请输入钉钉工号！")
    private String oaDingdingCode;
    /**
     * NotNull is used here instead of NotBlank because the field is a Long, and NotBlank applies
     * only to character sequences.
     */
    @NotNull(message = "请选择所属部门")
    private Long causeDeptId;
    private String causeDeptName;
    private Long mdmCauseDeptId;
    private String mdmCauseDeptName;
    private String mdmCauseDeptCode;
    private List<Long> causeDeptIds;
    private Long parentId;
    private Long businessDeptId;
    private String businessDeptName;
    private String businessDeptCode;
    private Long sysCompanyId;
    private Long sysDepartId;
    private Long createUserId;
    private String createUserName;
    private Long ownerUserId;
    private String ownerUserName;
    private Date createTime;
    private Long updateUserId;
    private String updateUserName;
    private Date updateTime;
    private Integer isDelete;
    private Integer isFullBrand;
    private String remarks;
    private Long userId;
    private List<Long> userIds;

    private Long psBrandId;
    private Set<Long> brandIds;
    private String psBrandIdStr;
    private String psBrandName;

    // 钉钉关联
    private String dingdingOaDeptId;
    private String departmentName;
    private String departmentCode;
    private String ddUserCode;
    private String ddUserId;
    private String deptThirdPlatformCode;
    private String salesmanByColumnName;
    private String isSalesmanByDesc;
    private Integer isRepeat;
    private List<String> codeList;
    private List<String> nameList;



}
