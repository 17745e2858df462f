/*
 * Maps one mdm_salesman_brand row, linking a salesman by mdmSalesmanId to a brand whose id, code
 * and name are stored together.
 */
package com.valsalin.mdm.model.entity.salesman;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("mdm_salesman_brand")
public class SalesmanBrand extends BaseDo {

    private Long mdmSalesmanId;

    private Long psBrandId;

    private String psBrandCode;

    private String psBrandName;
}
