/*
 * Carries a company status or delete request; Jakarta Bean Validation constraints apply only to
 * deleteType and mdmCompanyId.
 */
package com.valsalin.mdm.model.dto.company;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class CompanyStatusDTO {


    private List<Long> ids ;

    private String companyName ;

    /**
     * When validated, null, 0 or 4 each fail with the matching message; only 1 to 3 pass.
     */
    @NotNull(message = "删除类型不能为空！")
    @Max(value = 3,message = "删除类型最大值为3！")
    @Min(value = 1,message = "删除类型最小值为1！")
    private Integer deleteType ;

    @NotNull(message = "公司id不能为空！")
    private Long mdmCompanyId;

    private List<String> companySettlementTypeList ;
}
