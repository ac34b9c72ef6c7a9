/*
 * Collects the cover image, classification, recipients and an optional scheduled time for a notice
 * whose title and content arrive in the launching Intent, then submits it to the server. onCreate
 * finds the views, and initViews loads the classification list and, for association enterprises
 * only, every person ID. bindClickListeners wires the picker screens; their results land in the
 * selection fields and then in refresh methods that re-run validateInput(false) to recolour the
 * send button. Sending runs validateInput(true) first. If the cover is not yet uploaded,
 * UploadImageService is started and onUploadImagesFinishedEvent continues to requestSendNotice,
 * which builds the DTO from the radio states and selections, posts UpdateNoticeListEvent on
 * success and closes the screen.
 */
package com.tormevik.android.megatron.app.lanotice;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.kyleduo.switchbutton.SwitchButton;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.CompressCallbackDefaults;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationFilingPersonVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.lanotice.info.UpdateNoticeListEvent;
import com.tormevik.android.megatron.app.bean.notice.AddNoticeDTO;
import com.tormevik.android.megatron.app.bean.notice.NoticeClassifyVO;
import com.tormevik.android.megatron.app.bean.notice.NoticeSendType;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lanotice.adapter.NoticeSelectClassifyAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.TimePickerDialogUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布通知-封面页面
 */
public class SendNoticeCoverActivity extends CommonFragmentActivity {
    private Button backButton;//返回
    private TextView titleText;//标题
    private QMUIRadiusImageView2 coverImage;//封面
    private LinearLayout coverLayout;//封面布局
    private TextView classifyText;//选择分类
    private LinearLayout classifyLayout;//分类布局
    private RadioGroup receivingObjectGroup;//收文对象选择组
    private RadioButton personRadio;//人员
    private RadioButton entRadio;//企业
    private RadioButton filingPersonRadio;//备案人员

    private RadioGroup filingPersonGroup;//备案人员选择组
    private RadioButton allFilingPersonRadio;//全部备案人员
    private RadioButton appointFilingPersonRadio;//指定备案人员

    private LinearLayout receivingObjectLayout;//收文对象布局
    private LinearLayout filingPersonLayout;//备案人员布局
    private View filingPersonLine;//备案人员分割线
    private LinearLayout ruleLayout;//规则布局
    private RadioGroup ruleGroup;//规则组
    private RadioButton ruleNotRadio;//不含公会新增人员
    private RadioButton ruleNewFilingPersonRadio;//公会新增人员
    private LinearLayout receivePersonLayout;//接收人员布局
    private LinearLayout receiveEntLayout;//接收企业布局
    private LinearLayout filingPersonSelectLayout;//备案人员布局
    private TextView receiveEntText;//接收企业文本
    private TextView filingPersonText;//备案人员文本
    private TextView receivePersonText;//接收人员文本
    private SwitchButton timingSwitch;//定时发布开关
    private TextView sendTimeText;//发布时间文本
    private LinearLayout sendTimeLayout;//发布时间布局
    private QMUIRoundButton sendButton;//发送按钮
    private ImageView clearClassifyImage;//清空分类
    private ImageView clearPersonImage;//清空人员
    private ImageView clearFilingPersonImage;//清空其他备案人员
    private ImageView clearReceiveEntImage;//清空接收企业
    private ImageView clearSendTimeImage;//清空发布时间

    private String noticeTitle;//公告标题
    private String noticeContent;//公告内容

    /**
     * Filled once by loadClassifyList's success callback and handed to the classify dialog's
     * adapter; while it stays empty, tapping the classify row does nothing.
     */
    private List<NoticeClassifyVO> classifyList = new ArrayList<>();
    private NoticeClassifyVO selectedClassify;//已选择分类
    /**
     * Replaced whole by the person picker's result and passed back into the picker on the next
     * open; null after the clear icon, which ListUtil checks treat the same as an empty list.
     */
    private ArrayList<EntPersonnelVo> selectedPersons;//已选择的接收人列表
    private ArrayList<AssociationFilingPersonVO> selectedFilingPersons;//已选择的其他备案人员列表
    /**
     * Comma-separated IDs exactly as the enterprise picker returns them under "entIds";
     * refreshReceiveEntView counts them by splitting on commas, and buildAddNoticeDTO sends the
     * string unchanged as toEntIds.
     */
    private String selectedEntIds;//已选择的接收企业id列表
    /**
     * Only loadAllPersonIds sets this, and only for association enterprises; it stays null if that
     * request fails or returns nothing, and buildAddNoticeDTO then leaves userIds unset when
     * sending to all filing persons.
     */
    private String allPersonIds;//合会所有人员id，逗号分隔
    /**
     * Epoch milliseconds; 0 means no time chosen, which refreshSendTimeView shows as blank and
     * validateInput rejects while the timing switch is on.
     */
    private long sendTime;//发布时间

    /**
     * The ruleGroup listener also writes 6 or 7 here, and refreshLayoutVisibility treats 3, 6 and
     * 7 alike; buildAddNoticeDTO never reads this field and looks at the radio buttons instead.
     */
    private int receiveType = 1;//1个人 2企业 3备案人员
    /**
     * Only steers refreshLayoutVisibility: 4 shows the rule row, 5 shows the filing-person picker
     * row.
     */
    private int ruleType = 4;//收件人为备案人员时下的子类型，4全部 5指定

    /**
     * Set from the compressed pick and later from the upload result; its isUploaded flag decides
     * whether sending uploads first, and its remote URL becomes the DTO's cover URL.
     */
    private UploadImageInfo coverInfo;

    @Override
    protected void onDestroy() {
        // The load dialog may still be showing from an upload or request in flight, so it is
        // dismissed before the screen goes.
        getLoadDialog().dismiss();
        // Stops UploadImageService, which the send button starts when the cover has not been
        // uploaded, so it is not left running after this screen is destroyed.
        Intent intent = new Intent(this, UploadImageService.class);
        stopService(intent);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Confirmation is asked only when hasUnsavedInput finds something chosen; otherwise the
        // screen closes at once. The toolbar back button routes here too.
        if (hasUnsavedInput()) {
            confirmExitDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_send_notice_cover);

        // findViews must run first, since initViews and bindClickListeners both dereference the
        // view fields it assigns.
        findViews();
        initViews();
        bindClickListeners();
    }

    private void findViews() {
        // Each cast assumes the layout's view type; a mismatch throws ClassCastException when the
        // screen opens.
        backButton = (Button) findViewById( R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        coverImage = (QMUIRadiusImageView2) findViewById( R.id.imvCover);
        coverLayout = (LinearLayout) findViewById( R.id.lltCover );
        classifyText = (TextView) findViewById( R.id.tvClassify );
        classifyLayout = (LinearLayout) findViewById( R.id.lltClassify );
        receivingObjectLayout = (LinearLayout) findViewById( R.id.lltReceivingObject );
        receivingObjectGroup = (RadioGroup) findViewById( R.id.rgReceivingObject );
        personRadio = (RadioButton) findViewById( R.id.rbPerson );
        entRadio = (RadioButton) findViewById( R.id.rbEnt );
        filingPersonRadio = (RadioButton) findViewById( R.id.rbFilingPerson );

        filingPersonLayout = (LinearLayout) findViewById( R.id.lltReceiveFilingPerson );
        filingPersonGroup = (RadioGroup) findViewById( R.id.rgReceiveFilingPerson );
        filingPersonLine = findViewById( R.id.viewLineFilingPerson );
        allFilingPersonRadio = (RadioButton) findViewById( R.id.rbAllFilingPerson );
        appointFilingPersonRadio = (RadioButton) findViewById( R.id.rbAppointFilingPerson );

        ruleLayout = (LinearLayout) findViewById( R.id.lltRule );
        ruleGroup = (RadioGroup) findViewById( R.id.rgRule );
        ruleNotRadio = (RadioButton) findViewById( R.id.rbNot );
        ruleNewFilingPersonRadio = (RadioButton) findViewById( R.id.rbNewFilingPerson );

        receiveEntText = (TextView) findViewById( R.id.tvReceiveEnt );
        clearReceiveEntImage = (ImageView) findViewById( R.id.imvClearReceiveEnt );

        filingPersonText = (TextView) findViewById( R.id.tvFilingPerson );
        clearFilingPersonImage = (ImageView) findViewById( R.id.imvClearFilingPerson );

        receivePersonText = (TextView) findViewById( R.id.tvReceivePerson );
        receivePersonLayout = (LinearLayout) findViewById( R.id.lltReceivePerson );
        receiveEntLayout = (LinearLayout) findViewById( R.id.lltReceiveEnt );
        filingPersonSelectLayout = (LinearLayout) findViewById( R.id.lltFilingPerson );

        timingSwitch = (SwitchButton) findViewById( R.id.sbtnTiming );
        sendTimeText = (TextView) findViewById( R.id.tvSendTime );

        sendTimeLayout = (LinearLayout) findViewById( R.id.lltSendTime );
        sendButton = (QMUIRoundButton) findViewById( R.id.btnSend );
        clearClassifyImage = (ImageView) findViewById( R.id.imvClearClassify );
        clearPersonImage = (ImageView) findViewById( R.id.imvClearPerson );
        clearSendTimeImage = (ImageView) findViewById( R.id.imvClearSendTime );

    }

    private void bindClickListeners() {
        // Every click listener in this method builds a MethodHookParam tagged with its own class
        // and method name and asks a lazily created ClickMethodProxy first; when the proxy returns
        // true the click is dropped. The radio group and switch listeners skip this step.
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/SendNoticeCoverActivity$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Goes through onBackPressed so the toolbar button gets the same unsaved-input
                // confirmation as the system back key.
                onBackPressed();
            }
        });

        coverLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/SendNoticeCoverActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Picking, compressing and showing the cover all happen in selectCoverImage;
                // nothing is uploaded at this point.
                selectCoverImage();
            }
        });

        coverImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/SendNoticeCoverActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Shows the chosen cover full size from its local file path; with no cover chosen,
                // a fixed drawable reference is shown instead.
                if(coverInfo != null){
                    AppRouterTool.goToShowBigImage(SendNoticeCoverActivity.this.activity, "file://"+coverInfo.getLocalFilePath());
                }else{
                    AppRouterTool.goToShowBigImage(SendNoticeCoverActivity.this.activity, "drawable://2131231683");
                }
            }
        });

        clearClassifyImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/SendNoticeCoverActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Clearing only drops the choice, so buildAddNoticeDTO then sends no classifyId;
                // the send button is not recoloured because classification is not validated.
                selectedClassify = null;
                refreshClassifyView();
            }
        });

        classifyLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/SendNoticeCoverActivity$5",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The list loads asynchronously from initViews; until a non-empty result arrives
                // the tap is ignored.
                if (ListUtil.isNotNullList(classifyList)) {
                    showClassifySelectDialog();
                }
            }
        });

        receivingObjectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked radio to 1 for person, 2 for enterprise and 3 for anything
                // else, then re-lays out the detail rows and recolours the send button.
                if (checkedId == personRadio.getId()) {
                    receiveType = 1;
                } else if (checkedId == entRadio.getId()) {
                    receiveType = 2;
                } else {
                    receiveType = 3;
                }

                refreshLayoutVisibility();
            }
        });

        filingPersonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 4 means all filing persons and 5 means appointed ones; only
                // refreshLayoutVisibility reads the value.
                if (checkedId == allFilingPersonRadio.getId()) {
                    ruleType = 4;
                    //显示内含新人选项
                } else {
                    ruleType = 5;
                }

                refreshLayoutVisibility();
            }
        });

        ruleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Writes receiveType, not ruleType: 6 for the "not including new" radio, 7 for the
                // other. refreshLayoutVisibility keeps the filing-person layout for both, and the
                // DTO reads ruleNotRadio directly for examineNew.
                if (checkedId == ruleNotRadio.getId()) {
                    receiveType = 6;
                } else {
                    receiveType = 7;
                }

                refreshLayoutVisibility();
            }
        });

        clearPersonImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/SendNoticeCoverActivity$9",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // After clearing, validateInput fails again wherever persons are required, and
                // refreshPersonView greys the send button.
                selectedPersons = null;
                refreshPersonView();
            }
        });

        clearReceiveEntImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/SendNoticeCoverActivity$10",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                selectedEntIds = null;
                refreshReceiveEntView();
            }
        });

        clearFilingPersonImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/SendNoticeCoverActivity$11",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                selectedFilingPersons = null;
                refreshFilingPersonView();
            }
        });

        receivePersonLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/SendNoticeCoverActivity$12",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Opens the multi-person picker seeded with the current selection; only an OK
                // result is handled, and it replaces the whole list with the "allPersonList"
                // extra.
                AppRouterTool.goToMoreSelectEntPersonActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        selectedPersons = (ArrayList<EntPersonnelVo>) data.getSerializableExtra("allPersonList");
                        refreshPersonView();
                    }
                }, null, null, selectedPersons, null);
            }
        });

        receiveEntLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/SendNoticeCoverActivity$13",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The picker is seeded with the current comma-separated IDs, and its "entIds"
                // result replaces them whole.
                AppRouterTool.goToAssociationFilterEntActivity(activity,selectedEntIds, "选择企业", new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        selectedEntIds = data.getStringExtra("entIds");
                        refreshReceiveEntView();
                    }
                });
            }
        });

        filingPersonSelectLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/SendNoticeCoverActivity$14",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Seeded with the current filing-person list; the OK result comes back under the
                // "OBJECT" key and replaces the list.
                AppRouterTool.goToAssociationFilterPersonActivity(activity, "选择备案人员", selectedFilingPersons, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        selectedFilingPersons = (ArrayList<AssociationFilingPersonVO>) data.getSerializableExtra("OBJECT");
                        refreshFilingPersonView();
                    }
                });
            }
        });

        timingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle shows or hides the time row and recolours the send button, because
                // validation only checks the time while the switch is on.
                onTimingChanged();
            }
        });

        clearSendTimeImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/SendNoticeCoverActivity$16",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Resets to 0, the no-time value, so validation fails until a new time is picked
                // while timing is on.
                sendTime = 0;
                refreshSendTimeView();
            }
        });

        sendTimeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/SendNoticeCoverActivity$17",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                // Opens at the current sendTime. A pick that is not later than now plus five
                // minutes is refused with a message and leaves sendTime as it was; at 10:00:30,
                // for example, 10:05 is refused and 10:06 is accepted.
                TimePickerDialog timePickerDialog = TimePickerDialogUtil.getDefaultTypeAllDialog(
                        activity, sendTime, new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                if(millseconds>getMinSendTimeMillis()){
                                    //须晚于当前时间5分钟
                                    sendTime = millseconds;
                                    refreshSendTimeView();
                                }else{
                                    showMessage("请选择5分钟之后的时间");
                                }
                            }
                        });
                timePickerDialog.show(getSupportFragmentManager(), null);

            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/SendNoticeCoverActivity$18",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // validateInput(true) shows the first error and stops here. With no cover,
                // isAllImagesUploaded is true, so the notice is sent directly; an unuploaded cover
                // goes to the service first, and sending resumes in onUploadImagesFinishedEvent.
                if (validateInput(true)) {
                    //封面未上传时先上传，上传完成后再发送
                    if (isAllImagesUploaded()) {
                        getLoadDialog().show();
                        requestSendNotice();
                    } else {
                        getLoadDialog().show("正在上传图片...");
                        Intent intent = new Intent(activity, UploadImageService.class);
                        ArrayList<UploadImageInfo> uploadImageInfoList = new ArrayList<>();
                        // The list always holds just the cover, and the event handler takes item 0
                        // of the result back as the new coverInfo.
                        uploadImageInfoList.add(coverInfo);
                        intent.putExtra("OBJECT", uploadImageInfoList);
                        startService(intent);
                    }
                }
            }
        });
    }

    private void selectCoverImage() {
        // The chosen path is compressed by OSSPictureCompress for the NOTICE module with the
        // user's mobile; the first result replaces coverInfo and is drawn. An empty result keeps
        // the previous cover, and failures go to CompressCallbackDefaults.
        AppRouterTool.goToSingleImageChoice(this.activity, true, new OnSingleImageChoiceCallBack() {
            @Override
            public void onSingleImageChoice(String imagePath) {
                OSSPictureCompress pictureCompress = new OSSPictureCompress(activity, OSSModule.NOTICE.getValue(), PreferUtils.getPersonMobile());
                pictureCompress.startCompress(imagePath, new OSSPictureCompress.CompressCallback() {
                    @Override
                    public void onFailure(String message) {
                        CompressCallbackDefaults.onFailure(this, message);
                    }

                    @Override
                    public void onSucceed(List<UploadImageInfo> compressResult) {
                        if (ListUtil.isNotNullList(compressResult)) {
                            //只能选择1张图片
                            coverInfo = compressResult.get(0);
                            refreshCoverImage();
                        }
                    }
                });
            }
        });
    }

    private boolean hasUnsavedInput() {
        // Counts as unsaved: a cover, a classification, any chosen persons or filing persons, a
        // recipient radio other than person, or timing switched on. It checks the radios rather
        // than receiveType.
        return (coverInfo != null ||
                selectedClassify != null ||
                (ListUtil.isNotNullList(selectedPersons)) ||
                (ListUtil.isNotNullList(selectedFilingPersons)) ||
                entRadio.isChecked() ||
                filingPersonRadio.isChecked() ||
                timingSwitch.isChecked());
    }

    private void confirmExitDialog() {
        new CommonResourceDialog(activity)
                .setDialogContentText("返回将丢失该界面的操作，确定返回？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        finish();
                    }
                }).show();
    }

    private boolean validateInput(boolean showMsg) {
        String errorMsg = null; //错误提示
        // Checks run in order and the first failure wins. Persons are required when the user is
        // not an association enterprise or the person radio is checked; for example, a plain
        // enterprise with no persons gets the receiver message whatever the hidden radios say.
        // Enterprises are required only on the enterprise radio, and filing persons only when both
        // the filing and the appointed radios are checked.
        if (ListUtil.isNullList(selectedPersons) && (!PreferUtils.isAssociationEnt() || personRadio.isChecked())) {
            errorMsg = "请选择接收人";
        } else if (StringUtils.isEmpty(selectedEntIds) && entRadio.isChecked()) {
            errorMsg = "请选择接收企业";
        } else if (ListUtil.isNullList(selectedFilingPersons) && filingPersonRadio.isChecked() && appointFilingPersonRadio.isChecked()) {
            errorMsg = "请选择备案人员";
        }

        // The time is checked only once the recipients pass and the timing switch is on, so a
        // recipient error always shows before a time error.
        if (StringUtils.isEmpty(errorMsg) && timingSwitch.isChecked()) {
            if (sendTime == 0) {
                errorMsg = "请选择时间";
            } else if (sendTime < getMinSendTimeMillis()) {
                errorMsg = "请选择5分钟之后的时间";
            }
        }

        if (StringUtils.isNotEmpty(errorMsg)) {
            // With showMsg false the method is a silent test, used by refreshSendButton to colour
            // the button.
            if (showMsg) {
                showMessage(errorMsg);
            }
            return false;
        } else {
            return true;
        }
    }

    private void refreshLayoutVisibility() {
        // Recolours first, because the recipient mode decides which rule validateInput applies.
        refreshSendButton();
        if (receiveType == 1) {
            //当前为个人
            receivePersonLayout.setVisibility(View.VISIBLE );
            filingPersonLayout.setVisibility(View.GONE );
            ruleLayout.setVisibility(View.GONE );
            receiveEntLayout.setVisibility( View.GONE );
            filingPersonSelectLayout.setVisibility(View.GONE );
        } else if (receiveType == 2) {
            //当前为企业
            receiveEntLayout.setVisibility( View.VISIBLE );
            receivePersonLayout.setVisibility(View.GONE );
            filingPersonLayout.setVisibility(View.GONE );
            ruleLayout.setVisibility(View.GONE );
            filingPersonSelectLayout.setVisibility(View.GONE );
        } else if ((receiveType == 3 || receiveType == 6 || receiveType == 7)&& ruleType == 4) {
            //当前为备案人员--全部
            ruleLayout.setVisibility(View.VISIBLE );
            filingPersonLayout.setVisibility(View.VISIBLE );
            filingPersonLine.setVisibility(View.VISIBLE );
            receivePersonLayout.setVisibility(View.GONE );
            receiveEntLayout.setVisibility( View.GONE );
            filingPersonSelectLayout.setVisibility(View.GONE );
        } else if ((receiveType == 3 || receiveType == 6 || receiveType == 7) && ruleType == 5) {
            //当前为备案人员--指定
            filingPersonSelectLayout.setVisibility( View.VISIBLE );
            filingPersonLayout.setVisibility(View.VISIBLE );
            receivePersonLayout.setVisibility(View.GONE );
            ruleLayout.setVisibility(View.GONE );
            receiveEntLayout.setVisibility( View.GONE );
            filingPersonLine.setVisibility(View.GONE );
        }
    }

    private void initReceivingLayout(){
        // The recipient-type choice appears only for association enterprises; the person row
        // always starts visible because receiveType starts at 1.
        if(PreferUtils.isAssociationEnt()){
            receivingObjectLayout.setVisibility(View.VISIBLE);
        }else{
            receivingObjectLayout.setVisibility(View.GONE);
        }

        receivePersonLayout.setVisibility(View.VISIBLE);
    }

    private void refreshSendButton() {
        // Only the colours change; the button stays clickable and its listener runs
        // validateInput(true) itself.
        if (validateInput(false)) {
            sendButton.setBgData(ColorStateList.valueOf(
                    activity.getResources().getColor(R.color.colorPrimary)));
            sendButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            sendButton.setBgData(ColorStateList.valueOf(activity.getResources().getColor(R.color.font_color_E8E8E8)));
            sendButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void refreshClassifyView() {
        if (selectedClassify != null) {
            clearClassifyImage.setVisibility( View.VISIBLE );
            // The name comes from the selected item; null clears the text and hides the clear
            // icon.
            classifyText.setText(selectedClassify.getClassifyName());
        } else {
            clearClassifyImage.setVisibility(View.GONE);
            classifyText.setText(null);
        }
    }

    private void refreshCoverImage() {
        // Glide loads the compressed local file; with no cover or an empty path, the view keeps
        // whatever it showed before.
        if(coverInfo!=null && StringUtils.isNotEmpty(coverInfo.getLocalFilePath())){
            Glide.with(activity).load(Uri.fromFile(new File(coverInfo.getLocalFilePath()))).into(coverImage);
        }
    }

    private void refreshFilingPersonView() {
        if (ListUtil.isNotNullList(selectedFilingPersons)) {
            clearFilingPersonImage.setVisibility( View.VISIBLE );
            // Shows the count only, such as "3人" for three people; the names are joined later in
            // buildAddNoticeDTO.
            filingPersonText.setText(String.format("%s人", selectedFilingPersons.size()));
        } else {
            clearFilingPersonImage.setVisibility( View.GONE );
            filingPersonText.setText(null);
        }
        refreshSendButton();
    }

    private void refreshReceiveEntView(){
        if (StringUtils.isNotEmpty(selectedEntIds)) {
            // Counts by splitting on commas: "3,7,9" gives 3, so "3家" is shown. String.split drops
            // trailing empty parts, so "3,7," gives 2.
            String[] entIdArr = selectedEntIds.split(",");
            clearReceiveEntImage.setVisibility( View.VISIBLE );
            receiveEntText.setText(String.format("%s家", entIdArr.length));
        } else {
            clearReceiveEntImage.setVisibility( View.GONE );
            receiveEntText.setText(null);
        }
        refreshSendButton();
    }

    private void refreshPersonView() {
        if (ListUtil.isNotNullList(selectedPersons)) {
            clearPersonImage.setVisibility( View.VISIBLE );
            receivePersonText.setText(String.format("%s人", selectedPersons.size()));
        } else {
            clearPersonImage.setVisibility( View.GONE );
            receivePersonText.setText(null);
        }
        refreshSendButton();
    }

    private void refreshSendTimeView() {
        if (sendTime != 0) {
            clearSendTimeImage.setVisibility( View.VISIBLE );
            // E adds the day of the week for display; the DTO uses a separate seconds-precision
            // pattern.
            String showFormat = "yyyy-MM-dd E HH:mm";
            String timingStr = DateUtil.convertDateFormat(new Date(sendTime), showFormat);
            sendTimeText.setText(timingStr);
        } else {
            clearSendTimeImage.setVisibility( View.GONE );
            sendTimeText.setText(null);
        }
        refreshSendButton();
    }

    private void onTimingChanged() {
        // Switching off keeps sendTime, which is ignored because validation and the DTO read it
        // only while the switch is on; switching back on shows the earlier pick again.
        if (timingSwitch.isChecked()) {
            sendTimeLayout.setVisibility(View.VISIBLE );
            refreshSendTimeView();
        } else {
            sendTimeLayout.setVisibility( View.GONE );
            refreshSendButton();
        }
    }

    /**
     * 构建请求参数DTO
     */
    private AddNoticeDTO buildAddNoticeDTO() {
        // Reads the views and fields at send time. Title and content are the Intent extras, which
        // stay null if the launcher did not pass them.
        AddNoticeDTO addNoticeDTO = new AddNoticeDTO();
        addNoticeDTO.setNoticeTitle(noticeTitle);
        addNoticeDTO.setNoticeContent(noticeContent);
        addNoticeDTO.setEntId(PreferUtils.getEntId());
        addNoticeDTO.setEntName(PreferUtils.getEntName());
        UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM();
        addNoticeDTO.setPersonId(userInfo.getPersonId());
        // Falls back to the nickname when the real name is empty, so personName is never the empty
        // real name.
        String userRealName = userInfo.getRealName();
        if(StringUtils.isEmpty(userRealName)){
            userRealName = userInfo.getNickName();
        }
        addNoticeDTO.setPersonName(userRealName);

        if(coverInfo!=null){
            addNoticeDTO.setCoverUrl(coverInfo.getRemoteUrl());
        }

        if(selectedClassify!=null){
            addNoticeDTO.setClassifyId(selectedClassify.getClassifyId());
        }

        // Association enterprises send noticeType 2 with sendAbout 1, 2 or 3 from the recipient
        // radio; for filing persons, examineAbout is 1 for all (with examineNew 0 or 1 from the
        // rule radio) or 2 for appointed. Other enterprises send noticeType 1 and none of these
        // fields.
        if (PreferUtils.isAssociationEnt()){
            addNoticeDTO.setNoticeType(2);
            if(personRadio.isChecked()){
                addNoticeDTO.setSendAbout(1);
            }else if(entRadio.isChecked()){
                addNoticeDTO.setSendAbout(2);
            }else{
                addNoticeDTO.setSendAbout(3);
                if(allFilingPersonRadio.isChecked()){
                    addNoticeDTO.setExamineAbout(1);
                    if(ruleNotRadio.isChecked()){
                        //不含新人
                        addNoticeDTO.setExamineNew(0);
                    }else{
                        //公会新增人员
                        addNoticeDTO.setExamineNew(1);
                    }
                }else{
                    addNoticeDTO.setExamineAbout(2);
                }
            }
        }else{
            addNoticeDTO.setNoticeType(1);
        }

        // The association branches fill recipients from enterprises, from all person IDs or from
        // appointed filing persons; the else branch covers plain enterprises and the person radio
        // alike.
        if (PreferUtils.isAssociationEnt() && !personRadio.isChecked()) {
            //当前为协会企业，自然可能想要发给其他企业或备案人员
            if (entRadio.isChecked()) {
                //发给企业
                addNoticeDTO.setToEntIds ( selectedEntIds);
            } else if (allFilingPersonRadio.isChecked()) {
                //向所有备案人员发起公告，userIds为协会所有人员id，recipient不需设置
                if(StringUtils.isNotEmpty(allPersonIds)){
                    addNoticeDTO.setUserIds(allPersonIds);
                }
            } else if (appointFilingPersonRadio.isChecked()){
                //向其他备案人员发起公告。需要设置userIds、recipient

                StringBuilder userIdSB = new StringBuilder();
                StringBuilder recipientSB = new StringBuilder();
                // validateInput has already required a non-empty selectedFilingPersons for this
                // branch, so the loop does not meet null here.
                for (AssociationFilingPersonVO personnelVo : selectedFilingPersons) {
                    userIdSB.append(",");
                    userIdSB.append(personnelVo.getPersonId());

                    recipientSB.append(",");
                    recipientSB.append(personnelVo.getName());
                }
                // Each entry is prefixed with a comma and replaceFirst removes only the first one:
                // IDs p1 and p2 give ",p1,p2" and then "p1,p2"; an empty list gives "".
                String userIds = userIdSB.toString().replaceFirst(",","");
                String recipient = recipientSB.toString().replaceFirst(",","");
                addNoticeDTO.setUserIds(userIds);
                addNoticeDTO.setRecipient(recipient);
            }
        } else {
            //当前为普通企业，直接选择员工
            //userIds,recipient,用逗号分割
            StringBuilder userIdSB = new StringBuilder();
            StringBuilder recipientSB = new StringBuilder();
            // Reached for plain enterprises and the person radio, the same two cases where
            // validateInput demands a non-empty selectedPersons.
            for (EntPersonnelVo personnelVo : selectedPersons) {
                userIdSB.append(",");
                userIdSB.append(personnelVo.getPersonId());

                recipientSB.append(",");
                recipientSB.append(personnelVo.getPersonName());
            }

            String userIds = userIdSB.toString().replaceFirst(",","");
            String recipient = recipientSB.toString().replaceFirst(",","");
            addNoticeDTO.setUserIds(userIds);
            addNoticeDTO.setRecipient(recipient);
        }

        // A timed send formats sendTime with seconds; a normal send stamps DateUtil.getSYSData as
        // the send time.
        if (timingSwitch.isChecked()) {
            addNoticeDTO.setSendType(NoticeSendType.TIMING.getValue());
            addNoticeDTO.setSendTime(DateUtil.convertDateFormat(new Date(sendTime), "yyyy-MM-dd HH:mm:ss"));
        } else {
            addNoticeDTO.setSendType(NoticeSendType.NORMAL.getValue());
            addNoticeDTO.setSendTime(DateUtil.getSYSData());
        }

        return addNoticeDTO;
    }

    private void requestSendNotice(){
        // Building the DTO here, not at click time, means a send resumed after an upload picks up
        // the uploaded cover's remote URL.
        AddNoticeDTO addNoticeDTO = buildAddNoticeDTO();
        RetrofitManager.createExamineService()
                .sendNotice(addNoticeDTO)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> response) {
                        // On failure the server's message is shown and the screen stays open for a
                        // retry.
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> response) {
                        // The success message depends on the switch as it stands when the response
                        // arrives.
                        if (timingSwitch.isChecked()) {
                            showMessage("定时发布成功");
                        }else{
                            showMessage("发布成功");
                        }

                        //发送成功
                        EventBus.getDefault().post(new UpdateNoticeListEvent());

                        finish();
                    }

                    @Override
                    public void onFinish() {
                        // Runs after both success and failure, so the dialog shown before the
                        // request or the upload always closes.
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 5分钟之后的时间
     */
    private long getMinSendTimeMillis(){
        // Calendar is lenient by default, so minutes past 59 roll over: at 10:58:20, minute 63
        // becomes 11:03:20, with seconds and milliseconds kept.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 5);
        return calendar.getTimeInMillis();
    }

    /**
     * 调整封面图高度
     *
     * 封面规则：长宽使用16:9的比例，宽度占比为全屏的减去左右两边的16dp边距
     */
    private void adjustCoverHeight(){
        // Example: a 1080 px screen at density 3 gives 1080 − 96 = 984 px wide and 984×9/16 = 553
        // px high, using integer division.
        int coverWidth = ScreenUtils.getScreenW(activity)-ScreenUtils.dp2px(activity, 32.0F);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
        layoutParams.height = coverWidth*9/16;
        coverImage.setLayoutParams(layoutParams);
    }

    /**
     * 所有图片是否都已上传成功
     */
    private boolean isAllImagesUploaded() {
        // No cover means nothing to upload, so this returns true and sending can proceed without
        // the service.
        if(coverInfo!=null){
            return coverInfo.isUploaded();
        }

        return true;
    }

    private void initViews(){
        AppMenuNameUtil.drawAppMenuName(activity, "y5a1", titleText);

        // Held only to be copied into the DTO; this screen does not show or edit them.
        noticeTitle = getIntent().getStringExtra("title");
        noticeContent = getIntent().getStringExtra("content");

        // Sizes the cover from the screen width alone, before any image is loaded.
        adjustCoverHeight();
        // Colours the send button for the starting selection state before any listener has fired.
        refreshSendButton();
        initReceivingLayout();
        // Both loads run in parallel and are not awaited; a send made before they finish sees an
        // empty classify list or a null allPersonIds.
        loadClassifyList();
        loadAllPersonIds();
    }

    private void loadAllPersonIds(){
        // Plain enterprises never send to all filing persons, so the request is skipped.
        if(!PreferUtils.isAssociationEnt()){
            return;
        }

        RetrofitManager.createUnicronService()
                .getPersonIds(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<List<String>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<String>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<String>> response) {
                        List<String> personIdList = response.getData();
                        // A null or empty list leaves allPersonIds unchanged, so a later send to
                        // all filing persons carries no userIds.
                        if(personIdList!=null&&personIdList.size()>0){
                            StringBuilder sb = new StringBuilder();
                            for (String personId : personIdList) {
                                sb.append(",");
                                sb.append(personId);
                            }

                            // Joined the same way as the other ID lists: ["a", "b"] becomes "a,b".
                            allPersonIds = sb.toString().replaceFirst(",","");
                        }
                    }
                });
    }

    private void loadClassifyList() {
        // The dialog shown here is dismissed in onFinish, whatever the outcome.
        getLoadDialog().show();
        RetrofitManager.createExamineService()
                .classifyList(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<List<NoticeClassifyVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<NoticeClassifyVO>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<NoticeClassifyVO>> response) {
                        List<NoticeClassifyVO> classifyVOList = response.getData();
                        if (ListUtil.isNotNullList(classifyVOList)) {
                            // Appends rather than replaces; this runs once from initViews, so
                            // entries are not duplicated.
                            classifyList.addAll(classifyVOList);
                        }
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 显示分类选择框
     */
    private void showClassifySelectDialog() {
        // Builds a bottom sheet listing classifyList; tapping a row stores that classification and
        // closes the sheet, and Cancel closes it without a change.
        final CommonResourceDialog commonDialog = new CommonResourceDialog(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_examine_select_group, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        tvTitle.setText("请选择");

        RecyclerView rcyGroup = (RecyclerView) dialogView.findViewById(R.id.rcyGroup);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);

        final NoticeSelectClassifyAdapter adapter = new NoticeSelectClassifyAdapter(SendNoticeCoverActivity.this);
        adapter.setDataList(classifyList);
        rcyGroup.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rcyGroup.setLayoutManager(linearLayoutManager);

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                // The adapter returns the item at the tapped position, which becomes
                // selectedClassify directly.
                selectedClassify = adapter.getDataByPosition(position);
                refreshClassifyView();
                commonDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/SendNoticeCoverActivity$24",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                commonDialog.dismiss();
            }
        });

        commonDialog.setDialogCustomView(dialogView, true);
        commonDialog.setBtnLayoutHide();
        commonDialog.setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        DialogUtil.setBottomDialog(commonDialog);
        // Caps the sheet at two thirds of the screen height, such as 1280 px on a 1920 px screen.
        DialogUtil.setDialogMaxHeight(dialogView, commonDialog, DensityUtils.getScreenH(aty) * 2 / 3);
        commonDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        ArrayList<UploadImageInfo> uploadResultList = (ArrayList<UploadImageInfo>) event.uploadImageInfoList;
        if (ListUtil.isNotNullList(uploadResultList)) {
            coverInfo = uploadResultList.get(0);
        }

        //如果所有图片都上传成功则发送请求
        if (isAllImagesUploaded()) {
            getLoadDialog().show("请稍等...");
            requestSendNotice();
        } else {
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }
}
