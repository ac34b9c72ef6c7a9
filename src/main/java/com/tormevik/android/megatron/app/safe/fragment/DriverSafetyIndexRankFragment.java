/*
 * Shows an enterprise's drivers ranked by safety index, asking the remote service for the first
 * ten entries in descending or ascending order as chosen by the isTopTen argument. onCreateView
 * inflates the layout, finds the views, reads the arguments, sets up the adapter and then binds
 * the row click listener. refreshListView either loads at once or, without an activity, sets
 * needRefresh so the load happens when initViews runs. Tapping a row opens the single-driver
 * safety page for that driver.
 */
package com.tormevik.android.megatron.app.safe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.DriverSafetyIndexRankVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.adapter.DriverSafetyIndexRankAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;

import java.util.List;

/**
 * 司机安全指数排行页签
 */
public class DriverSafetyIndexRankFragment extends CommonFragment {

	private View rootView;
	
	private RecyclerView recyclerView;//司机安全指数排行列表
	private QMUIFrameLayout blankLayout;
	private DriverSafetyIndexRankAdapter adapter;
	
	private String entId;
	/**
	 * Chooses the sort order of the request; true means "desc", false "asc".
	 */
	private boolean topTen;
	
	/**
	 * Records a refresh requested while no activity was available; consumed and cleared by
	 * initViews.
	 */
	private boolean needRefresh;
	
	/**
	 * Valid only once rootView is inflated; the return type is inferred from the caller and cast
	 * unchecked.
	 */
	public final <T extends View> T findViewById(int viewId) {
        return (T) rootView.findViewById(viewId);
	}

    private void findViews() {
		recyclerView = findViewById(R.id.rcyDriverList);
		blankLayout = findViewById(R.id.fltBlankBehaviorAlarm);
    }
	
	private void bindListeners(){
		adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener(){
			@Override
			public void onItemViewClick(View v, int position) {
				// Reads the tapped row from the adapter, so driver id and name match the displayed
				// entry.
				DriverSafetyIndexRankVO rankVO = adapter.getDataByPosition(position);
				AppRouterTool.goToSingleDriverSafetyIndexActivity(activity,entId,rankVO.getDriverId(),rankVO.getDriverName());
			}
		});
	}

	/**
	 * Null or empty data hides the list and shows the blank layout without clearing the adapter's
	 * previous rows.
	 */
	private void showRankData(List<DriverSafetyIndexRankVO> dataList){
		if(ListUtil.isNotNullList(dataList)){
			recyclerView.setVisibility(View.VISIBLE);
			blankLayout.setVisibility(View.GONE);
			
			adapter.setDataList(dataList);
			adapter.notifyDataSetChanged();
		}else{
			recyclerView.setVisibility(View.GONE);
			blankLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 加载司机安全指数排行列表
	 */
	private void loadRankList(){
		String sortOrder = topTen ? "desc" : "asc";
		// Always requests page 1 with a size of 10; for example topTen false sends entId, "asc",
		// 1, 10.
		RetrofitManager.createUnicronService().getDriverSafetyIndexRank(entId,sortOrder,1,10).enqueue(new MegatronCallback<List<DriverSafetyIndexRankVO>>(activity) {
			@Override
			public void onFailure(TormevikBase<List<DriverSafetyIndexRankVO>> result) {
				// A failed request only shows the message; the current list stays on screen.
				showMessage(result.getMessage());
			}

			@Override
			public void onSuccess(TormevikBase<List<DriverSafetyIndexRankVO>> result) {
				showRankData(result.getData());
			}
		});
	}
	
	private void initRecyclerView(){
		adapter = new DriverSafetyIndexRankAdapter(activity);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.setNestedScrollingEnabled(false);
	}

	private void initViews(){
		Bundle bundle = getArguments();
		if(bundle != null){
			// A missing key reads as false, so without this argument the order is ascending.
			topTen = bundle.getBoolean("isTopTen");
			// Falls back to the stored enterprise id when the key is absent or holds null.
			entId = bundle.getString("entId", PreferUtils.getEntId());
		}
		
		initRecyclerView();
		
		// The deferred load waits until initRecyclerView has created the adapter that showRankData
		// writes to.
		if(needRefresh){
			loadRankList();
			needRefresh = false;
		}
	}
	
	/**
	 * 初始化司机安全指数排行页签实例
	 * @param isTop true 按降序排行，false 按升序排行
	 * @return DriverSafetyIndexRankFragment
	 */
	public static DriverSafetyIndexRankFragment newInstance(boolean isTop,String entId){
        DriverSafetyIndexRankFragment fragment = new DriverSafetyIndexRankFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isTopTen",isTop);
        bundle.putString("entId",entId);
        fragment.setArguments(bundle);

        return fragment;
	}
	
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    	
    	rootView = inflater.inflate(R.layout.fragment_driver_safety_index_rank, container, false);
    	
    	// findViews must come first, and bindListeners after initViews because the listener is set
    	// on the adapter built there.
    	findViews();
    	initViews();
    	bindListeners();
    	
        return rootView;
    }
    
    /**
     * Loads immediately when an activity exists, otherwise marks the list to load during view
     * creation.
     */
    public void refreshListView(){
    	if(activity != null){
    		loadRankList();
    	}else{
    		needRefresh = true;
    	}
    }
    
}
