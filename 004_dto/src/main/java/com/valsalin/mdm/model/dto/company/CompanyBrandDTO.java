/*
 * Holds one company's link to a brand plus the inherited PageParam paging fields; brandIds is a
 * set of brand ids used for queries.
 */
package com.valsalin.mdm.model.dto.company;

import com.valsalin.mdm.model.dto.PageParam;
import lombok.Data;

import java.util.Set;

/**
 * Lombok builds the accessors here, and its equals and hashCode skip the inherited PageParam
 * fields.
 */
@Data
public class CompanyBrandDTO extends PageParam {

    /**
     * mdm_company.id
     */
    private Long mdmCompanyId;

    /**
     * ps_c_brand.id
     */
    private Long psBrandId;

    /**
     * ps_c_brand.brand_name
     */
    private String psBrandName;

    /**
     * ps_c_brand.brand_code
     */
    private String psBrandCode;

    /**
     * 状态 0禁用 1启用
     */
    private Integer status;

    /**
     * 查询使用
     */
    private Set<Long> brandIds;

}
