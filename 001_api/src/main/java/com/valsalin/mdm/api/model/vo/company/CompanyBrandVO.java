/*
 * Link between a company and a brand it supplies, with the brand's id, code and names copied in.
 */
package com.valsalin.mdm.api.model.vo.company;

import lombok.Data;

/**
 * 所属公司供货品牌
 */
@Data
public class CompanyBrandVO {

    private Long id;

    private Long mdmCompanyId;

    private Long psBrandId;

    private String psBrandCode;

    private String psBrandName;

    private String psBrandNameEn;

    /**
     * Status of this link, kept apart from brandStatus below.
     */
    private Integer status;

    /** 商品中心品牌状态 */
    private Integer brandStatus;
}
