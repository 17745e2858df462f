package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.dto.supplier.SupplierQueryDTO;
import com.valsalin.mdm.model.entity.Supplier;
import com.valsalin.mdm.model.entity.SupplierAddress;
import com.valsalin.mdm.model.entity.SupplierBrand;
import com.valsalin.mdm.model.entity.SupplierCertificate;
import com.valsalin.mdm.model.entity.SupplierContact;
import com.valsalin.mdm.model.entity.SupplierFile;
import com.valsalin.mdm.model.entity.SupplierInvoice;
import com.valsalin.mdm.model.entity.SupplierReceivePayment;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 供应商信息 服务类
 * </p>
 */
public interface SupplierService extends IService<Supplier> {

    /**
     * 保存供应商相关的信息 1新增供应商 2编辑供应商
     *
     * @param supplier
     * @param supplierContactVOList
     * @param supplierAddressVOList
     * @param dataSupplierCertificateList
     * @param dataSupplierFileList
     * @param supplierBrandVOList
     * @param addSupplierFileVOList
     * @param supplierReceivePaymentList
     * @param supplierInvoiceVOList
     */
    void saveSupplier(Supplier supplier, List<SupplierContact> supplierContactVOList,
                      List<SupplierAddress> supplierAddressVOList, List<SupplierCertificate> dataSupplierCertificateList,
                      List<SupplierFile> dataSupplierFileList, List<SupplierBrand> supplierBrandVOList,
                      List<SupplierFile> addSupplierFileVOList, List<SupplierReceivePayment> supplierReceivePaymentList,
                      List<SupplierInvoice> supplierInvoiceVOList);

    /**
     * 根据供应商id查询供应商
     *
     * @param supplierId
     * @return
     */
    Supplier getSupplier(Long supplierId);

    /**
     * 查询供应商
     *
     * @param queryDTO 查询条件
     * @return
     */
    List<Supplier> querySupplierList(SupplierQueryDTO queryDTO);

    /**
     * 导出供应商
     *
     * @param queryDTO
     * @return
     */
    Integer queryExportSupplierTotal(SupplierQueryDTO queryDTO);

    /**
     * 分页查询供应商信息
     *
     * @param supplierQueryDTO
     * @param queryDTO
     * @return
     */
    List<SupplierQueryDTO> queryPage(Page<Supplier> supplierQueryDTO, SupplierQueryDTO queryDTO);

    /**
     * Returns an IPage of Supplier entities, which carries the page total. queryPage(Page,
     * SupplierQueryDTO) above returns a List of SupplierQueryDTO instead, so use this one when the
     * caller needs paging metadata or entities.
     */
    IPage<Supplier> queryPurePage(Page<Supplier> supplierPage, SupplierQueryDTO queryDTO);

    /**
     * 分页查询供应商信息
     *
     * @param supplierQueryDTO -- 分页参数
     * @param list -- 可用供应商
     * @param supplierCodes -- 调整的供应商
     * @param purchaseKinds -- 调整的种类
     * @return
     */
    IPage<Supplier> queryPage(Page<Supplier> supplierQueryDTO, List<String> list, List<String> supplierCodes, List<String> purchaseKinds);

    /**
     * 采购申请 加入已访问过的字段
     * @param supplierPage
     * @param supplierQueryDTO
     * @return
     */
    IPage<Supplier> queryPageV2(Page<Supplier> supplierPage, HashMap<String, String> supplierQueryDTO);

    /**
     * Bulk lookup by a list of supplier ids, with an extra accessField argument passed to the
     * implementation. getSupplier covers the single-id case.
     */
    List<Supplier> getSupplierList(List<Long> list, String accessField);

    /**
     * 根据供应商名称模糊查询
     * @param keyword 供应商名称
     * @param ids 供应商Ids ，不为空，直接根据Id精确匹配
     * @return Supplier
     **/
    List<Supplier> querySupplierForOaDropDownList(String keyword, List<Long> ids);

    /**
     * Returns one Supplier for a code, the code-keyed counterpart of getSupplier(Long).
     */
    Supplier querySupplierByCode(String supplierCode);

}
