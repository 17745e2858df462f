/*
 * Lombok @Data bean for a whole supplier: scalar fields under the same names as on the Supplier
 * entity, plus nested lists of addresses, certificates, contacts, invoices and receive-payment
 * records.
 */
package com.valsalin.mdm.model.dto.supplier;

import lombok.Data;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Data
public class SupplierDTO {

    /**
     * Despite the name this is a Set of brand beans, not a list of ids, so whether two entries
     * collapse into one depends on SupplierBrandDTO's equals and hashCode.
     */
    private Set<SupplierBrandDTO> brandIdList;
    private Date businessLicenseEffectiveTimeBegin;
    private Date businessLicenseEffectiveTimeEnd;
    /**
     * A String-to-String map; nothing here fixes the form of its keys or values.
     */
    private Map<String,String> businessLicenseFileList;
    private Long id;
    private String idCardBackUrl;
    private Date idCardEffectiveTimeBegin;
    private Date idCardEffectiveTimeEnd;
    private String idCardFrontUrl;
    private String idCardNo;
    /**
     * Held as a String code, not a boolean.
     */
    private String isLongTermEffectiveDocuments;
    private String principalDocumentNumber;
    private List<SupplierAddressDTO> supplierAddressList;
    private List<SupplierCertificateDTO> supplierCertificateList;
    private List<SupplierContactDTO> supplierContactList;
    private List<SupplierInvoiceDTO> supplierInvoiceList;
    private String supplierNature;
    private List<SupplierReceivePaymentDTO> supplierReceivePaymentList;
    private String supplierType;
    /**
     * These fields share names and types with Supplier entity fields, so same-name property
     * copying maps them one to one.
     */
    private String address;
    private Long areaId;
    private Long cityId;
    private String countryRegion;
    private String currencyType;
    private Long provinceId;
    private String settlementType;
    private String status;
    private String supplierCategory;
    private String supplierCode;
    private String supplierName;
}
