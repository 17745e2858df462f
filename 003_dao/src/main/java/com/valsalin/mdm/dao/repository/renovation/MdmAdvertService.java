package com.valsalin.mdm.dao.repository.renovation;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.renovation.MdmAdvert;
import com.valsalin.mdm.model.entity.renovation.MdmAdvertImage;

import java.util.List;

/**
 * <p>
 * 页面广告条 服务类
 * </p>
 *
 */
public interface MdmAdvertService extends IService<MdmAdvert> {

    /**
     * 根据唯一条件统计已有广告条数量
     *
     * @param advert
     * @return
     */
    int getUniqueCount(MdmAdvert advert);

    /**
     * 保存或更新广告条及其图片
     *
     * @param advert
     * @param imageList
     */
    void saveOrUpdateObject(MdmAdvert advert, List<MdmAdvertImage> imageList);

    /**
     * 更新广告条状态
     *
     * @param id
     * @param status
     */
    void updateStatus(Long id, Integer status);

    /**
     * 根据唯一条件获取当前广告条配置
     *
     * @param mdmAdvert
     * @return
     */
    MdmAdvert getCurrentByUnique(MdmAdvert mdmAdvert);
}
