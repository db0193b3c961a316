/*
 * Wraps one start request as a Runnable: when run, it asks the WorkManager processor to start the
 * work named by token with the given runtime extras, so the call can be posted to any executor.
 */
package work.runner;

import androidx.work.WorkerParameters;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;

public class StartWorkRunnable implements Runnable {

    private WorkManagerImpl processor;
    private StartStopToken token;
    private WorkerParameters.RuntimeExtras runtimeExtras;

    public StartWorkRunnable(WorkManagerImpl processor,
                             StartStopToken token,
                             WorkerParameters.RuntimeExtras runtimeExtras) {
        this.processor = processor;
        this.token = token;
        this.runtimeExtras = runtimeExtras;
    }

    @Override
    public void run() {
        processor.getProcessor().startWork(token, runtimeExtras);
    }
}
