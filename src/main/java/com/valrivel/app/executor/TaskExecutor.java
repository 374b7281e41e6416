/*
 * Keeps one executor from ThreadUtils.getFixedPool(1) and hands every task to it, off the caller's
 * thread.
 */
package com.valrivel.app.executor;

import com.valrivel.utils.ThreadUtils;

import java.util.concurrent.ExecutorService;

/**
 * 任务执行器
 */
public class TaskExecutor {

    private static volatile TaskExecutor instance;

    private TaskExecutor(){}

    public static TaskExecutor getInstance(){
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public ExecutorService executor = ThreadUtils.getFixedPool(1);

    public void execute(Runnable task) {
        // submit keeps any exception a task throws inside the returned Future, which is discarded
        // here.
        executor.submit(task);
    }

    public void shutdown() {
        executor.shutdownNow();
    }
}
