/*
 * Sender contact and address details, checked by Bean Validation and mapped by fastjson to
 * snake_case JSON keys; each region level pairs an ID with a name.
 */
package com.valsalin.mdm.model.dto.sender;

import com.alibaba.fastjson.annotation.JSONField;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Pattern;
import lombok.Data;

@Data
public class SenderDTO {

    private Long id;

    /**
     * Rejects null, empty and whitespace-only values.
     */
    @NotBlank(message = "请输入发货联系人！")
    @JSONField(name = "sender_name")
    private String senderName;

    /**
     * Requires exactly 11 digits starting with 1; null passes, as with any Pattern check.
     */
    @Pattern(regexp = "^[1][0-9][0-9]{9}$", message = "发货人手机号格式错误!")
    @JSONField(name = "sender_phone")
    /**
     * 手机
     */
    private String senderPhone;

    /**
     * Takes a 3-digit area code then 8 digits, or a 4-digit area code then 7 or 8 digits, joined
     * by a dash, with an optional dash and 1 to 4 extension digits.
     */
    @Pattern(regexp = "^(\\d{3}-\\d{8}(-\\d{1,4})?)|(\\d{4}-\\d{7,8}(-\\d{1,4})?)$", message = "发货人电话格式错误!")
    @JSONField(name = "sender_mobile")
    /**
     * 固定电话
     */
    private String senderMobile;

    @JSONField(name = "sender_region_province_id")
    /**
     * 省
     */
    private Integer senderRegionProvinceId;
    @JSONField(name = "sender_region_province_name")
    private String senderRegionProvinceName;

    @JSONField(name = "sender_region_city_id")
    /**
     * 市
     */
    private Integer senderRegionCityId;
    @JSONField(name = "sender_region_city_name")
    private String senderRegionCityName;

    @JSONField(name = "sender_region_area_id")
    /**
     * 区
     */
    private Integer senderRegionAreaId;
    @JSONField(name = "sender_region_area_name")
    private String senderRegionAreaName;

    @JSONField(name = "sender_address")
    /**
     * 详细地址
     */
    private String senderAddress;
    @JSONField(name = "sender_zip")
    private String senderZip;
}
