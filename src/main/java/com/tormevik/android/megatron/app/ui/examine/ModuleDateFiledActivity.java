/*
 * Hosts the date settings for one form item. It reads a serialized module object from the "OBJECT"
 * intent extra and puts either a single-date fragment or a date-interval fragment into one of two
 * layout containers. onCreate clears restored fragments before calling super, then inflates the
 * layout, finds the views and builds the first fragment, so the views must exist before initViews
 * runs. The two show methods switch which container is visible, and each adds a default-instance
 * fragment if its fragment does not exist yet. showSelectDateTypeDialog opens a bottom dialog that
 * passes the chosen date pattern string to a callback supplied by the caller.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.dialog.CommonDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleDateIntervalVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleDateVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.fragment.ModuleDateFiledFragment;
import com.tormevik.android.megatron.app.ui.examine.fragment.ModuleDateIntervalFiledFragment;

/**
 * 表单项日期设置界面
 */
public class ModuleDateFiledActivity extends CommonFragmentActivity {

    private TextView    titleView;          // 标题
    private LinearLayout dateLayout;        // 日期布局
    private LinearLayout dateIntervalLayout;  // 日期区间布局

    /**
     * Stays null until addDateFragment runs. showModuleDateFiledFragment tests for null so that a
     * default fragment is added at most once.
     */
    private ModuleDateFiledFragment dateFragment; // 单个日期设置fragment

    private ModuleDateIntervalFiledFragment dateIntervalFragment; // 日期区间fragment

    private void initEmptyState() {}

    /**
     * Uses add, not replace, on the lltFragmentDate container and keeps the new instance. Calling
     * this twice would stack two fragments in one container, which is why the show methods check
     * for null first.
     */
    private void addDateFragment(ModuleDateVO dateVO) { //添加日期fragment
        dateFragment = ModuleDateFiledFragment.newInstance(dateVO);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.lltFragmentDate, dateFragment)
                .commit();
    }

    private void addDateIntervalFragment(ModuleDateIntervalVO intervalVO) { //添加日期区间fragment
        dateIntervalFragment = ModuleDateIntervalFiledFragment.newInstance(intervalVO);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.lltFragmentDateInterval, dateIntervalFragment)
                .commit();
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        dateLayout = findViewById(R.id.lltFragmentDate);
        dateIntervalLayout = findViewById(R.id.lltFragmentDateInterval);
    }

    private void initViews() {
        titleView.setText("日期");

        // If the extra is null or is neither date type, no fragment is added and both containers
        // keep the visibility set in the layout.
        BaseModuleVO moduleVO = (BaseModuleVO) getIntent().getSerializableExtra("OBJECT"); //要填充的数据
        if (moduleVO instanceof ModuleDateVO) { //如果是日期
            addDateFragment((ModuleDateVO) moduleVO);
            // The fragment was added just above, so this call finds dateFragment non-null and does
            // not add a second, default fragment.
            showModuleDateFiledFragment();
        } else if (moduleVO instanceof ModuleDateIntervalVO) { //如果是日期区间
            addDateIntervalFragment((ModuleDateIntervalVO) moduleVO);
            showModuleDateIntervalFiledFragment();
        }

    }

    public void btnBarBack_Click(View v) {
        hideSoftInputMethod();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which is where the support library restores saved fragments;
        // initViews then adds new fragments on every creation.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_date_filed);
        findViews();
        initViews();
        initEmptyState();
    }


    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    /**
     * Switching only changes container visibility. A fragment created earlier stays attached while
     * hidden, so its edits are kept when the user switches back.
     */
    public void showModuleDateFiledFragment() { //显示单个日期设置fragment
        if(dateFragment == null){
            addDateFragment(ModuleDateVO.generateDefaultInstance());
        }
        dateLayout.setVisibility(View.VISIBLE);
        dateIntervalLayout.setVisibility(View.GONE);
    }

    public void showModuleDateIntervalFiledFragment() { //显示日期区间设置fragment
        if(dateIntervalFragment == null){
            addDateIntervalFragment(ModuleDateIntervalVO.generateDefaultInstance());
        }
        dateLayout.setVisibility(View.GONE);
        dateIntervalLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The two options pass SimpleDateFormat-style patterns: "yyyy-MM-dd" for a date only, and
     * "yyyy-MM-dd HH:mm" for a date with hours and minutes. A null callback is allowed; the dialog
     * then only closes. Cancel closes the dialog without calling back.
     */
    public void showSelectDateTypeDialog(OnSelectDateTypeCallBack callBack) {
        final CommonDialog dialog = new CommonDialog(activity);
        View view = LayoutInflater.from(ModuleDateFiledActivity.this).inflate(R.layout.dialog_examine_select_date_type, null);
        TextView tvDateYMD = view.findViewById(R.id.tvDateYMD);
        TextView tvDateYMDHM = view.findViewById(R.id.tvDateYMDHM);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        tvDateYMD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null)
                    callBack.onSelectDateType("yyyy-MM-dd");
                dialog.dismiss();
            }
        });
        tvDateYMDHM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null)
                    callBack.onSelectDateType("yyyy-MM-dd HH:mm");
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setDialogContentView(view);
        // Hides the dialog's own button row, because the three text views in the inflated layout
        // are the only actions.
        dialog.setBtnLayoutVisible(View.GONE);

        DialogUtil.setBottomDialog(dialog);
        dialog.show();
    }

    public interface OnSelectDateTypeCallBack {
        void onSelectDateType(String dateType);
    }
}
