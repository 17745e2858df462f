/*
 * Carries the filter criteria for a paged company query, with paging fields inherited from
 * PageParam. Most criteria come both as a single value and as a list of values. Lombok generates
 * accessors, toString, and an equals/hashCode that also compares the inherited paging fields.
 */
package com.valsalin.mdm.model.dto.company;

import com.alibaba.fastjson.annotation.JSONField;
import com.valsalin.mdm.model.dto.PageParam;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class CompanyQueryDTO extends PageParam {

   private Long id;

   private String idString;

   private List<Long> idList;

   /**
    * fastjson reads and writes the annotated fields under snake_case keys such as company_name.
    * Fields without the annotation, such as idString or bankList, keep their Java field names in
    * JSON.
    */
   @JSONField(name = "company_name")
   private String companyName;

   @JSONField(name = "company_code")
   private String companyCode;

   @JSONField(name = "taxpayer_identification_no")
   private String taxpayerIdentificationNo;

   private List<String> taxpayerIdentificationNoList;

   @JSONField(name = "registered_address")
   private String registeredAddress;

   private List<String> registeredAddressList;

   @JSONField(name = "company_phone")
   private String companyPhone;

   private String bank;

   private List<String> bankList;

   @JSONField(name = "bank_account")
   private String bankAccount;

   private List<String> bankAccountList;

   @JSONField(name = "currency_type")
   private String currencyType;

   private String status;

   @JSONField(name = "invoicing_method")
   private String invoicingMethod;

   @JSONField(name = "extension_number")
   private String extensionNumber;

   @JSONField(name = "terminal_number")
   private String terminalNumber;

   @JSONField(name = "machine_code")
   private String machineCode;

   private List<String> companyNameList;

   /**
    * The psBrand fields and brandStatus let brand criteria be set next to the company ones, given
    * as a name, ids or codes.
    */
   private String psBrandName;

   private List<Long> psBrandIds;

   private List<String> psBrandCodes;

   private Integer brandStatus;

   private List<String> codeList;

   private List<String> nameList;
}
