/*
 * Branch search by account, address and bank, with Long paging fields.
 */
package com.valsalin.mdm.model.dto.bank;

import lombok.Data;

@Data
public class MdmBankBranchDTO {

    private String account;
    private String address;
    private String bank;
    private Long pageNum;
    private Long pageSize;
}
