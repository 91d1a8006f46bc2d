package com.solnerio.bjhzy.bean;

import java.util.List;

/**
 * One page of rows: {"total":n,"rows":[...]}. Callers compare total with the page number, so it
 * is the page count.
 */
public class BasePageJsonEntity15<T> {
    /**
     * Callers compare this with the page number they requested.
     */
    private long total;
    /**
     * This may be null when "rows" is missing.
     */
    private List<T> rows;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
