/*
 * Supplier persistence through ExtensionMapper, plus a filtered page query, two list-or-map driven
 * page selects and a count for export, each taking its filters as named MyBatis parameters.
 */
package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.model.dto.supplier.SupplierQueryDTO;
import com.valsalin.mdm.model.entity.Supplier;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SupplierMapper extends ExtensionMapper<Supplier> {
    List<SupplierQueryDTO> queryPage(Page<Supplier> page, @Param("dto") SupplierQueryDTO dto);

    List<Supplier> selectByPage(@Param("page") Page<Supplier> page, @Param("codeList") List<String> codeList, @Param("nameList") List<String> nameList, @Param("idList") List<String> idList);

    /**
     * Filters arrive as a String-to-String map bound under the name map.
     */
    IPage<Supplier> selectByPageV2(@Param("page") Page<Supplier> page, @Param("map") HashMap<String, String> map);

    /**
     * The result is a boxed Integer, so a statement that yields no row gives null.
     */
    Integer selectExportSupplierTotal(@Param("dto") SupplierQueryDTO dto);
}
