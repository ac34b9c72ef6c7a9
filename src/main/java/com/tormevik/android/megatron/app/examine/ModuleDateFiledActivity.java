/*
 * Edits a date field by hosting one of two fragments, a single-date editor or a date-interval
 * editor, each in its own container. The runtime type of the "OBJECT" extra decides which fragment
 * is added first and shown; a null or other type adds neither. The two public show methods lazily
 * add the missing fragment from a default instance and toggle the containers so only one is
 * visible, which lets a caller switch between the two kinds. showSelectDateTypeDialog is a
 * separate public helper that offers two date format patterns in a bottom dialog and reports the
 * choice through OnSelectDateTypeCallBack.
 */
package com.tormevik.android.megatron.app.examine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleDateIntervalVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleDateVO;
import com.tormevik.android.megatron.app.examine.fragment.ModuleDateFiledFragment;
import com.tormevik.android.megatron.app.examine.fragment.ModuleDateIntervalFiledFragment;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * <pre>
 * 日期字段类型编辑界面
 * </pre>
 *
 */
public class ModuleDateFiledActivity extends CommonFragmentActivity {

	private TextView plTitle;
	private LinearLayout lltFragmentDate;
	private LinearLayout lltFragmentDateInterval;
	/**
	 * Null until its fragment is added; the show methods use that null to decide whether a
	 * fragment still needs adding.
	 */
	private ModuleDateFiledFragment fragmentDate;
	private ModuleDateIntervalFiledFragment fragmentDateInterval;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs ahead of super.onCreate, where the fragment manager restores fragments from
		// savedInstanceState; because initViews adds new fragments on every creation, this call
		// must stay before it.
		this.clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_module_date_filed);
		findViews();
		initViews();
		bindListener();
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}

	/**
	 * 标题栏返回按钮点击事件
	 */
	public void btnBarBack_Click(View v) {
		hideSoftInputMethod();
		finish();
	}

	private void findViews() {
		plTitle = (TextView) findViewById(R.id.tvTitle);
		lltFragmentDate = (LinearLayout) findViewById(R.id.lltFragmentDate);
		lltFragmentDateInterval = (LinearLayout) findViewById(R.id.lltFragmentDateInterval);
	}

	private void bindListener()
	{

	}

	/**
	 * 进行数据的初始化
	 */
	private void initViews() {
		plTitle.setText("日期");
		BaseModuleVO contentModule = (BaseModuleVO) getIntent().getSerializableExtra("OBJECT");
		// instanceof is false for null, so a missing extra leaves both containers without a
		// fragment.
		if (contentModule instanceof ModuleDateVO){
			addDateFragment((ModuleDateVO)contentModule);
			showModuleDateFiledFragment();
		}
		else if (contentModule instanceof ModuleDateIntervalVO){
			addDateIntervalFragment((ModuleDateIntervalVO) contentModule);
			showModuleDateIntervalFiledFragment();
		}
	}

	/**
	 * The field is assigned before the transaction is committed, and commit is asynchronous, so a
	 * show call right afterwards sees it as non-null and does not add a second fragment.
	 */
	private void addDateFragment(ModuleDateVO contentModule){
		fragmentDate = ModuleDateFiledFragment.newInstance(contentModule);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.lltFragmentDate, fragmentDate);
		transaction.commit();
	}

	private void addDateIntervalFragment(ModuleDateIntervalVO contentModule){
		fragmentDateInterval = ModuleDateIntervalFiledFragment.newInstance(contentModule);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.lltFragmentDateInterval, fragmentDateInterval);
		transaction.commit();
	}

	/**
	 * 显示日期字段项内容
	 */
	public void showModuleDateFiledFragment()
	{
		// Example: if the screen was opened with a ModuleDateIntervalVO and then switched here,
		// this adds a date fragment built from a default instance. The interval fragment stays
		// added but hidden, so its edits remain if the user switches back.
		if (fragmentDate == null){
			addDateFragment(ModuleDateVO.generateDefaultInstance());
		}

		lltFragmentDate.setVisibility(View.VISIBLE);
		lltFragmentDateInterval.setVisibility(View.GONE);
	}

	/**
	 * 显示时间区间字段项内容
	 */
	public void showModuleDateIntervalFiledFragment()
	{
		if (fragmentDateInterval == null){
			addDateIntervalFragment(ModuleDateIntervalVO.generateDefaultInstance());
		}

		lltFragmentDate.setVisibility(View.GONE);
		lltFragmentDateInterval.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds a bottom dialog without the CommonDialog button row. Each format option passes its
	 * pattern to callBack, which may be null, and then dismisses, while cancel only dismisses.
	 */
	public void showSelectDateTypeDialog(final OnSelectDateTypeCallBack callBack) {
		final CommonDialog dialog = new CommonDialog(activity);
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_examine_select_date_type, null);
		TextView tvDateYMD = (TextView) contentView.findViewById(R.id.tvDateYMD);
		TextView tvDateYMDHM = (TextView) contentView.findViewById(R.id.tvDateYMDHM);
		TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);

		tvDateYMD.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				// debounce repeated clicks
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ModuleDateFiledActivity$1",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				if (callBack != null) {
					// A date-only pattern; the other option adds 24-hour hours and minutes.
					callBack.onSelectDateType("yyyy-MM-dd");
				}
				dialog.dismiss();
			}
		});
		tvDateYMDHM.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				// debounce repeated clicks
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ModuleDateFiledActivity$2",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				if (callBack != null) {
					callBack.onSelectDateType("yyyy-MM-dd HH:mm");
				}
				dialog.dismiss();
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				// debounce repeated clicks
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ModuleDateFiledActivity$3",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				dialog.dismiss();
			}
		});
		dialog.setDialogContentView(contentView);
		dialog.setBtnLayoutVisible(View.GONE);
		DialogUtil.setBottomDialog(dialog);
		dialog.show();
	}

	/**
	 * Implemented by callers of showSelectDateTypeDialog to receive the chosen pattern string.
	 */
	public interface OnSelectDateTypeCallBack{
		void onSelectDateType(String dateType);
	}
}
