/*
 * Plain data holder for a supplier's payment-receiving account; Lombok @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.valsalin.mdm.api.model.vo.supplier;

import lombok.Data;

@Data
public class SupplierReceivePaymentVO {

    private Long id;

    private Long mdmSupplierId;

    private String receivePaymentType;

    private String accountName;

    private String bank;

    private String account;

    private String tominAccount;

    /**
     * Boxed Integer, so it stays null when unset.
     */
    private Integer isDefault;

    private String bankInternationalBusinessCode;

    private String bankCode;

    private Integer corporatePersonalType;
}
