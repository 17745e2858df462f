/*
 * Entity for mdm_logistics_company_type with a type code, a type name and a status, each a plain
 * String column.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("mdm_logistics_company_type")
public class MdmLogisticsCompanyType extends BaseDo {

    private String logisticsCompanyTypeCode;
    private String logisticsCompanyTypeName;
    private String status;
}
