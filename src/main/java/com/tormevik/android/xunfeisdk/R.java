package com.tormevik.android.xunfeisdk;

public final class R {
    private R() {
    }

    public static final class id {
        public static int cbJoinQueue;
        public static int edt;
        public static int edtPlayCount;

        private id() {
        }

        static {
            edt = 2131296687;
            edtPlayCount = 2131296718;
            cbJoinQueue = 2131296509;
        }
    }

    public static final class layout {
        public static int activity_xunfei_test = 2131493034;

        private layout() {
        }
    }
}
