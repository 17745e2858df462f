/*
 * Reads and soft-deletes the image rows that belong to an advert, using MyBatis-Plus lambda
 * wrappers over the BaseDo delete flag.
 */
package com.valsalin.mdm.dao.repository.impl.renovation;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.renovation.MdmAdvertImageMapper;
import com.valsalin.mdm.dao.repository.renovation.MdmAdvertImageService;
import com.valsalin.mdm.model.entity.renovation.MdmAdvertImage;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class MdmAdvertImageServiceImpl extends ServiceImpl<MdmAdvertImageMapper, MdmAdvertImage> implements MdmAdvertImageService {

    @Override
    public List<MdmAdvertImage> listByParentId(Long advertId) {
        // Only rows whose delete flag is false are returned, so images flagged by logicDeleteByIds
        // no longer appear.
        return list(Wrappers.<MdmAdvertImage>lambdaQuery()
                .eq(MdmAdvertImage::getAdvertId, advertId)
                .eq(BaseDo::getIsDelete, false));
    }

    @Override
    public void logicDeleteByIds(List<Long> ids) {
        // Marks rows deleted by setting the flag to true rather than removing them; rows already
        // flagged are matched and set again.
        update(Wrappers.<MdmAdvertImage>lambdaUpdate()
                .in(MdmAdvertImage::getId, ids)
                .set(BaseDo::getIsDelete, true)
        );
    }


}
