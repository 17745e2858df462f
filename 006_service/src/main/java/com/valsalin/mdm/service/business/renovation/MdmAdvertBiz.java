/*
 * Holds the advert operations outside the batch handlers. It loads one advert with its images,
 * creates or updates an advert together with its images, and logically deletes images. It also
 * picks the advert a shop user should currently see and records each time it was shown. saveRecord
 * writes the records that queryUserAdvert later counts and dates to decide whether to show the
 * advert again.
 */
package com.valsalin.mdm.service.business.renovation;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.lang.Assert;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.renovation.MdmAdvertImageVO;
import com.valsalin.mdm.api.model.vo.renovation.MdmAdvertVO;
import com.valsalin.mdm.dao.repository.renovation.MdmAdvertImageService;
import com.valsalin.mdm.dao.repository.renovation.MdmAdvertRecordService;
import com.valsalin.mdm.dao.repository.renovation.MdmAdvertService;
import com.valsalin.mdm.model.dto.platform.MdmAdvertDTO;
import com.valsalin.mdm.model.dto.platform.MdmAdvertQueryDTO;
import com.valsalin.mdm.model.entity.renovation.MdmAdvert;
import com.valsalin.mdm.model.entity.renovation.MdmAdvertImage;
import com.valsalin.mdm.model.entity.renovation.MdmAdvertRecord;
import com.valsalin.mdm.service.enums.IsDeleteEnum;
import com.valsalin.mdm.service.util.DateUtil;
import com.valsalin.ps.model.dto.enums.StatusEnums;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 业务逻辑类
 */
@Service
@Slf4j
public class MdmAdvertBiz {
    @Resource
    private MdmAdvertService mdmAdvertService;
    @Resource
    private MdmAdvertImageService mdmAdvertImageService;
    @Resource
    private MdmAdvertRecordService mdmAdvertRecordService;
    @Resource
    private IdSequenceGenerator idSequenceGenerator;
    @Resource
    private BaseDaoInitialService baseDaoInitialService;
    @Resource
    private RenovationCommonBiz renovationCommonBiz;
    @Resource
    private GateWayWebAuthService gateWayWebAuthService;

    /**
     * A missing id fails the assertion. Images are returned in repository order, with no sorting
     * or limit, unlike queryUserAdvert.
     */
    public MdmAdvertVO getById(Long dataId) {
        MdmAdvert mdmAdvert = mdmAdvertService.getById(dataId);
        Assert.notNull(mdmAdvert, "广告不存在");
        List<MdmAdvertImage> imageList = mdmAdvertImageService.listByParentId(mdmAdvert.getId());
        MdmAdvertVO mdmAdvertVO = new MdmAdvertVO();
        BeanUtil.copyProperties(mdmAdvert, mdmAdvertVO);
        mdmAdvertVO.setImageList(BeanUtil.copyToList(imageList, MdmAdvertImageVO.class));
        return mdmAdvertVO;
    }

    public Long saveOrUpdate(MdmAdvertDTO dto) {
        // The popup strategy needs either a maximum show count (time) or a gap between shows
        // (intervalTime), or both.
        Assert.isTrue(null != dto.getIntervalTime() || null != dto.getTime(), "弹窗策略，至少有一个必填，请重新维护");
        MdmAdvert mdmAdvert = new MdmAdvert();
        BeanUtil.copyProperties(dto, mdmAdvert);
        List<MdmAdvertImage> imageList = BeanUtil.copyToList(dto.getImageList(), MdmAdvertImage.class);
        // The uniqueness count runs before a new advert gets its id. Any count other than zero
        // rejects the save with the overlap message.
        int uniqueCount = mdmAdvertService.getUniqueCount(mdmAdvert);
        Assert.isTrue(uniqueCount == 0, "当前店铺广告的开始时间和结束时间有重叠，请重新维护");
        // A null id means insert: the advert gets system audit values, the not-enabled status and
        // a generated id. An existing advert only gets update audit values.
        if (null == mdmAdvert.getId()) {
            baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmAdvert);
            mdmAdvert.setStatus(StatusEnums.NOT_ENABLED.getCode());
            mdmAdvert.setId(idSequenceGenerator.generateId(MdmAdvert.class));
        } else {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(mdmAdvert);
        }
        // This loop must run after the advert id is assigned, because new images take advertId
        // from it. Images that already have an id keep whatever advertId they were sent with.
        imageList.forEach(item -> {
            if (null == item.getId()) {
                baseDaoInitialService.initialInsertBaseDaoSystemValue(item);
                item.setId(idSequenceGenerator.generateId(MdmAdvertImage.class));
                item.setAdvertId(mdmAdvert.getId());
            } else {
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(item);
            }
        });
        // The advert and its image list are persisted in a single repository call.
        mdmAdvertService.saveOrUpdateObject(mdmAdvert, imageList);
        return mdmAdvert.getId();
    }

    /**
     * Images are logically deleted by id, and success is returned without inspecting the outcome.
     */
    public ApiResponse<Object> deleteImage(List<Long> ids) {
        mdmAdvertImageService.logicDeleteByIds(ids);
        return ApiResponse.success();
    }


    /**
     * Finds the current advert for the shop, application type and login flag, and attaches up to
     * five images. For logged-in requests it also decides whether the advert should be shown
     * again. Returns null when no advert matches.
     */
    public MdmAdvertVO queryUserAdvert(MdmAdvertQueryDTO dto, String loginFrom) {
        // The query filters on purchase mode 1, not on any value from the DTO.
        String purchaseMode = "1";
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();

        MdmAdvert advertQuery = new MdmAdvert();
        advertQuery.setApplicationType(dto.getApplicationType());
        advertQuery.setShopId(dto.getShopId());
        advertQuery.setPurchaseMode(Integer.valueOf(purchaseMode));
        advertQuery.setIsNotLogin(dto.getIsNotLogin());
        //1、获取当前广告
        MdmAdvert advert = mdmAdvertService.getCurrentByUnique(advertQuery);
        if (null == advert) {
            return null;
        }
        MdmAdvertVO result = new MdmAdvertVO();
        BeanUtil.copyProperties(advert, result);
        //4、获取最多5张图片
        List<MdmAdvertImage> imageList = mdmAdvertImageService.listByParentId(advert.getId());
        result.setImageList(sortImageList(BeanUtil.copyToList(imageList, MdmAdvertImageVO.class)));

        // The record lookup and show decision run only when isNotLogin equals the string form of
        // IsDeleteEnum.NO's code. Otherwise show, showedNum and lastShowTime are not set here.
        if (IsDeleteEnum.NO.getCode().toString().equals(dto.getIsNotLogin())) {
            //5、获取记录信息
            List<MdmAdvertRecord> recordList = mdmAdvertRecordService.listByParentAndUserId(advert, loginUserInfo.getUserId());
            // showedNum counts every record of this user for the advert. The last show time is
            // taken from the first record, so it is the latest only if the list comes back newest
            // first.
            result.setShowedNum(recordList.size());
            if (!CollectionUtils.isEmpty(recordList)) {
                result.setLastShowTime(recordList.get(0).getCreateTime());
            }

            //6、判断是否需要显示广告
            boolean show = true;
            // Count limit: with time = 3 and showedNum = 3, the advert is hidden.
            if (null != result.getTime() && result.getShowedNum() >= result.getTime()) {
                show = false;
            }
            // intervalTime is in minutes. For example, if it was last shown at 10:00 with interval
            // 30, compareTime is 10:30. At 10:20, and still at exactly 10:30, compareTime >= now,
            // so it stays hidden until strictly after 10:30. Either rule alone is enough to hide
            // the advert.
            if (null != result.getIntervalTime() && null != result.getLastShowTime()) {
                Date compareTime = DateUtil.getDateTimeByAddMinute(result.getLastShowTime(), result.getIntervalTime());
                if (compareTime.compareTo(new Date()) >= 0) {
                    show = false;
                }
            }
            result.setShow(show);
        }
        return result;
    }

    /**
     * 广告展示图片逻辑：有设置排序优先按排序展示，未设置按随机原则展示。最多5张，不够就有几张就展示几张
     */
    private static List<MdmAdvertImageVO> sortImageList(List<MdmAdvertImageVO> advertImageList) {
        // Example with 3 sorted images (sort 2, 1, 5) and 4 unsorted ones: the sorted ones give
        // [1, 2, 5], leaving 2 slots. Since 4 > 2, the unsorted list is shuffled and its first 2
        // are appended, for 5 images in total.
        List<MdmAdvertImageVO> imageList = new ArrayList<>();
        Integer maxNum = 5;
        //1、如果存在排序不为空，优先按排序展示
        List<MdmAdvertImageVO> sortImageList = advertImageList.stream().filter(item -> null != item.getSort()).sorted(Comparator.comparing(MdmAdvertImageVO::getSort)).collect(Collectors.toList());
        // With five or more sorted images, only the five lowest sort values are returned. Images
        // without a sort are then never shown.
        if (sortImageList.size() >= maxNum) {
            return sortImageList.subList(0, maxNum);
        }
        imageList.addAll(sortImageList);
        //2、未排序的随机取图
        Integer leftNum = maxNum - sortImageList.size();
        List<MdmAdvertImageVO> noSortImageList = advertImageList.stream().filter(item -> null == item.getSort()).collect(Collectors.toList());
        // When the unsorted images fit in the remaining slots, they are all added in their
        // original order, with no shuffle.
        if (leftNum >= noSortImageList.size()) {
            imageList.addAll(noSortImageList);
            return imageList;
        }
        //打乱集合顺序
        Collections.shuffle(noSortImageList);
        // The list is shuffled in place, so each call picks a random subset of the unsorted
        // images.
        for (int i = 0; i < leftNum; i++) {
            imageList.add(noSortImageList.get(i));
        }
        return imageList;
    }

    /**
     * Writes one showing record for the current user. These records are what queryUserAdvert
     * counts against time and dates against intervalTime.
     */
    public Long saveRecord(Long advertId) {
        MdmAdvert mdmAdvert = mdmAdvertService.getById(advertId);
        Assert.notNull(mdmAdvert, "广告不存在");
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        // A logged-in user is required here, because the record stores the user and customer ids.
        Assert.notNull(loginUserInfo, "当前未登入");
        MdmAdvertRecord record = new MdmAdvertRecord();
        // Audit values are set before the id, and then the advert's application type and purchase
        // mode are copied onto the record.
        baseDaoInitialService.initialInsertBaseDaoSystemValue(record);
        record.setId(idSequenceGenerator.generateId(MdmAdvertRecord.class));
        record.setAdvertId(mdmAdvert.getId());
        record.setApplicationType(mdmAdvert.getApplicationType());
        record.setPurchaseMode(mdmAdvert.getPurchaseMode());
        record.setUserId(loginUserInfo.getUserId());
        record.setCustomerCode(loginUserInfo.getCustomerCode());
        record.setCustomerId(loginUserInfo.getCustomerId());
        mdmAdvertRecordService.save(record);
        return record.getId();
    }
}
