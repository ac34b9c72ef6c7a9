package com.tormevik.android.common.retrofit;

public final class R {
    private R() {
    }
}
