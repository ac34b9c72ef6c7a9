/*
 * Searches points of interest by keyword within the chosen city and returns the tapped result to
 * the caller as a GoToSelectSignPointDTO under "OBJECT". The intent supplies the starting city
 * name, region code and keyword. Each text change starts an asynchronous POI search limited to
 * regionCode. Each hit's region code and city are then resolved asynchronously, and the list is
 * shown only after every hit is resolved. Results for a keyword that no longer matches the search
 * box are dropped, and choosing another city updates regionCode and reruns the current keyword.
 */
package com.tormevik.android.megatron.app.safe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.cordova.GoToSelectSignPointDTO;
import com.tormevik.android.megatron.app.bean.safe.SignPointSearchAddressVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.safe.adapter.SafeSelectSignPointSearchAddressAdapter;
import com.tormevik.android.megatron.app.safe.util.SafeUtil;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.bean.cityselect.RegionType;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择打卡地点搜索页
 */
public class SafeSelectSignPointSearchActivity extends CommonActivity {

    private TextView tvTitle;
    private LinearLayout lltCityName;
    private TextView tvCityName;
    private RequestSearchView edtSearchAddress;
    private RecyclerView rcyAddress;
    private LinearLayout lltBlank;

    //地址搜索结果列表
    private SafeSelectSignPointSearchAddressAdapter addressAdapter;
    /**
     * Only cleared and refilled in place, never reassigned; item clicks index into it by adapter
     * position.
     */
    private List<SignPointSearchAddressVO> searchResults = new ArrayList<>();
    //当前选择城市的regionCode，用于搜索地址
    private String regionCode;

    /**
     * initViews creates addressAdapter in setupAddressList, and bindListener attaches a listener
     * to it, so bindListener must run after initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_select_sign_point_search);

        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        lltCityName.setOnClickListener(new View.OnClickListener(){
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeSelectSignPointSearchActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                chooseCity();
            }
        });

        edtSearchAddress.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String content) {
                // Non-empty text starts a search; empty text clears the list. Both hide the blank
                // view, so "no results" appears only after a search returns nothing.
                if(StringUtils.isNotEmpty(content)){
                    searchPoi(content);
                    setEmptyVisible(false);
                }
                else{
                    searchResults.clear();
                    addressAdapter.notifyDataSetChanged();
                    setEmptyVisible(false);
                }
            }
        });

        addressAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The position maps directly onto searchResults, which showSearchResults keeps in
                // step with the adapter.
                SignPointSearchAddressVO searchAddressVO = searchResults.get(position);
                GoToSelectSignPointDTO signPoint = toSignPoint(searchAddressVO);
                Intent intent = new Intent();
                intent.putExtra("OBJECT",signPoint);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        lltCityName = findViewById(R.id.lltCityName);
        tvCityName = findViewById(R.id.tvCityName);
        edtSearchAddress = findViewById(R.id.edtSearchAddress);
        rcyAddress = findViewById(R.id.rcyAddress);
        lltBlank = findViewById(R.id.lltBlank);
    }

    private void initViews() {
        setupAddressList();

        //读取传入的城市和搜索地址并显示
        String cityName = getIntent().getStringExtra("cityName");
        regionCode = getIntent().getStringExtra("regionCode");
        String searchAddress = getIntent().getStringExtra("searchAddress");
        tvTitle.setText("选择签到点");
        tvCityName.setText(cityName);
        edtSearchAddress.setText(searchAddress);
    }

    /**
     * poi信息转地址搜索结果
     * @param poiItems poi列表
     */
    private void convertPoiItems(List<PoiItem> poiItems){
        // Region lookups finish asynchronously, so items are added in the order their callbacks
        // arrive. The list is shown only when the count reaches poiItems.size(); with 3 POIs, it
        // is shown on the third callback.
        final List<SignPointSearchAddressVO> searchAddressVOList = new ArrayList<>();
        for(PoiItem poiItem:poiItems){
            final SignPointSearchAddressVO searchAddressVO = new SignPointSearchAddressVO();
            // Province, city, area name and snippet are joined with no separators.
            searchAddressVO.setAddressName(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
            searchAddressVO.setLatitude(poiItem.getLatLonPoint().getLatitude());
            searchAddressVO.setLongitude(poiItem.getLatLonPoint().getLongitude());
            searchAddressVO.setName(poiItem.getTitle());

            SafeUtil.handleRegionCodeAndCityName(activity, poiItem.getAdCode(), new SafeUtil.OnHandleRegionCodeAndCityNameResult() {
                @Override
                public void onResult(String regionCode, String cityName) {
                    searchAddressVO.setRegionCode(regionCode);
                    searchAddressVO.setCityName(cityName);
                    searchAddressVOList.add(searchAddressVO);
                    if(searchAddressVOList.size() == poiItems.size()){
                        showSearchResults(searchAddressVOList);
                    }
                }
            });
        }
    }

    /**
     * 设置地址列表
     */
    private void setupAddressList(){
        // The adapter must exist before bindListener attaches its item click listener.
        addressAdapter = new SafeSelectSignPointSearchAddressAdapter(activity);
        addressAdapter.setDataList(searchResults);
        rcyAddress.setAdapter(addressAdapter);
        rcyAddress.setLayoutManager(new LinearLayoutManager(activity));
        rcyAddress.setNestedScrollingEnabled(false);
    }

    private void chooseCity() {
        // Opens city selection at city level with the current regionCode; only an OK result with
        // data changes anything.
        AppRouterTool.goToSelectCityActivity(activity, RegionType.CITY, regionCode, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                if (data != null) {
                    // The chosen city arrives nested as "city" inside a "bundle" extra.
                    Bundle extras = data.getExtras();
                    Bundle bundle = extras.getBundle("bundle");
                    City city = (City) bundle.getSerializable("city");
                    // The callback parameter shadows the field, so the field is assigned through
                    // the qualified this.
                    SafeUtil.handleRegionCodeAndCityName(activity, city.getCode(), new SafeUtil.OnHandleRegionCodeAndCityNameResult() {
                        @Override
                        public void onResult(String regionCode, String cityName) {
                            tvCityName.setText(cityName);
                            SafeSelectSignPointSearchActivity.this.regionCode = regionCode;
                            //如果输入了搜索框内容，则切换城市后重进搜索
                            String searchAddress = edtSearchAddress.getText().toString();
                            // The old list is cleared before the rerun, so results from the
                            // previous city are not shown while the new search runs.
                            if(StringUtils.isNotEmpty(searchAddress)){
                                searchResults.clear();
                                addressAdapter.notifyDataSetChanged();
                                searchPoi(searchAddress);
                            }

                            setEmptyVisible(false);
                        }
                    });
                }
            }
        });
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * 显示地址搜索结果
     * @param searchResults 搜索结果
     */
    private void showSearchResults(List<SignPointSearchAddressVO> searchResults){
        // The parameter shadows the field. The field is cleared and refilled rather than replaced,
        // and an empty result switches to the blank view.
        this.searchResults.clear();
        this.searchResults.addAll(searchResults);
        addressAdapter.notifyDataSetChanged();
        if(searchResults.size() > 0){
            setEmptyVisible(false);
        }
        else{
            setEmptyVisible(true);
        }
    }

    /**
     * 按关键字搜索地址
     *
     * @param keyword 查询的关键字
     */
    private void searchPoi(final String keyword) {
        // No category is given and the city is limited to regionCode; one page of 10 caps the
        // results at ten.
        PoiSearch.Query query = new PoiSearch.Query(keyword, null, regionCode);
        query.setPageNum(1);
        query.setPageSize(10);
        query.setCityLimit(true);
        query.setExtensions("all");
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                //如果搜索框文本与回调poiResult中的查询语句一致，则填充地址
                if(edtSearchAddress.getText().toString().equals(keyword)){
                    // Any other result code shows the error and leaves the previous list on
                    // screen.
                    if (rCode == 1000) {
                        if (poiResult.getPois() != null && poiResult.getPois().size() != 0) {
                            // A non-empty list goes through conversion, which shows results only
                            // after each item's region lookup returns; an empty one is shown at
                            // once as no results.
                            convertPoiItems(poiResult.getPois());
                        } else {
                            showSearchResults(new ArrayList<SignPointSearchAddressVO>());
                        }
                    } else {
                        showMessage("搜索地址异常");
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * 设置列表和空白布局的显示状态
     *
     * @param isResultEmpty 是否空数据
     */
    private void setEmptyVisible(boolean isResultEmpty) {
        // true shows the blank layout and hides the list; false does the reverse.
        if (isResultEmpty) {
            rcyAddress.setVisibility(View.GONE);
            lltBlank.setVisibility(View.VISIBLE);
        } else {
            rcyAddress.setVisibility(View.VISIBLE);
            lltBlank.setVisibility(View.GONE);
        }
    }

    /**
     * Copies all six fields, including the region code and city resolved during conversion.
     */
    private GoToSelectSignPointDTO toSignPoint(SignPointSearchAddressVO vo) {
        GoToSelectSignPointDTO signPoint = new GoToSelectSignPointDTO();
        signPoint.setAddressName(vo.getAddressName());
        signPoint.setLongitude(vo.getLongitude());
        signPoint.setLatitude(vo.getLatitude());
        signPoint.setName(vo.getName());
        signPoint.setRegionCode(vo.getRegionCode());
        signPoint.setCityName(vo.getCityName());
        return signPoint;
    }
}
