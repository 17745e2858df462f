/*
 * Exposes a single POST endpoint that looks up LineLevelDept rows through LineLevelDeptBiz, using
 * the criteria carried in a LineLevelDeptDTO body.
 */
package com.valsalin.mdm.web.causedept;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.dto.causedept.LineLevelDeptDTO;
import com.valsalin.mdm.model.entity.causedept.LineLevelDept;
import com.valsalin.mdm.service.business.causedept.LineLevelDeptBiz;
import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Admin-screen entries of {@link LineLevelDeptBiz}. */
@RestController
@RequestMapping("mdm/line_level_dept")
@RequiredArgsConstructor
public class LineLevelDeptController {

    private final LineLevelDeptBiz lineLevelDeptBiz;

    @PostMapping("/v1/query_by_cause_dept_id")
    public ApiResponse<List<LineLevelDept>> queryByCauseDeptId(@RequestBody LineLevelDeptDTO dto) {
        // The list from the biz is wrapped in ApiResponse.success, so an empty list comes back as
        // an empty success rather than an error.
        return ApiResponse.success(lineLevelDeptBiz.queryByCauseDeptId(dto));
    }
}
