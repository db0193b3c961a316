/*
 * Hosts the private video list behind a PIN. It makes the status bar transparent and the
 * navigation bar a fixed dark color, then passes a new PrivateVideoFragment to a fragment
 * transaction for fl_container. When the activity is started with a "video" PrivateVideo extra, it
 * listens on the "pin_setup" LiveDataBus channel and has VideoViewModel encrypt that video when
 * true arrives. Back presses go out on the "onBackPressed" channel instead of the default handling
 * while a fragment tagged PinFragment.TAG exists.
 */
package com.fenvaro.video.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.fenvaro.video.ui.widget.livedatabus.LiveDataBus;
import com.media.video.R;
import com.media.video.data.db.entity.PrivateVideo;
import com.media.video.data.viewmodel.VideoViewModel;
import com.media.video.ui.fragment.PinFragment;
import com.media.video.ui.fragment.PrivateVideoFragment;

public class PrivateVideosActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // While a fragment with the PIN tag is found, the activity does not handle back itself;
        // only true is posted to the bus.
        Fragment fragment = fm.findFragmentByTag(PinFragment.TAG);
        if (fragment != null) {
            LiveDataBus.getInstance().with("onBackPressed", Boolean.class).setValue(true);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_videos);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Alpha 0 makes the status bar fully transparent, and the fullscreen layout flags
            // above let content draw behind it.
            window.setStatusBarColor(Color.argb(0, 0, 0, 0));
            window.setNavigationBarColor(Color.parseColor("#1E1F21"));
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().b(R.string.encrypt_title);
        getSupportActionBar().d(true);
        getSupportActionBar().e(true);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.b(R.id.fl_container, new PrivateVideoFragment(), PrivateVideoFragment.TAG);
        ft.a();

        // Observation starts only when the extra is present. A null or false pin_setup value is
        // ignored, and every true value delivered calls encryptVideo again for the same video.
        PrivateVideo appVideo = getIntent().getParcelableExtra("video");
        if (appVideo != null) {
            VideoViewModel.Factory factory = new VideoViewModel.Factory(getApplication());
            VideoViewModel viewModel = new ViewModelProvider(this, factory).get(VideoViewModel.class);
            LiveDataBus.getInstance().with("pin_setup", Boolean.class).observe(this, pinSetup -> {
                if (pinSetup != null && pinSetup) {
                    viewModel.encryptVideo(appVideo, true);
                }
            });
        }
    }
}
