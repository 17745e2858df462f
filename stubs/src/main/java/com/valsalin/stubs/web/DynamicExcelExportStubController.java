/*
 * Stand-in for the dynamic-form engine's export screen (host program, not to be had): runs the export handler bean
 * named by `handler` on the export parameters in the body ({"jsonData", "tableName", "loginUser"}) and answers the
 * .xlsx workbook.
 */
package com.valsalin.stubs.web;

import com.alibaba.fastjson.JSON;
import com.valsalin.dynamicform.service.task.DynamicExcelExporter;
import lombok.RequiredArgsConstructor;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@RestController
@RequiredArgsConstructor
public class DynamicExcelExportStubController {

    private final ApplicationContext applicationContext;

    @PostMapping("/stubs/excel/export")
    public ResponseEntity<byte[]> export(@RequestParam("handler") String handler, @RequestBody String params)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        applicationContext.getBean(handler, DynamicExcelExporter.class).export(JSON.parseObject(params), out);
        return ResponseEntity.ok()
                .header(HttpHeaders.CONTENT_DISPOSITION, "attachment; filename=\"" + handler + ".xlsx\"")
                .header(HttpHeaders.CONTENT_TYPE, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
                .body(out.toByteArray());
    }
}
