/*
 * Declares the MyBatis-Plus service contract for after-sale reasons. It offers IService CRUD plus
 * a single-record lookup driven by AfterSaleReasonDTO.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.aftersalereason.AfterSaleReasonDTO;
import com.valsalin.mdm.model.dto.aftersalereason.QueryAfterSaleReasonDTO;
import com.valsalin.mdm.model.entity.AfterSaleReason;

import java.util.List;

/**
 * <p>
 * 售后原因 服务类
 * </p>
 */
public interface AfterSaleReasonService extends IService<AfterSaleReason> {

    /**
     * 获取 AfterSaleReason
     *
     * @param param
     * @return
     */
    AfterSaleReason getByAfterSaleReason(AfterSaleReasonDTO param);

    /**
     * List counterpart of getByAfterSaleReason, filtered by QueryAfterSaleReasonDTO.
     */
    List<AfterSaleReason> batchAfterSaleReason(QueryAfterSaleReasonDTO queryAfterSaleReasonDTO);
}
