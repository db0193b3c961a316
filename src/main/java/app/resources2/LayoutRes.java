/*
 * Layout resource IDs that are passed to LayoutInflater. StringAdapter inflates spinner_layout for
 * every row it creates. camera_1 and camera_3 share their names with view IDs in IdRes, but the
 * numbers differ.
 */
package app.resources2;

public abstract class LayoutRes {
    public static int abc_alert_dialog_title_material = 2131493326;
    public static int alertdialog = 2131493327;
    public static int camera_1 = 2131493328;
    public static int camera_2 = 2131493329;
    public static int camera_3 = 2131493330;
    public static int camera_4 = 2131493331;
    public static int file_picture = 2131493336;
    public static int inner_item = 2131493341;
    public static int item = 2131493342;
    public static int preference_spinner = 2131493349;
    public static int spinner_layout = 2131493352;
    public static int title_view = 2131493353;
    public static int toast_layout_main = 2131493356;
    public static int video_bar = 2131493362;
    public static int video_bar_img0 = 2131493363;
}
