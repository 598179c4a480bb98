/*
 * Runs one background thread that turns queued log type names into send jobs. addType queues a
 * type and wakes the thread when it is idle. run passes each type to handleType, which loads the
 * stored data, crash or package rows and gives each one, wrapped in a GCDbThreadBean, to
 * GCThreadUtil as a SendLogTask. Data and crash ids first pass through GCGlobalIDQueue, which
 * keeps each id until DbWriteWorker removes it after deleting the row, so a row whose send is
 * still pending is not dispatched again.
 */
package com.bradaza.gcframework.worker;

import com.bradaza.gcframework.bean.db.GCDbCrashLogBean;
import com.bradaza.gcframework.bean.db.GCDbDataLogBean;
import com.bradaza.gcframework.bean.db.GCDbPackageBean;
import com.bradaza.gcframework.bean.db.GCDbThreadBean;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.db.GCDbManager;
import com.bradaza.gcframework.global.GCGlobalIDQueue;
import com.bradaza.gcframework.logsend.SendLogTask;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.GCThreadUtil;
import com.bradaza.gcframework.utils.IpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LogSendWorker extends Thread {
  private static LogSendWorker instance = null;
  private Object lock = new Object();
  /**
   * Holds type names, not rows; the same type may be queued several times, and each entry starts a
   * fresh scan of its table.
   */
  private ConcurrentLinkedQueue<String> pendingTypes = new ConcurrentLinkedQueue();
  /**
   * True while run is handling queued types; addType only notifies when it is false.
   */
  private volatile boolean draining = true;

  /**
   * Creates the worker and starts its thread on the first call only.
   */
  public static synchronized LogSendWorker getInstance() {
    if (instance == null) {
      instance = new LogSendWorker();
      instance.start();
    }
    return instance;
  }

  LogSendWorker() {

  }

  /**
   * Loads the stored rows for one type and hands each to GCThreadUtil with
   * FrameworkConfig.RETRY_LIMIT. When the network is unavailable it returns at once, and the type
   * already polled from the queue is not processed.
   */
  private synchronized void handleType(String type) {
    if (!IpUtil.isNetworkAvailable()) {
      return;
    }
    // 数据
    if (type.equals(FrameworkConfig.DATA_TYPE)) {
      List<GCDbDataLogBean> dataBeanList;
      // Starts empty so a failed query leaves nothing to send; findAll may still return null,
      // which the check below covers.
      dataBeanList = new ArrayList<>();
      try {
        dataBeanList = GCDbManager.getInstance().selector(GCDbDataLogBean.class).findAll();
      } catch (Exception ex) {
        GCLogUtil.error(FrameworkConfig.frameworkTag, ex);
      }
      if (dataBeanList != null && !dataBeanList.isEmpty()) {
        for (GCDbDataLogBean bean : dataBeanList) {
          // compareDataId returns true for an id it already holds and records a new one, so only
          // the first scan that sees a row sends it.
          if (GCGlobalIDQueue.compareDataId(bean.getId())) {
            continue;
          }
          GCDbThreadBean gcDbThreadBean = new GCDbThreadBean();
          gcDbThreadBean.setSendLogType(FrameworkConfig.DATA_TYPE);
          gcDbThreadBean.setGcDbBaseBean(bean);
          GCThreadUtil.execute(
              FrameworkConfig.RETRY_LIMIT, new SendLogTask(gcDbThreadBean));
        }
      }
    }
    // 崩溃
    else if (type.equals(FrameworkConfig.CRASH_TYPE)) {
      List<GCDbCrashLogBean> crashBeanList;
      crashBeanList = new ArrayList<>();
      try {
        crashBeanList = GCDbManager.getInstance().selector(GCDbCrashLogBean.class).findAll();
      } catch (Exception ex) {
        GCLogUtil.error(FrameworkConfig.frameworkTag, ex);
      }
      if (crashBeanList != null && !crashBeanList.isEmpty()) {
        for (GCDbCrashLogBean bean : crashBeanList) {
          if (GCGlobalIDQueue.compareCrashId(bean.getId())) {
            continue;
          }
          GCDbThreadBean gcDbThreadBean = new GCDbThreadBean();
          gcDbThreadBean.setSendLogType(FrameworkConfig.CRASH_TYPE);
          gcDbThreadBean.setGcDbBaseBean(bean);
          GCThreadUtil.execute(
              FrameworkConfig.RETRY_LIMIT, new SendLogTask(gcDbThreadBean));
        }
      }
    }
    // 包
    else if (type.equals(FrameworkConfig.PACKAGE_TYPE)) {
      GCDbPackageBean packageBean = null;
      try {
        // Only the first package row is dispatched per call, and it skips the id check used for
        // data and crash rows.
        packageBean = (GCDbPackageBean) GCDbManager.getInstance().selector(GCDbPackageBean.class).findFirst();
      } catch (Exception ex) {
        GCLogUtil.error(FrameworkConfig.frameworkTag, ex);
      }
      if (packageBean != null) {
        GCDbThreadBean gcDbThreadBean = new GCDbThreadBean();
        gcDbThreadBean.setSendLogType(FrameworkConfig.PACKAGE_TYPE);
        gcDbThreadBean.setGcDbBaseBean(packageBean);
        GCThreadUtil.execute(
            FrameworkConfig.RETRY_LIMIT, new SendLogTask(gcDbThreadBean));
      }
    } else {
      // An unknown type is logged and dropped.
      GCLogUtil.error(
          FrameworkConfig.frameworkTag,CodeMsgConfig.getInstance().getValue(MessageKeys.writeLogFileTypeErrorMsg));
    }
  } // end of handleType

  @Override
  public void run() {
    for (; ; ) {
      synchronized (lock) {
        draining = true;
        while (!pendingTypes.isEmpty()) {
          // handleType logs its own query failures; the polled type is gone from the queue
          // whatever happens.
          handleType(pendingTypes.poll());
        }
        draining = false;
        try {
          if (pendingTypes.isEmpty()) {
            lock.wait();
          }
        } catch (InterruptedException e) {
          GCLogUtil.error(FrameworkConfig.frameworkTag, e);
        }
      }
    }
  }

  public void addType(String logType) {
    pendingTypes.add(logType);
    if (!draining) {
      synchronized (lock) {
        lock.notify();
      }
    }
  }
}
