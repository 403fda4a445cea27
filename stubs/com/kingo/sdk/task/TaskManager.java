/* Stand-in for the maker's task SDK, which can't be had: the app's one shared executor. */
package com.kingo.sdk.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskManager getInstance() {
        return INSTANCE;
    }
}
