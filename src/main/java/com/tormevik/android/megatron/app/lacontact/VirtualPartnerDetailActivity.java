/*
 * Shows one virtual partner's details and lets the user cancel cooperation with it. onCreate binds
 * the views, reads the partner id from the intent and starts LoadStarLevelTask, which loads the
 * star level dictionary off the UI thread and then requests the enterprise detail.
 * showEnterpriseDetail fills the title, stars and contact rows from the response. The cancel
 * button opens a confirmation dialog whose OK button sends the cancel request; on success the
 * screen posts PartnerCancelCoopEvent and finishes. The detail request is started only after the
 * dictionary is loaded, because drawing the stars reads that dictionary.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.CoopEntInfoVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseDetailVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PartnerCancelCoopEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.lacontact.util.StarLevelUtils;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DictDataStorage;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 虚拟合作伙伴详情
 */
public class VirtualPartnerDetailActivity extends CommonActivity {

    private LinearLayout titleBarLayout;
    private Button backButton;
    private TextView titleText;
    private RatingBar starRatingBar;
    private TextView customerCodeTitle;
    private TextView customerText;
    private LinearLayout cityLayout;
    private TextView cityText;
    private LinearLayout addressLayout;
    private TextView addressText;
    private LinearLayout linkmanLayout;
    private TextView linkmanText;
    private LinearLayout phoneLayout;
    private TextView phoneText;
    private LinearLayout emailLayout;
    private TextView emailText;
    private Button cancelButton;

    /**
     * Star level dictionary entries, written by LoadStarLevelTask on a background thread and read
     * by drawRbStarLevel. It must be filled before the detail arrives, which is why the detail
     * request starts only from the task's onPostExecute.
     */
    private List<DictInfo> starLevelDicts;
    /**
     * Read from the "virtualPartnerId" intent extra in initViews and sent with both the detail
     * request and the cancel request. It stays null when the extra is absent.
     */
    private String virtualPartnerId;

    /**
     * Works in two stages. doInBackground reads the dictionary, then onPostExecute runs on the UI
     * thread and chains into loadEnterpriseDetail. Each stage checks isFinishing, so a screen that
     * is closing neither loads the data nor sends a request.
     */
    private static class LoadStarLevelTask extends WeakAsyncTask<Void, Void, Void, VirtualPartnerDetailActivity> {
        public LoadStarLevelTask(VirtualPartnerDetailActivity activity) {
            super(activity);
        }

        @Override
        protected Void doInBackground(VirtualPartnerDetailActivity activity, Void... voids) {
            if (!activity.isFinishing()) {
                activity.starLevelDicts = DictDataStorage.getDictInfo(activity, DictType.EntStarLevel);
            }
            return null;
        }

        @Override
        protected void onPostExecute(VirtualPartnerDetailActivity activity, Void unused) {
            if (!activity.isFinishing()) {
                activity.loadEnterpriseDetail();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_partner_detail);

        // setContentView must come before findViews, and findViews before initViews and
        // bindListener, because both of those use the view fields that findViews fills.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Makes the status bar transparent; adjustTitleBarPadding then pushes the title bar
        // contents below it.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    /**
     * 绑定点击事件
     */
    private void bindListener() {
        // Both listeners first pass the click to a lazily created ClickMethodProxy. When
        // onClickProxy returns true, the click is dropped and the action below it does not run.
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy c;

            @Override
            public void onClick(View v) {
                if (c == null) {
                    c = new ClickMethodProxy();
                }

                // Names the listener class and method and carries the clicked view as the
                // parameter handed to the proxy.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/VirtualPartnerDetailActivity$1", "onClick", new Object[]{v});

                if (c.onClickProxy(param)) {
                    return;
                }

                finish();
            }
        });
        // Cancelling takes two steps: this opens a confirmation dialog, and only that dialog's OK
        // button calls cancelCoop.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy c;

            @Override
            public void onClick(View v) {
                if (c == null) {
                    c = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/VirtualPartnerDetailActivity$2", "onClick", new Object[]{v});

                if (c.onClickProxy(param)) {
                    return;
                }

                showCancelDialog();
            }
        });
    }

    /**
     * 查找界面控件
     */
    private void findViews() {
        // Each cast must match the widget type declared in activity_virtual_partner_detail, or a
        // ClassCastException is thrown here at startup.
        titleBarLayout = (LinearLayout) findViewById(R.id.lltTitleBar);
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tvTitleName);
        starRatingBar = (RatingBar) findViewById(R.id.rbStarLevel);
        customerCodeTitle = (TextView) findViewById(R.id.tvCustomerCodeTitle);
        customerText = (TextView) findViewById(R.id.tvCustomer);
        cityLayout = (LinearLayout) findViewById(R.id.lltCity);
        cityText = (TextView) findViewById(R.id.tvCity);
        addressLayout = (LinearLayout) findViewById(R.id.lltAddress);
        addressText = (TextView) findViewById(R.id.tvAddress);
        linkmanLayout = (LinearLayout) findViewById(R.id.lltLinkman);
        linkmanText = (TextView) findViewById(R.id.tvLinkman);
        phoneLayout = (LinearLayout) findViewById(R.id.lltPhone);
        phoneText = (TextView) findViewById(R.id.tvPhone);
        emailLayout = (LinearLayout) findViewById(R.id.lltEmail);
        emailText = (TextView) findViewById(R.id.tvEmail);
        cancelButton = (Button) findViewById(R.id.btnCancelCoop);
    }

    /**
     * 初始化界面内容
     */
    private void initViews() {
        adjustTitleBarPadding();

        // Read before the task starts, so the id is already set when loadEnterpriseDetail uses it.
        virtualPartnerId = getIntent().getStringExtra("virtualPartnerId");

        // THREAD_POOL_EXECUTOR lets this task run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        new LoadStarLevelTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 调整标题栏padding，避免被状态栏遮挡
     */
    private void adjustTitleBarPadding() {
        // The top padding equals the status bar height in pixels. With a 72-pixel bar the title
        // contents move down 72 pixels; when immersion is off, no padding is added.
        if (ImmersionBarUtil.enableImmersionBar()) {
            int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
            titleBarLayout.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * 设置标题内容
     *
     * @param companyName 公司名称
     */
    private void setTitleText(String companyName) {
        // Names longer than 10 characters are cut. A 14-character name shows its first 10
        // characters followed by "...", while a name of exactly 10 characters shows in full. Empty
        // or null names are passed to setText as they are.
        if (StringUtils.isNotEmpty(companyName)) {
            if (companyName.length() > 10) {
                StringBuilder builder = new StringBuilder();
                builder.append(companyName.substring(0, 10)).append("...");
                titleText.setText(builder);
            } else {
                titleText.setText(companyName);
            }
        } else {
            titleText.setText(companyName);
        }
    }

    /**
     * 展示企业信息
     *
     * @param detailVo 企业详细信息
     */
    private void showEnterpriseDetail(EnterpriseDetailVo detailVo) {
        // A missing detail or missing nested info returns at once, leaving the layout as inflated
        // and showing no message.
        if (detailVo == null || detailVo.getCoopEntInfoVo() == null) {
            return;
        }
        CoopEntInfoVo coopEntInfoVo = detailVo.getCoopEntInfoVo();

        //公司名称
        setTitleText(coopEntInfoVo.getCoopName());

        //星级
        drawRbStarLevel(coopEntInfoVo.getStarLevelDictId());

        //公司编码（承运商 或 客户）
        if (2 == coopEntInfoVo.getEntClassify()) {
            // Classification 2 labels the code as a carrier code. Every other value, including 0,
            // uses the customer code label.
            customerCodeTitle.setText("承运商编码");
        } else {
            customerCodeTitle.setText("客户编码");
        }

        // The customer code is set unconditionally; unlike the rows below, its row is never
        // hidden.
        customerText.setText(coopEntInfoVo.getCustomerCode());
        //城市
        if (StringUtils.isNotEmpty(coopEntInfoVo.getCity())) {
            // Each optional row is shown only when its value is non-empty and is set to GONE
            // otherwise. Because both branches set visibility, no row keeps a stale state.
            cityLayout.setVisibility(View.VISIBLE);
            // All dashes are stripped from the city, so "A-B-C" is shown as "ABC".
            cityText.setText(coopEntInfoVo.getCity().replaceAll("-", ""));
        } else {
            cityLayout.setVisibility(View.GONE);
        }
        //地址
        if (StringUtils.isNotEmpty(coopEntInfoVo.getAddress())) {
            addressLayout.setVisibility(View.VISIBLE);
            addressText.setText(coopEntInfoVo.getAddress());
        } else {
            addressLayout.setVisibility(View.GONE);
        }
        //联系人
        if (StringUtils.isNotEmpty(coopEntInfoVo.getLinkman())) {
            linkmanLayout.setVisibility(View.VISIBLE);
            linkmanText.setText(coopEntInfoVo.getLinkman());
        } else {
            linkmanLayout.setVisibility(View.GONE);
        }
        //电话
        if (StringUtils.isNotEmpty(coopEntInfoVo.getPhone())) {
            phoneLayout.setVisibility(View.VISIBLE);
            phoneText.setText(coopEntInfoVo.getPhone());
        } else {
            phoneLayout.setVisibility(View.GONE);
        }
        //邮箱
        if (StringUtils.isNotEmpty(coopEntInfoVo.getEmail())) {
            emailLayout.setVisibility(View.VISIBLE);
            emailText.setText(coopEntInfoVo.getEmail());
        } else {
            emailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 取消与虚拟合作伙伴的合作
     */
    private void cancelCoop() {
        // The load dialog opens before the request and is dismissed in the callback's onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().cancelVirtualCoop(virtualPartnerId).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage("取消成功");
                // Posted before finish so that other screens subscribed to this event can react to
                // the cancellation.
                EventBus.getDefault().post(new PartnerCancelCoopEvent());
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> tormevikBase) {
                // On failure the server's message is shown and the screen stays open, so the user
                // can try again.
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载企业详情
     */
    private void loadEnterpriseDetail() {
        // Called only from LoadStarLevelTask.onPostExecute, once starLevelDicts has been loaded.
        getLoadDialog().show();

        RetrofitManager.createUnicronService().getVirtualEnterpriseDetail(virtualPartnerId)
                .enqueue(new MegatronCallback<EnterpriseDetailVo>(activity) {
            @Override
            public void onSuccess(TormevikBase<EnterpriseDetailVo> response) {
                // getData may be null; showEnterpriseDetail returns early in that case.
                showEnterpriseDetail(response.getData());
            }

            @Override
            public void onFailure(TormevikBase<EnterpriseDetailVo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 显示取消对话框
     */
    private void showCancelDialog() {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("取消合作");
        dialog.setContentText("是否确定取消与该合作伙伴的合作");
        // Only an OK listener is attached, so cancelCoop runs only when the user confirms.
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                cancelCoop();
            }
        });
        dialog.show();
    }

    // 事件处理 start

    public void btnBarBack_Click(View v) {
        // Finishes the screen like the back listener but skips the proxy check. Its public
        // signature taking a View is the form used by XML onClick handlers.
        finish();
    }
    // 事件处理 end

    /**
     * 画星级
     */
    public void drawRbStarLevel(String starLevelDictId) {
        // StarLevelUtils matches the id against the loaded dictionary, and the result is cast to
        // int. Setting the star count, max and rating to the same value draws that many stars, all
        // filled; for 3 this gives three full stars.
        int starLevelNum = (int) StarLevelUtils.getStarNumByGuid(starLevelDicts, starLevelDictId);
        starRatingBar.setNumStars(starLevelNum);
        starRatingBar.setMax(starLevelNum);
        starRatingBar.setRating(starLevelNum);
    }
}
