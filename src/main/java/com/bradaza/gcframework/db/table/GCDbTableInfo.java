package com.bradaza.gcframework.db.table;

/**
 * DbTable under the name the worker classes use.
 */
public class GCDbTableInfo extends DbTable {

    public GCDbTableInfo(String name) {
        super(name);
    }
}
