/*
 * Maps one row of gc_package_log: id is the key column, data holds a string payload and updateTime
 * a Long, each paired with the column named in its Column annotation. Accessors pass values
 * through unchanged and accept null.
 */
package com.bradaza.gcframework.bean.db;

import com.bradaza.gcframework.db.annotation.Column;
import com.bradaza.gcframework.db.annotation.Table;

/**
 * 联运包数据表
 */
@Table(name = "gc_package_log")
public class GCDbPackageBean extends GCDbBaseBean {

    @Column(name = "updateTime")
    private Long updateTime;
    @Column(name = "data")
    private String data;
    @Column(name = "id", isId = true)
    private Long id;

    public String getData() {
        return data;
    }

    public Long getId() {
        return id;
    }

    public Long getUpdateTime() {
        return updateTime;
    }


    public void setData(String data) {
        this.data = data;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
