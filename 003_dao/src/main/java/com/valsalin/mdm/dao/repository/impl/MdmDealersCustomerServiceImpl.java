/*
 * Provides data access for dealer customer rows on top of MyBatis-Plus. Most methods build a
 * lambda wrapper that the inherited base mapper turns into one SQL statement; the status update
 * instead issues one statement per id. Reads and the customer-info update see only rows whose
 * is-delete flag is 0, and the logical delete sets that flag to 1, so deleted rows drop out of
 * later queries. No state is kept between calls, and the two batch writes each run in one
 * transaction.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.MdmDealersCustomerMapper;
import com.valsalin.mdm.dao.repository.MdmDealersCustomerService;
import com.valsalin.mdm.model.dto.dealersCustomer.BatchRelationCustomerDTO;
import com.valsalin.mdm.model.dto.dealersCustomer.MdmDealersCustomerQueryDTO;
import com.valsalin.mdm.model.entity.MdmDealersCustomer;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 经销商客户表 服务实现类
 * </p>
 *
 */
@Service
public class MdmDealersCustomerServiceImpl extends ServiceImpl<MdmDealersCustomerMapper, MdmDealersCustomer> implements MdmDealersCustomerService {


    /**
     * Updates each id on its own, using an entity that holds only id and status; under
     * MyBatis-Plus's default not-null field strategy only the status column is written. If any
     * update throws, the transaction rolls back the earlier ones, and after the loop the method
     * returns 1 rather than a row count.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public int updateStatusByBatch(List<Long> ids, Integer status) {

        ids.forEach(id->{
            MdmDealersCustomer dealersCustomer = new MdmDealersCustomer();
            dealersCustomer.setId(id);
            dealersCustomer.setStatus(status);
            baseMapper.updateById(dealersCustomer);

        });
        return 1;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int batchLogicDelete(List<Long> ids) {

        // A null entity means the SET clause comes only from the wrapper, here is_delete = 1 for
        // the listed ids; rows already deleted also match, and the result is the affected-row
        // count.
        return baseMapper.update(null, Wrappers.<MdmDealersCustomer>lambdaUpdate()
                .set(BaseDo::getIsDelete, 1)
                .in(MdmDealersCustomer::getId,ids)
        );
    }

    @Override
    public MdmDealersCustomer getOneByUniqueKey(Long platformId, Long mdmDivisionId, String dealers) {
        // Returns the live row for the platform, division and dealers triple, or null when there
        // is none; selectOne throws if several live rows match.
        return baseMapper.selectOne(Wrappers.<MdmDealersCustomer>lambdaQuery()
                .eq(MdmDealersCustomer::getPlatformId, platformId)
                .eq(MdmDealersCustomer::getMdmDivisionId, mdmDivisionId)
                .eq(MdmDealersCustomer::getDealers, dealers)
                .eq(BaseDo::getIsDelete, 0)
        );
    }

    @Override
    public int updateCustomerInfo(BatchRelationCustomerDTO dto,String oldRelationStatus) {

        // Copies the six customer-link columns from the DTO onto the listed live rows, writing
        // null wherever a DTO value is null. A non-empty oldRelationStatus acts as a guard: for
        // ids [1,2] and old status "0", a row already at "1" is skipped and the method returns 1,
        // so callers can tell how many rows actually changed.
        return baseMapper.update(null, Wrappers.<MdmDealersCustomer>lambdaUpdate()
                .set(MdmDealersCustomer::getDealersCustomerId, dto.getDealersCustomerId())
                .set(MdmDealersCustomer::getDealersCustomerCode, dto.getDealersCustomerCode())
                .set(MdmDealersCustomer::getDealersCustomerName, dto.getDealersCustomerName())
                .set(MdmDealersCustomer::getThirdCustomerCode, dto.getThirdCustomerCode())
                .set(MdmDealersCustomer::getRelationStatus, dto.getRelationStatus())
                .set(MdmDealersCustomer::getBillHandleStatus, dto.getBillHandleStatus())
                .in(MdmDealersCustomer::getId,dto.getIds())
                .eq(BaseDo::getIsDelete, 0)
                .eq(StringUtils.isNotEmpty(oldRelationStatus),MdmDealersCustomer::getRelationStatus,oldRelationStatus)
        );
    }

    @Override
    public List<MdmDealersCustomer> listByCondition(MdmDealersCustomerQueryDTO dto) {

        // Each exact-match filter is added only when its DTO field is non-null or, for strings,
        // non-empty; a DTO with every field empty returns all live rows.
        return baseMapper.selectList(Wrappers.<MdmDealersCustomer>lambdaQuery()
                .eq(dto.getPlatformId()!=null,MdmDealersCustomer::getPlatformId,dto.getPlatformId())
                .eq(StringUtils.isNotEmpty(dto.getPlatformCode()),MdmDealersCustomer::getPlatformCode,dto.getPlatformCode())
                .eq(StringUtils.isNotEmpty(dto.getPlatformName()),MdmDealersCustomer::getPlatformName,dto.getPlatformName())
                .eq(dto.getMdmDivisionId()!=null,MdmDealersCustomer::getMdmDivisionId,dto.getMdmDivisionId())
                .eq(StringUtils.isNotEmpty(dto.getMdmDivisionCode()),MdmDealersCustomer::getMdmDivisionCode,dto.getMdmDivisionCode())
                .eq(StringUtils.isNotEmpty(dto.getMdmDivisionName()),MdmDealersCustomer::getMdmDivisionName,dto.getMdmDivisionName())
                .eq(StringUtils.isNotEmpty(dto.getDealers()),MdmDealersCustomer::getDealers,dto.getDealers())
                .eq(dto.getDealersCustomerId()!=null,MdmDealersCustomer::getDealersCustomerId,dto.getDealersCustomerId())
                .eq(StringUtils.isNotEmpty(dto.getDealersCustomerCode()),MdmDealersCustomer::getDealersCustomerCode,dto.getDealersCustomerCode())
                .eq(StringUtils.isNotEmpty(dto.getDealersCustomerName()),MdmDealersCustomer::getDealersCustomerName,dto.getDealersCustomerName())
                .eq(dto.getStatus()!=null,MdmDealersCustomer::getStatus,dto.getStatus())
                .eq(StringUtils.isNotEmpty(dto.getRelationStatus()),MdmDealersCustomer::getRelationStatus,dto.getRelationStatus())
                .eq(StringUtils.isNotEmpty(dto.getBillHandleStatus()),MdmDealersCustomer::getBillHandleStatus,dto.getBillHandleStatus())
                .eq(BaseDo::getIsDelete, 0)
        );
    }

    @Override
    public List<MdmDealersCustomer> queryByDealersCustomerId(List<Long> customerIds) {

        // Returns every live row linked to any of the given dealer customer ids.
        return baseMapper.selectList(Wrappers.<MdmDealersCustomer>lambdaQuery()
                .in(MdmDealersCustomer::getDealersCustomerId,customerIds)
                .eq(BaseDo::getIsDelete, 0)
        );

    }








}
