package com.zendara.tts.player;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int progressbar_play_video = 2131231656;

        public static int progressbar_play_video_landscape = 2131231657;

        public static int progressbar_play_video_portrait = 2131231658;

        public static int bg_circle_777777_6dp = 2131230848;

        public static int bg_circle_white_12dp = 2131230850;

        public static int icon_video_feedback = 2131231579;

        public static int icon_volc_tts_play = 2131231591;
        public static int imv_volc_tts_loading = 2131231609;
    }
}
