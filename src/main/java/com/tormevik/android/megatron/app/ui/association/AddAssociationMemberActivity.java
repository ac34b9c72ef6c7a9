/*
 * Screen for creating a new association member or editing an existing one, chosen by the "type"
 * intent extra. For an edit it fetches the member's details into the form and locks the fields
 * that cannot change after creation. Every edit to a watched field, the position choice or the
 * joining date re-runs validateForm silently to recolour the confirm button; pressing it validates
 * again and shows the first error. A valid form is packed into a DTO and sent to the add or edit
 * service. Success posts an UpdateAssociationMemberEvent and closes the screen. Linkmen are edited
 * in a separate screen and kept in a local list shown by the RecyclerView.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.EnumUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.Phone344EditText;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AddAssociationMemberDTO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberDetailsVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberLinkmanVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.MemberPostVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationMemberEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.adapter.AssociationMemberLinkmanAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.util.TimePickerDialogUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增/编辑协会会员
 */
public class AddAssociationMemberActivity extends CommonFragmentActivity {

    /** 添加联系人最大个数 */
    public static final int ADD_LINKMAN_MAX_COUNT = 10;
    /**
     * Both values are compared against operationType, which comes from the "type" extra and falls
     * back to TYPE_ADD when the extra is absent.
     */
    public static final int TYPE_ADD = 0;// 新增会员
    public static final int TYPE_EDIT = 1;// 编辑会员

    /** 标题栏返回按钮 */
    private Button btnBack;
    /** 标题栏标题文本 */
    private TextView tvTitle;
    /** 滚动视图 */
    private NestedScrollView scrollView;
    /** 个人 */
    private RadioButton rBtnIndividual;
    /** 社会组织 */
    private RadioButton rBtnSociety;
    /** 会员类型 */
    private RadioGroup rgType;
    /** 会员名称 */
    private EditText edtMemberName;
    /** 信用代码 */
    private EditText edtCreditCode;
    /** 信用代码布局 */
    private LinearLayout lltCreditCode;
    /** 个人手机 */
    private Phone344EditText edtPersonMobile;
    /** 个人身份证 */
    private EditText edtIDCardNumber;
    /** 个人信息 */
    private LinearLayout lltPersonInfo;
    /** 职位布局 */
    private LinearLayout lltPost;
    /** 职位名称 */
    private TextView tvPostName;
    /** 负责人手机 */
    private Phone344EditText edtPrincipalPersonMobile;
    /** 负责人名称 */
    private EditText edtPrincipalPersonName;
    /** 负责人信息 */
    private LinearLayout lltPrincipalInfo;
    /** 入会时间 */
    private TextView tvInitiationTime;
    /** 入会时间布局 */
    private LinearLayout lltInitiationTime;
    /** 地址 */
    private EditText edtAddress;
    /** 地址布局 */
    private LinearLayout lltAddress;
    /** 备注 */
    private EditText edtRemark;
    /** 备注字数 */
    private TextView tvNum;
    /** 联系人 */
    private RecyclerView rcyLinkmanList;
    /** 添加联系人布局 */
    private QMUIRoundLinearLayout lltAddPerson;
    /** 联系信息 */
    private LinearLayout lltLinkmanListInfo;
    /** 确定按钮 */
    private QMUIRoundButton btnConfirm;

    /**
     * Created in initLinkmanList and backed by linkmanList itself, so list changes only need a
     * notifyDataSetChanged call.
     */
    private AssociationMemberLinkmanAdapter linkmanAdapter;
    /**
     * Set once in initView and read later to pick the title, the confirm flow, the service call
     * and the success message.
     */
    private int operationType;

    /**
     * Filled asynchronously by loadPostList; its order must match the names built by getPostNames,
     * because the picker's position indexes back into it.
     */
    private List<MemberPostVO> postList;// 会员职位
    /**
     * Stays null until the user picks a position or fillForm rebuilds one, and validateForm treats
     * null as a missing position.
     */
    private MemberPostVO selectedPost;// 选中的会员职位
    private List<AssociationMemberLinkmanVO> linkmanList;// 会员联系人
    /**
     * Read from the intent only in edit mode, where it is used for the details request and put
     * into the DTO; it stays null when adding.
     */
    private String memberId;
    /**
     * Epoch milliseconds of the joining date; 0 means no date has been chosen yet, which
     * validateForm rejects.
     */
    private long initiationTime;// 入会时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before bindViews, and bindViews must run before initView,
        // since both read the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_association_member);
        bindViews();
        initView();
        bindListeners();
    }

    private void bindViews() {
        btnBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        scrollView = findViewById(R.id.scrollView);
        rBtnIndividual = findViewById(R.id.rBtnIndividual);
        rBtnSociety = findViewById(R.id.rBtnSociety);
        rgType = findViewById(R.id.rgType);
        edtMemberName = findViewById(R.id.edtMemberName);
        edtCreditCode = findViewById(R.id.edtCreditCode);
        lltCreditCode = findViewById(R.id.lltCreditCode);
        edtIDCardNumber = findViewById(R.id.edtIDCardNumber);
        edtPersonMobile = findViewById(R.id.edtPersonMobile);
        lltPersonInfo = findViewById(R.id.lltPersonInfo);
        tvPostName = findViewById(R.id.tvPostName);
        lltPost = findViewById(R.id.lltPost);
        edtPrincipalPersonName = findViewById(R.id.edtPrincipalPersonName);
        edtPrincipalPersonMobile = findViewById(R.id.edtPrincipalPersonMobile);
        lltPrincipalInfo = findViewById(R.id.lltPrincipalInfo);
        tvInitiationTime = findViewById(R.id.tvInitiationTime);
        lltInitiationTime = findViewById(R.id.lltInitiationTime);
        edtAddress = findViewById(R.id.edtAddress);
        lltAddress = findViewById(R.id.lltAddress);
        edtRemark = findViewById(R.id.edtRemark);
        tvNum = findViewById(R.id.tvNum);
        rcyLinkmanList = findViewById(R.id.rcyLinkmanList);
        lltAddPerson = findViewById(R.id.lltAddPerson);
        lltLinkmanListInfo = findViewById(R.id.lltLinkmanListInfo);
        scrollView = findViewById(R.id.scrollView);
        btnConfirm = findViewById(R.id.btnConfirm);
    }

    private void initView() {
        // Any value other than TYPE_ADD takes the edit path below.
        operationType = getIntent().getIntExtra("type", TYPE_ADD);
        // The second argument differs per field (20, 20, 50, 100); the remark's 100 matches the
        // "/100" shown by its character counter.
        EditTextUtils.emojiFilter(edtMemberName, 20);
        EditTextUtils.emojiFilter(edtPrincipalPersonName, 20);
        EditTextUtils.emojiFilter(edtAddress, 50);
        EditTextUtils.emojiFilter(edtRemark,100);
        if (operationType == TYPE_ADD) {
            AppMenuNameUtil.drawAppMenuName(activity, "Y32C1A1", tvTitle);
        } else {
            AppMenuNameUtil.drawAppMenuName(activity, "Y32C1A3", tvTitle);
            // loadMemberDetails only starts the request; fillForm later writes into linkmanList
            // and linkmanAdapter, which are created further down in this method, so it depends on
            // the response arriving after initView has finished.
            memberId = getIntent().getStringExtra("memberId");
            loadMemberDetails();
            // Locks the fields before the data arrives, so the user cannot type into them while
            // the request is pending.
            disableEditFields();
        }
        // Applies the layout for whichever radio button is checked in the inflated layout, since
        // the change listener is not bound yet.
        updateMemberTypeVisibility();
        initLinkmanList();
        postList = new ArrayList<>();
        loadPostList();
        // Sets the initial grey or primary colour; at this point the form is empty, so it normally
        // comes out grey.
        refreshConfirmButton();
        // Posting defers the focus request until the view is attached and laid out, where
        // requestFocus can take effect.
        edtMemberName.post(new Runnable() {
            @Override
            public void run() {
                edtMemberName.setFocusable(true);
                edtMemberName.setFocusableInTouchMode(true);
                edtMemberName.requestFocus();
            }
        });
    }

    private void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputMethod();
                finish();
            }
        });

        // Returning false leaves the touch unconsumed, so the scroll view still scrolls while the
        // keyboard is dismissed.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod();
                return false;
            }
        });

        // One shared watcher re-validates after every change to the plain text fields, which keeps
        // the button colour current.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // The phone fields report changes through their own listener rather than a TextWatcher, so
        // they need this separate hook to trigger the same refresh.
        Phone344EditText.OnPhoneEditTextChangeListener phoneEditTextChangeListener = new Phone344EditText.OnPhoneEditTextChangeListener() {
            @Override
            public void onTextChange(String phone, boolean truePhoneEnabled) {
                refreshConfirmButton();
            }
        };

        edtMemberName.addTextChangedListener(textWatcher);
        edtCreditCode.addTextChangedListener(textWatcher);
        edtIDCardNumber.addTextChangedListener(textWatcher);
        edtPrincipalPersonName.addTextChangedListener(textWatcher);
        edtPrincipalPersonMobile.setOnPhoneEditTextChangeListener(phoneEditTextChangeListener);
        edtPersonMobile.setOnPhoneEditTextChangeListener(phoneEditTextChangeListener);
        // Address and remark are optional and not validated, so they need no refresh; the remark
        // only updates its counter.
        edtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = edtRemark.getText().toString();
                // For example, a 12-character remark shows "12/100".
                tvNum.setText(String.format("%s/100", content.length()));
            }
        });

        // Switching type toggles which field groups are visible; validateForm reads the same radio
        // buttons to decide which fields are required.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateMemberTypeVisibility();
            }
        });

        lltPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When postList has not loaded yet, the dialog opens with no entries.
                EnumUtil.showSelectNormalDialog(activity, getPostNames(), null, new EnumUtil.OnSelectNormalListener() {
                    @Override
                    public void onSelect(String moduleName, int position) {
                        // Works because getPostNames builds the names in postList order, so
                        // position n in the dialog is postList.get(n).
                        selectedPost = postList.get(position);
                        tvPostName.setText(moduleName);
                        refreshConfirmButton();
                    }
                });
            }
        });

        lltInitiationTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the current initiationTime; when it is 0, that is the value the picker
                // receives.
                TimePickerDialogUtil.getDefaultDayDialogBy20Year(activity, initiationTime, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
                        initiationTime = millseconds;
                        // The same yyyy-MM-dd format is used again in buildMemberDto and parsed
                        // back in fillForm.
                        String dateStr = DateUtil.convertDateFormat(new Date(initiationTime), "yyyy-MM-dd");
                        tvInitiationTime.setText(dateStr);
                        refreshConfirmButton();
                    }
                }).show(getSupportFragmentManager(), "");
            }
        });

        lltAddPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result object is ignored, leaving the list untouched.
                AppRouterTool.goToAddMemberLinkmanActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        AssociationMemberLinkmanVO associationMemberLinkmanVO = (AssociationMemberLinkmanVO) data.getSerializableExtra("OBJECT");
                        if (associationMemberLinkmanVO != null) {
                            linkmanList.add(associationMemberLinkmanVO);
                            linkmanAdapter.notifyDataSetChanged();
                            // Hides the add button once the list reaches ADD_LINKMAN_MAX_COUNT
                            // entries.
                            updateAddLinkmanVisibility();
                        }
                    }
                });
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs again with errors shown, because the button stays clickable even
                // while it is grey.
                if (validateForm(true)) {
                    // Adding goes through a confirmation dialog first because the fields listed
                    // there are locked afterwards; editing submits directly.
                    if (operationType == TYPE_ADD){
                        showAddConfirmDialog();
                    }else{
                        submitMember();
                    }
                }
            }
        });

        // A click on the delete view asks for confirmation; a click anywhere else in the row opens
        // the linkman editor.
        linkmanAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, final int position) {
                final AssociationMemberLinkmanVO associationMemberLinkmanVO = (AssociationMemberLinkmanVO) linkmanAdapter.getDataByPosition(position);
                if (view.getId() == R.id.tvDelete) {
                    confirmDeleteLinkman(associationMemberLinkmanVO);
                } else {
                    AppRouterTool.goToEditMemberLinkmanActivity(activity, associationMemberLinkmanVO, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            AssociationMemberLinkmanVO associationMemberLinkmanVO = (AssociationMemberLinkmanVO) data.getSerializableExtra("OBJECT");
                            if (associationMemberLinkmanVO != null) {
                                // Replaces the entry in place, using the position captured when
                                // the row was clicked.
                                linkmanList.set(position, associationMemberLinkmanVO);
                                linkmanAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * 校验表单
     *
     * @param showError 是否显示错误提示
     * @return true 表示校验通过，否则表示校验失败
     */
    private boolean validateForm(boolean showError) {
        // Checks run in a fixed order and each runs only while errorMsg is still empty, so only
        // the first failure is reported: name, then ID card and mobile or credit code, then
        // position, then society principal name and mobile, then joining date.
        String errorMsg = "";
        if (StringUtils.isEmpty(edtMemberName.getText().toString().trim())) {
            errorMsg = "请输入会员名称";
        }else if(edtMemberName.getText().toString().trim().length() < 2){
            errorMsg = "会员名称格式错误，请重新输入";
        }

        if (rBtnIndividual.isChecked()) {
            if (StringUtils.isEmpty(errorMsg)) {
                // The ID card value is not trimmed, so surrounding spaces reach isIDCardNum as
                // entered.
                String idCardNumber = edtIDCardNumber.getText().toString();
                if (StringUtils.isEmpty(idCardNumber)) {
                    errorMsg = "请填写身份证号";
                } else if (!StringUtils.isIDCardNum(idCardNumber)) {
                    errorMsg = "身份证号格式错误，请重新输入";
                }
            }
            if (StringUtils.isEmpty(errorMsg)) {
                // getPhoneText is checked rather than getText, which is the value buildMemberDto
                // sends.
                if (StringUtils.isEmpty(edtPersonMobile.getPhoneText())) {
                    errorMsg = "请输入手机号";
                } else if (!StringUtils.isPhone(edtPersonMobile.getPhoneText())) {
                    errorMsg = "手机号码格式错误，请重新输入";
                }
            }
        } else {
            if (StringUtils.isEmpty(errorMsg)) {
                if (StringUtils.isEmpty(edtCreditCode.getText().toString())) {
                    errorMsg = "请输企业信用代码";
                } else if (!StringUtils.isBusinessLicense(edtCreditCode.getText().toString())) {
                    errorMsg = "请输入正确的企业信用代码";
                }
            }
        }

        if (StringUtils.isEmpty(errorMsg)) {
            if (selectedPost == null) {
                errorMsg = "请选择会员职位";
            }
        }

        // The principal checks apply only to the society type, whose fields are hidden for
        // individuals.
        if (rBtnSociety.isChecked()) {
            if (StringUtils.isEmpty(errorMsg)) {
                if (StringUtils.isEmpty(edtPrincipalPersonName.getText().toString().trim())) {
                    errorMsg = "请输入负责人名称";
                }else if(edtPrincipalPersonName.getText().toString().trim().length() < 2){
                    errorMsg = "负责人名称格式错误，请重新输入";
                }
            }

            if (StringUtils.isEmpty(errorMsg)) {
                if (StringUtils.isEmpty(edtPrincipalPersonMobile.getPhoneText())) {
                    errorMsg = "请输入负责人手机号";
                } else if (!StringUtils.isPhone(edtPrincipalPersonMobile.getPhoneText())) {
                    errorMsg = "负责人手机格式错误，请重新输入";
                }
            }
        }

        if (StringUtils.isEmpty(errorMsg)){
            // 0 is the unset marker for initiationTime, set in the date picker or in fillForm.
            if (initiationTime == 0){
                errorMsg = "请选择入会时间";
            }
        }

        // With showError false the method only reports validity, which is how refreshConfirmButton
        // uses it on every keystroke.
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
     * 刷新确定按钮状态
     */
    private void refreshConfirmButton() {
        // 验证表单
        boolean valid = validateForm(false);
        // Only the background colour changes; the button stays clickable and the click handler
        // validates again.
        if (valid) {
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * Assumes validateForm has passed, because it copies the fields without checking them.
     */
    private AddAssociationMemberDTO buildMemberDto() {
        AddAssociationMemberDTO addAssociationMemberDTO = new AddAssociationMemberDTO();
        // memberId is sent only for edits; a new member has no id yet.
        if (operationType == TYPE_EDIT){
            addAssociationMemberDTO.setMemberId(memberId);
        }
        addAssociationMemberDTO.setEntId(PreferUtils.getEntId());
        // The type follows the individual radio button, and anything else is treated as society.
        addAssociationMemberDTO.setMemberType(rBtnIndividual.isChecked() ? AssociationMemberType.INDIVIDUAL.getValue() : AssociationMemberType.SOCIETY.getValue());
        addAssociationMemberDTO.setMemberName(edtMemberName.getText().toString());
        if (selectedPost != null) {
            addAssociationMemberDTO.setPositionId(selectedPost.getPositionId());
            addAssociationMemberDTO.setPositionName(selectedPost.getPositionName());
        }
        // Formats the stored milliseconds as yyyy-MM-dd, the same text format fillForm parses
        // back.
        addAssociationMemberDTO.setAddMemberTime(DateUtil.convertDateFormat(new Date(initiationTime), "yyyy-MM-dd"));
        addAssociationMemberDTO.setAddress(edtAddress.getText().toString());
        addAssociationMemberDTO.setRemarks(edtRemark.getText().toString());
        // personPhone carries the member's own mobile for individuals and the principal's mobile
        // for societies; only one group of fields is sent.
        if (rBtnIndividual.isChecked()) {
            addAssociationMemberDTO.setPersonPhone(edtPersonMobile.getPhoneText());
            addAssociationMemberDTO.setIdNumber(edtIDCardNumber.getText().toString());
        } else {
            addAssociationMemberDTO.setPersonName(edtPrincipalPersonName.getText().toString());
            addAssociationMemberDTO.setPersonPhone(edtPrincipalPersonMobile.getPhoneText());
            addAssociationMemberDTO.setCreditCode(edtCreditCode.getText().toString());
        }
        // The contact list is attached only when ListUtil.isNotNullList accepts it.
        if (ListUtil.isNotNullList(linkmanList)) {
            addAssociationMemberDTO.setContactsDtoList(linkmanList);
        }
        return addAssociationMemberDTO;
    }

    /**
     * Produces names in postList order, which the position picker relies on to map a selected
     * index back to its MemberPostVO.
     */
    private List<String> getPostNames() {
        List<String> postNames = new ArrayList<>();
        for (MemberPostVO memberPostVO : postList) {
            postNames.add(memberPostVO.getPositionName());
        }
        return postNames;
    }

    /**
     * 根据会员类型更新各布局的显示
     */
    private void updateMemberTypeVisibility() {
        // The individual type shows personal ID and mobile; the society type shows credit code,
        // principal details and the linkman list.
        if (rBtnIndividual.isChecked()) {
            lltCreditCode.setVisibility(View.GONE);
            lltPrincipalInfo.setVisibility(View.GONE);
            lltLinkmanListInfo.setVisibility(View.GONE);
            lltPersonInfo.setVisibility(View.VISIBLE);
        } else {
            lltCreditCode.setVisibility(View.VISIBLE);
            lltPrincipalInfo.setVisibility(View.VISIBLE);
            lltLinkmanListInfo.setVisibility(View.VISIBLE);
            lltPersonInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 更新添加联系人按钮的显示
     */
    private void updateAddLinkmanVisibility() {
        // With ADD_LINKMAN_MAX_COUNT at 10, nine linkmen keep the add button visible and the tenth
        // hides it; deleting one shows it again.
        if (linkmanList.size() < ADD_LINKMAN_MAX_COUNT) {
            lltAddPerson.setVisibility(View.VISIBLE);
        } else {
            lltAddPerson.setVisibility(View.GONE);
        }
    }

    private void loadMemberDetails(){
        // The loading dialog is dismissed in onFinish, so it closes after both success and
        // failure.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getAssociationMemberDetails(memberId)
                .enqueue(new MegatronCallback<AssociationMemberDetailsVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<AssociationMemberDetailsVO> dataBase) {
                        AssociationMemberDetailsVO associationMemberVO = dataBase.getData();
                        fillForm(associationMemberVO);
                    }

                    @Override
                    public void onFailure(TormevikBase<AssociationMemberDetailsVO> dataBase) {
                        showMessage(dataBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void fillForm(AssociationMemberDetailsVO associationMemberVO){
        // A null payload leaves the form empty and unchanged.
        if (associationMemberVO == null) {
            return;
        }

        // The stored type is checked, and the other radio button is hidden so the type cannot be
        // switched during an edit.
        if (associationMemberVO.getMemberType() == AssociationMemberType.INDIVIDUAL.getValue()) {
            rBtnIndividual.setChecked(true);
            rBtnSociety.setVisibility(View.GONE);
        } else {
            rBtnSociety.setChecked(true);
            rBtnIndividual.setVisibility(View.GONE);
        }
        // Also called explicitly here, so the layout matches the restored type.
        updateMemberTypeVisibility();
        edtMemberName.setText(associationMemberVO.getMemberName());
        edtCreditCode.setText(associationMemberVO.getCreditCode());
        edtIDCardNumber.setText(associationMemberVO.getIdNumber());
        edtPersonMobile.setText(associationMemberVO.getPersonPhone());
        // The same stored phone fills both phone fields, since buildMemberDto sends a single
        // personPhone for either type.
        edtPrincipalPersonMobile.setText(associationMemberVO.getPersonPhone());
        edtPrincipalPersonName.setText(associationMemberVO.getPersonName());
        edtAddress.setText(associationMemberVO.getAddress());
        edtRemark.setText(associationMemberVO.getRemarks());
        // The position is rebuilt from the stored id and name rather than looked up in postList,
        // which may not have loaded yet.
        if (StringUtils.isNotEmpty(associationMemberVO.getPositionId())) {
            selectedPost = new MemberPostVO();
            selectedPost.setPositionId(associationMemberVO.getPositionId());
            selectedPost.setPositionName(associationMemberVO.getPositionName());
            tvPostName.setText(associationMemberVO.getPositionName());
        }
        if (StringUtils.isNotEmpty(associationMemberVO.getAddMemberTime())) {
            tvInitiationTime.setText(associationMemberVO.getAddMemberTime());
            // Parses the yyyy-MM-dd text back into milliseconds, so an edit that leaves the date
            // unchanged resends the same day.
            initiationTime = DateUtil.strToDate(associationMemberVO.getAddMemberTime(),"yyyy-MM-dd").getTime();
        }
        // Appends to the list the adapter already holds, so notifying the adapter is enough to
        // show the saved linkmen.
        if (ListUtil.isNotNullList(associationMemberVO.getContactsVoList())){
            linkmanList.addAll(associationMemberVO.getContactsVoList());
            linkmanAdapter.notifyDataSetChanged();
        }
        // The position and date are not watched fields, so the button colour is refreshed here
        // after they are restored.
        refreshConfirmButton();
    }

    /**
     * The locked set combines the fields named in both add-confirmation messages; principal name,
     * position, address and remark stay editable.
     */
    private void disableEditFields(){
        edtMemberName.setEnabled(false);// 不可编辑
        edtCreditCode.setEnabled(false);// 不可编辑
        edtIDCardNumber.setEnabled(false);// 不可编辑
        edtPrincipalPersonMobile.setEnabled(false);// 不可编辑
        edtPersonMobile.setEnabled(false);// 不可编辑
        lltInitiationTime.setEnabled(false);// 不可编辑
    }

    /**
     * Must run before bindListeners, which registers a click listener on linkmanAdapter.
     */
    private void initLinkmanList() {
        linkmanList = new ArrayList<>();
        linkmanAdapter = new AssociationMemberLinkmanAdapter(activity);
        linkmanAdapter.setDataList(linkmanList);
        rcyLinkmanList.setAdapter(linkmanAdapter);
        rcyLinkmanList.setLayoutManager(new LinearLayoutManager(activity));
        // With nested scrolling off, the list scrolls together with the surrounding
        // NestedScrollView rather than on its own.
        rcyLinkmanList.setNestedScrollingEnabled(false);
    }

    private void loadPostList() {
        // No loading dialog is shown; the position picker simply has fewer or no entries until
        // this returns.
        RetrofitManager.createUnicronService().memberPostList(PreferUtils.getEntId()).enqueue(new MegatronCallback<List<MemberPostVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<MemberPostVO>> dataBase) {
                if (ListUtil.isNotNullList(dataBase.getData())) {
                    // Appends rather than replaces, so each call adds its results to what postList
                    // already holds.
                    postList.addAll(dataBase.getData());
                }
            }

            @Override
            public void onFailure(TormevikBase<List<MemberPostVO>> dataBase) {
                showMessage(dataBase.getMessage());
            }
        });
    }

    /**
     * 新增/编辑 会员
     */
    private void submitMember() {
        getLoadDialog().show();
        // One callback serves both add and edit; only the success message depends on
        // operationType.
        MegatronCallback<JsonElement> callback = new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> dataBase) {
                if (operationType == TYPE_ADD){
                    showMessage("添加成功");
                }else {
                    showMessage("编辑成功");
                }
                // Lets other screens subscribed to UpdateAssociationMemberEvent refresh their
                // member data before this screen closes.
                EventBus.getDefault().post(new UpdateAssociationMemberEvent());
                getLoadDialog().dismiss();
                finish();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> dataBase) {
                showMessage(dataBase.getMessage());
                // On failure the screen stays open with the form intact, so the user can correct
                // it and submit again.
                getLoadDialog().dismiss();
            }
        };
        // The DTO is built at send time, so it reflects the form as it is when the user confirms.
        if (operationType == TYPE_ADD){
            RetrofitManager.createUnicronService().addAssociationMember(buildMemberDto()).enqueue(callback);
        }else {
            RetrofitManager.createUnicronService().editAssociationMember(buildMemberDto()).enqueue(callback);
        }
    }

    /**
     * 添加确认提示框
     */
    private void showAddConfirmDialog(){
        CommonResourceDialog dialog = new CommonResourceDialog(activity);

        // The message names the fields that disableEditFields locks for the chosen type.
        if (rBtnIndividual.isChecked()){
            dialog.setDialogContentText("添加会员后会员名称、身份证号、手机号、入会时间将不可修改，确定添加？");
        }else {
            dialog.setDialogContentText("添加会员后会员名称、信用代码、负责人手机号、入会时间将不可修改，确定添加？");
        }

        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                // Nothing is sent if the dialog is dismissed without OK.
                submitMember();
            }
        });
        dialog.show();
    }

    /**
     * 确认删除联系人
     */
    private void confirmDeleteLinkman(final AssociationMemberLinkmanVO linkman) {
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("确定要删除该联系人？");
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                // Removes by object rather than position, so the first list entry equal to this
                // linkman is removed.
                linkmanList.remove(linkman);
                linkmanAdapter.notifyDataSetChanged();
                // Removing an entry can drop the count below the limit and show the add button
                // again.
                updateAddLinkmanVisibility();
            }
        });
        dialog.show();
    }

}
