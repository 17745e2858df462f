package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.MdmPlatformOuterMappingDetailMapper;
import com.valsalin.mdm.dao.repository.MdmPlatformOuterMappingDetailService;
import com.valsalin.mdm.model.entity.MdmPlatformOuterMappingDetail;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 平台单据子表与外部单据映射 服务实现类
 * </p>
 */
@Service
public class MdmPlatformOuterMappingDetailServiceImpl extends ServiceImpl<MdmPlatformOuterMappingDetailMapper, MdmPlatformOuterMappingDetail> implements MdmPlatformOuterMappingDetailService {

}
