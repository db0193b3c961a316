/*
 * Runs submitted runnables one at a time, in submission order, on a delegate executor. Each
 * command is wrapped so that, when it finishes, the next queued wrapper is handed to the delegate;
 * active tracks the wrapper in flight, and lock guards it and the queue.
 */
package work.runner;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import tasks.TaskQueue;

public class SerialExecutor implements TaskQueue {
    private Runnable active;
    private final Executor executor;
    private final ArrayDeque tasks;

    final Object lock;

    static class SerialTask implements Runnable {
        final SerialExecutor serialExecutor;
        final Runnable runnable;

        SerialTask(SerialExecutor serialExecutor,
                          Runnable runnable) {
            this.serialExecutor = serialExecutor;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } finally {
                // The finally block passes control on even when the command throws, so one failure
                // does not stall the queue.
                synchronized (serialExecutor.lock) {
                    serialExecutor.scheduleNext();
                }
            }
        }
    }

    public SerialExecutor(Executor executor) {
        this.executor = executor;
        tasks = new ArrayDeque();
        lock = new Object();
    }

    /**
     * Callers hold lock; active becomes null once the queue is empty, letting the next execute
     * start a new chain.
     */
    void scheduleNext() {
        Runnable next = (Runnable) tasks.poll();
        active = next;
        if (next != null) {
            executor.execute(next);
        }
    }

    @Override
    public void execute(Runnable command) {
        synchronized (lock) {
            tasks.add(new SerialTask(this, command));
            if (active == null) {
                scheduleNext();
            }
        }
    }

    @Override
    public boolean hasPending() {
        synchronized (lock) {
            // Counts only waiting tasks, since the running one was already polled off the queue.
            return !tasks.isEmpty();
        }
    }
}
