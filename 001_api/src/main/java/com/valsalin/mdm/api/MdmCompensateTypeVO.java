/*
 * Compensation type record sent by the API, with Lombok-generated getters and setters.
 */
package com.valsalin.mdm.api;

import lombok.Data;

/**
 * 赔付类型
 */
@Data
public class MdmCompensateTypeVO {

    private Long id;

    /** 类型名称 */
    private String typeName;

    /** 状态 */
    private Integer status;
}
