/*
 * Receives the callback CityManager makes after saving the regions for a POI search. It turns each
 * POI into an address entry with a region path and a full address text, and hands the entries to
 * the activity. It reads the activity's edtAddress and refills its addressList directly, then
 * posts ShowPopupRunnable to the UI thread to display the result.
 */
package com.tormevik.android.megatron.app.lagarage;

import com.amap.api.services.core.PoiItem;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddressLibraryAddressInfo;
import com.tormevik.android.megatron.app.lagarage.util.CityManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class PoiAddressBuilder implements CityManager.OnResultListener {
    final AddressLibrarySearchActivity addressActivity;
    final String searchText;
    /**
     * Raw list holding the PoiItem objects from the search; onResult casts it back.
     */
    final List poiItems;

    PoiAddressBuilder(AddressLibrarySearchActivity addressActivity, String searchText, List poiItems) {
        this.addressActivity = addressActivity;
        this.searchText = searchText;
        this.poiItems = poiItems;
    }

    @Override
    public void onResult() {
        if (addressActivity.isFinishing()) {
            return;
        }
        if(!StringUtils.equals(searchText, addressActivity.edtAddress.getText())) {
            return; // 如果TextBox内容已经不是发起搜索的关键字，结束执行
        }

        List<AddressLibraryAddressInfo> addressInfoList = new ArrayList<>();
        for (PoiItem poiItem : (List<PoiItem>) this.poiItems) {
            String code = poiItem.getAdCode();
            AddressLibraryAddressInfo addressInfo = new AddressLibraryAddressInfo();
            addressInfo.setName(poiItem.getTitle());
            addressInfo.setCode(code);
            addressInfo.setLat(poiItem.getLatLonPoint().getLatitude());
            addressInfo.setLng(poiItem.getLatLonPoint().getLongitude());

            // Region detail names are comma-separated. "P,C,D" gives the region path "P-C-D" and
            // the address "PCD" followed by the snippet.
            City city = CityManager.getInstance(addressActivity.activity).getCityByRegionCode(code);
            if (city != null) {
                String cityDetailsName = city.getDetailsName();
                addressInfo.setCityRegions(cityDetailsName.replaceAll(",", "-"));
                cityDetailsName = cityDetailsName.replaceAll(",", "");
                String detailAddress = cityDetailsName + poiItem.getSnippet();
                addressInfo.setAddressDetail(detailAddress);
            } else {
                addressInfo.setAddressDetail(poiItem.getSnippet()); // 如果city为空的话，直接使用poiItem提供的地址
            }
            addressInfoList.add(addressInfo);
        }

        // Refills the activity's list in place; the popup is then shown from the UI thread.
        addressActivity.addressList.clear();
        addressActivity.addressList.addAll(addressInfoList);
        addressActivity.runOnUiThread(new ShowPopupRunnable(this));
    }
}
