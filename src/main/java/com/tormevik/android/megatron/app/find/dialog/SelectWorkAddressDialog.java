/*
 * Bottom dialog, 90% of the screen tall, for picking a work location from a province column and a
 * city column read from a local city database. Provinces load on a background task while the
 * dialog is built, with a nationwide entry inserted at the top. Tapping that entry reports it and
 * closes; tapping a real province highlights it and loads its cities on another task. Tapping a
 * city reports it through the optional callback and closes. View lookup, adapter setup and
 * listener binding must run in that order, since each step uses fields the previous one filled.
 */
package com.tormevik.android.megatron.app.find.dialog;

import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.find.adapter.SelectWorkAddressCityAdapter;
import com.tormevik.android.megatron.app.find.adapter.SelectWorkAddressProvinceAdapter;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 选择工作地点弹窗
 */
public class SelectWorkAddressDialog extends CommonResourceDialog {
    private Context context;

    private ImageView closeImage;
    private RecyclerView provinceList;
    private RecyclerView cityList;

    private SelectWorkAddressProvinceAdapter provinceAdapter;
    private SelectWorkAddressCityAdapter cityAdapter;
    /**
     * Shared by both load tasks; initViews creates it and LoadProvincesTask replaces it from its
     * background thread.
     */
    private DBHelper dbHelper;

    /**
     * Optional; when null, selections still close the dialog but are reported to no one.
     */
    private OnSelectWorkCityCallBack callBack;

    public SelectWorkAddressDialog(Context context) {
        super(context);
        this.context = context;
        findViews();
        // Must follow findViews, which supplies the RecyclerViews, and precede bindListeners,
        // which needs the adapters created here.
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/SelectWorkAddressDialog$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        // Province taps go to onProvinceClick, which chooses between reporting the nationwide
        // entry and loading cities.
        provinceAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                onProvinceClick(position);
            }
        });

        cityAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position indexes the city adapter's current list, the one last set by
                // LoadCitiesTask.
                City city = cityAdapter.getDataByPosition(position);
                if(callBack != null){
                    callBack.onSelect(city);
                }
                dismiss();
            }
        });
    }

    private void findViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_work_address, null);
        closeImage = contentView.findViewById(R.id.imvClose);
        provinceList = contentView.findViewById(R.id.rcyProvince);
        cityList = contentView.findViewById(R.id.rcyCity);
        setDialogCustomView(contentView,true);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
        setWindowHeight();
    }

    private void initViews() {
        setupRecyclerViews();
        setWindowHeight();

        dbHelper = new DBHelper(context);
        loadProvinces();
    }

    /**
     * Both columns get vertical linear layouts, with nested scrolling turned off so they do not
     * pass nested scroll events to a parent.
     */
    private void setupRecyclerViews() {
        provinceAdapter = new SelectWorkAddressProvinceAdapter(context);
        provinceList.setAdapter(provinceAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        provinceList.setLayoutManager(layoutManager);
        provinceList.setNestedScrollingEnabled(false);

        cityAdapter = new SelectWorkAddressCityAdapter(context);
        cityList.setAdapter(cityAdapter);
        LinearLayoutManager cityLayoutManager = new LinearLayoutManager(context);
        cityList.setLayoutManager(cityLayoutManager);
        cityList.setNestedScrollingEnabled(false);
    }

    private void onProvinceClick(int position) {
        City city = provinceAdapter.getDataByPosition(position);
        String adcode = city.getCode();
        // Code "0" belongs only to the entry built by createAllCountryCity, which sits at row 0
        // once provinces have loaded, so tapping that row returns it as the selection instead of
        // loading a city column.
        if ("0".equals(adcode)) {
            if(callBack != null){
                callBack.onSelect(city);
            }
            dismiss();
        } else {
            // The selected code is stored on the adapter and every row is rebound, so the rows
            // reflect the new selection.
            provinceAdapter.setSelectedProvinceCode(adcode);
            provinceAdapter.notifyDataSetChanged();
            loadCities(adcode);
        }
    }

    private void loadCities(String parentCode) {
        // Runs on the shared thread pool instead of AsyncTask's default serial executor, so the
        // query does not queue behind other AsyncTasks.
        new LoadCitiesTask(parentCode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadProvinces() {
        new LoadProvincesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class LoadProvincesTask extends AsyncTask<Void, Void, List<City>> {

        @Override
        protected List<City> doInBackground(Void... params) {
            dbHelper = new DBHelper(context);

            // Level 1 rows fill the province column.
            return dbHelper.getCityListByLevel(1);
        }

        /**
         * AsyncTask runs this on the main thread, which is why the adapter can be updated here.
         */
        @Override
        protected void onPostExecute(List<City> cityList) {
            // The nationwide entry is added only when ListUtil accepts the list, so a rejected
            // result reaches the adapter unchanged; inserting at index 0 requires the returned
            // list to be mutable.
            if (ListUtil.isNotNullList(cityList)) {
                cityList.add(0, createAllCountryCity());
            }
            provinceAdapter.setDataList(cityList);
            provinceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the pseudo-province whose code "0" onProvinceClick treats as the nationwide choice;
     * only code and name are set.
     */
    private City createAllCountryCity() {
        City city = new City();
        city.setCode("0");
        city.setRegName("全国");
        return city;
    }

    class LoadCitiesTask extends AsyncTask<Void, Void, List<City>> {

        /**
         * Code of the tapped province, used as the parent code in the city query.
         */
        private String parentCode;

        public LoadCitiesTask(String parentCode) {
            this.parentCode = parentCode;
        }

        @Override
        protected List<City> doInBackground(Void... params) {
            return dbHelper.getCityListByParentAdcode(parentCode);
        }

        @Override
        protected void onPostExecute(List<City> cityList) {
            // Replaces the whole city column each time, so cities from a previously tapped
            // province do not remain.
            cityAdapter.setDataList(cityList);
            cityAdapter.notifyDataSetChanged();
        }
    }

    private void setWindowHeight() {
        Window window = getWindow();
        WindowManager wm = window.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Height is 90% of the screen height from DensityUtils, truncated by the cast: a 2000 px
        // screen gives 1800, a 1999 px one gives 1799 since the .1 is dropped.
        lp.height = (int) (DensityUtils.getScreenH(context) * 0.9f);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Replaces any earlier callback; only the latest one receives selections.
     */
    public void setOnSelectWorkCityCallBack(OnSelectWorkCityCallBack callBack){
        this.callBack = callBack;
    }

    /**
     * Receives either a real city or the nationwide entry with code "0".
     */
    public interface OnSelectWorkCityCallBack{
        void onSelect(@NonNull City city);
    }
}
