/*
 * Handles supplier qualification certificates and their attached files. SupplierCertificateBiz
 * validates certificate DTOs and converts them into entities. It uses SupplierFileBiz to build,
 * read and look up the attachments, keyed by certificate id and the tag "certificateFile". Reads
 * and deletes of the certificates themselves go through SupplierCertificateService.
 */
package com.valsalin.mdm.service.business.supplier;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.supplier.SupplierCertificateVO;
import com.valsalin.mdm.api.model.vo.supplier.SupplierFileVO;
import com.valsalin.mdm.dao.repository.SupplierCertificateService;
import com.valsalin.mdm.model.dto.supplier.SupplierCertificateDTO;
import com.valsalin.mdm.model.entity.SupplierCertificate;
import com.valsalin.mdm.model.entity.SupplierFile;
import com.valsalin.mdm.service.config.PropertyConfig;
import com.valsalin.mdm.service.util.BeanConvertUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SupplierCertificateBiz {
    private static final Logger log = LoggerFactory.getLogger(SupplierCertificateBiz.class);

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private SupplierFileBiz supplierFileBiz;

    @Autowired
    private SupplierCertificateService supplierCertificateService;

    @Autowired
    private PropertyConfig propertyConfig;

    /**
     * Returns an untyped map holding two lists: "supplierCertificates" (certificate entities) and
     * "supplierFileList" (attachment entities from all certificates). Callers must read both lists
     * back by these exact keys and casts. Nothing is saved here.
     */
    public Map<String, Object> assembleSupplierCertificate(Long id, List<SupplierCertificateDTO> supplierCertificateList) {

        Map<String, Object> map = new HashMap<>();

        List<SupplierCertificate> supplierCertificates = new ArrayList<>();
        List<SupplierFile> supplierFileList = new ArrayList<>();

        supplierCertificateList.forEach(supplierCertificateDTO -> {
            SupplierCertificate supplierCertificate = new SupplierCertificate();
            BeanConvertUtil.copyProperties(supplierCertificateDTO, supplierCertificate);
            // The certificate id has to be set here before files are built below, because each
            // file is assembled against supplierCertificate.getId(). A new certificate therefore
            // passes its just-generated id to its files.
            if (ObjectUtils.isEmpty(supplierCertificateDTO.getId())) {
                supplierCertificate.setId(idSequenceGenerator.generateId(SupplierCertificate.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(supplierCertificate);
            } else {
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(supplierCertificate);
            }
            supplierCertificate.setMdmSupplierId(id);
            // A certificate with no file list adds no file entities, but it is still added to the
            // certificate list.
            if (CollectionUtil.isNotEmpty(supplierCertificateDTO.getCertificateFileList())) {
                List<SupplierFile> supplierFiles = supplierFileBiz.assembleSupplierFile(supplierCertificate.getId(),
                        supplierCertificateDTO.getCertificateFileList(), "certificateFile");
                supplierFileList.addAll(supplierFiles);
            }
            supplierCertificates.add(supplierCertificate);
        });
        map.put("supplierCertificates", supplierCertificates);
        map.put("supplierFileList", supplierFileList);

        return map;
    }


    /**
     * 查询证书信息
     *
     * @param supplierId
     * @return
     */
    public List<SupplierCertificateVO> querySupplierCertificateList(Long supplierId) {
        // Calls SupplierFileBiz once per certificate to attach that certificate's
        // "certificateFile" files, so a supplier with N certificates causes N file lookups.
        List<SupplierCertificate> supplierCertificateList = supplierCertificateService.getSupplierCertificateList(supplierId);
        List<SupplierCertificateVO> supplierCertificateVOList = new ArrayList<>();
        supplierCertificateList.forEach(supplierErtificate -> {
            SupplierCertificateVO supplierCertificateVO = new SupplierCertificateVO();
            BeanConvertUtil.copyProperties(supplierErtificate, supplierCertificateVO);
            supplierCertificateVO.setCertificateFileList(BeanConvertUtil.convertList(
                    supplierFileBiz.getSupplierFileList(supplierErtificate.getId(), "certificateFile"), SupplierFileVO.class));
            supplierCertificateVOList.add(supplierCertificateVO);
        });
        return supplierCertificateVOList;
    }

    /**
     * Each certificate needs a type, a code, a start and end date with the start not after the
     * end, and between 1 and 5 attachment files. The first failing rule throws with its message.
     */
    public void checkSupplierCertificate(List<SupplierCertificateDTO> supplierCertificateList) {
        supplierCertificateList.forEach(supplierCertificate -> {
            Assert.isTrue(StringUtils.isNotBlank(supplierCertificate.getCertificateType()), "请选择证件名称类型！");
            Assert.isTrue(StringUtils.isNotBlank(supplierCertificate.getCertificateCode()), "请输入证件编号！");
            Assert.notNull(supplierCertificate.getCertificateEffectiveTimeStart(), "请选择证件有效期开始时间！");
            Assert.notNull(supplierCertificate.getCertificateEffectiveTime(), "请选择证件有效期结束时间！");
            // Both dates are already asserted non-null just above, so checkTime only runs once
            // both are present.
            if (ObjectUtils.isNotEmpty(supplierCertificate.getCertificateEffectiveTime()) &&
                    ObjectUtils.isNotEmpty(supplierCertificate.getCertificateEffectiveTimeStart())) {
                checkTime(supplierCertificate.getCertificateEffectiveTimeStart(), supplierCertificate.getCertificateEffectiveTime());
            }
            Assert.notEmpty(supplierCertificate.getCertificateFileList(), "需上传资质信息证件附件！");
            if (CollectionUtil.isNotEmpty(supplierCertificate.getCertificateFileList())) {
                // A list of 5 files passes and a list of 6 fails; an empty list has already failed
                // the notEmpty check above.
                Assert.isTrue(supplierCertificate.getCertificateFileList().size() <= 5, "文件上传最多5张！");
            }
        });
    }

    /**
     * 删除
     *
     * @param ids
     * @param mdmSupplierId
     */
    public void deleteSupplierAddressList(List<Long> ids, Long mdmSupplierId) {
        // Finds the "certificateFile" attachments of the certificates being deleted. Their ids,
        // the certificate ids and the supplier id are then passed together to the repository.
        List<SupplierFile> supplierFiles = supplierFileBiz.querySupplierFileList(ids, "certificateFile");
        List<Long> fileIds = new ArrayList<>();
        supplierFiles.forEach(supplierFile -> {
            fileIds.add(supplierFile.getId());
        });
        supplierCertificateService.deleteSupplierAddressList(fileIds, ids, mdmSupplierId);
    }

    /**
     * DateUtil.compare returns a negative, zero or positive result, so the rule holds when the
     * start is before or equal to the end. For example, start 1 Jan and end 31 Dec gives a
     * negative result and passes, equal dates give zero and pass, and a start after the end fails.
     */
    private void checkTime(Date timeStart, Date timeEnd) {
        int effectiveTime = DateUtil.compare(timeStart, timeEnd);
        Assert.isTrue(effectiveTime <= 0, "请选择资质信息证件有效的时间！");
    }

}
