/*
 * Validates, stores and reads supplier master records together with their child tables: contacts,
 * receive/payment accounts, addresses, certificates, brand links, business-licence files and
 * invoices. On save, saveSupplier runs the type-specific checks, then each child biz's check
 * method. It then fixes the supplier id, has each child biz assemble its rows against that id, and
 * hands everything to one supplierService.saveSupplier call. Reads rebuild a SupplierVO from the
 * same child bizes, optionally adding masked "tomin" copies of personal fields. The rest are batch
 * status changes, per-child-table default/delete dispatch, and list, page, dropdown and OA lookups
 * that go straight to the repositories.
 */
package com.valsalin.mdm.service.business.supplier;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Maps;
import com.valsalin.dynamicform.dao.repository.DictRedisRepository;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.fc.api.model.vo.BasicsBatchVO;
import com.valsalin.fc.model.enums.FcCommonEnum;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.framework.sequence.DistributedSequenceGenerator;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.sequence.model.CycleType;
import com.valsalin.framework.sequence.model.SequenceInfo;
import com.valsalin.framework.util.AesUtil;
import com.valsalin.mdm.api.model.vo.supplier.SupplierAddressVO;
import com.valsalin.mdm.api.model.vo.supplier.SupplierBrandVO;
import com.valsalin.mdm.api.model.vo.supplier.SupplierContactVO;
import com.valsalin.mdm.api.model.vo.supplier.SupplierFileVO;
import com.valsalin.mdm.api.model.vo.supplier.SupplierInvoiceVO;
import com.valsalin.mdm.api.model.vo.supplier.SupplierReceivePaymentVO;
import com.valsalin.mdm.api.model.vo.supplier.SupplierVO;
import com.valsalin.mdm.dao.repository.SupplierBrandService;
import com.valsalin.mdm.dao.repository.SupplierService;
import com.valsalin.mdm.model.dto.supplier.SupplierChildTableDefaultDTO;
import com.valsalin.mdm.model.dto.supplier.SupplierChildTableDeleteDTO;
import com.valsalin.mdm.model.dto.supplier.SupplierDTO;
import com.valsalin.mdm.model.dto.supplier.SupplierInvoiceDTO;
import com.valsalin.mdm.model.dto.supplier.SupplierQueryDTO;
import com.valsalin.mdm.model.dto.supplier.SupplierReceivePaymentDTO;
import com.valsalin.mdm.model.dto.supplier.SupplierUpdateDTO;
import com.valsalin.mdm.model.entity.Supplier;
import com.valsalin.mdm.model.entity.SupplierAddress;
import com.valsalin.mdm.model.entity.SupplierBrand;
import com.valsalin.mdm.model.entity.SupplierCertificate;
import com.valsalin.mdm.model.entity.SupplierContact;
import com.valsalin.mdm.model.entity.SupplierFile;
import com.valsalin.mdm.model.entity.SupplierInvoice;
import com.valsalin.mdm.model.entity.SupplierReceivePayment;
import com.valsalin.mdm.service.config.PropertyConfig;
import com.valsalin.mdm.service.enums.IsDeleteEnum;
import com.valsalin.mdm.service.enums.StatusEnum;
import com.valsalin.mdm.service.enums.supplier.ChildTableEnum;
import com.valsalin.mdm.service.enums.supplier.DocumentsEnum;
import com.valsalin.mdm.service.enums.supplier.ReceivePaymentTypeEnum;
import com.valsalin.mdm.service.enums.supplier.SupplierTypeEnum;
import com.valsalin.mdm.service.page.PageResult;
import com.valsalin.mdm.service.util.BatchErrorMessageUtil;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.mdm.service.util.SplitReqUtils;
import com.valsalin.mdm.service.util.StringUtil;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 供应商
 *
 */
@Service
public class SupplierBiz {
    /**
     * Used only by the two dropdown page queries, to log the incoming request and the id filter.
     */
    private static final Logger log = LoggerFactory.getLogger(SupplierBiz.class);
    @Autowired
    private SupplierService supplierService;
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private DistributedSequenceGenerator distributedSequenceGenerator;
    @Autowired
    private SupplierContactBiz supplierContactBiz;
    @Autowired
    private SupplierReceivePaymentBiz supplierReceivePaymentBiz;
    @Autowired
    private SupplierAddressBiz supplierAddressBiz;
    @Autowired
    private SupplierCertificateBiz supplierCertificateBiz;
    @Autowired
    private SupplierBrandBiz supplierBrandBiz;

    /**
     * Queried directly when a brand condition decides the result: the remaining-brand count before
     * deletion, the brand filter of querySupplierList and the gift-material lookup for OA.
     */
    @Autowired
    private SupplierBrandService supplierBrandService;
    @Autowired
    private SupplierFileBiz supplierFileBiz;
    @Autowired
    private SupplierInvoiceBiz supplierInvoiceBiz;
    /**
     * Supplier category dictionary source, read by the OA dropdown to turn a category name into
     * its value code.
     */
    @Autowired
    private DictRedisRepository dictRedisRepository;
    /**
     * Provides the encrypt key passed to the page queries as encryptedKey.
     */
    @Autowired
    private PropertyConfig propertyConfig;

    /**
     * 新建或编辑供应商
     * @param dto 新建或编辑供应商信息
     */
    public Long saveSupplier(SupplierDTO dto) {

        //供应商类型为企业-主体证明文件号
        if(dto.getSupplierType().equals(SupplierTypeEnum.ENTERPRISE.getCode())){
            // Enterprise suppliers need a non-blank principal document number. The pattern below
            // then allows only ASCII letters and digits, so "91AB12" passes and "91-AB12" fails;
            // the empty match the `*` would allow is already ruled out by this blank check.
            Assert.isTrue(StringUtils.isNotBlank(dto.getPrincipalDocumentNumber()),"请输入主体证明文件号！");
            //主体证明文件号只能包含字母和数字
            Pattern pattern = Pattern.compile("^[a-zA-Z0-9]*$");
            Assert.isTrue(pattern.matcher(dto.getPrincipalDocumentNumber()).matches(),"主体证明文件号格式错误！");

            //营业执照有效期开始时间
            Assert.isTrue(ObjectUtils.isNotEmpty(dto.getBusinessLicenseEffectiveTimeBegin()),"请选择营业执照有效期开始时间！");
            // When the long-term flag equals the YES code, any end date from the request is
            // dropped so the licence is stored without an end. Otherwise the end is required and
            // must not be before the begin; an end equal to the begin passes because compareTo
            // returns 0.
            if (dto.getIsLongTermEffectiveDocuments().equals(DocumentsEnum.YES.getCode())) {
                dto.setBusinessLicenseEffectiveTimeEnd(null);
            } else {
                Assert.isTrue(ObjectUtils.isNotEmpty(dto.getBusinessLicenseEffectiveTimeEnd()),"请选择营业执照有效期结束时间！");
                Assert.isTrue(dto.getBusinessLicenseEffectiveTimeEnd().compareTo(dto.getBusinessLicenseEffectiveTimeBegin())>= 0,"营业执照有效期结束时间应大于等于开始时间！");
            }
            //必需上传主体证明文件附件
            Assert.notEmpty(dto.getBusinessLicenseFileList(),"需上传主体证明文件附件");
            // Together with the notEmpty check this bounds the licence attachments to 1 to 5
            // files; a sixth file rejects the whole save.
            Assert.isTrue(dto.getBusinessLicenseFileList().size() <= 5 ,"最多上传5张附件！");

            // Personal identity fields are blanked on the DTO before it is copied into the entity,
            // so an enterprise supplier is saved without the ID number and ID dates the request
            // may carry.
            dto.setIdCardNo("");
            dto.setIdCardEffectiveTimeBegin(null);
            dto.setIdCardEffectiveTimeEnd(null);
        }else {
            //个人
                //身份证号
            if (StringUtils.isNotBlank(dto.getIdCardNo())) {
                Assert.isTrue(StringUtils.isNotBlank(dto.getIdCardNo()), "请输入身份证号！");
                // The pattern expects an 18-character ID: a first digit 1–9 and five more digits,
                // a year starting 18, 19 or 2x/3x plus two digits, a month 01–12, a day, three
                // digits, and a final digit or X/x.
                Pattern pattern = Pattern.compile("^(^$)|[1-9]\\d{5}(18|19|([23]\\d))\\d{2}(" +
                        "(0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$");
                Assert.isTrue(pattern.matcher(dto.getIdCardNo()).matches(), "身份证格式错误！");
            }
                //身份证反面附件
                Assert.isTrue(StringUtils.isNotBlank(dto.getIdCardBackUrl()),"需上传身份证反面");
                //身份证正面附件
                Assert.isTrue(StringUtils.isNotBlank(dto.getIdCardFrontUrl()),"需上传身份证正面");
                //身份证有效期开始时间
                Assert.isTrue(ObjectUtils.isNotEmpty(dto.getIdCardEffectiveTimeBegin()),"请选择身份证有效期开始时间！");
                // Mirror of the enterprise branch: the principal document number and licence dates
                // are cleared so a personal supplier keeps only ID card data.
                dto.setPrincipalDocumentNumber("");
                dto.setBusinessLicenseEffectiveTimeBegin(null);
                dto.setBusinessLicenseEffectiveTimeEnd(null);
                // Same long-term rule as the licence: YES drops the ID end date, otherwise the end
                // is required and must be on or after the begin.
                if (dto.getIsLongTermEffectiveDocuments().equals(DocumentsEnum.YES.getCode())) {
                    dto.setIdCardEffectiveTimeEnd(null);
                } else {
                    Assert.isTrue(ObjectUtils.isNotEmpty(dto.getIdCardEffectiveTimeEnd()),"请选择身份证有效期结束时间！");
                    Assert.isTrue(dto.getIdCardEffectiveTimeEnd().compareTo(dto.getIdCardEffectiveTimeBegin())>= 0,"身份证有效期结束时间应大于等于开始时间！");
                }
        }

        //供应商联系人
        supplierContactBiz.checkSupplierContact(dto.getSupplierContactList());

        //供应商收付款信息
        supplierReceivePaymentBiz.checkSupplierReceivePayment(dto.getSupplierReceivePaymentList());

        //供应商地址管理
        supplierAddressBiz.checkSupplierAddress(dto.getSupplierAddressList());

        //供应商证书
        supplierCertificateBiz.checkSupplierCertificate(dto.getSupplierCertificateList());

        //校验品牌关联
        supplierBrandBiz.checkSupplierBrand(dto.getSupplierNature(),dto.getBrandIdList());

        //供应商开票信息
        supplierInvoiceBiz.checkSupplierInvoice(dto.getSupplierInvoiceList(),dto.getSupplierType());
        // When invoices are present, exactly one must be flagged default, compared against the
        // IsDeleteEnum YES code. For example, three invoices with none flagged fail the first
        // assert and two flagged fail the second; an empty or absent list skips the rule.
        if(CollUtil.isNotEmpty(dto.getSupplierInvoiceList())){
            //必须有一条默认开票信息
            List<SupplierInvoiceDTO> collect = dto.getSupplierInvoiceList().stream().filter(supplierInvoice ->
                    supplierInvoice.getIsDefault().equals(IsDeleteEnum.YES.getCode())
            ).collect(Collectors.toList());
            Assert.notEmpty(collect,"必须有一条默认发票信息！");
            Assert.isTrue(collect.size() ==1,"默认发票信息只需一条信息！");
        }

        // Copies same-named scalar fields from the request; child rows are not taken from the
        // entity but passed separately to the save call below.
        Supplier supplier = new Supplier();
        BeanUtils.copyProperties(dto, supplier);
        // A null id means create: the status starts as not enabled, a fresh id and insert audit
        // values are set, and a new supplier code is generated. Any other id is an edit.
        if(dto.getId() == null){
            supplier.setStatus(StatusEnum.NOT_ENABLED.getCode());
            // 设置id
            supplier.setId(idSequenceGenerator.generateId(Supplier.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(supplier);
            // 生成供应商编码
            supplier.setSupplierCode(this.getSupplierCode());
        }else {
            // 编辑
            Supplier supplierDTO = supplierService.getSupplier(dto.getId());
            // An edit must target a stored supplier; the id is then taken from the stored row, and
            // only update audit values are applied, so status and code are not set by this method
            // on edit.
            Assert.notNull(supplierDTO,"供应商不存在！");
            supplier.setId(supplierDTO.getId());
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(supplier);
        }

        // 联系人信息
        List<SupplierContact> supplierContactList = supplierContactBiz.assembleSupplierContact(supplier.getId(), dto.getSupplierContactList());
        // 供应商收付款信息
        List<SupplierReceivePayment> supplierReceivePayments = supplierReceivePaymentBiz.assembleSupplierReceivePayment(supplier.getId(), dto.getSupplierReceivePaymentList());
        // 地址管理
        List<SupplierAddress> supplierAddressesList = supplierAddressBiz.assembleSupplierAddress(supplier.getId(), dto.getSupplierAddressList());
        // 供应商证书
        Map<String, Object> map = supplierCertificateBiz.assembleSupplierCertificate(supplier.getId(), dto.getSupplierCertificateList());
        // The certificate biz returns an untyped map holding two entries. Serialising each entry
        // to JSON and parsing it back yields typed lists of certificates and of the files attached
        // to those certificates.
        List<SupplierCertificate> supplierCertificateList = JSON.parseArray(JSON.toJSONString(map.get("supplierCertificates")), SupplierCertificate.class);
        List<SupplierFile> supplierFileList = JSON.parseArray(JSON.toJSONString(map.get("supplierFileList")),SupplierFile.class);
        // 关联品牌
        List<SupplierBrand> supplierBrands = supplierBrandBiz.assembleSupplierBrand(supplier.getId(), dto.getBrandIdList());
        // 营业执照附件
        List<SupplierFile> supplierFiles = supplierFileBiz.assembleSupplierFile(supplier.getId(), dto.getBusinessLicenseFileList(),"businessLicenseFile");
        //供应商开票信息
        List<SupplierInvoice> supplierInvoices = supplierInvoiceBiz.assembleSupplierInvoice(supplier.getId(), dto.getSupplierInvoiceList());

        // Supplier, child rows and both file lists are handed over in one call; how they are
        // written is decided by the service.
        supplierService.saveSupplier(supplier, supplierContactList, supplierAddressesList, supplierCertificateList, supplierFileList, supplierBrands,supplierFiles,supplierReceivePayments,supplierInvoices);

        // Returns the newly generated id on create, or the stored id on edit.
        return supplier.getId();
    }


    /**
     * 生成供应商编码：SP + yyMMdd + 7位序号
     */
    private String getSupplierCode() {
        // The code is "SP" plus the current date as yyMMdd plus the sequence number zero-padded to
        // 7 digits. With start 1 and increment 1, the first code produced reads SP, the yyMMdd
        // date, then 0000001. The max of 9999999 keeps the number within those 7 digits, and the
        // cycle type passed is YEAR.
        SequenceInfo sequenceInfo = new SequenceInfo();
        sequenceInfo.setSequenceRegex("SP[[${#dates.format(new java.util.Date(),'yyMMdd')}]][[${#numbers.formatInteger(sn,7)}]]");
        sequenceInfo.setName("mdm_supplier");
        sequenceInfo.setIncrementNumber(1L);
        sequenceInfo.setMaxNo(9999999L);
        sequenceInfo.setStartNumber(1L);
        sequenceInfo.setCycleType(CycleType.YEAR.toString());
        return distributedSequenceGenerator.buildSequence(sequenceInfo, null,false);
    }

    /**
     * 查看供应商详情
     * @param id
     * @return
     */
    public SupplierVO querySupplierDetail(Long id) {
        // A missing supplier yields an empty VO rather than null, so callers get an object whose
        // fields and child lists are all unset.
        SupplierVO supplierVO = new SupplierVO();
        Supplier supplier = supplierService.getSupplier(id);
        if(supplier == null){
            return supplierVO;
        }
        BeanUtils.copyProperties(supplier,supplierVO);

        //联系人信息
        supplierVO.setSupplierContactList(BeanConvertUtil.convertList(supplierContactBiz.querySupplierContactList(supplier.getId()),SupplierContactVO.class));

        //供应商收付款信息
        supplierVO.setSupplierReceivePaymentList(BeanConvertUtil.convertList(supplierReceivePaymentBiz.querySupplierReceivePaymentList(supplier.getId()),SupplierReceivePaymentVO.class));

        //地址管理
        supplierVO.setSupplierAddressList(BeanConvertUtil.convertList(supplierAddressBiz.querySupplierAddressList(supplier.getId()),SupplierAddressVO.class));

        //供应商证书
        supplierVO.setSupplierCertificateList(supplierCertificateBiz.querySupplierCertificateList(supplier.getId()));

        //关联品牌信息
        supplierVO.setSupplierBrandList(BeanConvertUtil.convertList(supplierBrandBiz.querySupplierBrandList(supplier.getId()),SupplierBrandVO.class));

        //营业执照附件
        supplierVO.setBusinessLicenseFileList(BeanConvertUtil.convertList(supplierFileBiz.getSupplierFileList(supplier.getId(),"businessLicenseFile"),SupplierFileVO.class));
        //供应商开票信息
        supplierVO.setSupplierInvoiceList(BeanConvertUtil.convertList(supplierInvoiceBiz.querySupplierInvoiceList(supplier.getId()),SupplierInvoiceVO.class));

        return supplierVO;
    }

    /**
     * Builds the same detail as querySupplierDetail, but also fills masked "tomin" fields for the
     * ID number, address and the personal fields of contacts, accounts, addresses and invoices.
     * The unmasked values are still copied alongside by copyProperties. It returns an empty VO
     * when the supplier is missing.
     */
    public SupplierVO queryEncryptSupplierDetail(Long id) {
        SupplierVO supplierVO = new SupplierVO();
        Supplier supplier = supplierService.getSupplier(id);
        if(supplier == null){
            return supplierVO;
        }
        BeanUtils.copyProperties(supplier,supplierVO);
        // The ID number and the address both go through the middle-four masking routine.
        supplierVO.setTominIdCardNo(StringUtil.desensitizationMiddle4Num(supplier.getIdCardNo()));
        supplierVO.setTominAddress(StringUtil.desensitizationMiddle4Num(supplier.getAddress()));

        //联系人信息
        setSupplierContact(supplierVO, supplier);

        //供应商收付款信息
        setSupplierReceivePayment(supplierVO, supplier);

        //地址管理
        setSupplierAddress(supplierVO, supplier);

        //供应商证书
        supplierVO.setSupplierCertificateList(supplierCertificateBiz.querySupplierCertificateList(supplier.getId()));

        //关联品牌信息
        supplierVO.setSupplierBrandList(BeanConvertUtil.convertList(supplierBrandBiz.querySupplierBrandList(supplier.getId()),SupplierBrandVO.class));

        //营业执照附件
        supplierVO.setBusinessLicenseFileList(BeanConvertUtil.convertList(supplierFileBiz.getSupplierFileList(supplier.getId(),"businessLicenseFile"),SupplierFileVO.class));
        //供应商开票信息
        setSupplierInvoice(supplierVO, supplier);

        return supplierVO;
    }

    /**
     * Starts from an empty list so the VO holds a non-null list even when the supplier has no
     * invoices. Phone, addresses and bank account use middle-four masking; the receiver name uses
     * the name routine.
     */
    private void setSupplierInvoice(SupplierVO supplierVO, Supplier supplier) {
        supplierVO.setSupplierInvoiceList(new ArrayList<>());
        List<SupplierInvoice> supplierInvoices = supplierInvoiceBiz.querySupplierInvoiceList(supplier.getId());
        for (SupplierInvoice invoice : supplierInvoices) {
            SupplierInvoiceVO invoiceVO = new SupplierInvoiceVO();
            BeanUtils.copyProperties(invoice,invoiceVO);
            invoiceVO.setTominInvoicePhone(StringUtil.desensitizationMiddle4Num(invoice.getInvoicePhone()));
            invoiceVO.setTominInvoiceAddress(StringUtil.desensitizationMiddle4Num(invoice.getInvoiceAddress()));
            invoiceVO.setTominBankAccount(StringUtil.desensitizationMiddle4Num(invoice.getBankAccount()));
            invoiceVO.setTominReceiverName(StringUtil.desensitizationName(invoice.getReceiverName()));
            invoiceVO.setTominReceiverPhone(StringUtil.desensitizationMiddle4Num(invoice.getReceiverPhone()));
            invoiceVO.setTominReceiverAddress(StringUtil.desensitizationMiddle4Num(invoice.getReceiverAddress()));
            supplierVO.getSupplierInvoiceList().add(invoiceVO);
        }
    }

    /**
     * Contact name uses the name routine; both phone fields use middle-four masking. The list is
     * reset first so it is never null.
     */
    private void setSupplierContact(SupplierVO supplierVO, Supplier supplier) {
        List<SupplierContact> supplierContacts = supplierContactBiz.querySupplierContactList(supplier.getId());
        supplierVO.setSupplierContactList(new ArrayList<>());
        for (SupplierContact contact : supplierContacts) {
            SupplierContactVO contactVO = new SupplierContactVO();
            BeanUtils.copyProperties(contact,contactVO);
            contactVO.setTominContactName(StringUtil.desensitizationName(contact.getContactName()));
            contactVO.setTominContactPhone(StringUtil.desensitizationMiddle4Num(contact.getContactPhone()));
            contactVO.setTominContactTelephone(StringUtil.desensitizationMiddle4Num(contact.getContactTelephone()));
            supplierVO.getSupplierContactList().add(contactVO);
        }
    }

    /**
     * Only the account number gets a masked copy; every other payment field is copied unchanged.
     */
    private void setSupplierReceivePayment(SupplierVO supplierVO, Supplier supplier) {
        List<SupplierReceivePayment> supplierReceivePayments = supplierReceivePaymentBiz.querySupplierReceivePaymentList(supplier.getId());
        supplierVO.setSupplierReceivePaymentList(new ArrayList<>());
        for (SupplierReceivePayment payment : supplierReceivePayments) {
            SupplierReceivePaymentVO paymentVO = new SupplierReceivePaymentVO();
            BeanUtils.copyProperties(payment,paymentVO);
            paymentVO.setTominAccount(StringUtil.desensitizationMiddle4Num(payment.getAccount()));
            supplierVO.getSupplierReceivePaymentList().add(paymentVO);
        }
    }

    /**
     * Consigner name, phone and address all pass through the same middle-four routine; the name
     * routine is not used here.
     */
    private void setSupplierAddress(SupplierVO supplierVO, Supplier supplier) {
        supplierVO.setSupplierAddressList(new ArrayList<>());
        List<SupplierAddress> supplierAddresses = supplierAddressBiz.querySupplierAddressList(supplier.getId());
        for (SupplierAddress supplierAddress : supplierAddresses) {
            SupplierAddressVO supplierAddressVO = new SupplierAddressVO();
            BeanUtils.copyProperties(supplierAddress,supplierAddressVO);
            supplierAddressVO.setTominConsignerName(StringUtil.desensitizationMiddle4Num(supplierAddress.getConsignerName()));
            supplierAddressVO.setTominConsignerPhone(StringUtil.desensitizationMiddle4Num(supplierAddress.getConsignerPhone()));
            supplierAddressVO.setTominAddress(StringUtil.desensitizationMiddle4Num(supplierAddress.getAddress()));
            supplierVO.getSupplierAddressList().add(supplierAddressVO);
        }
    }

    /**
     * 批量修改供应商状态
     * @param dto
     * @return
     */
    public ApiResponse<BasicsBatchVO> updateStatusSupplierList(SupplierUpdateDTO dto) {
        // Failures are collected per supplier instead of aborting, so one bad supplier does not
        // stop the others from being updated.
        List<BasicsBatchVO.ErrorMessage> errorMessageList = new ArrayList<>();
        List<Long> ids = dto.getIds();
        Assert.notEmpty(ids,"供应商id不能为空！");
        List<Supplier> suppliers = supplierService.listByIds(ids);
        // Every requested id must resolve to a row. Because listByIds runs an IN query, an unknown
        // id, or an id repeated in the request, makes the counts differ and fails the whole batch
        // before any update.
        Assert.isTrue(suppliers.size() == ids.size(),"供应商不存在！");
        suppliers.forEach(supplier -> {
            try {
                // A fresh entity holding only the id and the changed field, so updateById touches
                // just that field and the audit values and leaves the other columns as stored.
                Supplier getSupplier = new Supplier();
                getSupplier.setId(supplier.getId());
                // Type 1 soft-deletes via the isDelete flag and only from not enabled. Type 2
                // enables from any status except enabled. Type 3 deactivates only from enabled.
                // Any other type changes no field, but the update still runs with the audit
                // values.
                if(dto.getType().equals(1)){
                    Assert.isTrue(supplier.getStatus().equals(StatusEnum.NOT_ENABLED.getCode()),supplier.getSupplierName()+"供应商状态为未启用时才能删除！");
                    getSupplier.setIsDelete(IsDeleteEnum.YES.getCode());
                }else if(dto.getType().equals(2)){
                    Assert.isTrue(!supplier.getStatus().equals(StatusEnum.ENABLE.getCode()),supplier.getSupplierName()+"供应商状态为未启用/停用时才能启用！");
                    getSupplier.setStatus(StatusEnum.ENABLE.getCode());
                }else if(dto.getType().equals(3)){
                    Assert.isTrue(supplier.getStatus().equals(StatusEnum.ENABLE.getCode()),supplier.getSupplierName()+"供应商状态为启用时才能停用！");
                    getSupplier.setStatus(StatusEnum.DEACTIVATE.getCode());
                }
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(getSupplier);
                supplierService.updateById(getSupplier);
            } catch (Exception e) {
                BasicsBatchVO.ErrorMessage errorMessage = new BasicsBatchVO.ErrorMessage();
                errorMessage.setBillNo(supplier.getSupplierName());
                errorMessage.setMessage(e.getMessage());
                errorMessage.setId(supplier.getId());
                errorMessageList.add(errorMessage);
                e.printStackTrace();
            }
        });
        // The summary is built from the collected errors and the total number of requested ids.
        return BatchErrorMessageUtil.batchErrorMessageProcessToResponse(errorMessageList,"供应商",ids.size());
    }

    /**
     * 默认子表设置
     * @param dto 默认传参字段
     */
    public void updateChildTableDefault(SupplierChildTableDefaultDTO dto) {
        // Dispatches on defaultType: ONE contacts, TWO receive/payment, THREE addresses, and every
        // other value falls through to invoices. Certificates and brands have no default branch.
        if(dto.getDefaultType().equals(ChildTableEnum.ONE.getCode())){
            supplierContactBiz.defaultSupplierContact(dto.getMdmSupplierId(),dto.getId());
        }else if(dto.getDefaultType().equals(ChildTableEnum.TWO.getCode())){
            supplierReceivePaymentBiz.defaultSupplierReceivePayment(dto.getMdmSupplierId(),dto.getId());
        }else if(dto.getDefaultType().equals(ChildTableEnum.THREE.getCode())){
            supplierAddressBiz.defaultSupplierAddress(dto.getMdmSupplierId(),dto.getId());
        }else{
            supplierInvoiceBiz.defaultSupplierInvoice(dto.getMdmSupplierId(),dto.getId());
        }
    }

    /**
     * 删除供应商子表信息
     * @param dto 传参删除字段
     */
    public void deleteChildTableList(SupplierChildTableDeleteDTO dto) {
        // Dispatches on deleteType: ONE contacts, TWO receive/payment, THREE addresses, FOUR
        // certificates, FIVE brands, and any other value deletes invoices.
        Assert.notEmpty(dto.getIds(),"id不能为空！");
        if(dto.getDeleteType().equals(ChildTableEnum.ONE.getCode())){
            supplierContactBiz.deleteSupplierContactList(dto.getIds(),dto.getMdmSupplierId());
        }else if(dto.getDeleteType().equals(ChildTableEnum.TWO.getCode())){
           supplierReceivePaymentBiz.deleteSupplierReceivePaymentList(dto.getIds(),dto.getMdmSupplierId());
        }else if(dto.getDeleteType().equals(ChildTableEnum.THREE.getCode())){
           supplierAddressBiz.deleteSupplierAddressList(dto.getIds(),dto.getMdmSupplierId());
        }else if(dto.getDeleteType().equals(ChildTableEnum.FOUR.getCode())){
           supplierCertificateBiz.deleteSupplierAddressList(dto.getIds(),dto.getMdmSupplierId());
        }else if(dto.getDeleteType().equals(ChildTableEnum.FIVE.getCode())){
            // 删除后至少还需保留一条关联品牌
            long exitCount = supplierBrandService.count(Wrappers.lambdaQuery(SupplierBrand.class)
                    .eq(SupplierBrand::getMdmSupplierId, dto.getMdmSupplierId())
                    .notIn(BaseDo::getId, dto.getIds())
            );
            // The count covers the supplier's brand rows whose ids are not being deleted. If a
            // supplier holds brands 1 and 2, deleting [1] leaves a count of 1 and proceeds, while
            // deleting [1, 2] leaves 0 and is rejected before anything is removed.
            Assert.isTrue(exitCount > 0L, "供货型供应商至少需要一条关联品牌");
            supplierBrandBiz.deleteSupplierBrandList(dto.getIds(),dto.getMdmSupplierId());
        }else{
           supplierInvoiceBiz.deleteSupplierInvoiceList(dto.getIds(),dto.getMdmSupplierId());
        }

    }

    public List<SupplierVO> querySupplierList(SupplierQueryDTO dto) {
        // If no supplier has any of the requested brands, an empty list is returned without
        // querying suppliers.
        if (CollUtil.isNotEmpty(dto.getBrandIds())) {
            List<SupplierBrand> supplierBrands = supplierBrandService.querySupplierBrandList(dto.getBrandIds());
            // Grouping the matched brand rows by supplier id both yields the candidate supplier
            // ids and keeps, per supplier, which requested brands matched.
            Map<Long, List<SupplierBrand>> supplierIdBrandMap = supplierBrands.stream().collect(Collectors.groupingBy(SupplierBrand::getMdmSupplierId));
            if (CollUtil.isEmpty(supplierIdBrandMap.keySet())) {
                return new ArrayList<>();
            }
            // Overwrites any ids already on the DTO, so the supplier query is confined to
            // suppliers that hold at least one requested brand.
            dto.setIds(new ArrayList<>(supplierIdBrandMap.keySet()));
            List<Supplier> supplierList = supplierService.querySupplierList(dto);
            List<SupplierVO> supplierVOList = new ArrayList<>();
            supplierList.forEach(it -> {
                SupplierVO supplierVO = new SupplierVO();
                BeanUtils.copyProperties(it, supplierVO);
                List<SupplierBrand> subSupplierBrands = supplierIdBrandMap.getOrDefault(it.getId(), new ArrayList<>());
                // brandIds lists the brand ids from the rows returned for the requested brands,
                // not necessarily every brand the supplier holds; getOrDefault gives an empty list
                // for a supplier without a group.
                List<Long> brandIds = subSupplierBrands.stream().map(SupplierBrand::getPsBrandId).collect(Collectors.toList());
                supplierVO.setBrandIds(brandIds);
                supplierVOList.add(supplierVO);
            });
            return supplierVOList;
        }
        // Without a brand filter the result is a plain conversion and brandIds is left unset.
        List<Supplier> supplierList = supplierService.querySupplierList(dto);
        return BeanConvertUtil.convertList(supplierList, SupplierVO.class);
    }

    public PageResult queryPage(SupplierQueryDTO dto) {
        // The service fills this page object during the query, and its total is read back for the
        // result.
        Page<Supplier> page = new Page<>(dto.getPageNum(), dto.getPageSize());

        dto.setEncryptedKey(propertyConfig.getEncryptKey());
        List<SupplierQueryDTO> supplierQueryDTOS = supplierService.queryPage(page, dto);
        List<SupplierVO> supplierVOList = new ArrayList<>();
        for (SupplierQueryDTO supplier : supplierQueryDTOS) {
            SupplierVO supplierVO = new SupplierVO();
            BeanConvertUtil.copyProperties(supplier, supplierVO);
            // The masked copy is taken from the plain address first; the next line then replaces
            // address with its AES-encrypted form. Swapping the two lines would mask the
            // ciphertext instead.
            supplierVO.setTominAddress(StringUtil.desensitizationMiddle4Num(supplierVO.getAddress()));
            supplierVO.setAddress(AesUtil.aesEncrypt(supplierVO.getAddress(), "<AES_KEY>"));
            supplierVOList.add(supplierVO);
        }

        // Page number and size echo the request, while the total comes from the executed query.
        return new PageResult(dto.getPageNum(), dto.getPageSize(), page.getTotal()).setData(supplierVOList);
    }


    public List<SupplierVO> queryBySupplierIds(SupplierQueryDTO dto) {
        // Ids are required; the ids and an empty second argument go to getSupplierList, which
        // decides the lookup.
        Assert.notEmpty(dto.getIds(), "供应商id不能为空！");
        List<Supplier> suppliers = supplierService.getSupplierList(dto.getIds(),"");
        return BeanConvertUtil.convertList(suppliers, SupplierVO.class);
    }

    /**
     * 分页查询供应商下拉数据
     *
     * @param commonSearchRequest 分页参数
     * @return
     */
    public SelectMindDataResponse queryPage(CommonSearchRequest commonSearchRequest) {
        log.info("queryPage.request={}", JSON.toJSONString(commonSearchRequest));
        // Page index and size arrive as Integer and are widened to long; a null in either would
        // throw here.
        Page<Supplier> page = new Page<>(commonSearchRequest.getPageIndex().longValue(), commonSearchRequest.getPageSize().longValue());

        SupplierQueryDTO supplierQueryDTO = new SupplierQueryDTO();
        List<SearchCondition> searchCondition = commonSearchRequest.getSearchCondition();
        List<String> idList = new ArrayList<>();
        // Columns match by substring: any name containing "code" sets the code list and any
        // containing "value" sets the name list, so a later matching condition replaces an earlier
        // one. A column named exactly "id", in any case, is split on commas, turning "12,15" into
        // "12" and "15".
        searchCondition.forEach(x -> {
            String columnName = x.getColumnName();
            String searchValue = x.getSearchValue();
            if(columnName.contains("code")){
                supplierQueryDTO.setCodeList(SplitReqUtils.getMutilTextList(searchValue));
            }
            if(columnName.contains("value")){
                supplierQueryDTO.setNameList(SplitReqUtils.getMutilTextList(searchValue));
            }
            // id
            if(StringUtils.equalsIgnoreCase(columnName,"id")){
                idList.addAll(Arrays.asList(x.getSearchValue().split(",")));
            }
        });

        IPage<Supplier> infoPage = null;
        // With no id filter the code and name lists go to queryPurePage; otherwise queryPage also
        // receives the id strings.
        if (CollUtil.isEmpty(idList)) {
            infoPage = supplierService.queryPurePage(page, supplierQueryDTO);
        } else {
            log.info("mind.queryPage.idList={}",JSON.toJSONString(idList));
            infoPage = supplierService.queryPage(page, supplierQueryDTO.getCodeList(), supplierQueryDTO.getNameList(), idList);
        }

        List<Supplier> pageRecords = infoPage.getRecords();
        List<JSONObject> resultJsonObjList = new ArrayList<>();
        // Each record becomes an id/code/value object, the shape the dropdown response carries.
        pageRecords.forEach(x -> {
            JSONObject resultObj = new JSONObject();
            resultObj.put("id", x.getId());
            resultObj.put("code", x.getSupplierCode());
            resultObj.put("value", x.getSupplierName());
            resultJsonObjList.add(resultObj);
        });
        SelectMindDataResponse response = new SelectMindDataResponse();
        response.setRecords(resultJsonObjList);
        response.setPageIndex(infoPage.getCurrent());
        response.setPageSize(infoPage.getSize());
        // The page count is narrowed from long to int for the response.
        response.setTotalPage((int) infoPage.getPages());
        response.setTotalNum(infoPage.getTotal());
        return response;
    }

    public SelectMindDataResponse queryPageV2(CommonSearchRequest commonSearchRequest) {
        log.info("queryPage.request={}", JSON.toJSONString(commonSearchRequest));
        Page<Supplier> page = new Page<>(commonSearchRequest.getPageIndex().longValue(), commonSearchRequest.getPageSize().longValue());
        List<SearchCondition> searchCondition = commonSearchRequest.getSearchCondition();
        // Filters are collected into a string map keyed by the names the V2 query reads; a
        // repeated column keeps only its last value.
        HashMap<String, String> map = Maps.newHashMap();
        searchCondition.forEach(x -> {
            String columnName = x.getColumnName();
            String searchValue = x.getSearchValue();
            // An address condition also adds the encrypt key, and then falls through to the final
            // branch, which stores the address value itself under its converted column name.
            if (StringUtils.equalsIgnoreCase(columnName, "address")) {
                map.put("encryptedKey", propertyConfig.getEncryptKey());
            }
            // The id filter is passed on as the raw comma-separated string under idString, without
            // splitting.
            if (StringUtils.equalsIgnoreCase(columnName, "id")) {
                map.put("idString", searchValue);
            } else if (columnName.contains("source_data_code")) {
                map.put("supplierCode", searchValue);
            } else if (columnName.contains("source_data_value")) {
                map.put("supplierName", searchValue);
            } else if (columnName.contains("business_license_effective_time_begin") || columnName.contains("business_license_effective_time_end")) {
                map.put(BeanConvertUtil.changeColumn(columnName) + x.getSearchType(), searchValue);
            } else {
                map.put(BeanConvertUtil.changeColumn(columnName), searchValue);
            }
        });
        IPage<Supplier> infoPage = supplierService.queryPageV2(page, map);
        List<Supplier> pageRecords = infoPage.getRecords();
        List<JSONObject> resultJsonObjList = new ArrayList<>();
        pageRecords.forEach(x -> {
            JSONObject resultObj = new JSONObject();
            resultObj.put("id", x.getId());
            resultObj.put("code", x.getSupplierCode());
            resultObj.put("value", x.getSupplierName());
            resultJsonObjList.add(resultObj);
        });
        SelectMindDataResponse response = new SelectMindDataResponse();
        response.setRecords(resultJsonObjList);
        response.setPageIndex(infoPage.getCurrent());
        response.setPageSize(infoPage.getSize());
        response.setTotalPage((int) infoPage.getPages());
        response.setTotalNum(infoPage.getTotal());
        return response;
    }

    /**
     * 根据名称查询供应商信息
     *
     * @param dto
     * @return
     */
    public Supplier queryBySupplierName(SupplierQueryDTO dto) {
        // getOne with false returns the first match instead of throwing when several rows share
        // the name; it returns null when none match, and rows with isDelete other than 0 are
        // excluded.
        return supplierService.getOne(new QueryWrapper<Supplier>().lambda()
                .eq(Supplier::getSupplierName,dto.getSupplierName())
                .eq(Supplier::getIsDelete,0), false);
    }

    /**
     * 根据编码查询供应商信息
     *
     * @param dto
     * @return
     */
    public Supplier queryBySupplierCode(SupplierQueryDTO dto) {
        // Same lookup by supplier code: first non-deleted match, or null.
        return supplierService.getOne(new QueryWrapper<Supplier>().lambda()
                .eq(Supplier::getSupplierCode,dto.getSupplierCode())
                .eq(Supplier::getIsDelete,0), false);
    }

    /**
     * Maps an OA purchase category to a filter on supplier category and/or supplier ids. Material
     * purchases filter by suppliers linked to the brand named 赠品物料, the other five known
     * categories filter by a dictionary code, and any unknown category returns an empty list.
     */
    public List<Supplier> querySupplierForOaDropDownList(String supplierCategory) {
        String supplierCategoryValue = null;
        String supplierCategoryCode = null;
        // The dictionary is read before the switch, so it is fetched even when the category turns
        // out to be unknown.
        List<DictValue> supplierCategoryDict = dictRedisRepository.selectDictValueListByCode("supplierCategory");
        switch (supplierCategory) {
            case "实物-物料请购":
                break;
            case "实物-行政请购":
                supplierCategoryValue = "实物-行政";
                break;
            case "实物-IT请购":
                supplierCategoryValue = "实物-IT";
                break;
            case "实物-设备请购":
                supplierCategoryValue = "实物-设备";
                break;
            case "服务请购":
                supplierCategoryValue = "其他";
                break;
            case "工程项目请购":
                supplierCategoryValue = "工程";
                break;
            default:
                return new ArrayList<>();
        }

        List<Long> supplierIds = null;
        // 实物-物料请购时，查品牌使用_赠品物料的供应商
        if(StringUtils.equals("实物-物料请购",supplierCategory)){
            // Supplier ids are de-duplicated because one supplier can have several rows for the
            // brand; when none match, an empty list is returned without querying suppliers.
            List<SupplierBrand> supplierBrands = supplierBrandService.querySupplierBrandByBrandName("赠品物料");
            supplierIds = supplierBrands.stream().map(SupplierBrand::getMdmSupplierId).distinct().collect(Collectors.toList());
            if (CollUtil.isEmpty(supplierIds)){
                return new ArrayList<>();
            }
        }


        // The category name is turned into its dictionary value code. When no dictionary entry has
        // that name the code stays null, and the query then receives no category code.
        if (StringUtils.isNotBlank(supplierCategoryValue)) {
            String finalSupplierCategoryValue = supplierCategoryValue;
            Optional<DictValue> dict = supplierCategoryDict.stream().filter(dictValue -> StringUtils.equals(dictValue.getName(),
                    finalSupplierCategoryValue)).findFirst();
            if (dict.isPresent()) {
                supplierCategoryCode = StrUtil.toString(dict.get().getValueCode());
            }
        }
        // 根据供应商类别编码和供应商id查询
        return supplierService.querySupplierForOaDropDownList(supplierCategoryCode,supplierIds);
    }

    /**
     * OA查询供应商收付款信息
     * @param dto
     * @return
     */
    public List<SupplierReceivePaymentVO> querySupplierReceivePaymentAccount(SupplierReceivePaymentDTO dto) {
        // Without a supplier id nothing is looked up and an empty list is returned.
        if (null == dto.getMdmSupplierId()) {
            return new ArrayList<>();
        }
        // 根据系统收款方式转供应商收付款方式
        if (StringUtils.isNotBlank(dto.getInnerReceivePaymentType())) {
            FcCommonEnum.PayWayEnum payWayEnum = FcCommonEnum.PayWayEnum.getEnum(dto.getInnerReceivePaymentType());
            if (null == payWayEnum) {
                return new ArrayList<>();
            }
            switch (payWayEnum) {
                // 供应商银行卡收款
                case BANK_PAY:
                    dto.setReceivePaymentType(ReceivePaymentTypeEnum.BANK_CARD.getCode());
                    break;
                //供应商支付宝收款
                case ALI_PAY:
                    dto.setReceivePaymentType(ReceivePaymentTypeEnum.ALIPAY.getCode());
                    break;
                default:
                    return new ArrayList<>();
            }
        }
        List<SupplierReceivePayment> supplierReceivePayments = supplierReceivePaymentBiz.querySupplierReceivePaymentList(dto.getMdmSupplierId());
        // With a payment type every account of another type is dropped; without one all of the
        // supplier's accounts are returned.
        if (StringUtils.isNotBlank(dto.getReceivePaymentType())) {
            supplierReceivePayments = supplierReceivePayments.stream().filter(x -> StringUtils.equals(x.getReceivePaymentType(),
                    dto.getReceivePaymentType())).collect(Collectors.toList());
        }
        // Hutool's copyToList maps each entity to a VO by matching property names.
        return BeanUtil.copyToList(supplierReceivePayments, SupplierReceivePaymentVO.class);
    }
}
