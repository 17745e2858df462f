/*
 * Stand-in for the dynamic-form engine's export task com.valsalin.dynamicform.service.task.DynamicExcelExporter
 * (not to be had): a run counts the rows, pages through getContentDatas (setting jsonData.pageIndex, pageNum and
 * pageSize, page 1 for the count) and writes an .xlsx with Apache POI under getExcelHeadData's columns (by default
 * the rows' keys), dates as "yyyy-MM-dd HH:mm:ss". Values of a column named like a dictionary code are shown as the
 * dictionary's names.
 */
package com.valsalin.dynamicform.service.task;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.dao.repository.DictRedisRepository;
import com.valsalin.dynamicform.model.dto.sc.DictValueEx;
import com.valsalin.dynamicform.model.enums.DynamicTableKey;
import com.valsalin.dynamicform.service.DynamicTableOperator;
import com.valsalin.framework.excel.model.ExcelHeadData;
import jakarta.annotation.Resource;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class DynamicExcelExporter {

    private static final int PAGE_SIZE = 1000;

    protected final DynamicTableOperator dynamicTableOperator;

    @Resource
    private DictRedisRepository dictRedisRepository;

    protected DynamicExcelExporter(DynamicTableOperator dynamicTableOperator) {
        this.dynamicTableOperator = dynamicTableOperator;
    }

    public abstract int getTotalRowCount(JSONObject paramObj);

    /** One page of rows; the page is paramObj.jsonData.pageIndex (or pageNum) and pageSize. */
    public abstract List<Map<String, Object>> getContentDatas(JSONObject paramObj);

    /** The columns; empty means the keys of the rows. */
    public List<ExcelHeadData> getExcelHeadData(JSONObject paramObj) {
        return new ArrayList<>();
    }

    /** Runs the export of paramObj (jsonData, tableName, loginUser) and writes the workbook to out. */
    public void export(JSONObject paramObj, OutputStream out) throws IOException {
        JSONObject jsonData = paramObj.getJSONObject(DynamicTableKey.JSON_DATA.getCode());
        jsonData = jsonData == null ? new JSONObject() : jsonData;
        paramObj.put(DynamicTableKey.JSON_DATA.getCode(), jsonData);
        setPage(jsonData, 1);
        int total = getTotalRowCount(paramObj);
        List<ExcelHeadData> heads = getExcelHeadData(paramObj);
        try (SXSSFWorkbook workbook = new SXSSFWorkbook()) {
            Sheet sheet = workbook.createSheet();
            int rowNum = 0;
            for (int page = 1; (long) (page - 1) * PAGE_SIZE < total; page++) {
                setPage(jsonData, page);
                List<Map<String, Object>> rows = getContentDatas(paramObj);
                if (rows == null || rows.isEmpty()) {
                    break;
                }
                if (heads == null || heads.isEmpty()) {
                    heads = rows.get(0).keySet().stream().map(key -> {
                        ExcelHeadData head = new ExcelHeadData();
                        head.setColname(key);
                        head.setName(key);
                        return head;
                    }).collect(Collectors.toList());
                }
                rowNum = rowNum == 0 ? writeRow(sheet, 0, heads.stream().map(ExcelHeadData::getName).toList()) : rowNum;
                for (Map<String, Object> content : rows) {
                    rowNum = writeRow(sheet, rowNum, heads.stream().map(head -> content.get(head.getColname())).toList());
                }
            }
            if (rowNum == 0 && heads != null) {
                writeRow(sheet, 0, heads.stream().map(ExcelHeadData::getName).toList());
            }
            workbook.write(out);
            workbook.dispose();
        }
    }

    /** The page under both keys that the handlers read it by (pageIndex, pageNum). */
    private static void setPage(JSONObject jsonData, int page) {
        jsonData.put("pageIndex", page);
        jsonData.put("pageNum", page);
        jsonData.put("pageSize", PAGE_SIZE);
    }

    private static int writeRow(Sheet sheet, int rowNum, List<?> values) {
        Row row = sheet.createRow(rowNum);
        for (int c = 0; c < values.size(); c++) {
            if (values.get(c) instanceof Number number && Math.abs(number.doubleValue()) < 1e15) {
                row.createCell(c).setCellValue(number.doubleValue());
            } else if (values.get(c) instanceof Date date) {
                row.createCell(c).setCellValue(DateUtil.formatDateTime(date));
            } else if (values.get(c) != null) {
                row.createCell(c).setCellValue(values.get(c).toString());
            }
        }
        return rowNum + 1;
    }

    /** The dictionaries by code, for the columns named like them. */
    protected Map<String, List<DictValueEx>> getDictListMap(JSONObject paramObj) {
        Map<String, List<DictValueEx>> dictMap = new LinkedHashMap<>();
        dictRedisRepository.selectAllDictValues().forEach((code, values) -> dictMap.put(code,
                values.stream().map(value -> BeanUtil.copyProperties(value, DictValueEx.class)).collect(Collectors.toList())));
        return dictMap;
    }

    protected Map<String, Object> parseJSON2Map(JSONObject row, Map<String, List<DictValueEx>> dictMap) {
        Map<String, Object> map = new LinkedHashMap<>(row);
        assembleDictMap(map, dictMap);
        return map;
    }

    /** Replaces the (comma-separated) codes of dictionary columns by their names, in place. */
    protected void assembleDictMap(Map<String, Object> row, Map<String, List<DictValueEx>> dictMap) {
        row.replaceAll((column, value) -> {
            List<DictValueEx> dict = dictMap.get(column);
            if (dict == null || value == null) {
                return value;
            }
            Map<String, String> names = dict.stream().filter(v -> v.getValueCode() != null && v.getName() != null).collect(Collectors.toMap(DictValueEx::getValueCode,
                    DictValueEx::getName, (a, b) -> a));
            return Arrays.stream(value.toString().split(",")).map(code -> names.getOrDefault(code, code))
                    .collect(Collectors.joining(","));
        });
    }
}
