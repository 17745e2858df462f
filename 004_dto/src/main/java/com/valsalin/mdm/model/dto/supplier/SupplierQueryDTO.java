/*
 * Lombok @Data bean of supplier search and paging inputs; every field is a nullable wrapper or
 * list, so an unset criterion is null rather than zero or empty.
 */
package com.valsalin.mdm.model.dto.supplier;

import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class SupplierQueryDTO {

    private String address;
    private String area;
    private Long areaId;
    /**
     * The list criteria (brandIds, codeList, ids, nameList) stay null when not sent, which a
     * reader must tell apart from an empty list.
     */
    private List<Long> brandIds;
    private Date businessLicenseEffectiveTimeBegin;
    private Date businessLicenseEffectiveTimeEnd;
    /**
     * Four extra Date fields pair Left and Right with the begin and end licence dates; the class
     * itself sets no order between them.
     */
    private Date businessLicenseEffectiveTimeBeginLeft;
    private Date businessLicenseEffectiveTimeBeginRight;
    private Date businessLicenseEffectiveTimeEndLeft;
    private Date businessLicenseEffectiveTimeEndRight;
    private String city;
    private Long cityId;
    private List<String> codeList;
    private String contactAddress;
    private String countryRegion;
    private String currencyType;
    private String encryptedKey;
    private Long id;
    private String idCardBackUrl;
    private Date idCardEffectiveTimeBegin;
    private Date idCardEffectiveTimeEnd;
    private String idCardFrontUrl;
    private String idCardNo;
    private List<Long> ids;
    private String isCertificate;
    private String isLongTermEffectiveDocuments;
    private List<String> nameList;
    /**
     * Three paging numbers are carried, pageIndex, pageNum and pageSize, all boxed Long with no
     * defaults.
     */
    private Long pageIndex;
    private Long pageNum;
    private Long pageSize;
    private String province;
    private Long provinceId;
    private String settlementType;
    private String status;
    private String supplierCategory;
    private String supplierCode;
    private String supplierName;
    private String supplierNature;
    private String supplierType;
    private String psBrandName;
    private String createUserName;
    private Date createTime;
    private String updateUserName;
    private Date updateTime;
}
