/*
 * Full supplier profile: codes and classification, region, address with a masked copy, identity
 * documents with validity dates, linked brand ids, and nested lists of contacts, payment accounts,
 * addresses, certificates, brands, license files and invoices. The lists stay null until set, and
 * the generated equals, hashCode and toString walk every one of them.
 */
package com.valsalin.mdm.api.model.vo.supplier;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 供应商
 */
@Data
public class SupplierVO {
    private Long id;
    private String supplierCode;
    private String supplierName;
    private String supplierType;
    private String supplierNature;
    private String supplierCategory;
    private String status;
    private String settlementType;
    private String currencyType;
    private String countryRegion;
    private Long provinceId;
    private String province;
    private Long cityId;
    private String city;
    private Long areaId;
    private String area;
    private String address;
    /** 脱敏地址 */
    private String tominAddress;
    private String idCardNo;
    /** 脱敏身份证号 */
    private String tominIdCardNo;
    private String idCardFrontUrl;
    private String idCardBackUrl;
    /**
     * Each begin and end date is a separate field, and nothing here checks that begin comes before
     * end.
     */
    private Date idCardEffectiveTimeBegin;
    private Date idCardEffectiveTimeEnd;
    private Date businessLicenseEffectiveTimeBegin;
    private Date businessLicenseEffectiveTimeEnd;
    private String isLongTermEffectiveDocuments;
    /** 关联品牌id */
    private List<Long> brandIds;
    private List<SupplierContactVO> supplierContactList;
    private List<SupplierReceivePaymentVO> supplierReceivePaymentList;
    private List<SupplierAddressVO> supplierAddressList;
    private List<SupplierCertificateVO> supplierCertificateList;
    /**
     * Kept alongside brandIds, and the two are not synced.
     */
    private List<SupplierBrandVO> supplierBrandList;
    private List<SupplierFileVO> businessLicenseFileList;
    private List<SupplierInvoiceVO> supplierInvoiceList;
}
