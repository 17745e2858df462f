package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.api.model.vo.company.CompanyVO;
import com.valsalin.mdm.model.dto.company.CompanyQueryDTO;
import com.valsalin.mdm.model.entity.Company;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * Lists companies so that rows whose id is in idList come first. The first SELECT takes the rows
 * in idList and the second takes the rest, joined by UNION ALL; without idList the first SELECT
 * takes every row and there is no second. Both halves apply the same code
 * and name filters, so a row can match only one half. Every entry in codeList or nameList must
 * match, because the entries are joined with AND. Each entry is trimmed of spaces at both ends and
 * then matched as a substring. The page argument is a MyBatis-Plus Page, so paging applies to the
 * combined result. queryCompanyPsBrand returns only rows where the company and the brand link are
 * both undeleted and both have status 2, and where the settlement type contains the character 1.
 * DISTINCTROW removes duplicate joined rows.
 */
@Mapper
public interface CompanyMapper extends ExtensionMapper<Company> {

  /**
   * 根据公司代码或名称查询公司信息 依据id排序升降序，将符合id的数据放在上面
   */
  @Select({
      "<script>" +
          " (select * from mdm_company where 1=1 <if test= 'idList != null and idList.size>0'>" +
          "             AND id in " +
          "             <foreach collection='idList' item='id' separator=',' open='(' close=')'>" +
          "               #{id}" +
          "            </foreach>" +
          "</if> " +
          "<if test='codeList != null and codeList.size > 0'>" +
          "AND" +
          "<foreach collection='codeList' item='item' separator='and' open='(' close=')'>" +
          "	company_code like CONCAT('%',ltrim(rtrim(#{item})),'%')" +
          "</foreach>" +
          "</if>" +
          "<if test='nameList != null and nameList.size > 0'>" +
          "AND" +
          "<foreach collection='nameList' item='item' separator='and' open='(' close=')'>" +
          "company_name like CONCAT('%',ltrim(rtrim(#{item})),'%')" +
          "</foreach>" +
          "</if>" +
          ")" +
          "<if test='idList != null and idList.size>0'>union all" +
          "(select * from mdm_company where 1=1 <if test= 'idList != null and idList.size>0'>" +
          "             AND id not in " +
          "             <foreach collection='idList' item='id' separator=',' open='(' close=')'>" +
          "               #{id}" +
          "            </foreach>" +
          "</if> " +
          "<if test='codeList != null and codeList.size > 0'>" +
          "AND" +
          "<foreach collection='codeList' item='item' separator='and' open='(' close=')'>" +
          "	company_code like CONCAT('%',ltrim(rtrim(#{item})),'%')" +
          "</foreach>" +
          "</if>" +
          "<if test='nameList != null and nameList.size > 0'>" +
          "AND" +
          "<foreach collection='nameList' item='item' separator='and' open='(' close=')'>" +
          "company_name like CONCAT('%',ltrim(rtrim(#{item})),'%')" +
          "</foreach>" +
          "</if>" +
          " )</if>"
          +
          "</script>"})
  List<Company> selectByPage(@Param("page") Page<Company> page,
      @Param("codeList") List<String> codeList,
      @Param("nameList") List<String> nameList, @Param("idList") List<String> idList);

  /**
   * 根据条件查询所有的公司品牌信息
   *
   * @param dto 查询条件
   * @return 公司品牌信息
   */
  @Select({
      "<script>"  +
          "SELECT DISTINCTROW " + "  c.*," + "  cb.ps_brand_id AS psBrandId," + "  cb.ps_brand_code AS psBrandCode" + "  FROM " + "  mdm_company c " + "   INNER JOIN mdm_company_brand cb ON c.id = cb.mdm_company_id " + "  WHERE " + "  c.is_delete = 0 " + "   AND cb.is_delete = 0 " + "   AND c.`status` = 2 " + "   AND cb.`status` = 2 " + "   AND c.company_settlement_type LIKE '%1%' " +
          "   <if test= 'dto.brandStatus != null'>" +
          "   AND cb.status =#{dto.brandStatus}" +
          " </if>" +
          " <if test= 'dto.psBrandCodes != null and dto.psBrandCodes.size > 0'>" +
          "   AND cb.ps_brand_code IN  " +
          "     <foreach collection='dto.psBrandCodes' item='brandCode' open='(' separator=',' close=')'>" +
          "    #{brandCode}" +
          "   </foreach>" +
          "  </if>" +
          "  <if test= 'dto.psBrandIds != null and dto.psBrandIds.size > 0'>" +
          "   AND cb.ps_brand_id IN  " +
          "     <foreach collection='dto.psBrandIds' item='brandId' open='(' separator=',' close=')'>" +
          "    #{brandId}" +
          "   </foreach>" +
          "  </if>" +
          "</script>"
      }
  )
  List<CompanyVO> queryCompanyPsBrand(@Param(value = "dto") CompanyQueryDTO dto);

  /**
   * 根据公司名称或者公司编码啊模糊查询公司
   *
   * @param page 分页
   * @param dto  查询条件
   * @return 公司
   */
  IPage<Company> selectByPageV2(@Param("page") Page<Company> page,
      @Param("dto") CompanyQueryDTO dto);

  /**
   * 根据公司名称或者公司编码啊模糊查询公司
   *
   * @param page 分页
   * @param map  查询条件
   * @return 公司
   */
  IPage<Company> selectByPageV3(@Param("page") Page<Company> page,
      @Param("map") HashMap<String, String> map);

}
