/*
 * Stand-in for the storage centre's client interface com.valsalin.sg.basic.api.SgGoodsOwnerApi (not to be had): goods owners.
 */
package com.valsalin.sg.basic.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.sg.basic.api.model.vo.SgBaseVO;

import java.util.List;

public interface SgGoodsOwnerApi {

    ApiResponse<List<SgBaseVO>> queryGoodsOwnerList();
}
