/*
 * String resource IDs, passed to lookups such as Context.getString. Each field is public, static
 * and not final, so reassigning one changes every later lookup. The literal values rise from the
 * first field to the last.
 */
package app.resources2;

import audioplayer.musicplayer.bassboost.R;

public abstract class StringRes {
    public static int app_name = 2131951778;
    public static int f_current_time_format = 2131951840;
    public static int f_status_layout = 2131951850;
    public static int status_decode_completed = 2131952087;
    public static int status_occupied = 2131952103;
    public static int status_player_error = 2131952104;
    public static int status_record_completed = 2131952116;
    public static int unable_to_use_camera = 2131952488;
    public static int your_sdcard_is_full = 2131952489;
    public static int bar_chart = 2131953024;


    public static int redun_display = 2131953275;
    public static int saving = 2131953413;
    public static int confirm_password = 2131953415;
    public static int hint_confirm_password = 2131953425;
    public static int hint_new_password = 2131953429;

    public static int hint_old_password = 2131953441;
    public static int hint_password = 2131953452;
    public static int Docprinter_no = 2131953458;
    public static int Docprinter_yes = 2131953459;
    public static int password_mismatched = 2131953460;
    public static int pie_chart = 2131953465;
    public static int text_security_checkbox = 2131953473;
    public static int text_security_dummy = 2131953474;
    /**
     * The four loop entries copy their IDs from the app's generated R class instead of holding
     * literals, so they follow whatever IDs the resource build assigns.
     */
    public static int clear_loop_tip = R.string.clear_loop_tip;
    public static int loop_current_end_greater_start = R.string.loop_current_end_greater_start;
    public static int loop_current_start_less_end = R.string.loop_current_start_less_end;
    public static int set_loop_tip = R.string.set_loop_tip;
}
