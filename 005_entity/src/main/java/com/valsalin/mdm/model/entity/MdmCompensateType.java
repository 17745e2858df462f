/*
 * Entity for mdm_compensate_type holding a typeName and an Integer status on top of the BaseDo
 * columns.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("mdm_compensate_type")
public class MdmCompensateType extends BaseDo {

    private Integer status;
    private String typeName;
}
