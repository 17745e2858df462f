/*
 * Carries a payment channel's fields; when validated, only id must be non-null, so the other
 * fields may be omitted.
 */
package com.valsalin.mdm.model.dto.paychannel;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

@Data
public class PayChannelDTO {
    private String payName;
    private String payCode;
    private String nxPayCode;
    @NotNull(message = "id不能为空！")
    private Long id;
    private Integer isDelete;

}
