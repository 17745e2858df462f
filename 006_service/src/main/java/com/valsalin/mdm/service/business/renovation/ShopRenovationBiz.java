/*
 * Answers two look-ups over shop renovation rows read through ShopRenovationService. queryByShopId
 * loads one shop's rows and pulls numeric SKU and product-group ids out of each row's content with
 * the two patterns. It keeps only the ids the caller asked for and, for each row that still
 * matches, builds a VO with its named groups loaded through MdmProductGroupService.
 * querySearchKeysRelatedStoreIds instead runs one substring query per key and gathers the distinct
 * shop ids. Beyond the two injected services and the compiled patterns the class holds no state.
 */
package com.valsalin.mdm.service.business.renovation;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.valsalin.mdm.api.model.vo.renovation.MdmProductGroupVO;
import com.valsalin.mdm.api.model.vo.renovation.ShopRenovationVO;
import com.valsalin.mdm.dao.repository.renovation.MdmProductGroupService;
import com.valsalin.mdm.dao.repository.renovation.ShopRenovationService;
import com.valsalin.mdm.model.dto.renovation.QueryShopRenovationDTO;
import com.valsalin.mdm.model.entity.renovation.ShopRenovation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Shop renovation look-ups for other services. Renovation content names SKUs as "skuId":n and
 * product groups as "goodsGroupId":n.
 */
@Service
public class ShopRenovationBiz {

    /**
     * Matches only when digits follow the colon directly, so "skuId": 12 with a space or
     * "skuId":"12" with a quoted value is not picked up; group 1 is the digits.
     */
    private static final Pattern SKU_REF = Pattern.compile("\"skuId\":(\\d+)");
    /**
     * Same shape for product-group ids: in {"goodsGroupId":42}, group 1 is 42.
     */
    private static final Pattern GROUP_REF = Pattern.compile("\"goodsGroupId\":(\\d+)");

    /**
     * Field-injected, so an instance made with new has both services null.
     */
    @Autowired
    ShopRenovationService shopRenovationService;
    @Autowired
    MdmProductGroupService productGroupService;

    /**
     * The shop's renovations of the purchase mode whose content names one of the SKU ids or
     * product-group ids, each with the requested product groups it names.
     */
    public List<ShopRenovationVO> queryByShopId(QueryShopRenovationDTO dto) {
        // shopId is always filtered on, and purchaseMode only when non-null, so a null mode
        // returns the shop's rows of every mode.
        List<ShopRenovation> renovations = shopRenovationService.list(Wrappers.lambdaQuery(ShopRenovation.class)
                .eq(ShopRenovation::getShopId, dto.getShopId())
                .eq(Objects.nonNull(dto.getPurchaseMode()), ShopRenovation::getPurchaseMode, dto.getPurchaseMode()));
        List<ShopRenovationVO> result = new ArrayList<>();
        for (ShopRenovation renovation : renovations) {
            // Content is scanned once per pattern; ids keep their order of appearance, repeats
            // included.
            List<Long> skuIds = refs(SKU_REF, renovation.getContent());
            List<Long> groupIds = refs(GROUP_REF, renovation.getContent());
            // retainAll intersects in place, and a null id list in the request counts as empty, so
            // that kind of id can never match. Example: content naming skuIds 5 and 7 and group 3,
            // with request skuIds [7, 9] and no group list, leaves skus [7] and groups [], so the
            // row is kept with no groups.
            skuIds.retainAll(CollUtil.emptyIfNull(dto.getSkuIds()));
            groupIds.retainAll(CollUtil.emptyIfNull(dto.getProductGroupIdList()));
            // A row is returned when at least one requested SKU or group appears; with both
            // request lists null or empty, the result is empty.
            if (skuIds.isEmpty() && groupIds.isEmpty()) {
                continue;
            }
            // copyProperties fills only the same-named properties of the VO.
            ShopRenovationVO vo = BeanUtil.copyProperties(renovation, ShopRenovationVO.class);
            vo.setRenovationId(renovation.getId());
            // The group lookup runs only when requested groups were found in this row, one lookup
            // per kept row; otherwise the VO gets an empty list, never null.
            vo.setMdmProductGroups(groupIds.isEmpty() ? new ArrayList<>()
                    : BeanUtil.copyToList(productGroupService.listByIds(groupIds), MdmProductGroupVO.class));
            result.add(vo);
        }
        return result;
    }

    /**
     * For each search key, the ids of the shops whose renovation content holds that key.
     */
    public Map<String, List<Long>> querySearchKeysRelatedStoreIds(List<String> searchKeys) {
        // LinkedHashMap keeps the caller's key order; a repeated key runs its query again and
        // still ends up as one entry.
        Map<String, List<Long>> result = new LinkedHashMap<>();
        // A null searchKeys list throws here, and each key costs one database query.
        for (String key : searchKeys) {
            // MyBatis-Plus like wraps the key in wildcards, so it matches anywhere in the raw
            // content: key 12 also hits content naming skuId 123. Only shopId is selected,
            // distinct drops a shop with several matching rows, and a key with no hits maps to an
            // empty list.
            result.put(key, shopRenovationService.list(Wrappers.lambdaQuery(ShopRenovation.class)
                            .select(ShopRenovation::getShopId).like(ShopRenovation::getContent, key))
                    .stream().map(ShopRenovation::getShopId).distinct().collect(Collectors.toList()));
        }
        return result;
    }

    private static List<Long> refs(Pattern pattern, String content) {
        List<Long> ids = new ArrayList<>();
        // Null content is treated as text with no matches rather than failing.
        Matcher matcher = pattern.matcher(Objects.toString(content, ""));
        while (matcher.find()) {
            // A run of digits beyond the Long range makes Long.valueOf throw
            // NumberFormatException, which ends the whole query.
            ids.add(Long.valueOf(matcher.group(1)));
        }
        // Returns a fresh mutable list, which the caller's retainAll relies on.
        return ids;
    }
}
