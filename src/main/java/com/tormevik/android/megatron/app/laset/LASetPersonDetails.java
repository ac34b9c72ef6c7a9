/*
 * Shows and edits the signed-in person's profile. On create it binds an empty placeholder, then
 * requests the profile and the real-name audit from the server, and fills the name, mobile,
 * avatar, filtered enterprise list and audit status views as each reply arrives. Changing the
 * avatar runs a chain of steps: permission request, image picking, compression, a background
 * upload service whose finish event comes back through EventBus, and a server call that stores the
 * remote URL. Nickname edits go through a dialog and a server call. Both kinds of successful edit
 * update the locally saved user info and set the result code that the back handlers return to the
 * caller, and audit events trigger a new fetch of the audit status.
 */
package com.tormevik.android.megatron.app.laset;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.im.ImTool;

import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;
import com.tormevik.android.common.resource.ui.recyclerview.FullyLinearLayoutManager;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.EncodeQR;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.laset.info.MyIndexEntInfoVo;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameAuditVO;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameFeedBackEvent;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameVerifyEvent;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laset.adapter.LASetPersonDetailsAdapter;
import com.tormevik.android.megatron.app.laset.adapter.PersonEntAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.tormevik.android.permission.PermissionCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LASetPersonDetails extends CommonActivity{

	/**
	 * Returned to the caller on back. It stays RESULT_CANCELED unless an avatar or nickname save
	 * succeeds, so the caller can tell whether anything changed.
	 */
	private int resultCode = RESULT_CANCELED;
	
	private TextView titleText;//标题
    private TextView nameText;
    private TextView failMessageText;
    private TextView realNameStateText;//实名认证状态展示
    private ImageView realNameArrowImage;
    private TextView accountText;
    private CircleImageView personIconView;
    /**
     * Holds the profile's enterprises whose show flag is 0. It is null until the first profile
     * reply, so the adapter is first created with a null list.
     */
    List<MyIndexEntInfoVo> entList;
    LASetPersonDetailsAdapter detailsAdapter;
    private PersonEntAdapter personEntAdapter;
    private RecyclerView entRecyclerView;

    /**
     * Holds the latest audit reply. While it is null the audit row click does nothing and
     * refreshRealNameStatus is not called.
     */
    private RealNameAuditVO realNameAudit;
    private TextView goVerifyText;
    private LinearLayout realNameVerifyLayout;
    
    private String personName = "";
    /**
     * Holds the text last confirmed in the nickname dialog. submitNickName reads it for the
     * request and again in its success callback, so a second confirm before the reply changes what
     * the first success writes.
     */
    private String oldNickName = "";//修改的昵称
    /**
     * Starts as an empty object so the first bind and the QR dialog have something to read before
     * the server replies. It is replaced by the server object on success and patched locally after
     * avatar or name saves.
     */
    private MyIndexEntInfoVo personInfo = new MyIndexEntInfoVo();

	/**
	 * Holds the images of the current avatar upload. It is cleared and refilled on each
	 * compression result and matched by remote URL against the upload service's finish event.
	 */
	private List<UploadImageInfo> uploadImages = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_person_details);
		// Views must be found before initViews binds them and before bindListener attaches
		// handlers.
		findViews();
		initViews();
		bindListener();
	}

	private void findViews(){
		titleText = findViewById(R.id.tvTitle);
        nameText = findViewById(R.id.tvPersonName);
        realNameStateText = findViewById(R.id.tvRealNameVerifyState);
        realNameArrowImage = findViewById(R.id.imvRealNameVerifyArrow);
        accountText = findViewById(R.id.tvPersonAccount);
        personIconView = findViewById(R.id.imvPersonIcon);
        entRecyclerView = findViewById(R.id.rcyMyEnt);
        goVerifyText =  findViewById(R.id.tvGoVerify);
        realNameVerifyLayout =  findViewById(R.id.lltRealNameVerify);
        failMessageText =  findViewById(R.id.tvFailMessage);
	}
	
	private void initViews(){
		titleText.setText("个人信息");
		// Binds the placeholder first, so the views show its values while the requests run.
		bindPersonInfo(personInfo);
        // The adapter must exist before the profile reply calls refreshEntList on it.
        setupEntList();
        // The profile and audit requests run side by side. Only the profile request shows the load
        // dialog.
        loadPersonInfo();
        loadRealNameAudit();
    }

    private void bindListener(){

        personIconView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy c = null;
			@Override
			public void onClick(View v) {
				if (c == null) c = new ClickMethodProxy();
				// When the proxy returns true the click is dropped. The same guard is used by
				// every click listener in this class.
				if (c.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LASetPersonDetails$1", "onClick", new Object[]{v}))) return;
                ONCLICK_PERSON_ICON(v);
            }
        });

        goVerifyText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy c = null;
            @Override
            public void onClick(View v) {
                if(c == null) c = new ClickMethodProxy();
                if(c.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LASetPersonDetails$2", "onClick", new Object[]{v}))) return;

                // Opens real-name verification in any audit state where this button is visible.
                AppRouterTool.goToRealNameVerify(activity);
            }
        });

        realNameVerifyLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy c = null;
            @Override
            public void onClick(View v) {
                if(c == null) c = new ClickMethodProxy();
                if(c.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LASetPersonDetails$3", "onClick", new Object[]{v}))) return;
             // Only a passed audit opens the result screen. With no audit loaded, or any other
             // status, the click does nothing, and refreshRealNameStatus also disables the row in
             // those states.
             if (realNameAudit != null && realNameAudit.getPersonAuditStatus() == AuditStatus.Pass.getValue()) {
                  AppRouterTool.goToRealNameAuditResultActivity(activity, realNameAudit);
              }
            }
        });
    }

    /**
     * Requires a non-null realNameAudit. Sets the button's visibility and label, then the row's
     * text, colour, arrow, enabled state and failure message. Status No with sign 1 shows "去认证"
     * and the plain status text. No with sign 2 or 3 shows "重新认证", "审核失败" and the feedback
     * message. No with any other sign shows "重新认证" with the plain text. Wait shows "重新认证" without
     * a message. Pass hides the button and enables the row with its arrow, and any other status
     * shows the Unknown text.
     */
    private void refreshRealNameStatus() {
        AuditStatus auditStatus = AuditStatus.getEnumForId(realNameAudit.getPersonAuditStatus());

        //显示重新认证按钮

        if (auditStatus == AuditStatus.No){
            goVerifyText.setVisibility(View.VISIBLE);
            //未认证
            if(realNameAudit.getPersonAuditSign() == 1){
                goVerifyText.setText("去认证");
            }else {
                //重新认证
                goVerifyText.setText("重新认证");
            }

        }else if (auditStatus == AuditStatus.Wait){
            goVerifyText.setVisibility(View.VISIBLE);
            goVerifyText.setText("重新认证");
        }else {
            goVerifyText.setVisibility(View.GONE);
        }

        if (auditStatus == AuditStatus.No) {
            realNameVerifyLayout.setEnabled(false);
            realNameArrowImage.setVisibility(View.GONE);
            //显示反馈描述
            if(realNameAudit.getPersonAuditSign() == 2 || realNameAudit.getPersonAuditSign() == 3){
                realNameStateText.setText("审核失败");
                realNameStateText.setTextColor(getResources().getColor(R.color.audit_color_again));
                failMessageText.setVisibility(View.VISIBLE);
                failMessageText.setText(String.format("反馈描述：%s", realNameAudit.getFailMessage()));
            }else {
                //展示未认证
                realNameStateText.setText(auditStatus.getStrValue());
                realNameStateText.setTextColor(getResources().getColor(R.color.audit_color_no));
                failMessageText.setVisibility(View.GONE);
            }
        } else if (auditStatus == AuditStatus.Wait) {
            realNameVerifyLayout.setEnabled(false);
            realNameStateText.setText(auditStatus.getStrValue());
            realNameStateText.setTextColor(getResources().getColor(R.color.audit_color_wait));
            realNameArrowImage.setVisibility(View.GONE);
            failMessageText.setVisibility(View.GONE);
        } else if (auditStatus == AuditStatus.Pass) {
            realNameVerifyLayout.setEnabled(true);
            realNameStateText.setText(auditStatus.getStrValue());
            realNameStateText.setTextColor(getResources().getColor(R.color.audit_color_pass));
            realNameArrowImage.setVisibility(View.VISIBLE);
            failMessageText.setVisibility(View.GONE);
        } else {
            realNameVerifyLayout.setEnabled(false);
            realNameStateText.setText(AuditStatus.Unknown.getStrValue());
            realNameStateText.setTextColor(getResources().getColor(R.color.audit_color_no));
            realNameArrowImage.setVisibility(View.GONE);
            failMessageText.setVisibility(View.GONE);
        }
    }

    private void loadPersonInfo() {
        getLoadDialog().show();
        // The load dialog shown above is dismissed in onFinish.
        MegatronCallback<MyIndexEntInfoVo> callback = new MegatronCallback<MyIndexEntInfoVo>(activity) {
            @Override
            public void onSuccess(TormevikBase<MyIndexEntInfoVo> result) {
				MyIndexEntInfoVo myIndexEntInfoVo = result.getData();
				// A reply with null data leaves the placeholder and the list as they were.
				if(myIndexEntInfoVo != null){
                    bindPersonInfo(myIndexEntInfoVo);
                    refreshEntList(myIndexEntInfoVo);
                    // Stored after binding. The QR dialog, and the avatar and nickname saves, read
                    // and patch this object.
                    personInfo = myIndexEntInfoVo;
				}
            }

            @Override
            public void onFailure(TormevikBase<MyIndexEntInfoVo> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        };
        RetrofitManager.createUnicronService().getUserInfo().enqueue(callback);
    }

    /**
     * Keeps only entries whose show flag is 0: flags [0, 1, 0] keep the first and third. A null
     * entry list gives an empty list. The adapter only receives the new list when it has at least
     * one entry, so an empty result leaves whatever the adapter already holds.
     */
    private void refreshEntList(MyIndexEntInfoVo personInfo) {
        List<MyIndexEntInfoVo> showList = new ArrayList<>();
        if (personInfo.getEntList() != null) {
            for (MyIndexEntInfoVo infoVo : personInfo.getEntList()) {
                if (infoVo.getShow() == 0) {
                    showList.add(infoVo);
                }
            }
        }
        entList = showList;
        if(entList.size() > 0){
            personEntAdapter.setDataList(entList);
            personEntAdapter.notifyDataSetChanged();
        }
    }

	private void bindPersonInfo(MyIndexEntInfoVo personInfo){
		nameText.setText(personInfo.getPersonName());
		accountText.setText(personInfo.getPersonMobile());
		// Loads the face URL into the round avatar with the person-detail display options.
		ImageLoader.getInstance().displayImage(personInfo.getFace(), personIconView, OptionsUtils.getDefaultPersonDetailOptions());
    }

    /**
     * Creates the adapter and attaches it with nested scrolling turned off. entList is normally
     * still null here, and refreshEntList supplies data later.
     */
    private void setupEntList() {
        personEntAdapter = new PersonEntAdapter(this);
        personEntAdapter.setDataList(entList);
        entRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        entRecyclerView.setNestedScrollingEnabled(false);
        entRecyclerView.setAdapter(personEntAdapter);
    }
    /**
     * Fetches the audit for the person ID stored in preferences, with no load dialog. A reply with
     * null data sets realNameAudit to null but leaves the previous status on screen.
     */
    private void loadRealNameAudit() {
        MegatronCallback<RealNameAuditVO> callback = new MegatronCallback<RealNameAuditVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<RealNameAuditVO> result) {
                realNameAudit = result.getData();
                if (realNameAudit != null) {
                    refreshRealNameStatus();
                }
            }

            @Override
            public void onFailure(TormevikBase<RealNameAuditVO> result) {
                showMessage(result.getMessage());
            }
        };

        String personId = PreferUtils.getPersonID(activity);
        RetrofitManager.createUnicronService().getPersonAudit(personId).enqueue(callback);
    }

    /**
     * Sends the uploaded image's remote URL to the server. On success it shows the new image,
     * patches personInfo, sets RESULT_OK, passes the URL to ImTool.saveUserPortrait and writes it
     * into the stored user info. The dialog first shown by uploadImage is shown again here and
     * dismissed in onFinish.
     */
    private void saveUploadedPersonIcon(final UploadImageInfo uploadImageInfo) {
        getLoadDialog().show();
        MegatronCallback<Void> callback = new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> result) {
                // Displays the remote URL directly, so the avatar changes without reloading the
                // profile.
                ImageLoader.getInstance().displayImage(uploadImageInfo.getRemoteUrl(), personIconView, OptionsUtils.getDefaultPersonDetailOptions());
                personInfo.setFace(uploadImageInfo.getRemoteUrl());
                resultCode = RESULT_OK;
                ImTool.saveUserPortrait(aty, uploadImageInfo.getRemoteUrl());
                UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM();
                userInfo.setLogo(uploadImageInfo.getRemoteUrl());
                PreferUtils.saveUserInfoCheckInfo(userInfo, aty);
                showMessage("修改成功");
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        };
        RetrofitManager.createUnicronService().updatePersonIcon(uploadImageInfo.getRemoteUrl()).enqueue(callback);
    }

	/**
	 * Runs the avatar chain: request camera and media-image permissions, open single image choice,
	 * compress the chosen file for the avatar module under the person's mobile, then upload. A
	 * null or empty compression result ends the chain without any message.
	 */
	public void ONCLICK_PERSON_ICON(View view){
		requestPermissions(new PermissionCallback() {
			@Override
			public void onPermissionGranted() {
				AppRouterTool.goToSingleImageChoice(activity, new OnSingleImageChoiceCallBack() {
					@Override
					public void onSingleImageChoice(String localUrl) {
						final OSSPictureCompress ossPictureCompress = new OSSPictureCompress(activity, OSSModule.AVATAR.getValue(), PreferUtils.getPersonMobile());
						ossPictureCompress.startCompress(localUrl, new OSSPictureCompress.CompressCallback() {
							@Override
							public void onSucceed(List<UploadImageInfo> uploadImageInfoList) {
								if(uploadImageInfoList != null && uploadImageInfoList.size() > 0){
									// The contents are replaced while the list object stays the
									// same, so syncUploadStatus and the finish event read the
									// images of this upload.
									uploadImages.clear();
									uploadImages.addAll(uploadImageInfoList);
									uploadImage();
								}
							}
						});
					}
				});
			}
		}, Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES);
    }

	public void ONCLICK_PERSON_NAME(View view) {
        // Seeds the dialog with the name currently on screen.
        setNameDialog(nameText.getText().toString());
    }

    public void ONCLICK_QR_SHOW(View view) {
        initQRDialog();
    }

    /**
     * Reports resultCode to the caller before closing. onBackPressed routes here too.
     */
    public void btnBarBack_Click(View v) {
    	setResult(resultCode);
    	finish();
    }
    
    /**
     * Builds a bottom dialog with the resized avatar, the name and a square QR code of personID.
     * Its side is 90% of the dialog width, so a 1000 px dialog width gives a 900 by 900 px code.
     * It reads personInfo, so before the profile loads it shows the placeholder's values.
     */
    public void initQRDialog() {
		CommonDialog dialog = new CommonDialog(this);
        int qrWidth = (int) (DensityUtils.getDialogW(aty) * 0.9);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_erweima, null);
        RoundImageView imvLogo =contentView.findViewById(R.id.imvLogo);
        TextView tvName = (TextView) contentView.findViewById(R.id.tvName);
        ImageView imvClose = (ImageView)contentView.findViewById(R.id.imvClose);
        ImageView imvEwm = (ImageView)contentView.findViewById(R.id.imvQRCode);

        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(personInfo.getFace()), imvLogo, OptionsUtils.getDefaultPersonOptions());
		tvName.setText(personInfo.getPersonName());
		EncodeQR.getInstance().createQRImage(imvEwm, personInfo.getPersonID(), qrWidth);
		imvClose.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy d = null;
			@Override
			public void onClick(View v) {
                if (d == null) d = new ClickMethodProxy();
                if (d.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LASetPersonDetails$5", "onClick", new Object[]{v}))) return;
				dialog.dismiss();
			}
		});

		// The cast requires the QR image's parent in dialog_erweima to be a RelativeLayout.
		// Setting both sides to qrWidth keeps the code square.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imvEwm.getLayoutParams();
		layoutParams.width = qrWidth;
		layoutParams.height = qrWidth;
        imvEwm.setLayoutParams(layoutParams);

        dialog.setBtnLayoutVisible(View.GONE);
		dialog.setDialogContentView(contentView);
		DialogUtil.setBottomDialog(dialog);
		dialog.setDialogBackgroundResource(R.drawable.bg_ent_qrcode);
		dialog.show();
    }
    
    /**
	 * 修改昵称弹窗
	 */
	public void setNameDialog(String name) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_set_person_name, null);
		final EditText edt = (EditText) contentView.findViewById(R.id.dialog_edtName);
		edt.setText(name);
		// Places the cursor after the last character of the current name.
		edt.setSelection(name.length());

        EditTextUtils.setFilterListeners(edt, 20);

        final CommonDialog dialog = new CommonDialog(LASetPersonDetails.this);
		dialog.setDialogContentView(contentView);
		// Removes the default buttons so that only the cancel and confirm buttons added below
		// appear.
		dialog.removeCancelBtn();
		dialog.removeOkBtn();

		Button btn_Cancel = new Button(activity);
		btn_Cancel.setText("取消");
		btn_Cancel.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy d = null;
			@Override
			public void onClick(View v) {
                if (d == null) d = new ClickMethodProxy();
                if (d.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LASetPersonDetails$6", "onClick", new Object[]{v}))) return;
				dialog.dismiss();
			}
		});
		dialog.addBtn(btn_Cancel, false);

		Button btn_Submit = new Button(LASetPersonDetails.this);
		btn_Submit.setText(getResources().getString(R.string.confirm));
		btn_Submit.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy e = null;
			@Override
			public void onClick(View v) {
                if (e == null) e = new ClickMethodProxy();
                if (e.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LASetPersonDetails$7", "onClick", new Object[]{v}))) return;

                // Stored in the field rather than a local variable because submitNickName's
                // success callback reads it.
                oldNickName = edt.getText().toString();
				// Names shorter than two characters are rejected and the dialog stays open: "A" is
				// refused, "Ab" is submitted.
				if(oldNickName.length() < 2){
					showMessage("输入的昵称格式不正确");
					return;
				}
                else{
                    // The dialog closes at once. The name on screen changes only when the server
                    // confirms.
                    submitNickName();
                    dialog.dismiss();
                }
            }
		});
		dialog.addBtn(btn_Submit);
		DialogUtil.setMiddleDialog(dialog);
		edt.setFocusable(true);
        edt.setFocusableInTouchMode(true);
        edt.requestFocus();
		// getWindow may return null. When a window is present, the keyboard is forced visible so
		// typing can start at once.
		Window window = dialog.getWindow();
		if (window != null){
		      window.setSoftInputMode(
		    	WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
		dialog.show();
	}

    /**
     * Sends oldNickName. On success it updates the label, personInfo, the result code and the
     * stored nickname. Unlike the avatar save it shows no success message, and failures show the
     * server's message.
     */
    private void submitNickName(){
        getLoadDialog().show();
        MegatronCallback<Void> callback = new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> result) {
                nameText.setText(oldNickName);
                personInfo.setPersonName(oldNickName);
                resultCode = RESULT_OK;
                UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM();
                userInfo.setNickName(oldNickName);
                PreferUtils.saveUserInfoCheckInfo(userInfo, aty);
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        };
        RetrofitManager.createUnicronService().updateNickName(oldNickName).enqueue(callback);
    }

    /**
     * Both audit events re-fetch the status. They are delivered on the main thread because the
     * reply updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealNameFeedBackEvent(RealNameFeedBackEvent event) {
        loadRealNameAudit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealNameVerifyEvent(RealNameVerifyEvent event) {
        loadRealNameAudit();
    }

	/**
	 * Passes the whole list to UploadImageService, tagged with this class's simple name. The
	 * service's finish event carries the tag back, so onUploadImagesFinishedEvent can ignore
	 * uploads started by other screens. The Serializable cast works because the list is an
	 * ArrayList.
	 */
	public void uploadImage(){
		getLoadDialog().show("正在上传图片...");
		Intent uploadIntent = new Intent(activity, UploadImageService.class);
		uploadIntent.putExtra("OBJECT", (Serializable) uploadImages);
		uploadIntent.putExtra("sourceFrom", LASetPersonDetails.class.getSimpleName());
		activity.startService(uploadIntent);
	}

	/**
	 * Copies the uploaded flag and upload time from each finished item onto every local item with
	 * the same non-null remote URL. Local items with no match keep their old state.
	 */
	private void syncUploadStatus(List<UploadImageInfo> uploadEndImages){
		for(UploadImageInfo uploadEndImage:uploadEndImages){
			for(UploadImageInfo localImage:uploadImages){
				if(uploadEndImage.getRemoteUrl()!=null&&uploadEndImage.getRemoteUrl().equals(localImage.getRemoteUrl())){
					localImage.setUploaded(uploadEndImage.isUploaded());
					localImage.setUploadTime(uploadEndImage.getUploadTime());
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event){
		// Only events tagged with this class's simple name are handled.
		if(LASetPersonDetails.class.getSimpleName().equals(event.sourceFrom)){
			syncUploadStatus(event.uploadImageInfoList);
			if(isAllImagesUploaded()){
				// Only the first image becomes the avatar.
				saveUploadedPersonIcon(uploadImages.get(0));
			}else {
				// The dialog is dismissed here because saveUploadedPersonIcon, which would dismiss
				// it, is not reached.
				showMessage("上传图片失败,请稍后重试");
				getLoadDialog().dismiss();
			}
		}
	}

	/**
	 * Returns false as soon as one item is not uploaded. A null or empty list also returns true,
	 * and the debug line is logged whenever true is returned.
	 */
	public boolean isAllImagesUploaded(){
		if(uploadImages!=null&&uploadImages.size()!=0){
			for(UploadImageInfo uploadImageInfo:uploadImages){
				if(!uploadImageInfo.isUploaded())return false;
			}
		}
		Logger.d("all images is uploaded");
		return true;
	}

	@Override
	public void onBackPressed() {
		btnBarBack_Click(null);
	}
}
