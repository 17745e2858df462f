package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.SupplierFile;

import java.util.List;

/**
 * <p>
 * 附件信息
 * </p>
 */
public interface SupplierFileService extends IService<SupplierFile> {

    /**
     * 逻辑删除
     *
     * @param id
     * @param fileType
     */
    void removeSupplierFile(Long id, String fileType);

    /**
     * 逻辑删除
     *
     * @param ids
     * @param fileType
     */
    void removeSupplierFile(List<Long> ids, String fileType);

    /**
     * 查询供应商下的附件信息
     *
     * @param supplierId 供应商id
     * @param fileType 附件类型
     * @return
     */
    List<SupplierFile> getSupplierFileList(Long supplierId, String fileType);

    /**
     * 查询供应商下的附件信息
     *
     * @param suppliers 多个供应商
     * @param fileType  附件类型
     * @return
     */
    List<SupplierFile> querySupplierFileList(List<Long> suppliers, String fileType);

    /**
     * 逻辑删除供应商附件信息
     *
     * @param supplierId
     * @param certificateId
     * @param fileType
     */
    void deleteCertificateFile(Long supplierId, Long certificateId, String fileType);
}
