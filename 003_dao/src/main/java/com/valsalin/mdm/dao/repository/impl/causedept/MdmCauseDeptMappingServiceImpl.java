package com.valsalin.mdm.dao.repository.impl.causedept;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.causedept.MdmCauseDeptMappingMapper;
import com.valsalin.mdm.dao.repository.causedept.MdmCauseDeptMappingService;
import com.valsalin.mdm.model.entity.causedept.MdmCauseDeptMapping;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 归属部门部门对应关系 服务实现类
 * </p>
 */
@Service
public class MdmCauseDeptMappingServiceImpl extends ServiceImpl<MdmCauseDeptMappingMapper, MdmCauseDeptMapping> implements MdmCauseDeptMappingService {

}
