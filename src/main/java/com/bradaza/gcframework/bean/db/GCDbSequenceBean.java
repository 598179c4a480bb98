package com.bradaza.gcframework.bean.db;

import com.bradaza.gcframework.db.annotation.Column;
import com.bradaza.gcframework.db.annotation.Table;

/**
 * A row of SQLite's own sqlite_sequence: the last id given out in an autoincrement table.
 */
@Table(name = "sqlite_sequence")
public class GCDbSequenceBean extends GCDbBaseBean {

    @Column(name = "name")
    private String name;
    @Column(name = "seq")
    private Long seq;

    public String getName() {
        return name;
    }

    public Long getSeq() {
        return seq;
    }
}
