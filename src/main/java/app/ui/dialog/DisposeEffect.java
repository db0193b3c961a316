/*
 * Result of DialogContent's effect; its d() dismisses the captured DialogState.
 */
package app.ui.dialog;

import b0.Q_2;

public final class DisposeEffect implements Q_2 {
    final DialogState $dialogState;

    public DisposeEffect(DialogState dialogState) {
        this.$dialogState = dialogState;
    }

    @Override
    public void d() {
        this.$dialogState.dismiss();
    }
}
