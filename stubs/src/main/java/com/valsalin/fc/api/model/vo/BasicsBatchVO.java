/*
 * Stand-in for the finance centre's client class com.valsalin.fc.api.model.vo.BasicsBatchVO (not to be had): the result of a batch operation with its
 * failures and the columns to show them in.
 */
package com.valsalin.fc.api.model.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class BasicsBatchVO implements Serializable {

    private List<Long> errorIds;

    private List<ErrorMessage> errorMessageList;

    private int total;

    private int errorTotal;

    private int successTotal;

    private Boolean isBatch;

    private List<Column> columnList;

    public BasicsBatchVO(List<Long> errorIds, List<ErrorMessage> errorMessageList) {
        this.errorIds = errorIds;
        this.errorMessageList = errorMessageList;
    }

    @Data
    public static class ErrorMessage implements Serializable {

        private Long id;

        private String billNo;

        private String message;
    }

    @Data
    public static class Column implements Serializable {

        private String label;

        private String prop;
    }
}
