package com.valsalin.mdm.api.model.vo.platform;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * MdmPlatformVO VO
 * </p>
 *
 */
@Data
public class MdmPlatformVO implements Serializable {


    /**
     * 主键
     */
    private Long id;

    /**
     * 渠道名称
     */
    private String name;

    /**
     * 渠道编码
     */
    private String code;

    /**
     * 状态（0为禁用，1为启用） 参见StatusEnum
     */
    private Integer status;

    /**
     * ecpPlatformId
     */
    private String ecpPlatformId;

    /**
     * ecp平台标识
     */
    private String ecpPlatformCode;

    /**
     * 仓库wms平台标识
     */
    private String wmsPlatformCode;

    /**
     * 订单送达时间
     */
    private BigDecimal deliveryEfficacyTime;

    /**
     * 备注
     */
    private String remark;

    /**
     * 渠道类型（字典待定） 参见com.valsalin.mdm.model.enums.PlatformTypeEnum
     */
    private String channelType;

    /**
     * 运费归属（字典待定）
     */
    private String freightAffiliation;

    /**
     * 创建人id
     */
    private Long createUserId;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 创建人员
     */
    private String createUserName;

    /**
     * 修改人id
     */
    private Long updateUserId;

    /**
     * 修改时间
     */
    private Date updateTime;

    /**
     * 修改人员
     */
    private String updateUserName;

    /**
     * 归属人id
     */
    private Long ownerUserId;

    /**
     * 归属人员
     */
    private String ownerUserName;

    /**
     * 逻辑删除（0-未删除，1-已删除）
     */
    private Boolean isDelete;

    /**
     * 归属公司
     */
    private Long sysCompanyId;

    /**
     * 所属部门
     */
    private Long sysDepartId;

    /**
     * 精分仓上单间隔时间
     */
    private Long fldSetTime;

    /**
     *  当当精分仓上单间隔时间
     */
    private Long ddSetTime;

    /**
     * 是否支持第二物流
     */
    private Integer isSecondLogistics;

    /**
     * 是否支持页面自定义物流
     */
    private Integer secondLogisticsAgeing;
    /**
     * 是否支持页面自定义物流Unit
     */
    private String secondLogisticsAgeingUnit;

    /**
     * 是否支持下载模板到本地
     */
    private String logisticDownType;

    /**
     * 是否支持拉取物流信息
     */
    private Integer supportPullLogistic;

    /**
     * 是否支持更新平台收货地址
     */
    private Integer isUpdateAddress;

    /**
     * 维护平台地址方式
     */
    private Integer maintenancePlatformAddress;

    /**
     * The stream version is fixed at 1, so serialized copies still read back after fields are
     * added or removed; unknown fields are skipped and missing ones stay null. Changing this value
     * makes every earlier serialized copy fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 外部映射明细数据
     */
    private List<MdmPlatformOuterMappingDetailVO> outerMappingDetailVOList;

    /**
     * 是否支持品牌授权（1=支持；0=不支持）
     */
    private Integer isSupportBrandAuth;

    /**
     * 渠道图标
     */
    private String logoUrl;

}
