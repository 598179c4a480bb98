package com.bradaza.gcframework.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a background pool.
 */
public class GCThreadUtil {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /**
     * Runs the task's work, trying it up to attempts times while it throws, then reports the
     * result or the last error to the task on the same background thread.
     */
    public static void execute(final int attempts, final Task task) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                for (int i = 0; i < Math.max(1, attempts); i++) {
                    try {
                        task.onSuccess(task.doInBackground());
                        return;
                    } catch (Throwable t) {
                        error = t;
                    }
                }
                task.onFail(error);
            }
        });
    }

    public abstract static class Task {

        public abstract Object doInBackground() throws Throwable;

        public abstract void onSuccess(Object result);

        public abstract void onFail(Throwable t);

        public abstract void onCancel();
    }
}
