/*
 * Builds, validates, sets as default and deletes a supplier's receive-payment accounts.
 * checkSupplierReceivePayment validates a whole list, including the rule that exactly one entry is
 * the default. assembleSupplierReceivePayment then turns the DTOs into entities carrying ids,
 * system values and the supplier id. Default switching and deletion both look records up through
 * the repository by supplier id, and they fail with Spring Assert exceptions before any write.
 */
package com.valsalin.mdm.service.business.supplier;

import cn.hutool.core.collection.CollectionUtil;

import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.dao.repository.SupplierReceivePaymentService;
import com.valsalin.mdm.model.dto.supplier.SupplierReceivePaymentDTO;
import com.valsalin.mdm.model.entity.SupplierReceivePayment;
import com.valsalin.mdm.service.config.PropertyConfig;
import com.valsalin.mdm.service.enums.IsDeleteEnum;
import com.valsalin.mdm.service.enums.supplier.IsDefaultEnum;
import com.valsalin.mdm.service.enums.supplier.ReceivePaymentTypeEnum;
import com.valsalin.mdm.service.util.BeanConvertUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Slf4j
@Service
public class SupplierReceivePaymentBiz {
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private SupplierReceivePaymentService supplierReceivePaymentService;
    @Autowired
    private PropertyConfig propertyConfig;

    /**
     * 组装供应商收款信息
     * @param id  供应商ID
     * @param supplierReceivePaymentList  供应商收款信息
     */
    public List<SupplierReceivePayment> assembleSupplierReceivePayment(Long id, List<SupplierReceivePaymentDTO> supplierReceivePaymentList) {
        List<SupplierReceivePayment> supplierReceivePayments = new ArrayList<>();
        supplierReceivePaymentList.forEach(supplierReceivePaymentDTO -> {
            SupplierReceivePayment supplierReceivePayment = new SupplierReceivePayment();
            BeanConvertUtil.copyProperties(supplierReceivePaymentDTO, supplierReceivePayment);
            // A missing id marks a new record, which gets a fresh id and insert-time system
            // values; otherwise the copied id is kept and update-time values are applied, and no
            // field is trimmed or derived here.
            if (ObjectUtils.isEmpty(supplierReceivePaymentDTO.getId())) {
                supplierReceivePayment.setId(this.idSequenceGenerator.generateId(SupplierReceivePayment.class));
                this.baseDaoInitialService.initialInsertBaseDaoSystemValue(supplierReceivePayment);
            } else {
                this.baseDaoInitialService.initialUpdateBaseDaoSystemValue(supplierReceivePayment);
            }
            // The caller's supplier id overwrites any value copied from the DTO.
            supplierReceivePayment.setMdmSupplierId(id);
            supplierReceivePayments.add(supplierReceivePayment);
        });
        return supplierReceivePayments;
    }
    //供应商收款信息查询
    public List<SupplierReceivePayment> querySupplierReceivePaymentList(Long supplierId) {
        return supplierReceivePaymentService.getSupplierReceivePaymentList(supplierId);
    }

    /**
     * 校验供应商收款信息
     */
    public void checkSupplierReceivePayment(List<SupplierReceivePaymentDTO> supplierReceivePaymentList) {
        // A null or empty list skips every rule, including the one-default rule below.
        if (CollectionUtil.isNotEmpty(supplierReceivePaymentList)) {
            supplierReceivePaymentList.forEach(supplierReceivePayment -> {
                // The type here, and the isDefault flag two lines down, are confirmed non-null,
                // which keeps the later equals calls on them from throwing NullPointerException.
                Assert.isTrue(StringUtils.isNotBlank(supplierReceivePayment.getReceivePaymentType()),"请选择付款方式！");
                Assert.isTrue(StringUtils.isNotBlank(supplierReceivePayment.getAccountName()),"请输入账户名！");
                Assert.notNull(supplierReceivePayment.getIsDefault(),"请选择是否默认！");
                Assert.isTrue(StringUtils.isNotBlank(supplierReceivePayment.getAccount()),"请输入账号！");
                //银行卡
                if (supplierReceivePayment.getReceivePaymentType().equals(ReceivePaymentTypeEnum.BANK_CARD.getCode())) {
                    // Bank card entries also need a bank and a corporate-or-personal type; other
                    // payment types skip both checks.
                    Assert.isTrue(supplierReceivePayment.getBank() != null,"请输入开户行！");
                    Assert.notNull(supplierReceivePayment.getCorporatePersonalType(),"请输入对公对私类型！");
                }

            });
            // Counts the entries whose flag equals the YES code; with flags YES, NO, YES the count
            // is 2 and the second assert fails, while all NO gives 0 and the first assert fails.
            List<SupplierReceivePaymentDTO> collect = supplierReceivePaymentList.stream().filter(supplierReceivePayment -> supplierReceivePayment.getIsDefault().equals(IsDeleteEnum.YES.getCode())).collect(Collectors.toList());
            Assert.notEmpty(collect,"必须有一条默认收款信息！");
            Assert.isTrue(collect.size() == 1,"默认收款信息只需一条信息！");
        }
    }

    //设置供应商收款信息是否默认
    public void defaultSupplierReceivePayment(Long mdmSupplierId, Long id) {
        // The record is fetched by both supplier id and record id; a null result fails the next
        // assert.
        SupplierReceivePayment supplierReceivePayment = supplierReceivePaymentService.getSupplierReceivePayment(mdmSupplierId,id);
        Assert.notNull(supplierReceivePayment,"收款信息不存在！");
        // A record already flagged default is rejected rather than set again.
        Assert.isTrue(supplierReceivePayment.getIsDefault().equals(IsDefaultEnum.NOT_DEFAULT.getCode()),"已经默认的收款信息不允许默认");

        //设置默认
        SupplierReceivePayment getSupplierReceivePayment = new SupplierReceivePayment();
        // The update entity carries only the supplier id, the id, the default flag and update
        // system values, and it goes to the repository together with the supplier id.
        getSupplierReceivePayment.setMdmSupplierId(supplierReceivePayment.getMdmSupplierId());
        getSupplierReceivePayment.setId(supplierReceivePayment.getId());
        getSupplierReceivePayment.setIsDefault(IsDefaultEnum.DEFAULT.getCode());
        this.baseDaoInitialService.initialUpdateBaseDaoSystemValue(getSupplierReceivePayment);

        supplierReceivePaymentService.defaultSupplierReceivePayment(mdmSupplierId,getSupplierReceivePayment);
    }

    //删除供应商收款信息
    public void deleteSupplierReceivePaymentList(List<Long> ids, Long mdmSupplierId) {
        // The default is fetched once; if any id in the list matches it, the assert throws before
        // deleteSupplierReceivePaymentList is called, so nothing in the batch is deleted.
        SupplierReceivePayment supplierReceivePayment =
                supplierReceivePaymentService.getSupplierReceivePaymentDefault(mdmSupplierId);
        ids.forEach(id -> {
            Assert.isTrue(supplierReceivePayment == null || !supplierReceivePayment.getId().equals(id),"默认收款信息不能删除！");
        });
        supplierReceivePaymentService.deleteSupplierReceivePaymentList(ids,mdmSupplierId);
    }
}
