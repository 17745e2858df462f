package com.valsalin.mdm.api.model.vo.shop;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.util.List;

/**
 * 店铺
 */
@Data
public class MdmShopQueryByListDTO {

    /**
     * 平台id列表
     */
    @JSONField(name = "platform_id_list")
    private List<Long> platformIdList;
}
