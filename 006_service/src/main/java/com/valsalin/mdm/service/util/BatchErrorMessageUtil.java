/*
 * Turns a list of per-record batch errors into a successful ApiResponse that carries a
 * BasicsBatchVO with totals and two display columns.
 */
package com.valsalin.mdm.service.util;

import cn.hutool.core.collection.CollUtil;

import com.valsalin.fc.api.model.vo.BasicsBatchVO;
import com.valsalin.framework.api.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 构建错误信息集合工具类
 **/
public class BatchErrorMessageUtil {

    private BatchErrorMessageUtil(){ }

    public static ApiResponse<BasicsBatchVO> batchErrorMessageProcessToResponse(List<BasicsBatchVO.ErrorMessage> errorMessageList, String label, int maxSize){
        List<Long> errorIds = new ArrayList<>();
        // A null or empty list leaves errorIds empty, so the error total is 0 and every record
        // counts as a success.
        if(CollUtil.isNotEmpty(errorMessageList)){
            errorIds = errorMessageList.stream().map(BasicsBatchVO.ErrorMessage::getId).collect(Collectors.toList());
        }
        BasicsBatchVO basicsBatchVO = new BasicsBatchVO(errorIds, errorMessageList);
        basicsBatchVO.setTotal(maxSize);
        basicsBatchVO.setErrorTotal(errorIds.size());
        // Success count is the caller's total minus the number of error entries; for example,
        // maxSize 10 with 3 errors gives 7.
        basicsBatchVO.setSuccessTotal(basicsBatchVO.getTotal() - basicsBatchVO.getErrorTotal());
        basicsBatchVO.setIsBatch(true);
        List<BasicsBatchVO.Column> columnList = new ArrayList<>();
        BasicsBatchVO.Column column = new BasicsBatchVO.Column();
        column.setLabel(label);
        // Each column binds to an error entry by its prop key: the first shows the caller's label
        // over "billNo", the second shows the reason over "message".
        column.setProp("billNo");
        columnList.add(column);
        BasicsBatchVO.Column column2 = new BasicsBatchVO.Column();
        column2.setLabel("失败原因");
        column2.setProp("message");
        columnList.add(column2);
        basicsBatchVO.setColumnList(columnList);
        return ApiResponse.success(basicsBatchVO);
    }

}
