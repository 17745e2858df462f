/*
 * Entity for mdm_district_chn; pid is a Long and level an Integer, and status is an Integer here
 * while Department keeps its status as a String.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("mdm_district_chn")
public class DistrictChn extends BaseDo {

    private String code;
    private Integer level;
    private String name;
    private String nickname;
    private String parentAddress;
    private Long pid;
    private Integer status;
}
