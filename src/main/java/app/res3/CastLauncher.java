/*
 * Starts casting a local media file by recording the file and its media type in shared singletons,
 * then running a controller-opening action through CastRunner. If CastManager already has a
 * device, that action opens an image or media controller screen. Otherwise it launches device
 * search for a result, and a successful result runs a second action that shows a toast and opens
 * the controller. Each action captures the activity, the optional dark-theme flag and the result
 * launcher it needs, because the shared state holds only the media and the device.
 */
package app.res3;

import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvaro.ui.cast.ui.activity.controller.ImageControllerActivity;
import com.fenvaro.ui.cast.ui.activity.controller.MediaControllerActivity;
import com.fenvaro.ui.cast.ui.activity.search.SearchDeviceActivity;

import config.CastConfig;

import cast.CastManager;

import manager.MediaManager;

import media.MediaHolder;
import media.MediaType;

import model.MediaItem;

import app.platform.ActivityResultHelper;

import runner.CastRunner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class CastLauncher {
	
	
	/**
	 * Single shared instance with no fields; the static bridge methods take it back in as the
	 * receiver.
	 */
	public static final CastLauncher INSTANCE = new CastLauncher();
	
	private CastLauncher() {}
	
	/**
	 * Static bridge that lets the nested OpenControllerAction reach the private openDeviceSearch.
	 */
	public static final void openSearchDevice(
	CastLauncher castLauncher,
	AppCompatActivity activity,
	ActivityResultHelper launcher,
	Boolean darkTheme
	) {
		castLauncher.openDeviceSearch(activity, launcher, darkTheme);
	}
	
	// bit 8 of mask: darkTheme was not passed and defaults to null
	public static void startCast$default(CastLauncher castLauncher, AppCompatActivity activity, ActivityResultHelper launcher,
	                             String path, Boolean darkTheme, int mask, Object o) {
		if ((mask & 8) != 0) {
			darkTheme = null;
		}
		// Only bit 8 matters. Mask 12 gives 12 & 8 = 8, so darkTheme becomes null; mask 0 keeps
		// the caller's value. The trailing Object is ignored.
		castLauncher.startCast(activity, launcher, path, darkTheme);
	}
	
	private final void startCastForMedia(
	AppCompatActivity activity,
	ActivityResultHelper launcher,
	MediaType mediaType,
	String path,
	Boolean darkTheme
	) {
		// A null or zero-length path stops here with a toast, before any shared state is changed.
		if (path == null || path.length() == 0) {
			Toast.makeText(activity, "Cast: The selected media file path is empty!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Casting state is reset and the new media stored before CastRunner runs, because the
		// action reads MediaHolder and MediaManager when it fires.
		CastConfig.INSTANCE.setActive(false);
		
		MediaManager.setMediaType(mediaType);
		
		MediaHolder.INSTANCE.setCurrentMedia(
		new MediaItem(path)
		);
		
		CastRunner.run(
		activity,
		new OpenControllerAction(activity, darkTheme, launcher)
		);
	}
	
	private final void openDeviceSearch(
	AppCompatActivity activity,
	ActivityResultHelper launcher,
	Boolean darkTheme
	) {
		Intent intent = new Intent(activity, SearchDeviceActivity.class);
		
		intent.putExtra("clear_media_data", false);
		
		// With a null darkTheme the extra is left out, so the search screen falls back to its own
		// default theme.
		if (darkTheme != null) {
			intent.putExtra("theme_dark", darkTheme.booleanValue());
		}
		
		launcher.launch(
		intent,
		new ActivityResultAction(activity, darkTheme)
		);
	}
	
	public final void startCast(AppCompatActivity activity, ActivityResultHelper launcher, String path, Boolean darkTheme) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(launcher, "registerActivityForResult");
		
		// Always casts as VIDEO. The controller choice later follows whatever type MediaManager
		// holds when the action runs.
		startCastForMedia(activity, launcher, MediaType.VIDEO, path, darkTheme);
	}
	
	private static final class OpenControllerAction extends Lambda implements Function0 {
		final AppCompatActivity activity;
		final Boolean darkTheme;
		final ActivityResultHelper launcher;
		
		OpenControllerAction(AppCompatActivity activity, Boolean darkTheme, ActivityResultHelper launcher) {
			super(0);
			this.activity = activity;
			this.darkTheme = darkTheme;
			this.launcher = launcher;
		}

		public final void openController() {
			// Does nothing when no media is current. With media but no device, it falls back to
			// device search.
			if (MediaHolder.INSTANCE.getCurrentMedia() != null) {
				if (CastManager.INSTANCE.getDevice() != null) {
					if (MediaManager.getMediaType() == MediaType.IMAGE) {
						ImageControllerActivity.Companion.start(activity);
						
					} else {
						MediaControllerActivity.Companion.start(activity, darkTheme);
					}
					
				} else {
					CastLauncher.openSearchDevice(INSTANCE, activity, launcher, darkTheme);
				}
			}
		}
		
		@Override
		public Object invoke() {
			openController();
			return Unit.INSTANCE;
		}
    }

	private static final class ActivityResultAction extends Lambda implements Function1 {
		final AppCompatActivity activity;
		final Boolean darkTheme;
		
		ActivityResultAction(AppCompatActivity activity, Boolean darkTheme) {
			super(1);
			this.activity = activity;
			this.darkTheme = darkTheme;
		}

		public final void onResult(ActivityResult result) {
			Intrinsics.checkNotNullParameter(result, "result");
			
			// -1 is Activity.RESULT_OK. A cancelled search or any other code is left unhandled,
			// with no toast.
			if (result.getResultCode() == -1) {
				CastRunner.run(activity, new ToastAndOpenAction(activity, darkTheme));
			}
		}
		
		@Override
		public Object invoke(Object o) {
			onResult((ActivityResult) o);
			return Unit.INSTANCE;
		}

		private static final class ToastAndOpenAction extends Lambda implements Function0 {
			final AppCompatActivity activity;
			final Boolean darkTheme;
			
			ToastAndOpenAction(AppCompatActivity activity, Boolean darkTheme) {
				super(0);
				this.activity = activity;
				this.darkTheme = darkTheme;
			}

			public final void showAndOpen() {
				Toast.makeText(activity, StringIds.stringSlotG, Toast.LENGTH_SHORT).show();
				
				// Images open the image controller even with no current media. Other types need
				// current media, or else only the toast shows.
				if (MediaManager.getMediaType() == MediaType.IMAGE) {
					ImageControllerActivity.Companion.start(activity);
					
				} else if (MediaHolder.INSTANCE.getCurrentMedia() != null) {
					MediaControllerActivity.Companion.start(activity, darkTheme);
				}
			}
			
			@Override
			public Object invoke() {
				showAndOpen();
				return Unit.INSTANCE;
			}
		}
	}
}
