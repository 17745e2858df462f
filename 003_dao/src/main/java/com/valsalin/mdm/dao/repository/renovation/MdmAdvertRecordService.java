package com.valsalin.mdm.dao.repository.renovation;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.renovation.MdmAdvert;
import com.valsalin.mdm.model.entity.renovation.MdmAdvertRecord;

import java.util.List;

/**
 * <p>
 * 页面广告条记录 服务类
 * </p>
 *
 */
public interface MdmAdvertRecordService extends IService<MdmAdvertRecord> {

    /**
     * 根据父级以及用户id查询
     *
     * @param advert
     * @param userId
     * @return
     */
    List<MdmAdvertRecord> listByParentAndUserId(MdmAdvert advert, Long userId);
}
