/*
 * Holds two shared executors: one that runs tasks one at a time in submission order, and one that
 * hands each task straight to a thread.
 */
package app.ads2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPools {
    public static final ExecutorService singlePool = Executors.newSingleThreadExecutor(new NamedThreadFactory("ClientSingle"));
    /**
     * A SynchronousQueue holds no tasks, so a new thread is created whenever none is idle; idle
     * threads beyond the two core threads end after ten seconds.
     */
    public static final ThreadPoolExecutor defaultPool = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 10, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory("ClientDefault"));
}
