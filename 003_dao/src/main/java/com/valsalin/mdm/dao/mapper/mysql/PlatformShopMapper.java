/*
 * MyBatis-Plus mapper for PlatformShop that adds status updates for one id or a list of ids, a
 * batch call over ids, and paged and DTO-driven queries. The paged methods take a MyBatis-Plus
 * Page first, so paging applies when the pagination interceptor is configured.
 */
package com.valsalin.mdm.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformShopVO;
import com.valsalin.mdm.model.entity.PlatformShop;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 平台店铺表 Mapper 接口
 * </p>
 *
 */
public interface PlatformShopMapper extends BaseMapper<PlatformShop> {

  /**
   * id is a primitive long, so a null id cannot reach the statement, while status is an Integer
   * and may be null.
   */
  int updateStatus(@Param("id") long id, @Param("status") Integer status);

  /**
   * Same status value as updateStatus, bound next to a list named ids so that several rows are
   * covered in one call.
   */
  int updateStatusByBatch(@Param("ids") List<Long> ids, @Param("status") Integer status);

  /**
   * The statement receives the id list under the name ids.
   */
  int batchLogicDelete(@Param("ids") List<Long> ids);

  /**
   * 根据店铺代码或名称查询店铺信息
   */
  List<PlatformShop> selectByPage(@Param("page") Page<PlatformShop> page,
      @Param("codeList") List<String> codeList,
      @Param("nameList") List<String> nameList, @Param("idList") List<String> idList);

  /**
   * 根据店铺名字或者短名查询店铺
   *
   * @param page 分页
   * @param map  查询条件
   * @return 店铺
   */
  IPage<PlatformShop> selectByPageV2(@Param("page") Page<PlatformShop> page,
      @Param("map") HashMap<String, String> map);

  /**
   * 根据条件查询所有的平台店铺信息
   *
   * @param dto 查询条件
   * @return 平台店铺信息
   */
  List<MdmPlatformShopVO> queryByPlatformId(@Param("dto") CommonSearchRequest dto);
}
