/*
 * Declares the service contract for logistics companies and their platform and shop links. Reads
 * come as lists by parent id and level, and as single records by id, third-party code, WMS
 * official code, name or query DTO. There is also a count-plus-page pair over
 * MdmCommonSearchRequest that callers combine for paging. Writes save a company together with its
 * new platform and shop rows, change status for a batch of ids, and logically delete a batch of
 * ids, each batch write returning an int.
 */
package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyPlatformVO;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyVO;
import com.valsalin.mdm.model.dto.MdmCommonSearchRequest;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsCompanyDTO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsCompanyQueryDTO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsQueryDTO;
import com.valsalin.mdm.model.entity.LogisticsCompany;
import com.valsalin.mdm.model.entity.LogisticsPlatform;
import com.valsalin.mdm.model.entity.MdmLogisticsPlatformShop;

import java.util.List;

/**
 * <p>
 * B-物流公司表 服务类
 * </p>
 */
public interface LogisticsCompanyService extends IService<LogisticsCompany> {

    /**
     * Returns entities, while queryLogisticsCompanyByPid takes the same LogisticsQueryDTO but
     * returns platform VOs.
     */
    List<LogisticsCompany> queryLogisticsCompanyByPidAndLev(LogisticsQueryDTO logisticsQueryDTO);

    List<LogisticsCompanyPlatformVO> queryLogisticsCompanyByPid(LogisticsQueryDTO logisticsQueryDTO);

    List<LogisticsCompany> queryLogisticsCompanyList(String sense);
    /**
     * 根据id查询物流公司详情
     */
    LogisticsCompany queryLogisticsCompanyDetail(Long id);

    /**
     * Single-result lookup by third-party code; the office variants further down take a
     * third-party code or a WMS official code instead.
     */
    LogisticsCompany queryLogisticsCompanyDetailByThirdCode(String thirdCode);

    /**
     * 新增
     * @param infoAggrDTO
     * @param needAddPlatformList
     * @param needAddShopList
     */
    void saveCompany(LogisticsCompany infoAggrDTO, List<LogisticsPlatform> needAddPlatformList, List<MdmLogisticsPlatformShop> needAddShopList);

    /**
     * 批量更新物流公司状态
     * @param ids
     * @param status
     * @return
     */
    int updateStatusByBatch(List<Long> ids, Integer status);

    /**
     * 批量作废物流公司
     * @param ids
     * @return
     */
    int batchLogicDelete(List<Long> ids);

    LogisticsCompany getByName(String expressType);



    /**
     * 查询全部已审核的物流公司
     * @return
     */
    List<LogisticsCompany> findAllCompany();

    LogisticsCompany queryLogisticsCompany(LogisticsCompanyQueryDTO logisticsCompanyQueryDTO);

    LogisticsCompany queryOfficeLogisticsCompanyDetailByThirdCode(String thirdCode);


    /**
     * Unlike queryLogisticsCompanyList, which takes one string, this filters by a whole
     * LogisticsCompanyDTO.
     */
    List<LogisticsCompany> queryLogisticsCompanyListAll(LogisticsCompanyDTO logisticsCompanyDTO);

    LogisticsCompany queryOfficeLogisticsCompanyDetailByWmsOfficialCode(String wmsOfficialCode);

    /**
     * 查询合作渠道商的物流公司的总数
     * @param mdmCommonSearchRequest
     * @return
     */
    long queryPageCount(MdmCommonSearchRequest mdmCommonSearchRequest);

    /**
     * 查询合作渠道商的物流公司
     * @param mdmCommonSearchRequest
     * @return
     */
    List<LogisticsCompanyVO> queryPage(MdmCommonSearchRequest mdmCommonSearchRequest);

    /**
     * 详情页面的tab页
     * @param logisticsQueryDTO
     * @return
     */
    LogisticsCompanyPlatformVO queryLogisticsCompanyPlatformById(LogisticsQueryDTO logisticsQueryDTO);
}
