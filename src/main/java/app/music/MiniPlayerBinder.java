/*
 * Fills a three-slot mini player (center, right, left) from a song list and a position in it; each
 * slot holds a title, an artist and an artwork image. bindViews first writes the item at that
 * position into all three slots. It then posts a task 50 ms later on the main thread that replaces
 * the right slot with the next item and the left with the previous one, wrapping around at both
 * ends. findCurrentIndex maps the song now playing in AppSettings' play queue to its position in
 * another list, so callers can pass that position on. The outer static methods only forward to the
 * shared Companion.
 */
package app.music;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import app.artwork.ArtworkLookup;
import app.model.Music;
import app.resources.AppSettings;
import kotlin.collections.CollectionsKt;

import com.bumptech.glide.Glide;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class MiniPlayerBinder {

    public static final Companion companion = new Companion(null);

    public static final int indexOfCurrent(List list) {
        return companion.findCurrentIndex(list);
    }

    public static final void bindMiniPlayer(Activity activity, TextView centerTextView, TextView rightTextView, TextView leftTextView, int n, List list, TextView tv_play_bottom_artist_center, TextView tv_play_bottom_artist_right, TextView tv_play_bottom_artist_left, ImageView iv_play_bottom_icon_center, ImageView iv_play_bottom_icon_right, ImageView iv_play_bottom_icon_left, MotionLayout motion_layout) {
        companion.bindViews(activity, centerTextView, rightTextView, leftTextView, n, list, tv_play_bottom_artist_center, tv_play_bottom_artist_right, tv_play_bottom_artist_left, iv_play_bottom_icon_center, iv_play_bottom_icon_right, iv_play_bottom_icon_left, motion_layout);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
            super();
        }

        /**
         * Returns 0 both when the playing song is first in list and when it cannot be found: no
         * settings, no queue, currentIndex outside the queue, a null list, or no entry with a
         * matching music id.
         */
        public final int findCurrentIndex(List list) {
            AppSettings appSettings = AppSettings.getInstance();
            if (appSettings == null || appSettings.playQueue == null) return 0;

            if (appSettings.currentIndex < 0 || appSettings.currentIndex >= appSettings.playQueue.size()) {
                return (0);
            }

            // Matching is by music id, not object identity, so the same song loaded into a
            // different list still matches; null entries are skipped and the first match wins.
            long musicId = ((Music) appSettings.playQueue.get(appSettings.currentIndex)).getMusicId();
            int index = 0;
            while (list != null && index < list.size()) {
                if (((Music) list.get(index)) != null && ((Music) list.get(index)).getMusicId() == musicId) {
                    return (index);
                }
                index++;
            }
            return (0);
        }

        public final void bindViews(Activity activity, TextView centerTextView, TextView rightTextView, TextView leftTextView, int n, List list, TextView tv_play_bottom_artist_center, TextView tv_play_bottom_artist_right, TextView tv_play_bottom_artist_left, ImageView iv_play_bottom_icon_center, ImageView iv_play_bottom_icon_right, ImageView iv_play_bottom_icon_left, MotionLayout motion_layout) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(centerTextView, "centerTextView");
            Intrinsics.checkNotNullParameter(rightTextView, "rightTextView");
            Intrinsics.checkNotNullParameter(leftTextView, "leftTextView");
            Intrinsics.checkNotNullParameter(tv_play_bottom_artist_center, "tv_play_bottom_artist_center");
            Intrinsics.checkNotNullParameter(tv_play_bottom_artist_right, "tv_play_bottom_artist_right");
            Intrinsics.checkNotNullParameter(tv_play_bottom_artist_left, "tv_play_bottom_artist_left");
            Intrinsics.checkNotNullParameter(iv_play_bottom_icon_center, "iv_play_bottom_icon_center");
            Intrinsics.checkNotNullParameter(iv_play_bottom_icon_right, "iv_play_bottom_icon_right");
            Intrinsics.checkNotNullParameter(iv_play_bottom_icon_left, "iv_play_bottom_icon_left");
            Intrinsics.checkNotNullParameter(motion_layout, "motion_layout");

            // A finishing or destroyed activity returns before any view is touched, since Glide
            // refuses to start a load for a destroyed activity.
            if (activity.isFinishing()) return;
            if (activity.isDestroyed()) return;
            // A negative position hides the whole player as INVISIBLE, so it keeps its layout
            // space, and nothing else is bound; each visibility change is made only when the state
            // differs.
            if (n < 0) {
                if (motion_layout.getVisibility() != View.INVISIBLE) {
                    motion_layout.setVisibility(View.INVISIBLE);
                }
                return;
            }

            if (motion_layout.getVisibility() != View.VISIBLE) {
                motion_layout.setVisibility(View.VISIBLE);
            }

            // The neighbour positions are fixed now and captured by the delayed task. For n = 0,
            // previousIndex is -1, which the task handles as the wrap-around case instead of as an
            // index.
            int previousIndex = n - 1;
            int nextIndex = n + 1;

            String str;
            // When n is outside the list or the list is null, the slots keep whatever they showed
            // before; a null song, title or artist shows "unknown" instead.
            if (list != null && n >= 0 && n < list.size()) {

                Music music = (Music) list.get(n);
                if (music == null || (str = music.getTitle()) == null) {
                    str = "unknown";
                }
                centerTextView.setText(str);
                music = (Music) list.get(n);
                if (music == null || (str = music.getArtistName()) == null) {
                    str = "unknown";
                }
                tv_play_bottom_artist_center.setText(str);
                loadArtwork(activity, iv_play_bottom_icon_center, (Music) list.get(n));

                // The right and left slots start as copies of the current song, so until the
                // delayed task runs all three slots show the same song.
                music = (Music) list.get(n);
                if (music == null || (str = music.getTitle()) == null) {
                    str = "unknown";
                }
                rightTextView.setText(str);
                music = (Music) list.get(n);
                if (music == null || (str = music.getArtistName()) == null) {
                    str = "unknown";
                }
                tv_play_bottom_artist_right.setText(str);
                loadArtwork(activity, iv_play_bottom_icon_right, (Music) list.get(n));

                music = (Music) list.get(n);
                if (music == null || (str = music.getTitle()) == null) {
                    str = "unknown";
                }
                leftTextView.setText(str);
                music = (Music) list.get(n);
                if (music == null || (str = music.getArtistName()) == null) {
                    str = "unknown";
                }
                tv_play_bottom_artist_left.setText(str);

                loadArtwork(activity, iv_play_bottom_icon_left, (Music) list.get(n));
            }
            // Fill in the neighbouring items shortly afterwards
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Runs on the main looper after 50 ms, using the list reference and views captured
                // now; if the list's contents change in the meantime, the task reads the new
                // contents.
                updateBottomViews(activity, list, n, rightTextView, tv_play_bottom_artist_right, iv_play_bottom_icon_right, nextIndex, leftTextView, tv_play_bottom_artist_left, iv_play_bottom_icon_left, previousIndex);

            }, 50);
        }

        private static final void updateBottomViews(Activity activity, List list, int n, TextView rightTextView, TextView rightArtistView, ImageView rightIconView, int nextIndex, TextView leftTextView, TextView leftArtistView, ImageView leftIconView, int previousIndex) {
            // Checked again because the activity can close during the 50 ms delay.
            if (activity.isFinishing()) return;
            if (activity.isDestroyed()) return;
            String str;
            if (list != null) {
                // At the last position, the right slot wraps to the first song: with 3 songs and n
                // = 2 it shows list[0], while n = 1 uses nextIndex 2.
                if (n == CollectionsKt.getLastIndex(list)) {
                    // An empty list sets nothing here, because its last index is -1 and both size
                    // checks fail.
                    if (list.size() > 0) {
                        Music music = (Music) CollectionsKt.first(list);
                        if (music == null || (str = music.getTitle()) == null) {
                            str = "unknown";
                        }
                        rightTextView.setText(str);
                        music = (Music) CollectionsKt.first(list);
                        if (music == null || (str = music.getArtistName()) == null) {
                            str = "unknown";
                        }
                        rightArtistView.setText(str);
                        MiniPlayerBinder.companion.loadArtwork(activity, rightIconView, (Music) CollectionsKt.first(list));
                    }

                } else if (nextIndex >= 0 && nextIndex < list.size()) {
                    Music music = (Music) list.get(nextIndex);
                    if (music == null || (str = music.getTitle()) == null) {
                        str = "unknown";
                    }
                    rightTextView.setText(str);

                    music = (Music) list.get(nextIndex);
                    if (music == null || (str = music.getArtistName()) == null) {
                        str = "unknown";
                    }
                    rightArtistView.setText(str);
                    MiniPlayerBinder.companion.loadArtwork(activity, rightIconView, (Music) list.get(nextIndex));
                }

                // The left slot wraps the other way: n = 0 in a 3-song list shows list[2], and any
                // other n uses previousIndex n - 1. A one-song list at n = 0 ends with the same
                // song in all three slots.
                if (n == 0) {
                    if (list.size() > 0) {
                        Music music = (Music) CollectionsKt.last(list);
                        if (music == null || (str = music.getTitle()) == null) {
                            str = "unknown";
                        }
                        leftTextView.setText(str);
                        music = (Music) CollectionsKt.last(list);
                        if (music == null || (str = music.getArtistName()) == null) {
                            str = "unknown";
                        }
                        leftArtistView.setText(str);
                        MiniPlayerBinder.companion.loadArtwork(activity, leftIconView, (Music) CollectionsKt.last(list));
                    }
                } else if (previousIndex >= 0 && previousIndex < list.size()) {
                    Music music = (Music) list.get(previousIndex);
                    if (music == null || (str = music.getTitle()) == null) {
                        str = "unknown";
                    }
                    leftTextView.setText(str);

                    music = (Music) list.get(previousIndex);
                    if (music == null || (str = music.getArtistName()) == null) {
                        str = "unknown";
                    }
                    leftArtistView.setText(str);
                    MiniPlayerBinder.companion.loadArtwork(activity, leftIconView, (Music) list.get(previousIndex));
                }

            }
        }

        /**
         * Returns without touching the view when the activity or music is null, so the slot keeps
         * its previous image.
         */
        private final void loadArtwork(Activity activity, ImageView imageView, Music music) {
            if (activity == null || music == null) return;

            // The favourite icon resource serves as both the placeholder while loading and the
            // image shown if loading fails.
            int n = IconResolver.Companion.getFavoriteIcon(activity);

            String coverPath = MusicUriHelper.Companion.getMusicCoverPath(activity, music);
            // An empty or null path from the music's own cover falls back to the artwork looked up
            // by album id.
            if (TextUtils.isEmpty(coverPath)) coverPath = ArtworkLookup.getArtworkPath(activity, music.getAlbumId());

            // Glide decodes the image at 100 by 100 pixels instead of the full cover size.
            Glide.with(activity).
                    load(coverPath).
                    override(100,100).
                    error(n).
                    placeholder(n).
                    into(imageView);
        }
    }
}
