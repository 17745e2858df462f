/*
 * Creates and maintains attachment records for suppliers and their certificates.
 * assembleSupplierFile builds unsaved SupplierFile entities from a URL-to-name map. The query and
 * delete methods pass business ids and a business type to SupplierFileService, and saveFileName
 * rewrites the stored name of every attachment from its URL.
 */
package com.valsalin.mdm.service.business.supplier;

import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.dao.repository.SupplierFileService;
import com.valsalin.mdm.model.dto.supplier.SupplierFileDTO;
import com.valsalin.mdm.model.entity.SupplierFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SupplierFileBiz {

    private static final Logger log = LoggerFactory.getLogger(SupplierFileBiz.class);
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private SupplierFileService supplierFileService;


    /**
     * 组装资质文件
     *
     * @param fileList 文件地址到文件名的映射
     */
    public List<SupplierFile> assembleSupplierFile(Long id, Map<String, String> fileList, String businessType) {
        // Creates one new entity per map entry, each with a generated id and insert system values.
        // Because map keys are unique, a URL appears at most once per call. An empty map yields an
        // empty list, and nothing is saved here.
        List<SupplierFile> supplierFiles = new ArrayList<>();
        for (Map.Entry<String, String> stringStringEntry : fileList.entrySet()) {
            SupplierFile supplierFile = new SupplierFile();
            supplierFile.setBusinessId(id);
            supplierFile.setBusinessType(businessType);
            supplierFile.setFileUrl(stringStringEntry.getKey());
            supplierFile.setFileName(stringStringEntry.getValue());
            supplierFile.setId(idSequenceGenerator.generateId(SupplierFile.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(supplierFile);
            supplierFiles.add(supplierFile);
        }
        return supplierFiles;
    }

    /**
     * 查询附件
     *
     * @param ertificateId 资质表或者供应商表的id
     */
    public List<SupplierFile> getSupplierFileList(Long ertificateId, String businessType) {
        return supplierFileService.getSupplierFileList(ertificateId, businessType);
    }

    /**
     * 查询附件
     */
    public List<SupplierFile> querySupplierFileList(List<Long> ids, String businessType) {
        return supplierFileService.querySupplierFileList(ids, businessType);
    }

    /**
     * 删除资质文件
     */
    public void deleteCertificateFile(SupplierFileDTO dto) {
        // Passes the fixed business type "certificateFile" together with the file id and business
        // id taken from the DTO.
        supplierFileService.deleteCertificateFile(dto.getId(), dto.getBusinessId(), "certificateFile");
    }

    /**
     * 根据文件地址回填所有附件的文件名
     */
    public void saveFileName() {
        // Loads every attachment row, not only one supplier's, and writes all of them back in a
        // single batch update.
        List<SupplierFile> fileList = supplierFileService.list();
        fileList.forEach(file -> {
            String fileUrl = file.getFileUrl();
            // The name is the last URL path segment, split on "." into at most three pieces,
            // keeping the last piece. "dir/17.ab.report.pdf" gives "report.pdf", "dir/report.pdf"
            // gives "pdf", and a segment without dots is kept whole. A null fileUrl throws before
            // any row is updated.
            String[] fileUrlSplit = fileUrl.split("/");
            String[] fileName = fileUrlSplit[fileUrlSplit.length - 1].split("\\.", 3);
            file.setFileName(fileName[fileName.length - 1]);
        });
        supplierFileService.updateBatchById(fileList);
    }


}
