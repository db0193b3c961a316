/*
 * Renders a loading state: a column holding an indicator tinted with the accent colour and, under
 * it, the lyric_loading string in the text colour. LyricLoading merges the caller's bits in i with
 * its own results for each parameter and fills defaults for parameters flagged in i2. It runs the
 * body only when the merged bits allow it, and then registers a lambda that calls itself again
 * with the resolved arguments.
 */
package app.ui.tip;

import F.Arrangement;
import F.ColumnKt;
import F.ColumnScopeInstance;
import F.PaddingKt;
import F.SizeKt;

import Pc.Unit;

import S0.MeasurePolicy;

import U0.ComposeUiNode;

import X.ProgressIndicatorKt;
import X.TextKt;

import Z0.StringResources_androidKt;

import b0.ComposablesKt;
import b0.Composer;
import b0.ComposerKt;
import b0.CompositionLocalMap;
import b0.RecomposeScopeImplKt;
import b0.ScopeUpdateScope;
import b0.Updater;

import dd.Function0;

import model.MusicFragmentBase;

import q1.Dp;
import q1.TextUnitKt;

import res.LyricStrings;

import u0.Alignment;
import u0.ComposedModifierKt;
import u0.Modifier;

public abstract class LyricLoadingKt {
    /**
     * i holds bit 0 plus one field per parameter: modifier in bits 1–3 and colors in bits 4–6. In
     * i2, value 1 marks the modifier as omitted and value 2 marks colors as omitted.
     */
    public static final void LyricLoading(Modifier modifier, MusicFragmentBase colors, Composer composer, final int i, final int i2) {
        int editable = i;
        Composer composerG = composer.g(-115957679);
        int i4 = i2 & 1;
        Modifier modifier2;
        // Changed flags of the modifier parameter
        if (i4 != 0) {
            // An omitted modifier gets field value 6 at once, so composerG.P is never called on an
            // argument that the default will replace.
            editable = i | 6;
            modifier2 = modifier;
        } else if ((i & 6) == 0) {
            modifier2 = modifier;
            editable = (composerG.P(modifier) ? 4 : 2) | i;
        } else {
            modifier2 = modifier;
        }
        MusicFragmentBase musicFragmentBase2 = colors;
        if ((i & 48) == 0) {
            // Omitted colors always get 16 here, because && stops before composerG.P runs.
            editable |= ((i2 & 2) == 0 && composerG.P(colors)) ? 32 : 16;
        }
        // editable & 19 keeps bit 0 and the low bit of each field, and only 18 makes the first
        // argument false. For example, modifier 2 and colors 16 give 18, so only composerG.G runs.
        // A modifier field of 4 or a colors field of 32 leaves bit 1 or bit 4 clear, and the body
        // runs.
        if (composerG.n((editable & 19) != 18, editable & 1)) {
            composerG.D();
            // With bit 0 set and composerG.J false, the arguments are kept as received. -113 is
            // ~112, which clears the colors field (bits 4–6).
            if ((i & 1) != 0 && !composerG.J()) {
                composerG.G();
                if ((i2 & 2) != 0) {
                    editable &= -113;
                }
            } else {
                // Default parameter values
                if (i4 != 0) {
                    modifier2 = Modifier.a_5;
                }
                if ((i2 & 2) != 0) {
                    musicFragmentBase2 = MusicFragmentBase.Companion.colors(0L, 0L, 0L, 0L, 0L, 0L, composerG, 1572864, 63);
                    editable &= -113;
                }
            }
            composerG.u();
            if (ComposerKt.k()) {
                ComposerKt.o(-115957679, editable, -1, "com.fenvaro.baselyric.ui.compose.LyricLoading (LyricLoading.kt:27)");
            }
            Modifier modifierC = SizeKt.c(modifier2, 0.0f, 1, null);
            MeasurePolicy measurePolicyA = ColumnKt.a(Arrangement.a.b(), Alignment.a.f(), composerG, 54);
            int hashCode = Long.hashCode(ComposablesKt.b(composerG, 0));
            CompositionLocalMap compositionLocalMapP = composerG.p();
            Modifier modifierE = ComposedModifierKt.e(composerG, modifierC);
            ComposeUiNode.Companion companion = ComposeUiNode.e_4;
            Function0<ComposeUiNode> function0B = companion.b();
            if (composerG.j() == null) {
                ComposablesKt.d();
            }
            // Opens the column node. composerG.t closes it after the two children, so both
            // children must stay between these calls.
            composerG.E();
            if (composerG.f()) {
                composerG.N(function0B);
            } else {
                composerG.q();
            }
            Composer composerB = Updater.b(composerG);
            Updater.e(composerB, measurePolicyA, companion.d());
            Updater.e(composerB, compositionLocalMapP, companion.f());
            Updater.e(composerB, hashCode, companion.c());
            Updater.c(composerB, companion.a());
            Updater.e(composerB, modifierE, companion.e());
            ColumnScopeInstance columnScope = ColumnScopeInstance.a;
            ProgressIndicatorKt.e(null, musicFragmentBase2.getAccentColor(), 0.0f, 0L, 0, 0.0f, composerG, 0, 61);
            // The text has 20 padding on three sides and 0 on the fourth.
            TextKt.g(StringResources_androidKt.a(LyricStrings.lyric_loading, composerG, 0), PaddingKt.p(Modifier.a_5, Dp.k(20), Dp.k(20), Dp.k(20), 0.0f, 8, null), musicFragmentBase2.getTextColor(), null, TextUnitKt.g(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerG, 24576, 0, 262120);
            composerG.t();
            if (ComposerKt.k()) {
                ComposerKt.n();
            }
        } else {
            composerG.G();
        }
        // The re-run captures the arguments after defaulting, together with the original i and i2.
        ScopeUpdateScope scopeUpdateScopeK = composerG.k();
        if (scopeUpdateScopeK != null) {
            final Modifier mLyricLoadingKt = modifier2;
            final MusicFragmentBase musicFragmentBase = musicFragmentBase2;
            scopeUpdateScopeK.a((obj, obj2) -> LyricLoading$lambda$0(mLyricLoadingKt, musicFragmentBase, i, i2, (Composer) obj, (Integer) obj2));
        }
    }

    private static final Unit LyricLoading$lambda$0(Modifier modifier, MusicFragmentBase colors, int i, int i2, Composer composer, int i3) {
        // With bit 0 set, the re-run keeps the already-defaulted arguments whenever composerG.J is
        // false.
        LyricLoading(modifier, colors, composer, RecomposeScopeImplKt.a(i | 1), i2);
        return Unit.a;
    }
}
