/*
 * Draws a rounded vertical letter bar at the right edge of the view, or the left edge in a
 * right-to-left locale, and turns touches on it into letter selections. setLetterList supplies the
 * letters, onSizeChanged splits the height into 28 equal slots, and onDraw stacks the letters in
 * those slots and marks currentLetter with the selected color and fake bold. A touch that starts
 * inside the bar picks the letter under the finger, reports it to the listener and shows a large
 * preview box in the middle of the view until the finger lifts. Colors come from styled attributes
 * or setColors.
 */
package app.attrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Locale;

import androidx.core.content.ContextCompat;

public abstract class LetterController extends View {
    private RectF barRect;
    private float barWidth;
    private Paint barPaint;
    private TextPaint textPaint;
    private int backgroundColor;
    private int letterColor;
    private int selectedLetterColor;
    /**
     * Boxed Characters, read back with a char cast; null or empty hides the bar and turns off
     * touch handling.
     */
    private List letters;
    private char currentLetter;
    /**
     * Height of one slot, set only in onSizeChanged; it stays 0 before the first layout.
     */
    private float letterHeight;
    private int width;
    private int height;
    /**
     * Set only on ACTION_DOWN, so a gesture that starts outside the bar stays ignored while it
     * lasts, even if it moves onto the bar.
     */
    private boolean touchActive;
    private float padding;
    /**
     * True between a touch down on the bar and its up or cancel; draws the centered preview.
     */
    private boolean showingPreview;
    private LetterSelectionListener listener;

    public interface LetterSelectionListener {
        void onLetterSelected(char selected);

        void onSelectionStarted();
    }

    public LetterController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context, attrs);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 5dp at density 1.5 is 7.5, plus
     * 0.5 is 8.0, giving 8px.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private void initPaints(Context context, AttributeSet attrs) {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);

        barPaint = new Paint();
        barRect = new RectF();
        barWidth = dpToPx(20);

        padding = dpToPx(5);

        // Without attributes the three colors stay 0, which is fully transparent, until setColors
        // is called.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.letterControllerAttrs);
            backgroundColor = array.getColor(StyleableIds.pendingCount,Color.parseColor("#4d000000"));
            letterColor = array.getColor(StyleableIds.modeSecond,Color.parseColor("#80ffffff"));
            selectedLetterColor = array.getColor(StyleableIds.modeFirst, ContextCompat.getColor(context, IndexDefaults.selectedColorRes));
            array.recycle();
        }
    }


    /**
     * Reads the default locale rather than the view's own layout direction; the bar and touch
     * tests both follow it.
     */
    private boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public void setColors(int bg, int letter, int selectedLetterColorValue) {
        backgroundColor = bg;
        letterColor = letter;
        selectedLetterColor = selectedLetterColorValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters == null || letters.isEmpty()) {
            return;
        }
        // The bar is only as tall as the letters it holds and is centered vertically, with padding
        // added above and below.
        float barHeight = letterHeight * letters.size();
        barPaint.setColor(backgroundColor);
        if (!isRtl()) {
            barRect.set(
                    width - barWidth,
                    (height - barHeight) / 2 - padding,
                    width,
                    (height + barHeight) / 2 + padding
            );
        } else {
            barRect.set(
                    0,
                    (height - barHeight) / 2 - padding,
                    barWidth,
                    (height + barHeight) / 2 + padding
            );
        }
        // A corner radius of half the bar width gives the bar round ends.
        canvas.drawRoundRect(barRect, barWidth / 2, barWidth / 2, barPaint);
        // Reset on every draw because the preview below leaves the paint at 30dp.
        textPaint.setTextSize(dpToPx(12));
        for (int i = 0; i < letters.size(); i++) {
            char letter = (char) letters.get(i);
            String letterStr = String.valueOf(letter);
            float textWidth = textPaint.measureText(letterStr);
            float x;
            if (!isRtl()) {
                // Centers the glyph across the bar: width - barWidth is the bar's left edge, plus
                // half of barWidth - textWidth.
                x = (width - (barWidth + textWidth) / 2);
            } else {
                x = (barWidth - textWidth) / 2;
            }
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // ascent is negative, so this sum is minus the glyph height; subtracting it below
            // moves the baseline down by half the glyph height, which centers each letter in its
            // slot.
            float textHeight = fontMetrics.descent + fontMetrics.ascent;
            float y = (height - barHeight) / 2 + i * letterHeight + (letterHeight - textHeight) / 2;
            if (TextUtils.equals(String.valueOf(letter), String.valueOf(currentLetter))) {
                textPaint.setColor(selectedLetterColor);
                textPaint.setFakeBoldText(true);
            } else {
                textPaint.setColor(letterColor);
                textPaint.setFakeBoldText(false);
            }
            canvas.drawText(letterStr, x, y, textPaint);
        }

        // The preview reuses barRect and the bar's background paint for a 60dp square in the
        // middle of the view.
        if (showingPreview) {
            float previewSize = dpToPx(60);
            barRect.set(
                    (width - previewSize) / 2,
                    (height - previewSize) / 2,
                    (width + previewSize) / 2,
                    (height + previewSize) / 2
            );
            canvas.drawRoundRect(barRect, barWidth / 2, barWidth / 2, barPaint);
            textPaint.setTextSize(dpToPx(30));
            textPaint.setColor(selectedLetterColor);

            String letter = String.valueOf(currentLetter);
            float textWidth = textPaint.measureText(letter);
            float x = (width - textWidth) / 2;
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float textHeight = fontMetrics.descent + fontMetrics.ascent;
            float y = (height - textHeight) / 2;
            canvas.drawText(letter, x, y, textPaint);
        }
    }


    /**
     * Example: h = 600px and padding = 10px give (600 - 40) / 28 = 20px per slot, so 27 letters
     * make a 540px bar.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // The bar height is divided into 28 letter slots
        letterHeight = (h - padding * 4) * 1f / 28;
    }

    /**
     * Uses only the letters' height, not the padding drawn around it, so a touch on the padded
     * ends starts nothing.
     */
    private boolean isTouchInside(float x, float y, float barHeight) {
        if (!isRtl()) {
            return y >= (height - barHeight) / 2 && y <= (height + barHeight) / 2
                    && x >= width - barWidth && x <= width;
        } else {
            return y >= (height - barHeight) / 2 && y <= (height + barHeight) / 2
                    && x >= 0 && x <= barWidth;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        if (getVisibility() != View.VISIBLE) {
            return false;
        }

        if (letters == null || letters.isEmpty()) {
            return false;
        }
        // Must match onDraw's bar height so touch slots line up with the drawn letters.
        float barHeight = letterHeight * letters.size();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Whether the gesture began on the bar decides whether the moves and the release
                // that follow are handled.
                touchActive = isTouchInside(event.getX(), event.getY(), barHeight);

                if (touchActive) {
                    if (listener != null) {
                        listener.onSelectionStarted();
                    }
                    selectLetterAt(event.getY(), barHeight);
                    showingPreview = true;
                    invalidate();
                    // Keeps a scrolling parent from taking over the gesture while the finger moves
                    // along the bar.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // onSelectionStarted fires on every move event, not only once per gesture.
                if (touchActive) {
                    if (listener != null) {
                        listener.onSelectionStarted();
                    }
                    selectLetterAt(event.getY(), barHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchActive) {
                    showingPreview = false;
                    invalidate();
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // Returning false for a touch that starts outside the bar lets the event go on to views
        // below.
        return touchActive;
    }

    private void selectLetterAt(float y, float barHeight) {
        // Offset from the top of the letter bar; with a 600px view and a 540px bar, y = 100 gives
        // 70.
        float offsetYInBar = y - (height - barHeight) / 2;
        // 70 / 20 = 3.5 truncates to index 3. The cast truncates toward zero, so an offset between
        // -20 and 0 (up to one slot above the bar during a move) still gives index 0.
        int index = (int) (offsetYInBar / letterHeight);

        if (index >= 0 && index < letters.size()) {
            char selectedLetter = (char) letters.get(index);
            // The listener hears only about a change of letter, so moving within one slot does not
            // report again.
            if (currentLetter != selectedLetter && listener != null) {
                listener.onLetterSelected(selectedLetter);
            }
            setCurrentLetter(selectedLetter);
        }
    }

    public char getCurrentLetter() {
        return currentLetter;
    }

    public void setCurrentLetter(char currentLetter) {
        this.currentLetter = currentLetter;
        invalidate();
    }

    /**
     * The list is kept as given, not copied, and is read on each draw and touch.
     */
    public void setLetterList(List<Character> letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnLetterCallback(LetterSelectionListener listener) {
        this.listener = listener;
    }
}
