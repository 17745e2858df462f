/*
 * Entity for mdm_supplier holding only the supplier's own columns; addresses, contacts and files
 * are separate entities, unlike SupplierDTO, which nests them. The coded fields (status,
 * supplierType, supplierNature, settlementType, currencyType, countryRegion, supplierCategory) are
 * Strings, and SupplierExportParamEnums has enums of matching names.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

import java.util.Date;

@Data
@TableName("mdm_supplier")
public class Supplier extends BaseDo {

    private String address;
    private Long areaId;
    private Date businessLicenseEffectiveTimeBegin;
    private Date businessLicenseEffectiveTimeEnd;
    private Long cityId;
    private String countryRegion;
    private String currencyType;
    private String idCardBackUrl;
    private Date idCardEffectiveTimeBegin;
    private Date idCardEffectiveTimeEnd;
    private String idCardFrontUrl;
    private String idCardNo;
    /**
     * A String code rather than a boolean.
     */
    private String isLongTermEffectiveDocuments;
    private Long provinceId;
    private String settlementType;
    private String status;
    private String supplierCategory;
    private String supplierCode;
    private String supplierName;
    private String supplierNature;
    private String supplierType;
}
