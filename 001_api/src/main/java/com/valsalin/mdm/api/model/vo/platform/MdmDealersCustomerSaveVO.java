package com.valsalin.mdm.api.model.vo.platform;

import lombok.Data;

/**
 * 分销商客户关系保存结果（应答不带内容）
 */
@Data
public class MdmDealersCustomerSaveVO {
}
