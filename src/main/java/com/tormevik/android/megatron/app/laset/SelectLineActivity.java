/*
 * Multi-select list of main routes that returns the chosen routes to the calling screen. Selected
 * routes are kept in a map keyed by GUID and seeded from the "list" extra, so choices survive
 * paging and reloads. Each page fetched by requestLineList goes through markSelectedLines, which
 * ticks rows already in the map, before reaching the pagination fragment. Tapping a row toggles
 * both its map entry and its checked flag. The commit button returns the map's values under
 * "OBJECT" with RESULT_OK, while the back button finishes without setting any result.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entindex.LineStyleType;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.megatron.app.laset.adapter.LineAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择路线页面
 */
public class SelectLineActivity extends CommonFragmentActivity {

    private Button backButton; //返回按钮
    private TextView titleView;
    private Button commitButton; //提交按钮
    private LineAdapter lineAdapter;
    private PaginationListFragment<MainRouteInfo> lineListFragment;
    /**
     * Keyed by GUID, so a route seen on several pages or reloads is held once. A route with an
     * already stored GUID replaces the earlier entry.
     */
    private Map<String, MainRouteInfo> selectedLines; //已选路线

    private void findViews(){
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        commitButton = (Button) findViewById(R.id.btnCommit);
    }

    private void initViews(){
        titleView.setText("选择路线");

        selectedLines = new HashMap<>();
        // The caller's earlier selection, cast unchecked to a list of MainRouteInfo. A missing
        // extra leaves the map empty and nothing pre-checked.
        List<MainRouteInfo> lineInfoList = (List<MainRouteInfo>) getIntent().getSerializableExtra("list");
        if (lineInfoList != null){
            for (MainRouteInfo info : lineInfoList){
                selectedLines.put(info.getGuid(), info);
            }
        }

        lineAdapter = new LineAdapter(this);
        // The list fragment is built with an anonymous proxy that sends every page load to
        // requestLineList.
        lineListFragment = new PaginationListFragment.Builder<MainRouteInfo>()
                .setAdapter(lineAdapter)
                .setRefreshAfterCreated(true)
                .setRequestProxy(new PaginationListFragment.RequestProxy() {
                    @Override
                    public void onRequestData(int pageIndex, int pageSize) {
                        requestLineList(pageIndex, pageSize);
                    }
                })
                .build();
        // The fragment is attached into the R.id.lltFragment container before the first load is
        // requested.
        lineListFragment.bindParent(activity, R.id.lltFragment);
        lineListFragment.refreshListView();
    }

    private void bindListeners(){
        //绑定返回按钮事件
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                //防重复点击
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/SelectLineActivity$2",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
        //绑定列表item点击事件
        lineAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Reads the route from the adapter's own data list at the tapped position.
                MainRouteInfo mainRouteInfo = lineAdapter.getDataList().get(position);
                // The map and the row flag flip together. Tapping an unselected route adds it and
                // checks it, and tapping it again removes it and unchecks it.
                if (selectedLines.containsKey(mainRouteInfo.getGuid())) {
                    selectedLines.remove(mainRouteInfo.getGuid());
                } else {
                    selectedLines.put(mainRouteInfo.getGuid(),mainRouteInfo);
                }
                //这里只需要点击的当前对象取反，不需要对其他已选择的进行处理
                mainRouteInfo.setCkecked(!mainRouteInfo.isCkecked());
                // Redraws every row so the changed check mark shows.
                lineAdapter.notifyDataSetChanged();
            }
        });

        //绑定提交按钮
        commitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                //防重复点击
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/SelectLineActivity$4",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                // Runs only when the proxy lets the click through, so a quick double tap does not
                // submit twice.
                submitSelection();
            }
        });
    }

    /**
     * 对列表中已选择的元素进行标识
     * @param mainRouteInfoList 回显
     */
    private List<MainRouteInfo> markSelectedLines(List<MainRouteInfo> mainRouteInfoList){
        // Builds a new list in server order. Rows whose GUID is in the map are set checked, and
        // all other rows keep the flag they arrived with.
        List<MainRouteInfo> dataList = new ArrayList<>();
        for (MainRouteInfo info : mainRouteInfoList) {
            if (selectedLines.containsKey(info.getGuid())) {
                //将已选中的元素进行标注
                info.setCkecked(true);
            }
            dataList.add(info);
        }
        return dataList;
    }

    /**
     * 提交选择
     */
    private void submitSelection(){
        Intent intent = new Intent();
        // The map values are copied into an ArrayList to form a Serializable extra. Their order
        // follows HashMap iteration, not the order shown on screen.
        intent.putExtra("OBJECT", new ArrayList<>(selectedLines.values()));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 请求路线列表
     * @param pageIndex    第几页的数据
     * @param pageSize     页面的大小
     */
    private void requestLineList(final int pageIndex, int pageSize){
        // The entity and person ids come from preferences, and pageSize is passed before
        // pageIndex, the reverse of this method's own parameter order. The remaining arguments are
        // LineStyleType.UNKNOWN's value, two empty strings and null.
        RetrofitManager.createUnicronService()
                .getMainLineList(
                        PreferUtils.getEntId(),
                        PreferUtils.getPersonId(),
                        pageSize, pageIndex,
                        LineStyleType.UNKNOWN.getValue(),
                        "",
                        "",
                        null)
                .enqueue(new MegatronCallback<List<MainRouteInfo>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<MainRouteInfo>> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Reports the page as finished to the list fragment after success or
                        // failure.
                        lineListFragment.requestFinish(pageIndex);
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<MainRouteInfo>> tormevikBase) {
                        // The server page is marked against the current selection before the
                        // fragment receives it, so reloaded pages show earlier choices as checked.
                        lineListFragment.requestSuccess(markSelectedLines(tormevikBase.getData()),
                                pageIndex);
                    }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_line);
        // Order matters: initViews needs titleView from findViews, and bindListeners needs the
        // lineAdapter that initViews creates.
        findViews();
        initViews();
        bindListeners();
    }

    @Override
    protected void setImmersionBar() {
        // Applies white status and navigation bar styling through ImmersionBarUtil.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
