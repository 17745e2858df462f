/*
 * Prepares, validates and maintains a supplier's contact records. checkSupplierContact validates
 * incoming DTOs. assembleSupplierContact turns DTOs into SupplierContact entities bound to a
 * supplier id, assigning ids and system values but saving nothing itself. defaultSupplierContact
 * and deleteSupplierContactList work on stored contacts through SupplierContactService, and both
 * guard the default contact: the first refuses to re-default it and the second refuses to delete
 * it. No call order between these methods is enforced here.
 */
package com.valsalin.mdm.service.business.supplier;

import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.dao.repository.SupplierContactService;
import com.valsalin.mdm.model.dto.supplier.SupplierContactDTO;
import com.valsalin.mdm.model.entity.SupplierContact;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SupplierContactBiz {

    private static final Logger log = LoggerFactory.getLogger(SupplierContactBiz.class);
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private SupplierContactService supplierContactService;

    @Autowired
    private PropertyConfig propertyConfig;

    /**
     * 组装供应商下的联系人
     *
     * @param id                  供应商id
     */
    public List<SupplierContact> assembleSupplierContact(Long id, List<SupplierContactDTO> supplierContactList) {
        // Builds one entity per DTO in input order. An empty list gives an empty result, and
        // nothing is written to storage here.
        List<SupplierContact> supplierContacts = new ArrayList<>();
        supplierContactList.forEach(supplierContactDTO -> {
            SupplierContact supplierContact = new SupplierContact();
            BeanConvertUtil.copyProperties(supplierContactDTO, supplierContact);
            // A DTO without an id is treated as a new contact and gets a generated id plus
            // insert-time system values. A DTO with an id keeps it and gets only update-time
            // system values.
            if (ObjectUtils.isEmpty(supplierContactDTO.getId())) {
                supplierContact.setId(idSequenceGenerator.generateId(SupplierContact.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(supplierContact);

            } else {
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(supplierContact);
            }
            // Derived phone fields are set only when a number is given. The Tomin field holds
            // StringUtil.desensitization of the number, and the Hash field holds
            // StringUtil.bytesToHexString of its getBytes() output in the platform default
            // charset. A blank number leaves both fields untouched by this step.
            if (StringUtils.isNotBlank(supplierContactDTO.getContactPhone())) {
                supplierContact.setContactTominPhone(StringUtil.desensitization(supplierContactDTO.getContactPhone()));
                supplierContact.setContactHashPhone(StringUtil.bytesToHexString(supplierContactDTO.getContactPhone().getBytes()));
            }
            if (StringUtils.isNotBlank(supplierContactDTO.getContactTelephone())) {
                supplierContact.setContactTominTelephone(StringUtil.telephoneDesensitization(supplierContactDTO.getContactTelephone()));
                supplierContact.setContactHashTelephone(StringUtil.bytesToHexString(supplierContactDTO.getContactTelephone().getBytes()));
            }
            // The supplier id argument overrides whatever supplier id the DTO carried.
            supplierContact.setMdmSupplierId(id);
            supplierContacts.add(supplierContact);
        });
        return supplierContacts;
    }

    /**
     * 查询供应商联系人
     */
    public List<SupplierContact> querySupplierContactList(Long supplierId) {
        return supplierContactService.getSupplierContactList(supplierId);
    }

    /**
     * 校验联系人是否合法
     */
    public void checkSupplierContact(List<SupplierContactDTO> supplierContactList) {
        // Each contact needs at least one of mobile phone or telephone. A failing Assert throws
        // IllegalArgumentException with the given message, so validation stops at the first bad
        // contact.
        supplierContactList.forEach(supplierContact -> {
            Assert.isTrue(StringUtils.isNotBlank(supplierContact.getContactPhone()) || StringUtils.isNotBlank(supplierContact.getContactTelephone()), "手机号或者电话其一不能为空！");
            if (StringUtils.isNotBlank(supplierContact.getContactPhone())) {
                // Mobile number must be exactly 11 digits starting with 1: 13812345678 passes,
                // while 1381234567 (10 digits) fails.
                Pattern compile = Pattern.compile("^[1][0-9][0-9]{9}$");
                Assert.isTrue(compile.matcher(supplierContact.getContactPhone()).matches(), "联系人手机号格式错误！");
            }
            if (StringUtils.isNotBlank(supplierContact.getContactTelephone())) {
                // Telephone must be a 3-digit prefix with 8 digits, or a 4-digit prefix with 7 or
                // 8 digits, each with an optional dash and 1 to 4 digit extension. For example,
                // 010-12345678 and 0755-1234567-12 both pass.
                Pattern compile = Pattern.compile("^(\\d{3}-\\d{8}(-\\d{1,4})?)|(\\d{4}-\\d{7,8}(-\\d{1,4})?)$");
                Assert.isTrue(compile.matcher(supplierContact.getContactTelephone()).matches(), "联系人电话格式错误！");
            }
            if (StringUtils.isNotBlank(supplierContact.getEmail())) {
                Pattern compile = Pattern.compile("^(?![a-z0-9A-Z]@)[a-z0-9A-Z]++([-|_|\\.][a-z0-9A-Z]++)*+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
                Assert.isTrue(compile.matcher(supplierContact.getEmail()).matches(), "邮箱格式错误！");
            }
        });
        // Exactly one contact must carry the default code. With three contacts of which two carry
        // it, the not-empty check passes and the size check fails.
        List<SupplierContactDTO> collect = supplierContactList.stream().filter(supplierContact -> supplierContact.getIsDefault().equals(IsDeleteEnum.YES.getCode())).collect(Collectors.toList());
        Assert.notEmpty(collect, "必须有一条默认联系人！");
        Assert.isTrue(collect.size() == 1, "默认联系人只需一条信息！");
    }

    /**
     * 默认供应商联系人
     *
     * @param mdmSupplierId 供应商id
     * @param id            联系人id
     */

    public void defaultSupplierContact(Long mdmSupplierId, Long id) {
        // The contact must exist for this supplier and must not already be marked default.
        SupplierContact supplierContact = supplierContactService.getSupplierContact(mdmSupplierId, id);
        Assert.notNull(supplierContact, "联系人不存在！");
        Assert.isTrue(supplierContact.getIsDefault().equals(IsDefaultEnum.NOT_DEFAULT.getCode()), "已经默认的联系人不允许默认");

        // A fresh entity carries only the id, supplier id, DEFAULT flag and update system values,
        // so no other column goes into the update payload. The service call also receives the
        // supplier id.
        SupplierContact getSupplierContact = new SupplierContact();
        getSupplierContact.setId(supplierContact.getId());
        getSupplierContact.setMdmSupplierId(supplierContact.getMdmSupplierId());
        getSupplierContact.setIsDefault(IsDefaultEnum.DEFAULT.getCode());
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(getSupplierContact);
        supplierContactService.defaultSupplierContact(mdmSupplierId, getSupplierContact);
    }

    public void deleteSupplierContactList(List<Long> ids, Long mdmSupplierId) {
        // Reads the supplier's current default contact and expects the lookup to return one. The
        // whole batch is rejected before any delete if any id equals the default's id. An empty id
        // list skips the check and is passed on as is.
        SupplierContact supplierContact = supplierContactService.getSupplierContactDefault(mdmSupplierId);
        ids.forEach(id -> Assert.isTrue(!supplierContact.getId().equals(id), "默认联系人不能删除！"));
        supplierContactService.deleteSupplierContactList(ids, mdmSupplierId);
    }
}
