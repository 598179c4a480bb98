/*
 * Runs one background thread that applies queued insert, delete and update tasks to the local
 * database, one at a time and in queue order. enqueue adds a task and wakes the thread when it is
 * idle; run drains the queue and then waits on the lock. After a delete, the row's id is released
 * from GCGlobalIDQueue. When the table becomes empty and its sequence value is over the limit, the
 * table's sqlite_sequence entry is cleared so autoincrement ids start again.
 */
package com.bradaza.gcframework.worker;

import com.bradaza.gcframework.bean.db.GCDbCrashLogBean;
import com.bradaza.gcframework.bean.db.GCDbDataLogBean;
import com.bradaza.gcframework.bean.db.GCDbSequenceBean;
import com.bradaza.gcframework.bean.db.GCDbThreadBean;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.db.GCDbManager;
import com.bradaza.gcframework.db.table.GCDbTableInfo;
import com.bradaza.gcframework.global.GCGlobalIDQueue;
import com.bradaza.gcframework.utils.GCLogUtil;

import java.util.concurrent.ConcurrentLinkedQueue;

public class DbWriteWorker extends Thread {
  /**
   * True while run is draining the queue; enqueue only notifies when it is false.
   */
  private volatile boolean running = true;
  private Object lock = new Object();
  private static DbWriteWorker instance = null;
  private ConcurrentLinkedQueue<GCDbThreadBean> pendingTasks = new ConcurrentLinkedQueue<GCDbThreadBean>();

  /**
   * The first call creates the worker and starts its thread, so later calls never start it twice.
   */
  public static synchronized DbWriteWorker getInstance() {
    if (instance == null) {
      instance = new DbWriteWorker();
      instance.start();
    }

    return instance;
  }

  DbWriteWorker() {

  }

  private synchronized void executeTask(GCDbThreadBean task) throws Exception {

    if (task.getActionType().equals(FrameworkConfig.SQL_INSERT)) {
      GCDbManager.getInstance().save(task.getGcDbBaseBean());
    } else if (task.getActionType().equals(FrameworkConfig.SQL_DELETE)) {
      GCDbManager.getInstance().delete(task.getGcDbBaseBean());
      // 删除完成后，将全局变量中的id删除
      try {
        // Removing the id lets a later row with the same id, for example after the sequence reset
        // below, be sent again. If the bean is of the wrong class the cast throws; the trace is
        // printed and the task goes on.
        if (FrameworkConfig.CRASH_TYPE.equals(task.getSendLogType())) {
          GCGlobalIDQueue.removeCrashId(((GCDbCrashLogBean) task.getGcDbBaseBean()).getId());
        } else if (FrameworkConfig.DATA_TYPE.equals(task.getSendLogType())) {
          GCGlobalIDQueue.removeDataId(((GCDbDataLogBean) task.getGcDbBaseBean()).getId());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // 获取表中数据条目
      long sum = GCDbManager.getInstance().findCount(task.getGcDbBaseBean().getClass());
      // 清空列表后 又无新增 就会出现 表中没有数据  自增ID还在当前SEQ状态 统计一下自增表里的SEQ 大于阈值时 重置
      if (sum == 0) {
        // 获取SEQ
        GCDbTableInfo tableInfo = GCDbManager.getInstance().getTable(task.getGcDbBaseBean().getClass());
        // sqlite_sequence holds the highest autoincrement value per table, and removing its row
        // makes the next insert start again from 1.
        GCDbSequenceBean gcDbSequenceBean = (GCDbSequenceBean) GCDbManager.getInstance()
            .selector(GCDbSequenceBean.class).where("name", "==", tableInfo.toString()).findFirst();
        // 如果SEQ大于阈值 则重置SQLITE_SEQUENCE
        if (gcDbSequenceBean != null
            && gcDbSequenceBean.getSeq().intValue() > FrameworkConfig.maxCount.intValue()) {
          GCDbManager.getInstance().execNonQuery(
              "DELETE  FROM sqlite_sequence where name='" + tableInfo.toString() + "'");
          GCLogUtil.info(new Object[]{
              String.format(CodeMsgConfig.getInstance().getValue(MessageKeys.sqliteResetSeqMsg),
                  tableInfo.toString())});
        }
      }

    } else if (task.getActionType().equals(FrameworkConfig.SQL_UPDATE)) {
      GCDbManager.getInstance().update(task.getGcDbBaseBean());
    } else {
      GCLogUtil.error(
          FrameworkConfig.frameworkTag,CodeMsgConfig.getInstance().getValue(MessageKeys.writeLogFileTypeErrorMsg));
    }
  } // end of executeTask

  @Override
  public void run() {
    for (; ; ) {
      synchronized (lock) {
        running = true;
        while (!pendingTasks.isEmpty()) {
          try {
            // A task that throws is logged and dropped, not retried, and the loop moves on to the
            // next one.
            executeTask(pendingTasks.poll());
          } catch (Exception e) {
            GCLogUtil.error(FrameworkConfig.frameworkTag, e);
          }
        }
        running = false;
        try {
          // Checking again under the lock skips the wait when a task arrived while the queue was
          // being drained.
          if (pendingTasks.isEmpty()) {
            lock.wait();
          }
        } catch (InterruptedException e) {

          // An interrupt is only logged and the loop goes on, so the thread never ends.
          GCLogUtil.error(FrameworkConfig.frameworkTag, e);
        }
      }
    }
  }

  public void enqueue(GCDbThreadBean gcDbThreadBean) {

    pendingTasks.add(gcDbThreadBean);

    if (!running) {
      synchronized (lock) {
        lock.notify();
      }
    }
  }
}
