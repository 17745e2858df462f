/*
 * Salesman record with contact fields, responsible and business departments, brand scope, and
 * create and update users and times.
 */
package com.valsalin.mdm.api.model.vo.salesman;

import lombok.Data;

import java.util.Date;

/**
 * 业务员
 */
@Data
public class SalesmanVO {
    private Long id;
    private String code;
    private String name;
    private String sex;
    private String post;
    private String phone;
    /**
     * phone, hashPhone and tominPhone are separate fields, so setting one leaves the others
     * unchanged.
     */
    private String hashPhone;
    private String tominPhone;
    private String status;
    private String thirdPlatformCode;
    private String wechatQrCodeUrl;
    private String oaDingdingCode;
    private Long mdmCauseDeptId;
    private String mdmCauseDeptName;
    private String mdmCauseDeptCode;
    private Long businessDeptId;
    private String businessDeptName;
    private String businessDeptCode;
    private String brandName;
    /**
     * Brand ids are one String, kept beside brandName and isFullBrand with no sync between them.
     */
    private String psBrandIdStr;
    private Integer isFullBrand;
    private String remarks;
    private String createUserName;
    private Date createTime;
    private String updateUserName;
    private Date updateTime;
}
