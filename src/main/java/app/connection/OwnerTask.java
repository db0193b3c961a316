/*
 * Runnable that holds a connection and an int state and passes both to
 * DeviceConnection.handleState when run.
 */
package app.connection;

final class OwnerTask implements Runnable {
    final DeviceConnection owner;
    final int state;

    OwnerTask(DeviceConnection service, int state) {
        this.owner = service;
        this.state = state;
    }

    @Override
    public final void run() {
        DeviceConnection.handleState(owner, state);
    }
}
