/*
 * Manages supplier delivery addresses: it validates incoming address DTOs, turns them into
 * SupplierAddress entities, and reads, deletes or sets the default address through
 * SupplierAddressService. Every entity that gets written is first given either a generated id with
 * insert system values or update system values, and it also gets a masked phone and a hex form of
 * the phone. Most rules centre on the default flag: a supplier's address list needs exactly one
 * default, the default address cannot be deleted, and an address cannot be saved as non-default
 * unless a default already exists.
 */
package com.valsalin.mdm.service.business.supplier;

import cn.hutool.core.collection.CollectionUtil;

import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.supplier.SupplierAddressVO;
import com.valsalin.mdm.dao.repository.SupplierAddressService;
import com.valsalin.mdm.model.dto.supplier.SupplierAddressDTO;
import com.valsalin.mdm.model.entity.SupplierAddress;
import com.valsalin.mdm.service.config.PropertyConfig;
import com.valsalin.mdm.service.enums.IsDeleteEnum;
import com.valsalin.mdm.service.enums.supplier.IsDefaultEnum;
import com.valsalin.mdm.service.util.BeanConvertUtil;
import com.valsalin.mdm.service.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SupplierAddressBiz {

    private static final Logger log = LoggerFactory.getLogger(SupplierAddressBiz.class);

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private SupplierAddressService supplierAddressService;

    @Autowired
    private PropertyConfig propertyConfig;

    /**
     * Converts each DTO into an entity tied to supplier `id` and returns the entities unsaved for
     * the caller to persist. A DTO without an id is treated as new and gets a generated id plus
     * insert system values; a DTO with an id gets update system values only. The phone must be
     * non-null, because `getBytes()` is called on it; checkSupplierAddress rejects blank phones if
     * it is run first.
     */
    public List<SupplierAddress> assembleSupplierAddress(Long id, List<SupplierAddressDTO> supplierAddressList) {
        List<SupplierAddress> supplierAddresses = new ArrayList<>();
        supplierAddressList.forEach(supplierAddressDTO -> {
            SupplierAddress supplierAddress = new SupplierAddress();
            BeanConvertUtil.copyProperties(supplierAddressDTO, supplierAddress);
            if (ObjectUtils.isEmpty(supplierAddressDTO.getId())) {
                supplierAddress.setId(idSequenceGenerator.generateId(SupplierAddress.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(supplierAddress);
            } else {
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(supplierAddress);
            }
            // 添加脱敏
            supplierAddress.setConsignerTominPhone(StringUtil.telephoneDesensitization(supplierAddressDTO.getConsignerPhone()));
            // 手机号转十六进制
            supplierAddress.setConsignerHashPhone(StringUtil.bytesToHexString(supplierAddressDTO.getConsignerPhone().getBytes()));
            // Overrides any supplier id copied from the DTO, so every address in the batch belongs
            // to the given supplier.
            supplierAddress.setMdmSupplierId(id);
            supplierAddresses.add(supplierAddress);
        });
        return supplierAddresses;
    }

    /**
     * 查询供应商地址
     *
     * @param supplierId
     * @return
     */
    public List<SupplierAddress> querySupplierAddressList(Long supplierId) {
        // Returns the repository result as it is, with full unmasked phone and address values.
        return supplierAddressService.getSupplierAddressList(supplierId);
    }

    /**
     * 根据供应商id查询
     *
     * @param mdmSupplierId
     * @return
     */
    public List<SupplierAddressVO> queryEncryptBySupplierId(Long mdmSupplierId) {
        // Builds view objects that keep the copied raw fields and add masked copies of the
        // consigner name, phone and address, each masked by desensitizationMiddle4Num.
        List<SupplierAddress> supplierAddressList = supplierAddressService.getSupplierAddressList(mdmSupplierId);
        List<SupplierAddressVO> supplierAddressVOS = new ArrayList<>();
        for (SupplierAddress supplierAddress : supplierAddressList) {
            SupplierAddressVO supplierAddressVO = new SupplierAddressVO();
            BeanUtils.copyProperties(supplierAddress, supplierAddressVO);
            // 处理脱敏字段
            supplierAddressVO.setTominConsignerName(StringUtil.desensitizationMiddle4Num(supplierAddress.getConsignerName()));
            supplierAddressVO.setTominConsignerPhone(StringUtil.desensitizationMiddle4Num(supplierAddress.getConsignerPhone()));
            supplierAddressVO.setTominAddress(StringUtil.desensitizationMiddle4Num(supplierAddress.getAddress()));
            supplierAddressVOS.add(supplierAddressVO);
        }
        return supplierAddressVOS;
    }

    /**
     * 校验 地址信息
     *
     * @param supplierAddressList
     */
    public void checkSupplierAddress(List<SupplierAddressDTO> supplierAddressList) {
        // A null or empty list passes without any check, so the one-default rule below only
        // applies when addresses are supplied.
        if (CollectionUtil.isNotEmpty(supplierAddressList)) {
            supplierAddressList.forEach(supplierAddress -> {
                Assert.isTrue(StringUtils.isNotBlank(supplierAddress.getConsignerName()), "请输入收货人姓名！");
                Assert.isTrue(StringUtils.isNotBlank(supplierAddress.getConsignerPhone()), "请输入收货人手机号！");
                // Together with matches(), this accepts the whole input only in one of three
                // forms. The first is an 11-digit number starting with 1. The second is a 3-digit
                // code, a dash and 8 digits. The third is a 4-digit code, a dash and 7–8 digits.
                // The last two may end with a dash and a 1–4 digit extension; for example
                // "010-12345678-12" passes and "12345" fails.
                Pattern phone = Pattern.compile("^([1][0-9][0-9]{9})|(\\d{3}-\\d{8}(-\\d{1,4})?)|(\\d{4}-\\d{7,8}(-\\d{1,4})?)$");
                Assert.isTrue(phone.matcher(supplierAddress.getConsignerPhone()).matches(), "收货人手机号或电话格式错误！");
                Assert.isTrue(supplierAddress.getProvinceId() != null && supplierAddress.getProvince() != null, "请选择省！");
                Assert.isTrue(supplierAddress.getCityId() != null && supplierAddress.getCity() != null, "请选择市！");
                Assert.isTrue(supplierAddress.getAreaId() != null && supplierAddress.getArea() != null, "请选择区！");
                Assert.isTrue(StringUtils.isNotBlank(supplierAddress.getAddress()), "请输入详细地址！");
                Assert.notNull(supplierAddress.getIsDefault(), "请选择是否默认！");
            });
            // Counts the addresses whose isDefault equals IsDeleteEnum.YES's code. With flags
            // [YES, NO, NO] the count is 1 and the list passes; zero or two defaults fail. The
            // per-item notNull check above makes the equals call here non-null.
            List<SupplierAddressDTO> collect = supplierAddressList.stream().filter(supplierAddress -> supplierAddress.getIsDefault().equals(IsDeleteEnum.YES.getCode())).collect(Collectors.toList());
            Assert.notEmpty(collect, "必须有一条默认发货地址！");
            Assert.isTrue(collect.size() == 1, "默认发货地址只需一条信息！");
        }
    }


    /**
     * Makes address `id` the default for supplier `mdmSupplierId`. The address must exist under
     * that supplier and must currently be not-default. The service call receives a minimal entity
     * holding only the id, supplier id, DEFAULT flag and update system values.
     */
    public void defaultSupplierAddress(Long mdmSupplierId, Long id) {
        SupplierAddress supplierAddress = supplierAddressService.getSupplierAddress(mdmSupplierId, id);
        Assert.notNull(supplierAddress, "收款信息不存在！");
        Assert.isTrue(supplierAddress.getIsDefault().equals(IsDefaultEnum.NOT_DEFAULT.getCode()), "已经默认的发货地址不允许默认");
        SupplierAddress getSupplierAddress = new SupplierAddress();
        getSupplierAddress.setId(supplierAddress.getId());
        getSupplierAddress.setMdmSupplierId(supplierAddress.getMdmSupplierId());
        getSupplierAddress.setIsDefault(IsDefaultEnum.DEFAULT.getCode());
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(getSupplierAddress);
        supplierAddressService.defaultSupplierAddress(mdmSupplierId, getSupplierAddress);
    }

    /**
     * 删除供应商地址
     *
     * @param ids
     * @param mdmSupplierId
     */
    public void deleteSupplierAddressList(List<Long> ids, Long mdmSupplierId) {
        SupplierAddress supplierAddress = supplierAddressService.getSupplierAddressDefault(mdmSupplierId, null);
        ids.forEach(id -> {
            // Every id is checked before anything is deleted, so one bad id blocks the whole
            // batch. If the default address has id 7, then ids [3, 7] throw and nothing is
            // removed. If the supplier has no default, every id passes.
            Assert.isTrue(supplierAddress == null || !supplierAddress.getId().equals(id), "默认发货地址不能删除！");
        });
        supplierAddressService.deleteSupplierAddressList(ids, mdmSupplierId);
    }


    /**
     * 根据供应商地址id查询
     *
     * @param id
     * @return
     */
    public SupplierAddress queryBySupplierAddressId(Long id) {
        return supplierAddressService.getById(id);
    }


    /**
     * 添加供应商地址
     *
     * @param dto
     * @return
     */
    public Long saveSupplierAddress(SupplierAddressDTO dto) {
        // Saving an address as not-default (IsDeleteEnum.NO's code) requires the service to find a
        // default for the supplier, looked up with the DTO's own id as the second argument. A flag
        // matching neither NO nor YES skips this check and is stored by saveOrUpdate.
        if (dto.getIsDefault().equals(IsDeleteEnum.NO.getCode())) {
            SupplierAddress supplierAddress = supplierAddressService.getSupplierAddressDefault(dto.getMdmSupplierId(), dto.getId());
            Assert.notNull(supplierAddress, "供应商必须要有一条默认地址！");
        }
        SupplierAddress supplierAddress = new SupplierAddress();
        BeanUtils.copyProperties(dto, supplierAddress);
        // A DTO without an id becomes an insert with a freshly generated id; otherwise the
        // existing id is kept and update system values are applied.
        if (ObjectUtils.isEmpty(dto.getId())) {
            supplierAddress.setId(idSequenceGenerator.generateId(SupplierAddress.class));
            // 初始化基础信息
            baseDaoInitialService.initialInsertBaseDaoSystemValue(supplierAddress);
        } else {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(supplierAddress);
        }
        // 添加脱敏
        supplierAddress.setConsignerTominPhone(StringUtil.telephoneDesensitization(dto.getConsignerPhone()));
        // 手机号转十六进制
        supplierAddress.setConsignerHashPhone(StringUtil.bytesToHexString(dto.getConsignerPhone().getBytes()));
        //如果设置的默认多添加一个默认
        if (dto.getIsDefault().equals(IsDeleteEnum.YES.getCode())) {
            // A default address is written through the service's defaultSupplierAddress, not
            // through saveOrUpdate, just as in defaultSupplierAddress above.
            supplierAddressService.defaultSupplierAddress(dto.getMdmSupplierId(), supplierAddress);
        } else {
            supplierAddressService.saveOrUpdate(supplierAddress);
        }
        // Returns the generated id for a new address or the DTO's id for an update.
        return supplierAddress.getId();
    }

}
