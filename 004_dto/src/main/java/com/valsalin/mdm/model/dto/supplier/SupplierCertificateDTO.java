/*
 * Holds one supplier certificate: its type, code, validity dates and image map. fastjson reads and
 * writes both dates as yyyy-MM-dd, so the time of day is dropped. The only validation caps the
 * code at 50 characters, and a null code passes.
 */
package com.valsalin.mdm.model.dto.supplier;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;
import java.util.Map;

import lombok.Data;
import org.hibernate.validator.constraints.Length;

@Data
public class SupplierCertificateDTO {
    private Long id;
    /**
     * 供应商id
     */
    private Long mdmSupplierId;
    /**
     * 证件类型
     */
    private String certificateType;
    /**
     * 证件编号
     */
    @Length(max = 50, message = "证件编码长度限制50！")
    private String certificateCode;
    /**
     * 证件有效期
     */
    @JSONField(format ="yyyy-MM-dd")
    private Date certificateEffectiveTime;
    /**
     * 证件有效期（开始时间）
     */
    @JSONField(format ="yyyy-MM-dd")
    private Date certificateEffectiveTimeStart;

    /**
     * 证件图片
     */
    private Map<String, String> certificateFileList;

}
