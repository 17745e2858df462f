/*
 * Holds a sender's contact details, region and address as a value object; Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.valsalin.mdm.api.model.vo.sender;

import lombok.Data;

/**
 * 发件方
 */
@Data
public class SenderVO {
    /**
     * 发件方主键ID
     */
    private Long id;

    /**
     * 寄件人
     */
    private String senderName;
    /**
     * Each tomin field sits beside the plain field it mirrors; nothing here links their values.
     */
    private String tominSenderName;

    /**
     * 固定电话
     */
    private String senderPhone;
    private String tominSenderPhone;
    private String senderHashPhone;
    private String senderTominPhone;

    /**
     * 寄件人电话
     */
    private String senderMobile;
    private String tominSenderMobile;
    private String senderHashMobile;
    private String senderTominMobile;

    /**
     * 区域
     */
    private Integer senderRegionProvinceId;
    /**
     * Each region level pairs an Integer id with a name, kept independently.
     */
    private String senderRegionProvinceName;
    private Integer senderRegionCityId;
    private String senderRegionCityName;
    private Integer senderRegionAreaId;
    private String senderRegionAreaName;

    /**
     * 寄件人地址
     */
    private String senderAddress;
    private String tominSenderAddress;

    /**
     * 邮编
     */
    private String senderZip;

}
