/*
 * Ignores the requested class and always returns a new GalleryViewModel built with the stored
 * Application.
 */
package app.gallery;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

    private final Application application;

    public ViewModelFactory(Application application2) {
        super(application2);
        application = application2;
    }

    @Override
    public ViewModel create(Class cls) {
        return new GalleryViewModel(application);
    }
}
