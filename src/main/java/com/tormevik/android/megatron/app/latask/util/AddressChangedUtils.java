/*
 * Converts network records into AreaInfo stops, filling the city text from the local city
 * database, and converts an AreaInfo back into a NetWorkDTO.
 */
package com.tormevik.android.megatron.app.latask.util;

import android.content.Context;

import com.tormevik.android.megatron.app.bean.laset.info.NetWorkDTO;
import com.tormevik.android.megatron.app.bean.laset.info.Network;
import com.tormevik.android.megatron.app.bean.laset.info.NetworkVo;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.common.resource.util.StringUtils;

public class AddressChangedUtils {

    public static AreaInfo netWorkVoToAreaInfo(Context context, NetworkVo info) {
        Network network = info.getNetwork();
        return netWorkToAreaInfo(context, network);
    }

    public static AreaInfo netWorkToAreaInfo(Context context, Network network) {
        AreaInfo areaInfo = new AreaInfo();
        areaInfo.setGUID(network.getGuid());
        areaInfo.setName(network.getName());
        areaInfo.setAddress(network.getAddress());
        // The numeric region code is stored as its string form.
        areaInfo.setRegionCode(String.valueOf(network.getRegionCode()));
        // Marks the stop as coming from a network record.
        areaInfo.setNetwork(true);

        // A new DBHelper is opened for each conversion; the region code picks the city row.
        DBHelper dbHelper = new DBHelper(context);
        City city = dbHelper.getCityByCode(network.getRegionCode());
        // Without a matching city, the details name, city and city name stay unset, and the task
        // adapter then shows no city text.
        if (city != null) {
            areaInfo.setDetailsName(city.getDetailsName());
            // City keeps the details name with commas turned into hyphens; for example, A,B,C
            // becomes A-B-C.
            areaInfo.setCity(city.getDetailsName().replaceAll(",", "-"));
            areaInfo.setCityName(city.getRegName());//行政区兼容
        }
        areaInfo.setLat(network.getLat());
        areaInfo.setLng(network.getLng());
        areaInfo.setPinyin(network.getNetworkNamePinyin());

        areaInfo.setContactName(network.getContactName());
        areaInfo.setContactPhone(network.getContactPhone());

        return areaInfo;
    }

    public static NetWorkDTO areaInfoToNetWorkDTO(AreaInfo areaInfo, int tabNumber) {
        NetWorkDTO netWorkDTO = new NetWorkDTO();
        // With no name, the city with its hyphens removed becomes the name, so A-B-C is sent as
        // ABC.
        if (StringUtils.isEmpty(areaInfo.getName())) {
            netWorkDTO.setName(StringUtils.isEmptyByString(
                    areaInfo.getCity()).replaceAll("-", ""));
        } else {
            netWorkDTO.setName(areaInfo.getName());
        }
        netWorkDTO.setAddress(areaInfo.getAddress());
        netWorkDTO.setRegionCode(areaInfo.getRegionCode());
        netWorkDTO.setLat(areaInfo.getLat());
        netWorkDTO.setLng(areaInfo.getLng());
        // The tab number becomes the sort order of the network.
        netWorkDTO.setSortNum(tabNumber);
        netWorkDTO.setContactName(areaInfo.getContactName());
        netWorkDTO.setContactPhone(areaInfo.getContactPhone());
        netWorkDTO.setNetworkAttr(areaInfo.getNetworkAttr());
        return netWorkDTO;
    }
}
