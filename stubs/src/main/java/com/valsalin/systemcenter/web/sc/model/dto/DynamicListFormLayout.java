/*
 * Stand-in for the system centre's client class com.valsalin.systemcenter.web.sc.model.dto.DynamicListFormLayout (not to be had): a table's list-form
 * layout with its grid columns.
 */
package com.valsalin.systemcenter.web.sc.model.dto;

import com.valsalin.dynamicform.model.dto.GridShowColumn;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class DynamicListFormLayout implements Serializable {

    private String tableDesc;

    private GridFormLayout gridFormLayout;

    @Data
    public static class GridFormLayout implements Serializable {

        private List<GridShowColumn> gridShowColumnList;
    }
}
