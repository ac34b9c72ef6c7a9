/*
 * Runs after CityManager has saved the cities for a POI batch's region codes. It converts each
 * PoiItem into a LineAddressInfo, appends these to the activity's addressList, and posts a popup
 * refresh to the UI thread. The keyword, token and POI list are captured when the lookup starts
 * and checked again here, so a newer search makes this result a no-op.
 */
package com.tormevik.android.megatron.app.lagarage;

import com.amap.api.services.core.PoiItem;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineAddressInfo;
import com.tormevik.android.megatron.app.lagarage.util.CityManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class CityResultCallback implements CityManager.OnResultListener {

    final String keyword;
    final String token;
    final List poiItems;
    final AddLineSelectAddressActivity owner;

    CityResultCallback(AddLineSelectAddressActivity owner, String keyword, String token, List poiItems) {
        this.owner = owner;
        this.keyword = keyword;
        this.token = token;
        this.poiItems = poiItems;
    }

    @Override
    public void onResult() {
        if (owner.isFinishing()) return;

        // Same staleness check as the other search stages: a changed box text or a newer
        // searchToken discards this batch.
        if (!StringUtils.equals(keyword, owner.edtSearch.getText())
                || !StringUtils.equals(owner.searchToken, token)) {
            return;
        }

        List<LineAddressInfo> lineAddressInfos = new ArrayList<>();
        for (final PoiItem poiItem : (List<PoiItem>) poiItems) {
            String adCode = poiItem.getAdCode();

            LineAddressInfo addressInfo = new LineAddressInfo();
            addressInfo.setName(poiItem.getTitle());
            addressInfo.setCode(adCode);
            addressInfo.setLat(poiItem.getLatLonPoint().getLatitude());
            addressInfo.setLng(poiItem.getLatLonPoint().getLongitude());

            // When a city is found, commas in its details name become "-" for cityRegions and are
            // removed for addressDetail. For example, "A,B,C" gives "A-B-C" and "ABC" followed by
            // the snippet. Without a city, only the snippet is used.
            City cityByRegionCode = CityManager.getInstance(owner.activity).getCityByRegionCode(adCode);
            if (cityByRegionCode != null) {
                addressInfo.setCityRegions(cityByRegionCode.getDetailsName().replaceAll(",", "-"));
                addressInfo.setAddressDetail(cityByRegionCode.getDetailsName().replaceAll(",", "") + poiItem.getSnippet());
            } else {
                addressInfo.setAddressDetail(poiItem.getSnippet());
            }

            lineAddressInfos.add(addressInfo);
        }
        // Appended after the library entries. The popup redraw below is posted separately via
        // runOnUiThread.
        owner.addressList.addAll(lineAddressInfos);

        owner.runOnUiThread(new SearchPopupRunnable(this));
    }
}
