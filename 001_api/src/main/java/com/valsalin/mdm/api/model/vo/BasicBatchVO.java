/*
 * Carries the outcome of a batch operation: failed ids, per-item error details, counts and column
 * descriptors, with Lombok generating accessors, equality and string form. Only the two-list
 * constructor is declared, so the counts and columns stay null until a setter fills them.
 */
package com.valsalin.mdm.api.model.vo;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@Setter
@EqualsAndHashCode
public class BasicBatchVO implements Serializable {

  private static final long serialVersionUID = 3559075776193833428L;

  private List<Long> errorIds;

  private List<BatchErrorItem> errorMessageList;

  /**
   * Every instance starts as a batch, since no constructor changes this default.
   */
  private Boolean isBatch = true;

  private Integer total;

  private Integer errorTotal;


  private Integer successTotal;

  private List<Column> columnList;

  public BasicBatchVO(List<Long> errorIds, List<BatchErrorItem> errorMessageList) {
    this.errorIds = errorIds;
    this.errorMessageList = errorMessageList;
  }

  @Data
  @AllArgsConstructor
  @NoArgsConstructor
  @Builder
  public static class BatchErrorItem {
    private Long id;
    private String billNo;
    private String code;
    private String message;
    private String shopTitle;
  }

  @Data
  public static class Column {
    private String label;
    private String prop;
  }
}
