package com.valsalin.mdm.dao.mapper.mysql.renovation;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.renovation.MdmAdvert;
import com.valsalin.mdm.model.entity.renovation.MdmAdvertRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 代理用户首页广告查看记录 mapper实现
 */
public interface MdmAdvertRecordMapper extends BaseMapper<MdmAdvertRecord> {

    /**
     * 查询用户对应广告的数据
     *
     * @param dto    广告信息
     * @param userId 用户id
     * @return 广告查看记录信息
     */
    List<MdmAdvertRecord> listByParentAndUserId(@Param("dto") MdmAdvert dto, @Param("userId") Long userId);
}
