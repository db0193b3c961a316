package app.ui.storage;

import android.os.Bundle;

import app.res.ColorResources;
import app.systembars.SystemBarsHelper;
import app.util.ThemeUtils;

/**
 * Base activity that applies themed status and navigation bar colours on every create.
 */
public abstract class BaseActivity extends androidx.appcompat.app.c_2 {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The light-theme flag and both bar colours are read from this activity; mask 16 leaves
        // the fifth argument defaulted.
        SystemBarsHelper.setup$default(SystemBarsHelper.INSTANCE, this, ThemeUtils.isLightTheme(this), C1.b_2.c(this, ColorResources.statusBarColor), C1.b_2.c(this, ColorResources.navigationBarColor), false, 16, null);
    }
}
