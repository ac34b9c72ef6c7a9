/*
 * Lists the enterprise groups linked to the current enterprise, with a blank view when none come
 * back. onCreateView finds the views, then initViews builds the adapter and starts the request,
 * and only then does bindListener attach the handlers, since the item listener is set on that
 * adapter. Tapping a group opens its car list. The search bar opens a search screen, the back
 * button finishes the host activity, and the mode icon asks a registered listener to switch view
 * mode.
 */
package com.tormevik.android.megatron.app.lagarage.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationCarEntGroupVO;
import com.tormevik.android.megatron.app.lagarage.SmartCarIndexActivity;
import com.tormevik.android.megatron.app.lagarage.adapter.SmartCarAssociationEntListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class SmartCarAssociationEntListFragment extends CommonFragment {

    private View rootView;
    private Button backButton;
    private TextView titleView;
    private LinearLayout searchLayout;
    private ImageView switchModeView;
    private RecyclerView carListView;
    private LinearLayout blankLayout;

    private SmartCarAssociationEntListAdapter adapter;

    /**
     * Set by the host through setOnViewModeSwitchListener; while it is null, the mode icon does
     * nothing.
     */
    private SmartCarIndexActivity.OnViewModeSwitchListener viewModeSwitchListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_smart_car_association_ent_list, container, false);

        // bindListener must follow initViews, which creates the adapter that receives the item
        // click listener; in the other order the adapter would still be null.
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    /**
     * Generic lookup so fields take the result without casts; a wrong view type shows up as a
     * ClassCastException at the assignment.
     */
    private <T extends View> T findViewById(@IdRes int viewId){
        return rootView.findViewById(viewId);
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        searchLayout = findViewById(R.id.lltSearch);
        switchModeView = findViewById(R.id.imvSwitchMode);
        carListView = findViewById(R.id.rcyCarList);
        blankLayout = findViewById(R.id.lltBlank);
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Created on the first click and kept for this listener; a true result from
                // onClickProxy drops the click.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarAssociationEntListFragment$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                activity.finish();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarAssociationEntListFragment$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToSmartCarAssCarListSearchActivity(activity, null);
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position from the adapter callback is resolved against the list last set by
                // loadAssociationEntGroups.
                AssociationCarEntGroupVO groupVO = adapter.getDataByPosition(position);
                AppRouterTool.goToSmartCarAssEntCarListActivity(activity, groupVO.getEntId(), groupVO.getEntName());
            }
        });

        switchModeView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarAssociationEntListFragment$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if(viewModeSwitchListener != null){
                    viewModeSwitchListener.onViewModeSwitch(1);
                }
            }
        });
    }

    private void initViews() {
        // The title text is supplied by AppMenuNameUtil for the key "y21".
        AppMenuNameUtil.drawAppMenuName(activity, "y21", titleView);
        centerBlankLayout();
        initRecyclerView();
        // Retrofit's enqueue returns at once, so the handlers bound afterwards are in place before
        // the response is handled.
        loadAssociationEntGroups();
    }

    private void centerBlankLayout() {
        blankLayout.setGravity(Gravity.CENTER);
    }

    private void initRecyclerView() {
        adapter = new SmartCarAssociationEntListAdapter(activity);
        carListView.setAdapter(adapter);
        carListView.setLayoutManager(new LinearLayoutManager(activity));
        // With nested scrolling off, a scrolling parent around the list does the scrolling.
        carListView.setNestedScrollingEnabled(false);
    }

    private void loadAssociationEntGroups(){
        // The dialog shown here is dismissed in onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getAssociationCarEntGroup(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<List<AssociationCarEntGroupVO>>(this.activity) {
            @Override
            public void onSuccess(TormevikBase<List<AssociationCarEntGroupVO>> tormevikBase) {
                List<AssociationCarEntGroupVO> entGroupVOList = tormevikBase.getData();
                // A null or empty list shows the blank view; the adapter keeps its old rows, which
                // stay hidden behind it.
                if(ListUtil.isNotNullList(entGroupVOList)){
                    adapter.setDataList(entGroupVOList);
                    adapter.notifyDataSetChanged();

                    showBlank(false);
                }else{
                    showBlank(true);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<AssociationCarEntGroupVO>> tormevikBase) {
                // On failure only a message is shown; the list and the blank view keep their
                // previous visibility.
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 是否显示空白页面
     * @param blank true：是
     */
    public void showBlank(boolean blank){
        // After each call, exactly one of the list and the blank view is visible.
        if(blank){
            carListView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }else{
            carListView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        }
    }

    public void setOnViewModeSwitchListener(SmartCarIndexActivity.OnViewModeSwitchListener viewModeSwitchListener) {
        this.viewModeSwitchListener = viewModeSwitchListener;
    }

    public static SmartCarAssociationEntListFragment newInstance() {
        // No arguments are needed, because the query takes the enterprise id from PreferUtils.
        return new SmartCarAssociationEntListFragment();
    }
}
