/*
 * Sign-out listener that queues a DisconnectLogTask on the detail dialog's handler rather than
 * disconnecting inside the callback itself.
 */
package app.connection;

import app.client.ApiClient;

final class DisconnectCallback implements ApiClient.SignOutCallbacks {
    final DeviceConnection client;

    DisconnectCallback(DeviceConnection client) {
        this.client = client;
    }

    @Override
    public final void onSignedOut() {
        DetailDialog.getHandler(client.detailDialog).post(new DisconnectLogTask(this));
    }
}
