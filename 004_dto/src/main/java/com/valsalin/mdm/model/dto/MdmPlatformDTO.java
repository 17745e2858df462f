/*
 * Platform identity with its own code and the matching codes used on other systems.
 */
package com.valsalin.mdm.model.dto;

import lombok.Data;

@Data
public class MdmPlatformDTO {

    private String code;
    private String ecpPlatformCode;
    private String ecpPlatformId;
    private Long id;
    private String name;
    private String wmsPlatformCode;
}
