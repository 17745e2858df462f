/*
 * A logistics company's platform code and name to save, with a status.
 */
package com.valsalin.mdm.model.dto.logistics;

import lombok.Data;

@Data
public class LogisticsPlatformSaveDTO {

    private Long id;
    private Long platformId;
    private Integer status;
    private String code;
    private Long logisticsCompanyId;
    private String name;
}
