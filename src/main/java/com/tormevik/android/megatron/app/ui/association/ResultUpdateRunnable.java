package com.tormevik.android.megatron.app.ui.association;

import com.tormevik.android.megatron.app.bean.flutter.ApplyPerfectSelectAddressInfo;

import java.util.List;

/**
 * Refills the results and runs showSearchResults through runOnUiThread because the adapter's list
 * and the views are touched only on the main thread.
 */
class ResultUpdateRunnable implements Runnable {
    final CityResolveCallback this$1;
    final List<ApplyPerfectSelectAddressInfo> results;

    ResultUpdateRunnable(CityResolveCallback this$1, List<ApplyPerfectSelectAddressInfo> results) {
        super();
        this.this$1 = this$1;
        this.results = results;
    }

    @Override
    public void run() {
        this$1.owner.searchResults.clear();
        this$1.owner.searchResults.addAll(results);
        this$1.owner.showSearchResults(this$1.keyword);
    }
}
