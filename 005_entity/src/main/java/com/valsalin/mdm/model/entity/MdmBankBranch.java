/*
 * Entity for mdm_bank_branch with three String columns, account, address and bank; bank is text
 * here, not a Long id.
 */
package com.valsalin.mdm.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("mdm_bank_branch")
public class MdmBankBranch extends BaseDo {

    private String account;
    private String address;
    private String bank;
}
