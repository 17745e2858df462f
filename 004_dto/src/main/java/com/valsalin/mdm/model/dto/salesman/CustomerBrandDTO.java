/*
 * Lombok data holder that pairs one customer ID with the brand IDs chosen for it.
 */
package com.valsalin.mdm.model.dto.salesman;

import lombok.Data;

import java.util.List;

@Data
public class CustomerBrandDTO {

    /** 被选中的品牌ids**/
    private List<Long> psBrandIds;

    /** 被选中的客户ID **/
    private Long cusCustomerId;

    /** 是否新增的时候为默认 1:默认 2：取消默认**/
    private Integer isDefault;


}
