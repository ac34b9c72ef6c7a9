/*
 * Shows one level of a region hierarchy as a selectable list and reports the tapped region to a
 * listener. newInstance packs the level, the parent code and the preselected code into arguments.
 * onCreateView inflates the layout, finds the list, builds the adapter, starts a background load
 * and finally attaches the click handler. The load reads from DBHelper off the main thread: the
 * province level is read by level number with Hong Kong, Macao and Taiwan entries removed, and any
 * other level is read by parent code. Results are applied on the main thread, where the
 * preselected row is highlighted and scrolled into view.
 */
package com.tormevik.android.megatron.app.ui.cityselect;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.Iterator;
import java.util.List;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.bean.cityselect.RegionType;

/**
 * 功能描述：级联选择城市的fragment
 * <p>
 */
public class SelectCityFragment extends CommonFragment {

    private View contentView;
    private DBHelper dbHelper;
    private RecyclerView rcyCityList;
    private SelectCityAdapter adapter;
    /**
     * Receives the tapped city and that city's own region type; it may be null, in which case taps
     * only move the highlight.
     */
    private OnCityListClickListener onCityListClickListener;

    /**
     * Looks up views inside the inflated layout, so it works only after onCreateView has set
     * contentView.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return (T) contentView.findViewById(id);
    }

    private void findViews(){
        rcyCityList = findViewById(R.id.rcyCityList);
    }

    private void initViews(){

        String parentCode = null;
        String selectedCityCode = null;
        // Without arguments, the fragment loads the province list with no parent and no selection.
        int cityType = RegionType.PROVINCE;
        Bundle bundle = getArguments();
        if(bundle != null){
            cityType = bundle.getInt("cityType", RegionType.PROVINCE);
            parentCode = bundle.getString("parentCode");
            selectedCityCode = bundle.getString("selectedCityCode");
        }

        // The helper and the adapter must exist before the task starts, since both are used when
        // it completes.
        dbHelper = new DBHelper(activity);
        initRecyclerView();
        requestCityList(cityType, parentCode, selectedCityCode);
    }

    private void initRecyclerView(){
        adapter = new SelectCityAdapter(activity);

        rcyCityList.setAdapter(adapter);
        rcyCityList.setLayoutManager(new LinearLayoutManager(activity));
    }

    private void bindListener(){
        // Needs the adapter built in initRecyclerView, which is why bindListener runs after
        // initViews in onCreateView.
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                City selectedCity = adapter.getDataByPosition(position);
                adapter.setSelectedCityCode(selectedCity.getCode());
                // The whole list is rebound so the previously highlighted row loses its mark as
                // well.
                adapter.notifyDataSetChanged();
                if(onCityListClickListener != null){
                    // Passes the tapped region's own type rather than the type this list was
                    // created with.
                    onCityListClickListener.onCityListClick(selectedCity.getRegionType(), selectedCity);
                }
            }
        });
    }

    /**
     * 设置级别城市列表的点击回调
     */
    public void setOnCityListClickListener(OnCityListClickListener onCityListClickListener) {
        this.onCityListClickListener = onCityListClickListener;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_select_city, container, false);

        findViews();
        initViews();
        bindListener();

        return contentView;
    }

    /**
     * 请求城市列表
     * @param cityType 城市类型：1-省级列表，其他-按父级编码查询下级列表
     * @param parentCode 父级编码
     * @param selectedCityCode 已选择的城市code
     */
    private void requestCityList(int cityType, String parentCode, String selectedCityCode){
        RequestCityListTask requestListTask = new RequestCityListTask(cityType, parentCode, selectedCityCode);
        // Runs on the shared thread pool, so loads from several instances can run in parallel
        // instead of queuing on the serial executor.
        requestListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class RequestCityListTask extends AsyncTask<Void,Void,List<City>>{

        private int cityType;
        private String parentCode;
        private String selectedCityCode;

        public RequestCityListTask(int cityType, String parentCode, String selectedCityCode) {
            this.cityType = cityType;
            this.parentCode = parentCode;
            this.selectedCityCode = selectedCityCode;
        }

        @Override
        protected List<City> doInBackground(Void... params) {

            List<City> cityList;
            if(cityType == RegionType.PROVINCE) {
                cityList = dbHelper.getCityListByLevel(1);
                if(ListUtil.isNotNullList(cityList)) {
                    // Entries are removed through the iterator because removing from the list
                    // inside a for-each loop would throw ConcurrentModificationException.
                    Iterator<City> iterator = cityList.iterator();
                    while (iterator.hasNext()) {
                        City city = iterator.next();
                        // If the database returns an empty or null list, the filter is skipped and
                        // that list is returned unchanged.
                        if (CityUtil.isHongKongMacaoTaiwan(city.getCode())) {
                            iterator.remove();
                        }
                    }
                }
            }else{
                cityList = dbHelper.getCityListByParentAdcode(parentCode);
            }

            return cityList;
        }

        @Override
        protected void onPostExecute(List<City> cityList) {
            // Runs on the main thread; the data, the selection and the refresh are set before the
            // scroll so the target row exists.
            adapter.setDataList(cityList);
            adapter.setSelectedCityCode(selectedCityCode);
            adapter.notifyDataSetChanged();

            // The list scrolls only when the selected code is found in the loaded list.
            int selectPosition = getSelectedCityPosition(cityList, selectedCityCode);
            if(selectPosition != -1){
                rcyCityList.scrollToPosition(selectPosition);
            }
        }
    }

    /**
     * 获取选中城市的位置
     * @param cityList          城市列表
     * @param selectedCityCode  选中城市的code
     * @return                  选中城市的位置
     */
    private int getSelectedCityPosition(List<City> cityList, String selectedCityCode){
        // Returns the index of the first row whose code matches, or -1 when the list is empty, the
        // code is empty or nothing matches; for codes A, B, C with B selected it returns 1.
        int selectPosition = -1;
        if(ListUtil.isNotNullList(cityList) && StringUtils.isNotEmpty(selectedCityCode)){

            for(int i=0; i<cityList.size(); i++){
                City city = cityList.get(i);
                if(StringUtils.equals(city.getCode(), selectedCityCode)){
                    selectPosition = i;
                    break;
                }
            }

        }

        return selectPosition;
    }

    /**
     * 实例化fragment
     * @param cityType          城市类型：1-省级列表，其他-按父级编码查询下级列表
     * @param parentCode        父级城市的adcode
     * @param selectedCityCode  已选择的城市code
     */
    public static SelectCityFragment newInstance(int cityType, String parentCode, String selectedCityCode){
        // Arguments are always set, which lets SelectCityFragmentAdapter add its tracking key to
        // this same Bundle.
        SelectCityFragment fragment = new SelectCityFragment();
        Bundle args = new Bundle();
        args.putInt("cityType", cityType);
        args.putString("parentCode", parentCode);
        args.putString("selectedCityCode", selectedCityCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 级别城市列表的点击监听
     */
    public interface OnCityListClickListener {

        /**
         * 级别城市列表的点击监听事件
         * @param cityType      选中城市的类型（参考RegionType类）
         * @param selectedCity  选择的城市信息
         */
        void onCityListClick(int cityType, City selectedCity);
    }

}
