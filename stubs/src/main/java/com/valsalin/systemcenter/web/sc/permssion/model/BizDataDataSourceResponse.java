/*
 * Stand-in for the system centre's client class com.valsalin.systemcenter.web.sc.permssion.model.BizDataDataSourceResponse (not to be had): the data
 * scope rows per employee id.
 */
package com.valsalin.systemcenter.web.sc.permssion.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BizDataDataSourceResponse implements Serializable {

    private Map<Long, List<SourceData>> sourceDataMap;

    @Data
    public static class SourceData implements Serializable {

        private Long id;

        private String code;

        private String value;
    }
}
