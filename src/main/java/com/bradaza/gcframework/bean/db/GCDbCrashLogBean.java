/*
 * Holds one queued error report for the gc_crash_log table: id is left null before save so
 * DbManager fills in the autoincrement row id, and data carries the report text.
 */
package com.bradaza.gcframework.bean.db;

import com.bradaza.gcframework.db.annotation.Column;
import com.bradaza.gcframework.db.annotation.Table;

/**
 * 异常日志: one error report waiting for upload
 */
@Table(name = "gc_crash_log")
public class GCDbCrashLogBean extends GCDbBaseBean {

    @Column(name = "id", isId = true)
    private Long id;
    @Column(name = "data")
    private String data;

    public Long getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setData(String data) {
        this.data = data;
    }
}
