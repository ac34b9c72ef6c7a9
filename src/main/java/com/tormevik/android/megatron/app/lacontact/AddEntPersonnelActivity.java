/*
 * Collects a new enterprise member's name, phone, organizations, positions and optional roles,
 * checks them, and sends an add-staff request. When the enterprise is special-trade and the
 * entered phone is not already real-name verified, it also requires an ID number and three photos.
 * Each photo goes from a permission request to a single-image picker, then through compression
 * into uploadedImages. The two ID-card sides are uploaded at once through UploadImageService, so
 * the completion event can trigger OCR that fills in the ID number. The face photo and any image
 * not yet uploaded go up at submit time, and the same completion event then calls submitAddStaff.
 * updateButtons re-runs checkInput silently after each input change to restyle the two submit
 * buttons, and a click runs checkInput again with messages shown.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.widget.Phone344EditText;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddEntPersonnelDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeResultVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PerfectRealNameAuditDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PositionInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.RoleInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntPersonEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntOrganizeType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.IDCardOCRVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContact;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContactListener;
import com.tormevik.android.megatron.app.entpurse.fragment.EntVerifyFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives in fields that the view listeners, the network callbacks and the upload event
 * handler all read and replace. Each selection list is swapped whole for the list a picker returns
 * rather than edited in place.
 */
public class AddEntPersonnelActivity extends CommonActivity {

    /**
     * These three keys tag each image through UploadImageInfo extras and also key uploadedImages.
     * The switch statements, the event handler, validation and request building all rely on the
     * same exact values.
     */
    private static final String ID_CARD_FRONT_KEY = "image_type_id_card_front";
    private static final String ID_CARD_BACK_KEY = "image_type_id_card_back";
    private static final String FACE_KEY = "image_type_face";

    private Button backButton;
    private TextView titleText;
    private ScrollView scrollView;
    private TextView phoneTableText;
    private TextView orgNameText;
    private Phone344EditText phoneEdit;
    private EditText nameEdit;
    private TextView positionText;
    private TextView roleText;
    private LinearLayout orgLayout;
    private LinearLayout positionLayout;
    private LinearLayout roleLayout;
    private LinearLayout realNameAuditLayout;
    private EditText idCardNumEdit;
    private ImageView idCardFrontImage;
    private ImageView idCardBackImage;
    private ImageView faceImage;
    private TextView completeAuditHint;
    private Button addButton;
    private Button addAndContinueButton;

    private RelativeLayout idCardFrontLayout;
    private TextView idCardFrontAddText;
    private TextView idCardFrontAgainText;
    private RelativeLayout idCardBackLayout;
    private TextView idCardBackAddText;
    private TextView idCardBackAgainText;
    private RelativeLayout faceLayout;
    private TextView faceAddText;
    private TextView faceAgainText;
    /**
     * Set up once in initData with the verification module and the logged-in person's mobile;
     * compressAndUpload hands it each photo the user picks.
     */
    private OSSPictureCompress ossCompressor;

    /**
     * Organization passed in by the caller through the intent. If it has a guid it seeds the
     * selection, and it is passed again when add-and-continue reopens this screen.
     */
    private PersonOrganizationVo initialOrganization;
    /**
     * Null until something is chosen. Each picker gets the current list as its preselection and
     * returns the full new selection, which replaces this field.
     */
    private List<PersonOrganizationVo> organizations;
    private ArrayList<PositionInfo.PositionData> positionDataList;
    private ArrayList<RoleInfo.RoleData> roleDataList;
    /**
     * Read from the "isSpecialTrade" intent extra. The real-name section can only be shown and
     * checked when this is true.
     */
    private boolean specialTrade;
    /**
     * Set at click time from the button pressed, and read later in the add-staff success callback.
     */
    private boolean addAndContinue;
    /**
     * Collects OCR results from both ID sides into one object. The front fills the personal fields
     * and the back fills issuing authority and validity, so the sides can be recognised in either
     * order.
     */
    private IDCardOCRVO idCardOcr;
    /**
     * Keyed by the three image constants; a later pick for the same slot overwrites the earlier
     * entry.
     */
    private Map<String, UploadImageInfo> uploadedImages = new HashMap<>(); // 已选择的图片
    private boolean ocrPending = false; // OCR识别等待标记，true表示等待上传服务返回后触发OCR

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ent_personnel);

        // Views must be looked up before initData and bindListener, because both use the view
        // fields straight away.
        findViews();
        initData();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the upload service to stop, since its completion event would have no screen left to
        // act on it.
        Intent intent = new Intent(this, UploadImageService.class);
        stopService(intent);
    }

    private void initData() {
        titleText.setText("添加成员");
        specialTrade = getIntent().getBooleanExtra("isSpecialTrade",false);
        initialOrganization = (PersonOrganizationVo) getIntent().getSerializableExtra("personOrganizationVo");
        ossCompressor = new OSSPictureCompress(activity);
        // Compressed images are tagged for the verification module and the current user's phone
        // before any photo is picked.
        ossCompressor.setModule(OSSModule.VERIFY.getValue());
        ossCompressor.setPhone(PreferUtils.getPersonMobile());
        EditTextUtils.emojiFilter(nameEdit, 10);

        // In special-trade mode the ID section starts visible until a phone check can hide it.
        // Otherwise it stays hidden, and checkInput and buildAddStaffDTO both skip it.
        if (specialTrade) {
            completeAuditHint.setVisibility(View.GONE);
            realNameAuditLayout.setVisibility(View.VISIBLE);
        } else {
            completeAuditHint.setVisibility(View.GONE);
            realNameAuditLayout.setVisibility(View.GONE);
        }

        // Runs before any input, so the buttons start in the disabled style. initOrganization may
        // fill in the organization afterwards without restyling them.
        updateButtons();
        initOrganization();

        // Posting delays the focus request until the view is attached and laid out, when
        // requestFocus can take effect.
        nameEdit.post(new Runnable() {
            @Override
            public void run() {
                nameEdit.setFocusable(true);
                nameEdit.setFocusableInTouchMode(true);
                nameEdit.requestFocus();
            }
        });

    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            // Each listener creates its own proxy on first click. When onClickProxy returns true,
            // the click is dropped before any handling.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddEntPersonnelActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                hideSoftInputMethod();
                finish();
            }
        });

        // Both submit buttons share one listener class. It tells them apart by view id to decide
        // whether to reopen the screen after success.
        addButton.setOnClickListener(new ConfirmOnclickListener());

        addAndContinueButton.setOnClickListener(new ConfirmOnclickListener());

        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls while the
        // keyboard is hidden.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod();
                return false;
            }
        });

        // One watcher serves both the name field and the ID-number field. Only onTextChanged
        // matters, because updateButtons re-reads the whole form.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtons();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        nameEdit.addTextChangedListener(textWatcher);
        idCardNumEdit.addTextChangedListener(textWatcher);

        phoneEdit.setOnPhoneEditTextChangeListener(new Phone344EditText.OnPhoneEditTextChangeListener() {
            @Override
            public void onTextChange(String newText, boolean isFullPhone) {
                // Only special-trade mode reacts. A complete, valid number asks the server whether
                // its owner is already verified. A partial or invalid number shows the ID section
                // again, so those fields are required until a check for the current number says
                // otherwise.
                if (specialTrade) {
                    if (isFullPhone && StringUtils.isPhone(newText)) {
                        checkRealNameVerified(newText);
                    } else {
                        setAuditHintVisible(true);
                    }
                }

                updateButtons();
            }
        });

        phoneTableText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddEntPersonnelActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The contact picker opens only from onPermissionGranted, once READ_CONTACTS has
                // been granted.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        pickPhoneContact();
                    }
                }, Manifest.permission.READ_CONTACTS);
            }
        });

        orgLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddEntPersonnelActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The picker gets the current selection and returns the full new list under
                // "data", which replaces organizations. The label and the button style are then
                // refreshed.
                AppRouterTool.gotoMoreSelectChildOrg(activity, organizations, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        organizations = (List<PersonOrganizationVo>) data.getSerializableExtra("data");
                        refreshOrgText();
                        updateButtons();
                    }
                });
            }
        });

        positionLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddEntPersonnelActivity$8",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Same pattern for positions: the returned "select_position" list replaces the old
                // one, and checkInput requires it to be non-empty.
                AppRouterTool.gotoSelectEmployeePosition(activity, positionDataList, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        positionDataList = (ArrayList<PositionInfo.PositionData>) data.getSerializableExtra("select_position");
                        refreshPositionText();
                        updateButtons();
                    }
                });
            }
        });

        roleLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddEntPersonnelActivity$9",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Same pattern for roles under "select_role". Roles are never checked by
                // checkInput, so an empty selection still allows submission.
                AppRouterTool.gotoSelectEmployeeRole(activity, roleDataList, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        roleDataList = (ArrayList<RoleInfo.RoleData>) data.getSerializableExtra("select_role");
                        refreshRoleText();
                        updateButtons();
                    }
                });
            }
        });

        // Each of the three photo slots calls goToSelectLicense with its own key. That key follows
        // the image through compression, upload and OCR.
        idCardFrontLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddEntPersonnelActivity$10",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                goToSelectLicense(ID_CARD_FRONT_KEY);
            }
        });

        idCardBackLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddEntPersonnelActivity$11",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                goToSelectLicense(ID_CARD_BACK_KEY);
            }
        });

        faceLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddEntPersonnelActivity$12",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                goToSelectLicense(FACE_KEY);
            }
        });
    }

    /**
     * 更新添加按钮的状态
     */
    private void updateButtons() {
        // Styling only: a valid form gets a filled orange Add button and an outlined orange
        // Add-and-continue button, otherwise both turn grey. Nothing here disables the buttons, so
        // a click still runs checkInput, this time showing messages.
        if (checkInput(false)) {
            addButton.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            addButton.setTextColor(getResources().getColor(R.color.white));
            addAndContinueButton.setBackgroundResource(R.drawable.btn_bg_orange_hollow_out_radius_25dp);
            addAndContinueButton.setTextColor(getResources().getColor(R.color.font_color_FA541C));
        } else {
            addButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            addButton.setTextColor(getResources().getColor(R.color.font_color_grey));
            addAndContinueButton.setBackgroundResource(R.drawable.btn_bg_disable_hollow_out_radius_25dp);
            addAndContinueButton.setTextColor(getResources().getColor(R.color.font_color_C6C7C9));
        }
    }

    /**
     * 检查用户输入内容
     *
     * @param showError 是否弹出报错信息
     * @return 输入是否合法
     */
    private boolean checkInput(boolean showError) {
        // Checks run in a fixed order, and each later block runs only while errorMsg is still
        // empty. So only the first problem is reported, in the order name, phone, organization,
        // position, then the real-name fields.
        String errorMsg = "";

        if (StringUtils.isEmpty(nameEdit.getText().toString().trim())) {
            errorMsg = "请输入姓名";
        } else if (nameEdit.getText().toString().trim().length() < 2) {
            errorMsg = "姓名格式错误，请重新输入";
        }

        if (StringUtils.isEmpty(errorMsg)) {
            // getPhoneText is checked for emptiness and then for phone format, so a partly typed
            // number fails on format.
            if (StringUtils.isEmpty(phoneEdit.getPhoneText())) {
                errorMsg = "请输入手机号";
            } else if (!StringUtils.isPhone(phoneEdit.getPhoneText())) {
                errorMsg = "手机号码格式错误，请重新输入";
            }
        }

        if (StringUtils.isEmpty(errorMsg)) {
            if (organizations == null || organizations.size() <= 0) {
                errorMsg = "请选择所属组织";
            }
        }

        if (StringUtils.isEmpty(errorMsg)) {
            // getPositionIds gives null for a null list and "" for an empty one, and both count as
            // missing.
            if (StringUtils.isEmpty(getPositionIds())) {
                errorMsg = "请选择员工岗位";
            }
        }

        // The real-name fields are required only while the section is visible.
        // setAuditHintVisible(false) hides it once the server confirms the phone is verified.
        if (StringUtils.isEmpty(errorMsg) && specialTrade && realNameAuditLayout.getVisibility() == View.VISIBLE) {
            String idCardNum = idCardNumEdit.getText().toString();
            if (StringUtils.isEmpty(idCardNum)) {
                errorMsg = "请填写身份证号";
            } else if (!StringUtils.isIDCardNum(idCardNum)) {
                errorMsg = "身份证号格式错误，请重新输入";
            }

            // Only the presence of each photo is required here. Whether it has reached the server
            // is handled at submit time by isAllImagesUploaded.
            if (StringUtils.isEmpty(errorMsg) && !uploadedImages.containsKey(ID_CARD_FRONT_KEY)) {
                errorMsg = "请拍摄人像面";
            }
            if (StringUtils.isEmpty(errorMsg) && !uploadedImages.containsKey(ID_CARD_BACK_KEY)) {
                errorMsg = "请拍摄国徽面";
            }
            if (StringUtils.isEmpty(errorMsg) && !uploadedImages.containsKey(FACE_KEY)) {
                errorMsg = "请拍摄人脸照片";
            }
        }

        if (StringUtils.isNotEmpty(errorMsg)) {
            if (showError) {
                showMessage(errorMsg);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 显示已选择的图像
     */
    private void showUploadedImage(UploadImageInfo uploadImageInfo) {
        // The slot's preview shows the local compressed file, and its add label is swapped for the
        // retake label.
        if (uploadImageInfo != null) {
            switch (uploadImageInfo.getExtras()) {
                case ID_CARD_FRONT_KEY:
                    idCardFrontImage.setImageURI(Uri.fromFile(new File(uploadImageInfo.getLocalFilePath())));
                    idCardFrontAddText.setVisibility(View.GONE);
                    idCardFrontAgainText.setVisibility(View.VISIBLE);
                    // ID sides upload straight away so OCR can run. The face photo only uploads
                    // with the rest when the user submits.
                    uploadForOcr(uploadImageInfo);
                    break;
                case ID_CARD_BACK_KEY:
                    idCardBackImage.setImageURI(Uri.fromFile(new File(uploadImageInfo.getLocalFilePath())));
                    idCardBackAddText.setVisibility(View.GONE);
                    idCardBackAgainText.setVisibility(View.VISIBLE);
                    uploadForOcr(uploadImageInfo);
                    break;
                case FACE_KEY:
                    faceImage.setImageURI(Uri.fromFile(new File(uploadImageInfo.getLocalFilePath())));
                    faceAddText.setVisibility(View.GONE);
                    faceAgainText.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // Called even when the info is null, so the button style always reflects the current map.
        updateButtons();
    }

    /**
     * 上传图片，上传服务返回后再进行OCR识别
     */
    private void uploadForOcr(UploadImageInfo uploadImageInfo) {
        // Set before the service starts, so the next completion event goes to OCR instead of being
        // treated as the upload at submit time.
        ocrPending = true;
        ArrayList<UploadImageInfo> uploadImageInfoList = new ArrayList<>();
        uploadImageInfoList.add(uploadImageInfo);
        // The list holds only this one image, so when the event handler checks the first element,
        // it is checking this image.
        startUploadService(uploadImageInfoList);
    }

    /**
     * 根据已上传的图片选择OCR识别类型
     */
    private void handleUploadedImage(UploadImageInfo uploadImageInfo) {
        // Called once the upload has a remote URL. The side strings "FRONT" and "BACK" go to the
        // OCR endpoint, and recognizeIdCard compares them again to choose which fill method to
        // use.
        if (uploadImageInfo != null) {
            switch (uploadImageInfo.getExtras()) {
                case ID_CARD_FRONT_KEY:
                    recognizeIdCard(uploadImageInfo.getRemoteUrl(), "FRONT");
                    break;
                case ID_CARD_BACK_KEY:
                    recognizeIdCard(uploadImageInfo.getRemoteUrl(), "BACK");
                    break;
                // No OCR request is made for other images, so the loading dialog opened by
                // startUploadService must be closed here. For ID sides, recognizeIdCard's onFinish
                // closes it instead.
                default:
                    getLoadDialog().dismiss();
                    break;
            }
        } else {
            getLoadDialog().dismiss();
        }
    }

    /**
     * 填充身份证正面信息
     */
    private void fillIdCardFrontInfo(IDCardOCRVO idCardOCRVO) {
        // Created on the first result from either side, then updated, so a front result keeps any
        // back fields already stored and the other way round.
        if (idCardOcr == null) {
            idCardOcr = new IDCardOCRVO();
        }

        idCardOcr.setName(idCardOCRVO.getName());
        idCardOcr.setIdNum(idCardOCRVO.getIdNum());
        idCardOcr.setAddress(idCardOCRVO.getAddress());
        idCardOcr.setBirth(idCardOCRVO.getBirth());
        idCardOcr.setSex(idCardOCRVO.getSex());
        idCardOcr.setNation(idCardOCRVO.getNation());

        // Writing the recognised number into the field fires the shared text watcher, which
        // restyles the buttons without an explicit call.
        idCardNumEdit.setText(idCardOcr.getIdNum());
    }

    /**
     * 填充身份证反面信息
     */
    private void fillIdCardBackInfo(IDCardOCRVO idCardOCRVO) {
        if (idCardOcr == null) {
            idCardOcr = new IDCardOCRVO();
        }

        // Only the back-side fields are copied, leaving the personal fields from an earlier front
        // result unchanged.
        idCardOcr.setAuthority(idCardOCRVO.getAuthority());
        idCardOcr.setValidDateStart(idCardOCRVO.getValidDateStart());
        idCardOcr.setValidDateEnd(idCardOCRVO.getValidDateEnd());
    }

    /**
     * 刷新组织列表显示
     */
    private void refreshOrgText() {
        // getOrgNames gives a comma-joined string, and the label swaps each comma for the
        // enumeration comma: "HQ,Sales" shows "HQ、Sales". A null or empty result clears the label.
        String orgName = getOrgNames();

        if (StringUtils.isEmpty(orgName)) {
            orgNameText.setText(null);
        } else {
            orgNameText.setText(orgName.replaceAll(",", "、"));
        }

    }

    /**
     * 刷新岗位列表显示
     */
    private void refreshPositionText() {
        // Same conversion for position names, for example "Driver,Clerk" becomes "Driver、Clerk".
        String positionName = getPositionNames();

        if (StringUtils.isEmpty(positionName)) {
            positionText.setText(null);
        } else {
            positionText.setText(positionName.replaceAll(",", "、"));
        }
    }

    /**
     * 刷新角色列表显示
     */
    private void refreshRoleText() {
        // Same conversion for role names; an empty role list yields "" and clears the label.
        String roleName = getRoleNames();

        if (StringUtils.isEmpty(roleName)) {
            roleText.setText(null);
        } else {
            roleText.setText(roleName.replaceAll(",", "、"));
        }
    }

    private void findViews() {
        // Each cast must match the view type declared for that id in activity_add_ent_personnel,
        // or onCreate throws ClassCastException.
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        phoneTableText = (TextView) findViewById(R.id.tvPhoneTable);
        orgNameText = (TextView) findViewById(R.id.tvOrgName);
        phoneEdit = (Phone344EditText) findViewById(R.id.edtPersonMobile);
        nameEdit = (EditText) findViewById(R.id.edtPersonName);
        positionText = (TextView) findViewById(R.id.tvPosition);
        roleText = (TextView) findViewById(R.id.tvRole);
        orgLayout = (LinearLayout) findViewById(R.id.lltOrg);
        positionLayout = (LinearLayout) findViewById(R.id.lltPosition);
        roleLayout = (LinearLayout) findViewById(R.id.lltRole);
        realNameAuditLayout = (LinearLayout) findViewById(R.id.lltPerfectRealNameAuditInfo);
        idCardNumEdit = (EditText) findViewById(R.id.edtIdCardNumber);
        idCardFrontImage = (ImageView) findViewById(R.id.imvIDCardFront);
        idCardBackImage = (ImageView) findViewById(R.id.imvIDCardBack);
        faceImage = (ImageView) findViewById(R.id.imvFace);
        completeAuditHint = (TextView) findViewById(R.id.tvCompleteAuditHint);
        addButton = (Button) findViewById(R.id.btnAdd);
        addAndContinueButton = (Button) findViewById(R.id.btnAddAndContinue);

        idCardFrontLayout = (RelativeLayout) findViewById(R.id.rltIDCardFront);
        idCardFrontAddText = (TextView) findViewById(R.id.tvIDCardFrontAdd);
        idCardFrontAgainText = (TextView) findViewById(R.id.tvIDCardFrontAgain);
        idCardBackLayout = (RelativeLayout) findViewById(R.id.rltIDCardBack);
        idCardBackAddText = (TextView) findViewById(R.id.tvIDCardBackAdd);
        idCardBackAgainText = (TextView) findViewById(R.id.tvIDCardBackAgain);
        faceLayout = (RelativeLayout) findViewById(R.id.rltFace);
        faceAddText = (TextView) findViewById(R.id.tvFaceAdd);
        faceAgainText = (TextView) findViewById(R.id.tvFaceAgain);
    }

    /**
     * 创建请求对象
     */
    private AddEntPersonnelDTO buildAddStaffDTO() {
        // Ids, codes and names go out as comma-joined strings from the get helpers. The role id
        // becomes null when no role is chosen.
        AddEntPersonnelDTO staffDTO = new AddEntPersonnelDTO();
        staffDTO.setEntId(PreferUtils.getEntId());
        staffDTO.setJobPositionId(getPositionIds());
        staffDTO.setRoleId(getRoleIds());
        staffDTO.setJobPositionCode(getPositionCodes());
        staffDTO.setJobPositionName(getPositionNames());
        staffDTO.setOrgId(getOrgIds());
        staffDTO.setOrgName(getOrgNames());
        staffDTO.setName(nameEdit.getText().toString());
        staffDTO.setPhone(phoneEdit.getPhoneText());
        staffDTO.setDataPermission(3);
        staffDTO.setEntAccountNumber(1);

        // The certification block is attached under exactly the condition checkInput used to
        // validate it, so its number and photos were checked before the submit got here.
        if (specialTrade && realNameAuditLayout.getVisibility() == View.VISIBLE) {
            staffDTO.setIdCard(idCardNumEdit.getText().toString());

            PerfectRealNameAuditDTO realNameAuditDTO = new PerfectRealNameAuditDTO();
            realNameAuditDTO.setClientSystem(HeaderMsgUtil.clientSystem);
            realNameAuditDTO.setIdCardNumber(idCardNumEdit.getText().toString());
            // Remote URLs exist only after upload. Submission runs only once isAllImagesUploaded
            // passes, so these point at server copies.
            if (uploadedImages.containsKey(ID_CARD_FRONT_KEY)) {
                realNameAuditDTO.setIdCardFrontPic(uploadedImages.get(ID_CARD_FRONT_KEY).getRemoteUrl());
            }
            if (uploadedImages.containsKey(ID_CARD_BACK_KEY)) {
                realNameAuditDTO.setIdCardBackPic(uploadedImages.get(ID_CARD_BACK_KEY).getRemoteUrl());
            }
            if (uploadedImages.containsKey(FACE_KEY)) {
                realNameAuditDTO.setHandIdCardPic(uploadedImages.get(FACE_KEY).getRemoteUrl());
            }

            // OCR values fill the certification when any side was recognised. Sex is set only when
            // the OCR string parses as a number.
            if (idCardOcr != null) {
                realNameAuditDTO.setName(idCardOcr.getName());
                if (StringUtils.isNumber(idCardOcr.getSex())) {
                    realNameAuditDTO.setSex(StringUtils.toInt(idCardOcr.getSex()));
                }
                realNameAuditDTO.setBirthDay(idCardOcr.getBirth());
                realNameAuditDTO.setNation(idCardOcr.getNation());
                realNameAuditDTO.setIssuingAuthority(idCardOcr.getAuthority());
                realNameAuditDTO.setIdCardEffectiveDate(idCardOcr.getValidDateStart());
                realNameAuditDTO.setIdCardExpireDate(idCardOcr.getValidDateEnd());
            }

            // If OCR gave no name, or never ran, the name typed into the form is used instead.
            if (StringUtils.isEmpty(realNameAuditDTO.getName())) {
                realNameAuditDTO.setName(nameEdit.getText().toString());
            }

            staffDTO.setPersonCertificationDTO(realNameAuditDTO);
        }

        return staffDTO;
    }

    /**
     * Builds with a leading comma, then strips the first one: guids "a" and "b" give ",a,b", which
     * returns "a,b". An empty list returns "" and a null list returns null. replaceFirst takes a
     * regex, but "," has no special meaning in one.
     */
    private String getOrgIds() {
        if (organizations == null) {
            return null;
        }
        String result = "";
        for (PersonOrganizationVo orgVo : organizations) {
            result = result + "," + orgVo.getGuid();
        }
        return result.replaceFirst(",", "");
    }

    /**
     * Same join as getOrgIds over organization names; it feeds both the label and the request's
     * orgName.
     */
    private String getOrgNames() {
        if (organizations == null) {
            return null;
        }
        String result = "";
        for (PersonOrganizationVo orgVo : organizations) {
            result = result + "," + orgVo.getName();
        }
        return result.replaceFirst(",", "");
    }

    /**
     * Same join over position codes, in the same order as the ids and names, so the three strings
     * line up item by item.
     */
    private String getPositionCodes() {
        if (positionDataList == null) {
            return null;
        }
        String result = "";
        for (PositionInfo.PositionData positionData : positionDataList) {
            result = result + "," + positionData.getCode();
        }
        return result.replaceFirst(",", "");
    }

    /**
     * Same join over position guids. checkInput also uses it to decide whether any position is
     * selected.
     */
    private String getPositionIds() {
        if (positionDataList == null) {
            return null;
        }
        String result = "";
        for (PositionInfo.PositionData positionData : positionDataList) {
            result = result + "," + positionData.getGuid();
        }
        return result.replaceFirst(",", "");
    }

    /**
     * Same join over position names, used for the label and the request.
     */
    private String getPositionNames() {
        if (positionDataList == null) {
            return null;
        }
        String result = "";
        for (PositionInfo.PositionData positionData : positionDataList) {
            result = result + "," + positionData.getName();
        }
        return result.replaceFirst(",", "");
    }

    /**
     * Unlike the other joins, an empty role list returns null rather than "", so the request
     * carries no role id at all.
     */
    private String getRoleIds() {
        if (roleDataList == null || roleDataList.size() <= 0) {
            return null;
        }
        String result = "";
        for (RoleInfo.RoleData roleData : roleDataList) {
            result = result + "," + roleData.getRoleId();
        }
        return result.replaceFirst(",", "");
    }

    /**
     * Same join over role names; here an empty list gives "" rather than null.
     */
    private String getRoleNames() {
        if (roleDataList == null) {
            return null;
        }
        String result = "";
        for (RoleInfo.RoleData roleData : roleDataList) {
            result = result + "," + roleData.getRoleName();
        }
        return result.replaceFirst(",", "");
    }

    /**
     * 选择联系人
     */
    private void pickPhoneContact() {
        // A chosen contact fills both name and phone, and updateButtons is then called explicitly.
        // A null contact only shows a message.
        AppRouterTool.goToSelectPhoneContact(this, new PhoneContactListener() {
            @Override
            public void onSelectPhoneContact(PhoneContact phoneContact) {
                if (phoneContact != null) {
                    nameEdit.setText(phoneContact.getName());
                    phoneEdit.setText(phoneContact.getPhoneNumber());
                    updateButtons();
                } else {
                    showMessage("没有获取到数据");
                }
            }
        });
    }

    private void initOrganization() {
        // An intent organization without a guid is ignored, and the enterprise's default
        // organization is fetched instead.
        if (initialOrganization != null && StringUtils.isNotEmpty(initialOrganization.getGuid())) {
            organizations = new ArrayList<>();
            organizations.add(initialOrganization);
            refreshOrgText();
        } else {
            loadDefaultOrganization();
        }
    }

    /**
     * 添加员工
     */
    private void submitAddStaff() {
        // The DTO is built before the dialog opens. The success callback reuses it to report the
        // new person's name and phone.
        AddEntPersonnelDTO staffDTO = buildAddStaffDTO();
        getLoadDialog().show();

        RetrofitManager.createUnicronService().addStaff(staffDTO).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onFailure(TormevikBase<String> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<String> response) {
                // Other screens learn about the new person through UpdateEntPersonEvent, which
                // carries the id returned in the response data.
                EntPersonnelVo entPersonVo = new EntPersonnelVo();
                entPersonVo.setPersonId(response.getData());
                entPersonVo.setPersonName(staffDTO.getName());
                entPersonVo.setPersonPhone(staffDTO.getPhone());
                EventBus.getDefault().post(new UpdateEntPersonEvent(entPersonVo));

                showMessage("添加成功");
                // This screen finishes before the follow-up one starts. The new instance gets only
                // the same initial organization, so the rest of the form starts empty.
                finish();

                if (addAndContinue) {
                    AppRouterTool.goToAddEntPersonnelActivity(activity, initialOrganization);
                }
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened before the request.
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 获取默认的组织机构信息
     */
    private void loadDefaultOrganization() {
        // Only the first organization in the returned list becomes the default selection. A
        // missing or empty list leaves organizations null, so checkInput keeps asking for an
        // organization.
        RetrofitManager.createUnicronService().getEntOrganizeList(EntOrganizeType.EntPerson.getValue(), "0")
                .enqueue(new MegatronCallback<EntOrganizeResultVo>(activity) {
                    @Override
                    public void onFailure(TormevikBase<EntOrganizeResultVo> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<EntOrganizeResultVo> response) {
                        if (response.getData() != null) {
                            List<EntOrganizeVo> entOrganizeVos = response.getData().getOrgList();
                            if (entOrganizeVos != null && entOrganizeVos.size() > 0) {
                                EntOrganizeVo entOrganizeVo = entOrganizeVos.get(0);
                                PersonOrganizationVo currOrg = new PersonOrganizationVo();
                                currOrg.setGuid(entOrganizeVo.getGuid());
                                currOrg.setName(entOrganizeVo.getName());
                                organizations = new ArrayList<>();
                                organizations.add(currOrg);
                                // The label is refreshed but the buttons are not restyled here;
                                // they catch up on the next updateButtons call from any input
                                // change.
                                refreshOrgText();
                            }
                        }
                    }
                });
    }

    /**
     * 识别身份证信息
     */
    private void recognizeIdCard(final String imageUrl, final String side) {
        // The side argument, captured from the call, chooses which fill method merges the result.
        // onFailure does nothing, so a failed recognition leaves the fields as they were and the
        // ID number has to be typed by hand.
        RetrofitManager.createUnicronService().idCardOCR(imageUrl, side).enqueue(new MegatronCallback<IDCardOCRVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<IDCardOCRVO> response) {
                IDCardOCRVO idCardOCRVO = response.getData();
                if ("FRONT".equals(side)) {
                    fillIdCardFrontInfo(idCardOCRVO);
                } else {
                    fillIdCardBackInfo(idCardOCRVO);
                }
            }

            @Override
            public void onFailure(TormevikBase<IDCardOCRVO> response) {
            }

            @Override
            public void onFinish() {
                // The dialog from startUploadService stays open through OCR and is closed here
                // whatever the outcome.
                getLoadDialog().dismiss();
            }
        });
    }

    private void checkRealNameVerified(final String phone) {
        // Asks the server whether the owner of this phone number is already real-name verified.
        // The answer decides whether the ID section and its checks apply.
        RetrofitManager.createUnicronService().isRealNameVerified(phone).enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onFailure(TormevikBase<Boolean> response) {
                // A failed check keeps the ID section shown, so its fields stay required.
                setAuditHintVisible(true);
            }

            @Override
            public void onSuccess(TormevikBase<Boolean> response) {
                // Answers arrive asynchronously. If the number has changed since the request, a
                // late answer for the old number is dropped, so it cannot hide or show the section
                // for the wrong phone.
                if (!phone.equals(phoneEdit.getPhoneText())) {
                    // 不是此次请求的内容
                    return;
                }

                Boolean isRealNameVerified = response.getData();

                // A null answer is treated the same as false, which keeps the ID section required.
                if (isRealNameVerified != null && isRealNameVerified) {
                    setAuditHintVisible(false);
                } else {
                    setAuditHintVisible(true);
                }

                // Showing or hiding the section changes what checkInput requires, so the button
                // style is recomputed.
                updateButtons();
            }
        });
    }

    /**
     * 设置审核提示条和认证信息的显示与隐藏
     *
     * @param visible true：隐藏审核提示条，显示认证信息；false：显示审核提示条，隐藏认证信息
     */
    private void setAuditHintVisible(boolean visible) {
        if (visible) {
            completeAuditHint.setVisibility(View.GONE);
            realNameAuditLayout.setVisibility(View.VISIBLE);
        } else {
            completeAuditHint.setVisibility(View.VISIBLE);
            realNameAuditLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 开始图片上传
     */
    private void startUploadService(ArrayList<UploadImageInfo> uploadImageInfoList) {
        // The sourceFrom tag set here is what onUploadImagesFinishedEvent matches, so completions
        // posted with any other tag are not handled by this screen.
        getLoadDialog().show("正在上传图片...");
        Intent intent = new Intent(activity, UploadImageService.class);
        intent.putExtra("OBJECT", uploadImageInfoList);
        intent.putExtra("sourceFrom", EntVerifyFragment.class.getSimpleName());
        activity.startService(intent);
    }

    /**
     * 判断是否上传完成
     */
    private boolean isAllImagesUploaded() {
        // An empty map counts as complete. That is the usual case outside special-trade mode, so
        // submission goes straight to the request.
        if (uploadedImages.size() > 0) {
            List<UploadImageInfo> uploadImageInfoList = new ArrayList<>(uploadedImages.values());
            for (UploadImageInfo uploadImageInfo : uploadImageInfoList) {
                if (!uploadImageInfo.isUploaded()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Shared by both submit buttons; it keeps its own lazily created click proxy, like the other
     * listeners.
     */
    private class ConfirmOnclickListener implements View.OnClickListener {
        private ClickMethodProxy clickMethodProxy;

        @Override
        public void onClick(View v) {
            if (clickMethodProxy == null) {
                clickMethodProxy = new ClickMethodProxy();
            }
            if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddEntPersonnelActivity$ConfirmOnclickListener",
                    "onClick", new Object[]{v}))) {
                return;
            }

            // Messages are shown this time. addAndContinue is recorded only after validation
            // passes, and is read again in the add-staff success callback.
            if (checkInput(true)) {
                addAndContinue = v.getId() == R.id.btnAddAndContinue;

                if (isAllImagesUploaded()) {
                    submitAddStaff();
                } else {
                    // Every stored image is sent, including ones already uploaded. With ocrPending
                    // false, the completion event then leads on to submitAddStaff.
                    List<UploadImageInfo> uploadImageInfoList = new ArrayList<>(uploadedImages.values());
                    startUploadService(new ArrayList<>(uploadImageInfoList));
                }
            }
        }
    }

    /**
     * 上传服务完成回调。OCR等待场景使用ocrPending标记
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // EventBus delivers this on the main thread, as the annotation requests. Completions
        // carrying any other sourceFrom tag are ignored.
        if (EntVerifyFragment.class.getSimpleName().equals(event.sourceFrom)) {
            List<UploadImageInfo> uploadImageInfoList = (ArrayList<UploadImageInfo>) event.uploadImageInfoList;

            // 更新UploadInfo至列表中的对应项
            for (UploadImageInfo uploadImageInfo : uploadImageInfoList) {
                // Only slots already in the map are replaced. Each returned object carries the
                // remote URL and the uploaded flag that buildAddStaffDTO and isAllImagesUploaded
                // read.
                if (uploadedImages.containsKey(uploadImageInfo.getExtras())) {
                    uploadedImages.put(uploadImageInfo.getExtras(), uploadImageInfo);
                }
            }

            if (ocrPending) {
                // In OCR mode only the first item is checked, which is the single image
                // uploadForOcr sent. Success starts OCR, and failure shows a message and closes
                // the dialog. The flag is cleared in both cases.
                if (uploadImageInfoList.size() > 0 && uploadImageInfoList.get(0).isUploaded()) {
                    handleUploadedImage(uploadImageInfoList.get(0));
                } else {
                    showMessage("上传图片失败,请稍后重试");
                    getLoadDialog().dismiss();
                }
                ocrPending = false;
            } else if (isAllImagesUploaded()) {
                // 全部上传完成，进入添加员工操作
                submitAddStaff();
            } else {
                showMessage("上传图片失败,请稍后重试");
                getLoadDialog().dismiss();
            }
        }

    }

    /**
     * 选择证件照
     *
     * @param imageType 照片类型（身份证正面/反面/人脸）
     */
    public void goToSelectLicense(String imageType) {
        // Both READ_MEDIA_IMAGES and CAMERA are requested together, and the picker opens only from
        // the granted callback.
        requestPermissions(new SingleImageChoicePermission(this, imageType), Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
    }

    /**
     * 权限授予后打开单图选择
     */
    private static class SingleImageChoicePermission extends PermissionCallback {

        /**
         * A static nested class keeps an explicit reference to the activity together with the slot
         * key, so the key can travel through the picker callback.
         */
        private final AddEntPersonnelActivity personnelActivity;
        private final String imageType;

        SingleImageChoicePermission(AddEntPersonnelActivity personnelActivity, String imageType) {
            this.personnelActivity = personnelActivity;
            this.imageType = imageType;
        }

        @Override
        public void onPermissionGranted() {
            // Uses the activity field inherited from CommonActivity as the picker's host, and
            // passes itself on so the chosen file reaches the right slot.
            AppRouterTool.goToSingleImageChoice(personnelActivity.activity, new ImageChoiceCallback(this));
        }
    }

    /**
     * 图片选择结果回调，委托给外部类压缩
     */
    private static class ImageChoiceCallback extends OnSingleImageChoiceCallBack {

        /**
         * Holds the permission callback only to get back both the activity and the slot key once a
         * file is chosen.
         */
        private final SingleImageChoicePermission permission;

        ImageChoiceCallback(SingleImageChoicePermission permission) {
            this.permission = permission;
        }

        @Override
        public void onSingleImageChoice(String filePath) {
            // The slot key chosen at click time arrives here together with the picked file path.
            permission.personnelActivity.compressAndUpload(permission.imageType, filePath);
        }
    }

    /**
     * 压缩后显示并上传
     */
    final void compressAndUpload(final String type, String fullPath) {
        // The compressor works on a list, so the single path is wrapped in one.
        List<String> photoList = new ArrayList<>();
        photoList.add(fullPath);
        // onFailure 使用 CompressCallback 的默认实现
        ossCompressor.startCompress(photoList, new OSSPictureCompress.CompressCallback() {
            @Override
            public void onSucceed(List<UploadImageInfo> formList) {
                // Only the first compressed result is used; a null or empty result leaves the slot
                // unchanged.
                if (formList != null && formList.size() > 0) {
                    UploadImageInfo uploadImageInfo = formList.get(0);
                    // Tagging the image with the slot key is what lets showUploadedImage, the
                    // upload event and buildAddStaffDTO find it. Storing it under the same key
                    // replaces any earlier photo for that slot.
                    uploadImageInfo.setExtras(type);
                    uploadedImages.put(type, uploadImageInfo);
                    showUploadedImage(uploadImageInfo);
                    updateButtons();
                }
            }
        });
    }
}
