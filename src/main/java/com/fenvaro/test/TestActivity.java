/*
 * Hosts an EqualizerHelper for the activity's lifetime: it is created in onCreate, gets forwarded
 * activity results, permission results and pause events, is released in onDestroy, and is shown or
 * dismissed from the click handler.
 */
package com.fenvaro.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaro.visualizerlib.R;
import com.fenvaro.visualizerlib.eq.EqualizerHelper;

public class TestActivity extends AppCompatActivity {
    /**
     * Null before onCreate and after onDestroy; the lifecycle callbacks check it so they do
     * nothing then.
     */
    private EqualizerHelper visualizer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        visualizer = new EqualizerHelper(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (visualizer != null) {
            // Only the request code is passed on; the result code and data are not forwarded.
            visualizer.onActivityResult(requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (visualizer != null) {
            visualizer.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        if (visualizer != null) {
            // Released before super.onDestroy, then cleared so later callbacks skip the helper.
            visualizer.release();
            visualizer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (visualizer != null) {
            // Passes whether the activity is finishing, so the helper can tell a final pause from
            // a temporary one.
            visualizer.onPause(isFinishing());
        }
    }

    /**
     * The view with id btn shows the helper with a listener that toasts when it hides; any other
     * clicked view dismisses it.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btn) {
            visualizer.show(new EqualizerHelper.OnHideListener() {
                @Override
                public void onHide() {
                    Toast.makeText(TestActivity.this, "hide", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            visualizer.dismiss();
        }
    }
}
