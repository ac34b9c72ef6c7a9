/*
 * Runs when CityManager has stored the cities for a POI search's region codes. It turns each POI
 * into a row whose address is the city's detail name, with commas removed, followed by the POI
 * snippet. When no city matches, the snippet alone is used. The rows are then handed to the main
 * thread.
 */
package com.tormevik.android.megatron.app.ui.association;

import com.amap.api.services.core.PoiItem;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.bean.flutter.ApplyPerfectSelectAddressInfo;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.util.CityManager;

import java.util.ArrayList;
import java.util.List;

class CityResolveCallback implements CityManager.OnResultListener {
    final String keyword;
    final List pois;
    final ApplyPerfectSelectAddressActivity owner;

    CityResolveCallback(ApplyPerfectSelectAddressActivity this$0, String keyword, List pois) {
        this.owner = this$0;
        this.keyword = keyword;
        this.pois = pois;
    }

    @Override
    public void onResult() {
        if (owner.isFinishing()) {
            return;
        }
        // Drops the result if the user has changed the text since the search began.
        if (!StringUtils.equals(keyword, owner.edtAddress.getText())) {
            return;
        }

        List<ApplyPerfectSelectAddressInfo> results = new ArrayList<>();

        for (PoiItem item : (List<PoiItem>) pois) {
            ApplyPerfectSelectAddressInfo info = new ApplyPerfectSelectAddressInfo();
            info.setName(item.getTitle());
            info.setLat(item.getLatLonPoint().getLatitude());
            info.setLng(item.getLatLonPoint().getLongitude());

            City city = CityManager.getInstance(owner.activity).getCityByRegionCode(item.getAdCode());
            if (city != null)
                info.setAddress(city.getDetailsName().replaceAll(",", "") + item.getSnippet());
            else {
                info.setAddress(item.getSnippet());
            }

            results.add(info);
        }

        // Refilled in place on the main thread, because the adapter holds this same list.
        owner.runOnUiThread(new ResultUpdateRunnable(this, results));
    }
}
