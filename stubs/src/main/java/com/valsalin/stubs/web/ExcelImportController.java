/*
 * Stand-in for the framework's Excel import screen (a host page, not to be had): POST /stubs/excel/import takes the
 * .xlsx file, the name of the import handler bean and the master sheet's settings (sheetNo, tableName, templateName),
 * runs the handler through the import engine as the current operator and answers the rows' errors.
 */
package com.valsalin.stubs.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.service.BizOperatorService;
import com.valsalin.framework.excel.AbstractExcelImportEngine;
import com.valsalin.framework.excel.model.ImportErrorMsgDto;
import com.valsalin.framework.excel.model.ImportTableConfig;
import org.springframework.context.ApplicationContext;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RestController
@RequestMapping("/stubs/excel")
public class ExcelImportController {

    private final ApplicationContext applicationContext;

    private final BizOperatorService bizOperatorService;

    public ExcelImportController(ApplicationContext applicationContext, BizOperatorService bizOperatorService) {
        this.applicationContext = applicationContext;
        this.bizOperatorService = bizOperatorService;
    }

    @PostMapping("/import")
    public ApiResponse<List<ImportErrorMsgDto>> importExcel(@RequestParam("file") MultipartFile file,
                                                            @RequestParam("handler") String handler,
                                                            ImportTableConfig config) throws IOException {
        if (!(applicationContext.containsBean(handler)
                && applicationContext.getBean(handler) instanceof AbstractExcelImportEngine engine)) {
            return ApiResponse.failed("导入处理器不存在: " + handler);
        }
        config.setUserInfo((JSONObject) JSON.toJSON(bizOperatorService.selectCurrentBizOperator()));
        try (InputStream in = file.getInputStream()) {
            return ApiResponse.success(engine.importExcel(file.getOriginalFilename(), in, config, new ArrayList<>()));
        }
    }
}
