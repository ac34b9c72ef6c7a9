/*
 * Implements the screen for adding a new association member or editing an existing one, chosen by
 * the "type" intent extra. onCreate binds the views, then initView sets up the mode and starts the
 * post-list load. In edit mode it also starts the details load, which later fills the form through
 * fillForm, and bindListener then attaches the handlers. Every input change calls
 * refreshConfirmButton, which runs validateForm silently to tint the confirm button. A tap on
 * confirm runs validateForm with a toast and then either asks for confirmation (add) or submits
 * directly (edit). submit builds the request with buildAddRequest, sends it, posts an update event
 * on success and closes the screen.
 */
package com.tormevik.android.megatron.app.association;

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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.EnumUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.widget.Phone344EditText;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.AssociationMemberLinkmanAdapter;
import com.tormevik.android.megatron.app.bean.association.AddAssociationMemberDTO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberDetailsVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberLinkmanVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.MemberPostVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationMemberEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.TimePickerDialogUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加协会会员页面
 */
public class AddAssociationMemberActivity extends CommonFragmentActivity {

    /**
     * Caps the contact list: updateAddPersonVisibility hides the add-contact entry once
     * linkmanList reaches this size, so with 10 contacts the entry disappears and deleting one
     * brings it back.
     */
    public static final int ADD_LINKMAN_MAX_COUNT = 10;//最多可添加10个联系人

    /**
     * Mode values read from the "type" intent extra; most branches test type == TYPE_ADD and treat
     * anything else as editing, while buildAddRequest attaches memberId only for TYPE_EDIT.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_EDIT = 1;

    private Button btnBack;
    private TextView tvTitle;
    private NestedScrollView scrollView;
    private RadioButton rBtnIndividual;
    private RadioButton rBtnSociety;
    private RadioGroup rgType;
    private EditText edtMemberName;
    private EditText edtCreditCode;
    private LinearLayout lltCreditCode;
    private EditText edtIDCardNumber;
    private Phone344EditText edtPersonMobile;
    private LinearLayout lltPersonInfo;
    private TextView tvPostName;
    private LinearLayout lltPost;
    private EditText edtPrincipalPersonName;
    private Phone344EditText edtPrincipalPersonMobile;
    private LinearLayout lltPrincipalInfo;
    private TextView tvInitiationTime;
    private LinearLayout lltInitiationTime;
    private EditText edtAddress;
    private LinearLayout lltAddress;
    private EditText edtRemark;
    private TextView tvNum;
    private RecyclerView rcyLinkmanList;
    private QMUIRoundLinearLayout lltAddPerson;
    private LinearLayout lltLinkmanListInfo;
    private QMUIRoundButton btnConfirm;

    /**
     * Filled asynchronously by loadPostList; its order must stay in step with getPositionNames
     * because the picker returns an index into this list.
     */
    private List<MemberPostVO> postList;    //职位列表数据
    /**
     * Null until a post is picked or fillForm rebuilds one from the member details; validateForm
     * rejects the form while it is null.
     */
    private MemberPostVO selectedPost;      //选中职位

    private AssociationMemberLinkmanAdapter linkmanAdapter;
    /**
     * The same list object is handed to the adapter in initLinkmanList, so every add, remove or
     * set on it must be followed by notifyDataSetChanged for the RecyclerView to show the change.
     */
    private List<AssociationMemberLinkmanVO> linkmanList;//联系人数据列表

    /**
     * Milliseconds since the epoch; 0 means no date has been chosen yet, which validateForm
     * reports as missing.
     */
    private long addMemberTime;             //入会时间

    private int type;       //展示类型，0[添加]、1[编辑]
    /**
     * Read from the "memberId" extra only in edit mode and sent to the details request and the
     * edit DTO; stays null when adding.
     */
    private String memberId;//编辑会员时的会员ID


    /**
     * The call order matters: findViews must come before anything that touches a view, and
     * bindListener must follow initView because it attaches a listener to linkmanAdapter, which
     * initLinkmanList creates inside initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_association_member);
        findViews();
        initView();
        bindListener();
    }

    /**
     * 表单数据发生变化时，刷新按钮状态
     */
    private void refreshConfirmButton(){
        // Runs the full validation without toasts; only the background tint changes, the button
        // stays clickable, and a tap validates again with messages. It is called after each field
        // edit, post or date pick, and at the end of fillForm.
        if (validateForm(false)){
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }else{
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * 更新类型选中后的视图显隐
     */
    private void updateTypeViews(){
        // Individual members show only the personal ID and mobile block, while group members show
        // the credit code, principal person and contacts. Hidden fields keep their text, but
        // buildAddRequest and validateForm read the type-specific fields of the checked type only,
        // so stale hidden input is not sent.
        if (rBtnIndividual.isChecked()){ //个体
            lltCreditCode.setVisibility(View.GONE);
            lltPrincipalInfo.setVisibility(View.GONE);
            lltLinkmanListInfo.setVisibility(View.GONE);
            lltPersonInfo.setVisibility(View.VISIBLE);
        }else{ //团体
            lltCreditCode.setVisibility(View.VISIBLE);
            lltPrincipalInfo.setVisibility(View.VISIBLE);
            lltLinkmanListInfo.setVisibility(View.VISIBLE);
            lltPersonInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 更新联系人添加按钮的显示隐藏
     */
    private void updateAddPersonVisibility(){
        // Called after each contact is added or deleted, so the add entry follows the current
        // count.
        if (linkmanList.size() < ADD_LINKMAN_MAX_COUNT){
            lltAddPerson.setVisibility(View.VISIBLE);
        }else{
            lltAddPerson.setVisibility(View.GONE);
        }
    }

    /**
     * 生成添加或编辑会员的DTO实例
     */
    private AddAssociationMemberDTO buildAddRequest(){
        // Reads the widgets directly, so it relies on validateForm having passed first, for
        // example for addMemberTime to hold a chosen date rather than 0.
        AddAssociationMemberDTO dto = new AddAssociationMemberDTO();
        if (type == TYPE_EDIT){
            dto.setMemberId(memberId);
        }
        dto.setEntId(PreferUtils.getEntId());
        // Defaults to the group type and switches to individual only when that radio button is
        // checked.
        AssociationMemberType memberType = AssociationMemberType.SOCIETY;
        if (rBtnIndividual.isChecked()){
            memberType = AssociationMemberType.INDIVIDUAL;
        }
        dto.setMemberType(memberType.getValue());
        dto.setMemberName(edtMemberName.getText().toString());
        if (selectedPost != null){
            dto.setPositionId(selectedPost.getPositionId());
            dto.setPositionName(selectedPost.getPositionName());
        }
        // The stored milliseconds are sent as a yyyy-MM-dd string, the same pattern fillForm
        // parses back, so an edit round trip keeps the same day.
        dto.setAddMemberTime(DateUtil.convertDateFormat(new Date(addMemberTime),"yyyy-MM-dd"));
        dto.setAddress(edtAddress.getText().toString());
        dto.setRemarks(edtRemark.getText().toString());
        // Both types write personPhone, taken from whichever mobile field belongs to the chosen
        // type; the group branch also sends the principal person name and the credit code.
        if (rBtnIndividual.isChecked()){
            dto.setPersonPhone(edtPersonMobile.getPhoneText());
            dto.setIdNumber(edtIDCardNumber.getText().toString());
        }else{
            dto.setPersonName(edtPrincipalPersonName.getText().toString());
            dto.setPersonPhone(edtPrincipalPersonMobile.getPhoneText());
            dto.setCreditCode(edtCreditCode.getText().toString());
        }
        // Passes linkmanList itself to the DTO, and only when ListUtil.isNotNullList accepts it.
        if (ListUtil.isNotNullList(linkmanList)){
            dto.setContactsDtoList(linkmanList);
        }
        return dto;
    }

    /**
     * 获取职位名称列表
     */
    private List<String> getPositionNames(){
        // Builds the picker labels in postList order so the index returned by the picker maps
        // straight back to postList; an empty postList, for example when the load failed or has
        // not returned yet, gives an empty picker.
        List<String> postNames = new ArrayList<>();
        for (MemberPostVO item : postList){
            postNames.add(item.getPositionName());
        }
        return postNames;
    }

    /**
     * 填充表单内容
     */
    private void fillForm(AssociationMemberDetailsVO member){
        // Null details, for example a successful response without data, leave the form untouched.
        if (member == null){
            return;
        }
        // The type radio is set from the details and the other option is hidden, so the member
        // type cannot be switched while editing; updateTypeViews then matches the visible blocks
        // to it.
        if (member.getMemberType() == AssociationMemberType.INDIVIDUAL.getValue()){
            rBtnIndividual.setChecked(true);
            rBtnSociety.setVisibility(View.GONE);
        }else{
            rBtnSociety.setChecked(true);
            rBtnIndividual.setVisibility(View.GONE);
        }
        updateTypeViews();
        edtMemberName.setText(member.getMemberName());
        edtCreditCode.setText(member.getCreditCode());
        edtIDCardNumber.setText(member.getIdNumber());
        // The single personPhone value goes into both mobile fields because only the field for the
        // member's type is shown and read.
        edtPersonMobile.setText(member.getPersonPhone());
        edtPrincipalPersonMobile.setText(member.getPersonPhone());
        edtPrincipalPersonName.setText(member.getPersonName());
        edtAddress.setText(member.getAddress());
        edtRemark.setText(member.getRemarks());
        // The post is rebuilt from the id and name in the details rather than looked up in
        // postList, so editing works even before the post list has loaded.
        if (StringUtils.isNotEmpty(member.getPositionId())){
            selectedPost = new MemberPostVO();
            selectedPost.setPositionId(member.getPositionId());
            selectedPost.setPositionName(member.getPositionName());
            tvPostName.setText(member.getPositionName());
        }
        // The date string is shown as received and parsed with the same yyyy-MM-dd pattern that
        // buildAddRequest writes.
        if (StringUtils.isNotEmpty(member.getAddMemberTime())){
            tvInitiationTime.setText(member.getAddMemberTime());
            addMemberTime = DateUtil.strToDate(member.getAddMemberTime(),"yyyy-MM-dd").getTime();
        }
        // Contacts are appended to the adapter's list; this needs initLinkmanList to have created
        // linkmanList before the details response reaches this method.
        if (ListUtil.isNotNullList(member.getContactsVoList())){
            linkmanList.addAll(member.getContactsVoList());
            linkmanAdapter.notifyDataSetChanged();
        }
        // Runs last because selectedPost and addMemberTime are set after the text fields, whose
        // watchers validated while those values were still unset.
        refreshConfirmButton();
    }

    /**
     * 初始化联系人列表
     */
    private void initLinkmanList(){
        // The adapter shares this list instance, and nested scrolling is turned off so the list
        // scrolls with the outer NestedScrollView instead of on its own.
        linkmanList = new ArrayList<>();
        linkmanAdapter = new AssociationMemberLinkmanAdapter(activity);
        linkmanAdapter.setDataList(linkmanList);
        rcyLinkmanList.setAdapter(linkmanAdapter);
        rcyLinkmanList.setLayoutManager(new LinearLayoutManager(activity));
        rcyLinkmanList.setNestedScrollingEnabled(false);
    }

    /**
     * 将会员信息格式成不可编辑状态
     */
    private void disableEditing(){
        // Locks the fields that the add confirmation dialog declares unchangeable: name, credit
        // code, ID number, both mobiles and the join-date picker. Post, principal name, address,
        // remark and contacts stay editable.
        edtMemberName.setEnabled(false);
        edtCreditCode.setEnabled(false);
        edtIDCardNumber.setEnabled(false);
        edtPrincipalPersonMobile.setEnabled(false);
        edtPersonMobile.setEnabled(false);
        lltInitiationTime.setEnabled(false);
    }

    private void submit(){
        // The loading dialog is closed in both callbacks; on failure the screen stays open with
        // the server message, so the user can try again.
        getLoadDialog().show();

        MegatronCallback<JsonElement> callback = new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> base) {
                showMessage(base.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> base) {
                // On success an UpdateAssociationMemberEvent is posted on the default EventBus for
                // its subscribers to refresh, and then the screen closes.
                if (type == TYPE_ADD){
                    showMessage("添加成功");
                }else{
                    showMessage("编辑成功");
                }
                EventBus.getDefault().post(new UpdateAssociationMemberEvent());
                getLoadDialog().dismiss();
                finish();
            }
        };

        // Both endpoints take the same DTO built by buildAddRequest and share the callback; only
        // the call chosen by type differs.
        if (type == TYPE_ADD){
            RetrofitManager.createUnicronService().addAssociationMember(buildAddRequest()).enqueue(callback);
        }else{ //编辑
            RetrofitManager.createUnicronService().editAssociationMember(buildAddRequest()).enqueue(callback);
        }
    }

    private void loadMemberDetails(){
        // Used only in edit mode with memberId from the intent; the loading dialog is dismissed in
        // onFinish instead of in each outcome branch.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getAssociationMemberDetails(memberId)
                .enqueue(new MegatronCallback<AssociationMemberDetailsVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<AssociationMemberDetailsVO> base) {
                        showMessage(base.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<AssociationMemberDetailsVO> base) {
                        AssociationMemberDetailsVO info = base.getData();
                        fillForm(info);
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 加载会员职位列表
     */
    private void loadPostList(){
        // Runs without a loading dialog and appends the results to postList, so the post picker
        // offers posts only after this response has arrived.
        RetrofitManager.createUnicronService()
                .memberPostList(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<List<MemberPostVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<MemberPostVO>> base) {
                        showMessage(base.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<MemberPostVO>> base) {
                        if (ListUtil.isNotNullList(base.getData())){
                            postList.addAll(base.getData());
                        }
                    }
                });
    }

    /**
     * 弹窗提示框
     */
    private void showConfirmDialog(){
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        // Reached only when adding; the warning, worded per member type, names the fields that
        // become fixed, and submit runs only when OK is tapped.
        if (rBtnIndividual.isChecked()){
            dialog.setDialogContentText("添加会员后会员名称、身份证号、手机号、入会时间将不可修改，确定添加？");
        }else{
            dialog.setDialogContentText("添加会员后会员名称、信用代码、负责人手机号、入会时间将不可修改，确定添加？");
        }
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                submit();
            }
        });
        dialog.show();
    }

    /**
     * 显示删除联系人的弹窗提示
     */
    private void showDeleteLinkmanDialog(final AssociationMemberLinkmanVO linkman){
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("确定要删除该联系人？");
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                // Removes by object, then rechecks the add-contact entry because the count may
                // have dropped below ADD_LINKMAN_MAX_COUNT.
                linkmanList.remove(linkman);
                linkmanAdapter.notifyDataSetChanged();
                updateAddPersonVisibility();
            }
        });
        dialog.show();
    }

    private void bindListener(){
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The debounce proxy is created lazily, one per listener, and the click is dropped
                // whenever onClickProxy returns true; each click handler below uses the same
                // guard.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                //防止重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AddAssociationMemberActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Hides the keyboard before the screen closes so it does not linger.
                hideSoftInputMethod();
                finish();
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod();
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // while the keyboard is dismissed.
                return false;
            }
        });

        // One watcher is shared by the four plain text fields; its only job is to re-tint the
        // confirm button.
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

        // The phone fields report changes through their own listener, and getPhoneText is what
        // validateForm and buildAddRequest read from them.
        Phone344EditText.OnPhoneEditTextChangeListener phoneEditTextChangeListener = new Phone344EditText.OnPhoneEditTextChangeListener() {
            @Override
            public void onTextChange(String currentText, boolean hasContentChanged) {
                refreshConfirmButton();
            }
        };

        edtMemberName.addTextChangedListener(textWatcher);
        edtCreditCode.addTextChangedListener(textWatcher);
        edtIDCardNumber.addTextChangedListener(textWatcher);
        edtPrincipalPersonName.addTextChangedListener(textWatcher);
        edtPrincipalPersonMobile.setOnPhoneEditTextChangeListener(phoneEditTextChangeListener);
        edtPersonMobile.setOnPhoneEditTextChangeListener(phoneEditTextChangeListener);
        edtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current remark length against 100, the same number passed to
                // emojiFilter for this field; for example, 37 characters shows 37/100.
                String text = edtRemark.getText().toString();
                tvNum.setText(String.format("%s/100",text.length()));
            }
        });
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching the type only toggles which blocks are visible; values typed into the
                // now-hidden fields are kept.
                updateTypeViews();
            }
        });

        lltPost.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AddAssociationMemberActivity$8",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The labels come from getPositionNames, so realPosition indexes postList
                // directly, and the chosen post is stored whole for buildAddRequest.
                EnumUtil.showSelectNormalDialog(activity, getPositionNames(), null, new EnumUtil.OnSelectNormalListener() {
                    @Override
                    public void onSelect(String value, int realPosition) {
                        selectedPost = postList.get(realPosition);
                        tvPostName.setText(value);
                        refreshConfirmButton();
                    }
                });
            }
        });

        lltInitiationTime.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AddAssociationMemberActivity$9",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The picker starts from the current addMemberTime (0 when adding) and writes the
                // chosen milliseconds back, showing them as yyyy-MM-dd.
                TimePickerDialogUtil.getDefaultDayDialogBy20Year(activity, addMemberTime, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerDialog, long millSeconds) {
                        addMemberTime = millSeconds;
                        String dateStr = DateUtil.convertDateFormat(new Date(addMemberTime), "yyyy-MM-dd");
                        tvInitiationTime.setText(dateStr);
                        refreshConfirmButton();
                    }
                }).show(getSupportFragmentManager(), "");
            }
        });

        lltAddPerson.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AddAssociationMemberActivity$10",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The contact screen returns the new contact as a Serializable under the "OBJECT"
                // extra; a null result adds nothing.
                AppRouterTool.goToAddMemberLinkmanActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        AssociationMemberLinkmanVO linkman = (AssociationMemberLinkmanVO)data.getSerializableExtra("OBJECT");
                        if (linkman != null){
                            linkmanList.add(linkman);
                            linkmanAdapter.notifyDataSetChanged();
                            updateAddPersonVisibility();
                        }
                    }
                });
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AddAssociationMemberActivity$11",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Validation with toasts runs first; when adding, the user must then confirm,
                // while editing submits at once.
                if (validateForm(true)) {
                    if (type == TYPE_ADD){
                        showConfirmDialog();
                    }else{
                        submit();
                    }
                }
            }
        });

        linkmanAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, final int position) {
                // A tap on the delete view asks before removing; a tap anywhere else opens the
                // edit screen, whose result replaces the contact at the position captured at tap
                // time.
                final AssociationMemberLinkmanVO linkman = linkmanAdapter.getDataByPosition(position);
                if (v.getId() == R.id.tvDelete){
                    showDeleteLinkmanDialog(linkman);
                }else{
                    AppRouterTool.goToEditMemberLinkmanActivity(activity, linkman, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            AssociationMemberLinkmanVO newLinkman = (AssociationMemberLinkmanVO)data.getSerializableExtra("OBJECT");
                            if (newLinkman != null){
                                linkmanList.set(position,newLinkman);
                                linkmanAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    private void findViews(){
        // Must run before initView and bindListener, which expect every field assigned here to
        // hold its view.
        btnBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        rBtnIndividual = (RadioButton) findViewById(R.id.rBtnIndividual);
        rBtnSociety = (RadioButton) findViewById(R.id.rBtnSociety);
        rgType = (RadioGroup) findViewById(R.id.rgType);
        edtMemberName = (EditText) findViewById(R.id.edtMemberName);
        edtCreditCode = (EditText) findViewById(R.id.edtCreditCode);
        lltCreditCode = (LinearLayout) findViewById(R.id.lltCreditCode);
        edtIDCardNumber = (EditText) findViewById(R.id.edtIDCardNumber);
        edtPersonMobile = (Phone344EditText) findViewById(R.id.edtPersonMobile);
        lltPersonInfo = (LinearLayout) findViewById(R.id.lltPersonInfo);
        tvPostName = (TextView) findViewById(R.id.tvPostName);
        lltPost = (LinearLayout) findViewById(R.id.lltPost);
        edtPrincipalPersonName = (EditText) findViewById(R.id.edtPrincipalPersonName);
        edtPrincipalPersonMobile = (Phone344EditText) findViewById(R.id.edtPrincipalPersonMobile);
        lltPrincipalInfo = (LinearLayout) findViewById(R.id.lltPrincipalInfo);
        tvInitiationTime = (TextView) findViewById(R.id.tvInitiationTime);
        lltInitiationTime = (LinearLayout) findViewById(R.id.lltInitiationTime);
        edtAddress = (EditText) findViewById(R.id.edtAddress);
        lltAddress = (LinearLayout) findViewById(R.id.lltAddress);
        edtRemark = (EditText) findViewById(R.id.edtRemark);
        tvNum = (TextView) findViewById(R.id.tvNum);
        rcyLinkmanList = (RecyclerView) findViewById(R.id.rcyLinkmanList);
        lltAddPerson = (QMUIRoundLinearLayout) findViewById(R.id.lltAddPerson);
        lltLinkmanListInfo = (LinearLayout) findViewById(R.id.lltLinkmanListInfo);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        btnConfirm = (QMUIRoundButton) findViewById(R.id.btnConfirm);
    }

    private void initView(){
        //判断展示类型
        type = getIntent().getIntExtra("type",TYPE_ADD);

        // Applies the emoji filter with a number per field; the remark's 100 matches the counter
        // shown in its watcher.
        EditTextUtils.emojiFilter(edtMemberName, 20);
        EditTextUtils.emojiFilter(edtPrincipalPersonName, 20);
        EditTextUtils.emojiFilter(edtAddress, 50);
        EditTextUtils.emojiFilter(edtRemark, 100);

        // Edit mode reads memberId, starts the details request and locks the fixed fields at once,
        // before the data arrives.
        if (type == TYPE_ADD){
            AppMenuNameUtil.drawAppMenuName(activity,"y19a1",tvTitle);

        }else{ //编辑
            AppMenuNameUtil.drawAppMenuName(activity,"y19a4",tvTitle);
            memberId = getIntent().getStringExtra("memberId");
            loadMemberDetails(); //加载会员详情
            disableEditing();
        }

        // Setup shared by both modes; in add mode the empty form fails validation, so
        // refreshConfirmButton starts the button with the non-primary tint.
        updateTypeViews();
        initLinkmanList();
        postList = new ArrayList<>();
        loadPostList();
        refreshConfirmButton();
        // Posting the focus request defers it until the view has been attached, so the name field
        // gets focus when the screen opens.
        edtMemberName.post(new Runnable() {
            @Override
            public void run() {
                edtMemberName.setFocusable(true);
                edtMemberName.setFocusableInTouchMode(true);
                edtMemberName.requestFocus();
            }
        });
    }

    private boolean validateForm(boolean isShowToast){
        // Checks run in a fixed order and the first failure wins, because every later check is
        // skipped once errMsg is set. The order is the member name, then the ID card and mobile
        // for individuals or the credit code for groups, then the post, then the principal name
        // and mobile for groups, then the join date. For example, a group form with an empty
        // credit code and no post reports only the credit-code message.
        String errMsg = "";
        // The name is trimmed before the length check, so one character padded with spaces still
        // fails with the format message.
        if (StringUtils.isEmpty(edtMemberName.getText().toString().trim())){
            errMsg = "请输入会员名称";
        }else if (edtMemberName.getText().toString().trim().length() < 2){
            errMsg = "会员名称格式错误，请重新输入";
        }

        if (rBtnIndividual.isChecked()){
            if (StringUtils.isEmpty(errMsg)){
                String idCardNum = edtIDCardNumber.getText().toString();
                if (StringUtils.isEmpty(idCardNum)) {
                    errMsg = "请填写身份证号";
                }else if (!StringUtils.isIDCardNum(idCardNum)) {
                    errMsg = "身份证号格式错误，请重新输入";
                }
            }
            if (StringUtils.isEmpty(errMsg)){
                if (StringUtils.isEmpty(edtPersonMobile.getPhoneText())){
                    errMsg = "请输入手机号";
                }else if (!StringUtils.isPhone(edtPersonMobile.getPhoneText())){
                    errMsg = "手机号码格式错误，请重新输入";
                }
            }
        }else{
            if (StringUtils.isEmpty(errMsg)){
                if (StringUtils.isEmpty(edtCreditCode.getText().toString())){
                    errMsg = "请输企业信用代码";
                }else{
                    if (!StringUtils.isBusinessLicense(edtCreditCode.getText().toString())) {
                        errMsg = "请输入正确的企业信用代码";
                    }
                }
            }
        }

        if (StringUtils.isEmpty(errMsg)){
            if (selectedPost == null){
                errMsg = "请选择会员职位";
            }
        }

        // The principal checks test rBtnSociety instead of reusing the else branch above, so they
        // run only when the group option is actually checked.
        if (rBtnSociety.isChecked()){
            if (StringUtils.isEmpty(errMsg)){
                if (StringUtils.isEmpty(edtPrincipalPersonName.getText().toString().trim())){
                    errMsg = "请输入负责人名称";
                }else if (edtPrincipalPersonName.getText().toString().trim().length() < 2){
                    errMsg = "负责人名称格式错误，请重新输入";
                }
            }

            if (StringUtils.isEmpty(errMsg)){
                if (StringUtils.isEmpty(edtPrincipalPersonMobile.getPhoneText())){
                    errMsg = "请输入负责人手机号";
                }else if (!StringUtils.isPhone(edtPrincipalPersonMobile.getPhoneText())){
                    errMsg = "负责人手机格式错误，请重新输入";
                }
            }
        }

        if (StringUtils.isEmpty(errMsg)){
            // 0 is the unset value of addMemberTime, so the date check passes only after the
            // picker or fillForm has set it.
            if (addMemberTime == 0){
                errMsg = "请选择入会时间";
            }
        }

        // With isShowToast false, the method only returns the result, which is how
        // refreshConfirmButton uses it.
        if (StringUtils.isNotEmpty(errMsg)){
            if (isShowToast){
                showMessage(errMsg);
            }
            return false;
        }
        return true;
    }
}
