/*
 * Entity for mdm_order_info that declares no columns of its own; all its properties are inherited
 * from BaseDo.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("mdm_order_info")
public class OrderInfo extends BaseDo {
}
