/*
 * Entity for mdm_department layered on BaseDo; two outside ids sit side by side with different
 * types, dingdingOaDeptId as a String and dmsOaDeptId as a Long.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("mdm_department")
public class Department extends BaseDo {

    private String code;
    private String dingdingOaDeptId;
    private Long dmsOaDeptId;
    private Integer isSync;
    /**
     * Integer depth; ErrorMessageEnum.DEPARTMENT_LIMIT holds the message for going past five
     * levels, but no check is made in this class.
     */
    private Integer level;
    private String name;
    private Long parentId;
    private Integer showOrder;
    private String status;
    private String thirdPlatformCode;
}
