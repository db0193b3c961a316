package app.factory;

import android.app.Application;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.k0_2;

/**
 * This factory always creates a DeviceViewModel, whatever class is requested.
 */
public final class ViewModelFactory extends k0_2.a_2 {
    private final Application application;

    public ViewModelFactory(Application application) {
        super(application);
        this.application = application;
    }

    @Override
    public h0_2 c(Class cls) {
        return new DeviceViewModel(this.application);
    }
}
