/*
 * Entity for mdm_district_countries whose only own column is the String cname; everything else
 * comes from BaseDo.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("mdm_district_countries")
public class DistrictCountries extends BaseDo {

    private String cname;
}
