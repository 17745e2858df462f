/*
 * Maps a row of the mdm_sender table, a shipping contact, to a MyBatis-Plus entity whose
 * accessors, equals and hashCode come from Lombok, with equals and hashCode also covering the
 * BaseDo fields. Phone, mobile and detailed address carry @EnDecryptField. Phone and mobile each
 * sit beside a hash column and a masked column, which, like the three region ids, are flagged
 * isExclude for the business log. Contact name, phone, mobile, region names and zip carry log
 * descriptions, while the address carries none.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import com.valsalin.framework.model.anntation.EnDecryptField;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * <p>
 * 发货联系人表
 * </p>
 */
@Data
@TableName("mdm_sender")
@EqualsAndHashCode(callSuper = true)
@BizLogTable(logTableName = "mdm_log", operateTableDesc = "发货联系人", isInsertEnabled = true)
public class Sender extends BaseDo implements Serializable {
    /**
     * Kept at 1 so that compatible field changes still read old serialized data; changing it makes
     * Java reject previously serialized Sender objects with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 发货联系人
     */
    @BizLogField(fieldDesc = "发货联系人")
    private String senderName;
    /**
     * 发货人手机
     */
    @EnDecryptField
    @BizLogField(fieldDesc = "发货人手机")
    private String senderPhone;
    /**
     * 发货人手机哈希值
     */
    @BizLogField(isExclude = true)
    private String senderHashPhone;
    /**
     * 发货人手机脱敏值
     */
    @BizLogField(isExclude = true)
    private String senderTominPhone;
    /**
     * 发货人电话
     */
    @EnDecryptField
    @BizLogField(fieldDesc = "发货人电话")
    private String senderMobile;
    /**
     * 发货人电话哈希值
     */
    @BizLogField(isExclude = true)
    private String senderHashMobile;
    /**
     * 发货人电话脱敏值
     */
    @BizLogField(isExclude = true)
    private String senderTominMobile;
    /**
     * 发货地址省id
     */
    @BizLogField(isExclude = true)
    private Integer senderRegionProvinceId;
    /**
     * 发货地址省
     */
    @BizLogField(fieldDesc = "省")
    private String senderRegionProvinceName;
    /**
     * 发货地址市id
     */
    @BizLogField(isExclude = true)
    private Integer senderRegionCityId;
    /**
     * 发货地址市
     */
    @BizLogField(fieldDesc = "市")
    private String senderRegionCityName;
    /**
     * 发货地址区县id
     */
    @BizLogField(isExclude = true)
    private Integer senderRegionAreaId;
    /**
     * 发货地址区县
     */
    @BizLogField(fieldDesc = "区")
    private String senderRegionAreaName;
    /**
     * 发货详细地址
     */
    @EnDecryptField
    private String senderAddress;
    /**
     * 发货人邮编
     */
    @BizLogField(fieldDesc = "发货人邮编")
    private String senderZip;


}
