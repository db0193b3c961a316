/*
 * Builds start, end and offset animations from a trim-path model, registers all three with the
 * layer's container and relays their value changes to its own listeners. It draws nothing, and
 * setContents does nothing, so its role is to hold the three trim values and the trim type for
 * other contents to read. Listeners join through the package-private addListener and are told, in
 * the order they were added, whenever any of the three values changes.
 */
package animation.content;

import java.util.ArrayList;
import java.util.List;

import app.animation3.BaseKeyframeAnimation;
import model.content.TrimPath;
import model.layer.AnimationContainer;

public class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {
    private final BaseKeyframeAnimation end;
    private final boolean hidden;
    /**
     * Contents that registered through addListener; notified in insertion order.
     */
    private final List listeners = new ArrayList();
    private final String name;
    private final BaseKeyframeAnimation offset;
    private final BaseKeyframeAnimation start;
    private final TrimPath.Type type;

    public TrimPathContent(AnimationContainer layer, TrimPath shapeTrimPath) {
        this.name = shapeTrimPath.getName();
        this.hidden = shapeTrimPath.isHidden();
        this.type = shapeTrimPath.getType();
        BaseKeyframeAnimation startAnimation = shapeTrimPath.getStart().createAnimation();
        this.start = startAnimation;
        BaseKeyframeAnimation endAnimation = shapeTrimPath.getEnd().createAnimation();
        this.end = endAnimation;
        BaseKeyframeAnimation offsetAnimation = shapeTrimPath.getOffset().createAnimation();
        this.offset = offsetAnimation;
        // Adding them to the container is what moves the three values along with the animation's
        // progress; the listener registration below then turns each change into a relay.
        layer.addAnimation(startAnimation);
        layer.addAnimation(endAnimation);
        layer.addAnimation(offsetAnimation);
        startAnimation.addUpdateListener(this);
        endAnimation.addUpdateListener(this);
        offsetAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        // The loop reads size() on each pass, so a listener added during the relay is also called
        // in the same pass.
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BaseKeyframeAnimation.AnimationListener) this.listeners.get(i)).onValueChanged();
        }
    }

    @Override
    public void setContents(java.util.List contentsBefore, java.util.List contentsAfter) {
    }

    TrimPath.Type getType() {
        return this.type;
    }

    public BaseKeyframeAnimation getStart() {
        return this.start;
    }

    public BaseKeyframeAnimation getEnd() {
        return this.end;
    }

    public BaseKeyframeAnimation getOffset() {
        return this.offset;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        this.listeners.add(listener);
    }
}
