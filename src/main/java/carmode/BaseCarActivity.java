/*
 * Applies the default status-bar style and creates a KeyController that gets the first chance at
 * each key press. Keys it does not handle fall through to the normal activity handling. The
 * controller is paused in onPause.
 */
package carmode;

import app.music.StatusBarStyle;
import control.KeyController;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseCarActivity extends AppCompatActivity {

  private KeyController keyHandler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarStyle.Companion.applyDefaultStyle(this);
    keyHandler = new KeyController(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The null check covers key events that arrive before onCreate has created the controller.
    if (keyHandler != null && keyHandler.handleKey(keyCode)) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (keyHandler != null) {
      keyHandler.pause();
    }
  }
}
