/*
 * View IDs that code passes to findViewById to find widgets inside inflated layouts. Each field is
 * public, static and not final, so a reassignment anywhere changes every later lookup that reads
 * it. The literal values rise strictly from the first field to the last, so no two fields share an
 * ID. Names do not follow that order, and neighbouring names can hold far-apart numbers. Each
 * entry has to keep the same number as the view ID it refers to; a changed number makes
 * findViewById return some other view or null.
 */
package app.resources2;

public abstract class IdRes {
    public static int action_bar = 2131296380;
    public static int backup_data_counter = 2131296511;
    public static int backup_data_hours = 2131296515;
    public static int backup_data_min = 2131296519;
    public static int backup_data_sec = 2131296530;
    public static int camera = 2131297008;
    public static int cancel = 2131297110;
    public static int capture = 2131297125;
    public static int close_top_btn = 2131297128;
    public static int date = 2131297129;
    public static int description = 2131297131;
    public static int dialog_button = 2131297151;
    public static int dialog_message = 2131297154;
    public static int dialog_title = 2131297155;
    public static int discard = 2131297156;
    public static int duration = 2131297193;
    public static int gr1 = 2131297216;
    public static int hint = 2131297226;
    public static int itemImageView = 2131297229;
    public static int itemInnerImageView = 2131297234;
    public static int item_name_view = 2131297238;
    public static int item_preview_view = 2131297246;
    public static int message_string = 2131297259;
    public static int name = 2131297264;
    public static int preview_frame = 2131297267;
    public static int progress = 2131297268;
    public static int progressBar = 2131297271;

    public static int ready = 2131297292;
    public static int rotate_btn2 = 2131297300;
    /**
     * rotate_btn2 comes before rotate_btn because the entries follow value order, not name order:
     * 2131297300 is smaller than 2131297303.
     */
    public static int rotate_btn = 2131297303;
    public static int rl_1 = 2131297310;
    public static int rl_2 = 2131297311;
    public static int rl_4 = 2131297313;
    public static int rl_5 = 2131297314;
    public static int rl_6 = 2131297316;
    public static int rl_7 = 2131297317;
    public static int rl_8 = 2131297318;
    public static int rl_9 = 2131297319;
    public static int save_file_btn = 2131297332;
    public static int share_file_btn = 2131297336;
    public static int text_format = 2131297370;
    public static int textarea = 2131297413;
    public static int title_text = 2131297414;
    public static int tv1 = 2131297415;
    public static int WaterMarkFilterTypeSpinner = 2131297734;
    public static int WaterMarkTypeSpinner = 2131297735;
    public static int alertTitle = 2131297736;
    public static int autoBalanceSpinner = 2131297821;
    public static int bgimg_circle = 2131297822;
    public static int bitmap = 2131297823;
    public static int bitrate = 2131297824;
    public static int bitratels = 2131297825;
    public static int btn_down = 2131297826;
    public static int btn_right = 2131297827;
    public static int btn_left = 2131297828;
    public static int btn_up = 2131297829;
    public static int btn_text_format = 2131297835;
    public static int video_bar = 2131297836;

    public static int camera_gsensor_info_fl = 2131297837;
    public static int BitrateRL = 2131297838;
    public static int BottomBar = 2131297839;
    public static int btn_Color = 2131297840;
    public static int btn_ble = 2131297847;
    public static int btn_crop = 2131297848;
    public static int btn_distortion = 2131297849;

    public static int btn_reove_duration = 2131297850;
    public static int btn_scaler = 2131297851;
    /**
     * This is a view ID, not a layout; LayoutRes has its own camera_1 with a different value, and
     * only that one may be passed to an inflater.
     */
    public static int camera_1 = 2131297852;
    public static int camera_3 = 2131297891;
    public static int camera_gps = 2131297892;

    public static int camera_gradienter_fl = 2131297893;
    public static int camera_liveview_fl = 2131297894;
    public static int camera_gps_info_fl = 2131297909;

    public static int camera_map_fl = 2131297923;
    public static int contrastls = 2131297933;
    public static int crop_md1_ls = 2131297945;
    public static int dateFormatSpinner = 2131297946;
    public static int exposureSeekBar = 2131297956;
    public static int exposureTextview = 2131297957;
    /**
     * The five gs_01_info_fl IDs end in ...958, ...959, ...960, ...962 and ...975, so none of them
     * can be computed by adding the name's suffix to fl0.
     */
    public static int gs_01_info_fl0 = 2131297958;
    public static int gs_01_info_fl1 = 2131297959;
    public static int gs_01_info_fl2 = 2131297960;
    public static int gs_01_info_fl3 = 2131297962;
    public static int gs_01_info_fl4 = 2131297975;
    public static int ic_info = 2131297989;
    public static int inna_img_del = 2131298009;
    public static int l1ls = 2131298125;
    public static int l2ls = 2131298126;
    public static int l3ls = 2131298127;
    public static int l4ls = 2131298128;
    public static int l5ls = 2131298129;
    public static int lock_screen_button = 2131298134;
    public static int log_floating_window = 2131298248;
    public static int md1_sensitivity_ls = 2131298249;
    public static int md1_threshold_ls = 2131298250;
    public static int md2_sensitivity_ls = 2131298251;
    public static int md2_threshold_ls = 2131298252;
    public static int oldPassword = 2131298253;
    public static int packing = 2131298274;
    public static int recording_image_view = 2131298280;
    public static int resolutionSpinner = 2131298300;
    /**
     * StringAdapter.ItemViewHolder looks this ID up in every inflated spinner_layout row and casts
     * the result to AppCompatTextView. The view that carries it there must be of that type, or
     * creating a row throws ClassCastException.
     */
    public static int rlv_1 = 2131298330;
    public static int rlv_2 = 2131298331;

    public static int rotat = 2131298339;
    public static int stam = 2131298342;

    public static int stamp_verticle = 2131298343;
    public static int watermark_tag = 2131298411;
    public static int title_layout = 2131298442;
    public static int toolbar = 2131298445;
    public static int top_bar = 2131298446;
    public static int top_layout = 2131298456;
    public static int tv_content = 2131298463;
    public static int tv_message = 2131298469;
    public static int tv_name = 2131298470;
    public static int tv_time = 2131298489;
    public static int tv_title = 2131298511;
    public static int tv_value = 2131298512;
    public static int video_layout = 2131298516;
    public static int video_view = 2131298534;
    public static int view_pager = 2131298535;
    public static int volume_bar = 2131298542;
    public static int wait_layout = 2131298576;
    public static int watermark_layout = 2131298578;
    public static int web_view = 2131298583;
    public static int wifi_state = 2131298584;
    public static int zoom_bar = 2131298585;
    public static int zoom_text = 2131298586;
}
