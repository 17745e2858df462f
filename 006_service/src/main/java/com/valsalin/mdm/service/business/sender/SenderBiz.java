/*
 * Handles sender contacts: detail lookup, dynamic-grid paging, save, and an encrypted detail view.
 * On save, phone and mobile are each stored twice: as the hex of their bytes and as a masked copy.
 * buildSearchCondition rewrites grid filters on the two hash columns into the same hex form, and
 * filters on the address column into AES-encrypted form, before the dynamic-table query runs.
 * SenderExportHandler reuses buildSearchCondition so that exports filter the same way the page
 * does.
 */
package com.valsalin.mdm.service.business.sender;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.api.impl.BaseDynamicTableApiImpl;
import com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.AesUtil;
import com.valsalin.mdm.api.model.vo.sender.SenderVO;
import com.valsalin.mdm.dao.repository.SenderService;
import com.valsalin.mdm.model.dto.sender.SenderDTO;
import com.valsalin.mdm.model.entity.Company;
import com.valsalin.mdm.model.entity.Sender;
import com.valsalin.mdm.service.config.PropertyConfig;
import com.valsalin.mdm.service.util.StringUtil;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SenderBiz {

    @Autowired
    private SenderService senderService;

    @Autowired
    private BaseDynamicTableApiImpl baseDynamicTableApiImpl;

    @Autowired
    private PropertyConfig propertyConfig;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;


    /**
     * A null id throws IllegalArgumentException through Spring's Assert; an id with no row returns
     * null rather than throwing.
     */
    public Sender querySenderDetail(SenderDTO jsonData) {
        Assert.notNull(jsonData.getId(), "发货联系人id不能为空！");
        Sender sender = senderService.getById(jsonData.getId());
        return sender;
    }


    public ApiResponse<PageResponse<JSONObject>> queryPage(QueryDynamicFormDataRequest queryDataRequest) {
        //手机号、电话按十六进制、地址按加密值转换查询条件后再查询
        CommonSearchRequest commonSearchRequest = queryDataRequest.getJsonData();
        buildSearchCondition(commonSearchRequest);
        return baseDynamicTableApiImpl.queryGridDynamicFormData(queryDataRequest);
    }

    /**
     * A null request is ignored. Each condition on sender_hash_phone or sender_hash_mobile gets
     * the hex of its value's bytes, and each condition on sender_address gets the value encrypted
     * with the configured key; other columns are left untouched.
     */
    public void buildSearchCondition(CommonSearchRequest commonSearchRequest) {
        if (commonSearchRequest == null) {
            return;
        }
        commonSearchRequest.getSearchCondition().forEach(searchCondition -> {
            String columnName = searchCondition.getColumnName();
            // getBytes() uses the platform default charset, so this hex equals the one written by
            // saveSender only when both run with the same charset.
            if (columnName.equals("sender_hash_phone") || columnName.equals("sender_hash_mobile")) {
                searchCondition.setSearchValue(StringUtil.bytesToHexString(searchCondition.getSearchValue().getBytes()));
            }
            if (columnName.equals("sender_address")) {
                searchCondition.setSearchValue(AesUtil.encryptMysql(searchCondition.getSearchValue(), propertyConfig.getEncryptKey()));
            }
        });
    }

    /**
     * 保存发货联系人信息
     *
     * @param dto 发货联系人
     */
    public Long saveSender(SenderDTO dto) {
        Sender sender = new Sender();
        //对象转换
        BeanUtils.copyProperties(dto, sender);
        // A non-empty id means update: the row must exist, and only on this path is the name
        // trimmed, while new senders keep their name as given.
        if (ObjectUtils.isNotEmpty(dto.getId())) {
            Sender byId = senderService.getById(dto.getId());
            Assert.notNull(byId, "发货联系人不存在！");
            sender.setSenderName(dto.getSenderName().trim());
            //默认操作人信息
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(sender);
        } else {
            // New ids are drawn from the sequence keyed by Company.class, not Sender.class.
            sender.setId(idSequenceGenerator.generateId(Company.class));
            //默认操作人信息
            baseDaoInitialService.initialInsertBaseDaoSystemValue(sender);
        }
        // Mobile and phone are both required: a null value throws NullPointerException at getBytes
        // before anything is saved.
        sender.setSenderHashMobile(StringUtil.bytesToHexString(dto.getSenderMobile().getBytes()));
        sender.setSenderTominMobile(StringUtil.telephoneDesensitization(dto.getSenderMobile()));
        sender.setSenderHashPhone(StringUtil.bytesToHexString(dto.getSenderPhone().getBytes()));
        sender.setSenderTominPhone(StringUtil.telephoneDesensitization(dto.getSenderPhone()));
        // Whether this inserts or updates follows from the id set above, either copied from the
        // dto or freshly generated.
        senderService.saveOrUpdate(sender);
        return sender.getId();
    }

    /**
     * Returns an empty SenderVO rather than null when no sender is found. Name, phone, mobile and
     * address are each replaced by their encrypted form plus a masked copy, and the address is
     * masked with the same middle-four helper used for the numbers.
     */
    public SenderVO queryEncryptSenderDetail(SenderDTO dto) {
        Sender sender = querySenderDetail(dto);
        SenderVO senderVO = new SenderVO();
        if (ObjectUtils.isNotEmpty(sender)) {
            BeanUtils.copyProperties(sender, senderVO);
            senderVO.setSenderName(AesUtil.encryptMysql(sender.getSenderName(), propertyConfig.getEncryptKey()));
            senderVO.setTominSenderName(StringUtil.desensitizationName(sender.getSenderName()));

            senderVO.setSenderPhone(AesUtil.encryptMysql(sender.getSenderPhone(), propertyConfig.getEncryptKey()));
            senderVO.setTominSenderPhone(StringUtil.desensitizationMiddle4Num(sender.getSenderPhone()));

            senderVO.setSenderMobile(AesUtil.encryptMysql(sender.getSenderMobile(), propertyConfig.getEncryptKey()));
            senderVO.setTominSenderMobile(StringUtil.desensitizationMiddle4Num(sender.getSenderMobile()));

            senderVO.setSenderAddress(AesUtil.encryptMysql(sender.getSenderAddress(), propertyConfig.getEncryptKey()));
            senderVO.setTominSenderAddress(StringUtil.desensitizationMiddle4Num(sender.getSenderAddress()));
        }
        return senderVO;
    }
}
