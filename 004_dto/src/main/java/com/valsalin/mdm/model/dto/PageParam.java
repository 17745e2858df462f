/*
 * Page number and size as Integer wrappers, so either one may be null.
 */
package com.valsalin.mdm.model.dto;

import lombok.Data;

@Data
public class PageParam {

    private Integer pageNum;
    private Integer pageSize;
}
