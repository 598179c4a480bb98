/*
 * Collects filter terms for one bean type and runs them through the shared DbManager, returning
 * either the first match or all of them.
 */
package com.bradaza.gcframework.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one table: where clauses joined with AND, values bound as arguments.
 */
public class Selector<T> {

    private final Class<T> beanClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    Selector(Class<T> beanClass) {
        this.beanClass = beanClass;
    }

    /**
     * Two calls such as ("a", "=", 1) then ("b", ">", 2) give "a = ? AND b > ?" with args [1, 2].
     * Each ? is matched to its value by position.
     */
    public Selector<T> where(String column, String op, Object value) {
        where.append(where.length() == 0 ? "" : " AND ").append(column).append(' ').append(op).append(" ?");
        args.add(value);
        return this;
    }

    public T findFirst() {
        List<T> list = DbManager.getInstance().query(beanClass, clause(), args.toArray(), "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public List<T> findAll() {
        return DbManager.getInstance().query(beanClass, clause(), args.toArray(), null);
    }

    /**
     * With no terms the clause is null rather than an empty string.
     */
    private String clause() {
        return where.length() == 0 ? null : where.toString();
    }
}
