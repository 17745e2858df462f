/*
 * Entity for mdm_district_chn_platform holding two Long ids, districtChnId and platformId, with
 * code, name and platformName as text and an Integer status.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("mdm_district_chn_platform")
public class DistrictChnPlatform extends BaseDo {

    private String code;
    private Long districtChnId;
    private String name;
    private Long platformId;
    private String platformName;
    private Integer status;
}
