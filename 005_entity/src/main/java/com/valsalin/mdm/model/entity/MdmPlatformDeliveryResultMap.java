/*
 * Entity for mdm_platform_delivery_result_map; despite the name it is a row class, not a
 * java.util.Map, holding deliveryExceptionType, suggestion and a String status.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("mdm_platform_delivery_result_map")
public class MdmPlatformDeliveryResultMap extends BaseDo {

    private String deliveryExceptionType;
    private String status;
    private String suggestion;
}
