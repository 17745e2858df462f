/*
 * Batch query criteria for platform head records, given as lists of record IDs, rc names and rc
 * IDs, and platform IDs, codes and names.
 */
package com.valsalin.mdm.model.dto.sender;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class MdmPlatformHeadsBatchQueryDTO implements Serializable {

    private List<Long> ids;

    private List<String> rcNames;

    private List<String> rcIds;

    private List<Long> platformIds;

    private List<String> platformCodes;

    private List<String> platformNames;
}
