package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.MdmPlatformOuterMappingDetail;

/**
 * <p>
 * 平台映射服务类
 * </p>
 *
 */
public interface MdmPlatformOuterMappingDetailService extends IService<MdmPlatformOuterMappingDetail> {

}
