/*
 * Serializable data holder for one platform header record: its id, linked platform id, code and
 * name, a status, and a contract deadline range.
 */
package com.valsalin.mdm.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MdmPlatformHeadsDTO implements Serializable {

    private Long id;

    private String rcName;

    private String rcId;

    private Date startContractDeadline;

    private Date endContractDeadline;

    /**
     * This flag is held as a String rather than a Boolean, so callers must agree on its encoding.
     */
    private String isAccountingPeriod;

    private Integer status;

    private Long platformId;

    private String platformCode;

    private String platformName;

}
