/*
 * Stores and queries supplier master records through MyBatis-Plus, extending the generic
 * ServiceImpl for Supplier. saveSupplier does all its writes in one transaction: it writes the
 * supplier row, then nulls any emptied date columns, then upserts each child list through the
 * injected per-child services, and last replaces certificate files. The read methods build lambda
 * query wrappers that add a condition only when the matching DTO field or argument is set. Several
 * of them also keep only rows whose isDelete is 0. The rest hand the page and filters to custom
 * mapper queries.
 */
package com.valsalin.mdm.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.SupplierAddressMapper;
import com.valsalin.mdm.dao.mapper.mysql.SupplierMapper;
import com.valsalin.mdm.dao.repository.SupplierAddressService;
import com.valsalin.mdm.dao.repository.SupplierBrandService;
import com.valsalin.mdm.dao.repository.SupplierCertificateService;
import com.valsalin.mdm.dao.repository.SupplierContactService;
import com.valsalin.mdm.dao.repository.SupplierFileService;
import com.valsalin.mdm.dao.repository.SupplierInvoiceService;
import com.valsalin.mdm.dao.repository.SupplierReceivePaymentService;
import com.valsalin.mdm.dao.repository.SupplierService;
import com.valsalin.mdm.model.dto.supplier.SupplierQueryDTO;
import com.valsalin.mdm.model.entity.Supplier;
import com.valsalin.mdm.model.entity.SupplierAddress;
import com.valsalin.mdm.model.entity.SupplierBrand;
import com.valsalin.mdm.model.entity.SupplierCertificate;
import com.valsalin.mdm.model.entity.SupplierContact;
import com.valsalin.mdm.model.entity.SupplierFile;
import com.valsalin.mdm.model.entity.SupplierInvoice;
import com.valsalin.mdm.model.entity.SupplierReceivePayment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SupplierServiceImpl extends ServiceImpl<SupplierMapper, Supplier> implements SupplierService {

    @Autowired
    private SupplierAddressMapper supplierAddressMapper;

    @Autowired
    private SupplierAddressService supplierAddressService;

    @Autowired
    private SupplierBrandService supplierBrandService;

    @Autowired
    private SupplierContactService supplierContactService;

    @Autowired
    private SupplierCertificateService supplierCertificateService;

    /**
     * Deletes file rows by business type and also inserts and upserts new file rows, so
     * saveSupplier uses it both to clear old attachments and to write their replacements.
     */
    @Autowired
    private SupplierFileService supplierFileService;

    @Autowired
    private SupplierReceivePaymentService supplierReceivePaymentService;

    @Autowired
    private SupplierInvoiceService supplierInvoiceService;

    /**
     * The transaction rolls back on any Exception, so a failure in a later child list also undoes
     * the supplier row. Each list is iterated with no null check, so callers pass empty lists
     * rather than null. supplierType must be non-null because it is compared with equals. The
     * child rows are not linked to the supplier here, so callers must already have set that link.
     * supplierFiles holds the files saved for type 2, and supplierFileList holds the certificate
     * files.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveSupplier(Supplier supplier, List<SupplierContact> supplierContactList, List<SupplierAddress> supplierAddressesList, List<SupplierCertificate> supplierCertificates, List<SupplierFile> supplierFileList, List<SupplierBrand> supplierBrands, List<SupplierFile> supplierFiles, List<SupplierReceivePayment> supplierReceivePayments, List<SupplierInvoice> supplierInvoices) {
        //供应商类型为2时,先删除营业执照文件并清空身份证图片,再保存新文件
        if (supplier.getSupplierType().equals("2")) {
            // Removes the stored businessLicenseFile rows for this supplier id before the new
            // files are inserted, so that saving again replaces them instead of adding more.
            this.supplierFileService.removeSupplierFile(supplier.getId(), "businessLicenseFile");
            // These are empty strings rather than null, because MyBatis-Plus by default skips null
            // fields on update, so only a non-null value overwrites the stored URLs.
            supplier.setIdCardBackUrl("");
            supplier.setIdCardFrontUrl("");
            for (SupplierFile addSupplierFile : supplierFiles) {
                // save always inserts, so every entry in supplierFiles becomes a new row, even one
                // that already has an id.
                supplierFileService.save(addSupplierFile);
            }
        }
        //保存或更新供应商信息
        this.saveOrUpdate(supplier);
        //将request请求中携带的时间为空的数据,设置为null
        this.update(new UpdateWrapper<Supplier>().lambda()
                .eq(Supplier::getId, supplier.getId())
                .set(ObjectUtils.isEmpty(supplier.getBusinessLicenseEffectiveTimeBegin()), Supplier::getBusinessLicenseEffectiveTimeBegin, supplier.getBusinessLicenseEffectiveTimeBegin())
                .set(ObjectUtils.isEmpty(supplier.getBusinessLicenseEffectiveTimeEnd()), Supplier::getBusinessLicenseEffectiveTimeEnd, supplier.getBusinessLicenseEffectiveTimeEnd())
                .set(ObjectUtils.isEmpty(supplier.getIdCardEffectiveTimeBegin()), Supplier::getIdCardEffectiveTimeBegin, supplier.getIdCardEffectiveTimeBegin())
                .set(ObjectUtils.isEmpty(supplier.getIdCardEffectiveTimeEnd()), Supplier::getIdCardEffectiveTimeEnd, supplier.getIdCardEffectiveTimeEnd()));

        // The date-nulling update above uses set(condition, column, value) with a condition that
        // is true only when the value is empty. For example, a null idCardEffectiveTimeEnd emits
        // SET id_card_effective_time_end = null, while a filled one emits nothing because
        // saveOrUpdate has already written it. Each child below is upserted one row at a time;
        // saveOrUpdate inserts when the id is null or not found and updates otherwise.
        for (SupplierContact supplierContact : supplierContactList) {
            supplierContactService.saveOrUpdate(supplierContact);
        }
        for (SupplierReceivePayment supplierReceivePayment : supplierReceivePayments) {
            supplierReceivePaymentService.saveOrUpdate(supplierReceivePayment);
        }
        for (SupplierAddress supplierAddress : supplierAddressesList) {
            supplierAddressService.saveOrUpdate(supplierAddress);
        }
        for (SupplierCertificate supplierCertificate : supplierCertificates) {
            supplierCertificateService.saveOrUpdate(supplierCertificate);
        }
        // Brands get an extra step after their upsert, because a null name would be skipped by
        // saveOrUpdate and the old value would stay.
        for (SupplierBrand supplierBrand : supplierBrands) {
            supplierBrandService.saveOrUpdate(supplierBrand);
            //品牌供应商名称为空时,显式将空值写入数据库
            if (StringUtils.isBlank(supplierBrand.getBrandSupplierName())) {
                // This update writes the blank brandSupplierName explicitly, so clearing the name
                // in a request also clears it in the database.
                supplierBrandService.update(new UpdateWrapper<SupplierBrand>().lambda()
                        .eq(SupplierBrand::getId, supplierBrand.getId())
                        .set(SupplierBrand::getBrandSupplierName, supplierBrand.getBrandSupplierName()));
            }
        }
        //保存资质文件
        if (supplierCertificates.size() > 0) {
            // This step runs only when the certificate list is non-empty, so an empty certificate
            // list leaves the stored certificate files alone even if supplierFileList has entries.
            // The deletion keys are the distinct business ids of the certificateFile entries. For
            // example, entries with businessIds 5, 5 and 7 remove the stored certificateFile rows
            // for 5 and 7.
            Set<Long> businessIds = supplierFileList.stream().filter(it -> "certificateFile".equals(it.getBusinessType())).map(SupplierFile::getBusinessId).collect(Collectors.toSet());
            this.supplierFileService.removeSupplierFile(new ArrayList<>(businessIds), "certificateFile");
            // Upserts the whole supplierFileList, including entries of other business types that
            // played no part in choosing the deletions.
            this.supplierFileService.saveOrUpdateBatch(supplierFileList);
        }
        //保存或更新供应商发票信息
        for (SupplierInvoice supplierInvoice : supplierInvoices) {
            // Invoices are written last, still inside the same transaction.
            supplierInvoiceService.saveOrUpdate(supplierInvoice);
        }
    }

    /**
     * Passing false to getOne means several matches return one row instead of throwing. A missing
     * or soft-deleted supplier gives null.
     */
    @Override
    public Supplier getSupplier(Long id) {
        //获取供应商信息
        Supplier supplier = this.getOne(new QueryWrapper<Supplier>().lambda()
                .eq(Supplier::getId, id)
                .eq(Supplier::getIsDelete, 0), false);
        return supplier;
    }

    /**
     * The exclusions of status 1 and nature 2 always apply. A DTO that asks for status "1"
     * therefore produces status = 1 AND status <> 1, which matches nothing. The supplier name is a
     * substring match, and the id list restricts results only when it is non-empty.
     */
    @Override
    public List<Supplier> querySupplierList(SupplierQueryDTO dto) {
        return this.list(new QueryWrapper<Supplier>().lambda()
                .like(StringUtils.isNotEmpty(dto.getSupplierName()), Supplier::getSupplierName, dto.getSupplierName())
                .eq(StringUtils.isNotEmpty(dto.getStatus()), Supplier::getStatus, dto.getStatus())
                .ne(Supplier::getStatus, 1)
                .eq(StringUtils.isNotEmpty(dto.getSupplierCategory()), Supplier::getSupplierCategory, dto.getSupplierCategory())
                .eq(StringUtils.isNotEmpty(dto.getSupplierNature()), Supplier::getSupplierNature, dto.getSupplierNature())
                .ne(Supplier::getSupplierNature, 2)
                .eq(Supplier::getIsDelete, 0)
                .in(CollUtil.isNotEmpty(dto.getIds()), Supplier::getId, dto.getIds()));
    }

    /**
     * 供应商导出总数
     */
    @Override
    public Integer queryExportSupplierTotal(SupplierQueryDTO dto) {
        // A null DTO returns 0 without running the count query.
        if (dto == null) {
            return 0;
        }
        return this.baseMapper.selectExportSupplierTotal(dto);
    }


    /**
     * The page and DTO go straight to the mapper, and its list is returned without being wrapped
     * in a page.
     */
    @Override
    public List<SupplierQueryDTO> queryPage(Page<Supplier> page, SupplierQueryDTO dto) {
        return this.baseMapper.queryPage(page, dto);
    }

    /**
     * dto must be non-null. Text filters use isNotBlank, so whitespace-only values are ignored.
     * Code, name and address are substring matches. The province, city and area ids filter only
     * when they are not null.
     */
    @Override
    public IPage<Supplier> queryPurePage(Page<Supplier> page, SupplierQueryDTO dto) {
        LambdaQueryWrapper<Supplier> queryWrapper = new QueryWrapper<Supplier>().lambda()
                .like(StringUtils.isNotBlank(dto.getSupplierCode()), Supplier::getSupplierCode, dto.getSupplierCode())
                .like(StringUtils.isNotBlank(dto.getSupplierName()), Supplier::getSupplierName, dto.getSupplierName())
                .eq(StringUtils.isNotBlank(dto.getSupplierType()), Supplier::getSupplierType, dto.getSupplierType())
                .eq(StringUtils.isNotBlank(dto.getSupplierNature()), Supplier::getSupplierNature, dto.getSupplierNature())
                .eq(StringUtils.isNotBlank(dto.getSupplierCategory()), Supplier::getSupplierCategory, dto.getSupplierCategory())
                .eq(StringUtils.isNotBlank(dto.getCurrencyType()), Supplier::getCurrencyType, dto.getCurrencyType())
                .eq(StringUtils.isNotBlank(dto.getStatus()), Supplier::getStatus, dto.getStatus())
                .eq(StringUtils.isNotBlank(dto.getCountryRegion()), Supplier::getCountryRegion, dto.getCountryRegion())
                .eq(ObjectUtil.isNotNull(dto.getProvinceId()), Supplier::getProvinceId, dto.getProvinceId())
                .eq(ObjectUtil.isNotNull(dto.getCityId()), Supplier::getCityId, dto.getCityId())
                .eq(ObjectUtil.isNotNull(dto.getAreaId()), Supplier::getAreaId, dto.getAreaId())
                .like(StringUtils.isNotBlank(dto.getAddress()), Supplier::getAddress, dto.getAddress())
                .eq(Supplier::getIsDelete, 0)
                .eq(StringUtils.isNotBlank(dto.getSettlementType()), Supplier::getSettlementType, dto.getSettlementType())
                .eq(StringUtils.isNotBlank(dto.getIsLongTermEffectiveDocuments()), Supplier::getIsLongTermEffectiveDocuments, dto.getIsLongTermEffectiveDocuments());

        //类型2按营业执照时间过滤,类型1按身份证时间过滤
        if (dto.getBusinessLicenseEffectiveTimeBeginLeft() != null) {
            // Each date bound adds its own parenthesised group: (license column >= x AND type = 2)
            // OR (ID-card column >= x AND type = 1). A type-2 row is checked against its license
            // date and a type-1 row against its ID-card date. Once any bound is given, a row of
            // any other type is excluded.
            queryWrapper.and(wrapper -> {
                wrapper.ge(Supplier::getBusinessLicenseEffectiveTimeBegin, dto.getBusinessLicenseEffectiveTimeBeginLeft())
                        .eq(Supplier::getSupplierType, 2)
                        .or()
                        .ge(Supplier::getIdCardEffectiveTimeBegin, dto.getBusinessLicenseEffectiveTimeBeginLeft())
                        .eq(Supplier::getSupplierType, 1);
            });
        }
        // The upper bound of the begin date uses the same pairing of license and ID-card columns,
        // with <=.
        if (dto.getBusinessLicenseEffectiveTimeBeginRight() != null) {
            queryWrapper.and(wrapper -> {
                wrapper.le(Supplier::getBusinessLicenseEffectiveTimeBegin, dto.getBusinessLicenseEffectiveTimeBeginRight())
                        .eq(Supplier::getSupplierType, 2)
                        .or()
                        .le(Supplier::getIdCardEffectiveTimeBegin, dto.getBusinessLicenseEffectiveTimeBeginRight())
                        .eq(Supplier::getSupplierType, 1);
            });
        }
        // The end-date bounds compare the end columns, again license for type 2 and ID card for
        // type 1.
        if (dto.getBusinessLicenseEffectiveTimeEndLeft() != null) {
            queryWrapper.and(wrapper -> {
                wrapper.ge(Supplier::getBusinessLicenseEffectiveTimeEnd, dto.getBusinessLicenseEffectiveTimeEndLeft())
                        .eq(Supplier::getSupplierType, 2)
                        .or()
                        .ge(Supplier::getIdCardEffectiveTimeEnd, dto.getBusinessLicenseEffectiveTimeEndLeft())
                        .eq(Supplier::getSupplierType, 1);
            });
        }
        if (dto.getBusinessLicenseEffectiveTimeEndRight() != null) {
            queryWrapper.and(wrapper -> {
                wrapper.le(Supplier::getBusinessLicenseEffectiveTimeEnd, dto.getBusinessLicenseEffectiveTimeEndRight())
                        .eq(Supplier::getSupplierType, 2)
                        .or()
                        .le(Supplier::getIdCardEffectiveTimeEnd, dto.getBusinessLicenseEffectiveTimeEndRight())
                        .eq(Supplier::getSupplierType, 1);
            });
        }

        // All codes are ORed inside one group, so a row passes if its code contains any listed
        // item, and that group is ANDed with the other filters.
        if (CollUtil.isNotEmpty(dto.getCodeList())) {
            queryWrapper.and(qw -> {
                for (String item : dto.getCodeList()) {
                    qw.or().like(Supplier::getSupplierCode, item);
                }
            });
        }
        // The name list forms a separate OR group, so when both lists are given a row must match a
        // code AND a name.
        if (CollUtil.isNotEmpty(dto.getNameList())) {
            queryWrapper.and(qw -> {
                for (String item : dto.getNameList()) {
                    qw.or().like(Supplier::getSupplierName, item);
                }
            });
        }
        // The newest update comes first, so recently edited suppliers head the page.
        queryWrapper.orderByDesc(Supplier::getUpdateTime);
        return this.page(page, queryWrapper);

    }


    /**
     * The same Page instance is returned, with its records replaced by the mapper's list.
     */
    @Override
    public IPage<Supplier> queryPage(Page<Supplier> page, List<String> codeList, List<String> nameList, List<String> idList) {
        List<Supplier> supplierList = this.baseMapper.selectByPage(page, codeList, nameList, idList);
        page.setRecords(supplierList);
        return page;
    }

    /**
     * The filter map goes straight to the mapper query, which also applies the paging.
     */
    @Override
    public IPage<Supplier> queryPageV2(Page<Supplier> page, HashMap<String, String> map) {
        return this.baseMapper.selectByPageV2(page, map);

    }

    /**
     * Returns only status-2, non-deleted rows. A null or empty supplierNature drops the nature filter.
     */
    @Override
    public List<Supplier> getSupplierList(List<Long> supplierIds, String supplierNature) {
        // Unlike the optional filters elsewhere, the id list is always applied.
        return this.list(new QueryWrapper<Supplier>().lambda()
                .in(Supplier::getId, supplierIds)
                .eq(Supplier::getStatus, 2)
                .eq(Supplier::getIsDelete, 0)
                .eq(StringUtils.isNotEmpty(supplierNature), Supplier::getSupplierNature, supplierNature));
    }

    /**
     * Only status-2 rows are returned, with no isDelete condition. A blank category or an empty id
     * list drops that filter.
     */
    @Override
    public List<Supplier> querySupplierForOaDropDownList(String supplierCategory, List<Long> ids) {
        return list(Wrappers.<Supplier>lambdaQuery()
                .eq(StringUtils.isNotBlank(supplierCategory),Supplier::getSupplierCategory,supplierCategory)
                .in(CollUtil.isNotEmpty(ids),Supplier::getId,ids)
                .eq(Supplier::getStatus,2));
    }

    @Override
    public Supplier querySupplierByCode(String supplierCode) {
        // An empty or null code returns null without querying.
        if(StringUtils.isEmpty(supplierCode)) return null;
        // The raw "limit 1" suffix makes the query return at most one row, so getOne never sees
        // duplicates and gives that row or null.
        Supplier supplier = getOne(Wrappers.<Supplier>lambdaQuery(Supplier.class)
                .eq(Supplier::getSupplierCode, supplierCode)
                .last("limit 1")
        );
        return  supplier;
    }


}
