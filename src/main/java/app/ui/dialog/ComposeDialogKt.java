/*
 * Helpers that put Compose content on an activity. setComposeContent adds a ComposeView over the
 * activity's existing content. showComposeDialog uses it to host a lambda that wraps
 * DialogContent, so the DialogState returned by build is shown while that content is composed and
 * dismissed when it goes away. roundClickable passes the modifier through f_2.a with
 * I.g_2.c(radius), then through u_2.l with enabled and onClick.
 */
package app.ui.dialog;

import A.u_2;

import Hc.g_2;

import Pc.N_2;

import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.f1_2;

import b0.q_2;

import d.v_2;

import dd.a_2;
import dd.p_2;

import ed.t_2;

import n0.l_2;

import q1.h_2;

import u0.m_2;

import z0.f_2;

public abstract class ComposeDialogKt {
    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the added view sizes to its content on both
     * axes.
     */
    private static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(-2, -2);

    public static final void setComposeContent(v_2 activity, p_2 content) {
        t_2.g(activity, "<this>");
        t_2.g(content, "content");
        // The defaults mask 6 leaves the attrs and style arguments at their defaults, so the null
        // and 0 passed here are ignored.
        ComposeView composeView = new ComposeView(activity, null, 0, 6, null);
        composeView.setViewCompositionStrategy(f1_2.c_2.b);
        composeView.setContent(content);
        // addContentView adds the view alongside the current content and does not replace it, so
        // each call stacks one more ComposeView.
        activity.addContentView(composeView, WRAP_CONTENT_PARAMS);
    }

    public static final void showComposeDialog(v_2 activity, p_2 build) {
        t_2.g(activity, "<this>");
        t_2.g(build, "build");
        setComposeContent(activity, l_2.b(-143691587, true, new p_2() {
            @Override
            public Object invoke(Object obj, Object obj2) {
                invoke((q_2) obj, ((Number) obj2).intValue());
                return N_2.a;
            }

            public final void invoke(q_2 composer, int changed) {
                // When the changed bits equal exactly 2 and composer.h() is true, only
                // composer.G() runs and no dialog content is built on that pass.
                if ((changed & 11) == 2 && composer.h()) {
                    composer.G();
                } else {
                    // Otherwise g_2.g receives the DialogContent wrapper, so build runs only
                    // inside that content.
                    g_2.g(false, false, l_2.d(-738882141, true, new DialogContent(build), composer, 54), composer, 384, 3);
                }
            }
        }));
    }

    public static final m_2 roundClickable(m_2 modifier, float radius, boolean enabled, a_2 onClick) {
        t_2.g(modifier, "$this$roundClickable");
        t_2.g(onClick, "onClick");
        return u_2.l(f_2.a(modifier, I.g_2.c(radius)), enabled, null, null, onClick, 6, null);
    }

    /**
     * Kotlin default-argument bridge: mask bit 1 replaces radius with h_2.k(50), and bit 2 forces
     * enabled to true. For example, mask 3 ignores both passed values, and mask 0 uses them as
     * given.
     */
    public static m_2 roundClickable$default(m_2 modifier, float radius, boolean enabled, a_2 onClick, int mask, Object marker) {
        if ((mask & 1) != 0) {
            radius = h_2.k(50);
        }
        if ((mask & 2) != 0) {
            enabled = true;
        }
        return roundClickable(modifier, radius, enabled, onClick);
    }
}
