/*
 * Shows a paged list of the enterprise's carriers and returns the chosen BizEntInfo to the caller
 * under "OBJECT". onCreate runs bindViews, initData and initListeners in that order. initData
 * reads existCustomer and sets up the title bar, then checks menu authority. Without it, initData
 * shows a tip dialog and returns before carrierAdapter and listFragment are created, so both stay
 * null. The list fragment asks for each page through loadCarrierList, which queues an asynchronous
 * request and passes the data or the error back. A result picked on the search screen is relayed
 * to the caller the same way as a row tap. An UpdateListEntEvent reloads the list and brings this
 * screen back to the top.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateListEntEvent;
import com.tormevik.android.megatron.app.bizorder.adapter.CarrierAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 承运商界面
 */
public class LACarrierActivity extends CommonFragmentActivity {

	private Button backButton;			// 返回按钮
	private TextView titleView;			// 标题
	private Button rightButton;			// 操作按钮(添加)
	private LinearLayout searchLayout;	// 搜索

	private PaginationListFragment listFragment;// 用于显示承运商的ListFragment
	private CarrierAdapter carrierAdapter;		// 用于显示承运商的Adapter
	/**
	 * 0 means no customer-type filter; any other value is sent as customerTypeEx in every page
	 * request.
	 */
	private int existCustomer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carrier);

		bindViews();
		initData();
		initListeners();
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}

	private void bindViews(){
		backButton =  findViewById(R.id.btnBarBack);
		titleView = findViewById(R.id.tvTitle);
		rightButton =  findViewById(R.id.btnTitleRight);
		searchLayout = findViewById(R.id.lltSearch);
	}

	private void initData(){
		existCustomer = getIntent().getIntExtra("existCustomer", 0);

		titleView.setText("承运商");

		Drawable drawable = getResources().getDrawable(R.drawable.icon_btn_add_black);
		// setCompoundDrawables does not size the drawable itself, so bounds are set first or the
		// icon would not show at its natural size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		rightButton.setCompoundDrawables(null, null, drawable, null);

		// Runs before the menu-authority check, so the add button's visibility is set even when
		// the list is never built.
		updateRightButtonVisibility();//更新右边按钮是否可见

		// Without this authority, carrierAdapter and listFragment stay null. initListeners and
		// onUpdateListEntEvent check for that.
		if (!AuthorityUtil.isHaveMenuAuthority(this, "1")) {
			AuthorityUtil.showNoAuthorityTipDialog(activity);
			return;
		}

		carrierAdapter = new CarrierAdapter(this);
		carrierAdapter.setShowGroup(true);
		listFragment = new PaginationListFragment.Builder<BizEntInfo>()
				.setAdapter(carrierAdapter)
				.setRefreshAfterCreated(true)
				.setRequestProxy(new PaginationListFragment.RequestProxy() {

					@Override
					public void onRequestData(int page, int pageSize) {
						loadCarrierList(page, pageSize);
					}
				})
				.build();
		// Places the list fragment into the flContent container of this activity.
		listFragment.bindParent(activity, R.id.flContent);
	}

	/**
	 * 加载承运商列表
	 */
	private void loadCarrierList(final int page, int pageSize) {
		// For example, existCustomer 0 sends null and existCustomer 2 sends 2.
		Integer customerTypeEx = null;
		if(existCustomer!=0){
			customerTypeEx = existCustomer;
		}
        RetrofitManager.createBizOrderService()
                .getCarrierList(page, pageSize, 1,
                        PreferUtils.getEntId(this), PreferUtils.getPersonID(this), null, customerTypeEx)
                .enqueue(new MegatronCallback<List<BizEntInfo>>(this) {
                    @Override
                    public void onSuccess(TormevikBase<List<BizEntInfo>> response) {
                        // On the first page the adapter's first-PY map is cleared before the new
                        // data is added, so entries from an earlier load do not carry over into a
                        // refresh.
                        if (page == 1) {
                            carrierAdapter.clearFirstPYMap();
                        }
                        // Hands the page's data and page number to the fragment, which decides
                        // whether to replace or append.
                        listFragment.requestSuccess(response.getData(), page);
                    }

                    @Override
                    public void onFailure(TormevikBase<List<BizEntInfo>> response) {
                        // Only shows the server message; the fragment's loading state is closed in
                        // onFinish.
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        listFragment.requestFinish(page);
                    }
                });
	}

	/**
	 * 绑定监听器
	 */
	private void initListeners(){
		//返回
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//搜索
		searchLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The search screen gets the same existCustomer filter. Its result arrives under
				// "info" and is passed on to this activity's caller under "OBJECT".
				AppRouterTool.searchAddedCarrier(LACarrierActivity.this, existCustomer, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent intent) {
						BizEntInfo info = (BizEntInfo) intent.getSerializableExtra("info");
						Intent resultIntent = new Intent();
						resultIntent.putExtra("OBJECT", info);
						setResult(Activity.RESULT_OK,resultIntent);
						finish();
					}
				});
			}
		});
		//添加
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Adding a carrier does not reload the list here; onUpdateListEntEvent handles the
				// reload.
				AppRouterTool.goToAddCarrier(activity, null);
			}
		});
		//item条目选择监听
		if (carrierAdapter != null) {
			carrierAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
				@Override
				public void onItemViewClick(View view, int position) {
					// The position is resolved through the adapter, which maps it to a row of
					// data.
					BizEntInfo info = carrierAdapter.getDataByPosition(position);
					Intent resultIntent = new Intent();
					resultIntent.putExtra("OBJECT", info);
					activity.setResult(Activity.RESULT_OK, resultIntent);
					activity.finish();
				}
			});
		}
	}

	/**
	 * 更新列表信息事件(选择界面)
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUpdateListEntEvent(UpdateListEntEvent event) {
		// Null when the user lacks menu authority; the screen is still brought forward.
		if (listFragment != null) {
			listFragment.refreshListView();
		}
		//回到当前界面
		Intent intent = new Intent(activity, LACarrierActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing instance and
        // delivers the intent to that instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);//清除其上的界面并复用该activity
		startActivity(intent);
	}

	/**
	 * 更新右边按钮是否可见
	 */
	private void updateRightButtonVisibility(){
		// Button code "0004" controls whether the add button is shown; GONE also frees its space
		// in the title bar.
		boolean isHaveAuthority = AuthorityUtil.isHaveButtonAuthority(this, "0004");
		rightButton.setVisibility(isHaveAuthority ? View.VISIBLE : View.GONE);
	}
}
