/*
 * Builds a c_2 state through BottomTipDialogKt.buildBottomTipState from the title and confirm
 * strings, the resolved colours, a content lambda and a confirm callback. The content always shows
 * a tip text. Only when musicInfo is non-null does it add two labelled rows, title and artist,
 * each showing the old value, an arrow icon and the new value in the accent colour. Confirming
 * passes musicInfo to onRename, and does nothing when musicInfo is null.
 */
package app.ui.tip;

import F.Arrangement;
import F.ColumnScope;
import F.PaddingKt;
import F.RowKt;
import F.RowScopeInstance;
import F.SizeKt;
import F.l0_2;

import G0.Painter;

import Ic.c_2;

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
import b0.Updater;

import dd.Function0;
import dd.Function1;
import dd.Function3;

import ed.Intrinsics;

import model.MusicFragmentBase;
import model.MusicInfo;

import n0.ComposableLambda;
import n0.ComposableLambdaKt;

import p1.TextOverflow;

import q1.Dp;
import q1.TextUnitKt;

import res.LyricIcons;
import res.LyricStrings;

import u0.Alignment;
import u0.ComposedModifierKt;
import u0.Modifier;

public abstract class MusicInfoChangeDialogKt {
    /**
     * There is no skip test or update scope here: the body runs on every call and returns the
     * state. In i, musicInfo's field is in bits 1–3, onRename's in bits 4–6 and colors' in bits
     * 7–9; value 4 in i2 marks colors as omitted.
     */
    public static final c_2 buildMusicInfoChangeDialogState(final MusicInfo musicInfo, final Function1<? super MusicInfo, Unit> onRename, MusicFragmentBase musicFragmentBase, Composer composer, int i, int i2) {
        MusicFragmentBase musicFragmentBaseE;
        Intrinsics.g(onRename, "onRename");
        if ((i2 & 4) != 0) {
            musicFragmentBaseE = MusicFragmentBase.Companion.colors(0L, 0L, 0L, 0L, 0L, 0L, composer, 1572864, 63);
        } else {
            musicFragmentBaseE = musicFragmentBase;
        }
        if (ComposerKt.k()) {
            ComposerKt.o(-815934023, i, -1, "com.fenvaro.baselyric.ui.compose.buildMusicInfoChangeDialogState (MusicInfoChangeDialog.kt:32)");
        }
        // Both strings are read during this call, so the returned state carries text resolved for
        // the current composition.
        String strA = StringResources_androidKt.a(LyricStrings.music_info_change_title, composer, 0);
        String strA2 = StringResources_androidKt.a(LyricStrings.music_info_change_confirm, composer, 0);
        final MusicFragmentBase musicFragmentBase2 = musicFragmentBaseE;
        // The content lambda keyed 202516874 captures the resolved colours and musicInfo, which
        // may be null.
        ComposableLambda composableLambdaD = ComposableLambdaKt.d(202516874, true, (Function3) (obj, obj2, obj3) -> buildMusicInfoChangeDialogState$lambda$0(musicFragmentBase2, musicInfo, (ColumnScope) obj, (Composer) obj2, (Integer) obj3), composer, 54);
        // Remembered confirm callback is recreated when musicInfo or onRename changed
        boolean zP = ((((i & 14) ^ 6) > 4 && composer.P(musicInfo)) || (i & 6) == 4) | ((((i & 112) ^ 48) > 32 && composer.P(onRename)) || (i & 48) == 32);
        // In zP, each field f is passed to composer.P only when f ^ 6 exceeds 4, that is when f is
        // 0 or has bit 3 set. Otherwise the field alone decides. For example, a musicInfo field of
        // 4 counts as changed without calling P, while 2 or 6 counts as unchanged.
        Object objZ = composer.z();
        if (zP || objZ == Composer.a.a()) {
            objZ = (Function0) () -> buildMusicInfoChangeDialogState$lambda$2$lambda$1(musicInfo, onRename);
            composer.r(objZ);
        }
        // (i << 6) & 57344 moves the caller's colors field from bits 7–9 to bits 13–15, the slot
        // of the fifth argument. 196608 sets bits 16–17 for the content lambda. Default mask 70
        // (bits 1, 2 and 6) covers the three null arguments.
        c_2 dialogStateT = BottomTipDialogKt.buildBottomTipState(strA, null, null, strA2, musicFragmentBaseE, composableLambdaD, null, (Function0) objZ, composer, ((i << 6) & 57344) | 196608, 70);
        if (ComposerKt.k()) {
            ComposerKt.n();
        }
        return dialogStateT;
    }

    /**
     * The body runs only when (i3 & 17) != 16 or bit 0 is set. Otherwise composer2.G runs.
     */
    private static final Unit buildMusicInfoChangeDialogState$lambda$0(MusicFragmentBase musicFragmentBase2, MusicInfo musicInfo, ColumnScope $this$buildBottomTipState, Composer composer2, int i3) {
        Intrinsics.g($this$buildBottomTipState, "$this$buildBottomTipState");
        if (composer2.n((i3 & 17) != 16, i3 & 1)) {
            if (ComposerKt.k()) {
                ComposerKt.o(202516874, i3, -1, "com.fenvaro.baselyric.ui.compose.buildMusicInfoChangeDialogState.<anonymous> (MusicInfoChangeDialog.kt:38)");
            }
            String strA3 = StringResources_androidKt.a(LyricStrings.music_info_change_tip, composer2, 0);
            long jE = musicFragmentBase2.getTextColor();
            long jG = TextUnitKt.g(16);
            Modifier.Companion companion = Modifier.a_5;
            float f = 20;
            // The tip text has 20 padding on both horizontal sides and is shown whether or not
            // musicInfo is null.
            TextKt.g(strA3, PaddingKt.n(companion, Dp.k(f), 0.0f, 2, null), jE, null, jG, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 24624, 0, 262120);
            // The two branches pass different keys to composer2.Q, and each branch closes its own
            // key with composer2.K.
            if (musicInfo == null) {
                composer2.Q(-1248482538);
                composer2.K();
            } else {
                composer2.Q(-1248482537);
                // 10 is the top gap above each label and the horizontal padding around each arrow.
                float f1 = 10;
                // Labels use the secondary text colour at size 12, with padding 20, 10, 20 and a
                // default fourth side.
                TextKt.g(StringResources_androidKt.a(LyricStrings.music_info_title, composer2, 0), PaddingKt.p(companion, Dp.k(f), Dp.k(f1), Dp.k(f), 0.0f, 8, null), musicFragmentBase2.getSecondaryTextColor(), null, TextUnitKt.g(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 24576, 0, 262120);
                // First row: old value, arrow, new value
                Modifier modifierN = PaddingKt.n(SizeKt.e(companion, 0.0f, 1, null), Dp.k(f), 0.0f, 2, null);
                Alignment.Companion alignment = Alignment.a;
                Alignment.Vertical vertical = alignment.h();
                Arrangement arrangement = Arrangement.a;
                MeasurePolicy measurePolicyB = RowKt.b(arrangement.c(), vertical, composer2, 48);
                int hashCode = Long.hashCode(ComposablesKt.b(composer2, 0));
                CompositionLocalMap compositionLocalMapP = composer2.p();
                Modifier modifierE = ComposedModifierKt.e(composer2, modifierN);
                ComposeUiNode.Companion companion3 = ComposeUiNode.e_4;
                Function0<ComposeUiNode> function0B = companion3.b();
                if (composer2.j() == null) {
                    ComposablesKt.d();
                }
                composer2.E();
                if (composer2.f()) {
                    composer2.N(function0B);
                } else {
                    composer2.q();
                }
                Composer composerB = Updater.b(composer2);
                Updater.e(composerB, measurePolicyB, companion3.d());
                Updater.e(composerB, compositionLocalMapP, companion3.f());
                Updater.e(composerB, hashCode, companion3.c());
                Updater.c(composerB, companion3.a());
                Updater.e(composerB, modifierE, companion3.e());
                RowScopeInstance rowScope = RowScopeInstance.a;
                TextOverflow.Companion textOverflow = TextOverflow.a;
                // The old and new values each get the same 1.0 through l0_2.b, with the arrow
                // between them. Old values use the text colour and new values the accent colour,
                // and both use TextOverflow.b.
                TextKt.g(musicInfo.getOldTitle(), SizeKt.r(l0_2.b(rowScope, companion, 1.0f, false, 2, null), alignment.d(), false, 2, null), musicFragmentBase2.getTextColor(), null, TextUnitKt.g(16), null, null, null, 0L, null, null, 0L, textOverflow.b(), false, 1, 0, null, null, composer2, 24576, 24960, 241640);
                Painter painter = PainterResources_androidKt.c(LyricIcons.ic_music_info_arrow, composer2, 0);
                // Painter.g is kept and reused in the flags of both arrow icons, though each row
                // loads its own painter.
                int painterStable = Painter.g;
                IconKt.c(painter, null, PaddingKt.n(companion, Dp.k(f1), 0.0f, 2, null), musicFragmentBase2.getTextColor(), composer2, painterStable | 432, 0);
                TextKt.g(musicInfo.getNewTitle(), SizeKt.r(l0_2.b(rowScope, companion, 1.0f, false, 2, null), alignment.d(), false, 2, null), musicFragmentBase2.getAccentColor(), null, TextUnitKt.g(16), null, null, null, 0L, null, null, 0L, textOverflow.b(), false, 1, 0, null, null, composer2, 24576, 24960, 241640);
                // Closes the title row before the artist label, so the label sits below the row
                // rather than inside it.
                composer2.t();
                TextKt.g(StringResources_androidKt.a(LyricStrings.music_info_artist, composer2, 0), PaddingKt.p(companion, Dp.k(f), Dp.k(f1), Dp.k(f), 0.0f, 8, null), musicFragmentBase2.getSecondaryTextColor(), null, TextUnitKt.g(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 24576, 0, 262120);
                // Second row: old value, arrow, new value
                Modifier modifierN2 = PaddingKt.n(SizeKt.e(companion, 0.0f, 1, null), Dp.k(f), 0.0f, 2, null);
                Alignment.Vertical vertical2 = alignment.h();
                MeasurePolicy measurePolicyB2 = RowKt.b(arrangement.c(), vertical2, composer2, 48);
                int hashCode2 = Long.hashCode(ComposablesKt.b(composer2, 0));
                CompositionLocalMap compositionLocalMapP2 = composer2.p();
                Modifier modifierE2 = ComposedModifierKt.e(composer2, modifierN2);
                Function0<ComposeUiNode> function0B2 = companion3.b();
                if (composer2.j() == null) {
                    ComposablesKt.d();
                }
                composer2.E();
                if (composer2.f()) {
                    composer2.N(function0B2);
                } else {
                    composer2.q();
                }
                Composer composerB2 = Updater.b(composer2);
                Updater.e(composerB2, measurePolicyB2, companion3.d());
                Updater.e(composerB2, compositionLocalMapP2, companion3.f());
                Updater.e(composerB2, hashCode2, companion3.c());
                Updater.c(composerB2, companion3.a());
                Updater.e(composerB2, modifierE2, companion3.e());
                // This row reuses rowScope from the first row; it adds the same text layout around
                // its own old and new artist values.
                TextKt.g(musicInfo.getOldArtist(), SizeKt.r(l0_2.b(rowScope, companion, 1.0f, false, 2, null), alignment.d(), false, 2, null), musicFragmentBase2.getTextColor(), null, TextUnitKt.g(16), null, null, null, 0L, null, null, 0L, textOverflow.b(), false, 1, 0, null, null, composer2, 24576, 24960, 241640);
                IconKt.c(PainterResources_androidKt.c(LyricIcons.ic_music_info_arrow, composer2, 0), null, PaddingKt.n(companion, Dp.k(f1), 0.0f, 2, null), musicFragmentBase2.getTextColor(), composer2, painterStable | 432, 0);
                TextKt.g(musicInfo.getNewArtist(), SizeKt.r(l0_2.b(rowScope, companion, 1.0f, false, 2, null), alignment.d(), false, 2, null), musicFragmentBase2.getAccentColor(), null, TextUnitKt.g(16), null, null, null, 0L, null, null, 0L, textOverflow.b(), false, 1, 0, null, null, composer2, 24576, 24960, 241640);
                // Closes the artist row. The composer2.K after it closes the non-null branch
                // opened by composer2.Q.
                composer2.t();
                Unit unit = Unit.a;
                composer2.K();
            }
            if (ComposerKt.k()) {
                ComposerKt.n();
            }
        } else {
            composer2.G();
        }
        return Unit.a;
    }

    private static final Unit buildMusicInfoChangeDialogState$lambda$2$lambda$1(MusicInfo musicInfo, Function1 function1) {
        // A null musicInfo leaves onRename uncalled, so confirming without data does nothing.
        if (musicInfo != null) {
            function1.invoke(musicInfo);
        }
        return Unit.a;
    }
}
