/*
 * Manages platform announcements. On the admin side it loads an announcement, saves it with its
 * per-customer target records, or deletes those records. On the shopper side it lists the
 * announcements visible to the logged-in customer. Saving validates first, then fills system
 * values, id, default status and start time on the main entity before building the record list,
 * because new records copy the announcement's id and purchase mode. Both shopper queries go
 * through buildQueryDto, which fills purchase mode, customer id and the banner flag from the login
 * context; the banner list is capped by a system setting, the other is paged.
 */
package com.valsalin.mdm.service.business.renovation;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.renovation.MdmAnnouncementCustomerVO;
import com.valsalin.mdm.api.model.vo.renovation.MdmAnnouncementVO;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.mdm.dao.repository.renovation.MdmAnnouncementRecordService;
import com.valsalin.mdm.dao.repository.renovation.MdmAnnouncementService;
import com.valsalin.mdm.model.dto.platform.MdmAnnouncementDTO;
import com.valsalin.mdm.model.dto.platform.MdmAnnouncementQueryDTO;
import com.valsalin.mdm.model.dto.systemconfig.SystemConfigDTO;
import com.valsalin.mdm.model.entity.renovation.MdmAnnouncement;
import com.valsalin.mdm.model.entity.renovation.MdmAnnouncementRecord;
import com.valsalin.mdm.service.adapter.org.cus.CusAdapter;
import com.valsalin.mdm.service.adapter.org.df.DfAdapter;
import com.valsalin.mdm.service.business.systemconfig.SystemConfigBiz;
import com.valsalin.mdm.service.enums.IsDeleteEnum;
import com.valsalin.mdm.service.enums.renovation.CustomerRangeEnum;
import com.valsalin.mdm.service.enums.renovation.SendTypeEnum;
import com.valsalin.mdm.service.page.PageResult;
import com.valsalin.ps.model.dto.enums.StatusEnums;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 平台公告
 *
 */
@Service
public class MdmAnnouncementBiz {
    private static final Logger log = LoggerFactory.getLogger(MdmAnnouncementBiz.class);

    @Resource
    private MdmAnnouncementService mdmAnnouncementService;
    @Resource
    private MdmAnnouncementRecordService mdmAnnouncementRecordService;
    @Resource
    private IdSequenceGenerator idSequenceGenerator;
    @Resource
    private BaseDaoInitialService baseDaoInitialService;
    @Resource
    private DfAdapter dfAdapter;
    @Resource
    private RenovationCommonBiz renovationCommonBiz;
    @Resource
    private GateWayWebAuthService gateWayWebAuthService;
    @Resource
    private SystemConfigBiz systemConfigBiz;
    @Resource
    private CusAdapter cusAdapter;

    /**
     * Throws IllegalArgumentException when the id is unknown; target customers are loaded and
     * given type names only for the specify-customer range, otherwise no customer list is loaded.
     */
    public MdmAnnouncementVO getById(Long id) {
        MdmAnnouncement mdmAnnouncement = mdmAnnouncementService.getById(id);
        Assert.notNull(mdmAnnouncement, "平台公告不存在");
        MdmAnnouncementVO result = new MdmAnnouncementVO();
        BeanUtil.copyProperties(mdmAnnouncement, result);
        if (CustomerRangeEnum.SPECIFY_CUSTOMER.getCode().equals(mdmAnnouncement.getUserRange())) {

            // 查询客户类型
            Map<String, DictValue> customerTypeMap = dfAdapter.queryDictByCode("customer_type_integer");

            List<MdmAnnouncementRecord> list = mdmAnnouncementRecordService.listByParentId(mdmAnnouncement.getId());
            result.setCustomerList(BeanUtil.copyToList(list, MdmAnnouncementCustomerVO.class));
            // Dictionary keys are strings, so customerType 3 is looked up as "3"; an unknown code
            // falls back to a fresh DictValue instead of causing a NullPointerException.
            result.getCustomerList().forEach(item ->
                    item.setCustomerTypeName(customerTypeMap.getOrDefault(String.valueOf(item.getCustomerType()), new DictValue()).getValueDesc()));
        }
        return result;
    }

    /**
     * Returns the announcement id, freshly generated when the DTO carried none.
     */
    public Long saveOrUpdate(MdmAnnouncementDTO dto) {
        MdmAnnouncement mdmAnnouncement = new MdmAnnouncement();
        BeanUtil.copyProperties(dto, mdmAnnouncement);
        // Validation runs before the id is assigned, so for a new announcement the uniqueness
        // count sees a null id.
        this.checkAnnouncement(dto, mdmAnnouncement);
        if (null == mdmAnnouncement.getId()) {
            baseDaoInitialService.initialInsertBaseDaoSystemValue(mdmAnnouncement);
            // New announcements without an explicit status start as NOT_ENABLED; updates keep
            // whatever status the DTO copied in.
            if (null == mdmAnnouncement.getStatus()) {
                mdmAnnouncement.setStatus(StatusEnums.NOT_ENABLED.getCode());
            }
            // The id must be set here, before the record loop below copies it into each new
            // customer record.
            mdmAnnouncement.setId(idSequenceGenerator.generateId(MdmAnnouncement.class));
        } else {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(mdmAnnouncement);
        }
        // Immediate sending moves a missing or past start time to now; for example, a start of
        // yesterday becomes the save moment, while a future start time is kept.
        if (SendTypeEnum.AT_ONCE.getCode().equals(mdmAnnouncement.getSendType()) && (null == mdmAnnouncement.getBeginTime() || mdmAnnouncement.getBeginTime().getTime() < System.currentTimeMillis())) {
            //立即生效
            mdmAnnouncement.setBeginTime(new Date());
        }

        // Stays empty for every range other than specify-customer, and is still passed to the save
        // call.
        List<MdmAnnouncementRecord> announcementRecordList = new ArrayList<>();

        if (CustomerRangeEnum.SPECIFY_CUSTOMER.getCode().equals(mdmAnnouncement.getUserRange())) {
            // 指定用户
            announcementRecordList = BeanUtil.copyToList(dto.getCustomerList(), MdmAnnouncementRecord.class);
            //新记录设置id、公告id、采购模式、状态
            announcementRecordList.forEach(item -> {
                // Records without an id are new and get an id, parent link, purchase mode and a NO
                // status; existing ones only get update values, so their parent link and purchase
                // mode are left as the DTO sent them.
                if (null == item.getId()) {
                    item.setId(idSequenceGenerator.generateId(MdmAnnouncementRecord.class));
                    item.setAnnouncementId(mdmAnnouncement.getId());
                    item.setPurchaseMode(mdmAnnouncement.getPurchaseMode());
                    item.setStatus(IsDeleteEnum.NO.getCode());
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(item);
                } else {
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(item);
                }
            });

        }

        mdmAnnouncementService.saveOrUpdateObject(mdmAnnouncement, announcementRecordList);
        return mdmAnnouncement.getId();
    }

    private void checkAnnouncement(MdmAnnouncementDTO dto, MdmAnnouncement mdmAnnouncement) {
        //主题唯一 不能重复
        int uniqueCount = mdmAnnouncementService.getUniqueCount(mdmAnnouncement);
        // Any matching row counted by the repository rejects the save with this message.
        Assert.isTrue(uniqueCount == 0, "广告标题已经存在，请重新维护");

        // Each range or send type demands the field it depends on; other ranges need nothing
        // extra.
        if (CustomerRangeEnum.SPECIFY_CUSTOMER.getCode().equals(mdmAnnouncement.getUserRange())) {
            // 指定用户
            Assert.isTrue(!CollectionUtils.isEmpty(dto.getCustomerList()), "指定用户不能为空");
        } else if (CustomerRangeEnum.TAG_CUSTOMER.getCode().equals(mdmAnnouncement.getUserRange())) {
            Assert.isTrue(StringUtils.isNotBlank(dto.getUserTags()), "客户标签ID列表不能为空");
        }
        if (SendTypeEnum.AT_REGULAR_TIME.getCode().equals(mdmAnnouncement.getSendType())) {
            //定时生效
            Assert.notNull(mdmAnnouncement.getBeginTime(), "生效时间不能为空");
        }
    }


    /**
     * 根据记录Id删除客户
     *
     * @param ids
     * @return
     */
    public ApiResponse<Object> deleteCustomer(List<Long> ids) {
        // Logical delete by target-record id; success is returned once the call returns.
        mdmAnnouncementRecordService.logicDeleteByIds(ids);
        return ApiResponse.success();
    }

    /**
     * 查询公告
     *
     * @return
     */
    public List<MdmAnnouncementVO> queryUserAnnouncement(MdmAnnouncementQueryDTO dto,String loginFrom) {
        buildQueryDto(dto,loginFrom);
        // A null isBannerQuery was already defaulted to true by buildQueryDto, so an unset flag
        // means the capped banner list.
        if (dto.getIsBannerQuery()) {
            SystemConfigDTO systemConfigDTO = new SystemConfigDTO();
            systemConfigDTO.setKeyCode("SHOP_ANNOUNCEMENT_BANNER_COUNT");
            Integer num = 5;
            SystemConfigVO systemConfigVO = systemConfigBiz.queryBySystemConfigKeyCode(systemConfigDTO);
            // Keeps the default of 5 when the setting is missing or blank; a non-numeric value
            // throws NumberFormatException below.
            if (systemConfigVO != null && StringUtils.isNotBlank(systemConfigVO.getValue())) {
                num = Integer.valueOf(systemConfigVO.getValue());
            }
            dto.setLimitNum(num);
        }
        List<MdmAnnouncement> list = mdmAnnouncementService.listUserAnnouncement(dto);
        return BeanUtil.copyToList(list, MdmAnnouncementVO.class);
    }

    private void buildQueryDto(MdmAnnouncementQueryDTO dto,String loginFrom) {
        String purchaseMode = renovationCommonBiz.getPurchaseMode(loginFrom);
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        // Defaults to the banner query; callers wanting the paged list must set false before this
        // runs.
        if(null == dto.getIsBannerQuery()){
            dto.setIsBannerQuery(true);
        }
        Long customerId = loginUserInfo.getCustomerId();
        // Only overrides when the login has a customer id; otherwise any customer id the caller
        // put in the DTO stays.
        if(null != customerId){
            dto.setCustomerId(customerId);
        }
        // Integer.valueOf throws NumberFormatException when the purchase mode text is not a
        // number.
        dto.setPurchaseMode(Integer.valueOf(purchaseMode));
    }

    /**
     * 查询用户公告(分页）
     */
    public ApiResponse<PageResult> queryUserAnnouncementPage(MdmAnnouncementQueryDTO dto,String loginFrom) {
        // Set before buildQueryDto so that its banner default cannot apply here.
        dto.setIsBannerQuery(false);
        buildQueryDto(dto,loginFrom);
        Page<MdmAnnouncement> page = new Page<>(dto.getPageNum(), dto.getPageSize());
        // Total and records are read from the same Page object afterwards, so queryPage fills it
        // in place.
        mdmAnnouncementService.queryPage(page, dto);
        return ApiResponse.success(new PageResult(dto.getPageNum(), dto.getPageSize(), page.getTotal()).setData(BeanUtil.copyToList(page.getRecords(), MdmAnnouncementVO.class)));
    }
}
