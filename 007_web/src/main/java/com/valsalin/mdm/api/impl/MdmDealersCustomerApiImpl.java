/*
 * REST controller under api/mdm/platform_dealers_customer that pairs each request with the current
 * login user from GateWayWebAuthService and hands both to PlatformDealersCustomerBiz. Each method
 * returns the ApiResponse built by the business layer as it is, so success and error codes are set
 * there rather than here.
 */
package com.valsalin.mdm.api.impl;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.mdm.api.MdmDealersCustomerApi;
import com.valsalin.mdm.api.model.vo.platform.MdmDealersCustomerQueryVO;
import com.valsalin.mdm.api.model.vo.platform.MdmDealersCustomerSaveVO;
import com.valsalin.mdm.model.dto.dealersCustomer.MdmDealersCustomerQueryDTO;
import com.valsalin.mdm.model.dto.dealersCustomer.MdmDealersCustomerSaveDTO;
import com.valsalin.mdm.service.business.platform.PlatformDealersCustomerBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link MdmDealersCustomerApi} from {@link PlatformDealersCustomerBiz}, {@link GateWayWebAuthService}. */
@RestController
@RequestMapping("api/mdm/platform_dealers_customer")
@RequiredArgsConstructor
public class MdmDealersCustomerApiImpl implements MdmDealersCustomerApi {

    private final PlatformDealersCustomerBiz platformDealersCustomerBiz;
    private final GateWayWebAuthService gateWayWebAuthService;

    @Override
    public ApiResponse<Long> save(ApiRequest<MdmDealersCustomerSaveDTO> request) {
        // Single save; the user info is fetched from the auth service on each call rather than
        // stored in a field.
        return platformDealersCustomerBiz.save(request.getJsonData(), gateWayWebAuthService.getCurrentLoginUserInfo());
    }

    @Override
    public ApiResponse<MdmDealersCustomerSaveVO> batchSave(ApiRequest<List<MdmDealersCustomerSaveDTO>> request) {
        // Passes the list to the overload of save that takes a List, which answers with a
        // MdmDealersCustomerSaveVO instead of a Long.
        return platformDealersCustomerBiz.save(request.getJsonData(), gateWayWebAuthService.getCurrentLoginUserInfo());
    }

    @Override
    public ApiResponse<MdmDealersCustomerSaveVO> batchUpdate(List<Long> ids) {
        // The ids arrive as a bare list parameter, not inside an ApiRequest, and go to the
        // business layer with the login user.
        return platformDealersCustomerBiz.batchUpdate(ids, gateWayWebAuthService.getCurrentLoginUserInfo());
    }

    @Override
    public ApiResponse<List<MdmDealersCustomerQueryVO>> queryDealersCustomerByCondition(ApiRequest<MdmDealersCustomerQueryDTO> request) {
        // The login user is passed with the query DTO to queryDealersCustomerByCondition.
        return platformDealersCustomerBiz.queryDealersCustomerByCondition(request.getJsonData(), gateWayWebAuthService.getCurrentLoginUserInfo());
    }
}
