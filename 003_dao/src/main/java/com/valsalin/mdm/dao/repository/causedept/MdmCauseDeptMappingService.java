package com.valsalin.mdm.dao.repository.causedept;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.causedept.MdmCauseDeptMapping;

/**
 * 业务组织映射信息表服务接口
 */
public interface MdmCauseDeptMappingService extends IService<MdmCauseDeptMapping> {
}
