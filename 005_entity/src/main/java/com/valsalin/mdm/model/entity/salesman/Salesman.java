/*
 * Maps one row of mdm_salesman through MyBatis-Plus, with Lombok generating accessors, equals and
 * hashCode. Fields marked exist = false, such as brandName and psBrandIdStr, are not columns, so
 * reads and writes skip them and they hold only values set in code.
 */
package com.valsalin.mdm.model.entity.salesman;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.EnDecryptField;
import lombok.Data;

@Data
@TableName("mdm_salesman")
public class Salesman extends BaseDo {

    private static final long serialVersionUID = 1L;

    private String code;

    private String name;

    private String sex;

    private String post;

    /**
     * Carries the EnDecryptField marker; hashPhone and tominPhone are separate stored columns
     * beside it.
     */
    @EnDecryptField
    private String phone;

    private String hashPhone;

    private String tominPhone;

    /**
     * Carries the same marker as phone but is never persisted.
     */
    @EnDecryptField
    @TableField(exist = false)
    private String dingdingPhone;

    @TableField(exist = false)
    private String dingdingTominPhone;

    private Long mdmCauseDeptId;

    private String mdmCauseDeptName;

    private String status;

    private String thirdPlatformCode;

    private String wechatQrCodeUrl;

    @TableField(exist = false)
    private String brandName;

    @TableField(exist = false)
    private String businessDeptName;

    private String oaDingdingCode;

    private Integer isFullBrand;

    private String remarks;

    /**
     * 品牌id字符串
     */
    @TableField(exist = false)
    private String psBrandIdStr;
}
