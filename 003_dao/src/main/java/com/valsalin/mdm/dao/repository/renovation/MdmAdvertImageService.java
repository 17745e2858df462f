package com.valsalin.mdm.dao.repository.renovation;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.renovation.MdmAdvertImage;

import java.util.List;

/**
 * <p>
 * 广告条图片 服务类
 * </p>
 *
 */
public interface MdmAdvertImageService extends IService<MdmAdvertImage> {

    /**
     * 根据父级id查询
     *
     * @param parentId
     * @return
     */
    List<MdmAdvertImage> listByParentId(Long parentId);

    /**
     * 根据id批量删除
     *
     * @param idList 待删除id集合
     */
    void logicDeleteByIds(List<Long> idList);


}
