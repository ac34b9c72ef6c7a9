/*
 * Shows the user's IM friends so they can pick some as cooperation contacts for a partner
 * enterprise. When the friend list arrives, friends whose phone is already in the passed-in phone
 * list are marked as added and cannot be picked. Taps toggle a selection map keyed by phone, and
 * typing filters the list by name. On commit, the selection becomes a list of contact DTOs. It is
 * either returned to the host activity as a result or posted to the server, and then the activity
 * finishes.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.rongcloud.im.ImTool;
import cn.rongcloud.im.common.ResultCallback;
import cn.rongcloud.im.db.model.FriendDetailInfo;
import cn.rongcloud.im.db.model.FriendShipInfo;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.recyclerview.FullyLinearLayoutManager;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.CustomerContactsInfo;
import com.tormevik.android.megatron.app.bean.laset.info.AddCoopContactDTO;
import com.tormevik.android.megatron.app.bean.laset.info.AddCoopContactListDTO;
import com.tormevik.android.megatron.app.lacontact.adapter.CustomerContactsAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 从我的好友中选择联系人
 */
public class PartnerContactsByIMFragment extends CommonFragment {

    private RecyclerView recyclerView;
    private TextView tvHint;
    private SimpleSearchView edtSearch;
    private Button btnCommit;
    private CustomerContactsAdapter adapter;
    private List<CustomerContactsInfo> contactList;
    /**
     * Read from the arguments and may stay null when no list was passed; markAddedContacts then
     * marks nothing.
     */
    private ArrayList<String> phoneList;//已添加的电话号码列表
    /**
     * Because entries are keyed by phone, friends sharing one phone number share one entry, and
     * the map's size is what checkParams counts.
     */
    private Map<String, CustomerContactsInfo> selectedContacts = new HashMap<>();//选择的联系人，根据手机号区分
    /**
     * Chooses the commit path: true returns the DTOs through the activity result, false sends them
     * to the server with coopEntId.
     */
    private boolean isSavedLocal = false;//是否本地保存信息，若为true，则只返回选中的联系人列表
    private String coopEntId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called from onCreateView so that views exist before initViews touches them and before
        // listeners are bound to them.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_partner_contacts, container, false);
        findViews(view);
        initViews();
        bindListener();
        return view;
    }

    private void findViews(View view) {
        tvHint = view.findViewById(R.id.tvHint);
        edtSearch = view.findViewById(R.id.edtSearch);
        recyclerView = view.findViewById(R.id.rcyList);
        btnCommit = view.findViewById(R.id.btnCommit);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These keys must match the ones newInstance writes; a missing key leaves coopEntId
            // null and isSavedLocal false.
            coopEntId = bundle.getString("coopEntId");
            isSavedLocal = bundle.getBoolean("isSavedLocal",false);
            phoneList = (ArrayList<String>) bundle.getSerializable("phoneList");
        }
        edtSearch.setHint("输入姓名");
        adapter = new CustomerContactsAdapter(activity);
        contactList = new ArrayList<>();
        // The adapter keeps this same list instance, so later loads must refill it in place rather
        // than assign a new list.
        adapter.setDataList(contactList);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity));
        // Item clicks rebind every row, so change animations are turned off on the next line to
        // keep the rows from flashing.
        recyclerView.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The friend request is asynchronous, so the list is still empty here and the commit
        // button starts in its disabled look because nothing is selected.
        loadFriends();//IM中，获取好友列表
        updateCommitButton();
    }

    private void bindListener(){
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a query of only spaces counts as empty and brings back the full
                // list.
                String searchKey = edtSearch.getText().toString().trim();
                applySearch(searchKey);
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position indexes whatever list the adapter holds, which may be a search
                // result. Filtered lists hold the same objects as contactList, so checked state
                // survives clearing the search.
                CustomerContactsInfo customerContactsInfo = adapter.getDataList().get(position);
                // Friends matched by markAddedContacts cannot be picked.
                if (customerContactsInfo.isAdd()) return;
                if (customerContactsInfo.isChecked()) {
                    customerContactsInfo.setChecked(false);
                    selectedContacts.remove(customerContactsInfo.getPhone());
                } else {
                    customerContactsInfo.setChecked(true);
                    selectedContacts.put(customerContactsInfo.getPhone(), customerContactsInfo);
                }
                updateCommitButton();
                // Every row is rebound, not just the tapped one.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        });
        //提交
         btnCommit.setOnClickListener(new View.OnClickListener() {
             private ClickMethodProxy clickMethodProxy;

             @Override
             public void onClick(View v) {
                 //防重复点击
                 if (clickMethodProxy == null) {
                     clickMethodProxy = new ClickMethodProxy();
                 }
                 // The string is the JVM name of this anonymous listener, the third anonymous
                 // class in the outer class, paired with the method name and the view.
                 MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/PartnerContactsByIMFragment$3",
                         "onClick", new Object[]{v});
                 // When the proxy reports true, this click is dropped before any validation or
                 // submit.
                 if (clickMethodProxy.onClickProxy(param)) {
                     return;
                 }
                 // Unlike updateCommitButton, this call shows the "select at least one" message
                 // when nothing is chosen. The button stays clickable even in its disabled look.
                 if (checkParams(true)) {
                     if (isSavedLocal) {
                         returnSelectedContacts();
                     } else {
                         submitContacts();
                     }
                 }
             }
         });
    }

    /**
     * Stores the arguments under the keys initViews reads back. The phone list holds numbers
     * already added, and the boolean picks local return over server submit.
     */
    public static PartnerContactsByIMFragment newInstance(String coopEntId,ArrayList<String> arrList,boolean isSaveLocal) {
        PartnerContactsByIMFragment fragment = new PartnerContactsByIMFragment();
        Bundle args = new Bundle();
        args.putString("coopEntId",coopEntId);
        args.putSerializable("phoneList",arrList);
        args.putBoolean("isSavedLocal",isSaveLocal);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 在IM中，获取我的好友
     */
    private void loadFriends() {
        getLoadDialog().show();
        ImTool.getAllFriend(activity, new ResultCallback<List<FriendShipInfo>>() {
            @Override
            public void onSuccess(List<FriendShipInfo> result) {
                // The local contactList shadows the field, which is why the field is reached
                // through the outer class's this below.
                List<CustomerContactsInfo> contactList = convertFriends(result);
                markAddedContacts(contactList, phoneList);
                // Cleared and refilled rather than replaced, because the adapter was given this
                // exact list instance.
                PartnerContactsByIMFragment.this.contactList.clear();
                PartnerContactsByIMFragment.this.contactList.addAll(contactList);
                adapter.notifyDataSetChanged();
                updateEmptyView();
                getLoadDialog().dismiss();
            }

            @Override
            public void onFail(int errorCode) {
                // On failure only a message is shown and the dialog closed; the list stays empty
                // and the empty hint is not updated.
                showMessage("请求异常");
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 将好友信息，转换为自定义对象
     *
     * @param friendShipInfoList 好友信息列表
     */
    private List<CustomerContactsInfo> convertFriends(List<FriendShipInfo> friendShipInfoList) {
        List<CustomerContactsInfo> customerContactsInfoList = new ArrayList<>();
        // A null or empty friend list yields an empty list, which makes updateEmptyView show the
        // no-data hint.
        if (friendShipInfoList != null && friendShipInfoList.size() > 0) {
            for (FriendShipInfo info : friendShipInfoList) {
                CustomerContactsInfo customerContactsInfo = new CustomerContactsInfo();
                FriendDetailInfo userInfo = info.getUser();

                // The display name is the friend's nickname, and the IM id is the friend user's
                // id. Both are later copied into the DTOs.
                customerContactsInfo.setName(userInfo.getNickname());
                customerContactsInfo.setPhone(userInfo.getPhone());
                customerContactsInfo.setPortraitUrl(userInfo.getPortraitUri());
                customerContactsInfo.setImID(userInfo.getId());
                customerContactsInfoList.add(customerContactsInfo);
            }
        }
        return customerContactsInfoList;
    }

    /**
     * Judges by the full contactList, not by the adapter's current list. It is used when there is
     * no search query.
     */
    private void updateEmptyView(){
        if(contactList.size() == 0){
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText("暂无数据");
            recyclerView.setVisibility(View.GONE);
        }else{
            tvHint.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标记已添加的联系人
     *
     * @param contactList 好友列表
     * @param phoneList   已添加的电话号码列表
     */
    private void markAddedContacts(List<CustomerContactsInfo> contactList, ArrayList<String> phoneList) {
        // With either list null nothing is marked. Empty phone entries are skipped so they never
        // match a friend.
        if (contactList == null || phoneList == null) return;
        for (CustomerContactsInfo contactsInfo : contactList) {
            for (String phone : phoneList) {
                // Example: with a phone list of ["13800000000"], a friend whose phone equals that
                // string is marked added, and the inner loop stops at the first match.
                if (StringUtils.isNotEmpty(phone) && phone.equals(contactsInfo.getPhone())) {
                    contactsInfo.setAdd(true);
                    break;
                }
            }
        }
    }

    /**
     * Only the look changes here. Passing false keeps checkParams silent, so this can run after
     * every toggle without showing messages.
     */
    private void updateCommitButton() {
        if (checkParams(false)) {
            btnCommit.setBackgroundResource(R.drawable.btn_bg_primary_style);
            btnCommit.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnCommit.setBackgroundResource(R.drawable.btn_bg_disable);
            btnCommit.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void applySearch(String searchKey) {
        List<CustomerContactsInfo> searchList = null;
        // A non-empty key swaps a new filtered list into the adapter; an empty key puts back the
        // shared contactList. Each case uses its own empty-state text.
        if (StringUtils.isNotEmpty(searchKey)) {
            searchList = filterContacts(searchKey);
            adapter.setDataList(searchList);
            updateSearchEmptyView(searchList);
        } else {
            adapter.setDataList(contactList);
            updateEmptyView();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 按姓名过滤联系人
     *
     * @param searchKey 搜索关键词
     */
    private List<CustomerContactsInfo> filterContacts(String searchKey) {
        List<CustomerContactsInfo> searchList = new ArrayList<>();
        // Matching is a plain, case-sensitive substring test on the name. For example, the key "张"
        // keeps "张三" and "小张" but not "李四". Contacts with a null or empty name never match.
        for (CustomerContactsInfo contactsInfo : contactList) {
            if (StringUtils.isNotEmpty(contactsInfo.getName())) {
                if (contactsInfo.getName().contains(searchKey)) {
                    searchList.add(contactsInfo);
                    continue;
                }
            }
        }
        return searchList;
    }

    /**
     * The only rule is at least one selected contact. isShowMessage decides whether a failure is
     * also shown to the user.
     */
    private boolean checkParams(boolean isShowMessage) {
        boolean b = true;
        String msg = "";
        if (selectedContacts.size() == 0) {
            b = false;
            msg = "请选择最少一个联系人";
        }

        if (!b && isShowMessage) {
            showMessage(msg);
        }
        return b;
    }

    private void updateSearchEmptyView(List<CustomerContactsInfo> searchList) {
        if (searchList.size() == 0) {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText("没有搜索到相关结果");
            recyclerView.setVisibility(View.GONE);
        } else {
            tvHint.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将联系人转为自定义对象AddCoopContactListDTO，再返回
     */
    private void returnSelectedContacts() {
        List<AddCoopContactListDTO> contactListDTOS = getSelectedContactDtos();
        Intent intent = new Intent();
        // An ArrayList implements Serializable, so it can go into the intent under the key
        // "addCoopContactList" for the caller to read.
        intent.putExtra("addCoopContactList", (Serializable) contactListDTOS);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 将联系人转为自定义对象AddCoopContactListDTO
     */
    private List<AddCoopContactListDTO> getSelectedContactDtos() {
        List<AddCoopContactListDTO> contactListDTOS = new ArrayList<>();
        // Built from the map's values, so the DTO order follows HashMap iteration order, not the
        // on-screen order.
        ArrayList<CustomerContactsInfo> selectedList = new ArrayList<>(selectedContacts.values());
        for (CustomerContactsInfo contactsInfo : selectedList) {
            AddCoopContactListDTO addCoopContactListDTO = new AddCoopContactListDTO();
            // Maps the fields: phone to mobile, name to name, IM id to logitalkId, and portrait
            // URL to headImg.
            addCoopContactListDTO.setMobile(contactsInfo.getPhone());
            addCoopContactListDTO.setName(contactsInfo.getName());
            addCoopContactListDTO.setLogitalkId(contactsInfo.getImID());
            addCoopContactListDTO.setHeadImg(contactsInfo.getPortraitUrl());
            contactListDTOS.add(addCoopContactListDTO);
        }
        return contactListDTOS;
    }

    /**
     * 提交添加合作联系人
     */
    private void submitContacts() {
        // The dialog shown here is closed in onFinish below, not in the success or failure
        // branches.
        getLoadDialog().show();
        AddCoopContactDTO addCoopContactDTO = buildAddCoopRequest();
        Call<TormevikBase<Void>> call = RetrofitManager.createUnicronService().addCoopContacts(addCoopContactDTO);
        call.enqueue(new MegatronCallback<Void>(activity) {

            @Override
            public void onFailure(TormevikBase<Void> baseResponse) {
                showMessage(baseResponse.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Void> baseResponse) {
                showMessage("添加成功");
                // Unlike returnSelectedContacts, success returns RESULT_OK with no data; the
                // contacts were already saved on the server.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private AddCoopContactDTO buildAddCoopRequest() {
        List<AddCoopContactListDTO> addCoopContactListDTOList = getSelectedContactDtos();
        AddCoopContactDTO addCoopContactDTO = new AddCoopContactDTO();
        // The request carries the fixed type 2 and the coopEntId from the arguments, which is null
        // if none was given.
        addCoopContactDTO.setType(2);
        addCoopContactDTO.setEntId(coopEntId);
        addCoopContactDTO.setContactsList(addCoopContactListDTOList);
        return addCoopContactDTO;
    }
}
