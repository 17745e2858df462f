package com.valsalin.mdm.api.model.vo.shop;

import com.valsalin.mdm.model.dto.PageParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 店铺
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class MdmShopPageDTO extends PageParam {

    /**
     * 查询条件
     */
    private String queryCondition;
}
