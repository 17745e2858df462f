/*
 * Supplies supplier rows to the Excel export flow inherited from DynamicExcelExporter. Each
 * callback reads a SupplierQueryDTO from the "jsonData" string inside the parameter object.
 * getTotalRowCount reports the matching total, and getContentDatas fetches one page, replaces
 * stored codes with display descriptions and flattens each record into a field-name map.
 * getExcelHeadData returns a fixed header whose colname values are the map keys rows must supply,
 * so the two column lists and the DTO's field names have to stay aligned.
 */
package com.valsalin.mdm.service.business.supplier;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.dynamicform.service.DynamicTableOperator;
import com.valsalin.dynamicform.service.task.DynamicExcelExporter;
import com.valsalin.framework.excel.model.ExcelHeadData;
import com.valsalin.mdm.dao.repository.SupplierService;
import com.valsalin.mdm.model.dto.supplier.SupplierQueryDTO;
import com.valsalin.mdm.model.entity.Supplier;
import com.valsalin.mdm.service.enums.SupplierExportParamEnums;

import jakarta.annotation.Resource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SupplierExportHandler extends DynamicExcelExporter {

    /**
     * The DynamicTableOperator is only handed to the superclass; SupplierService is injected
     * separately into its field.
     */
    public SupplierExportHandler(DynamicTableOperator dynamicTableOperator) {
        super(dynamicTableOperator);
    }

    private static final Logger log = LoggerFactory.getLogger(SupplierExportHandler.class);

    @Resource
    private SupplierService supplierService;

    /**
     * Key inside the export parameter object whose value is the query DTO serialised as a JSON
     * string.
     */
    private static final String JSON_DATA = "jsonData";

    /**
     * Parses a fresh DTO on every call, so changes made to it in one callback never reach another.
     */
    private SupplierQueryDTO getDTO(JSONObject paramObj) {
        return JSON.parseObject(paramObj.getString(JSON_DATA), SupplierQueryDTO.class);
    }

    @Override
    public int getTotalRowCount(JSONObject paramObj) {
        // The guard avoids serialising the whole parameter object unless debug logging is on. The
        // parsed DTO below is logged at info level on every call.
        if (log.isDebugEnabled()) {
            log.debug("供应商 getTotalRowCountParamObj:{}", paramObj.toJSONString());
        }
        SupplierQueryDTO dto = getDTO(paramObj);
        log.info("[供应商参数DTO] dto:{}", JSONObject.toJSONString(dto));
        return this.supplierService.queryExportSupplierTotal(dto);
    }

    /**
     * 组装供应商 查询数据
     */
    @Override
    public List<Map<String, Object>> getContentDatas(JSONObject paramObj) {
        if (log.isDebugEnabled()) {
            log.debug("供应商 导出入参:{}", JSONObject.toJSONString(paramObj));
        }
        SupplierQueryDTO dto = getDTO(paramObj);
        // The request's pageIndex is copied into pageNum, which together with pageSize sizes the
        // MyBatis-Plus Page. For example, pageIndex 3 and pageSize 500 request the third page of
        // 500 rows.
        dto.setPageNum(dto.getPageIndex());
        Page<Supplier> page = new Page(dto.getPageNum(), dto.getPageSize());
        List<SupplierQueryDTO> records = this.supplierService.queryPage(page, dto);

        for (SupplierQueryDTO record : records) {
            // Each coded field is replaced by its enum description. An unknown or missing code
            // becomes an empty string rather than the raw code.
            SupplierExportParamEnums.SupplierType type = SupplierExportParamEnums.SupplierType.getByCode(record.getSupplierType());
            record.setSupplierType(type == null?"":type.getDesc());

            SupplierExportParamEnums.CountryRegion countryRegion = SupplierExportParamEnums.CountryRegion.getByCode(record.getCountryRegion());
            record.setCountryRegion(countryRegion == null?"":countryRegion.getDesc());

            SupplierExportParamEnums.SupplierNature supplierNature = SupplierExportParamEnums.SupplierNature.getByCode(record.getSupplierNature());
            record.setSupplierNature(supplierNature == null?"":supplierNature.getDesc());

            SupplierExportParamEnums.SupplierCategory supplierCategory = SupplierExportParamEnums.SupplierCategory.getByCode(record.getSupplierCategory());
            record.setSupplierCategory(supplierCategory == null?"":supplierCategory.getDesc());

            SupplierExportParamEnums.SettlementType settlementType = SupplierExportParamEnums.SettlementType.getByCode(record.getSettlementType());
            record.setSettlementType(settlementType == null?"":settlementType.getDesc());

            SupplierExportParamEnums.CurrencyType currencyType = SupplierExportParamEnums.CurrencyType.getByCode(record.getCurrencyType());
            record.setCurrencyType(currencyType == null?"":currencyType.getDesc());

            SupplierExportParamEnums.Status status = SupplierExportParamEnums.Status.getByCode(record.getStatus());
            record.setStatus(status == null?"":status.getDesc());

            SupplierExportParamEnums.IsLongTermEffectiveDocuments isLongTermEffectiveDocuments = SupplierExportParamEnums.IsLongTermEffectiveDocuments.getByCode(record.getIsLongTermEffectiveDocuments());
            record.setIsLongTermEffectiveDocuments(isLongTermEffectiveDocuments == null?"":isLongTermEffectiveDocuments.getDesc());

            SupplierExportParamEnums.IsCertificate isCertificate = SupplierExportParamEnums.IsCertificate.getByCode(record.getIsCertificate());
            record.setIsCertificate(isCertificate == null?"":isCertificate.getDesc());
            // contactAddress is built from province, city and area rather than read as stored.
            record.setContactAddress(getContactAddress(record.getProvince(),record.getCity(),record.getArea()));
        }
        List<Map<String, Object>> contentDataList = new ArrayList<>();
        // Each row map is keyed by the DTO's own field names, and the header's colname values
        // refer to these keys.
        for (SupplierQueryDTO item : records) {
            Map<String, Object> map = beanToMap(item);
            contentDataList.add(map);
        }
        return contentDataList;
    }

    /**
     * Joins the non-blank parts with "/" and skips blanks without leaving empty slots. ("P", null,
     * "A") gives "P/A", and three blanks give an empty string.
     */
    public String getContactAddress(String province, String city, String area){
        String delimiter = "/";
        StringJoiner joiner = new StringJoiner(delimiter);
        if (StrUtil.isNotBlank(province)) {
            joiner.add(province);
        }
        if (StrUtil.isNotBlank(city)) {
            joiner.add(city);
        }
        if (StrUtil.isNotBlank(area)) {
            joiner.add(area);
        }
        return joiner.toString();
    }

    /**
     * 获取头部数据
     */
    @Override
    public List<ExcelHeadData> getExcelHeadData(JSONObject jsonObject) {
        // The request parameters are ignored, so every export uses the same header.
        return getDTOColumns();
    }


    /**
     * Reads only fields declared on the runtime class itself, so inherited fields are not
     * included. Any reflection failure is printed and yields an empty map, so that row carries no
     * values instead of aborting the export.
     */
    public static Map<String, Object> beanToMap(Object object) {
        try {
            Map<String, Object> map = new HashMap<>();
            Field[] fields = object.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                map.put(field.getName(), field.get(object));
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }

    /**
     * 获取导出列头
     */
    public static List<ExcelHeadData> getDTOColumns() {
        // Pairs the two lists by index for as many entries as the column-name list holds. Both
        // lists hold 18 entries now, and a shorter display-name list would throw
        // IndexOutOfBoundsException.
        List<ExcelHeadData> headDataList = new LinkedList<>();
        for (int i = 0; i < NEED_EXPORT_COLUMN_NAME_LIST.size(); i++) {
            ExcelHeadData excelHeadData = new ExcelHeadData();
            excelHeadData.setColname(NEED_EXPORT_COLUMN_NAME_LIST.get(i));
            excelHeadData.setName(NEED_EXPORT_NAME_LIST.get(i));
            headDataList.add(excelHeadData);
        }
        return headDataList;
    }

    /**
     * Column titles in export order; entry i labels the key at index i of
     * NEED_EXPORT_COLUMN_NAME_LIST.
     */
    public static final List<String> NEED_EXPORT_NAME_LIST = CollectionUtil.newLinkedList(
            "供应商编码", "供应商名称", "供应商类型", "国家地区", "供应性质", "供应商类别", "默认结算方式", "默认币种类型", "状态", "联系地址", "详细地址", "证件是否长期有效", "是否已关联资质", "关联品牌", "创建人", "创建时间", "修改人", "修改时间");

    /**
     * Keys read from each row map, in the same order as the titles; rows only carry keys named
     * after SupplierQueryDTO's own fields.
     */
    public static final List<String> NEED_EXPORT_COLUMN_NAME_LIST = CollectionUtil.newLinkedList(
            "supplierCode", "supplierName", "supplierType", "countryRegion", "supplierNature", "supplierCategory", "settlementType", "currencyType", "status", "contactAddress", "address", "isLongTermEffectiveDocuments", "isCertificate", "psBrandName", "createUserName", "createTime", "updateUserName", "updateTime");


    /**
     * Prints the built header list to standard output.
     */
    public static void main(String[] args){
        System.out.println(SupplierExportHandler.getDTOColumns());
    }
}
