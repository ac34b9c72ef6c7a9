package com.tormevik.android.common.resource;

public final class R {
    private R() {
    }

    /**
     * 统一管理anim动画
     */
    public static final class anim {
        public static int dcloud_unimp_close_exit = 2130772012;
        public static int dcloud_unimp_host_close_exit = 2130772014;
        public static int dcloud_unimp_host_open_enter = 2130772015;
        public static int dcloud_unimp_open_enter = 2130772016;
        public static int silent_activity = 2130772070;
        public static int slide_in_bottom_dialog = 2130772073;
        public static int slide_in_from_bottom = 2130772074;
        public static int slide_in_from_top = 2130772075;
        public static int slide_out_bottom_dialog = 2130772078;
        public static int slide_out_to_bottom = 2130772079;
        public static int slide_out_to_top = 2130772080;

        private anim() {
        }
    }

    /**
     * 统一管理attr属性
     */
    public static final class attr {
        public static int background_color = 2130968676;
        public static int civ_border_color = 2130968799;
        public static int civ_border_overlay = 2130968800;
        public static int civ_border_width = 2130968801;
        public static int civ_fill_color = 2130968802;
        public static int dashGap = 2130968875;
        public static int dashLength = 2130968876;
        public static int dashThickness = 2130968877;
        public static int direction = 2130968888;
        public static int divider_line_color = 2130968897;
        public static int divider_orientation = 2130968898;
        public static int hl_bottomShow = 2130969006;
        public static int hl_cardCornerRadius = 2130969007;
        public static int hl_leftShow = 2130969008;
        public static int hl_rightShow = 2130969009;
        public static int hl_shadowColor = 2130969010;
        public static int hl_shadowRadius = 2130969011;
        public static int hl_shadowSolidColor = 2130969012;
        public static int hl_topShow = 2130969013;
        public static int isTextBold = 2130969044;
        public static int layoutOn = 2130969089;
        public static int normalBg = 2130969246;
        public static int normalIcon = 2130969247;
        public static int offset = 2130969249;
        public static int pressBg = 2130969300;
        public static int pressIcon = 2130969301;
        public static int ptrAdapterViewBackground = 2130969313;
        public static int ptrAnimationStyle = 2130969314;
        public static int ptrDrawable = 2130969315;
        public static int ptrDrawableBottom = 2130969316;
        public static int ptrDrawableEnd = 2130969317;
        public static int ptrDrawableStart = 2130969318;
        public static int ptrDrawableTop = 2130969319;
        public static int ptrHeaderBackground = 2130969320;
        public static int ptrHeaderSubTextColor = 2130969321;
        public static int ptrHeaderTextAppearance = 2130969322;
        public static int ptrHeaderTextColor = 2130969323;
        public static int ptrListViewExtrasEnabled = 2130969324;
        public static int ptrMode = 2130969325;
        public static int ptrOverScroll = 2130969326;
        public static int ptrRefreshableViewBackground = 2130969327;
        public static int ptrRotateDrawableWhilePulling = 2130969328;
        public static int ptrScrollingWhileRefreshingEnabled = 2130969329;
        public static int ptrShowIndicator = 2130969330;
        public static int ptrSubHeaderTextAppearance = 2130969331;
        public static int radius = 2130969748;
        public static int shadow_color = 2130969900;
        public static int shadow_size = 2130969901;
        public static int targetView = 2130970046;
        public static int tcvBackground = 2130970047;
        public static int tcvBorder = 2130970048;
        public static int tcvBorderItem = 2130970049;
        public static int tcvCanTagClick = 2130970050;
        public static int tcvEndText = 2130970051;
        public static int tcvItemBorderHorizontal = 2130970052;
        public static int tcvItemBorderVertical = 2130970053;
        public static int tcvRightResId = 2130970054;
        public static int tcvSeclecTextColor = 2130970055;
        public static int tcvSelectBackground = 2130970056;
        public static int tcvShowEndText = 2130970057;
        public static int tcvShowRightImg = 2130970058;
        public static int tcvSingleLine = 2130970059;
        public static int tcvTagResId = 2130970060;
        public static int tcvTextColor = 2130970061;
        public static int tcvTextSize = 2130970062;

        private attr() {
        }
    }

    /**
     * 统一管理color颜色
     */
    public static final class color {
        public static int black = 2131099686;
        public static int colorPrimary = 2131099713;
        public static int dialog_connect_window_background = 2131099758;
        public static int font_color_1E0B02 = 2131099777;
        public static int font_color_darkgrey = 2131099823;
        public static int font_color_grey = 2131099825;
        public static int layout_line_color = 2131099863;
        public static int line_cf0f0f6 = 2131099864;
        public static int text_black_color = 2131100051;
        public static int translucence = 2131100058;
        public static int transparent = 2131100060;
        public static int upcoming_selected = 2131100134;
        public static int white = 2131100188;
        public static int ym_background_color = 2131100191;

        private color() {
        }
    }

    /**
     * 统一管理dimen尺寸
     */
    public static final class dimen {
        public static int btn_common_height = 2131165266;
        public static int btn_common_layout_padding = 2131165267;
        public static int btn_common_margin = 2131165268;
        public static int btn_common_radius = 2131165269;
        public static int btn_common_stroke_width = 2131165270;
        public static int details_padding_l_l = 2131165329;
        public static int details_spacing_i_i = 2131165330;
        public static int details_spacing_l_l = 2131165331;
        public static int details_spacing_l_r = 2131165332;
        public static int details_spacing_l_v = 2131165333;
        public static int details_spacing_t_b = 2131165334;
        public static int divider_hori = 2131165337;
        public static int dynamic_layout_padding_bottom = 2131165347;
        public static int dynamic_layout_padding_right_or_left = 2131165348;
        public static int font_appbar_20 = 2131165352;
        public static int font_normal_14 = 2131165353;
        public static int font_size_10sp = 2131165354;
        public static int font_size_11sp = 2131165355;
        public static int font_size_12sp = 2131165356;
        public static int font_size_13sp = 2131165357;
        public static int font_size_14sp = 2131165358;
        public static int font_size_15sp = 2131165359;
        public static int font_size_16sp = 2131165360;
        public static int font_size_17sp = 2131165361;
        public static int font_size_18sp = 2131165362;
        public static int font_size_20sp = 2131165363;
        public static int font_size_button = 2131165364;
        public static int font_size_content = 2131165365;
        public static int font_size_title = 2131165366;
        public static int font_size_title_content = 2131165367;
        public static int font_small_12 = 2131165368;
        public static int font_subtitle_16 = 2131165369;
        public static int header_footer_left_right_padding = 2131165370;
        public static int header_footer_top_bottom_padding = 2131165371;
        public static int indicator_corner_radius = 2131165382;
        public static int indicator_internal_padding = 2131165383;
        public static int indicator_right_padding = 2131165384;
        public static int layout_height_line = 2131165396;
        public static int layout_height_title = 2131165397;
        public static int popup_upload_height = 2131165470;
        public static int spacing_10 = 2131165492;
        public static int spacing_small = 2131165493;
        public static int spcing_24 = 2131165494;

        private dimen() {
        }
    }

    /**
     * 统一管理drawable图片
     */
    public static final class drawable {
        public static int arrow_right = 2131230829;
        public static int background_tag_primary = 2131230834;
        public static int bg_dialog_connect = 2131230853;
        public static int bg_fastblur = 2131230869;
        public static int bg_plate_color_blue = 2131230891;
        public static int bg_plate_color_blue_frame = 2131230892;
        public static int bg_plate_color_grenn = 2131230893;
        public static int bg_plate_color_grenn_frame = 2131230894;
        public static int bg_plate_color_kelly = 2131230895;
        public static int bg_plate_color_kelly_frame = 2131230896;
        public static int bg_plate_color_yellow = 2131230897;
        public static int bg_plate_color_yellow_frame = 2131230898;
        public static int bg_upcoming_pop = 2131230924;
        public static int bg_white_solid_bottom_radius_8dp = 2131230931;
        public static int bg_white_solid_top_radius_8dp = 2131230934;
        public static int btn_transparent_selector = 2131230966;
        public static int commondialog_bg = 2131230988;
        public static int default_ptr_flip = 2131231110;
        public static int default_ptr_rotate = 2131231111;
        public static int ic_pending_down = 2131231174;
        public static int ic_pending_up = 2131231175;
        public static int icon_add_picture = 2131231186;
        public static int icon_android = 2131231192;
        public static int icon_arrow_right_black = 2131231210;
        public static int icon_car_color_blue = 2131231236;
        public static int icon_car_color_green = 2131231237;
        public static int icon_car_color_kelly = 2131231238;
        public static int icon_car_color_other = 2131231239;
        public static int icon_car_color_yellow = 2131231240;
        public static int icon_close_black_72_72 = 2131231268;
        public static int icon_close_gery_96_96 = 2131231270;
        public static int icon_default_list_blank = 2131231289;
        public static int icon_default_primary_car = 2131231294;
        public static int icon_default_primary_ent = 2131231295;
        public static int icon_default_primary_org = 2131231296;
        public static int icon_default_primary_person = 2131231297;
        public static int icon_default_video_pic = 2131231298;
        public static int icon_default_view_blank = 2131231299;
        public static int icon_image_clear_white = 2131231399;
        public static int icon_location_white = 2131231418;
        public static int icon_radio_small_checked = 2131231489;
        public static int icon_radio_small_uncheck = 2131231490;
        public static int icon_title_bar_delete = 2131231547;
        public static int icon_title_bar_edit = 2131231548;
        public static int icon_title_bar_filtrate = 2131231549;
        public static int icon_title_bar_filtrate_primary = 2131231550;
        public static int icon_title_bar_list = 2131231553;
        public static int icon_title_bar_map = 2131231554;
        public static int icon_title_bar_more = 2131231555;
        public static int icon_title_bar_search = 2131231557;
        public static int icon_title_bar_setting = 2131231558;
        public static int icon_title_bar_share = 2131231559;
        public static int image_load_default = 2131231602;
        public static int image_load_faild = 2131231603;
        public static int imv_connect_bg = 2131231604;
        public static int indicator_arrow = 2131231610;
        public static int indicator_bg_bottom = 2131231611;
        public static int indicator_bg_top = 2131231612;
        public static int rb_normal_small_selector = 2131231758;
        public static int tag_background = 2131231807;
        public static int txt_search_clear = 2131231818;
        public static int unread_count_bg = 2131231987;
        public static int unread_count_one_bg = 2131231988;
        public static int unread_count_three_bg = 2131231989;
        public static int unread_count_two_bg = 2131231990;
        public static int xlistview_arrow = 2131232011;

        private drawable() {
        }
    }

    /**
     * 统一管理id（控件ID...）
     */
    public static final class id {
        public static int bottom = 2131296398;
        public static int btnCancel = 2131296423;
        public static int btnOk = 2131296445;
        public static int cbClear = 2131296506;
        public static int dialog_btn_all_layout = 2131296648;
        public static int dialog_btn_layout = 2131296649;
        public static int dialog_cancel = 2131296651;
        public static int dialog_cancel_ok_divider = 2131296652;
        public static int dialog_content = 2131296653;
        public static int dialog_content_layout = 2131296654;
        public static int dialog_ok = 2131296657;
        public static int dialog_view = 2131296662;
        public static int dividerView = 2131296671;
        public static int fl_inner = 2131296771;
        public static int gridview = 2131296816;
        public static int header_time = 2131296830;
        public static int horizontal = 2131296839;
        public static int img = 2131296864;
        public static int imgPicture = 2131296865;
        public static int imvAddPicture = 2131296875;
        public static int imvBlank = 2131296884;
        public static int imvClose = 2131296896;
        public static int itemView = 2131296997;
        public static int lb = 2131297028;
        public static int left = 2131297029;
        public static int listView = 2131297059;
        public static int lltAddPicture = 2131297074;
        public static int lltBaseView = 2131297092;
        public static int lltBlank = 2131297096;
        public static int lltBtnView = 2131297104;
        public static int lltContentView = 2131297121;
        public static int lltDialog = 2131297144;
        public static int lltOut = 2131297243;
        public static int lltWatermark = 2131297343;
        public static int llt_dialog = 2131297346;
        public static int llt_dialog_title = 2131297347;
        public static int lt = 2131297359;
        public static int options1 = 2131297439;
        public static int options2 = 2131297440;
        public static int options3 = 2131297441;
        public static int optionspicker = 2131297442;
        public static int pull_to_refresh_image = 2131297511;
        public static int pull_to_refresh_progress = 2131297512;
        public static int pull_to_refresh_sub_text = 2131297513;
        public static int pull_to_refresh_text = 2131297514;
        public static int rb = 2131297561;
        public static int rcyGroup = 2131297598;
        public static int rcyList = 2131297601;
        public static int right = 2131297644;
        public static int rltContent = 2131297654;
        public static int rt = 2131297682;
        public static int scrollview = 2131297734;
        public static int tev_dialog_title = 2131297879;
        public static int tipTextView = 2131297902;
        public static int top = 2131297922;
        public static int tv = 2131297936;
        public static int tvAddText = 2131297950;
        public static int tvBlank = 2131297976;
        public static int tvCanAddNum = 2131297982;
        public static int tvCancel = 2131297983;
        public static int tvClear = 2131297995;
        public static int tvContent = 2131298010;
        public static int tvDays = 2131298045;
        public static int tvLocation = 2131298165;
        public static int tvName = 2131298191;
        public static int tvSubmit = 2131298344;
        public static int tvTime = 2131298355;
        public static int tvTitle = 2131298359;
        public static int vertical = 2131298516;
        public static int viewTopDivider = 2131298538;
        public static int webview = 2131298620;
        public static int xlistview_footer_content = 2131298635;
        public static int xlistview_footer_hint_textview = 2131298636;
        public static int xlistview_footer_progressbar = 2131298637;
        public static int xlistview_header_arrow = 2131298638;
        public static int xlistview_header_content = 2131298639;
        public static int xlistview_header_hint_textview = 2131298640;
        public static int xlistview_header_progressbar = 2131298641;
        public static int xlistview_header_text = 2131298642;
        public static int xlistview_header_time = 2131298643;

        private id() {
        }
    }

    /**
     * 统一管理layout布局
     */
    public static final class layout {
        public static int activity_crash_detail = 2131492923;
        public static int activity_crash_list = 2131492924;
        public static int adapter_crash_file = 2131493053;
        public static int adapter_picture_loader = 2131493126;
        public static int adapter_select_enum = 2131493140;
        public static int dialog_common = 2131493221;
        public static int dialog_connect = 2131493222;
        public static int dialog_info = 2131493232;
        public static int dialog_select_enum = 2131493238;
        public static int dialog_select_on_checked = 2131493240;
        public static int item_tag = 2131493315;
        public static int item_upcoming_common = 2131493316;
        public static int layout_blank_common_list = 2131493319;
        public static int layout_blank_common_view = 2131493320;
        public static int layout_pickerview_custom_options = 2131493330;
        public static int layout_traffic_persuasion_watermark = 2131493347;
        public static int pop_upcoming_common = 2131493372;
        public static int pull_to_refresh_header_horizontal = 2131493404;
        public static int pull_to_refresh_header_vertical = 2131493405;
        public static int toast_custom_view = 2131493440;
        public static int xlistview_footer = 2131493488;
        public static int xlistview_header = 2131493489;

        private layout() {
        }
    }

    /**
     * 统一管理string字符串
     */
    public static final class string {
        public static int cancel = 2131755094;
        public static int confirm = 2131755122;
        public static int pull_to_refresh_from_bottom_pull_label = 2131755680;
        public static int pull_to_refresh_from_bottom_refreshing_label = 2131755681;
        public static int pull_to_refresh_from_bottom_release_label = 2131755682;
        public static int pull_to_refresh_pull_label = 2131755683;
        public static int pull_to_refresh_refreshing_label = 2131755684;
        public static int pull_to_refresh_release_label = 2131755685;
        public static int xlistview_footer_hint_no_more = 2131755981;
        public static int xlistview_footer_hint_normal = 2131755982;
        public static int xlistview_footer_hint_ready = 2131755983;
        public static int xlistview_header_hint_loading = 2131755984;
        public static int xlistview_header_last_time = 2131755985;

        private string() {
        }
    }

    /**
     * 统一管理style样式
     */
    public static final class style {
        public static int bottom_common_dialog_style = 2131821187;
        public static int commondialog_btn_style = 2131821195;
        public static int commondialog_style = 2131821196;
        public static int connect_dialog_style = 2131821197;
        public static int line_horizontal_style = 2131821207;
        public static int line_vertical_style = 2131821208;
        public static int phone344EditTextStyle = 2131821212;
        public static int redUnReadCountStyle = 2131821219;
        public static int spacing_line_style = 2131821220;
        public static int spacing_line_vertical_style = 2131821221;

        private style() {
        }
    }

    /**
     * 统一管理styleable可设置样式属性
     */
    public static final class styleable {
        public static int BadgeLayout_LayoutParams_layoutOn = 0;
        public static int BadgeLayout_LayoutParams_targetView = 1;
        public static int BubbleLayout_background_color = 0;
        public static int BubbleLayout_direction = 1;
        public static int BubbleLayout_offset = 2;
        public static int BubbleLayout_radius = 3;
        public static int BubbleLayout_shadow_color = 4;
        public static int BubbleLayout_shadow_size = 5;
        public static int CircleImageView_civ_border_color = 0;
        public static int CircleImageView_civ_border_overlay = 1;
        public static int CircleImageView_civ_border_width = 2;
        public static int CircleImageView_civ_fill_color = 3;
        public static int DividerView_dashGap = 0;
        public static int DividerView_dashLength = 1;
        public static int DividerView_dashThickness = 2;
        public static int DividerView_divider_line_color = 3;
        public static int DividerView_divider_orientation = 4;
        public static int Phone344EditText_isTextBold = 0;
        public static int PullToRefresh_ptrAdapterViewBackground = 0;
        public static int PullToRefresh_ptrAnimationStyle = 1;
        public static int PullToRefresh_ptrDrawable = 2;
        public static int PullToRefresh_ptrDrawableBottom = 3;
        public static int PullToRefresh_ptrDrawableEnd = 4;
        public static int PullToRefresh_ptrDrawableStart = 5;
        public static int PullToRefresh_ptrDrawableTop = 6;
        public static int PullToRefresh_ptrHeaderBackground = 7;
        public static int PullToRefresh_ptrHeaderSubTextColor = 8;
        public static int PullToRefresh_ptrHeaderTextAppearance = 9;
        public static int PullToRefresh_ptrHeaderTextColor = 10;
        public static int PullToRefresh_ptrListViewExtrasEnabled = 11;
        public static int PullToRefresh_ptrMode = 12;
        public static int PullToRefresh_ptrOverScroll = 13;
        public static int PullToRefresh_ptrRefreshableViewBackground = 14;
        public static int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 16;
        public static int PullToRefresh_ptrShowIndicator = 17;
        public static int PullToRefresh_ptrSubHeaderTextAppearance = 18;
        public static int ShadowLayout_hl_bottomShow = 0;
        public static int ShadowLayout_hl_cardCornerRadius = 1;
        public static int ShadowLayout_hl_leftShow = 2;
        public static int ShadowLayout_hl_rightShow = 3;
        public static int ShadowLayout_hl_shadowColor = 4;
        public static int ShadowLayout_hl_shadowRadius = 5;
        public static int ShadowLayout_hl_shadowSolidColor = 6;
        public static int ShadowLayout_hl_topShow = 7;
        public static int TagCloudView_tcvBackground = 0;
        public static int TagCloudView_tcvBorder = 1;
        public static int TagCloudView_tcvBorderItem = 2;
        public static int TagCloudView_tcvCanTagClick = 3;
        public static int TagCloudView_tcvEndText = 4;
        public static int TagCloudView_tcvItemBorderHorizontal = 5;
        public static int TagCloudView_tcvItemBorderVertical = 6;
        public static int TagCloudView_tcvRightResId = 7;
        public static int TagCloudView_tcvSeclecTextColor = 8;
        public static int TagCloudView_tcvSelectBackground = 9;
        public static int TagCloudView_tcvShowEndText = 10;
        public static int TagCloudView_tcvShowRightImg = 11;
        public static int TagCloudView_tcvSingleLine = 12;
        public static int TagCloudView_tcvTagResId = 13;
        public static int TagCloudView_tcvTextColor = 14;
        public static int TagCloudView_tcvTextSize = 15;
        public static int popupbtn_normalBg = 0;
        public static int popupbtn_normalIcon = 1;
        public static int popupbtn_pressBg = 2;
        public static int popupbtn_pressIcon = 3;
        public static int[] BadgeLayout_LayoutParams = {2130969089, 2130970046};
        public static int[] BubbleLayout = {2130968676, 2130968888, 2130969249, 2130969748, 2130969900, 2130969901};
        public static int[] CircleImageView = {2130968799, 2130968800, 2130968801, 2130968802};
        public static int[] DividerView = {2130968875, 2130968876, 2130968877, 2130968897, 2130968898};
        public static int[] Phone344EditText = {2130969044};
        public static int[] PullToRefresh = {2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331};
        public static int[] ShadowLayout = {2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013};
        public static int[] TagCloudView = {2130970047, 2130970048, 2130970049, 2130970050, 2130970051, 2130970052, 2130970053, 2130970054, 2130970055, 2130970056, 2130970057, 2130970058, 2130970059, 2130970060, 2130970061, 2130970062};
        public static int[] popupbtn = {2130969246, 2130969247, 2130969300, 2130969301};

        private styleable() {
        }
    }
}
