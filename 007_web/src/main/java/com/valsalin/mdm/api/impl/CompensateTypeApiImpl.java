/*
 * REST controller under api/mdm/compensateType with a single endpoint that returns
 * CompensateTypeBiz.getAllList() as a success response of MdmCompensateTypeVO items.
 */
package com.valsalin.mdm.api.impl;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.CompensateTypeApi;
import com.valsalin.mdm.api.MdmCompensateTypeVO;
import com.valsalin.mdm.service.business.compensate.CompensateTypeBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Serves {@link CompensateTypeApi} from {@link CompensateTypeBiz}. */
@RestController
@RequestMapping("api/mdm/compensateType")
@RequiredArgsConstructor
public class CompensateTypeApiImpl implements CompensateTypeApi {

    private final CompensateTypeBiz compensateTypeBiz;

    @Override
    public ApiResponse<List<MdmCompensateTypeVO>> getAllList() {
        // Takes no filter, so every call asks the business layer for the same full list.
        return ApiResponse.success(compensateTypeBiz.getAllList());
    }
}
