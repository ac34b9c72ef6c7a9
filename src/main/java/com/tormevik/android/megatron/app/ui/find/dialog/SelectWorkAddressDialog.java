/*
 * Shows a bottom dialog with a province list and a city list, read from the local database through
 * DBHelper, and reports the chosen entry through OnSelectWorkCityCallBack. The constructor builds
 * the views, then the adapters, then the listeners; the listeners need the adapters, so that order
 * must stay. Provinces load on a background task when the dialog is built, and a synthetic
 * nationwide entry with code "0" is put at the head of the list. Tapping that entry, or any city,
 * passes the City to the callback and dismisses the dialog. Tapping any other province highlights
 * it and loads its cities into the right-hand list.
 */
package com.tormevik.android.megatron.app.ui.find.dialog;

import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Display;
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
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.util.DBHelper;
import com.tormevik.android.megatron.app.ui.find.adapter.SelectWorkAddressCityAdapter;
import com.tormevik.android.megatron.app.ui.find.adapter.SelectWorkAddressProvinceAdapter;

import java.util.List;

/**
 * 选择工作地址弹窗
 */
public class SelectWorkAddressDialog extends CommonResourceDialog {
    /**
     * Context used for inflation, adapters, DBHelper and screen size; it is also kept after
     * construction for the background province query.
     */
    private Context context;
    private ImageView closeButton;
    private RecyclerView provinceRecycler;
    private RecyclerView cityRecycler;
    private SelectWorkAddressProvinceAdapter provinceAdapter;
    private SelectWorkAddressCityAdapter cityAdapter;
    private DBHelper dbHelper;
    /**
     * Receiver of the final selection; it may stay null, in which case a selection only dismisses
     * the dialog.
     */
    private OnSelectWorkCityCallBack callBack;

    public SelectWorkAddressDialog(Context context) {
        super(context);
        this.context = context;
        findViews();
        initViews();
        bindListeners();
    }

    /**
     * Must run after setupAdapters, because both adapters are dereferenced here to attach item
     * listeners.
     */
    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        provinceAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                onProvinceClick(position);
            }
        });

        cityAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The city is taken from the adapter at the tapped position, so it reflects
                // whatever list the last finished city query delivered.
                City selectedCity = cityAdapter.getDataByPosition(position);
                if (callBack != null) callBack.onSelect(selectedCity);
                dismiss();
            }
        });
    }

    private void findViews() {
        // Inflated with a null parent and then installed as the dialog's custom view, which hides
        // the button row and anchors the dialog to the bottom with a rounded top background.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_select_work_address, null);
        closeButton = dialogView.findViewById(R.id.imvClose);
        provinceRecycler = dialogView.findViewById(R.id.rcyProvince);
        cityRecycler = dialogView.findViewById(R.id.rcyCity);

        setDialogCustomView(dialogView, true);
        setBtnLayoutHide();
        setDialogBackgroundResource(com.tormevik.android.common.resource.R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
        setWindowHeight();
    }

    /**
     * Builds the "全国" pseudo-entry; onProvinceClick recognises it only by its code "0" and returns
     * it directly instead of loading cities.
     */
    private City createNationwideCity() {
        City nationwideCity = new City();
        nationwideCity.setCode("0");
        nationwideCity.setRegName("全国");
        return nationwideCity;
    }

    /**
     * setupAdapters must come before loadProvinces, because the province task's onPostExecute
     * writes into provinceAdapter.
     */
    private void initViews() {
        setupAdapters();
        setWindowHeight();
        dbHelper = new DBHelper(context);
        loadProvinces();
    }

    private void setupAdapters() {
        provinceAdapter = new SelectWorkAddressProvinceAdapter(context);
        provinceRecycler.setAdapter(provinceAdapter);
        provinceRecycler.setLayoutManager(new LinearLayoutManager(context));
        provinceRecycler.setNestedScrollingEnabled(false);

        cityAdapter = new SelectWorkAddressCityAdapter(context);
        cityRecycler.setAdapter(cityAdapter);
        cityRecycler.setLayoutManager(new LinearLayoutManager(context));
        cityRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Branches on the province code: "0" (the nationwide entry) finishes the selection at once;
     * any other code becomes the highlighted province and its code is the parent code for the city
     * query.
     */
    private void onProvinceClick(int position) {
        City selectedProvince = provinceAdapter.getDataByPosition(position);
        String provinceCode = selectedProvince.getCode();

        if ("0".equals(provinceCode)) {
            if (callBack != null) callBack.onSelect(selectedProvince);
            dismiss();
        } else {
            provinceAdapter.setSelectedProvinceCode(provinceCode);
            provinceAdapter.notifyDataSetChanged();
            loadCities(provinceCode);
        }
    }

    /**
     * Each call starts a separate task on the shared thread pool, so several taps run several
     * queries.
     */
    private void loadCities(String provinceCode) {
        new LoadCitiesTask(provinceCode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadProvinces() {
        new LoadProvincesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Queries cities by parent code off the main thread, then replaces the city adapter's whole
     * list on the main thread.
     */
    class LoadCitiesTask extends AsyncTask<Void, Void, List<City>> {

        private String parentCode;

        public LoadCitiesTask(String parentCode) {
            this.parentCode = parentCode;
        }

        @Override
        protected List<City> doInBackground(Void... voids) {
            return dbHelper.getCityListByParentAdcode(parentCode);
        }

        @Override
        protected void onPostExecute(List<City> result) {
            cityAdapter.setDataList(result);
            cityAdapter.notifyDataSetChanged();
        }
    }

    private class LoadProvincesTask extends AsyncTask<Void, Void, List<City>> {

        public LoadProvincesTask() {

        }

        /**
         * Creates a fresh DBHelper and reads the level-1 rows, which become the province column.
         */
        @Override
        protected List<City> doInBackground(Void... voids) {
            dbHelper = new DBHelper(context);
            return dbHelper.getCityListByLevel(1);
        }

        @Override
        protected void onPostExecute(List<City> result) {
            // The nationwide entry is added only when the query returned a list that passes
            // ListUtil.isNotNullList, so an empty result gives an empty province column without
            // it.
            if (ListUtil.isNotNullList(result)) {
                result.add(0, createNationwideCity());
            }
            provinceAdapter.setDataList(result);
            provinceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes a height of 90% of the screen height and full width into the window's attribute
     * object; on a 2000 px tall screen the height becomes (int)(2000 * 0.9) = 1800 px.
     */
    private void setWindowHeight() {
        Window window = this.getWindow();
        WindowManager m = window.getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        Display display = m.getDefaultDisplay();
        display.getMetrics(d);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = (int) (DensityUtils.getScreenH(context) * 0.9F);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void setOnSelectWorkCityCallBack(OnSelectWorkCityCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The selection handed to onSelect is either a city row or the nationwide entry with code "0".
     */
    public interface OnSelectWorkCityCallBack {
        void onSelect(@NonNull City city);
    }
}
