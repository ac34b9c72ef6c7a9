package com.tormevik.android.common;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int silent_activity = 0x7f010066;

        private anim() {
        }
    }


    public static final class color {
        public static int colorBl = 0x7f060040;
        public static int immersion_black = 0x7f0600cb;
        public static int immersion_translucence = 0x7f0600cd;
        public static int immersion_white = 0x7f0600ce;

        private color() {
        }
    }

    public static final class drawable {
        public static int gif_uniapp_loading = 0x7f0801b9;

        private drawable() {
        }
    }


    public static final class id {
        public static int button1 = 0x7f0900e7;
        public static int button2 = 0x7f0900e8;
        public static int button3 = 0x7f0900e9;
        public static int button4 = 0x7f0900ea;
        public static int button5 = 0x7f0900eb;
        public static int button6 = 0x7f0900ec;
        public static int button7 = 0x7f0900ed;
        public static int button8 = 0x7f0900ee;
        public static int imvLoading = 0x7f0902a3;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_uni_app_open_and_check_upgrade = 0x7f0c00a2;
        public static int activity_uniapp_text = 0x7f0c00a3;

        private layout() {
        }
    }


    public static final class string {
        public static int dcloud_common_app_tips1 = 0x7f100098;

        private string() {
        }
    }


    public static final class style {
        public static int DCloudMPHostActivityTheme = 0x7f1100e0;
        public static int NotActionBar = 0x7f1100f6;

        private style() {
        }
    }

}
