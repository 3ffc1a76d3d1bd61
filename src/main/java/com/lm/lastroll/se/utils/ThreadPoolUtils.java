/*
 * Runs background work, such as photo listing, on one thread pool shared by the whole app.
 */
package com.lm.lastroll.se.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work.
 */
public class ThreadPoolUtils {

    /**
     * A cached pool reuses idle threads and creates a new one when all are busy, so a task does
     * not wait behind another.
     */
    private static final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
