/*
 * Reads and writes logistics company rows through MyBatis-Plus. Most lookups build a lambda query
 * wrapper on the entity's columns and pass it to the inherited list or getOne. Paging, platform
 * joins and batch logical delete go straight to the mapper. Optional filters are added only when
 * their input is non-null or non-empty, so an empty DTO field widens the result rather than
 * emptying it. The writes run in transactions that roll back on any exception, and saveCompany
 * also persists platform and platform-shop rows through the two injected services, so all three
 * tables change together.
 */
package com.valsalin.mdm.dao.repository.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyPlatformVO;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyVO;
import com.valsalin.mdm.dao.mapper.mysql.LogisticsCompanyMapper;
import com.valsalin.mdm.dao.repository.LogisticsCompanyService;
import com.valsalin.mdm.dao.repository.LogisticsPlatformService;
import com.valsalin.mdm.dao.repository.MdmLogisticsPlatformShopService;
import com.valsalin.mdm.model.dto.MdmCommonSearchRequest;
import com.valsalin.mdm.model.dto.constant.CommonConstants;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsCompanyDTO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsCompanyQueryDTO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsQueryDTO;
import com.valsalin.mdm.model.entity.LogisticsCompany;
import com.valsalin.mdm.model.entity.LogisticsPlatform;
import com.valsalin.mdm.model.entity.MdmLogisticsPlatformShop;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 物流公司表 服务实现类
 * </p>
 *
 */
@Service
public class LogisticsCompanyServiceImpl extends ServiceImpl<LogisticsCompanyMapper, LogisticsCompany> implements LogisticsCompanyService {

    /**
     * Used only by saveCompany, to persist each platform row inside the company's transaction.
     */
    @Autowired
    private LogisticsPlatformService logisticsPlatformService;

    /**
     * Also used only by saveCompany, for the platform-shop rows.
     */
    @Resource
    private MdmLogisticsPlatformShopService mdmLogisticsPlatformShopService;

    @Override
    public List<LogisticsCompany> queryLogisticsCompanyByPidAndLev(LogisticsQueryDTO logisticsQueryDTO) {
        // Type id, platform id and platform code each narrow the result only when they are given.
        // The fixed clauses always keep level 1, is-official-code 0, status 2 and is_delete 0. For
        // example, a DTO with only mdmPlatformCode set filters on the platform code plus the four
        // fixed clauses, with the newest id first.
        LambdaQueryWrapper<LogisticsCompany> queryWrapper = new QueryWrapper<LogisticsCompany>().lambda()
                .eq(Objects.nonNull(logisticsQueryDTO.getLogisticsCompanyTypeId()), LogisticsCompany::getLogisticsCompanyTypeId, logisticsQueryDTO.getLogisticsCompanyTypeId())
                .eq(Objects.nonNull(logisticsQueryDTO.getMdmPlatformId()), LogisticsCompany::getMdmPlatformId, logisticsQueryDTO.getMdmPlatformId())
                .eq(StrUtil.isNotEmpty(logisticsQueryDTO.getMdmPlatformCode()), LogisticsCompany::getMdmPlatformCode, logisticsQueryDTO.getMdmPlatformCode())
                .eq(LogisticsCompany::getLevel, 1)
                .eq(LogisticsCompany::getIsOfficialCode, 0)
                .eq(LogisticsCompany::getStatus, 2)
                .eq(LogisticsCompany::getIsDelete, 0)
                .orderByDesc(LogisticsCompany::getId);


        return this.list(queryWrapper);
    }

    @Override
    public List<LogisticsCompanyPlatformVO> queryLogisticsCompanyByPid(LogisticsQueryDTO logisticsQueryDTO) {
        // Delegates to the mapper's own query and adds no filter here.
        return baseMapper.queryLogisticsCompanyByPid(logisticsQueryDTO);
    }

    @Override
    public List<LogisticsCompany> queryLogisticsCompanyList(String logisticsCompanyName) {
        // A null or empty name drops the name clause, so every row that passes the other clauses
        // is returned. Rows whose is-official-code equals CommonConstants.IS_OFFICE_CODE are
        // always left out.
        LambdaQueryWrapper<LogisticsCompany> queryWrapper = new QueryWrapper<LogisticsCompany>().lambda()
                .eq(StringUtils.isNotEmpty(logisticsCompanyName), LogisticsCompany::getLogisticsCompanyName, logisticsCompanyName)
                .ne(LogisticsCompany::getIsOfficialCode,CommonConstants.IS_OFFICE_CODE)
                .eq(LogisticsCompany::getStatus, 2)
                .eq(LogisticsCompany::getIsDelete, 0);
        return this.list(queryWrapper);
    }

    @Override
    public LogisticsCompany queryLogisticsCompanyDetail(Long id) {
        LambdaQueryWrapper<LogisticsCompany> queryWrapper = new QueryWrapper<LogisticsCompany>().lambda()
                .eq(LogisticsCompany::getId, id)
                .eq(LogisticsCompany::getIsDelete, 0);
        // getOne with false returns the first matching row instead of throwing when several match,
        // and returns null when none does.
        return this.getOne(queryWrapper, false);
    }

    @Override
    public LogisticsCompany queryLogisticsCompanyDetailByThirdCode(String thirdCode) {

        LambdaQueryWrapper<LogisticsCompany> queryWrapper = new QueryWrapper<LogisticsCompany>().lambda()
                .eq(LogisticsCompany::getThirdCode, thirdCode)
                .eq(LogisticsCompany::getIsDelete, 0);
        // Looks for an exact third-code match among rows with is_delete 0. It returns the first
        // row if several match and null if none does.
        return this.getOne(queryWrapper, false);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveCompany(LogisticsCompany logisticsCompany, List<LogisticsPlatform> logisticsPlatformList, List<MdmLogisticsPlatformShop> mdmLogisticsPlatformShopList) {

        // Writes the company first, then the platforms, then the shops. A failure at any step
        // throws and rolls back every earlier write. A null list throws a NullPointerException in
        // its loop, which also rolls back the company write.
        this.saveOrUpdate(logisticsCompany);
        for (LogisticsPlatform logisticsPlatform : logisticsPlatformList) {
            logisticsPlatformService.saveOrUpdate(logisticsPlatform);
        }
        for (MdmLogisticsPlatformShop logisticsPlatformShop : mdmLogisticsPlatformShopList) {
            mdmLogisticsPlatformShopService.saveOrUpdate(logisticsPlatformShop);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int updateStatusByBatch(List<Long> ids, Integer status) {
        // Issues one updateById per id, each with only id and status set, so under the library's
        // default not-null field strategy the other columns keep their values. An empty list makes
        // no update.
        ids.forEach(id -> {
            LogisticsCompany logisticsCompany = new LogisticsCompany();
            logisticsCompany.setId(id);
            logisticsCompany.setStatus(status);
            baseMapper.updateById(logisticsCompany);
        });
        // Returns 1 whatever the number of ids or rows changed, so callers get no count from it.
        return 1;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int batchLogicDelete(List<Long> platformIds) {
        // Runs the mapper's batchLogicDelete inside a transaction and passes its int result
        // through.
        return this.getBaseMapper().batchLogicDelete(platformIds);
    }

    @Override
    public LogisticsCompany getByName(String name) {
        // Uses the one-argument getOne, which throws when more than one undeleted, non-official
        // row has this name, unlike the lookups that pass false.
        return this.getOne(Wrappers.<LogisticsCompany>lambdaQuery().eq(LogisticsCompany::getLogisticsCompanyName, name)
                .eq(LogisticsCompany::getIsDelete, 0).ne(LogisticsCompany::getIsOfficialCode,CommonConstants.IS_OFFICE_CODE));
    }

    @Override
    public List<LogisticsCompany> findAllCompany() {
        // Returns every row with is_delete 0 except those whose is-official-code equals the office
        // constant, with no paging.
        LambdaQueryWrapper<LogisticsCompany> queryWrapper = new QueryWrapper<LogisticsCompany>().lambda()
                .eq(LogisticsCompany::getIsDelete, 0).ne(LogisticsCompany::getIsOfficialCode,CommonConstants.IS_OFFICE_CODE);
        return this.list(queryWrapper);
    }

    @Override
    public LogisticsCompany queryLogisticsCompany(LogisticsCompanyQueryDTO logisticsCompanyQueryDTO) {
        // When the name is empty, the only clause left is the official-code exclusion, so this
        // returns the first non-official row of the table.
        LambdaQueryWrapper<LogisticsCompany> queryWrapper = new QueryWrapper<LogisticsCompany>().lambda()
                .eq(ObjectUtils.isNotEmpty(logisticsCompanyQueryDTO.getLogisticsCompanyName()), LogisticsCompany::getLogisticsCompanyName, logisticsCompanyQueryDTO.getLogisticsCompanyName())
                .ne(LogisticsCompany::getIsOfficialCode,CommonConstants.IS_OFFICE_CODE);
        return this.getOne(queryWrapper, false);
    }

    @Override
    public LogisticsCompany queryOfficeLogisticsCompanyDetailByThirdCode(String thirdCode){
        // The counterpart of queryLogisticsCompanyDetailByThirdCode: it keeps only rows whose
        // is-official-code equals the office constant. The one-argument getOne throws if several
        // rows match.
        LambdaQueryWrapper<LogisticsCompany> queryWrapper = new QueryWrapper<LogisticsCompany>().lambda()
                .eq(LogisticsCompany::getThirdCode, thirdCode)
                .eq(LogisticsCompany::getIsDelete, 0)
                .eq(LogisticsCompany::getIsOfficialCode,CommonConstants.IS_OFFICE_CODE);
        return this.getOne(queryWrapper);
    }

    @Override
    public List<LogisticsCompany> queryLogisticsCompanyListAll(LogisticsCompanyDTO logisticsCompanyDTO) {
        // The name and the id list filter only when they are non-empty. With both empty, every row
        // with is_delete false is returned.
        LambdaQueryWrapper<LogisticsCompany> queryWrapper = new QueryWrapper<LogisticsCompany>().lambda()
                .eq(StringUtils.isNotEmpty(logisticsCompanyDTO.getLogisticsCompanyName()), LogisticsCompany::getLogisticsCompanyName, logisticsCompanyDTO.getLogisticsCompanyName())
                .in(CollectionUtils.isNotEmpty(logisticsCompanyDTO.getIds()), LogisticsCompany::getId, logisticsCompanyDTO.getIds())
                .eq(LogisticsCompany::getIsDelete, false);
        return this.list(queryWrapper);

    }

    @Override
    public LogisticsCompany queryOfficeLogisticsCompanyDetailByWmsOfficialCode(String thirdCode) {
        // The parameter is compared with the WMS official code column, not the third code. Apart
        // from that it matches the official third-code lookup.
        LambdaQueryWrapper<LogisticsCompany> queryWrapper = new QueryWrapper<LogisticsCompany>().lambda()
                .eq(LogisticsCompany::getWmsOfficialCode, thirdCode)
                .eq(LogisticsCompany::getIsDelete, 0)
                .eq(LogisticsCompany::getIsOfficialCode,CommonConstants.IS_OFFICE_CODE);
        return this.getOne(queryWrapper);
    }

    @Override
    public long queryPageCount(MdmCommonSearchRequest request) {
        // The count and the page both take the same request object, and the filtering for both
        // lives in the mapper.
        return baseMapper.queryPageCount(request);
    }

    @Override
    public List<LogisticsCompanyVO> queryPage(MdmCommonSearchRequest request) {
        return baseMapper.queryPage(request);
    }

    @Override
    public LogisticsCompanyPlatformVO queryLogisticsCompanyPlatformById(LogisticsQueryDTO id) {
        // The whole DTO is passed to the mapper despite the parameter name id.
        return baseMapper.queryLogisticsCompanyPlatformById(id);
    }
}
