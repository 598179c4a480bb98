/*
 * Maps one row of gc_sdk_config, holding a data string under the key column id. Unlike the Long
 * keys of the sibling table beans, this key is an Integer.
 */
package com.bradaza.gcframework.bean.db;

import com.bradaza.gcframework.db.annotation.Column;
import com.bradaza.gcframework.db.annotation.Table;

/**
 * 联运SDK配置表
 */
@Table(name = "gc_sdk_config")
public class GCDbSdkConfigBean extends GCDbBaseBean {

    @Column(name = "data")
    private String data;
    @Column(name = "id", isId = true)
    private Integer id;

    public String getData() {
        return data;
    }

    public Integer getId() {
        return id;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
