/*
 * Entity for mdm_supplier_file; businessId is a Long and businessType a String, with fileName and
 * fileUrl kept as text.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("mdm_supplier_file")
public class SupplierFile extends BaseDo {

    private Long businessId;
    private String businessType;
    private String fileName;
    private String fileUrl;
}
