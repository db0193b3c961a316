/*
 * Base for objects that send one fixed request payload to a remote service found through the
 * service locator. A failure of the remote call is logged rather than thrown.
 */
package aa;

import G9.RemoteRequest;
import G9.RemoteServiceLocator;

import O9.RemoteService;

import S9.Logger;

import android.content.Context;
import android.os.RemoteException;

public abstract class AbstractRemoteCaller {
    private final Context appContext;
    protected final RemoteService remoteService;
    private final RemoteRequest request;

    protected AbstractRemoteCaller(Context context, RemoteRequest remoteRequest) {
        this.remoteService = RemoteServiceLocator.getService(context);
        this.appContext = context.getApplicationContext();
        this.request = remoteRequest;
    }

    public final void sendRequest() {
        try {
            this.remoteService.submit(this.request.getPayload());
        } catch (RemoteException e) {
            Logger.i("#007 Could not call remote method.", e);
        }
    }
}
