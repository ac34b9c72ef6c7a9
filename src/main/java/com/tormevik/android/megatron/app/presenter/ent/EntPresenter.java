package com.tormevik.android.megatron.app.presenter.ent;

import android.app.Activity;

/**
 * Presenter of the enterprise data screens; it is bound to the screen it serves.
 */
public class EntPresenter {

    private final Activity activity;

    public EntPresenter(Activity activity) {
        this.activity = activity;
    }
}
