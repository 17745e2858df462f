/*
 * Stand-in for the finance centre's client class com.valsalin.fc.model.dto.account.FcAccountManageBillSaveDTO (not to be had): fund accounts to save.
 */
package com.valsalin.fc.model.dto.account;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class FcAccountManageBillSaveDTO implements Serializable {

    private List<FcAccountManageSaveDTO> saveDTOList;
}
