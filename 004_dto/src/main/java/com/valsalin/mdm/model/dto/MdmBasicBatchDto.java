/*
 * Plain data holder for a batch operation: target ids, item and strategy lists, a delete-all flag,
 * and an enable flag that starts at 1.
 */
package com.valsalin.mdm.model.dto;

import lombok.Data;

import java.util.List;

@Data
public class MdmBasicBatchDto {
    /**
     * ids
     */
    private List<Long> ids;
    /**
     * 不可用策略
     */
    private List<Long> itemList;
    /**
     * 是否删除所有不可用策略
     */
    private Boolean isDeleteAllItem;
    /**
     * 是否有效
     */
    private Integer isEnableValid = 1;
    /**
     * 基础信息标识
     */
    private Long mdmShopId;
    /**
     * 选择的策略
     */
    private List<String> chooseStrategyList;
}
