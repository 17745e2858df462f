/*
 * Builds the result returned after a batch operation: totals, failed ids with their messages, and
 * settings for a confirmation prompt. Each constructor derives the success count, batch flag and
 * prompt fields from its arguments. It then fills columnList from the fixed COLUMN_LIST, pairing
 * adjacent entries into label/prop maps.
 */
package com.valsalin.mdm.api.model.vo;

import cn.hutool.core.collection.CollectionUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;

/**
 * 批量操作返回结果
 */
@Getter
@ToString
@Setter
@EqualsAndHashCode
public class BasicsBatchVO implements Serializable {

  private static final long serialVersionUID = 6525098558305300336L;
  /**
   * Label and property key alternate, and columnList reads them in pairs, so the size must stay
   * even.
   */
  private static final List<String> COLUMN_LIST = CollectionUtil.newLinkedList("执行内容", "content", "执行结果", "message");

  private Long id;

  private List<Long> errorIds;

  private List<Map<String,Object>> errorMessageList;

  private Boolean isBatch;

  private Integer total;

  private Integer errorTotal;

  private Integer successTotal;

  //批量导入表头信息
  private List<Map<String,Object>> columnList;

  //前台是否需要出现确认提示框
  private Boolean isConfirm;

  private String errorMessageTitle;

  private String confirmButtonText;

  private String cancelButtonText;

  /**
   * Used when nothing failed, so every item counts as a success and no prompt is shown. Only more
   * than one item marks a batch, so total 1 gives isBatch false, and a null total fails on
   * unboxing.
   */
  public BasicsBatchVO(Integer total) {
    this.total = total;
    this.errorTotal = 0;
    this.successTotal = total;
    this.isConfirm = false;
    this.isBatch = total > 1;
    this.columnList = this.columnList();
  }

  public BasicsBatchVO(List<Long> errorIds, List<Map<String,Object>> errorMessageList, Long id, Integer total, Integer errorTotal,
      String errorMessageTitle, String confirmButtonText, String cancelButtonText) {
    this.errorIds = errorIds;
    this.errorMessageList = errorMessageList;
    this.id = id;
    this.total = total;
    this.errorTotal = errorTotal;
    // Total 5 with errorTotal 2 gives 3 successes; any failure asks the front end to confirm.
    this.successTotal = total - errorTotal;
    this.isConfirm = errorTotal > 0;
    this.isBatch = total > 0;
    // The title is kept only when failed ids exist, and errorIds must not be null here.
    this.errorMessageTitle = errorIds.size()>0 ? errorMessageTitle : "";
    this.confirmButtonText = (StringUtils.isNotBlank(confirmButtonText))? confirmButtonText : "是";
    this.cancelButtonText = (StringUtils.isNotBlank(cancelButtonText))? cancelButtonText : "否";
    this.columnList = this.columnList();
  }

  public BasicsBatchVO(List<Long> errorIds, List<Map<String,Object>> errorMessageList, Long id, Integer total, Integer errorTotal,
      String errorMessageTitle) {
    this.errorIds = errorIds;
    this.errorMessageList = errorMessageList;
    this.id = id;
    this.total = total;
    this.errorTotal = errorTotal;
    this.successTotal = total - errorTotal;
    this.isConfirm = errorTotal > 0;
    this.isBatch = total > 0;
    this.errorMessageTitle = errorIds.size()>0 ? errorMessageTitle : "";
    // With no custom texts, the confirm button gets a label only when something failed.
    this.confirmButtonText = errorTotal>0 ? "是" : "";
    this.cancelButtonText = "";
    this.columnList = this.columnList();
  }

  private List<Map<String,Object>> columnList(){
    if(BasicsBatchVO.COLUMN_LIST.size() % 2 == 0) {
      List<Map<String,Object>> columns = new LinkedList<>();
      int number = 2;
      // With four entries, i matches at 2 and 4, giving label 执行内容 with prop content, then 执行结果
      // with message.
      for (int i = 1; i <= BasicsBatchVO.COLUMN_LIST.size(); i++){
        if (i == number) {
          Map<String,Object> column = new HashMap<>();
          column.put("label",BasicsBatchVO.COLUMN_LIST.get(i - 2));
          column.put("prop",BasicsBatchVO.COLUMN_LIST.get(i - 1));
          columns.add(column);
          number += 2;
        }
      }
      return columns;
    }else{
      return Collections.emptyList();
    }
  }

}
