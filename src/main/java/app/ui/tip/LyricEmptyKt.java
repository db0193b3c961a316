/*
 * Shows a tip for a song without lyrics: an optional icon, an optional text, and three clickable
 * rows whose actions call LyricApi to play the song, queue it or add it to a playlist. LyricEmpty
 * first folds the changed and defaults flags into dirty and fills in defaults for an omitted icon,
 * text, colors or modifier. It then builds or reuses one stored action per row before emitting the
 * layout. The private helpers hold the action bodies, and lambda$LyricEmpty$3 with
 * LyricEmpty$lambda$27 call LyricEmpty again with the captured arguments.
 */
package app.ui.tip;

import A.W_2;

import C0.s0_2;

import F.c_2;
import F.i0_2;
import F.m0_2;
import F.o0_2;
import F.o_2;

import S0.K_2;

import U0.g_2;

import X.y0_2;

import android.content.Context;

import b0.D_2;
import b0.G2_2;
import b0.T1_2;
import b0.q_2;
import b0.s_2;
import b0.y1_2;

import dd.a_2;

import ed.t_2;

import app.lyric.IconRes;
import app.lyric.LyricApi;
import app.lyric.TextRes;

import app.lyrics2.LyricColors;
import app.lyrics2.MenuItemModel;

import q1.h_2;
import q1.w_2;

import ui.modifier.j_2;
import ui.modifier.m_2;

import z0.f_2;

public abstract class LyricEmptyKt {
    /**
     * Forwards every argument unchanged to LyricEmpty$lambda$27. It is the target of the lambda
     * registered at the end of LyricEmpty.
     */
    public static Pc.N_2 lambda$LyricEmpty$3(m_2 modifier, long songId, String songName, String artistName,
            Integer iconRes, Integer textRes, LyricColors colors, int changed, int defaults, q_2 composer, int force) {
        return LyricEmpty$lambda$27(modifier, songId, songName, artistName, iconRes, textRes, colors, changed,
                defaults, composer, force);
    }

    /**
     * changed holds a three-bit group per parameter starting at bit 1 (modifier 0x6, songId 0x30,
     * songName 0x180, and so on up to colors 0x180000), plus bit 0. defaults marks omitted
     * parameters with 0x1, 0x10, 0x20 and 0x40.
     */
    public static final void LyricEmpty(m_2 modifier, long songId, String songName, String artistName,
            Integer iconRes, Integer textRes, LyricColors colors, q_2 composer, int changed, int defaults) {
        int dirty = changed;
        t_2.g(songName, "songName");
        t_2.g(artistName, "artistName");
        q_2 comp = composer.g(-57431753);
        // Collect the change bits of each parameter
        int modifierDefault = defaults & 1;
        m_2 currentModifier;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 6) == 0) {
            currentModifier = modifier;
            dirty = (comp.P(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
        }
        // For songId, when its bits 0x30 in changed are clear, dirty gains 32 if comp.e(songId)
        // returns true and 16 otherwise. songName and artistName follow the same pattern with
        // 256/128 and 2048/1024 via comp.P.
        if ((changed & 0x30) == 0) {
            dirty |= comp.e(songId) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= comp.P(songName) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= comp.P(artistName) ? 2048 : 1024;
        }
        Integer currentIconRes;
        // For the icon, text and colors, a set defaults flag (0x10, 0x20 or 0x40) skips comp.P and
        // always adds the lower value: 8192, 65536 or 524288.
        if ((changed & 0x6000) == 0) {
            int iconBits;
            if ((defaults & 0x10) == 0) {
                currentIconRes = iconRes;
                if (comp.P(iconRes)) {
                    iconBits = 16384;
                } else {
                    iconBits = 8192;
                }
            } else {
                currentIconRes = iconRes;
                iconBits = 8192;
            }
            dirty |= iconBits;
        } else {
            currentIconRes = iconRes;
        }
        Integer currentTextRes;
        if ((changed & 0x30000) == 0) {
            currentTextRes = textRes;
            dirty |= (defaults & 0x20) == 0 && comp.P(textRes) ? 131072 : 65536;
        } else {
            currentTextRes = textRes;
        }
        LyricColors currentColors;
        if ((changed & 0x180000) == 0) {
            currentColors = colors;
            dirty |= (defaults & 0x40) == 0 && comp.P(colors) ? 1048576 : 524288;
        } else {
            currentColors = colors;
        }
        // The first argument is false only when bit 0 of dirty is clear and, under mask 0x92493,
        // each group holds its lower flag (2, 16, 128, 1024, 8192, 65536, 524288). Those flags sum
        // to 599186. When comp.n returns false, the else branch calls only comp.G.
        if (comp.n((dirty & 0x92493) != 599186, dirty & 1)) {
            comp.D();
            // When bit 0 of changed is set and comp.J() is false, the passed values are kept as
            // given, even for defaulted parameters. Only their dirty groups are cleared.
            if ((changed & 1) != 0 && !comp.J()) {
                comp.G();
                if ((defaults & 0x10) != 0) {
                    dirty &= ~0xe000;
                }
                if ((defaults & 0x20) != 0) {
                    dirty &= ~0x70000;
                }
                if ((defaults & 0x40) != 0) {
                    dirty &= ~0x380000;
                }
            } else {
                // Fill in the default values of omitted parameters
                currentModifier = modifierDefault != 0 ? m_2.a_5 : currentModifier;
                if ((defaults & 0x10) != 0) {
                    currentIconRes = IconRes.noLyricIcon;
                    dirty &= ~0xe000;
                }
                if ((defaults & 0x20) != 0) {
                    currentTextRes = TextRes.noLyricText;
                    dirty &= ~0x70000;
                }
                if ((defaults & 0x40) != 0) {
                    currentColors = LyricColors.Companion.defaultColors(0L, 0L, 0L, 0L, 0L, 0L, comp, 1572864, 63);
                    dirty &= ~0x380000;
                }
            }
            comp.u();
            if (s_2.k()) {
                s_2.o(-57431753, dirty, -1, "com.fenvaro.baselyric.ui.compose.LyricEmpty (LyricEmpty.kt:49)");
            }
            Context context = (Context) comp.v(androidx.compose.ui.platform.N_2.c());
            // Menu entries: play, add to queue and add to playlist
            MenuItemModel.Companion menuCompanion = MenuItemModel.Companion;
            boolean contextChanged = comp.B(context);
            int songIdBits = dirty & 0x70;
            // The play action is rebuilt when comp.B(context) is true or when songId, songName or
            // artistName carries its higher flag (32, 256, 2048). The single | operators evaluate
            // every operand, so comp.B always runs.
            boolean playInvalid = contextChanged | songIdBits == 32 | (dirty & 0x380) == 256
                    | (dirty & 0x1c00) == 2048;
            Object playAction = comp.z();
            // comp.z returns the stored action. It is replaced and written back with comp.r when
            // invalid or when it equals q_2.a.a(), and reused otherwise.
            if (playInvalid || playAction == q_2.a.a()) {
                a_2 newPlayAction = () -> LyricEmpty$lambda$20$lambda$19(context, songId, songName, artistName);
                comp.r(newPlayAction);
                playAction = newPlayAction;
            }
            MenuItemModel playItem = MenuItemModel.Companion.play$default(menuCompanion, 0, 0, (a_2) playAction, 3,
                    null);
            // Adding to the queue needs only context and songId, so a change in songName or
            // artistName does not rebuild this action.
            boolean queueInvalid = comp.B(context) | songIdBits == 32;
            Object queueAction = comp.z();
            if (queueInvalid || queueAction == q_2.a.a()) {
                queueAction = (a_2) () -> LyricEmpty$lambda$23$lambda$22(context, songId);
                comp.r(queueAction);
            }
            MenuItemModel queueItem = MenuItemModel.Companion.addToQueue$default(menuCompanion, 0, 0,
                    (a_2) queueAction, 3, null);
            // Colors also count here. When the group holds 1048576, the action is rebuilt
            // directly. When the group has been cleared, (0 ^ 0x180000) = 1572864 exceeds 1048576,
            // so comp.P(currentColors) decides.
            boolean playlistInvalid = comp.B(context) | songIdBits == 32
                    | ((0x380000 & dirty ^ 0x180000) > 1048576 && comp.P(currentColors)
                            || (dirty & 0x180000) == 1048576);
            Object playlistAction = comp.z();
            if (playlistInvalid || playlistAction == q_2.a.a()) {
                // currentColors is reassigned above, so the lambda captures this effectively final
                // copy, as Java requires.
                LyricColors actionColors = currentColors;
                playlistAction = (a_2) () -> LyricEmpty$lambda$26$lambda$25(context, songId, actionColors);
                comp.r(playlistAction);
            }
            // The loop below emits rows in this array's order: play, add to queue, add to
            // playlist.
            Iterable menuItems = Qc.u_2.o(new MenuItemModel[]{playItem, queueItem,
                    MenuItemModel.Companion.addToPlaylist$default(menuCompanion, 0, 0, (a_2) playlistAction, 3, null)});
            m_2 columnModifier = o0_2.c(currentModifier, 0.0F, 1, null);
            K_2 columnPolicy = o_2.a(c_2.a.b(), u0.c_2.a.f(), comp, 54);
            int compositeKeyHash = Long.hashCode(b0.m_2.b(comp, 0));
            D_2 localMap = comp.p();
            m_2 materialized = j_2.e(comp, columnModifier);
            g_2.a_2 node = g_2.e_4;
            a_2 constructor = node.b();
            if (comp.j() == null) {
                b0.m_2.d();
            }
            // This comp.E is closed by the comp.t after the rows. In between, comp.f() chooses
            // comp.N(constructor) or comp.q(), and the G2_2 calls pass columnPolicy, localMap,
            // compositeKeyHash and materialized to the accessors of node. Each row repeats the
            // same sequence.
            comp.E();
            if (comp.f()) {
                comp.N(constructor);
            } else {
                comp.q();
            }
            q_2 updater = G2_2.b(comp);
            G2_2.e(updater, columnPolicy, node.d());
            G2_2.e(updater, localMap, node.f());
            G2_2.e(updater, compositeKeyHash, node.c());
            G2_2.c(updater, node.a());
            G2_2.e(updater, materialized, node.e());
            F.s_2 columnScope = F.s_2.a;
            // The two icon branches pass different keys to comp.Q, and each closes with its own
            // comp.K.
            if (currentIconRes == null) {
                comp.Q(2070534743);
                comp.K();
            } else {
                comp.Q(2070534744);
                W_2.c(Z0.d_2.c(currentIconRes.intValue(), comp, 0), null, null, null, null, 0.0F, null, comp,
                        G0.b_2.g | 0x30, 124);
                Pc.N_2 unit = Pc.N_2.a;
                comp.K();
            }
            // Unlike the icon branches, both text branches share the single comp.K after the if,
            // so that call must stay outside it.
            if (currentTextRes == null) {
                comp.Q(2070693215);
            } else {
                comp.Q(2070693216);
                String tipText = Z0.g_2.a(currentTextRes.intValue(), comp, 0);
                long tipColor = currentColors.getColorOnSurface();
                long tipFontSize = w_2.g(16);
                y0_2.g(tipText, F.W_2.m(m_2.a_5, h_2.k(20), h_2.k(15)), tipColor, null, tipFontSize, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, comp, 24624, 0, 262120);
                Pc.N_2 unit = Pc.N_2.a;
            }
            comp.K();
            comp.Q(-1318666994);
            // Each row's click handler is item.getOnClick(), which is the action stored above. The
            // row background comes from s0_2.m with 0.3F on s0_2.b.c() when colors.isDark(), and
            // on s0_2.b.d() otherwise.
            for (MenuItemModel item : (Iterable<MenuItemModel>) menuItems) {
                m_2.a_2 modifierCompanion = m_2.a_5;
                float spacing = 15;
                m_2 rowModifier = F.W_2.n(A.u_2.n(A.j_2.b(f_2.a(o0_2.n(F.W_2.p(modifierCompanion, 0.0F,
                        h_2.k(spacing), 0.0F, 0.0F, 13, null), h_2.k(250)), I.g_2.c(h_2.k(50))),
                        currentColors.isDark() ? s0_2.m(s0_2.b.c(), 0.3F, 0.0F, 0.0F, 0.0F, 14, null)
                        : s0_2.m(s0_2.b.d(), 0.3F, 0.0F, 0.0F, 0.0F, 14, null), null, 2, null), false, null, null, null,
                        item.getOnClick(), 15, null), 0.0F, h_2.k(spacing), 1, null);
                u0.c_2.c_3 verticalAlignment = u0.c_2.a.h();
                K_2 rowPolicy = i0_2.b(c_2.a.b(), verticalAlignment, comp, 54);
                int rowKeyHash = Long.hashCode(b0.m_2.b(comp, 0));
                D_2 rowLocalMap = comp.p();
                m_2 rowMaterialized = j_2.e(comp, rowModifier);
                g_2.a_2 rowNode = g_2.e_4;
                a_2 rowConstructor = rowNode.b();
                if (comp.j() == null) {
                    b0.m_2.d();
                }
                comp.E();
                if (comp.f()) {
                    comp.N(rowConstructor);
                } else {
                    comp.q();
                }
                q_2 rowUpdater = G2_2.b(comp);
                G2_2.e(rowUpdater, rowPolicy, rowNode.d());
                G2_2.e(rowUpdater, rowLocalMap, rowNode.f());
                G2_2.e(rowUpdater, rowKeyHash, rowNode.c());
                G2_2.c(rowUpdater, rowNode.a());
                G2_2.e(rowUpdater, rowMaterialized, rowNode.e());
                m0_2 rowScope = m0_2.a;
                X.m_2.c(Z0.d_2.c(item.getIconRes(), comp, 0), null, null, currentColors.getColorPrimary(), comp,
                        G0.b_2.g | 0x30, 4);
                String itemText = Z0.g_2.a(item.getTextRes(), comp, 0);
                long itemColor = currentColors.getColorPrimary();
                long itemFontSize = w_2.g(16);
                y0_2.g(itemText, F.W_2.p(modifierCompanion, h_2.k(spacing), 0.0F, 0.0F, 0.0F, 14, null), itemColor,
                        null, itemFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, comp,
                        24624, 0, 262120);
                comp.t();
            }
            comp.K();
            comp.t();
            if (s_2.k()) {
                s_2.n();
            }
        } else {
            comp.G();
        }
        // comp.k() may return null, in which case nothing is registered. Otherwise the lambda
        // calls LyricEmpty again with the final copies and the original changed and defaults
        // values.
        T1_2 scopeUpdate = comp.k();
        if (scopeUpdate != null) {
            m_2 finalModifier = currentModifier;
            Integer finalIconRes = currentIconRes;
            Integer finalTextRes = currentTextRes;
            LyricColors finalColors = currentColors;
            scopeUpdate.a((nextComposer, force) -> lambda$LyricEmpty$3(finalModifier, songId, songName, artistName,
                    finalIconRes, finalTextRes, finalColors, changed, defaults, (q_2) nextComposer, (Integer) force));
        }
    }

    /**
     * Play action body: forwards the song's id, name and artist to LyricApi.play.
     */
    private static final Pc.N_2 LyricEmpty$lambda$20$lambda$19(Context context, long songId, String songName,
            String artistName) {
        LyricApi.play(context, songId, songName, artistName);
        return Pc.N_2.a;
    }

    /**
     * Re-enters LyricEmpty with the same arguments, passing changed | 1 through y1_2.a and leaving
     * defaults unchanged.
     */
    private static final Pc.N_2 LyricEmpty$lambda$27(m_2 modifier, long songId, String songName, String artistName,
            Integer iconRes, Integer textRes, LyricColors colors, int changed, int defaults, q_2 composer, int force) {
        LyricEmpty(modifier, songId, songName, artistName, iconRes, textRes, colors, composer, y1_2.a(changed | 1),
                defaults);
        return Pc.N_2.a;
    }

    private static final Pc.N_2 LyricEmpty$lambda$23$lambda$22(Context context, long songId) {
        LyricApi.addToQueue(context, songId);
        return Pc.N_2.a;
    }

    /**
     * The colors captured when the action was built go to LyricApi.addToPlaylist, so a change of
     * colors reaches it only once the action is rebuilt.
     */
    private static final Pc.N_2 LyricEmpty$lambda$26$lambda$25(Context context, long songId, LyricColors colors) {
        LyricApi.addToPlaylist(context, songId, colors);
        return Pc.N_2.a;
    }
}
