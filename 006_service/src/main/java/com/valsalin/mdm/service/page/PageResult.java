/*
 * Lombok @Data result holder whose only constructor takes page number, page size and total, so
 * there is no no-argument constructor. data stays null until setData is called, and the chained
 * setters return this.
 */
package com.valsalin.mdm.service.page;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 分页结果: 页码、每页条数、总数与当页数据。setData 返回自身, 可链式调用。
 */
@Data
@Accessors(chain = true)
public class PageResult<T> {

    private long pageNum;

    private long pageSize;

    private long total;

    private List<T> data;

    public PageResult(long pageNum, long pageSize, long total) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.total = total;
    }
}
