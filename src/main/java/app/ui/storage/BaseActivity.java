package app.ui.storage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.res.ColorResources;
import app.systembars.SystemBarsHelper;
import app.util.ThemeUtils;

/**
 * Base activity that applies themed status and navigation bar colours on every create.
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The light-theme flag and both bar colours are read from this activity; contrast
        // enforcement is left off.
        SystemBarsHelper.INSTANCE.setup(this, ThemeUtils.isLightTheme(this), ContextCompat.getColor(this, ColorResources.statusBarColor), ContextCompat.getColor(this, ColorResources.navigationBarColor), false);
    }
}
