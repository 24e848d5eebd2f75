/*
 * Lazily creates one shared instance holding a cached thread pool, so all background tasks run on
 * pool threads that are started on demand and reused when idle.
 */
package com.ralnoto.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared thread pool for background work.
 */
public class ThreadRipper {

    private static ThreadRipper instance;
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * Synchronized so two first callers cannot each create a pool.
     */
    public static synchronized ThreadRipper getInstances() {
        if (instance == null) {
            instance = new ThreadRipper();
        }
        return instance;
    }

    /**
     * Runs the task on a pool thread.
     */
    public void execute(NewThreadRunnable runnable) {
        threadPool.execute(runnable);
    }

    public static abstract class NewThreadRunnable implements Runnable {
        @Override
        public abstract void run();
    }
}
