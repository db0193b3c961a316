/*
 * Runnable posted after sign-out that disconnects the connection's client, giving as reason the
 * client's class name followed by a fixed sign-out message.
 */
package app.connection;

final class DisconnectLogTask implements Runnable {
    final DisconnectCallback callback;

    DisconnectLogTask(DisconnectCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        DeviceConnection connection = callback.client;
        DeviceConnection.getClient(connection).disconnect(DeviceConnection.getClient(connection).getClass().getName()
                .concat(" disconnecting because it was signed out."));
    }
}
