/*
 * Carries one save request for salesman-brand links, including brand transfers between salesmen
 * and rebinding of a brand's customers; Lombok supplies the accessors, and only isFullBrand
 * carries a bean-validation constraint.
 */
package com.valsalin.mdm.model.dto.salesman;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.util.List;
import java.util.Set;

/**
 * 业务员品牌
 */
@Data
public class SalesmanBrandSaveDTO {

    private List<BrandDTO> brands;

    /**
     * Unlike the delete request, this ID has no validation, so a null value passes bean
     * validation.
     */
    private Long salesmanId;

    /** 业务转移品牌新增时候为新的业务员ID **/
    private Long transferSalesmanId;

    /** 是否负责全品牌1:是2：否**/
    @NotNull(message = "是否负责全品牌不能为空！")
    private Integer isFullBrand;

    /** 业务员换品牌时候更新用 **/
    private Set<Long> salesmanIds;

    /** 业务员换品牌时候更新用 **/
    private String psSalesmanStatus;

    /** 业务员换品牌时候更新用 **/
    private Set<Long> brandIds;

    /** 品牌换业务员**/
    private String psBrandStatus;

    private Long psBrandId;

    private String psBrandCode;

    private String psBrandName;

    /** 品牌换业务员新品牌下面的所有客户  用户业务员与客户解绑然后重新绑定**/
    private List<CustomerBrandDTO> customerBrandDTOList;

    /** 是否重复的品牌 1:重复  2: 未重复**/
    private Integer isRepeat;

    private String post;

}
