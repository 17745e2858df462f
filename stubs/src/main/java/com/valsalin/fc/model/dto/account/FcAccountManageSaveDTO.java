/*
 * Stand-in for the finance centre's client class com.valsalin.fc.model.dto.account.FcAccountManageSaveDTO (not to be had): one fund account, keyed by
 * its source (company) id.
 */
package com.valsalin.fc.model.dto.account;

import lombok.Data;

import java.io.Serializable;

@Data
public class FcAccountManageSaveDTO implements Serializable {

    private String accountNo;

    private String accountName;

    private Long accountSourceId;
}
