/*
 * Shows the activity's search popup for the builder's keyword when run on the UI thread.
 */
package com.tormevik.android.megatron.app.lagarage;

class ShowPopupRunnable implements Runnable {
    final PoiAddressBuilder builder;

    ShowPopupRunnable(PoiAddressBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.addressActivity.showSearchPopup(builder.searchText);
    }
}
