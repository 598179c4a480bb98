package com.bradaza.gcframework.db;

import com.bradaza.gcframework.db.table.GCDbTableInfo;

/**
 * DbManager under the name the worker classes use; it works on the same database.
 */
public class GCDbManager extends DbManager {

    private static final GCDbManager INSTANCE = new GCDbManager();

    public static GCDbManager getInstance() {
        return INSTANCE;
    }

    @Override
    public GCDbTableInfo getTable(Class<?> beanClass) {
        return new GCDbTableInfo(super.getTable(beanClass).getName());
    }
}
