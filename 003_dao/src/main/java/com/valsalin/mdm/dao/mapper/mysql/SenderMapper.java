package com.valsalin.mdm.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.mdm.model.entity.Sender;

/**
 * <p>
 * 发件人 Mapper 接口
 * </p>
 *
 */
public interface SenderMapper extends ExtensionMapper<Sender> {

}
