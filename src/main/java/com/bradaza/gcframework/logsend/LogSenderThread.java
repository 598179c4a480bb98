/*
 * Turns upload commands into upload tasks on one background thread. submit queues a type string,
 * and run drains the strings in order. For each one, processCommand reads cached rows of that type
 * from DbManager while the network is available. Each row is wrapped in a GCDbThreadBean and
 * handed to a LogUploadTask, run through GCThreadUtil with FrameworkConfig.RETRY_LIMIT. Data and
 * crash rows whose ids GCGlobalIDQueue already reports are skipped, and a package command sends
 * only the first stored row. The lock/idle handshake matches DbActionThread, and getInstance
 * starts the thread on first use.
 */
package com.bradaza.gcframework.logsend;

import com.bradaza.gcframework.bean.db.GCDbCrashLogBean;
import com.bradaza.gcframework.bean.db.GCDbDataLogBean;
import com.bradaza.gcframework.bean.db.GCDbPackageBean;
import com.bradaza.gcframework.bean.db.GCDbThreadBean;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.db.DbManager;
import com.bradaza.gcframework.request.LogUploadTask;
import com.bradaza.gcframework.global.GCGlobalIDQueue;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.GCThreadUtil;
import com.bradaza.gcframework.utils.IpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * LogSender执行模块
 */
public class LogSenderThread extends Thread {

    /**
     * Created and started lazily by getInstance under its class-level lock.
     */
    private static LogSenderThread instance;

    /**
     * Monitor for the wait/notify handshake only; pending is read and written without it.
     */
    private Object lock = new Object();

    /**
     * 任务container，lock-free
     */
    private ConcurrentLinkedQueue<String> pending = new ConcurrentLinkedQueue<String>();

    /**
     * True while run drains the queue and false right before it checks the queue once more and
     * waits; submit sends a notify only when this is false.
     */
    private volatile boolean idle = true;


    LogSenderThread() {
    }

    /**
     * 获取synchronize模块实例，首次调用时启动线程
     */
    public static synchronized LogSenderThread getInstance() {
        if (instance == null) {
            instance = new LogSenderThread();
            instance.start();
        }
        return instance;
    }


    /**
     * 按类型读取缓存的日志，并提交上传任务
     *
     * @param command DATA_TYPE、PACKAGE_TYPE、CRASH_TYPE
     */
    private synchronized void processCommand(String command) {
        // Without a network the command is dropped, not re-queued; the rows stay stored until a
        // later submit of that type.
        if (!IpUtil.isNetworkAvailable()) {
            return;
        }
        if (command.equals(FrameworkConfig.DATA_TYPE)) {
            // If findAll throws, this empty list stays and the command ends at the emptiness
            // check.
            List<GCDbDataLogBean> dataList = new ArrayList<GCDbDataLogBean>();
            try {

                dataList = DbManager.getInstance().selector(GCDbDataLogBean.class).findAll();

            } catch (Exception e) {
                GCLogUtil.error(FrameworkConfig.frameworkTag, e);
            }

            if (dataList == null || dataList.isEmpty()) {
                return;
            }
            for (GCDbDataLogBean log : dataList) {
                // Rows whose id compareDataId reports are skipped; DbActionThread clears that id
                // once the row is deleted.
                if (GCGlobalIDQueue.compareDataId(log.getId())) {
                    continue;
                }

                GCDbThreadBean dbThreadBean = new GCDbThreadBean();
                // Only the send type and the row are set; the bean's action type is left at its
                // default here.
                dbThreadBean.setSendLogType(FrameworkConfig.DATA_TYPE);
                dbThreadBean.setGcDbBaseBean(log);
                LogUploadTask task = new LogUploadTask(dbThreadBean);
                // One task per row, each run through GCThreadUtil with RETRY_LIMIT.
                GCThreadUtil.execute(FrameworkConfig.RETRY_LIMIT, task);
            }
        } else if (command.equals(FrameworkConfig.CRASH_TYPE)) {
            List<GCDbCrashLogBean> crashList = new ArrayList<GCDbCrashLogBean>();
            try {

                crashList = DbManager.getInstance().selector(GCDbCrashLogBean.class).findAll();

            } catch (Exception e) {
                GCLogUtil.error(FrameworkConfig.frameworkTag, e);
            }

            if (crashList == null || crashList.isEmpty()) {
                return;
            }
            for (GCDbCrashLogBean log : crashList) {
                // Same flow as the data branch, keyed on compareCrashId and tagged CRASH_TYPE.
                if (GCGlobalIDQueue.compareCrashId(log.getId())) {
                    continue;
                }
                GCDbThreadBean dbThreadBean = new GCDbThreadBean();
                dbThreadBean.setSendLogType(FrameworkConfig.CRASH_TYPE);
                dbThreadBean.setGcDbBaseBean(log);
                LogUploadTask task = new LogUploadTask(dbThreadBean);
                GCThreadUtil.execute(FrameworkConfig.RETRY_LIMIT, task);
            }
        } else if (command.equals(FrameworkConfig.PACKAGE_TYPE)) {
            GCDbPackageBean packageBean = null;
            try {

                // findFirst means one package row per command, however many are stored.
                packageBean = DbManager.getInstance().selector(GCDbPackageBean.class).findFirst();

            } catch (Exception e) {
                GCLogUtil.error(FrameworkConfig.frameworkTag, e);
            }

            // Null covers both an empty table and a failed read; either way nothing is sent.
            if (packageBean != null) {
                GCDbThreadBean dbThreadBean = new GCDbThreadBean();
                dbThreadBean.setSendLogType(FrameworkConfig.PACKAGE_TYPE);
                dbThreadBean.setGcDbBaseBean(packageBean);
                LogUploadTask task = new LogUploadTask(dbThreadBean);
                GCThreadUtil.execute(FrameworkConfig.RETRY_LIMIT, task);
            }
        } else {
            // An unrecognised command only logs writeLogFileTypeErrorMsg, the same message
            // DbActionThread uses for an unknown action.
            GCLogUtil.error(FrameworkConfig.frameworkTag, CodeMsgConfig.getInstance().getValue(MessageKeys.writeLogFileTypeErrorMsg));
        }

    }

    /**
     * run方法循环处理队列里面的命令，处理完后等待唤醒
     */
    @Override
    public void run() {
        while (true) {
            synchronized (lock) {
                // Set before draining so a submit during the drain skips notify; this loop still
                // reaches the new command.
                idle = true;
                while (!pending.isEmpty()) {
                    // run is the only consumer and checked isEmpty first, so poll returns a
                    // command here.
                    String command = pending.poll();
                    processCommand(command);
                }
                idle = false;

                try {
                    // Re-checked after idle turns false, so a command that arrived without a
                    // notify is not left waiting.
                    if (pending.isEmpty()) {
                        // wait releases lock so submit can enter its synchronized block and
                        // notify.
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                }
            }
        }
    }


    /**
     * 提交任务
     *
     * @param command DATA_TYPE、PACKAGE_TYPE、CRASH_TYPE
     */
    public void submit(String command) {
        // Added before idle is read, so run sees it either in its re-check or after the notify.
        pending.add(command);
        if (!idle) {
            synchronized (lock) {
                lock.notify();
            }
        }
    }

}
