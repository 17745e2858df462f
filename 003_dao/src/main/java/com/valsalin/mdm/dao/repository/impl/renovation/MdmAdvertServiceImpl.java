/*
 * Manages adverts through a duplicate check, an upsert that stores the advert and its images in
 * one transaction, a status-only update and a mapper-backed lookup. Images are written through the
 * injected MdmAdvertImageService, so they join the transaction that saveOrUpdateObject opens.
 */
package com.valsalin.mdm.dao.repository.impl.renovation;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.mapper.mysql.renovation.MdmAdvertMapper;
import com.valsalin.mdm.dao.repository.renovation.MdmAdvertImageService;
import com.valsalin.mdm.dao.repository.renovation.MdmAdvertService;
import com.valsalin.mdm.model.entity.renovation.MdmAdvert;
import com.valsalin.mdm.model.entity.renovation.MdmAdvertImage;

import jakarta.annotation.Resource;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class MdmAdvertServiceImpl extends ServiceImpl<MdmAdvertMapper, MdmAdvert> implements MdmAdvertService {

    @Resource
    private MdmAdvertImageService mdmAdvertImageService;


    @Override
    public int getUniqueCount(MdmAdvert mdmAdvert) {
        List<String> isNotLogin = Arrays.asList(mdmAdvert.getIsNotLogin().split(","));
        // Counts other live adverts of the same shop, application type and purchase mode whose
        // time range overlaps this one and that share any isNotLogin value; the id exclusion
        // applies only when editing. Touching ranges overlap: existing 1–10 and new 10–20 pass
        // both le and ge. For "1,2" the apply text is FIND_IN_SET({0}, is_not_login) OR
        // FIND_IN_SET({1}, is_not_login) with both values bound, and and() brackets the OR.
        return (int) this.count(Wrappers.<MdmAdvert>lambdaQuery()
                .ne(null != mdmAdvert.getId(), MdmAdvert::getId, mdmAdvert.getId())
                .eq(MdmAdvert::getShopId, mdmAdvert.getShopId())
                .eq(MdmAdvert::getApplicationType, mdmAdvert.getApplicationType())
                .eq(MdmAdvert::getPurchaseMode, mdmAdvert.getPurchaseMode())
                .le(MdmAdvert::getBeginTime, mdmAdvert.getEndTime())
                .ge(MdmAdvert::getEndTime, mdmAdvert.getBeginTime())
                .eq(BaseDo::getIsDelete, false)
                .and(qw -> qw.apply(IntStream.range(0, isNotLogin.size()).mapToObj(i -> "FIND_IN_SET({" + i + "}, is_not_login)").collect(Collectors.joining(" OR ")), isNotLogin.toArray()))
        );
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveOrUpdateObject(MdmAdvert mdmAdvert, List<MdmAdvertImage> imageList) {
        saveOrUpdate(mdmAdvert);
        // Runs only when either field is null and then writes both columns, so a cleared value
        // reaches the database.
        if (null == mdmAdvert.getIntervalTime() || null == mdmAdvert.getTime()) {
            //空值字段需显式更新
            this.update(Wrappers.<MdmAdvert>lambdaUpdate()
                    .eq(MdmAdvert::getId, mdmAdvert.getId())
                    .set(MdmAdvert::getIntervalTime, mdmAdvert.getIntervalTime())
                    .set(MdmAdvert::getTime, mdmAdvert.getTime())
            );
        }
        if (!CollectionUtils.isEmpty(imageList)) {
            // Images are upserted as given; an empty list leaves existing images untouched.
            mdmAdvertImageService.saveOrUpdateBatch(imageList);
        }
    }

    @Override
    public void updateStatus(Long id, Integer status) {
        MdmAdvert mdmAdvert = new MdmAdvert();
        mdmAdvert.setId(id);
        mdmAdvert.setStatus(status);
        this.updateById(mdmAdvert);
    }

    @Override
    public MdmAdvert getCurrentByUnique(MdmAdvert advertQuery) {
        return getBaseMapper().getCurrentByUnique(advertQuery);
    }


}
