/*
 * Wraps one stop request as a Runnable that stops the work named by token through the WorkManager
 * processor, then logs the work spec id and whether the stop succeeded.
 */
package work.runner;

import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;

import logging.WorkLogger;

public class StopWorkRunnable implements Runnable {

    private static final String TAG = WorkLogger.createTag("StopWorkRunnable");

    private final WorkManagerImpl processor;

    private final StartStopToken token;

    private final boolean stopInForeground;


    public StopWorkRunnable(WorkManagerImpl processor,
                            StartStopToken token,
                            boolean stopInForeground) {
        this.processor = processor;
        this.token = token;
        this.stopInForeground = stopInForeground;
    }

    @Override
    public void run() {
        boolean isStopped;
        // stopInForeground selects stopForegroundWork over stopWork; either way the boolean result
        // is only logged.
        if (stopInForeground) {
            isStopped = processor.getProcessor().stopForegroundWork(token);
        } else {
            isStopped = processor.getProcessor().stopWork(token);
        }

        WorkLogger.get().log(TAG, "StopWorkRunnable for " + token.getId().getWorkSpecId() + ";"
                + " Processor.stopWork = " + isStopped);
    }
}
