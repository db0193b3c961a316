/*
 * Factory that answers every create request with a new DeviceViewModel built on the stored
 * application, whatever class is asked for; the cast to T is unchecked.
 */
package app.factory;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private final Application application;

    public ViewModelFactory(Application application) {
        super(application);
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        return (T) new DeviceViewModel(this.application);
    }
}
