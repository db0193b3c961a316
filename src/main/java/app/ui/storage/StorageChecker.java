/*
 * Links an activity to two view models and reports storage state to an optional listener. The
 * constructor gets activity-scoped GalleryViewModel and DeviceViewModel instances and, for the
 * activity's lifecycle, observes the device model's errors and the gallery model's status
 * integers. checkStorage records through setBool whether media permission is held; with permission
 * it needs at least 5 MB free before it asks the device model to refresh, and otherwise shows a
 * toast. A status equal to the last one is dropped, 1 maps to the statusOn string and any other
 * value to statusOff.
 */
package app.ui.storage;

import kotlin.Unit;

import app.factory.DeviceViewModel;
import app.gallery.GalleryViewModel;
import app.gallery.ViewModelFactory;
import app.ui.util2.StoragePermissionChecker;
import app.res.StringRes;
import app.util.StorageUtils;

import android.app.Application;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class StorageChecker {
    private final FragmentActivity activity;
    /**
     * Starts at -1, so any first status other than -1 is passed on.
     */
    private int lastStatus;
    /**
     * May be null; both handlers then return without notifying anyone.
     */
    private final StorageListener listener;
    private final GalleryViewModel viewModel;
    private final DeviceViewModel viewModel2;

    /**
     * onError defaults to doing nothing, so implementers need only onStatusChanged.
     */
    public interface StorageListener {
        default void onError(Exception e) {
        }

        void onStatusChanged(int status, String message);

        public abstract class DefaultStorageListener {
            public static void onError(StorageListener listener, Exception e) {
            }
        }
    }

    public StorageChecker(FragmentActivity activity, StorageListener listener) {
        // Only activity is null-checked; the label affects just the exception message.
        Intrinsics.checkNotNullParameter(activity, "mFragmentActivity");
        this.activity = activity;
        this.listener = listener;
        Application application = activity.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
        // Each view model type gets its own factory class; ViewModelProvider returns the instance
        // already held in the activity's store on repeated lookups.
        ViewModelFactory factory = new ViewModelFactory(application);
        this.viewModel = new ViewModelProvider(activity, factory).get(GalleryViewModel.class);
        Application application2 = activity.getApplication();
        Intrinsics.checkNotNullExpressionValue(application2, "getApplication(...)");
        app.factory.ViewModelFactory factory2 = new app.factory.ViewModelFactory(application2);
        DeviceViewModel deviceViewModel = new ViewModelProvider(activity, factory2).get(DeviceViewModel.class);
        this.viewModel2 = deviceViewModel;
        // Set before the observers are attached, because observe() can deliver the current value
        // at once when the activity is already started.
        this.lastStatus = -1;
        deviceViewModel.getError().observe(activity, new ChangeObserver(new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return StorageChecker._init_$lambda$1(StorageChecker.this, (Exception) obj);
            }
        }));
        this.viewModel.getVideoLiveData().observe(activity, new ChangeObserver(new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return StorageChecker._init_$lambda$3(StorageChecker.this, (Integer) obj);
            }
        }));
    }

    /**
     * Passes each error to the listener; with no listener the error is dropped.
     */
    public static Unit _init_$lambda$1(StorageChecker storageChecker, Exception it) {
        StorageListener storageListener = storageChecker.listener;
        if (storageListener == null) {
            return Unit.INSTANCE;
        }
        storageListener.onError(it);
        return Unit.INSTANCE;
    }

    public static Unit _init_$lambda$3(StorageChecker storageChecker, Integer num) {
        // Repeated values are ignored; for example, the sequence 1, 1, 0 notifies for the first 1
        // and for the 0 only. A null value would throw here when it is unboxed.
        if (storageChecker.lastStatus == num.intValue()) {
            return Unit.INSTANCE;
        }
        // Updated before the listener check, so duplicates are still tracked when there is no
        // listener.
        storageChecker.lastStatus = num.intValue();
        // Only 1 selects statusOn; 0, 2 or any other value selects statusOff.
        String string = storageChecker.activity.getString(num.intValue() == 1 ? StringRes.statusOn : StringRes.statusOff);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        StorageListener storageListener = storageChecker.listener;
        if (storageListener == null) {
            return Unit.INSTANCE;
        }
        storageListener.onStatusChanged(num.intValue(), string);
        return Unit.INSTANCE;
    }

    public final void checkStorage() {
        // Without media permission only setBool(false) runs, and free space is not checked.
        if (StoragePermissionChecker.hasMediaPermission(this.activity)) {
            this.viewModel.setBool(true);
            // setBool(true) is already recorded whatever the space check returns.
            if (hasEnoughSpace()) {
                this.viewModel2.refresh();
                return;
            } else {
                // With too little space nothing is refreshed and the listener is not told; only
                // this toast is shown.
                Toast.makeText(this.activity, "Internal storage has not enough space", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        this.viewModel.setBool(false);
    }

    // At least 5 MB of free internal storage is required
    public final boolean hasEnoughSpace() {
        // 5242880 is 5 × 1024 × 1024; exactly that many free bytes passes the check.
        return StorageUtils.INSTANCE.getAvailableBytes() >= 5242880;
    }
}
