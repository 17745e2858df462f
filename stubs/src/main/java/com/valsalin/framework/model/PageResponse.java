/*
 * Stand-in for the maker's framework class com.valsalin.framework.model.PageResponse (not to be had): one page of records.
 */
package com.valsalin.framework.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PageResponse<T> implements Serializable {

    private List<T> records;

    private long total;

    private int pages;

    private long size;

    private long current;
}
