package com.tormevik.android.common.video;

public final class R {

    private R() {
    }

    public static final class color {
        public static int immersion_black = 2131099851;
        public static int immersion_white = 2131099854;
        public static int immersion_translucence = 2131099853;

        private color() {
        }
    }

    public static final class id {
        public static int imvClose = 2131296896;
        public static int player = 2131297468;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_full_screen_video = 2131492955;
        public static int activity_video_test = 2131493032;

        private layout() {
        }
    }

    public static final class style {
        public static int NotActionBar = 2131820790;

        private style() {
        }
    }


}
