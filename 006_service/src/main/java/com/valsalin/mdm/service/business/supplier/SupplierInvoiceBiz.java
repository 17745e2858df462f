/*
 * Validates, builds and saves a supplier's invoice records, and handles choosing the default
 * invoice, looking invoices up and deleting them. generateSupplierInvoice loads the supplier and
 * runs checkSupplierInvoice with the supplier type. It then turns the DTOs into entities with
 * assembleSupplierInvoice, clears the current default row when the new invoice is marked default,
 * and saves everything in one batch. checkSupplierInvoice must run before assembleSupplierInvoice,
 * because assembly trims the title without a null check. Every rule is a Spring Assert, so the
 * first broken rule throws IllegalArgumentException with its message before anything is written.
 */
package com.valsalin.mdm.service.business.supplier;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.supplier.SupplierInvoiceVO;
import com.valsalin.mdm.dao.repository.SupplierInvoiceService;
import com.valsalin.mdm.dao.repository.SupplierService;
import com.valsalin.mdm.model.dto.supplier.SupplierInvoiceDTO;
import com.valsalin.mdm.model.dto.supplier.SupplierInvoiceQueryDTO;
import com.valsalin.mdm.model.entity.Supplier;
import com.valsalin.mdm.model.entity.SupplierInvoice;
import com.valsalin.mdm.service.enums.IsDeleteEnum;
import com.valsalin.mdm.service.enums.supplier.InvoiceTypeEnum;
import com.valsalin.mdm.service.enums.supplier.IsDefaultEnum;
import com.valsalin.mdm.service.enums.supplier.SupplierTypeEnum;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.mdm.service.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import lombok.RequiredArgsConstructor;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
@RequiredArgsConstructor(onConstructor_ = @Autowired)
public class SupplierInvoiceBiz {

    private final SupplierInvoiceService supplierInvoiceService;

    private final IdSequenceGenerator idSequenceGenerator;

    private final BaseDaoInitialService baseDaoInitialService;

    private final SupplierService supplierService;

    /**
     * 通过发票id获取发票信息
     */
    public List<SupplierInvoiceVO> queryBySupplierInvoiceIds(SupplierInvoiceQueryDTO dto) {

        // A null or empty id list fails here, before any query runs.
        Assert.notEmpty(dto.getIds(), "发票id不能为空！");

        // listByIds returns only rows that exist, so unknown ids drop out of the result without an
        // error, and the result can be shorter than the input.
        List<SupplierInvoice> supplierInvoices = this.supplierInvoiceService.listByIds(dto.getIds());

        return BeanConvertUtil.convertList(supplierInvoices, SupplierInvoiceVO.class);
    }

    //保存发票信息
    public void generateSupplierInvoice(SupplierInvoiceDTO data){
        // An unknown supplier id stops the save at the next assert, before any validation runs.
        Supplier supplier = supplierService.getSupplier(data.getMdmSupplierId());
        Assert.notNull(supplier,"查询不到供应商");
        // The single DTO is wrapped in a list so the list-based validator and assembler can be
        // reused; with one element, the duplicate-title check has nothing to compare against.
        List<SupplierInvoiceDTO> supplierInvoiceList = new ArrayList<>();
        supplierInvoiceList.add(data);
        //校验发票信息
        checkSupplierInvoice(supplierInvoiceList,supplier.getSupplierType());

        //组装发票信息
        List<SupplierInvoice> supplierInvoices = assembleSupplierInvoice(supplier.getId(), supplierInvoiceList);
        // isDefault must be non-null here. When it equals the YES code, the current default row, if
        // any, is set to 0 before the save, so afterwards only this invoice carries the flag.
        if (data.getIsDefault().equals(IsDeleteEnum.YES.getCode())){
            // The lookup uses the id of the loaded supplier, the same id that assembly writes onto
            // the new entity.
            SupplierInvoice SupplierInvoiceDefault = supplierInvoiceService.getSupplierInvoiceDefault(supplier.getId());
            if (SupplierInvoiceDefault != null) {
                supplierInvoiceService.update(new UpdateWrapper<SupplierInvoice>().lambda()
                        .eq(SupplierInvoice::getId,SupplierInvoiceDefault.getId())
                        .set(SupplierInvoice::getIsDefault,0));
            }
        }
        // saveOrUpdateBatch decides between insert and update for each entity; by now each entity
        // has an id, because assembly generates one whenever the DTO had none.
        supplierInvoiceService.saveOrUpdateBatch(supplierInvoices);
    }

    /**
     * 校验发票信息
     * @param supplierInvoiceList  发票信息列表
     * @param supplierType 供应商类型
     */
    public void checkSupplierInvoice(List<SupplierInvoiceDTO> supplierInvoiceList,String supplierType) {
        // A null or empty list passes with no check at all.
        if (CollUtil.isNotEmpty(supplierInvoiceList)) {
            for (int i = 0; i < supplierInvoiceList.size(); i++) {
                SupplierInvoiceDTO supplierInvoice = supplierInvoiceList.get(i);
                // Checks run in order and stop at the first failure, so the message reported
                // belongs to the earliest rule broken.
                Assert.isTrue(StringUtils.isNotBlank(supplierInvoice.getInvoiceType())
                        ,"请选择发票类型！");//发票类型
                // For a personal supplier, the title type must equal the supplier type code
                // itself, so title types share SupplierTypeEnum codes; invoiceTitleType must be
                // non-null here and at the branch below, or equals throws NullPointerException.
                if(supplierType.equals(SupplierTypeEnum.PERSONAL.getCode())){
                    Assert.isTrue(supplierInvoice.getInvoiceTitleType().equals(supplierType)
                            ,"供应商为个人时只能开个人发票！");//抬头类型
                }



                Assert.isTrue(StringUtils.isNotBlank( supplierInvoice.getInvoiceTitle())
                        ,"请输入发票抬头！");//发票抬头
                // Personal titles may only use the ordinary invoice type and in this branch always
                // need a valid email; every other title type goes to the taxpayer branch.
                if (supplierInvoice.getInvoiceTitleType().equals(SupplierTypeEnum.PERSONAL.getCode())) {
                    Assert.isTrue(supplierInvoice.getInvoiceType().equals(InvoiceTypeEnum.ORDINARY_INVOICE.getCode())
                            ,"个人只能电子增值税普通发票！");//发票类型
                    //普票
                    Assert.isTrue(StringUtils.isNotBlank(supplierInvoice.getEmail())
                            ,"请输入电子邮箱！");//电子邮箱
                    Pattern compile = Pattern.compile("^(?![a-z0-9A-Z]@)[a-z0-9A-Z]++([-|_|\\.][a-z0-9A-Z]++)*+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
                    Assert.isTrue(compile.matcher(supplierInvoice.getEmail()).matches()
                            ,"电子邮箱格式错误！");
                    //电子邮箱格式
                } else {
                    Assert.isTrue(StringUtils.isNotBlank(supplierInvoice.getTaxpayerIdentificationNo())
                            ,"请输入纳税人识别号！");//纳税人识别号
                    // The upper bound of 20 is checked on the trimmed value, while the lower bound
                    // of 6 uses the raw length.
                    Assert.isTrue(supplierInvoice.getTaxpayerIdentificationNo().trim().length() <= 20 && 6 <= supplierInvoice.getTaxpayerIdentificationNo().length()
                            ,"请输入纳税人识别号6-20位！");
                    // Any type other than the two special kinds, paper and electronic, is treated
                    // as an ordinary invoice that only needs an email; the special kinds first
                    // need bank, account, phone and address.
                    if (!supplierInvoice.getInvoiceType().equals(InvoiceTypeEnum.SPECIAL_INVOICE.getCode()) && !supplierInvoice.getInvoiceType().equals(InvoiceTypeEnum.ELECTRONICS_SPECIAL_INVOICE.getCode())) {
                        //普票
                        Assert.isTrue(StringUtils.isNotBlank(supplierInvoice.getEmail())
                                ,"请输入电子邮箱！");//电子邮箱
                        Pattern compile = Pattern.compile("^(?![a-z0-9A-Z]@)[a-z0-9A-Z]++([-|_|\\.][a-z0-9A-Z]++)*+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
                        Assert.isTrue(compile.matcher(supplierInvoice.getEmail()).matches()
                                ,"电子邮箱格式错误！");
                        //电子邮箱格式
                    } else {
                        Assert.isTrue(StringUtils.isNotBlank(supplierInvoice.getBank())
                                ,"请输入开户行！");
                        Assert.isTrue(StringUtils.isNotBlank(supplierInvoice.getBankAccount())
                                ,"请输入银行账号！");
                        Assert.isTrue(StringUtils.isNotBlank(supplierInvoice.getInvoicePhone())
                                ,"请输入发票电话！");
                        // matches() requires the whole string to match, so the phone is accepted
                        // as an 11-digit number starting with 1, a 3-digit area code plus 8
                        // digits, or a 4-digit area code plus 7 or 8 digits, each landline form
                        // allowing a hyphen and a 1 to 4 digit extension; for example
                        // 010-12345678-123 and 0755-1234567 both pass.
                        Pattern invoicePhone = Pattern.compile("^([1][0-9][0-9]{9})|(\\d{3}-\\d{8}(-\\d{1,4})?)|(\\d{4}-\\d{7,8}(-\\d{1,4})?)$");
                        Assert.isTrue(invoicePhone.matcher(supplierInvoice.getInvoicePhone()).matches()
                                ,"发票电话格式错误！");
                        Assert.isTrue(StringUtils.isNotBlank(supplierInvoice.getInvoiceAddress())
                                ,"请输入发票地址！");
                        // Paper special invoices need a receiver's name, mobile number and
                        // address, while electronic special invoices only need an email.
                        if (supplierInvoice.getInvoiceType().equals(InvoiceTypeEnum.SPECIAL_INVOICE.getCode())) {
                            //专票
                            Assert.isTrue(StringUtils.isNotBlank(supplierInvoice.getReceiverName())
                                    ,"请输入收票人！");
                            Assert.isTrue(StringUtils.isNotBlank(supplierInvoice.getReceiverPhone()),"请输入收票人手机！");
                            // Receiver phones must be exactly 11 digits starting with 1, so the
                            // landline forms accepted for the invoice phone are rejected here.
                            Pattern compile = Pattern.compile("^[1][0-9][0-9]{9}$");
                            Assert.isTrue(compile.matcher(supplierInvoice.getReceiverPhone()).matches(),"收票人手机号格式错误！");
                            Assert.isTrue(StringUtils.isNotBlank(supplierInvoice.getReceiverAddress())
                                    ,"请输入收票地址！");
                        } else {
                            //电子专票
                            Assert.isTrue(StringUtils.isNotBlank(supplierInvoice.getEmail())
                                    ,"请输入电子邮箱！");
                            Pattern compile = Pattern.compile("^(?![a-z0-9A-Z]@)[a-z0-9A-Z]++([-|_|\\.][a-z0-9A-Z]++)*+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
                            Assert.isTrue(compile.matcher(supplierInvoice.getEmail()).matches()
                                    ,"电子邮箱格式错误！");
                        }
                    }
                }
                //判断发票列表中除此发票是否有同一类型同一发票抬头的相同发票
                for (int t = i + 1; t < supplierInvoiceList.size(); t++) {
                    SupplierInvoiceDTO supplierInvoiceDTO = supplierInvoiceList.get(t);
                    if (StringUtils.equals(supplierInvoiceDTO.getInvoiceType(), supplierInvoice.getInvoiceType())) {
                        Assert.isTrue(!StringUtils.equals(supplierInvoiceDTO.getInvoiceTitle(), supplierInvoice.getInvoiceTitle())
                                , "同一发票类型，发票抬头不能重复！");
                    }
                }
            }
        }
    }

    /**
     * 组装发票信息
     * @param id 供应商id
     * @param supplierInvoiceList 发票信息列表
     */
    public List<SupplierInvoice> assembleSupplierInvoice(Long id, List<SupplierInvoiceDTO> supplierInvoiceList) {
        List<SupplierInvoice> supplierInvoices = new ArrayList<>();

        supplierInvoiceList.forEach(supplierInvoiceDTO -> {
            SupplierInvoice supplierInvoice = new SupplierInvoice();
            // Properties are copied first so that the values set below override the copied ones:
            // the trimmed title, the taxpayer number, the supplier id and the derived phone
            // fields.
            BeanConvertUtil.copyProperties(supplierInvoiceDTO, supplierInvoice);
            // A missing id marks a new record, which gets a fresh id and insert-time system
            // values; otherwise the copied id is kept and only update-time system values are
            // applied.
            if (ObjectUtils.isEmpty(supplierInvoiceDTO.getId())) {
                //新增发票

                supplierInvoice.setId(this.idSequenceGenerator.generateId(SupplierInvoice.class));
                this.baseDaoInitialService.initialInsertBaseDaoSystemValue(supplierInvoice);
            } else {
                //修改
                this.baseDaoInitialService.initialUpdateBaseDaoSystemValue(supplierInvoice);
            }
            //发票抬头去除首尾空格
            supplierInvoice.setInvoiceTitle(supplierInvoiceDTO.getInvoiceTitle().trim());
            //纳税人识别号去除首尾空格
            if(StringUtils.isNotBlank(supplierInvoiceDTO.getTaxpayerIdentificationNo())){
                // A blank taxpayer number, possible for personal titles, is left as copied rather
                // than trimmed.
                supplierInvoice.setTaxpayerIdentificationNo(supplierInvoiceDTO.getTaxpayerIdentificationNo().trim());
            }
            // The supplier id always comes from the caller and replaces any mdmSupplierId copied
            // from the DTO.
            supplierInvoice.setMdmSupplierId(id);
            if (StringUtils.isNotBlank(supplierInvoiceDTO.getReceiverPhone())) {
                // Each phone that is present yields two stored forms: the
                // StringUtil.bytesToHexString result of its bytes in the platform default charset,
                // and a masked copy.
                supplierInvoice.setReceiverHashPhone(StringUtil.bytesToHexString(supplierInvoiceDTO.getReceiverPhone().getBytes()));
                supplierInvoice.setReceiverTominPhone(StringUtil.desensitization(supplierInvoiceDTO.getReceiverPhone()));
            }
            if (StringUtils.isNotBlank(supplierInvoiceDTO.getInvoicePhone())) {
                // The invoice phone uses telephoneDesensitization rather than desensitization, in
                // line with validation that lets it be a landline while the receiver phone must be
                // a mobile number.
                supplierInvoice.setInvoiceTominPhone(StringUtil.telephoneDesensitization(supplierInvoiceDTO.getInvoicePhone()));
                supplierInvoice.setInvoiceHashPhone(StringUtil.bytesToHexString(supplierInvoiceDTO.getInvoicePhone().getBytes()));
            }
            supplierInvoices.add(supplierInvoice);
        });
        return supplierInvoices;
    }

    //查询供应商发票信息
    public List<SupplierInvoice> querySupplierInvoiceList(Long supplierId) {
        return supplierInvoiceService.getSupplierInvoiceList(supplierId);
    }

    //设置供应商发票是否默认
    public void defaultSupplierInvoice(Long mdmSupplierId, Long id) {
        // The invoice is fetched by both supplier id and invoice id; a null result fails, and an
        // invoice already marked default is rejected rather than set again.
        SupplierInvoice supplierInvoice = supplierInvoiceService.getSupplierInvoice(mdmSupplierId,id);
        Assert.notNull(supplierInvoice,"发票不存在！");
        Assert.isTrue(supplierInvoice.getIsDefault().equals(IsDefaultEnum.NOT_DEFAULT.getCode()),"已经默认的发票不允许默认");
        // The new entity carries only the id, the supplier id, the default flag and update system
        // values, and it is handed to the repository together with the supplier id to apply the
        // change.
        SupplierInvoice getSupplierInvoice = new SupplierInvoice();
        getSupplierInvoice.setId(supplierInvoice.getId());
        getSupplierInvoice.setMdmSupplierId(supplierInvoice.getMdmSupplierId());
        getSupplierInvoice.setIsDefault(IsDefaultEnum.DEFAULT.getCode());
        this.baseDaoInitialService.initialUpdateBaseDaoSystemValue(getSupplierInvoice);

        supplierInvoiceService.defaultSupplierInvoice(mdmSupplierId,getSupplierInvoice);
    }

    //删除供应商发票信息
    public void deleteSupplierInvoiceList(List<Long> ids, Long mdmSupplierId) {
        // The current default is read once before the loop; if any requested id equals it, the
        // assert throws and deleteSupplierInvoiceList is never called, so no invoice in the batch
        // is removed, and with no default every id passes.
        SupplierInvoice supplierInvoice = supplierInvoiceService.getSupplierInvoiceDefault(mdmSupplierId);
        ids.forEach(id -> {
            Assert.isTrue(supplierInvoice == null || !supplierInvoice.getId().equals(id),"默认发票不能删除！");
        });
        supplierInvoiceService.deleteSupplierInvoiceList(ids,mdmSupplierId);
    }
}
