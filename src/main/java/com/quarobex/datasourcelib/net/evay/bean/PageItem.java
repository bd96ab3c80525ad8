/*
 * Holds one page of a paged list: records is the page's items and total and pages are counts, all
 * set only through the setters. Until set, records is null and both counts read 0.
 */
package com.quarobex.datasourcelib.net.evay.bean;

import java.util.List;

/**
 * One page of a paged list, in the MyBatis-Plus page shape.
 */
public class PageItem<T> {

    private List<T> records;
    private int total;
    private int pages;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
