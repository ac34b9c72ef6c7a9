/*
 * Shows one driver's profile and lets the user call, chat with, or delete that driver. onCreate
 * binds the views, then initViews reads the driver and enterprise ids, starts the authority check,
 * and requests the driver record. bindDriverInfo fills the screen from that record and keeps it in
 * driverInfo for the chat button. The title-bar right button fetches a menu name and opens a
 * one-row popup; choosing the row opens a confirm dialog, and confirming calls the delete service.
 * On success, the delete posts an UpdateDriverEvent and closes the screen.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.rongcloud.im.ImTool;
import cn.rongcloud.im.common.ResultCallback;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lacontact.info.DriverInfoVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.GetDriverInfoDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateDriverEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.lacontact.adapter.PopuAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 司机信息
 */
public class NewDriverDetailActivity extends CommonActivity {

    /**
     * Type tag stored under "type" in each popup row; the item click handler compares a row's tag
     * with this value to decide whether to ask for delete confirmation.
     */
    private static final int POPUP_TYPE_DELETE = 1;
    private FrameLayout titleLayout;
    private RelativeLayout topView;
    private Button backButton;
    private Button rightButton;
    private LinearLayout backgroundLayout;
    private CircleImageView iconView;
    private TextView driverNameView;
    private TextView nameView;
    private TextView phoneView;
    private ImageView callView;
    private TextView coopTypeView;
    private TextView orgNameView;
    private TextView licenseClassCodeView;
    private TextView licenseTimeView;
    private TextView dateOfFirstIssueView;
    private LinearLayout driverPicLayout;
    private QMUIRadiusImageView2 imvDriverPic1;
    private QMUIRadiusImageView2 imvDriverPic2;
    private ImageView unusedImageView;
    private TextView tvDriverPic;
    /**
     * Photo URLs in display order, rebuilt by showDriverPics on every bind and handed whole to the
     * big-image viewer. Index 0 backs picture 1 and index 1 backs picture 2.
     */
    private ArrayList<String> picUrls = new ArrayList<>();
    private LinearLayout buttonLayout;
    private Button btnSend;

    private CompatPopup popup;
    /**
     * Backing list of the popup adapter. The adapter is built once around this same list object,
     * so showPopup clears and refills it rather than assigning a new list.
     */
    private ArrayList<HashMap> popupData = new ArrayList<>();
    private ListView listView;

    /**
     * Comes from the "driverId" intent extra and is sent both to load and to delete the driver.
     */
    private String driverId;
    /**
     * Taken from the "entId" extra, falling back to the stored enterprise id when the extra is
     * empty.
     */
    private String entId;
    /**
     * Stays null until a load succeeds with data; the chat button checks for null before using it.
     */
    private DriverInfoVO driverInfo;

    /**
     * 删除司机
     */
    private void deleteDriver() {
        // The loading dialog shown here is dismissed only in onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().deleteDriver(driverId).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Void> response) {
                // Posted on the default bus before finishing, so subscribers to UpdateDriverEvent
                // hear of the deletion.
                EventBus.getDefault().post(new UpdateDriverEvent());
                showMessage("删除成功");
                finish();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

        });
    }

    /**
     * 加载司机信息
     */
    private void loadDriverInfo() {
        getLoadDialog().show();
        // Both ids go in the request body; entId was already defaulted in initViews, so it is not
        // empty unless the stored id is empty too.
        GetDriverInfoDTO dataDTO = new GetDriverInfoDTO();
        dataDTO.setDriverId(driverId);
        dataDTO.setEntId(entId);

        RetrofitManager.createCarService().getDriverInfo(dataDTO).enqueue(new MegatronCallback<DriverInfoVO>(activity) {
            @Override
            public void onFailure(TormevikBase<DriverInfoVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<DriverInfoVO> response) {
                // The reply can arrive after the screen started finishing; binding is skipped
                // then, while onFinish still dismisses the dialog.
                if (isFinishing()) {
                    return;
                }

                DriverInfoVO driverInfoVO = response.getData();
                // bindDriverInfo ignores null, so a success without data leaves the layout's
                // placeholders and driverInfo stays null.
                bindDriverInfo(driverInfoVO);
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Builds the popup lazily on the first call and reuses it afterwards; every call first
     * rewrites the single delete row with the given label.
     */
    private void showPopup(final View anchor, String name) {

        // 初始化可选列表数据
        popupData.clear();
        HashMap<String, Object> map = new HashMap<>();
        map.put("img", R.drawable.icon_ent_person_leave_office);
        map.put("name", name);
        map.put("type", POPUP_TYPE_DELETE);
        popupData.add(map);

        if (popup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popupright_list, null);
            // The popup is full-window with a transparent root, so tapping anywhere outside the
            // list hits this root listener and dismisses the popup.
            view.setBackgroundResource(android.R.color.transparent);
            view.setOnClickListener(new View.OnClickListener() {
                // Each listener lazily creates its own proxy; whenever onClickProxy or
                // onItemClickProxy returns true, the event is dropped and the handler's action is
                // skipped.
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                            "com/tormevik/android/megatron/app/lacontact/NewDriverDetailActivity$8",
                            "onClick", new Object[]{v}))) {
                        return;
                    }
                    popup.dismiss();
                }
            });

            listView = view.findViewById(R.id.lv_group);
            PopuAdapter adapter = new PopuAdapter(this, popupData);
            listView.setAdapter(adapter);

            // Measures the list with no constraints to learn its natural width, then fixes that
            // width. Because this block runs once, later labels keep the first measured width.
            listView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.width = listView.getMeasuredWidth();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            listView.setLayoutParams(params);
            listView.getMeasuredWidth();

            // Both dimensions are MATCH_PARENT, which is what lets the transparent root above
            // catch taps outside the list.
            popup = new CompatPopup(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        popup.showAsDropDown(anchor);

        // Set on every show, replacing the previous listener, so only one item handler is attached
        // at a time.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onItemClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/NewDriverDetailActivity$9",
                        "onItemClick", new Object[]{parent, view, position, id}))) {
                    return;
                }
                if (popup != null) {
                    popup.dismiss();
                    // The popup is dismissed for any row, but only a row tagged with the delete
                    // type leads on to the confirmation dialog.
                    if (((Integer) popupData.get(position).get("type")) == POPUP_TYPE_DELETE) {
                        showDeleteConfirm();
                    }
                }
            }
        });

    }

    private void showBigImage(boolean isPic1) {
        // With no photos there is nothing to show, so the tap is ignored.
        if (ListUtil.isNullList(picUrls)) {
            return;
        }
        // Picture 2 maps to index 1; showDriverPics keeps picture 2 visible only when two URLs
        // were collected.
        AppRouterTool.goToShowBigImage(activity, picUrls, isPic1 ? 0 : 1);
    }

    private void showDeleteConfirm() {
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        // The name comes from the header text view, so it is whatever bindDriverInfo last
        // displayed, or that view's layout text before a load.
        dialog.setDialogContentText(String.format(Locale.getDefault(), "确定删除名叫 %s 的司机吗？", driverNameView.getText()));
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                // Deletion starts only from the OK callback of this dialog.
                deleteDriver();
            }
        });
        dialog.show();
    }

    /**
     * 绑定事件监听
     */
    private void bindListener() {

        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/NewDriverDetailActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/NewDriverDetailActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }

                // The menu name for this code is fetched on every tap. The popup opens only when
                // at least one name comes back, and the first name becomes the row label.
                AppMenuNameUtil.requestAppMenuName(activity, "y4a3", new AppMenuNameUtil.RequestAppMenuNameCallBack() {
                    @Override
                    public void onAppMenuName(@NonNull List<String> menuNames) {
                        if (ListUtil.isNotNullList(menuNames)) {
                            showPopup(rightButton, menuNames.get(0));
                        }
                    }
                });
            }
        });

        callView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/NewDriverDetailActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The number is read from the displayed text rather than from driverInfo, so
                // before a load it is the layout's text for that view.
                String phone = phoneView.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    showMessage("联系人电话为空");
                } else {
                    SystemTool.goToDialingInterface(aty, phone);
                }
            }
        });

        imvDriverPic1.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/NewDriverDetailActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                showBigImage(true);
            }
        });

        imvDriverPic2.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/NewDriverDetailActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                showBigImage(false);
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/NewDriverDetailActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Chat needs a loaded record with a non-empty chat id. When the client is already
                // connected, the chat opens at once; otherwise the client connects first behind a
                // loading dialog.
                if (driverInfo != null) {
                    if (StringUtils.isNotEmpty(driverInfo.getLogitalkId())) {
                        if (ImTool.isConnected()) {
                            AppRouterTool.startPrivateChat(aty, driverInfo.getLogitalkId(), driverInfo.getDisplayName());
                        } else {
                            getLoadDialog().show("连接聊天服务器中。。。");
                            // In both callbacks, the dialog and message work is wrapped in
                            // runOnUiThread. On success, the chat is opened first and the dialog
                            // dismissed afterwards.
                            ImTool.connect(new ResultCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    AppRouterTool.startPrivateChat(aty, driverInfo.getLogitalkId(), driverInfo.getDisplayName());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            getLoadDialog().dismiss();
                                        }
                                    });
                                }

                                @Override
                                public void onFail(int i) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showMessage("连接聊天服务器失败");
                                            getLoadDialog().dismiss();
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        showMessage(R.string.im_id_is_empty);
                    }
                } else {
                    showMessage(R.string.person_info_is_empty);
                }
            }
        });
    }

    private void findViews() {
        // Must run after setContentView, since every lookup reads the inflated activity layout.
        titleLayout = findViewById(R.id.fltTitle);
        topView = findViewById(R.id.rltTopView);
        backButton = findViewById(R.id.btnBarBack);
        rightButton = findViewById(R.id.btnTitleRight);
        backgroundLayout = findViewById(R.id.backgroundLayout);
        iconView = findViewById(R.id.imvIcon);
        driverNameView = findViewById(R.id.tvDriverName);
        nameView = findViewById(R.id.tvName);
        phoneView = findViewById(R.id.tvPhoneNumber);
        callView = findViewById(R.id.imvCall);
        coopTypeView = findViewById(R.id.tvCoopTypeName);
        orgNameView = findViewById(R.id.tvOrgName);
        licenseClassCodeView = findViewById(R.id.tvLicenseClassCode);
        licenseTimeView = findViewById(R.id.tvLicenseTime);
        dateOfFirstIssueView = findViewById(R.id.tvDateOfFirstIssue);
        driverPicLayout = findViewById(R.id.lltDriverPic);
        imvDriverPic1 = findViewById(R.id.imvDriverPic1);
        imvDriverPic2 = findViewById(R.id.imvDriverPic2);
        tvDriverPic = findViewById(R.id.tvDriverPic);
        buttonLayout = findViewById(R.id.buttonLayout);
        btnSend = findViewById(R.id.btnSend);
    }

    private void initViews() {
        driverId = getIntent().getStringExtra("driverId");
        entId = getIntent().getStringExtra("entId");
        // An empty or missing extra falls back to the logged-in enterprise id, so an explicitly
        // passed id always wins.
        if (StringUtils.isEmpty(entId)) {
            entId = PreferUtils.getEntId();
        }

        // The authority check runs only when viewing the user's own enterprise. For other
        // enterprises, refreshRightButton never runs and the right button keeps the visibility set
        // in the layout.
        if (StringUtils.equals(entId, PreferUtils.getEntId())) {
            checkButtonAuthority();
        }

        // Both calls only schedule work: the title adjustment is posted to run after layout, and
        // the driver load is asynchronous.
        adjustTitleHeight();
        loadDriverInfo();
    }

    private void bindDriverInfo(DriverInfoVO driverInfoVO) {
        if (driverInfoVO == null) {
            return;
        }
        // Kept for the chat button, which needs the chat id and display name.
        driverInfo = driverInfoVO;
        GlideUtil.loadPersonImage(activity, iconView, driverInfoVO.getIcon());
        // The same icon URL feeds both the round avatar and the blurred header background.
        ImageUtil.imageBackgroundBlur(aty, driverInfoVO.getIcon(), backgroundLayout);
        driverNameView.setText(driverInfoVO.getDriverName());
        nameView.setText(driverInfoVO.getDriverName());
        phoneView.setText(driverInfoVO.getPhoneNumber());
        // Only a coop type equal to the self-driver value shows the own-driver label; every other
        // value shows the outsourced label.
        coopTypeView.setText(CoopType.SelfDriver.getValue() == driverInfoVO.getCoopType() ? "自有司机" : "外协司机");
        // setTextOrDefault below rewrites this same view, showing "--" when the org name is empty.
        orgNameView.setText(driverInfoVO.getOrgName());

        setTextOrDefault(orgNameView, driverInfoVO.getOrgName());
        setTextOrDefault(licenseClassCodeView, driverInfoVO.getLicenseClassCode());
        setLicenseTime(driverInfoVO);
        setTextOrDefault(dateOfFirstIssueView, driverInfoVO.getDateOfFirstIssue());
        showDriverPics(driverInfoVO);

        // Compares the logged-in person id with the driver id, so the chat button bar is hidden
        // when the user is viewing their own record.
        if (isSelfDriver(driverInfoVO)) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects only non-empty URLs, so slot order follows what exists. For example, if only URL 2
     * is set, the list is [URL 2]: it is shown in the picture 1 slot and picture 2 is made
     * invisible.
     */
    private void showDriverPics(DriverInfoVO driverInfoVO) {
        picUrls.clear();

        if (StringUtils.isNotEmpty(driverInfoVO.getPicUrl1())) {
            picUrls.add(driverInfoVO.getPicUrl1());
        }

        if (StringUtils.isNotEmpty(driverInfoVO.getPicUrl2())) {
            picUrls.add(driverInfoVO.getPicUrl2());
        }

        if (picUrls.size() == 1) {
            tvDriverPic.setVisibility(View.VISIBLE);
            driverPicLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the second slot's space, so picture 1 stays at the
            // same place in the row.
            imvDriverPic2.setVisibility(View.INVISIBLE);
            GlideUtil.loadUnknownImage(activity, imvDriverPic1, picUrls.get(0));
        } else if (picUrls.size() >= 2) {
            tvDriverPic.setVisibility(View.VISIBLE);
            driverPicLayout.setVisibility(View.VISIBLE);
            imvDriverPic2.setVisibility(View.VISIBLE);
            GlideUtil.loadUnknownImage(activity, imvDriverPic1, picUrls.get(0));
            GlideUtil.loadUnknownImage(activity, imvDriverPic2, picUrls.get(1));
        } else {
            // With no URLs, both the label and the whole photo row are removed from layout.
            tvDriverPic.setVisibility(View.GONE);
            driverPicLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows "--" for empty text so every detail row shows a visible value.
     */
    private void setTextOrDefault(TextView textView, String text) {
        if (StringUtils.isNotEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("--");
        }
    }

    private void adjustTitleHeight() {
        // Posted so the code runs after layout, when getHeight returns a real height. For example,
        // a 48 px title and a 24 px status bar give a 72 px title and a 24 px top margin for the
        // top view. Nothing changes unless both heights are positive, and the casts rely on the
        // parents being a LinearLayout and a RelativeLayout.
        titleLayout.post(new Runnable() {
            @Override
            public void run() {
                int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
                int titleHeight = titleLayout.getHeight();
                if (statusBarHeight > 0 && titleHeight > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
                    layoutParams.height = titleHeight + statusBarHeight;
                    titleLayout.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) topView.getLayoutParams();
                    layoutParams2.topMargin = statusBarHeight;
                    topView.setLayoutParams(layoutParams2);
                }
            }
        });
    }

    /**
     * Builds "start至end" with "--" for a missing part. For example, a start with no end gives
     * "start至--".
     */
    private void setLicenseTime(DriverInfoVO driverInfoVO) {
        StringBuilder sb = new StringBuilder();

        if (StringUtils.isNotEmpty(driverInfoVO.getLicenseStartTime())) {
            sb.append(driverInfoVO.getLicenseStartTime());
        } else {
            sb.append("--");
        }

        sb.append("至");

        if (StringUtils.isNotEmpty(driverInfoVO.getLicenseEndTime())) {
            // This one fixed sentinel end date is shown as the long-term label instead of the date
            // itself.
            if ("2999-01-01".equals(driverInfoVO.getLicenseEndTime())) {
                sb.append("长期");
            } else {
                sb.append(driverInfoVO.getLicenseEndTime());
            }
        } else {
            sb.append("--");
        }
        licenseTimeView.setText(sb);
    }

    private void refreshRightButton() {
        // Reads the flag that checkButtonAuthority stored with addAuthority under the same code.
        boolean isHaveAuthority = isHaveAuthority("y4a3");
        rightButton.setVisibility(isHaveAuthority ? View.VISIBLE : View.GONE);
    }

    private boolean isSelfDriver(DriverInfoVO personVo) {
        if (personVo == null) {
            return false;
        }

        // The driver counts as the user's own record only when this person id equals the driver id
        // exactly; a null record has already returned false.
        String personId = StringUtils.isEmptyByString(PreferUtils.getPersonId());
        if (personId.equals(personVo.getDriverId())) {
            return true;
        } else {
            return false;
        }
    }

    private void checkButtonAuthority() {
        // requestAuthorityDoing stores the button permission, and requestAuthorityFinish then
        // applies it. The visibility is set only after the flag exists.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                boolean isHaveAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y4a3");
                addAuthority("y4a3", isHaveAuthority);
            }

            @Override
            public void requestAuthorityFinish() {
                refreshRightButton();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews. initViews needs the views for the title
        // adjustment, and bindListener attaches handlers to them, so the order is fixed.
        setContentView(R.layout.activity_new_driver_detail);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Makes the status bar transparent; this is why adjustTitleHeight grows the title by the
        // status bar height and pushes the top view down.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

}
