package com.tormevik.android.permission;

public final class R {
    private R() {
    }

    public static final class color {
        public static int translucence = 2131100058;
        public static int transparent = 2131100060;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_rcy_permission_request = 2131230906;
        public static int bg_white_radius_12dp = 2131230927;
        public static int btn_transparent_selector = 2131230966;
        public static int ic_launcher = 2131231168;

        private drawable() {
        }
    }

    public static final class id {
        public static int imvIcon = 2131296927;
        public static int rcyPermissionRequest = 2131297607;
        public static int spaceBottomDivider = 2131297791;
        public static int spaceMiddleDivider = 2131297792;
        public static int spaceTopDivider = 2131297793;
        public static int tvCancel = 2131297983;
        public static int tvContent = 2131298010;
        public static int tvMessage = 2131298181;
        public static int tvSet = 2131298315;
        public static int tvTitle = 2131298359;

        private id() {
        }
    }

    public static final class layout {
        public static int adapter_permission_request = 2131493125;
        public static int dialog_show_open_app_setting = 2131493242;
        public static int popup_permission_description = 2131493378;

        private layout() {
        }
    }

    public static final class string {
        public static int permission_request_explain_bluetooth_connect = 2131755568;
        public static int permission_request_explain_camera = 2131755569;
        public static int permission_request_explain_location = 2131755570;
        public static int permission_request_explain_manage_external_storage = 2131755571;
        public static int permission_request_explain_post_notifications = 2131755572;
        public static int permission_request_explain_read_contacts = 2131755573;
        public static int permission_request_explain_read_media_images = 2131755574;
        public static int permission_request_explain_read_media_video = 2131755575;
        public static int permission_request_explain_record_audio = 2131755576;
        public static int permission_request_title_bluetooth_connect = 2131755577;
        public static int permission_request_title_camera = 2131755578;
        public static int permission_request_title_location = 2131755579;
        public static int permission_request_title_manage_external_storage = 2131755580;
        public static int permission_request_title_post_notifications = 2131755581;
        public static int permission_request_title_read_contacts = 2131755582;
        public static int permission_request_title_read_media_images = 2131755583;
        public static int permission_request_title_read_media_video = 2131755584;
        public static int permission_request_title_record_audio = 2131755585;

        private string() {
        }
    }

    public static final class style {
        public static int OpenAppSettingDialogStyle = 2131820796;

        private style() {
        }
    }
}
