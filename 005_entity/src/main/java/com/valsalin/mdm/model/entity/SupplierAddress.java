/*
 * Entity for mdm_supplier_address; it keeps consignerPhone together with consignerHashPhone and
 * consignerTominPhone, the same trio of phone fields User carries, and location as both names and
 * ids.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("mdm_supplier_address")
public class SupplierAddress extends BaseDo {

    private String address;
    private String consignerHashPhone;
    private String consignerName;
    private String consignerPhone;
    private String consignerTominPhone;
    private Integer isDefault;
    private Long mdmSupplierId;
    private Long provinceId;
    private String province;
    private Long cityId;
    private String city;
    private Long areaId;
    private String area;
}
