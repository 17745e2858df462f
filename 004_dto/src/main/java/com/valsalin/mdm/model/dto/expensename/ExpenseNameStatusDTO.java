package com.valsalin.mdm.model.dto.expensename;

import java.util.List;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

/**
 * <p>
 * 费用名称
 * </p>
 */
@Data
public class ExpenseNameStatusDTO {

    /**
     * id
     */
    private List<Long> ids;

    /**
     * 费用名称
     */
    @Length(max = 36, message = "费用名称长度不能超过36！")
    private String expenseName;

    /**
     * 状态
     */
    private String status;

    /**
     * 应收付类型
     */
    private String receivePayment;

}
