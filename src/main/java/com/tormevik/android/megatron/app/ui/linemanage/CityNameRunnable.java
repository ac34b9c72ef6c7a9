/*
 * Runs on the main thread after the city data has been saved. It looks up the city for the stored
 * region code and turns its detailed name into the cityName for the address library request.
 * Example: "A,B" becomes "A-B".
 */
package com.tormevik.android.megatron.app.ui.linemanage;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.util.CityManager;

class CityNameRunnable implements Runnable {

    final CityResultListener resultListener;

    CityNameRunnable(CityResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void run() {
        City city = CityManager.getInstance(resultListener.activity.activity).getCityByRegionCode(resultListener.regionCode);
        String cityName = null;
        // If no city is found or its name is empty, saveAddressLibrary is never called and the
        // chain stops here.
        if (city != null && StringUtils.isNotEmpty(city.getDetailsName())) {
            cityName = city.getDetailsName().replace(",", "-");

            resultListener.activity.saveAddressLibrary(resultListener.isSend, resultListener.record, resultListener.info, cityName);
        }
    }

}
