package com.bradaza.gcframework.bean.db;

/**
 * Base of the stored beans. It has no fields, as the beans are sent as JSON.
 */
public abstract class GCDbBaseBean {
}
