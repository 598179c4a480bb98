/*
 * Applies queued database writes one at a time on a single background thread. Callers pass
 * GCDbThreadBean items to enqueue, run polls them in FIFO order, and execute dispatches on the
 * action type to save, delete or update through DbManager. Deleting a crash or data row also
 * removes its id from GCGlobalIDQueue. When that delete leaves the table empty, the table's
 * sqlite_sequence entry is dropped if its counter has passed FrameworkConfig.maxCount. Obtain the
 * thread through getInstance, which starts it on first call; the package-private constructor
 * leaves the thread unstarted.
 */
package com.bradaza.gcframework.logsend;

import com.bradaza.gcframework.bean.db.GCDbThreadBean;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.bean.db.GCDbCrashLogBean;
import com.bradaza.gcframework.bean.db.GCDbDataLogBean;
import com.bradaza.gcframework.bean.db.GCDbSequenceBean;
import com.bradaza.gcframework.db.DbManager;
import com.bradaza.gcframework.db.table.DbTable;
import com.bradaza.gcframework.global.GCGlobalIDQueue;
import com.bradaza.gcframework.utils.GCLogUtil;

import java.util.concurrent.ConcurrentLinkedQueue;

public class DbActionThread extends Thread {

    /**
     * Created and started lazily by getInstance, whose class-level lock keeps two threads from
     * being started.
     */
    private static DbActionThread instance;

    /**
     * Same handshake as LogSenderThread: true while draining, false just before the queue is
     * checked once more and the thread waits; enqueue notifies only when it is false.
     */
    private volatile boolean idle = true;

    /**
     * Monitor used only for the wait/notify handshake between run and enqueue; the queue itself
     * needs no lock.
     */
    private Object lock = new Object();

    /**
     * Pending writes in arrival order; any thread may add, and only run polls.
     */
    private ConcurrentLinkedQueue<GCDbThreadBean> queue = new ConcurrentLinkedQueue<GCDbThreadBean>();

    DbActionThread() {
    }

    /**
     * 获取synchronize模块实例，首次调用时启动线程
     */
    public static synchronized DbActionThread getInstance() {
        if (instance == null) {
            instance = new DbActionThread();
            instance.start();
        }
        return instance;
    }

    /**
     * 处理数据库的插入、删除、修改操作
     *
     * @param dbThreadBean
     */
    private synchronized void execute(GCDbThreadBean dbThreadBean) throws Exception {
        // getActionType().equals throws NullPointerException on a null action type, which run
        // catches and logs; an unknown type only logs writeLogFileTypeErrorMsg and writes nothing.
        if (dbThreadBean.getActionType().equals(FrameworkConfig.SQL_INSERT)) {

            DbManager.getInstance().save(dbThreadBean.getGcDbBaseBean());
        } else if (dbThreadBean.getActionType().equals(FrameworkConfig.SQL_DELETE)) {

            DbManager.getInstance().delete(dbThreadBean.getGcDbBaseBean());

            // The id is removed only after the row is gone; a failed cast or removal is printed
            // and does not skip the sequence check below.
            try {

                if (FrameworkConfig.CRASH_TYPE.equals(dbThreadBean.getSendLogType())) {

                    // LogSenderThread skips rows whose id compareCrashId reports, so clearing it
                    // here belongs with the deletion of that row.
                    GCGlobalIDQueue.removeCrashId(((GCDbCrashLogBean) dbThreadBean.getGcDbBaseBean()).getId());

                } else if (FrameworkConfig.DATA_TYPE.equals(dbThreadBean.getSendLogType())) {
                    GCGlobalIDQueue.removeDataId(((GCDbDataLogBean) dbThreadBean.getGcDbBaseBean()).getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 表已清空时，重置过大的自增序列
            Long count = DbManager.getInstance().findCount(dbThreadBean.getGcDbBaseBean().getClass());
            // The Long is unboxed for the comparison, so the reset is considered only when no rows
            // remain.
            if (count == 0) {
                DbTable tableInfo = DbManager.getInstance().getTable(dbThreadBean.getGcDbBaseBean().getClass());
                GCDbSequenceBean sequenceBean = DbManager.getInstance().selector(GCDbSequenceBean.class).where("name", "==", tableInfo.toString()).findFirst();
                // Example: if maxCount were 1000 and the stored seq 1500, the entry is deleted and
                // SQLite restarts the empty table's ids from 1; a seq of 800 is left alone.
                if (sequenceBean != null && sequenceBean.getSeq() > FrameworkConfig.maxCount) {
                    DbManager.getInstance().execNonQuery("DELETE " + " FROM sqlite_sequence where name='" + tableInfo.toString() + "'");
                    GCLogUtil.debug(String.format(CodeMsgConfig.getInstance().getValue(MessageKeys.sqliteResetSeqMsg), tableInfo.toString()));
                }
            }
        } else if (dbThreadBean.getActionType().equals(FrameworkConfig.SQL_UPDATE)) {

            DbManager.getInstance().update(dbThreadBean.getGcDbBaseBean());
        } else {
            GCLogUtil.error(FrameworkConfig.frameworkTag, CodeMsgConfig.getInstance().getValue(MessageKeys.writeLogFileTypeErrorMsg));
        }

    }

    /**
     * run方法循环处理队列里面的数据库操作，处理完后等待唤醒
     */
    @Override
    public void run() {
        // Never exits; each pass drains the queue and then waits for enqueue to notify.
        while (true) {
            synchronized (lock) {
                // Set before draining, so an enqueue during the drain skips notify and the item is
                // picked up by this same loop.
                idle = true;
                while (!queue.isEmpty()) {
                    try {
                        GCDbThreadBean dbThreadBean = queue.poll();
                        // A failing item is logged and not re-queued; the loop goes on with the
                        // next one.
                        execute(dbThreadBean);
                    } catch (Exception e) {
                        GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                    }
                }
                idle = false;

                try {
                    // Re-checked after idle turns false: an item added while idle was still true
                    // got no notify, so waiting now would leave it unprocessed.
                    if (queue.isEmpty()) {
                        // wait releases lock, which lets enqueue's synchronized block enter and
                        // notify.
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    // An interrupt is logged and the outer loop drains again.
                    GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                }
            }
        }
    }

    /**
     * 加入队列
     *
     * @param GCDbThreadBean
     */
    public void enqueue(GCDbThreadBean GCDbThreadBean) {
        // Added before idle is read, so run either sees the item in its re-check or is already
        // waiting for the notify.
        queue.add(GCDbThreadBean);
        if (!idle) {
            synchronized (lock) {
                lock.notify();
            }
        }
    }
}
