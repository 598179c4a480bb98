/*
 * A GCThreadUtil.Task whose four callbacks do nothing; doInBackground returns null.
 */
package com.bradaza.gcframework.logsend;

import com.bradaza.gcframework.utils.GCThreadUtil;

/**
 * 空任务
 */
public class EmptyTask extends GCThreadUtil.Task {

    @Override
    public void onSuccess(Object result) { }

    @Override
    public void onFail(Throwable t) { }

    @Override
    public Object doInBackground() throws Throwable { return null; }

    @Override
    public void onCancel() { }

}
