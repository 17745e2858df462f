/*
 * Entity for mdm_contrast_u8c_company_account_bind with the same three fields, code, sourceId and
 * u8cCode, as the supplier-company bind; only the table differs.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("mdm_contrast_u8c_company_account_bind")
public class MdmContrastU8cCompanyAccountBind extends BaseDo {

    private String code;
    private Long sourceId;
    private String u8cCode;
}
