package com.valsalin.mdm.dao.mapper.mysql.renovation;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.mdm.model.entity.renovation.MdmAdvertImage;

/**
 * 广告的描述图片 mapper实现
 */
public interface MdmAdvertImageMapper extends BaseMapper<MdmAdvertImage> {
}
