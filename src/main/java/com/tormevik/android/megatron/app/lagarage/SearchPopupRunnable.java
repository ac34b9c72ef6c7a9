/*
 * Posted to the UI thread by CityResultCallback to refresh the search popup with that search's
 * keyword.
 */
package com.tormevik.android.megatron.app.lagarage;

class SearchPopupRunnable implements Runnable {


    final CityResultCallback callback;

    SearchPopupRunnable(CityResultCallback callback){

        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.owner.showSearchPopup(callback.keyword);
    }
}
