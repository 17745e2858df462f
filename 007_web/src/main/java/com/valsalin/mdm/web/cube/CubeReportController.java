/*
 * Exposes POST endpoints that read and save cube configurations through CubeReportBiz. Every
 * endpoint returns the ApiResponse built by the biz as is, so status codes and messages come from
 * the biz rather than this controller.
 */
package com.valsalin.mdm.web.cube;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.cube.MdmCubeConfigVO;
import com.valsalin.mdm.model.dto.cube.MdmCubeConfigQueryDTO;
import com.valsalin.mdm.model.dto.cube.MdmCubeConfigSaveDTO;
import com.valsalin.mdm.service.business.cube.CubeReportBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Admin-screen entries of {@link CubeReportBiz}. */
@RestController
@RequestMapping("mdm/cube_report")
@RequiredArgsConstructor
public class CubeReportController {

    private final CubeReportBiz cubeReportBiz;

    @PostMapping("/v1/query_cube_config_by_id")
    public ApiResponse<MdmCubeConfigVO> queryCubeConfigById(@RequestBody MdmCubeConfigQueryDTO queryDTO) {
        return cubeReportBiz.queryCubeConfigById(queryDTO);
    }

    @PostMapping("/v1/query_cube_config_list")
    public ApiResponse<Page<MdmCubeConfigVO>> queryCubeConfigList(@RequestBody MdmCubeConfigQueryDTO queryDTO) {
        return cubeReportBiz.queryCubeConfigList(queryDTO);
    }

    @PostMapping("/v1/save_cube_config")
    public ApiResponse<Long> saveCubeConfig(@RequestBody MdmCubeConfigSaveDTO saveDTO) {
        return cubeReportBiz.saveCubeConfig(saveDTO);
    }
}
