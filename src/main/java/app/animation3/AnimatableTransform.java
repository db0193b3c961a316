/*
 * Turns the transform properties of one animated layer into keyframe animations and composes their
 * current values into an android.graphics.Matrix. Each property animation is null when the source
 * property is absent, and every method null-checks before use. The owner registers the animations
 * with a container, attaches an update listener, drives them with setProgress, and reads getMatrix
 * or getMatrixForRepeater. applyValueCallback can override a property, or create a missing one, at
 * any time. Both matrix methods reset and return the same Matrix field, so a returned matrix is
 * overwritten by the next call and must be copied if kept.
 */
package app.animation3;

import app.view.attrs.LottieProperty;
import app.animatable.TransformProperties;
import app.layer.AnimationContainer;
import app.value.Keyframe;
import app.value.ScaleXY;
import app.value.ValueCallback;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.Collections;

public class AnimatableTransform {
    /**
     * All nine animation fields are non-final because applyValueCallback can fill in missing ones
     * after construction.
     */
    private BaseKeyframeAnimation anchorPoint;
    private BaseKeyframeAnimation endOpacity;
    private KeyframeListAnimation skew;
    private KeyframeListAnimation skewAngle;
    private BaseKeyframeAnimation opacity;
    private BaseKeyframeAnimation position;
    private BaseKeyframeAnimation rotation;
    private BaseKeyframeAnimation scale;
    private BaseKeyframeAnimation startOpacity;

    private final Matrix matrix = new Matrix();
    /**
     * Scratch 3x3 values in the row-major order that Matrix.setValues reads: index 0 scale x, 1
     * skew x, 3 skew y, 4 scale y, 8 perspective. The array is reused for all three skew matrices
     * on every getMatrix call.
     */
    private final float[] skewValues;
    /**
     * These are reused rather than allocated per frame; getMatrix overwrites all three each time
     * skew is present.
     */
    private final Matrix skewMatrix1;
    private final Matrix skewMatrix2;
    private final Matrix skewMatrix3;

    /**
     * Clears all nine entries so each skew matrix below needs only its nonzero cells written;
     * otherwise values left from the previous matrix would carry into the next.
     */
    private void resetSkewValues() {
        for (int i = 0; i < 9; i++) {
            this.skewValues[i] = 0.0f;
        }
    }

    public AnimatableTransform(TransformProperties properties) {
        // Each property maps to its own animation or to null; later methods treat null as property
        // not present.
        this.anchorPoint = properties.getAnchorPoint() == null ? null : properties.getAnchorPoint().createAnimation();
        this.position = properties.getPosition() == null ? null : properties.getPosition().createAnimation();
        this.scale = properties.getScale() == null ? null : properties.getScale().createAnimation();
        this.rotation = properties.getRotation() == null ? null : properties.getRotation().createAnimation();
        // The casts require createAnimation for skew and skew angle to return a
        // KeyframeListAnimation; any other type throws ClassCastException here.
        this.skew = properties.getSkew() == null ? null : (KeyframeListAnimation) properties.getSkew().createAnimation();
        // The skew matrices are always allocated, since a skew value callback can add skew later
        this.skewMatrix1 = new Matrix();
        this.skewMatrix2 = new Matrix();
        this.skewMatrix3 = new Matrix();
        this.skewValues = new float[9];
        this.skewAngle = properties.getSkewAngle() == null ? null : (KeyframeListAnimation) properties.getSkewAngle().createAnimation();
        if (properties.getOpacity() != null) {
            this.opacity = properties.getOpacity().createAnimation();
        }
        if (properties.getStartOpacity() != null) {
            this.startOpacity = properties.getStartOpacity().createAnimation();
        } else {
            this.startOpacity = null;
        }
        if (properties.getEndOpacity() != null) {
            this.endOpacity = properties.getEndOpacity().createAnimation();
        } else {
            this.endOpacity = null;
        }
    }

    /**
     * Hands every field to the container, null ones included, so the container must accept null.
     * Only the animations present at call time are registered.
     */
    public void addAnimationsToLayer(AnimationContainer layer) {
        layer.addAnimation(this.opacity);
        layer.addAnimation(this.startOpacity);
        layer.addAnimation(this.endOpacity);
        layer.addAnimation(this.anchorPoint);
        layer.addAnimation(this.position);
        layer.addAnimation(this.scale);
        layer.addAnimation(this.rotation);
        layer.addAnimation(this.skew);
        layer.addAnimation(this.skewAngle);
    }

    /**
     * Attaches the same listener to each present animation and skips absent properties.
     */
    public void addListeners(BaseKeyframeAnimation.AnimationListener listener) {
        BaseKeyframeAnimation opacity = this.opacity;
        if (opacity != null) {
            opacity.addUpdateListener(listener);
        }
        BaseKeyframeAnimation startOpacity = this.startOpacity;
        if (startOpacity != null) {
            startOpacity.addUpdateListener(listener);
        }
        BaseKeyframeAnimation endOpacity = this.endOpacity;
        if (endOpacity != null) {
            endOpacity.addUpdateListener(listener);
        }
        BaseKeyframeAnimation anchorPoint = this.anchorPoint;
        if (anchorPoint != null) {
            anchorPoint.addUpdateListener(listener);
        }
        BaseKeyframeAnimation position = this.position;
        if (position != null) {
            position.addUpdateListener(listener);
        }
        BaseKeyframeAnimation scale = this.scale;
        if (scale != null) {
            scale.addUpdateListener(listener);
        }
        BaseKeyframeAnimation rotation = this.rotation;
        if (rotation != null) {
            rotation.addUpdateListener(listener);
        }
        BaseKeyframeAnimation skew = this.skew;
        if (skew != null) {
            skew.addUpdateListener(listener);
        }
        BaseKeyframeAnimation skewAngle = this.skewAngle;
        if (skewAngle != null) {
            skewAngle.addUpdateListener(listener);
        }
    }

    /**
     * Returns true when the property was handled, matching by reference identity against the
     * LottieProperty constants. For a missing animation it creates a SingleKeyframeAnimation from
     * the callback and a default value: a zero point, a default ScaleXY, rotation 0 or opacity
     * 100. An override therefore works even when the source had no such property.
     */
    public boolean applyValueCallback(Object property, ValueCallback callback) {
        if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
            BaseKeyframeAnimation anchorPoint = this.anchorPoint;
            if (anchorPoint == null) {
                this.anchorPoint = new SingleKeyframeAnimation(callback, new PointF());
            } else {
                anchorPoint.setValueCallback(callback);
            }
        } else if (property == LottieProperty.TRANSFORM_POSITION) {
            BaseKeyframeAnimation position = this.position;
            if (position == null) {
                this.position = new SingleKeyframeAnimation(callback, new PointF());
            } else {
                position.setValueCallback(callback);
            }
        } else {
            // X and Y overrides apply only to a SplitPositionAnimation. For any other position
            // they match none of the branches below and end at return false.
            if (property == LottieProperty.TRANSFORM_POSITION_X) {
                BaseKeyframeAnimation position = this.position;
                if (position instanceof SplitPositionAnimation) {
                    ((SplitPositionAnimation) position).setXValueCallback(callback);
                    return true;
                }
            }
            if (property == LottieProperty.TRANSFORM_POSITION_Y) {
                BaseKeyframeAnimation position = this.position;
                if (position instanceof SplitPositionAnimation) {
                    ((SplitPositionAnimation) position).setYValueCallback(callback);
                    return true;
                }
            }
            if (property == LottieProperty.TRANSFORM_SCALE) {
                BaseKeyframeAnimation scale = this.scale;
                if (scale == null) {
                    this.scale = new SingleKeyframeAnimation(callback, new ScaleXY());
                } else {
                    scale.setValueCallback(callback);
                }
            } else if (property == LottieProperty.TRANSFORM_ROTATION) {
                BaseKeyframeAnimation rotation = this.rotation;
                if (rotation == null) {
                    this.rotation = new SingleKeyframeAnimation(callback, Float.valueOf(0.0f));
                } else {
                    rotation.setValueCallback(callback);
                }
            } else if (property == LottieProperty.TRANSFORM_OPACITY) {
                BaseKeyframeAnimation opacity = this.opacity;
                if (opacity == null) {
                    // Opacity defaults to an Integer 100, unlike the Float 100 used for start and
                    // end opacity.
                    this.opacity = new SingleKeyframeAnimation(callback, Integer.valueOf(100));
                } else {
                    opacity.setValueCallback(callback);
                }
            } else if (property == LottieProperty.TRANSFORM_START_OPACITY) {
                BaseKeyframeAnimation startOpacity = this.startOpacity;
                if (startOpacity == null) {
                    this.startOpacity = new SingleKeyframeAnimation(callback, Float.valueOf(100.0f));
                } else {
                    startOpacity.setValueCallback(callback);
                }
            } else if (property == LottieProperty.TRANSFORM_END_OPACITY) {
                BaseKeyframeAnimation endOpacity = this.endOpacity;
                if (endOpacity == null) {
                    this.endOpacity = new SingleKeyframeAnimation(callback, Float.valueOf(100.0f));
                } else {
                    endOpacity.setValueCallback(callback);
                }
            } else if (property == LottieProperty.TRANSFORM_SKEW) {
                if (this.skew == null) {
                    // Skew stays a KeyframeListAnimation even when created here, as a one-keyframe
                    // list at 0, because getMatrix reads it with getFloatValue.
                    this.skew = new KeyframeListAnimation(Collections.singletonList(new Keyframe(Float.valueOf(0.0f))));
                }
                this.skew.setValueCallback(callback);
            } else {
                // Any property not matched above reaches this check and yields false.
                if (property != LottieProperty.TRANSFORM_SKEW_ANGLE) {
                    return false;
                }
                if (this.skewAngle == null) {
                    this.skewAngle = new KeyframeListAnimation(Collections.singletonList(new Keyframe(Float.valueOf(0.0f))));
                }
                this.skewAngle.setValueCallback(callback);
            }
        }
        return true;
    }

    /**
     * Forwards the same progress to every present animation.
     */
    public void setProgress(float progress) {
        BaseKeyframeAnimation opacity = this.opacity;
        if (opacity != null) {
            opacity.setProgress(progress);
        }
        BaseKeyframeAnimation startOpacity = this.startOpacity;
        if (startOpacity != null) {
            startOpacity.setProgress(progress);
        }
        BaseKeyframeAnimation endOpacity = this.endOpacity;
        if (endOpacity != null) {
            endOpacity.setProgress(progress);
        }
        BaseKeyframeAnimation anchorPoint = this.anchorPoint;
        if (anchorPoint != null) {
            anchorPoint.setProgress(progress);
        }
        BaseKeyframeAnimation position = this.position;
        if (position != null) {
            position.setProgress(progress);
        }
        BaseKeyframeAnimation scale = this.scale;
        if (scale != null) {
            scale.setProgress(progress);
        }
        BaseKeyframeAnimation rotation = this.rotation;
        if (rotation != null) {
            rotation.setProgress(progress);
        }
        KeyframeListAnimation skew = this.skew;
        if (skew != null) {
            skew.setProgress(progress);
        }
        KeyframeListAnimation skewAngle = this.skewAngle;
        if (skewAngle != null) {
            skewAngle.setProgress(progress);
        }
    }

    public BaseKeyframeAnimation getOpacity() {
        return this.opacity;
    }

    public BaseKeyframeAnimation getStartOpacity() {
        return this.startOpacity;
    }

    public BaseKeyframeAnimation getEndOpacity() {
        return this.endOpacity;
    }

    /**
     * Pre-multiplication means the steps act on a point in reverse call order: translate by minus
     * the anchor, then scale, skew, rotate, and finally translate by position. Example: with
     * anchor (10,10), scale 2 and position (100,0), point (10,10) goes to (0,0), stays at (0,0)
     * through scale, and ends at (100,0). The anchor thus lands on the position.
     */
    public Matrix getMatrix() {
        float cosValue;
        float sinValue;
        // Starts from identity on each call, so values from the previous frame never accumulate.
        this.matrix.reset();
        BaseKeyframeAnimation position = this.position;
        if (position != null) {
            PointF pointValue = (PointF) position.getValue();
            if (pointValue != null) {
                // Skipping a zero offset leaves the matrix unchanged but saves a multiplication;
                // zero rotation and unit scale are skipped below for the same reason.
                if (pointValue.x != 0.0f || pointValue.y != 0.0f) {
                    this.matrix.preTranslate(pointValue.x, pointValue.y);
                }
            }
        }
        BaseKeyframeAnimation rotation = this.rotation;
        if (rotation != null) {
            // Rotation must be either a SingleKeyframeAnimation holding a Float or a
            // KeyframeListAnimation; any other type fails the cast.
            float rotationValue = rotation instanceof SingleKeyframeAnimation ? (Float) ((SingleKeyframeAnimation) rotation).getValue() : ((KeyframeListAnimation) rotation).getFloatValue();
            if (rotationValue != 0.0f) {
                this.matrix.preRotate(rotationValue);
            }
        }
        KeyframeListAnimation skew = this.skew;
        // Skew is applied only when a skew animation exists; a skew angle on its own has no
        // effect.
        if (skew != null) {
            KeyframeListAnimation skewAngle = this.skewAngle;
            // The shear axis angle is 90 minus the skew angle in degrees. With no skew angle, cos
            // is 0 and sin is 1, the same as angle 0 (cos 90, sin 90).
            if (skewAngle == null) {
                cosValue = 0.0f;
            } else {
                cosValue = (float) Math.cos(Math.toRadians(-skewAngle.getFloatValue() + 90.0f));
            }
            if (skewAngle == null) {
                sinValue = 1.0f;
            } else {
                sinValue = (float) Math.sin(Math.toRadians(-skewAngle.getFloatValue() + 90.0f));
            }
            // Skew is in degrees; near plus or minus 90 the tangent grows without bound.
            float tan = (float) Math.tan(Math.toRadians(skew.getFloatValue()));
            // Rotate into the skew axis, apply the shear, then rotate back
            resetSkewValues();
            this.skewValues[0] = cosValue;
            this.skewValues[1] = sinValue;
            float[] values = this.skewValues;
            values[3] = -sinValue;
            values[4] = cosValue;
            values[8] = 1.0f;
            // skewMatrix1 has rows [c s 0; -s c 0; 0 0 1] and rotates points into the skew axis.
            this.skewMatrix1.setValues(this.skewValues);
            resetSkewValues();
            this.skewValues[0] = 1.0f;
            this.skewValues[3] = tan;
            this.skewValues[4] = 1.0f;
            this.skewValues[8] = 1.0f;
            // skewMatrix2 adds tan times x to y, a shear along the rotated axis.
            this.skewMatrix2.setValues(this.skewValues);
            resetSkewValues();
            this.skewValues[0] = cosValue;
            this.skewValues[1] = -sinValue;
            this.skewValues[3] = sinValue;
            this.skewValues[4] = cosValue;
            this.skewValues[8] = 1.0f;
            // skewMatrix3 is the transpose, and so the inverse, of skewMatrix1, rotating back.
            this.skewMatrix3.setValues(this.skewValues);
            // After these two preConcats skewMatrix3 holds m3·m2·m1, so a point passes m1, then
            // the shear, then m3. With no skew angle and skew 45 (tan 1) this reduces to (x, y) ->
            // (x - y, y), for example (0,10) -> (-10,10): a horizontal shear.
            this.skewMatrix2.preConcat(this.skewMatrix1);
            this.skewMatrix3.preConcat(this.skewMatrix2);
            this.matrix.preConcat(this.skewMatrix3);
        }
        BaseKeyframeAnimation scale = this.scale;
        if (scale != null) {
            // Scale and anchor values are read without a null check, so those animations must
            // yield non-null values.
            ScaleXY scaleXY = (ScaleXY) scale.getValue();
            if (scaleXY.getScaleX() != 1.0f || scaleXY.getScaleY() != 1.0f) {
                this.matrix.preScale(scaleXY.getScaleX(), scaleXY.getScaleY());
            }
        }
        BaseKeyframeAnimation anchorPoint = this.anchorPoint;
        if (anchorPoint != null) {
            PointF anchorPointValue = (PointF) anchorPoint.getValue();
            if (anchorPointValue.x != 0.0f || anchorPointValue.y != 0.0f) {
                // Negated so the anchor point moves to the origin before scale, skew and rotation
                // act around it.
                this.matrix.preTranslate(-anchorPointValue.x, -anchorPointValue.y);
            }
        }
        return this.matrix;
    }

    /**
     * Builds the transform for one copy in a repeater by scaling each part by repeaterProgress.
     * Position is multiplied, scale is raised to that power, and rotation is multiplied and pivots
     * on the anchor point. Anchor offset and skew are not applied. Example: position (10,0), scale
     * 2, rotation 30 and progress 3 give a translate of (30,0), a scale of 8 and a 90 degree turn.
     */
    public Matrix getMatrixForRepeater(float repeaterProgress) {
        ScaleXY scaleValue;
        PointF positionValue;
        if (this.position == null) {
            positionValue = null;
        } else {
            PointF currentPosition = (PointF) this.position.getValue();
            positionValue = currentPosition;
        }
        if (this.scale == null) {
            scaleValue = null;
        } else {
            ScaleXY currentScale = (ScaleXY) this.scale.getValue();
            scaleValue = currentScale;
        }
        // Reset after the values are read and before any pre call; this is the same shared matrix
        // that getMatrix uses.
        this.matrix.reset();
        if (positionValue != null) {
            this.matrix.preTranslate(positionValue.x * repeaterProgress, positionValue.y * repeaterProgress);
        }
        if (scaleValue != null) {
            // Raising to a power compounds per copy: progress 2 with scale 1.5 gives 2.25, while
            // progress 0 gives 1 and leaves the size unchanged.
            double scaleX = Math.pow(scaleValue.getScaleX(), repeaterProgress);
            double scaleY = Math.pow(scaleValue.getScaleY(), repeaterProgress);
            this.matrix.preScale((float) scaleX, (float) scaleY);
        }
        BaseKeyframeAnimation rotation = this.rotation;
        if (rotation != null) {
            // Unlike getMatrix, rotation is read through getValue, which must return a Float here.
            float rotationValue = repeaterProgress * ((Float) rotation.getValue()).floatValue();
            BaseKeyframeAnimation anchorPoint = this.anchorPoint;
            PointF anchorPointValue;
            if (anchorPoint == null) {
                anchorPointValue = null;
            } else {
                PointF currentAnchorPoint = (PointF) anchorPoint.getValue();
                anchorPointValue = currentAnchorPoint;
            }
            Matrix matrix = this.matrix;
            float yValue = 0.0f;
            // A missing anchor falls back to a pivot at (0,0).
            float xValue = anchorPointValue == null ? 0.0f : anchorPointValue.x;
            if (anchorPointValue != null) {
                yValue = anchorPointValue.y;
            }
            matrix.preRotate(rotationValue, xValue, yValue);
        }
        return this.matrix;
    }
}
