package app.state;

import androidx.lifecycle.ViewModel;

/**
 * Holds two flags in a ViewModel so they outlive configuration changes; selected starts false and
 * enabled starts true.
 */
public final class FlagViewModel extends ViewModel {
    private boolean selected;
    private boolean enabled = true;

    public final boolean getSelected() { return selected; }
    public final boolean getEnabled() { return enabled; }

    public final void setSelected(boolean v) { this.selected = v; }
    public final void setEnabled(boolean v) { this.enabled = v; }
}
