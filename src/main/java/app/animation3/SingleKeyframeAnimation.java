/*
 * A keyframe animation with no keyframes whose value always comes from its value callback, which
 * receives a fixed default as both start and end value.
 */
package app.animation3;

import app.value.Keyframe;
import app.value.ValueCallback;

import java.util.Collections;

public class SingleKeyframeAnimation extends BaseKeyframeAnimation {
    private final Object value;

    /**
     * Passes a null default, so the callback then receives null start and end values.
     */
    public SingleKeyframeAnimation(ValueCallback valueCallback) {
        this(valueCallback, null);
    }

    @Override // app.animation3.BaseKeyframeAnimation
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override // app.animation3.BaseKeyframeAnimation
    public Object getValue() {
        // Requires a callback. Frames are fixed at 0, and the current linear progress is passed
        // for all three progress arguments.
        return this.valueCallback.getValue(0.0f, 0.0f, this.value, this.value, getLinearProgress(), getLinearProgress(), getLinearProgress());
    }

    @Override // app.animation3.BaseKeyframeAnimation
    Object getValueAt(Keyframe keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override // app.animation3.BaseKeyframeAnimation
    float getEndProgress() {
        return 1.0f;
    }

    @Override // app.animation3.BaseKeyframeAnimation
    public void resetAnimation() {
        // Without a callback there is nothing to reset, so the base reset is skipped.
        if (this.valueCallback != null) {
            super.resetAnimation();
        }
    }

    public SingleKeyframeAnimation(ValueCallback valueCallback, Object defaultValue) {
        super(Collections.emptyList());
        setValueCallback(valueCallback);
        this.value = defaultValue;
    }
}
