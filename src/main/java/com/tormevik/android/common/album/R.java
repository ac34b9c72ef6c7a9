package com.tormevik.android.common.album;

public final class R {
    private R() {}
    public static final class drawable {
        public static int icon_hua_wei_video_change = 0x7f0802a3;
        public static int icon_hua_wei_video_close = 0x7f0802a4;
        public static int icon_hua_wei_video_start = 0x7f0802a5;
        public static int icon_hua_wei_video_stop = 0x7f0802a6;
        private drawable() {}
    }
    public static final class id {
        public static int imvChange = 0x7f090279;
        public static int imvClose = 0x7f090280;
        public static int imvStart = 0x7f0902c8;
        public static int imvStop = 0x7f0902ce;
        public static int lltCountDown = 0x7f090369;
        public static int texture = 0x7f090669;
        public static int tvCountDown = 0x7f0906e4;
        private id() {}
    }
    public static final class layout {
        public static int activity_hua_wei_camera_video = 0x7f0c005c;
        private layout() {}
    }
}
