/*
 * Shows a form for adding or editing one partner contact: fixed fields in a list header, a list of
 * extra info rows that can be swiped away, and a footer that adds new rows. onCreateView finds the
 * root views, initViews reads the arguments set by newAddInstance or newEditInstance, builds the
 * list and fills the form when editing, and bindListener runs last because it wires views created
 * in initList. checkParams validates silently to colour the commit button, and with messages when
 * committing. In local mode, commit and delete return results to the calling activity; otherwise
 * they call the server and finish with a refresh flag.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.ContactsAddOtherInfoType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bean.laset.info.AddCoopContactDTO;
import com.tormevik.android.megatron.app.bean.laset.info.AddCoopContactListDTO;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactRemarkVO;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactVO;
import com.tormevik.android.megatron.app.bean.laset.info.SexType;
import com.tormevik.android.megatron.app.lacontact.adapter.PartnerContactsOtherInfoAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.ArraySelectDialog;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 往来联系人-新增/编辑界面
 */
public class PartnerContactsByNewAddFragment extends CommonFragment{

    /**
     * Stored under "action" in the arguments by the two factory methods and compared in initViews,
     * checkParams and the commit handler.
     */
    private static final int ACTION_ADD = 1;//添加操作
    private static final int ACTION_EDIT = 2;//修改操作

    /**
     * The three checkboxes and every extra info row marked visible share this one limit, counted
     * by countVisibleFields.
     */
    private static final int MAX_VISIBLE_FIELDS = 3;//名片最多可显示的字段数量
    private static final String MAX_VISIBLE_MESSAGE = "最多可选" + MAX_VISIBLE_FIELDS + "个字段显示在名片上";

    private SwipeRecyclerView listView;
    private LinearLayout optionalExpandLayout;
    private Button commitButton;
    private Button deleteButton;
    private PartnerContactsOtherInfoAdapter otherInfoAdapter;
    /**
     * Extra info rows handed to the adapter through setDataList in initList, and changed directly
     * by fillContactData, the swipe delete and the add dialog, each followed by
     * notifyDataSetChanged.
     */
    private List<CoopContactRemarkVO> remarkList;

    private String entId;
    private int action;
    /**
     * When true, commit and delete never call the server and only return data to the calling
     * activity.
     */
    private boolean savedLocal;//是否来自于本地保存联系人列表的新建/编辑操作
    /**
     * Mobile numbers of the existing contacts, used by checkParams to reject a duplicate; when it
     * is null the duplicate check is skipped.
     */
    private ArrayList<String> phoneList;
    /**
     * Set only in edit mode from the arguments, so it stays null when adding, and callContact,
     * startPrivateChat and confirmDelete then show a message instead.
     */
    private CoopContactVO contactVO;

    /**
     * Needs listView, so it can only run after findViews; the footer row is what opens the
     * add-other-info dialog.
     */
    private void initFooterView(){
        View footerView = LayoutInflater.from(activity).inflate(R.layout.layout_partner_contacts_new_add_footer, null);
        optionalExpandLayout = footerView.findViewById(R.id.lltOptionalExpand);

        listView.addFooterView(footerView);
    }

    //编辑时需要的信息
    private LinearLayout extraInfoLayout;
    private CircleImageView logoImage;
    private TextView nameText;
    private TextView mobileText;
    private ImageView messageImage;
    private ImageView mobileImage;

    private EditText mobileEdit;
    private EditText nameEdit;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private RadioGroup sexGroup;
    private EditText positionEdit;
    private EditText emailEdit;
    private EditText addressEdit;
    private EditText remarkEdit;
    private CheckBox emailCheck;
    private CheckBox addressCheck;
    private CheckBox remarkCheck;

    /**
     * Fills every form field reference from the inflated header, so initList must run before
     * fillContactData, the emoji filters and bindListener use these fields.
     */
    private void initHeaderView(){
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_partner_contacts_new_add_header, null);

        this.extraInfoLayout = headerView.findViewById(R.id.lltEditExtraInfo);
        this.logoImage = headerView.findViewById(R.id.imvLogo);
        this.nameText = headerView.findViewById(R.id.tvName);
        this.mobileText = headerView.findViewById(R.id.tvMobile);
        this.messageImage = headerView.findViewById(R.id.imvMessage);
        this.mobileImage = headerView.findViewById(R.id.imvMobile);

        this.mobileEdit = headerView.findViewById(R.id.edtMobile);
        this.nameEdit = headerView.findViewById(R.id.edtName);
        this.maleRadio = headerView.findViewById(R.id.rbMale);
        this.femaleRadio = headerView.findViewById(R.id.rbFemale);
        this.sexGroup = headerView.findViewById(R.id.rgSex);
        this.positionEdit = headerView.findViewById(R.id.edtPosition);

        this.emailEdit = headerView.findViewById(R.id.edtEmail);
        this.addressEdit = headerView.findViewById(R.id.edtAddress);
        this.remarkEdit = headerView.findViewById(R.id.edtRemark);
        this.emailCheck = headerView.findViewById(R.id.cbEmail);
        this.addressCheck = headerView.findViewById(R.id.cbAddress);
        this.remarkCheck = headerView.findViewById(R.id.cbRemark);

        listView.addHeaderView(headerView);
    }

    /**
     * Pulls focus onto the delete button before rows are removed, added or rebound, or before the
     * visibility of a row is changed.
     */
    private void requestDeleteButtonFocus(){
        deleteButton.requestFocusFromTouch();
        deleteButton.requestFocus();
    }

    /**
     * Only changes how the button looks; a tap is still handled, and the commit handler checks
     * again with checkParams(true), which shows the error.
     */
    private void updateCommitButton(){
        if(checkParams(false)){
            commitButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
            commitButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            commitButton.setBackgroundResource(R.drawable.btn_bg_disable);
            commitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 填充联系人详情
     */
    private void fillContactData(CoopContactVO contactVO){
        // Nothing is filled when no contact was passed, leaving the form empty.
        if(contactVO == null)
            return;

        ImageLoader.getInstance().displayImage(contactVO.getLogo(), logoImage, OptionsUtils.getDefaultPersonOptions());
        nameText.setText(contactVO.getName());
        mobileText.setText(contactVO.getMobile());

        mobileEdit.setText(contactVO.getMobile());
        nameEdit.setText(contactVO.getName());
        // A sex id that maps to neither male nor female clears the radio group, so checkParams
        // will then ask the user to choose a sex.
        SexType sexType = SexType.getEnumForId(contactVO.getSex());
        if(sexType == SexType.MALE){
            sexGroup.check(R.id.rbMale);
        }else if(sexType == SexType.FEMALE){
            sexGroup.check(R.id.rbFemale);
        }else{
            sexGroup.check(-1);
        }
        positionEdit.setText(contactVO.getPosition());
        emailEdit.setText(contactVO.getEmail());
        // The show flags arrive as ints where 1 means checked; checking these boxes triggers the
        // limit listener only if bindListener has already run, and initViews calls this method
        // before that.
        emailCheck.setChecked(contactVO.getEmailIsShow() == 1);

        addressEdit.setText(contactVO.getAddress());
        addressCheck.setChecked(contactVO.getAddressIsShow() == 1);

        remarkEdit.setText(contactVO.getRemark());
        remarkCheck.setChecked(contactVO.getRemarkIsShow() == 1);

        // Replaces the contact's remark list with what generateContactsRemarkList returns, then
        // copies those rows into remarkList so the adapter shows them.
        contactVO.setContactsRemarkList(contactVO.generateContactsRemarkList());
        //处理其它扩展信息
        if(contactVO.getContactsRemarkList() != null){
            remarkList.addAll(contactVO.getContactsRemarkList());
        }
        otherInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Used after any successful server add, edit or delete, so the caller can reload its data.
     */
    private void finishWithRefresh() {
        Intent intent = new Intent();
        intent.putExtra("isRefresh", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Local mode: the contact built from the form travels back to the caller as a serializable
     * extra instead of being sent to the server.
     */
    private void finishWithContactList(){
        Intent intent = new Intent();
        intent.putExtra("addCoopContactList", (Serializable) buildContactList());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Local mode only: the caller removes the contact itself when it sees the isDelete flag.
     */
    private void finishWithDelete(){
        Intent intent = new Intent();
        intent.putExtra("isDelete", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 构造新增联系人请求对象
     */
    private AddCoopContactDTO buildAddContactDTO(){
        AddCoopContactDTO contactDTO = new AddCoopContactDTO();
        // The type is fixed at 2 for every request built here.
        contactDTO.setType(2);
        contactDTO.setEntId(entId);

        List<AddCoopContactListDTO> addCoopContactList = buildContactList();
        contactDTO.setContactsList(addCoopContactList);

        return contactDTO;
    }

    /**
     * Always returns a one-element list holding the trimmed form values, shared by the server add
     * request and the local result.
     */
    private List<AddCoopContactListDTO> buildContactList(){
        List<AddCoopContactListDTO> addCoopContactList = new ArrayList<>();

        AddCoopContactListDTO listDTO = new AddCoopContactListDTO();
        listDTO.setMobile(mobileEdit.getText().toString().trim());
        listDTO.setName(nameEdit.getText().toString().trim());
        listDTO.setPosition(positionEdit.getText().toString().trim());
        // Any selection other than male becomes female; checkParams has already refused an empty
        // selection before this is reached on commit.
        SexType sexType = sexGroup.getCheckedRadioButtonId() == R.id.rbMale ? SexType.MALE : SexType.FEMALE;
        listDTO.setSex(sexType.getTypeId());
        listDTO.setEmail(emailEdit.getText().toString().trim());
        listDTO.setAddress(addressEdit.getText().toString().trim());
        listDTO.setRemark(remarkEdit.getText().toString().trim());
        listDTO.setContactsRemark(buildRemarkJson());
        listDTO.setEmailIsShow(emailCheck.isChecked() ? 1:0);
        listDTO.setAddressIsShow(addressCheck.isChecked() ? 1:0);
        listDTO.setRemarkIsShow(remarkCheck.isChecked() ? 1:0);

        addCoopContactList.add(listDTO);

        return addCoopContactList;
    }

    /**
     * Returns null, not an empty JSON array, when there are no extra info rows.
     */
    private String buildRemarkJson(){
        String remarkJson = null;
        if(this.remarkList.size() > 0){
            remarkJson = new Gson().toJson(remarkList);
        }
        return remarkJson;
    }

    /**
     * 获取当前可以显示在名片上字段的数量
     */
    private int countVisibleFields(){
        // Example: email and address checked plus one extra row with visible set to 1 gives 3,
        // which already reaches MAX_VISIBLE_FIELDS.
        int count = 0;
        if(emailCheck.isChecked()){
            count++;
        }
        if(addressCheck.isChecked()){
            count++;
        }
        if(remarkCheck.isChecked()){
            count++;
        }
        if(remarkList.size() > 0){
            for (CoopContactRemarkVO contactRemarkVO : remarkList){
                if(contactRemarkVO.getVisible() == 1){
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Header and footer are added first, and remarkList is created here, before fillContactData
     * appends to it.
     */
    private void initList(){
        initHeaderView();
        initFooterView();

        otherInfoAdapter = new PartnerContactsOtherInfoAdapter(activity);
        remarkList = new ArrayList<>();

        //设置滑动删除列表的菜单
        listView.setSwipeMenuCreator(new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // 90 dp converted to pixels for the current screen density.
                int width = DensityUtils.dip2px(activity, 90);
                //右侧添加一个菜单
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity).setBackgroundColor(Color.parseColor("#ff0000"))
                        .setText("删除") // 文字。
                        .setTextSize(16) // 文字大小。
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(width) // 宽度。
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度；
                swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单
            }
        });

        // Hides the keyboard on any touch but returns false, so scrolling and swiping still reach
        // the list.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod();
                return false;
            }
        });

        //设置滑动删除列表的点击事件
        listView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The menu is closed before the row is removed, so no open menu stays on a rebound
                // row.
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                // Index 0 is the single right-side delete item added in onCreateMenu.
                if (menuPosition == 0) {
                    requestDeleteButtonFocus();
                    remarkList.remove(position);
                    otherInfoAdapter.notifyDataSetChanged();
                }
            }
        });
        // Lets edits inside the extra info rows refresh the commit button, since their values are
        // validated by checkParams.
        otherInfoAdapter.setOnOtherInfoChangedListener(new PartnerContactsOtherInfoAdapter.OnOtherInfoChangedListener() {

            @Override
            public void onChanged() {
                updateCommitButton();
            }
        });
        otherInfoAdapter.setOnImvVisibleClickListener(new PartnerContactsOtherInfoAdapter.OnImvVisibleClickListener()
        {
            @Override
            public void onImvVisibleClick(int position, boolean isShowVisible) {
                // isShowVisible is the row's current state, so a false value means the user is
                // turning visibility on.
                CoopContactRemarkVO itemData = remarkList.get(position);
                if(!isShowVisible){
                    //校验数量是否已经达到限制
                    if(countVisibleFields() >= MAX_VISIBLE_FIELDS){
                        showMessage(MAX_VISIBLE_MESSAGE);
                        return;
                    }
                    itemData.setVisible(1);
                }else{
                    itemData.setVisible(0);
                }
                requestDeleteButtonFocus();
                otherInfoAdapter.notifyDataSetChanged();
            }
        });
        // The list is handed over before setAdapter, so the first layout already uses it.
        otherInfoAdapter.setDataList(remarkList);

        listView.setLayoutManager(new LinearLayoutManager(activity));// 布局管理器。
        listView.setAdapter(otherInfoAdapter);// 设置适配器。
    }

    /**
     * The loading dialog is shown before the request and dismissed in onFinish, which the callback
     * is expected to call on both success and failure.
     */
    private void addContacts(){
        getLoadDialog().show();
        AddCoopContactDTO contactDTO = buildAddContactDTO();
        // On success the activity finishes with the refresh flag; on failure the server message is
        // shown and the form stays open for another try.
        RetrofitManager.createUnicronService().addCoopContacts(contactDTO).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> result) {
                showMessage("添加成功");
                finishWithRefresh();
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Removes the contact on the server by id and, on success, finishes with the refresh flag, as
     * addContacts does.
     */
    private void deleteContacts(String coopContactId){
        getLoadDialog().show();
        RetrofitManager.createUnicronService().delCoopContacts(coopContactId).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> result) {
                showMessage("删除成功");
                finishWithRefresh();
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Sends each field as a separate argument rather than a DTO; the values are read the same way
     * as in buildContactList, but the edit keeps the contact id.
     */
    private void editContacts(){
        // The id is null when no contact was passed in.
        String coopContactId = contactVO != null ? contactVO.getId() : null;
        String mobile = mobileEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        String position = positionEdit.getText().toString().trim();
        SexType sexType = sexGroup.getCheckedRadioButtonId() == R.id.rbMale ? SexType.MALE : SexType.FEMALE;
        String sex = sexType.getTypeId();
        String address = addressEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        String remark = remarkEdit.getText().toString().trim();
        String contactsRemark = buildRemarkJson();
        int emailIsShow = emailCheck.isChecked() ? 1:0;
        int addressIsShow = addressCheck.isChecked() ? 1:0;
        int remarkIsShow = remarkCheck.isChecked() ? 1:0;

        getLoadDialog().show();
        RetrofitManager.createUnicronService().editCoopContacts(coopContactId, mobile,
                name, position, sex, address, email, remark, contactsRemark, emailIsShow, addressIsShow, remarkIsShow)
                .enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> result) {
                showMessage("修改成功");
                finishWithRefresh();
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Uses the mobile from the passed contact, not the edited text, and dials only after the user
     * confirms in the dialog.
     */
    private void callContact(){
        if(contactVO != null){
            final String telephone = contactVO.getMobile();
            if(StringUtils.isNotEmpty(telephone)){
                CommonDialog dialog = new CommonDialog(activity);
                dialog.setContentText(telephone);
                dialog.setOkBtnTextAndListener("呼叫", new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        SystemTool.goToDialingInterface(activity, telephone);
                    }
                });
                dialog.show();
            }else{
                showMessage("没有手机号码");
            }
        }else{
            showMessage("没有联系人");
        }
    }

    /**
     * The message shows the contact's stored name, and the choice of local or server delete is
     * made only after the user confirms.
     */
    private void confirmDelete(){
        if(contactVO == null){
            showMessage("没有联系人信息");
            return;
        }

        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText(String.format("是否确定删除该联系人：%s？", contactVO.getName()));
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                if(savedLocal){
                    finishWithDelete();
                }else{
                    deleteContacts(contactVO.getId());
                }
            }
        });
        dialog.show();
    }

    /**
     * Offers every ContactsAddOtherInfoType except UNKNOWN, using its value as the dict type and
     * its string value as the label.
     */
    private void showAddOtherInfoDialog() {
        List<DictInfo> dictList = new ArrayList<>();
        for (ContactsAddOtherInfoType type : ContactsAddOtherInfoType.values()){
            if(type.getValue() == ContactsAddOtherInfoType.UNKNOWN.getValue())
                continue;

            DictInfo temp = new DictInfo();
            temp.setDictType(type.getValue());
            temp.setName(type.getStrValue());
            dictList.add(temp);
        }

        ArraySelectDialog selectDialog = new ArraySelectDialog(activity,
                "请选择要添加的信息", dictList, new ArraySelectDialog.DialogSelectListener() {
            @Override
            public void backSelect(Object selectItem) {
                // The new row has only a type and no value, so checkParams skips it until the user
                // types something.
                DictInfo selectedDict = (DictInfo) selectItem;

                CoopContactRemarkVO remarkVO = new CoopContactRemarkVO();
                remarkVO.setType(selectedDict.getDictType());
                remarkList.add(remarkVO);
                otherInfoAdapter.notifyDataSetChanged();
            }
        }, null);
        selectDialog.show();
    }

    /**
     * Opens a chat only when the contact has a logitalkId; otherwise a message explains why
     * nothing happens.
     */
    private void startPrivateChat(){
        if(contactVO != null){
            String logitalkId = contactVO.getLogitalkId();
            if(StringUtils.isNotEmpty(logitalkId)){
                AppRouterTool.startPrivateChat(activity, logitalkId, contactVO.getName());
            }else{
                showMessage("对方无IM帐号，发送消息失败");
            }
        }else{
            showMessage("没有联系人信息");
        }
    }

    /**
     * Called after initViews, so the header fields, the footer and the adapter already exist here.
     */
    private void bindListener(){
        commitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When onClickProxy returns true, the click is dropped before any validation; the
                // same check guards each clickable view below.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/PartnerContactsByNewAddFragment$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if(checkParams(true)){
                    // Add and edit share the local branch; only the server call differs by action.
                    if(action == ACTION_ADD){
                        if(savedLocal){
                            finishWithContactList();
                        }else{
                            addContacts();
                        }
                    }else{
                        if(savedLocal){
                            finishWithContactList();
                        }else{
                            editContacts();
                        }
                    }
                }
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCommitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Only mobile, name and email are watched, because position, address and remark never
        // change the result of checkParams.
        mobileEdit.addTextChangedListener(textWatcher);
        nameEdit.addTextChangedListener(textWatcher);
        emailEdit.addTextChangedListener(textWatcher);

        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateCommitButton();
            }
        });
        optionalExpandLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/PartnerContactsByNewAddFragment$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                requestDeleteButtonFocus();
                showAddOtherInfoDialog();
            }
        });
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The box is already checked when this runs, so the count includes it; with 3
                // others visible it gives 4, and the box is unchecked again. That second call gets
                // isChecked false and does nothing.
                if (isChecked && countVisibleFields() > MAX_VISIBLE_FIELDS){
                    buttonView.setChecked(false);
                    showMessage(MAX_VISIBLE_MESSAGE);
                }
            }
        };
        emailCheck.setOnCheckedChangeListener(onCheckedChangeListener);
        addressCheck.setOnCheckedChangeListener(onCheckedChangeListener);
        remarkCheck.setOnCheckedChangeListener(onCheckedChangeListener);
        messageImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/PartnerContactsByNewAddFragment$6",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                startPrivateChat();
            }
        });
        mobileImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/PartnerContactsByNewAddFragment$7",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                callContact();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/PartnerContactsByNewAddFragment$8",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                confirmDelete();
            }
        });
    }

    /**
     * Checks run in order and stop at the first error: mobile, name, sex, email, then the extra
     * rows. With isShowError false it only returns the result, which updateCommitButton uses.
     */
    private boolean checkParams(boolean isShowError) {
        String errorMessage = null;

        //校验手机号码
        String mobile = mobileEdit.getText().toString().trim();
        if(StringUtils.isEmpty(mobile)){
            errorMessage="请输入手机号";
        }else if(!StringUtils.isPhone(mobile)){
            errorMessage="请输入正确的手机号";
        }else if(phoneList != null){
            //添加联系人校验电话号码
            String originMobile = contactVO != null ? contactVO.getMobile() : null;
            for (String temp : phoneList){
                if(action == ACTION_ADD){
                    if(StringUtils.isNotEmpty(temp) && temp.equals(mobile)){
                        errorMessage="此人员已是联系人";
                        break;
                    }
                }else{
                    if(StringUtils.isNotEmpty(temp) && temp.equals(mobile)
                            && !temp.equals(originMobile)){
                        errorMessage="此人员已是联系人";
                        break;
                    }
                }
            }
        }

        //校验姓名
        if(StringUtils.isEmpty(errorMessage)){
            String name = nameEdit.getText().toString().trim();
            if(StringUtils.isEmpty(name)){
                errorMessage="请输入姓名";
            }else if(nameEdit.getText().toString().trim().length() < 2){
                errorMessage="请输入正确的姓名";
            }
        }
        //校验性别
        if(StringUtils.isEmpty(errorMessage) && sexGroup.getCheckedRadioButtonId() == -1){
            errorMessage="请选择性别";
        }
        //校验邮箱
        if(StringUtils.isEmpty(errorMessage)){
            String email = emailEdit.getText().toString().trim();
            // Email is optional; it is only checked when something was typed.
            if(StringUtils.isNotEmpty(email)){
                if(!StringUtils.isEmail(email)){
                    errorMessage = "请输入正确的邮箱";
                }
            }
        }
        //校验其它信息
        if(StringUtils.isEmpty(errorMessage) && remarkList.size() > 0){
            for (CoopContactRemarkVO temp : remarkList){
                // Rows with no value are skipped, and types not named in the switch are not
                // checked at all.
                if(StringUtils.isNotEmpty(temp.getValue())){
                    switch (ContactsAddOtherInfoType.getEnumForId(temp.getType())){
                        case MOBILE:{
                            // A mobile row accepts either a phone number or a landline number.
                            boolean isValid = StringUtils.isPhone(temp.getValue())
                                    || StringUtils.isTelephone(temp.getValue());
                            if(!isValid){
                                errorMessage = "请输入正确手机号或座机号";
                            }
                            break;
                        }
                        case EMAIL:
                            if(!StringUtils.isEmail(temp.getValue())){
                                errorMessage = "请输入正确的邮箱";
                            }
                            break;
                        case FAX: {
                            if (!StringUtils.isTelephone(temp.getValue())){
                                errorMessage = "请输入正确的传真";
                            }
                            break;
                        }
                    }
                    // Stops at the first invalid row so its message is the one shown.
                    if(StringUtils.isNotEmpty(errorMessage)){
                        break;
                    }
                }
            }
        }

        if (StringUtils.isNotEmpty(errorMessage)) {
            if(isShowError){
                showMessage(errorMessage);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the root views are found here; the header and footer fields are found later in
     * initList.
     */
    private void findViews(View view) {
        listView = view.findViewById(R.id.rcyOtherList);
        commitButton = view.findViewById(R.id.btnCommit);
        deleteButton = view.findViewById(R.id.btnDelete);
    }

    private void initViews() {
        // Without arguments, action stays 0, which is neither constant, so the code treats the
        // form like an edit without a contact.
        Bundle bundle = getArguments();
        if(bundle != null){
            phoneList = (ArrayList<String>) bundle.getSerializable("phoneList");
            action = bundle.getInt("action");
            if(action == ACTION_ADD){
                entId = bundle.getString("coopEntId");
            }else{
                contactVO = (CoopContactVO) bundle.getSerializable("coopContactVO");
            }
            // Defaults to false when the caller did not set it.
            savedLocal = bundle.getBoolean("isSavedLocal", false);
        }

        initList();

        // Applied after initList, because the header fields only exist once the header is
        // inflated.
        EditTextUtils.emojiFilter(this.addressEdit, 50);
        EditTextUtils.emojiFilter(this.emailEdit, 50);
        EditTextUtils.emojiFilter(this.remarkEdit, 30);
        EditTextUtils.emojiFilter(this.nameEdit, 10);
        EditTextUtils.emojiFilter(this.positionEdit, 10);

        if(action == ACTION_EDIT){
            this.extraInfoLayout.setVisibility(View.VISIBLE);
            fillContactData(this.contactVO);
            this.deleteButton.setVisibility(View.VISIBLE);
        }else{
            this.extraInfoLayout.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.GONE);
        }

        // Sets the button's first look from the form state: disabled when adding with empty
        // fields, enabled when a valid contact was filled in.
        updateCommitButton();
    }

    /**
     * 初始化参数
     * @param coopEntId 协作企业id
     * @param phoneList 所有联系人手机号
     * @param isSavedLocal 是否来自于保存到本地联系人的操作
     * @return 实例
     */
    public static PartnerContactsByNewAddFragment newAddInstance(String coopEntId, ArrayList<String> phoneList, boolean isSavedLocal) {
        PartnerContactsByNewAddFragment fragment = new PartnerContactsByNewAddFragment();
        Bundle bundle = new Bundle();
        bundle.putString("coopEntId", coopEntId);
        bundle.putSerializable("phoneList", phoneList);
        bundle.putInt("action", ACTION_ADD);
        bundle.putBoolean("isSavedLocal", isSavedLocal);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化参数
     *
     * @param phoneList 所有联系人手机号
     * @param contactVO 当前需要编辑的联系人信息
     * @param isSavedLocal 是否来自于保存到本地联系人的操作
     * @return 实例
     */
    public static PartnerContactsByNewAddFragment newEditInstance(ArrayList<String> phoneList, CoopContactVO contactVO, boolean isSavedLocal) {
        PartnerContactsByNewAddFragment fragment = new PartnerContactsByNewAddFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("phoneList", phoneList);
        bundle.putInt("action", ACTION_EDIT);
        bundle.putSerializable("coopContactVO", contactVO);
        bundle.putBoolean("isSavedLocal", isSavedLocal);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findViews, initViews and bindListener must run in this order, since each uses views set
        // up by the one before.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_partner_contacts_new_add, container, false);
        findViews(view);
        initViews();
        bindListener();
        return view;
    }
}
