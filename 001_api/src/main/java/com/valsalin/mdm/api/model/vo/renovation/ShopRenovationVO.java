/*
 * Describes one shop renovation page with its shop, content, status flags and purchase mode, and
 * embeds the product groups it shows.
 */
package com.valsalin.mdm.api.model.vo.renovation;

import lombok.Data;

import java.util.List;

@Data
public class ShopRenovationVO {

    private Long renovationId;
    private Long shopId;
    private String shopName;
    private String name;
    private String content;
    private Integer homeStatus;
    private Integer renovationType;
    private Integer purchaseMode;
    private List<MdmProductGroupVO> mdmProductGroups;

}
