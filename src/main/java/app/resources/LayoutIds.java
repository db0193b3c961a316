/*
 * Collects layout resource ids as public static int fields, so other code can read them by name
 * instead of from the generated R class. The class is abstract and declares no methods, so it is
 * only a holder. The first group stores numbers as literals, and each field name repeats the value
 * it holds. The second group copies each value from R.layout when the class is initialized, so
 * those follow whatever ids the resource build assigns. No field is final, so any code can
 * overwrite a value at run time, and every reader then sees the new value.
 */
package app.resources;

import audioplayer.musicplayer.bassboost.R;

/**
 * Abstract with no constructor and no members other than static fields, so it acts purely as a
 * static namespace; a subclass would share the same single copy of each field.
 */
public abstract class LayoutIds {
    /**
     * Literal ids: each name is the prefix layout_ plus the exact number the field holds, so
     * layout_2131493021 equals 2131493021. These values are fixed at compile time and are never
     * looked up in R, so each one matches a layout only while the resource table keeps assigning
     * that same number.
     */
    public static int layout_2131493021 = 2131493021;
    public static int layout_2131493022 = 2131493022;
    public static int layout_2131493026 = 2131493026;
    public static int layout_2131493027 = 2131493027;
    public static int layout_2131493028 = 2131493028;
    public static int layout_2131493036 = 2131493036;
    public static int layout_2131493037 = 2131493037;
    public static int layout_2131493038 = 2131493038;
    public static int layout_2131493039 = 2131493039;
    public static int layout_2131493042 = 2131493042;
    public static int layout_2131493046 = 2131493046;
    public static int layout_2131493047 = 2131493047;
    public static int layout_2131493053 = 2131493053;
    public static int layout_2131493054 = 2131493054;
    public static int layout_2131493058 = 2131493058;
    public static int layout_2131493060 = 2131493060;
    public static int layout_2131493062 = 2131493062;
    public static int layout_2131493064 = 2131493064;
    public static int layout_2131493066 = 2131493066;
    public static int layout_2131493068 = 2131493068;
    public static int layout_2131493071 = 2131493071;
    public static int layout_2131493073 = 2131493073;
    public static int layout_2131493076 = 2131493076;
    public static int layout_2131493077 = 2131493077;
    public static int layout_2131493080 = 2131493080;
    public static int layout_2131493084 = 2131493084;
    /**
     * The literal block is not sorted by value: from here on, lower-numbered ids alternate with
     * higher ones. Code that needs a particular id must find it by field name, not by its position
     * among these fields.
     */
    public static int layout_2131492901 = 2131492901;
    public static int layout_2131493088 = 2131493088;
    public static int layout_2131492918 = 2131492918;
    public static int layout_2131493089 = 2131493089;
    public static int layout_2131492919 = 2131492919;
    public static int layout_2131493091 = 2131493091;
    public static int layout_2131492920 = 2131492920;
    public static int layout_2131493092 = 2131493092;
    public static int layout_2131492944 = 2131492944;
    public static int layout_2131493094 = 2131493094;
    public static int layout_2131492948 = 2131492948;
    public static int layout_2131493103 = 2131493103;
    public static int layout_2131492949 = 2131492949;
    public static int layout_2131493104 = 2131493104;
    public static int layout_2131492950 = 2131492950;
    public static int layout_2131493112 = 2131493112;
    public static int layout_2131492951 = 2131492951;
    public static int layout_2131493134 = 2131493134;
    public static int layout_2131492957 = 2131492957;
    public static int layout_2131493163 = 2131493163;
    public static int layout_2131492958 = 2131492958;
    public static int layout_2131493263 = 2131493263;
    public static int layout_2131492965 = 2131492965;
    public static int layout_2131493273 = 2131493273;
    public static int layout_2131492967 = 2131492967;
    public static int layout_2131493298 = 2131493298;
    public static int layout_2131492969 = 2131492969;
    public static int layout_2131493366 = 2131493366;
    public static int layout_2131492970 = 2131492970;
    public static int layout_2131493370 = 2131493370;
    public static int layout_2131492971 = 2131492971;
    public static int layout_2131493371 = 2131493371;
    public static int layout_2131492972 = 2131492972;
    public static int layout_2131493372 = 2131493372;
    public static int layout_2131492973 = 2131492973;
    /**
     * From here to the end of the literal group, the remaining lower ids run in ascending order
     * without alternating.
     */
    public static int layout_2131492974 = 2131492974;
    public static int layout_2131492975 = 2131492975;
    public static int layout_2131492976 = 2131492976;
    public static int layout_2131492977 = 2131492977;
    public static int layout_2131492978 = 2131492978;
    public static int layout_2131492980 = 2131492980;
    public static int layout_2131492981 = 2131492981;
    public static int layout_2131492983 = 2131492983;
    /**
     * Symbolic ids: each field is set from the matching R.layout constant when the class is
     * initialized, so its value is whatever the resource build generated. The field names follow
     * no single convention (upper case, camel case, or the resource's own snake case), so rely on
     * the R name on the right to identify the layout.
     */
    public static int DIALOG_GENRE_MORE = R.layout.dialog_genre_more;
    public static int FRAGMENT_HOME_PLAY = R.layout.fragment_home_play;
    public static int action_row = R.layout.action_row;
    public static int activityCarMode = R.layout.activity_car_mode;
    public static int addPlaylistDialog = R.layout.add_playlist_dialog;
    public static int album_item = R.layout.album_item;
    public static int artist_list_item = R.layout.artist_list_item;
    /**
     * Despite its name, bannerHeight reads an entry from R.layout, so it holds a layout id and not
     * a dimension.
     */
    public static int bannerHeight = R.layout.banner_height;
    public static int cards_layout = R.layout.cards_layout;
    public static int countdown_verify = R.layout.countdown_verify;
    public static int dash_board_music_item = R.layout.dash_board_music_item;
    public static int desktopLyricDialog = R.layout.desktop_lyric_dialog;
    public static int dialogCreatePlaylist = R.layout.dialog_create_playlist;
    public static int dialogRenamePlaylist = R.layout.dialog_rename_playlist;
    public static int dialog_music_options = R.layout.dialog_music_options;
    public static int e0 = R.layout.e0;
    public static int empty_header = R.layout.empty_header;
    public static int empty_view = R.layout.empty_view;
    public static int fragmentMusicList = R.layout.fragment_music_list;
    public static int fragmentPlaylist = R.layout.fragment_playlist;
    public static int fragment_artists = R.layout.fragment_artists;
    public static int fragment_folder = R.layout.fragment_folder;
    public static int fragment_genre = R.layout.fragment_genre;
    public static int fragment_tracks = R.layout.fragment_tracks;
    public static int item_folder_menu = R.layout.item_folder_menu;
    public static int item_icon_list = R.layout.item_icon_list;
    public static int item_playlist_card = R.layout.item_playlist_card;
    public static int item_playlist_empty = R.layout.item_playlist_empty;
    public static int item_playlist_track = R.layout.item_playlist_track;
    public static int item_radio_option = R.layout.item_radio_option;
    public static int item_search = R.layout.item_search;
    public static int item_table = R.layout.item_table;
    public static int item_table_track = R.layout.item_table_track;
    public static int item_track = R.layout.item_track;
    public static int item_track_image = R.layout.item_track_image;
    public static int k0 = R.layout.k0;
    public static int l0 = R.layout.l0;
    public static int layoutFolderDialog = R.layout.layout_folder_dialog;
    public static int list_heading_item = R.layout.list_heading_item;
    public static int lock_option = R.layout.lock_option;
    public static int menu_music_detail_layout_1_1_3 = R.layout.menu_music_detail_layout_1_1_3;
    public static int messageDialog = R.layout.message_dialog;
    public static int ml9_layout_album_cell = R.layout.ml9_layout_album_cell;
    public static int ml9_layout_empty_cell = R.layout.ml9_layout_empty_cell;
    public static int ml9_layout_library_detail_cell = R.layout.ml9_layout_library_detail_cell;
    public static int ml9_layout_track_cell = R.layout.ml9_layout_track_cell;
    public static int pattern_hint = R.layout.pattern_hint;
    public static int pattern_setup = R.layout.pattern_setup;
    public static int placeholder = R.layout.placeholder;
    public static int playlistOptions = R.layout.playlist_options;
    public static int playlist_item = R.layout.playlist_item;
    public static int searchDialog = R.layout.search_dialog;
    public static int settings_cards = R.layout.settings_cards;
    public static int settings_switches = R.layout.settings_switches;
    public static int sortDialog = R.layout.sort_dialog;
    /**
     * trackItem and track_item both read R.layout.track_item, so they start with the same id. They
     * are separate fields, though, so writing to one at run time leaves the other unchanged.
     */
    public static int trackItem = R.layout.track_item;
    public static int trackOptionsDialog = R.layout.track_options_dialog;
    public static int track_item = R.layout.track_item;
}
