/*
 * Enumerates order lifecycle states with numeric status codes and checks a raw code against an
 * allowed subset.
 */
package com.valsalin.mdm.service.enums;

import java.util.List;

public enum OrderStatusEnum {
    READY_TO_COMMIT(1), //待提交
    READY_TO_AUDIT(2), // 待审核
    READY_TO_PAY(3), // 待付款
    READY_TO_DELIVERY(4), // 待发货
    PART_DELIVERY(5),  //部分发货
    ALREADY_DELIVERYED(6), //已发货
    COMOLETED(7), // 已完成
    CANCLE(8), // 已作废
    INVALID(99); // 无效的订单状态

    private Integer status;

    OrderStatusEnum(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * 检查状态是否合法
     *
     * @param validStatusList 合法的状态规则列表
     * @return 合法返回 true,不合法返回false
     */
    public static boolean checkValidStatus(List<OrderStatusEnum> validStatusList, Integer toCheckStatusCode) {
        // Linear scan; an empty list returns false, and a null code throws NullPointerException
        // once the list has an element. With [READY_TO_PAY, READY_TO_DELIVERY] and 4, the second
        // entry matches and true is returned.
        for (OrderStatusEnum validStatus : validStatusList) {
            if (toCheckStatusCode.equals(validStatus.getStatus())) {
                return true;
            }
        }
        return false;
    }


}
