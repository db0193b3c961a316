/*
 * Lays out a dialog with a title, a content area and a row of two buttons, and can also wrap that
 * dialog in a state object. BottomTipDialog fills in every parameter whose bit is set in defaults.
 * It then passes onDismiss and a layout lambda to Jc.g_2.f, and that lambda builds the column and
 * button row. Each button runs its own handler and then onDismiss. buildBottomTipState resolves
 * the same defaults on its own and hands Ic.c_2.c.a a lambda whose first argument becomes the
 * onDismiss of BottomTipDialog. After each pass, BottomTipDialog registers a lambda that calls it
 * again with the values it resolved.
 */
package app.ui.tip;

import C0.s0_2;

import F.Q0_2;
import F.W_2;
import F.c_2;
import F.i0_2;
import F.l0_2;
import F.m0_2;
import F.o0_2;
import F.o_2;
import F.r_2;

import Hc.b_2;

import Jc.m_2;

import app.lyric.LyricStrings;

import S0.K_2;

import base.MusicFragmentBase;

import X.y0_2;

import Z0.g_2;

import b0.D_2;
import b0.G2_2;
import b0.T1_2;
import b0.q_2;
import b0.s_2;
import b0.y1_2;

import dd.a_2;

import ed.t_2;

import q1.h_2;
import q1.w_2;

import u0.j_2;

public abstract class BottomTipDialogKt {

    /**
     * In defaults, bit 2 selects the default message, 4 the confirm label, 8 the cancel label, 16
     * the colors, 32 the content slot, 64 onConfirm and 128 onCancel. title and onDismiss have no
     * default bit, so callers must always supply them.
     */
    public static final void BottomTipDialog(String title, String message, String confirmText, String cancelText, MusicFragmentBase colors, dd.q_2 contentSlot, a_2 onConfirm, a_2 onCancel, a_2 onDismiss, q_2 composer, int changed, int defaults) {
        int dirty;
        dd.q_2 content;
        a_2 currentOnConfirm;
        String messageText;
        String confirmLabel;
        String cancelLabel;
        MusicFragmentBase tipColors;
        a_2 currentOnCancel;
        t_2.g(title, "title");
        t_2.g(onDismiss, "onDismiss");
        q_2 group = composer.g(-1414484526);
        // dirty gives each parameter its own 3-bit field, shifting by 3 per parameter: title uses
        // mask 6, message 48, confirmText 384, and so on up to onDismiss at 100663296. If the
        // caller's field is zero, it is filled from group.P or group.B. For example, title gets 4
        // when group.P(title) is true and 2 otherwise.
        if ((changed & 6) == 0) {
            dirty = (group.P(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // When the message default is requested, both bits of its field (48) are set and group.P
        // is never called for it.
        if ((defaults & 2) != 0) {
            dirty |= 48;
            messageText = message;
        } else if ((changed & 48) == 0) {
            messageText = message;
            dirty |= group.P(messageText) ? 32 : 16;
        } else {
            messageText = message;
        }
        if ((changed & 384) == 0) {
            // For a defaulted confirm label, and likewise the cancel label and colors below, only
            // the low bit of the field (128, 1024, 8192) is set. The whole field is then cleared
            // again once the defaults branch runs.
            if ((defaults & 4) == 0) {
                confirmLabel = confirmText;
                dirty |= group.P(confirmLabel) ? 256 : 128;
            } else {
                confirmLabel = confirmText;
                dirty |= 128;
            }
        } else {
            confirmLabel = confirmText;
        }
        if ((changed & 3072) == 0) {
            if ((defaults & 8) == 0) {
                cancelLabel = cancelText;
                dirty |= group.P(cancelLabel) ? 2048 : 1024;
            } else {
                cancelLabel = cancelText;
                dirty |= 1024;
            }
        } else {
            cancelLabel = cancelText;
        }
        if ((changed & 24576) == 0) {
            if ((defaults & 16) == 0) {
                tipColors = colors;
                dirty |= group.P(tipColors) ? 16384 : 8192;
            } else {
                tipColors = colors;
                dirty |= 8192;
            }
        } else {
            tipColors = colors;
        }
        // Content and the two handlers are tested with group.B instead of group.P. As with
        // message, a requested default sets both bits of the field.
        if ((defaults & 32) != 0) {
            dirty |= 196608;
            content = contentSlot;
        } else if ((196608 & changed) == 0) {
            content = contentSlot;
            dirty |= group.B(content) ? 131072 : 65536;
        } else {
            content = contentSlot;
        }
        if ((defaults & 64) != 0) {
            dirty |= 1572864;
            currentOnConfirm = onConfirm;
        } else if ((1572864 & changed) == 0) {
            currentOnConfirm = onConfirm;
            dirty |= group.B(currentOnConfirm) ? 1048576 : 524288;
        } else {
            currentOnConfirm = onConfirm;
        }
        if ((defaults & 128) != 0) {
            dirty |= 12582912;
            currentOnCancel = onCancel;
        } else if ((changed & 12582912) == 0) {
            currentOnCancel = onCancel;
            dirty |= group.B(currentOnCancel) ? 8388608 : 4194304;
        } else {
            currentOnCancel = onCancel;
        }
        if ((changed & 100663296) == 0) {
            dirty |= group.B(onDismiss) ? 67108864 : 33554432;
        }
        // The mask 38347923 keeps bit 0 plus the low bit of every field (2, 16, 128, 1024, 8192,
        // 65536, 524288, 4194304, 33554432, which sum to 38347922). The first argument is false
        // only when bit 0 is clear and every field has its low bit set. Bit 0 of dirty is passed
        // as the second argument.
        if (group.n((38347923 & dirty) != 38347922, dirty & 1)) {
            group.D();
            if ((changed & 1) != 0 && !group.J()) {
                // Defaults were already resolved by an earlier composition
                group.G();
                // The fields of defaulted confirm, cancel and colors are cleared in both branches,
                // so after this block those three fields are zero whenever their default was
                // requested.
                if ((defaults & 4) != 0) {
                    dirty &= ~896;
                }
                if ((defaults & 8) != 0) {
                    dirty &= ~7168;
                }
                if ((defaults & 16) != 0) {
                    dirty &= ~57344;
                }
            } else {
                if ((defaults & 2) != 0) {
                    messageText = "";
                }
                if ((defaults & 4) != 0) {
                    // Default button labels are looked up from LyricStrings.POSITIVE and NEGATIVE
                    // through g_2.a with the current group.
                    confirmLabel = g_2.a(LyricStrings.POSITIVE, group, 0);
                    dirty &= ~896;
                }
                if ((defaults & 8) != 0) {
                    cancelLabel = g_2.a(LyricStrings.NEGATIVE, group, 0);
                    dirty &= ~7168;
                }
                if ((defaults & 16) != 0) {
                    tipColors = MusicFragmentBase.Companion.defaults(0L, 0L, 0L, 0L, 0L, 0L, group, 1572864, 63);
                    dirty &= ~57344;
                }
                // This step must come after the message and colors defaults, because the default
                // content captures the already-resolved tipColors and messageText. They are copied
                // into new locals because Java lambdas can only capture effectively final
                // variables.
                if ((defaults & 32) != 0) {
                    MusicFragmentBase titleColors = tipColors;
                    String titleMessage = messageText;
                    content = n0.l_2.d(-781138078, true, (dd.q_2) (scope, slotComposer, slotChanged) -> titleContent(titleColors, titleMessage, (r_2) scope, (q_2) slotComposer, (Integer) slotChanged), group, 54);
                }
                if ((defaults & 64) != 0) {
                    // The object read from group.z() is reused unless it equals q_2.a.a(). Only in
                    // that case is a new no-op lambda built and passed to group.r, so one handler
                    // object is kept for this position.
                    Object remembered = group.z();
                    if (remembered == q_2.a.a()) {
                        remembered = (a_2) () -> defaultOnConfirm();
                        group.r(remembered);
                    }
                    currentOnConfirm = (a_2) remembered;
                }
                if ((defaults & 128) != 0) {
                    Object remembered = group.z();
                    if (remembered == q_2.a.a()) {
                        remembered = (a_2) () -> defaultOnCancel();
                        group.r(remembered);
                    }
                    currentOnCancel = (a_2) remembered;
                }
            }
            group.u();
            if (s_2.k()) {
                s_2.o(-1414484526, dirty, -1, "com.example.baselyric.ui.compose.BottomTipDialog (BottomTipDialog.kt:84)");
            }
            Jc.m_2 dialogProperties = new m_2(false, false, false, true, null, new Jc.q_2(0L, false, false, null, 11, null), null, 87, null);
            // Same reason as above: the reassigned locals are copied so that the dialog lambda can
            // capture them.
            MusicFragmentBase dialogColors = tipColors;
            dd.q_2 dialogContent = content;
            a_2 dialogOnConfirm = currentOnConfirm;
            String dialogConfirmLabel = confirmLabel;
            a_2 dialogOnCancel = currentOnCancel;
            String dialogCancelLabel = cancelLabel;
            // (dirty >> 24 & 14) moves the onDismiss field (bits 25 and 26) down to the first
            // field position of the callee. For example, 67108864 >> 24 = 4, 4 & 14 = 4, and ORing
            // with 432 gives 436.
            Jc.g_2.f(
                    onDismiss,
                    dialogProperties,
                    n0.l_2.d(-1611001917, true, (dd.p_2) (dialogComposer, dialogChanged) -> buildDialogContent(dialogColors, title, dialogContent, dialogOnConfirm, onDismiss, dialogConfirmLabel, dialogOnCancel, dialogCancelLabel, (q_2) dialogComposer, (Integer) dialogChanged), group, 54),
                    group, (dirty >> 24 & 14) | 432, 0
            );
            if (s_2.k()) {
                s_2.n();
            }
        } else {
            group.G();
        }
        // The restart lambda captures the resolved values rather than the raw arguments. On a
        // restart, changed has bit 0 set, so when group.J() is false the defaults branch is
        // skipped and these captured values are used as they are.
        final String finalMessage = messageText;
        final String finalConfirm = confirmLabel;
        final String finalCancel = cancelLabel;
        final MusicFragmentBase finalColors = tipColors;
        final dd.q_2 finalContent = content;
        final a_2 finalOnConfirm = currentOnConfirm;
        final a_2 finalOnCancel = currentOnCancel;
        // When group.k() returns null, no restart lambda is registered and the method just
        // returns.
        T1_2 scope = group.k();
        if (scope == null) {
            return;
        }
        scope.a((restartComposer, restartChanged) -> bottomTipDialogRestart(title, finalMessage, finalConfirm, finalCancel, finalColors, finalContent, finalOnConfirm, finalOnCancel, onDismiss, changed, defaults, (q_2) restartComposer, (Integer) restartChanged));
    }

    /**
     * Default onCancel: does nothing and returns Pc.N_2.a.
     */
    private static final Pc.N_2 defaultOnCancel() {
        return Pc.N_2.a;
    }

    /**
     * Builds the dialog body: a column with the background color containing the title, the content
     * slot and a row of two equally weighted buttons. A body pass runs unless bit 0 of changed is
     * clear and bit 1 is set, i.e. (changed & 3) == 2.
     */
    private static final Pc.N_2 buildDialogContent(MusicFragmentBase colors, String title, dd.q_2 content, a_2 onConfirm, a_2 onDismiss, String confirmLabel, a_2 onCancel, String cancelLabel, q_2 composer, int changed) {
        if (composer.n((changed & 3) != 2, changed & 1)) {
            if (s_2.k()) {
                s_2.o(-1611001917, changed, -1, "com.example.baselyric.ui.compose.BottomTipDialog.<anonymous> (BottomTipDialog.kt:92)");
            }
            u0.m_2.a_2 modifier = u0.m_2.a_5;
            // Background comes from colors.backgroundColor() via b_2.c, and the result is wrapped
            // by Q0_2.s before the column uses it.
            u0.m_2 fillWidth = Q0_2.s(b_2.c(modifier, colors.backgroundColor(), 0.0f, 2, null));
            K_2 boxMeasure = o_2.a(c_2.a.d(), u0.c_2.a.i(), composer, 0);
            int arranged = Long.hashCode(b0.m_2.b(composer, 0));
            D_2 appliedBoxMeasure = composer.p();
            u0.m_2 earlyContent = j_2.e(composer, fillWidth);
            U0.g_2.a_2 uiNode = U0.g_2.e_4;
            a_2 columnFactory = uiNode.b();
            if (composer.j() == null) {
                b0.m_2.d();
            }
            // The node sequence is composer.E(), then N(factory) when composer.f() is true or q()
            // otherwise, then the G2_2 setters. It must be closed by a matching composer.t(); the
            // row below repeats the same sequence.
            composer.E();
            if (composer.f()) {
                composer.N(columnFactory);
            } else {
                composer.q();
            }
            q_2 columnUpdater = G2_2.b(composer);
            G2_2.e(columnUpdater, boxMeasure, uiNode.d());
            G2_2.e(columnUpdater, appliedBoxMeasure, uiNode.f());
            G2_2.e(columnUpdater, arranged, uiNode.c());
            G2_2.c(columnUpdater, uiNode.a());
            G2_2.e(columnUpdater, earlyContent, uiNode.e());
            F.s_2 boxScope = F.s_2.a;
            // The title uses padding 20, size 20 and text color colors.textColor().
            y0_2.g(title, W_2.l(modifier, h_2.k(20)), colors.textColor(), null, w_2.g(20), null, i1.r_2.z.a(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597488, 0, 262056);
            // The content slot receives the column scope, so callers can place anything between
            // the title and the buttons.
            content.s(boxScope, composer, 6);
            // The row gets a top padding of 20 through W_2.p and an outer padding of 20 through
            // W_2.l.
            u0.m_2 dividerModifier = W_2.l(o0_2.e(W_2.p(modifier, 0.0f, h_2.k(20), 0.0f, 0.0f, 13, null), 0.0f, 1, null), h_2.k(20));
            // The buttons are spaced 20 apart through c_2.a.k.
            K_2 rowMeasure = i0_2.b(c_2.a.k(h_2.k(20)), u0.c_2.a.j(), composer, 6);
            int rowArranged = Long.hashCode(b0.m_2.b(composer, 0));
            D_2 rowPreparedMeasure = composer.p();
            u0.m_2 preRowContent = j_2.e(composer, dividerModifier);
            a_2 rowFactory = uiNode.b();
            if (composer.j() == null) {
                b0.m_2.d();
            }
            composer.E();
            if (composer.f()) {
                composer.N(rowFactory);
            } else {
                composer.q();
            }
            q_2 rowUpdater = G2_2.b(composer);
            G2_2.e(rowUpdater, rowMeasure, uiNode.d());
            G2_2.e(rowUpdater, rowPreparedMeasure, uiNode.f());
            G2_2.e(rowUpdater, rowArranged, uiNode.c());
            G2_2.c(rowUpdater, uiNode.a());
            G2_2.e(rowUpdater, preRowContent, uiNode.e());
            m0_2 rowScope = m0_2.a;
            // Both buttons run their own action and then dismiss the dialog
            long confirmColor = colors.textColor();
            long confirmSize = w_2.g(16);
            u0.m_2 confirmWeight = l0_2.b(rowScope, modifier, 1.0f, false, 2, null);
            // Only the confirm background depends on colors.isDark(), choosing between s0_2.b.c()
            // and s0_2.b.d(), each passed with 0.2f.
            long confirmBackground = colors.isDark() ? s0_2.m(s0_2.b.c(), 0.2f, 0.0f, 0.0f, 0.0f, 14, null) : s0_2.m(s0_2.b.d(), 0.2f, 0.0f, 0.0f, 0.0f, 14, null);
            // The non-short-circuit | makes both composer.P calls run every time. A new click
            // lambda is stored when either reports true or nothing is stored yet.
            boolean confirmChanged = composer.P(onConfirm) | composer.P(onDismiss);
            Object confirmClick = composer.z();
            if (confirmChanged || confirmClick == q_2.a.a()) {
                confirmClick = (a_2) () -> runBothActions(onConfirm, onDismiss);
                composer.r(confirmClick);
            }
            // The weighted modifier takes the background and the click lambda, so the whole
            // weighted cell, not just the text, carries the click.
            u0.m_2 confirmButton = b_2.e(confirmWeight, confirmBackground, 0.0f, false, (a_2) confirmClick, 6, null);
            y0_2.g(
                    confirmLabel,
                    o0_2.r(W_2.l(confirmButton, h_2.k(15)), u0.c_2.a.d(), false, 2, null),
                    confirmColor,
                    null,
                    confirmSize,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    24576,
                    0,
                    262120
            );
            // Unlike confirm, the cancel button takes fixed colors from buttonTextColor() and
            // buttonColor(), whatever isDark() returns.
            long cancelColor = colors.buttonTextColor();
            long cancelSize = w_2.g(16);
            u0.m_2 cancelWeight = l0_2.b(rowScope, modifier, 1.0f, false, 2, null);
            long cancelBackground = colors.buttonColor();
            boolean cancelChanged = composer.P(onCancel) | composer.P(onDismiss);
            Object cancelClick = composer.z();
            if (cancelChanged || cancelClick == q_2.a.a()) {
                cancelClick = (a_2) () -> runBothActionsAlt(onCancel, onDismiss);
                composer.r(cancelClick);
            }
            u0.m_2 cancelButton = b_2.e(cancelWeight, cancelBackground, 0.0f, false, (a_2) cancelClick, 6, null);
            y0_2.g(
                    cancelLabel,
                    o0_2.r(W_2.l(cancelButton, h_2.k(15)), u0.c_2.a.d(), false, 2, null),
                    cancelColor,
                    null,
                    cancelSize,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    24576,
                    0,
                    262120
            );
            // Two calls close the two nodes opened above: first the row, then the column.
            composer.t();
            composer.t();
            if (s_2.k()) {
                s_2.n();
            }
        } else {
            composer.G();
        }
        return Pc.N_2.a;
    }

    /**
     * The handler runs before dismiss. If it throws, dismiss is never called.
     */
    private static final Pc.N_2 runBothActions(a_2 action, a_2 dismiss) {
        action.invoke();
        dismiss.invoke();
        return Pc.N_2.a;
    }

    /**
     * Same order as runBothActions; this one backs the cancel button.
     */
    private static final Pc.N_2 runBothActionsAlt(a_2 action, a_2 dismiss) {
        action.invoke();
        dismiss.invoke();
        return Pc.N_2.a;
    }

    /**
     * Re-enters BottomTipDialog with bit 0 forced into changed via y1_2.a(changed | 1) and the
     * original defaults mask. The force argument is not used.
     */
    private static final Pc.N_2 bottomTipDialogRestart(String title, String message, String confirmText, String cancelText, MusicFragmentBase colors, dd.q_2 contentSlot, a_2 onConfirm, a_2 onCancel, a_2 onDismiss, int changed, int defaults, q_2 composer, int force) {
        BottomTipDialog(title, message, confirmText, cancelText, colors, contentSlot, onConfirm, onCancel, onDismiss, composer, y1_2.a(changed | 1), defaults);
        return Pc.N_2.a;
    }

    /**
     * Default content slot: shows the message with horizontal padding 20, size 16 and
     * colors.textColor(). The mask test works like the one in buildDialogContent, but on bits 0
     * and 4 (17 vs 16).
     */
    private static final Pc.N_2 titleContent(MusicFragmentBase colors, String message, r_2 tipScope, q_2 composer, int changed) {
        t_2.g(tipScope, "<this>");
        if (composer.n((changed & 17) != 16, changed & 1)) {
            if (s_2.k()) {
                s_2.o(-781138078, changed, -1, "com.example.baselyric.ui.compose.BottomTipDialog.<anonymous> (BottomTipDialog.kt:74)");
            }
            y0_2.g(message, W_2.n(u0.m_2.a_5, h_2.k(20), 0.0f, 2, null), colors.textColor(), null, w_2.g(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24624, 0, 262120);
            if (s_2.k()) {
                s_2.n();
            }
        } else {
            composer.G();
        }
        return Pc.N_2.a;
    }

    /**
     * Default onConfirm: does nothing and returns Pc.N_2.a.
     */
    private static final Pc.N_2 defaultOnConfirm() {
        return Pc.N_2.a;
    }

    /**
     * Resolves defaults with the same bit meanings as BottomTipDialog, but does no dirty tracking
     * and never skips. Returns whatever Ic.c_2.c.a builds from the lambda, whose first argument is
     * later used as onDismiss.
     */
    public static final Ic.c_2 buildBottomTipState(String title, String content, String confirmText, String cancelText, MusicFragmentBase colors, dd.q_2 contentSlot, a_2 onConfirm, a_2 onCancel, q_2 composer, int changed, int defaults) {
        String bottomMessage;
        MusicFragmentBase bottomColors;
        String bottomCancelText;
        String bottomConfirmText;
        dd.q_2 bottomContent;
        a_2 bottomOnConfirm;
        a_2 bottomOnCancel;
        t_2.g(title, "title");
        if ((defaults & 2) != 0) {
            bottomMessage = "";
        } else {
            bottomMessage = content;
        }
        if ((defaults & 4) != 0) {
            bottomConfirmText = g_2.a(LyricStrings.POSITIVE, composer, 0);
        } else {
            bottomConfirmText = confirmText;
        }
        if ((defaults & 8) != 0) {
            bottomCancelText = g_2.a(LyricStrings.NEGATIVE, composer, 0);
        } else {
            bottomCancelText = cancelText;
        }
        if ((defaults & 16) != 0) {
            bottomColors = MusicFragmentBase.Companion.defaults(0L, 0L, 0L, 0L, 0L, 0L, composer, 1572864, 63);
        } else {
            bottomColors = colors;
        }
        // The default content uses stateTitleContent, which has the same layout as titleContent
        // but is registered under its own key, -475397242.
        if ((defaults & 32) != 0) {
            bottomContent = n0.l_2.d(-475397242, true, (dd.q_2) (scope, slotComposer, slotChanged) -> stateTitleContent(bottomColors, bottomMessage, (r_2) scope, (q_2) slotComposer, (Integer) slotChanged), composer, 54);
        } else {
            bottomContent = contentSlot;
        }
        // Handler defaults are remembered through composer.z() and composer.r() exactly as in
        // BottomTipDialog.
        if ((defaults & 64) != 0) {
            Object remembered = composer.z();
            if (remembered == q_2.a.a()) {
                remembered = (a_2) () -> stateDefaultOnConfirm();
                composer.r(remembered);
            }
            bottomOnConfirm = (a_2) remembered;
        } else {
            bottomOnConfirm = onConfirm;
        }
        if ((defaults & 128) != 0) {
            Object remembered = composer.z();
            if (remembered == q_2.a.a()) {
                remembered = (a_2) () -> stateDefaultOnCancel();
                composer.r(remembered);
            }
            bottomOnCancel = (a_2) remembered;
        } else {
            bottomOnCancel = onCancel;
        }
        if (s_2.k()) {
            s_2.o(1365699350, changed, -1, "com.example.baselyric.ui.compose.buildBottomTipState (BottomTipDialog.kt:52)");
        }
        Ic.c_2 dialogState = Ic.c_2.c.a(n0.l_2.d(1730186011, true, (dd.q_2) (dismiss, stateComposer, stateChanged) -> buildBottomTipStateContent(title, bottomMessage, bottomConfirmText, bottomCancelText, bottomColors, bottomContent, bottomOnConfirm, bottomOnCancel, (a_2) dismiss, (q_2) stateComposer, (Integer) stateChanged), composer, 54), composer, 54);
        if (s_2.k()) {
            s_2.n();
        }
        return dialogState;
    }

    /**
     * Mirrors titleContent: message with horizontal padding 20, size 16 and colors.textColor().
     */
    private static final Pc.N_2 stateTitleContent(MusicFragmentBase colors, String message, r_2 tipScope, q_2 composer, int changed) {
        t_2.g(tipScope, "<this>");
        if (composer.n((changed & 17) != 16, changed & 1)) {
            if (s_2.k()) {
                s_2.o(-475397242, changed, -1, "com.example.baselyric.ui.compose.buildBottomTipState.<anonymous> (BottomTipDialog.kt:43)");
            }
            y0_2.g(message, W_2.n(u0.m_2.a_5, h_2.k(20), 0.0f, 2, null), colors.textColor(), null, w_2.g(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24624, 0, 262120);
            if (s_2.k()) {
                s_2.n();
            }
        } else {
            composer.G();
        }
        return Pc.N_2.a;
    }

    /**
     * Default confirm and cancel handlers for buildBottomTipState; both do nothing.
     */
    private static final Pc.N_2 stateDefaultOnConfirm() {
        return Pc.N_2.a;
    }

    private static final Pc.N_2 stateDefaultOnCancel() {
        return Pc.N_2.a;
    }

    /**
     * dialogContent is the action passed in by Ic.c_2 and becomes onDismiss. Its field uses mask
     * 6, and the body is skipped only when (changed & 19) == 18.
     */
    private static final Pc.N_2 buildBottomTipStateContent(String title, String bottomMessage, String bottomConfirmText, String bottomCancelText, MusicFragmentBase bottomColors, dd.q_2 bottomContent, a_2 bottomOnConfirm, a_2 bottomOnCancel, a_2 dialogContent, q_2 composer, int changed) {
        t_2.g(dialogContent, "it");
        if ((changed & 6) == 0) {
            changed |= composer.B(dialogContent) ? 4 : 2;
        }
        if (composer.n((changed & 19) != 18, changed & 1)) {
            if (s_2.k()) {
                s_2.o(1730186011, changed, -1, "com.example.baselyric.ui.compose.buildBottomTipState.<anonymous> (BottomTipDialog.kt:53)");
            }
            // (changed << 24) & 234881024 moves bits 1 to 3 into bits 25 to 27, the onDismiss
            // field of BottomTipDialog; for example, 4 << 24 = 67108864. Passing defaults 0 makes
            // BottomTipDialog use every value exactly as resolved here.
            BottomTipDialog(title, bottomMessage, bottomConfirmText, bottomCancelText, bottomColors, bottomContent, bottomOnConfirm, bottomOnCancel, dialogContent, composer, (changed << 24) & 234881024, 0);
            if (s_2.k()) {
                s_2.n();
            }
        } else {
            composer.G();
        }
        return Pc.N_2.a;
    }
}
