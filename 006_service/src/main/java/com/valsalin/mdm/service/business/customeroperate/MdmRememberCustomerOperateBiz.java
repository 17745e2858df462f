/*
 * Keeps one "last operation" record per logged-in user and reads it back. The record is looked up
 * by the current user's id as its creator. rememberCustomerOperate loads that record or builds a
 * new one with a generated id. It then copies the dto fields onto it, stamps insert or update
 * system values and saves it. selectRememberCustomerOperate loads the same record and copies it
 * onto a view object, and both methods skip the lookup when no user is logged in.
 */
package com.valsalin.mdm.service.business.customeroperate;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.customeroperate.MdmRememberCustomerOperateVO;
import com.valsalin.mdm.dao.repository.MdmRememberCustomerOperateService;
import com.valsalin.mdm.model.dto.customeroperate.MdmRememberCustomerOperateDTO;
import com.valsalin.mdm.model.entity.MdmRememberCustomerOperate;

import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 记着客户最近一次的批采/代码的操作人业务逻辑实现类
 *
 */
@Slf4j
@Service
public class MdmRememberCustomerOperateBiz {

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private MdmRememberCustomerOperateService mdmRememberCustomerOperateService;

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    /**
     * 记着客户最近一次的批采/代码的操作人
     */
    public ApiResponse<Void> rememberCustomerOperate(MdmRememberCustomerOperateDTO dto) {
        //当前用户
        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        // Without a logged-in user there is no record key, so the call reports success without
        // reading or writing anything.
        if (Objects.isNull(userInfo)) {
            return ApiResponse.success();
        }
        //不存在创建
        MdmRememberCustomerOperate mdmRememberCustomerOperateModel = mdmRememberCustomerOperateService.selectOneByCreateUserId(userInfo.getId());
        // The flag is kept because the model variable is reassigned just below, after which a null
        // check could no longer tell a new record from an existing one.
        boolean isNewRecord = Objects.isNull(mdmRememberCustomerOperateModel);
        if (isNewRecord) {
            mdmRememberCustomerOperateModel = new MdmRememberCustomerOperate();
            mdmRememberCustomerOperateModel.setId(idSequenceGenerator.generateId(MdmRememberCustomerOperate.class));
        }
        //更新
        BeanUtils.copyProperties(dto, mdmRememberCustomerOperateModel);
        // The system values are applied after the dto copy, so the copy cannot overwrite them.
        // An existing record keeps its creation values and gets fresh update values.
        if (isNewRecord) {
            baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmRememberCustomerOperateModel);
        } else {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(mdmRememberCustomerOperateModel);
        }
        // One call serves both cases: a new record carries its freshly generated id, an existing
        // one keeps the id it was loaded with.
        mdmRememberCustomerOperateService.saveOrUpdate(mdmRememberCustomerOperateModel);
        return ApiResponse.success();
    }

    /**
     * 查询客户最近一次的批采/代码的操作人
     */
    public MdmRememberCustomerOperateVO selectRememberCustomerOperate(MdmRememberCustomerOperateDTO dto) {

        if (log.isInfoEnabled()) {
            log.info("查询客户最近一次 批采/代码 操作-入参: {}", dto.getCusCustomerId());
        }
        // Created before the user check so callers always get a non-null object, left with empty
        // fields when there is no user or no stored record.
        MdmRememberCustomerOperateVO vo = new MdmRememberCustomerOperateVO();
        //当前用户
        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        if (Objects.isNull(userInfo)) {
            return vo;
        }
        // The lookup uses only the current user's id; the dto's customer id appears only in the
        // log line above and does not narrow the search.
        MdmRememberCustomerOperate mdmRememberCustomerOperateModel = mdmRememberCustomerOperateService.selectOneByCreateUserId(userInfo.getId());
        if (Objects.nonNull(mdmRememberCustomerOperateModel)) {
            BeanUtils.copyProperties(mdmRememberCustomerOperateModel, vo);
        }
        if (log.isInfoEnabled()) {
            log.info("查询客户最近一次 批采/代码 操作-出参: {}", JSON.toJSONString(vo));
        }
        return vo;
    }
}
