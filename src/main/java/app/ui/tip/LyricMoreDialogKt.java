/*
 * Builds a list of LyricMoreItem entries and passes it, with onDismiss, to g_2.f. LyricMoreDialog
 * merges the flag bits and resolves default colours. It then gives g_2.f the onDismiss callback,
 * an m_2 setting and a content lambda. The content lambda draws a column on the background colour:
 * a bold lyric_more header, then one clickable row per item with its icon and title. A click runs
 * the item's onClick and then onDismiss. A final lambda calls LyricMoreDialog again with the same
 * list and callback.
 */
package app.ui.tip;

import A.ClickableKt;

import F.Arrangement;
import F.ColumnKt;
import F.ColumnScopeInstance;
import F.PaddingKt;
import F.Q0_2;
import F.RowKt;
import F.RowScopeInstance;
import F.SizeKt;

import G0.Painter;

import Hc.b_2;

import Jc.g_2;
import Jc.m_2;
import Jc.q_2;

import Pc.Unit;

import S0.MeasurePolicy;

import U0.ComposeUiNode;

import X.IconKt;
import X.TextKt;

import Z0.PainterResources_androidKt;
import Z0.StringResources_androidKt;

import b0.ComposablesKt;
import b0.Composer;
import b0.ComposerKt;
import b0.CompositionLocalMap;
import b0.RecomposeScopeImplKt;
import b0.ScopeUpdateScope;
import b0.Updater;

import dd.Function0;
import dd.Function2;

import ed.Intrinsics;

import i1.FontWeight;

import java.util.List;

import model.LyricMoreItem;
import model.MusicFragmentBase;

import n0.ComposableLambdaKt;

import q1.Dp;
import q1.TextUnitKt;

import res.LyricStrings;

import u0.Alignment;
import u0.ComposedModifierKt;
import u0.Modifier;

public abstract class LyricMoreDialogKt {
    /**
     * Flag fields in i are lyricMores in bits 1–3, colors in bits 4–6 and onDismiss in bits 7–9.
     * In i2, value 2 marks colors as omitted.
     */
    public static final void LyricMoreDialog(final List<LyricMoreItem> lyricMores, MusicFragmentBase colors, final Function0<Unit> onDismiss, Composer composer, final int i, final int i2) {
        int i3 = i;
        Intrinsics.g(lyricMores, "lyricMores");
        Intrinsics.g(onDismiss, "onDismiss");
        Composer composerG = composer.g(-1529178900);
        // Changed flags of the parameters
        if ((i & 6) == 0) {
            // lyricMores and onDismiss use composerG.B rather than P. A field the caller left at 0
            // gets 4 or 2, and 256 or 128 for onDismiss.
            i3 = (composerG.B(lyricMores) ? 4 : 2) | i;
        }
        if ((i & 48) == 0) {
            i3 |= ((i2 & 2) == 0 && composerG.P(colors)) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i3 |= composerG.B(onDismiss) ? 256 : 128;
        }
        MusicFragmentBase musicFragmentBase = colors;
        // 147 keeps bit 0 and the low bit of each of the three fields. Only 2|16|128 = 146 makes
        // the first argument false, and in that case only composerG.G runs.
        if (composerG.n((i3 & 147) != 146, i3 & 1)) {
            composerG.D();
            // -113 clears the colors field (bits 4–6) when colors was omitted, whether or not the
            // defaults are recomputed.
            if ((i & 1) != 0 && !composerG.J()) {
                composerG.G();
                if ((i2 & 2) != 0) {
                    i3 &= -113;
                }
            } else if ((i2 & 2) != 0) {
                musicFragmentBase = MusicFragmentBase.Companion.colors(0L, 0L, 0L, 0L, 0L, 0L, composerG, 1572864, 63);
                i3 &= -113;
            }
            composerG.u();
            if (ComposerKt.k()) {
                ComposerKt.o(-1529178900, i3, -1, "com.fenvaro.baselyric.ui.compose.LyricMoreDialog (LyricMoreDialog.kt:39)");
            }
            // The lambdas need a final copy of the resolved colours, because musicFragmentBase is
            // reassigned above.
            final MusicFragmentBase contentColors = musicFragmentBase;
            // ((i3 >> 6) & 14) moves onDismiss's field from bits 7–8 down to bits 1–2, the slot of
            // g_2.f's first parameter. For example, 256 becomes 4 and, combined with 432, gives
            // 436. The content lambda keyed -1137284837 reads contentColors, lyricMores and
            // onDismiss.
            g_2.f(onDismiss, new m_2(false, false, false, true, null, new q_2(0L, false, false, null, 11, null), null, 87, null), ComposableLambdaKt.d(-1137284837, true, (Function2) (obj, obj2) -> LyricMoreDialog$lambda$2(contentColors, lyricMores, onDismiss, (Composer) obj, (Integer) obj2), composerG, 54), composerG, ((i3 >> 6) & 14) | 432, 0);
            if (ComposerKt.k()) {
                ComposerKt.n();
            }
        } else {
            composerG.G();
        }
        ScopeUpdateScope scopeUpdateScopeK = composerG.k();
        if (scopeUpdateScopeK != null) {
            final MusicFragmentBase scopeColors = musicFragmentBase;
            // The re-run reuses the resolved colours and the original i and i2.
            scopeUpdateScopeK.a((obj, obj2) -> LyricMoreDialog$lambda$3(lyricMores, scopeColors, onDismiss, i, i2, (Composer) obj, (Integer) obj2));
        }
    }

    /**
     * The content runs only when (i & 3) != 2 or bit 0 is set. Otherwise it only calls composer.G.
     */
    private static final Unit LyricMoreDialog$lambda$2(MusicFragmentBase musicFragmentBase, final List list, final Function0 function0, Composer composer, int i) {
        if (composer.n((i & 3) != 2, i & 1)) {
            if (ComposerKt.k()) {
                ComposerKt.o(-1137284837, i, -1, "com.fenvaro.baselyric.ui.compose.LyricMoreDialog.<anonymous> (LyricMoreDialog.kt:47)");
            }
            Modifier.Companion companion = Modifier.a_5;
            // The background colour goes through b_2.c first, then Q0_2.s. Padding of 15 is
            // applied only on the fourth side; mask 7 leaves the other three at their defaults.
            Modifier modifierS = PaddingKt.p(Q0_2.s(b_2.c(companion, musicFragmentBase.getBackgroundColor(), 0.0f, 2, null)), 0.0f, 0.0f, 0.0f, Dp.k(15), 7, null);
            MeasurePolicy measurePolicyB = ColumnKt.a(Arrangement.a.d(), Alignment.a.i(), composer, 0);
            int hashCode = Long.hashCode(ComposablesKt.b(composer, 0));
            CompositionLocalMap compositionLocalMapP = composer.p();
            Modifier modifierE = ComposedModifierKt.e(composer, modifierS);
            ComposeUiNode.Companion companion2 = ComposeUiNode.e_4;
            Function0<ComposeUiNode> function0B = companion2.b();
            if (composer.j() == null) {
                ComposablesKt.d();
            }
            composer.E();
            if (composer.f()) {
                composer.N(function0B);
            } else {
                composer.q();
            }
            Composer composerB = Updater.b(composer);
            Updater.e(composerB, measurePolicyB, companion2.d());
            Updater.e(composerB, compositionLocalMapP, companion2.f());
            Updater.e(composerB, hashCode, companion2.c());
            Updater.c(composerB, companion2.a());
            Updater.e(composerB, modifierE, companion2.e());
            ColumnScopeInstance columnScope = ColumnScopeInstance.a;
            String strA = StringResources_androidKt.a(LyricStrings.lyric_more, composer, 0);
            long jE = musicFragmentBase.getTextColor();
            long jG = TextUnitKt.g(20);
            FontWeight fontWeightA = FontWeight.z.a();
            // The value 20 is reused for header padding, row padding and the gap between icon and
            // title.
            float f = 20;
            TextKt.g(strA, PaddingKt.l(companion, Dp.k(f)), jE, null, jG, null, fontWeightA, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597488, 0, 262056);
            // The key -843223885 is paired with composer.K after the loop and brackets the
            // variable number of rows. An empty list leaves only the header inside it.
            composer.Q(-843223885);
            // One clickable row per item
            for (final LyricMoreItem lyricMoreItem : (List<LyricMoreItem>) list) {
                // Each row starts from SizeKt.e and then gets 56 through SizeKt.f, so rows share
                // one height.
                Modifier modifierH2 = SizeKt.f(SizeKt.e(Modifier.a_5, 0.0f, 1, null), Dp.k(56));
                // Plain | evaluates both composer.P calls every time. The click lambda is rebuilt
                // and stored with r when either call returns true or the slot equals
                // Composer.a.a(). Otherwise the stored lambda is reused.
                boolean zP = composer.P(lyricMoreItem) | composer.P(function0);
                Object objZ = composer.z();
                if (zP || objZ == Composer.a.a()) {
                    objZ = (Function0) () -> LyricMoreDialog$lambda$2$lambda$1$lambda$0(lyricMoreItem, function0);
                    composer.r(objZ);
                }
                // The horizontal padding of 20 is added after ClickableKt.n, around the already
                // clickable row modifier.
                Modifier modifierN = PaddingKt.n(ClickableKt.n(modifierH2, false, null, null, null, (Function0) objZ, 15, null), Dp.k(f), 0.0f, 2, null);
                Alignment.Vertical vertical2 = Alignment.a.h();
                MeasurePolicy measurePolicyB2 = RowKt.b(Arrangement.a.c(), vertical2, composer, 48);
                int hashCode2 = Long.hashCode(ComposablesKt.b(composer, 0));
                CompositionLocalMap compositionLocalMapP2 = composer.p();
                Modifier modifierE2 = ComposedModifierKt.e(composer, modifierN);
                ComposeUiNode.Companion companion3 = ComposeUiNode.e_4;
                Function0<ComposeUiNode> function0B2 = companion3.b();
                if (composer.j() == null) {
                    ComposablesKt.d();
                }
                composer.E();
                if (composer.f()) {
                    composer.N(function0B2);
                } else {
                    composer.q();
                }
                Composer composerB2 = Updater.b(composer);
                Updater.e(composerB2, measurePolicyB2, companion3.d());
                Updater.e(composerB2, compositionLocalMapP2, companion3.f());
                Updater.e(composerB2, hashCode2, companion3.c());
                Updater.c(composerB2, companion3.a());
                Updater.e(composerB2, modifierE2, companion3.e());
                RowScopeInstance rowScope = RowScopeInstance.a;
                // The item's icon and title are both tinted with the same text colour.
                IconKt.c(PainterResources_androidKt.c(lyricMoreItem.getIcon(), composer, 0), null, null, musicFragmentBase.getTextColor(), composer, Painter.g | 48, 4);
                // The title has padding only on its first side (mask 14), which separates it from
                // the icon.
                TextKt.g(StringResources_androidKt.a(lyricMoreItem.getTitle(), composer, 0), PaddingKt.p(Modifier.a_5, Dp.k(f), 0.0f, 0.0f, 0.0f, 14, null), musicFragmentBase.getTextColor(), null, TextUnitKt.g(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24624, 0, 262120);
                // Closes this row's node. The composer.t after composer.K closes the column.
                composer.t();
            }
            composer.K();
            composer.t();
            if (ComposerKt.k()) {
                ComposerKt.n();
            }
        } else {
            composer.G();
        }
        return Unit.a;
    }

    /**
     * Runs the item's onClick before function0. If onClick throws, function0 is not reached.
     */
    private static final Unit LyricMoreDialog$lambda$2$lambda$1$lambda$0(LyricMoreItem lyricMoreItem, Function0 function0) {
        lyricMoreItem.getOnClick().invoke();
        function0.invoke();
        return Unit.a;
    }

    private static final Unit LyricMoreDialog$lambda$3(List list, MusicFragmentBase musicFragmentBase, Function0 function0, int i, int i2, Composer composer, int i3) {
        // Bit 0 is set on the flags so that the re-run keeps the passed arguments when composer.J
        // is false.
        LyricMoreDialog(list, musicFragmentBase, function0, composer, RecomposeScopeImplKt.a(i | 1), i2);
        return Unit.a;
    }
}
