/*
 * Paints a shape whose fill color comes from a keyframe-animated color and, once a caller sets
 * one, from an optional color filter, on top of the stroke and paint setup in BaseLayer. The
 * constructor hands the model's cap, join, miter limit, opacity, width and dash settings to
 * BaseLayer. It registers the color animation with the container and listens to its changes. Each
 * draw reads the current color into the shared paint, so the animation has to be ticking through
 * the container. addValueCallback lets callers replace the color source or put in and take out the
 * filter animation.
 */
package animation.content;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import app.animation3.BaseKeyframeAnimation;
import app.animation3.ColorKeyframeAnimation;
import app.animation3.SingleKeyframeAnimation;
import app.view.attrs.LottieProperty;
import model.content.LayerModel;
import model.layer.AnimationContainer;
import value.ValueCallback;

public class SolidLayer extends BaseLayer {
    /**
     * Container that owns the animations; the color animation and each filter animation are added
     * to it here, and the old filter animation is taken off it on replacement.
     */
    private final AnimationContainer layer;
    private final BaseKeyframeAnimation colorAnimation;
    /**
     * Stays null until a COLOR_FILTER callback arrives, and goes back to null when that callback
     * is null.
     */
    private BaseKeyframeAnimation colorFilterAnimation;
    private final boolean hidden;
    private final String layerName;

    public SolidLayer(com.airbnb.lottie.LottieDrawable lottieDrawable, AnimationContainer layer, LayerModel layerModel) {
        super(lottieDrawable, layer, layerModel.getCapType().toPaintCap(), layerModel.getJoinType().toPaintJoin(), layerModel.getMiterLimit(), layerModel.getOpacity(), layerModel.getWidth(), layerModel.getLineDashPattern(), layerModel.getDashOffset());
        this.layer = layer;
        this.layerName = layerModel.getName();
        this.hidden = layerModel.isHidden();
        BaseKeyframeAnimation colorKeyframeAnimation = layerModel.getColor().createAnimation();
        this.colorAnimation = colorKeyframeAnimation;
        // Listening here means a change in the animated color reaches this layer, and adding it to
        // the container is what advances it with the animation's progress.
        colorKeyframeAnimation.addUpdateListener(this);
        layer.addAnimation(colorKeyframeAnimation);
    }

    @Override
    public String getName() {
        return this.layerName;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int parentAlpha) {
        // A hidden layer skips both the paint setup and BaseLayer's drawing.
        if (this.hidden) {
            return;
        }
        // The cast needs getColor().createAnimation() to have built a ColorKeyframeAnimation; any
        // other type would throw ClassCastException here on every draw.
        this.paint.setColor(((ColorKeyframeAnimation) this.colorAnimation).getColor());
        if (this.colorFilterAnimation != null) {
            this.paint.setColorFilter((ColorFilter) this.colorFilterAnimation.getValue());
        }
        super.draw(canvas, matrix, parentAlpha);
    }

    @Override
    public void addValueCallback(Object property, ValueCallback callback) {
        // BaseLayer gets the callback first, so the properties it handles still apply; this class
        // then handles only COLOR and COLOR_FILTER.
        super.addValueCallback(property, callback);
        if (property == LottieProperty.COLOR) {
            this.colorAnimation.setValueCallback(callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // The old filter animation is taken off the container before it is replaced, so the
            // container does not keep advancing one that no longer feeds the paint.
            BaseKeyframeAnimation baseKeyframeAnimation = this.colorFilterAnimation;
            if (baseKeyframeAnimation != null) {
                this.layer.removeAnimation(baseKeyframeAnimation);
            }
            // A null callback only clears the filter animation; no new animation is built or
            // registered.
            if (callback == null) {
                this.colorFilterAnimation = null;
                return;
            }
            SingleKeyframeAnimation animation = new SingleKeyframeAnimation(callback);
            this.colorFilterAnimation = animation;
            animation.addUpdateListener(this);
            this.layer.addAnimation(this.colorFilterAnimation);
        }
    }
}
