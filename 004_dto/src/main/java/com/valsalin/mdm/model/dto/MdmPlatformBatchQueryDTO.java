/*
 * Serializable holder of filter lists for a batch platform lookup: ids, several kinds of codes,
 * channel types, names and status values.
 */
package com.valsalin.mdm.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * With no explicit serialVersionUID, adding or removing fields changes the default serialized
 * identity.
 */
@Data
public class MdmPlatformBatchQueryDTO implements Serializable {

    private List<Long> platformIdList;

    private List<String> platformCodeList;

    private List<String> ecpPlatformIdList;

    private List<String> ecpPlatformCodeList;

    private List<String> wmsPlatformCodeList;

    private List<String> channelTypeList;

    private List<String> platformNameList;

    private List<Integer> statusList;
}
