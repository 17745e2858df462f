/*
 * Entity for mdm_bank whose only own column is the Integer type; every other property comes from
 * BaseDo.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("mdm_bank")
public class Bank extends BaseDo {

    private Integer type;
}
