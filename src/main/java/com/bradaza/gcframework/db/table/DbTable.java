package com.bradaza.gcframework.db.table;

/**
 * A stored table. Its text is the table name.
 */
public class DbTable {

    private final String name;

    public DbTable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
