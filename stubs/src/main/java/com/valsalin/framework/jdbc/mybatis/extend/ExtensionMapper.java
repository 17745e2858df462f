/*
 * Stand-in for the maker's framework interface (not to be had): the base of the project's mappers.
 */
package com.valsalin.framework.jdbc.mybatis.extend;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface ExtensionMapper<T> extends BaseMapper<T> {
}
