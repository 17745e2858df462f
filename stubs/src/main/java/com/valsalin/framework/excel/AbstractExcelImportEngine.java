/*
 * Stand-in for the maker's framework class com.valsalin.framework.excel.AbstractExcelImportEngine (not to be had): an
 * .xlsx import keeps the file in the handler's storage, reads the master sheet with Apache POI (the first row holds the
 * field keys, each later non-blank row becomes an ImportEntity), hands all rows to the handler's saveEntity through
 * its Spring proxy (so @LogAnnotation and @Transactional apply) and answers the rows' errors.
 */
package com.valsalin.framework.excel;

import cn.hutool.core.date.DateUtil;
import com.valsalin.framework.excel.model.ImportEntity;
import com.valsalin.framework.excel.model.ImportErrorMsgDto;
import com.valsalin.framework.excel.model.ImportTableConfig;
import com.valsalin.framework.file.StorageFileHelper;
import com.valsalin.framework.util.ApplicationContextHelper;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExcelImportEngine {

    protected abstract StorageFileHelper getStorageFileHelper();

    protected abstract List<ImportErrorMsgDto> saveEntity(ImportTableConfig masterTableConfig,
                                                          List<ImportTableConfig> slaveTableConfig, List<ImportEntity> entityList);

    public List<ImportErrorMsgDto> importExcel(String fileName, InputStream file, ImportTableConfig masterTableConfig,
                                               List<ImportTableConfig> slaveTableConfig) throws IOException {
        String key = getStorageFileHelper().upload(fileName, file);
        List<ImportEntity> entities = new ArrayList<>();
        try (InputStream in = getStorageFileHelper().download(key); Workbook workbook = new XSSFWorkbook(in)) {
            Sheet sheet = workbook.getSheetAt(masterTableConfig.getSheetNo());
            Row header = sheet.getRow(sheet.getFirstRowNum());
            DataFormatter formatter = new DataFormatter();
            List<String> fields = new ArrayList<>();
            for (int c = 0; header != null && c < header.getLastCellNum(); c++) {
                fields.add(text(header.getCell(c), formatter));
            }
            for (int r = sheet.getFirstRowNum() + 1; header != null && r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                ImportEntity entity = new ImportEntity();
                entity.setRowNo(r + 1);
                for (int c = 0; row != null && c < fields.size(); c++) {
                    String field = fields.get(c);
                    String value = text(row.getCell(c), formatter);
                    if (!field.isEmpty() && !value.isEmpty()) {
                        entity.getMasterTable().put(field, value);
                    }
                }
                if (!entity.getMasterTable().isEmpty()) {
                    entities.add(entity);
                }
            }
        }
        AbstractExcelImportEngine handler = ApplicationContextHelper.getBean(getClass());
        List<ImportErrorMsgDto> errors = handler.saveEntity(masterTableConfig, slaveTableConfig, entities);
        return errors == null ? new ArrayList<>() : errors;
    }

    private static String text(Cell cell, DataFormatter formatter) {
        if (cell == null) {
            return "";
        }
        if (cell.getCellType() == CellType.NUMERIC && org.apache.poi.ss.usermodel.DateUtil.isCellDateFormatted(cell)) {
            return DateUtil.formatDateTime(cell.getDateCellValue());
        }
        return formatter.formatCellValue(cell).trim();
    }
}
