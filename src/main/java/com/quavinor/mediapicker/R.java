package com.quavinor.mediapicker;

/**
 * Resource ids for the MediaPicker library module.
 */
public final class R {
    private R() {
    }

    public static final class anim {
        public static int imagepicker_preview_zoom_in = 2130772002;
        public static int imagepicker_preview_zoom_out = 2130772003;

        private anim() {
        }
    }

    public static final class array {
        public static int progress_colors = 2130903043;

        private array() {
        }
    }

    public static final class attr {
        public static int matProg_barColor = 2130969421;
        public static int matProg_barSpinCycleTime = 2130969422;
        public static int matProg_barWidth = 2130969423;
        public static int matProg_circleRadius = 2130969424;
        public static int matProg_fillRadius = 2130969425;
        public static int matProg_linearProgress = 2130969426;
        public static int matProg_progressIndeterminate = 2130969427;
        public static int matProg_rimColor = 2130969428;
        public static int matProg_rimWidth = 2130969429;
        public static int matProg_spinSpeed = 2130969430;

        private attr() {
        }
    }

    public static final class color {
        public static int always_white = 2131099679;
        public static int colorAccent = 2131099721;
        public static int colorPressed = 2131099723;
        public static int colorPrimary = 2131099724;
        public static int colorPrimaryDark = 2131099725;
        public static int colorPrimaryLight = 2131099727;
        public static int colorPrimarySecond = 2131099730;
        public static int color_folder_text = 2131099732;
        public static int color_label_text = 2131099734;
        public static int imagepicker_background = 2131099807;
        public static int imagepicker_black = 2131099808;
        public static int imagepicker_black_alpha_30 = 2131099809;
        public static int imagepicker_blue = 2131099810;
        public static int imagepicker_dark = 2131099811;
        public static int imagepicker_done_button_title = 2131099812;
        public static int imagepicker_grey = 2131099813;
        public static int imagepicker_loading_indicator = 2131099814;
        public static int imagepicker_popup_backdrop = 2131099815;
        public static int imagepicker_selected_image_indicator = 2131099816;
        public static int imagepicker_snack_bar_background = 2131099817;
        public static int imagepicker_snack_bar_button_title = 2131099818;
        public static int imagepicker_snack_bar_message = 2131099819;
        public static int imagepicker_status_bar = 2131099820;
        public static int imagepicker_toolbar = 2131099821;
        public static int imagepicker_toolbar_icon = 2131099822;
        public static int imagepicker_toolbar_title = 2131099823;
        public static int mediapicker_toolbar_text_color = 2131100615;
        public static int mediapicker_white = 2131100616;

        private color() {
        }
    }

    public static final class dimen {
        public static int imagepicker_grid_spacing = 2131165403;
        public static int imagepicker_margin_large = 2131165404;
        public static int imagepicker_padding_large = 2131165405;
        public static int imagepicker_padding_medium = 2131165406;
        public static int imagepicker_padding_small = 2131165407;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_folder = 2131230875;
        public static int bg_play_circle_blue = 2131230885;
        public static int bg_video_overlay_bottom = 2131230892;
        public static int bg_video_overlay_top = 2131230893;
        public static int ic_back_white = 2131231059;
        public static int ic_empty = 2131231109;
        public static int ic_feedback = 2131231117;
        public static int ic_loop_disabled = 2131231157;
        public static int ic_loop_one_white = 2131231158;
        public static int ic_loop_white = 2131231159;
        public static int ic_more_white = 2131231172;
        public static int ic_refresh = 2131231204;
        public static int ic_replay_white = 2131231205;
        public static int ic_video_indicator = 2131231230;
        public static int imagepicker_ic_back = 2131231252;
        public static int imagepicker_ic_camera = 2131231253;
        public static int imagepicker_ic_select_all = 2131231254;
        public static int imagepicker_ic_selected = 2131231255;
        public static int imagepicker_ic_unselect_all = 2131231256;
        public static int imagepicker_img_placeholder = 2131231257;
        public static int imagepicker_indicator_bg = 2131231258;
        public static int img_error = 2131231259;
        public static int img_music_empty = 2131231261;

        private drawable() {
        }
    }

    public static final class id {
        public static int button_snack_bar_action = 2131361957;
        public static int controls_root = 2131362035;
        public static int debug_text_view = 2131362051;
        public static int emptyText = 2131362119;
        public static int empty_iv = 2131362120;
        public static int empty_view = 2131362121;
        public static int fragmentContainer = 2131362219;
        public static int gif_indicator = 2131362226;
        public static int image = 2131362269;
        public static int image_folder_thumbnail = 2131362270;
        public static int image_selected_icon = 2131362271;
        public static int image_thumbnail = 2131362272;
        public static int image_toolbar_back = 2131362273;
        public static int image_toolbar_camera = 2131362274;
        public static int image_toolbar_select_all = 2131362275;
        public static int image_toolbar_unselect_all = 2131362276;
        public static int iv_back = 2131362311;
        public static int iv_loop = 2131362328;
        public static int iv_more = 2131362330;
        public static int iv_photo = 2131362335;
        public static int iv_video_indicator = 2131362342;
        public static int layout_bottom_bar = 2131362357;
        public static int layout_loop = 2131362364;
        public static int layout_replay = 2131362366;
        public static int layout_top_bar = 2131362367;
        public static int overlay = 2131362528;
        public static int player_view = 2131362558;
        public static int progressIndicator = 2131362566;
        public static int progress_indicator = 2131362569;
        public static int recyclerView = 2131362579;
        public static int retry_layout = 2131362588;
        public static int root = 2131362594;
        public static int rv_audio = 2131362600;
        public static int snackbar = 2131362665;
        public static int text_folder_name = 2131362740;
        public static int text_photo_count = 2131362745;
        public static int text_selected_number = 2131362746;
        public static int text_snackbar_message = 2131362747;
        public static int text_toolbar_done = 2131362748;
        public static int text_toolbar_title = 2131362749;
        public static int toolbar = 2131362767;
        public static int tv_add_date = 2131362796;
        public static int tv_artist = 2131362798;
        public static int tv_content = 2131362821;
        public static int tv_duration = 2131362830;
        public static int tv_empty_tips = 2131362832;
        public static int tv_loop = 2131362858;
        public static int tv_title = 2131362889;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_audio_picker = 2131558430;
        public static int activity_media_player = 2131558450;
        public static int activity_photo_viewer = 2131558455;
        public static int imagepicker_activity_camera = 2131558537;
        public static int imagepicker_activity_imagepicker = 2131558538;
        public static int imagepicker_fragment = 2131558539;
        public static int imagepicker_image_preview = 2131558540;
        public static int imagepicker_item_audio = 2131558541;
        public static int imagepicker_item_folder = 2131558542;
        public static int imagepicker_item_image = 2131558543;
        public static int imagepicker_snackbar = 2131558544;
        public static int imagepicker_toolbar = 2131558545;
        public static int layout_empty_view = 2131558589;
        public static int layout_playerview = 2131558592;
        public static int view_custom_player_control = 2131558678;

        private layout() {
        }
    }

    public static final class string {
        public static int audio = 2131951687;
        public static int click_retry = 2131951748;
        public static int empty_tips = 2131951840;
        public static int error_generic = 2131951846;
        public static int error_instantiating_decoder = 2131951848;
        public static int error_no_decoder = 2131951866;
        public static int error_no_secure_decoder = 2131951867;
        public static int error_querying_decoders = 2131951868;
        public static int error_unsupported_audio = 2131951869;
        public static int error_unsupported_video = 2131951870;
        public static int image = 2131951961;
        public static int media = 2131952102;
        public static int mediapicker_action_cancel = 2131952109;
        public static int mediapicker_action_done = 2131952110;
        public static int mediapicker_action_ok = 2131952111;
        public static int mediapicker_error_camera = 2131952112;
        public static int mediapicker_error_no_camera = 2131952113;
        public static int mediapicker_msg_no_camera_permission = 2131952114;
        public static int mediapicker_msg_no_image = 2131952115;
        public static int mediapicker_msg_no_photo_access_permission = 2131952116;
        public static int mediapicker_msg_selection_limit = 2131952117;
        public static int mediapicker_select_audio_file = 2131952118;
        public static int mediapicker_text_gif = 2131952119;
        public static int mediapicker_title_folder = 2131952120;
        public static int mediapicker_title_image = 2131952121;
        public static int no_media_permission = 2131952258;
        public static int no_pic_permission = 2131952263;
        public static int ok = 2131952270;
        public static int only_part_permission = 2131952274;
        public static int storage_permission_denied = 2131952397;
        public static int vedio = 2131952460;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132017164;
        public static int imagepicker_BaseTheme = 2132018477;
        public static int imagepicker_CameraTheme = 2132018478;
        public static int imagepicker_ImagePickerTheme = 2132018479;
        public static int imagepicker_ImagePreviewPopupWindow = 2132018480;
        public static int imagepicker_TextMedium = 2132018481;
        public static int imagepicker_TextSmall = 2132018482;
        public static int imagepicker_ToolbarMenuText = 2132018483;
        public static int imagepicker_ToolbarTitleText = 2132018484;

        private style() {
        }
    }

    public static final class styleable {
        public static int imagepicker_ProgressWheel_matProg_barColor;
        public static int imagepicker_ProgressWheel_matProg_barSpinCycleTime = 1;
        public static int imagepicker_ProgressWheel_matProg_barWidth = 2;
        public static int imagepicker_ProgressWheel_matProg_circleRadius = 3;
        public static int imagepicker_ProgressWheel_matProg_fillRadius = 4;
        public static int imagepicker_ProgressWheel_matProg_linearProgress = 5;
        public static int imagepicker_ProgressWheel_matProg_progressIndeterminate = 6;
        public static int imagepicker_ProgressWheel_matProg_rimColor = 7;
        public static int imagepicker_ProgressWheel_matProg_rimWidth = 8;
        public static int imagepicker_ProgressWheel_matProg_spinSpeed = 9;
        public static int[] imagepicker_ProgressWheel = {2130969421, 2130969422, 2130969423, 2130969424, 2130969425,
                2130969426, 2130969427, 2130969428, 2130969429, 2130969430};

        private styleable() {
        }
    }

    public static final class xml {
        public static int imagepicker_file_paths = 2132213762;

        private xml() {
        }
    }
}
