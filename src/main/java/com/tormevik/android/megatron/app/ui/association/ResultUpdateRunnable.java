package com.tormevik.android.megatron.app.ui.association;

/**
 * Runs showSearchResults through runOnUiThread because it touches views.
 */
class ResultUpdateRunnable implements Runnable {
    final CityResolveCallback this$1;

    ResultUpdateRunnable(CityResolveCallback this$1) {
        super();
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this$1.owner.showSearchResults(this$1.keyword);
    }
}
