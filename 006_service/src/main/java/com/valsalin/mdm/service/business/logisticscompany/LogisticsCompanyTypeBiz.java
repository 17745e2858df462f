/*
 * Service for logistics company type records. Its two list methods pass only the type-name filter
 * from the DTO to the repository and convert the entities to VOs. saveCompany inserts a record
 * when the DTO has no id and otherwise updates the record with that id, and it runs in one
 * transaction that rolls back on any exception.
 */
package com.valsalin.mdm.service.business.logisticscompany;

import cn.hutool.core.bean.BeanUtil;

import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyTypeVO;
import com.valsalin.mdm.dao.repository.MdmLogisticsCompanyTypeService;
import com.valsalin.mdm.model.dto.logistics.LogisticsCompanyTypeSaveDTO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsQueryDTO;
import com.valsalin.mdm.model.entity.MdmLogisticsCompanyType;
import com.valsalin.mdm.service.enums.StatusEnum;
import com.valsalin.mdm.service.util.BeanConvertUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @desc 物流公司档案
 */
@Service
public class LogisticsCompanyTypeBiz
{

    private static final Logger log = LoggerFactory.getLogger(LogisticsCompanyTypeBiz.class);

    @Autowired
    private MdmLogisticsCompanyTypeService logisticsCompanyTypeService;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;


    /**
     * Only getLogisticsCompanyTypeName is read from the DTO, and a null dto throws
     * NullPointerException before the repository is called.
     */
    public List<LogisticsCompanyTypeVO> queryLogisticsCompanyList(LogisticsQueryDTO dto) {
        List<MdmLogisticsCompanyType>  logisticsCompanies = logisticsCompanyTypeService.queryLogisticsCompanyList(dto.getLogisticsCompanyTypeName());
        return BeanConvertUtil.convertList(logisticsCompanies,LogisticsCompanyTypeVO.class);

    }

    public List<LogisticsCompanyTypeVO> queryAllLogisticsCompanyList(LogisticsQueryDTO dto) {
        // Uses the same filter as queryLogisticsCompanyList but calls the repository's queryAll
        // variant.
        List<MdmLogisticsCompanyType>  logisticsCompanies = logisticsCompanyTypeService.queryAllLogisticsCompanyList(dto.getLogisticsCompanyTypeName());
        return BeanConvertUtil.convertList(logisticsCompanies, LogisticsCompanyTypeVO.class);

    }

    @LogAnnotation
    @Transactional(rollbackFor = Exception.class)
    public Long saveCompany(LogisticsCompanyTypeSaveDTO dto) {
        MdmLogisticsCompanyType mdmLogisticsCompanyType = new MdmLogisticsCompanyType();
        // Properties are copied first so that the id and status set below override whatever was
        // copied.
        BeanUtil.copyProperties(dto,mdmLogisticsCompanyType);
        // New records always start as NOT_ENABLED, so they must pass through the enable handler
        // before they count as active.
        if (dto.getId() == null) {
            mdmLogisticsCompanyType.setId(idSequenceGenerator.generateId(MdmLogisticsCompanyType.class));
            mdmLogisticsCompanyType.setStatus(StatusEnum.NOT_ENABLED.getCode());
            baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmLogisticsCompanyType);
            logisticsCompanyTypeService.save(mdmLogisticsCompanyType);
        } else {
            // The update path keeps the DTO's id and sets no status, so any status it writes comes
            // only from the copied DTO fields.
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(mdmLogisticsCompanyType);
            logisticsCompanyTypeService.updateById(mdmLogisticsCompanyType);
        }
        // Returns the generated id on insert and the DTO's own id on update.
        return mdmLogisticsCompanyType.getId();
    }






}
