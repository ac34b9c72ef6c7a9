package com.tormevik.android.common.immersionbar;

public final class R {

    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int immersion_black = 2131099851;
        public static int immersion_black_new = 2131099852;
        public static int immersion_white = 2131099854;
        public static int immersion_translucence = 2131099853;
    }
}
