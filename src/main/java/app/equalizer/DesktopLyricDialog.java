/*
 * Bottom-anchored dialog that lets the user pick the desktop lyric text size and one of six lyric
 * colours. onCreateView inflates the layout, initViews wires the buttons, seek bar and radio group
 * and tints them with the accent colour, and loadSettings then restores the saved colour and size.
 * The size lives in textSize, which the seek bar listener and the plus and minus buttons share,
 * and each change goes to the LyricSizeListener if one is set. Colour changes are also stored
 * through DisplayUtils. Confirm only dismisses the dialog.
 */
package app.equalizer;

import app.music.DisplayUtils;
import app.music.IconTinter;
import app.music.ViewModeHelper;
import app.resources.AppSettings;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.prefs.PrefsUtil;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

public class DesktopLyricDialog extends DialogFragment implements View.OnClickListener {

    private ImageView decreaseButton;
    private SeekBar sizeSeekBar;
    private ImageView increaseButton;
    private RadioGroup colorGroup;
    private Button confirmButton;

    /**
     * Current size, which the buttons and the seek bar keep between baseSize and maxSize.
     */
    private float textSize = 13f;
    private float baseSize = 11f;
    private float maxSize = 15f;
    
    private LyricSizeListener listener;
    private Context context;
    private View rootView;
    
    /**
     * Colour last chosen; it starts as the first palette entry until the radio group reports a
     * check.
     */
    private int colorValue = LYRIC_COLORS[0];

    /**
     * Palette offered by the six radio buttons, in the same order; colorToResId and
     * ColorCheckListener both rely on this pairing of index and button.
     */
    public static final int[] LYRIC_COLORS = {
        0xFF11CB64,  // 0
        0xFF0066FF,  // 1
        0xFF7E28FF,  // 2
        0xFFFF0072,  // 3
        0xFFFFC000,  // 4
        0xFF00FFFC   // 5
    };

    /**
     * Reports the size only when the finger is lifted; onProgressChanged is empty, so setProgress
     * calls from the buttons or loadSettings do not come back through here.
     */
    class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Example: progress 3 gives 11 + 3 = 14.
            DesktopLyricDialog.this.textSize = baseSize + seekBar.getProgress();
            if (DesktopLyricDialog.this.listener != null) {
                DesktopLyricDialog.this.listener.onTextSizeChanged(textSize);
            }
        }
    }

    /**
     * An id outside the six buttons leaves colorValue as it was, but that value is still stored
     * and reported below.
     */
    class ColorCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (checkedId == ViewIds.colorRadio1) {
                DesktopLyricDialog.this.colorValue = LYRIC_COLORS[0];
            } else if (checkedId == ViewIds.colorRadio2) {
                DesktopLyricDialog.this.colorValue = LYRIC_COLORS[1];
            } else if (checkedId == ViewIds.colorRadio3) {
                DesktopLyricDialog.this.colorValue = LYRIC_COLORS[2];
            } else if (checkedId == ViewIds.colorRadio4) {
                DesktopLyricDialog.this.colorValue = LYRIC_COLORS[3];
            } else if (checkedId == ViewIds.colorRadio5) {
                DesktopLyricDialog.this.colorValue = LYRIC_COLORS[4];
            } else if (checkedId == ViewIds.colorRadio6) {
                DesktopLyricDialog.this.colorValue = LYRIC_COLORS[5];
            }
            DisplayUtils.setLyricColor(DesktopLyricDialog.this.context, DesktopLyricDialog.this.colorValue);
            if (DesktopLyricDialog.this.listener != null) {
                DesktopLyricDialog.this.listener.onColorChanged(DesktopLyricDialog.this.colorValue);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Cached for the colour listener and loadSettings, which both run after onCreate.
        this.context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // With a null parent the root's layout params are not applied; onStart sets the window
        // size instead.
        rootView = layoutInflater.inflate(LayoutIds.desktopLyricDialog, null);
        // initViews must come first, because loadSettings uses the views it finds, and checking
        // the radio group after its listener is attached fires ColorCheckListener, which stores
        // the saved colour again and notifies any listener.
        initViews();
        loadSettings();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getActivity() != null) {
            Window window = getDialog().getWindow();
            // Transparent window background, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.getAttributes().windowAnimations = ViewModeHelper.getColumnCount();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 80 is Gravity.BOTTOM, width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the
            // dialog spans the screen width along the bottom edge.
            attributes.gravity = 80;
            attributes.width = -1;
            attributes.height = -2;
            window.setAttributes(attributes);
        }
    }

    public void setListener(LyricSizeListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        decreaseButton = rootView.findViewById(ViewIds.decreaseButton);
        sizeSeekBar = rootView.findViewById(ViewIds.sizeSeekBar);
        increaseButton = rootView.findViewById(ViewIds.increaseButton);
        colorGroup = rootView.findViewById(ViewIds.colorGroup);
        confirmButton = rootView.findViewById(ViewIds.confirmButton);
        
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekListener());
        colorGroup.setOnCheckedChangeListener(new ColorCheckListener());

        sizeSeekBar.setThumb(IconTinter.tint(AppSettings.getInstance(), 
            DrawableRes.thumb,
            AppSettings.getInstance().getAccentColor()
        ));


        LayerDrawable progress = (LayerDrawable) sizeSeekBar.getProgressDrawable();
        // SRC mode replaces the pixels of progress layer 1 with the accent colour.
        progress.getDrawable(1).setColorFilter(
           
            AppSettings.getInstance().getAccentColor(),
            PorterDuff.Mode.SRC
        );
        sizeSeekBar.invalidate();

        ImageView backgroundImageView = rootView.findViewById(ViewIds.backgroundImage);
        ImageView iconImageView = rootView.findViewById(ViewIds.iconImage);
        AppSettings appSettings = AppSettings.getInstance();
        if (appSettings != null) {
            appSettings.applyBackground(getContext(), backgroundImageView);
            appSettings.applyCover(iconImageView);
        }   
    }

    private void loadSettings() {
        // A max of 4 covers sizes 11 to 15, one unit per step.
        sizeSeekBar.setMax(4);
        
        int currentColorIndex = DisplayUtils.getLyricColor(this.context);
        // A stored colour that is not in LYRIC_COLORS makes colorToResId return 0.
        colorGroup.check(colorToResId(currentColorIndex));
        
        // The seek bar progress counts steps above baseSize.
        this.textSize = (Float) PrefsUtil.get(this.context, "key_desktop_lyric_size", Float.valueOf(13.0f));
        // Example: the default 13 gives progress 2. The size key is only read in this class, never
        // written.
        sizeSeekBar.setProgress((int) (this.textSize - this.baseSize));
    }

    private int colorToResId(int color) {
        if (color == LYRIC_COLORS[0]) return ViewIds.colorRadio1;
        if (color == LYRIC_COLORS[1]) return ViewIds.colorRadio2;
        if (color == LYRIC_COLORS[2]) return ViewIds.colorRadio3;
        if (color == LYRIC_COLORS[3]) return ViewIds.colorRadio4;
        if (color == LYRIC_COLORS[4]) return ViewIds.colorRadio5;
        if (color == LYRIC_COLORS[5]) return ViewIds.colorRadio6;
        return 0;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.decreaseButton) {
            decreaseSize();
        } else if (id == ViewIds.increaseButton) {
            increaseSize();
        } else if (id == ViewIds.confirmButton) {
            dismiss();
        }
    }

    /**
     * Lowers the size by one and clamps it at baseSize, then moves the seek bar to match and
     * reports the result; a press at 11 still reports 11.
     */
    private void decreaseSize() {
        this.textSize -= 1.0f;
        if (this.textSize <= this.baseSize) {
            this.textSize = this.baseSize;
        }
        sizeSeekBar.setProgress((int) (this.textSize - this.baseSize));
        if (this.listener != null) {
            this.listener.onTextSizeChanged(this.textSize);
        }
    }

    /**
     * Clamped at maxSize: 14 becomes 15, and 15 stays 15.
     */
    private void increaseSize() {
        this.textSize += 1.0f;
        if (this.textSize >= this.maxSize) {
            this.textSize = this.maxSize;
        }
        sizeSeekBar.setProgress((int) (this.textSize - this.baseSize));
        if (this.listener != null) {
            this.listener.onTextSizeChanged(this.textSize);
        }
    }

    /**
     * Receives colour and size changes; sizes arrive in the same units as textSize, 11 to 15.
     */
    public interface LyricSizeListener {
        void onColorChanged(int color);
        void onTextSizeChanged(float size);
    }
}
