/*
 * Builds threads named "AdWorker(prefix) #n", where n starts at 1 for each factory and comes from
 * an atomic counter, so threads created at the same time still get distinct numbers.
 */
package app.ads2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    final String prefix;
    private final AtomicInteger counter;

    NamedThreadFactory(String str) {
        this.prefix = str;
        this.counter = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        int andIncrement = this.counter.getAndIncrement();
        // The extra 12 in the capacity covers "AdWorker(" and ") #". For example, prefix
        // ClientSingle and n = 1 give "AdWorker(ClientSingle) #1".
        return new Thread(runnable, new StringBuilder((this.prefix.length() + 12) + String.valueOf(andIncrement).length()).append("AdWorker(").append(this.prefix).append(") #").append(andIncrement).toString());
    }
}
