/*
 * Maps one row of gc_data_log, keyed by id, with a data string and a dataType label.
 */
package com.bradaza.gcframework.bean.db;

import com.bradaza.gcframework.db.annotation.Column;
import com.bradaza.gcframework.db.annotation.Table;

/**
 * 接口调用接口string保存
 */
@Table(name = "gc_data_log")
public class GCDbDataLogBean extends GCDbBaseBean {

    @Column(name = "id", isId = true)
    private Long id;
    @Column(name = "data")
    private String data;
    @Column(name = "data_type")
    private String dataType;

    public String getData() {
        return data;
    }

    /**
     * Removes every double-quote on read, so a value stored as login wrapped in quotes comes back
     * as plain login. setDataType keeps the raw text, and a null dataType makes this call throw
     * NullPointerException.
     */
    public String getDataType() {
        return dataType.replace("\"", "");
    }

    public Long getId() {
        return id;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
