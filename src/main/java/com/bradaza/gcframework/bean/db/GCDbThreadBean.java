/*
 * Groups a GCDbBaseBean with two string labels, an action type and a log type, so they can be
 * handed around as one object. The bean field accepts any GCDbBaseBean subclass, and unlike the
 * table beans beside it, this class has no Table or Column annotations.
 */
package com.bradaza.gcframework.bean.db;

/**
 * 多线程数据存储
 */
public class GCDbThreadBean {

    /*  数据操作日志类型  */
    private String actionType;
    /*  bean（数据库日志包含的bean） */
    private GCDbBaseBean gcDbBaseBean;
    /*  数据库日志类型  */
    private String sendLogType;

    public String getActionType() {
        return actionType;
    }

    public GCDbBaseBean getGcDbBaseBean() {
        return gcDbBaseBean;
    }

    public String getSendLogType() {
        return sendLogType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setGcDbBaseBean(GCDbBaseBean gcDbBaseBean) {
        this.gcDbBaseBean = gcDbBaseBean;
    }

    public void setSendLogType(String sendLogType) {
        this.sendLogType = sendLogType;
    }
}
