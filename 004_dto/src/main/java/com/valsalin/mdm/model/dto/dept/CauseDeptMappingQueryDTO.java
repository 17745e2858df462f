/*
 * Query filters for department-to-cause-department mappings, each criterion given as a single
 * value or a list; Lombok @Data generates the accessors.
 */
package com.valsalin.mdm.model.dto.dept;

import lombok.Data;

import java.util.List;

@Data
public class CauseDeptMappingQueryDTO {

  private Long deptId;
  private String deptName;
  private String deptCode;
  private List<Long> deptIdList;
  private List<String> deptNameList;
  private List<String> deptCodeList;
  /**
   * The belongCauseDept fields mirror the dept fields above, as a single value or a list.
   */
  private Long belongCauseDeptId;
  private String belongCauseDeptName;
  private List<Long> belongCauseDeptIdList;
  private List<String> belongCauseDeptNameList;
  private String status;
  private List<String> statusList;
}
