/*
 * Example order view that holds only an id.
 */
package com.valsalin.mdm.api.model.vo.demo;

import lombok.Data;

/**
 * 订单（示例）
 */
@Data
public class DemoVo {
    private Long id;
}
