/*
 * One batch-save row with a logistics company name and its platform code and name.
 */
package com.valsalin.mdm.model.dto.logistics;

import lombok.Data;

@Data
public class LogisticsPlatformBatchSaveInfoDTO {

    private String code;
    private String companyName;
    private String name;
}
