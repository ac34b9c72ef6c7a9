/*
 * Shows one partner's business cards and contacts in two lists, filled from a single contact
 * request keyed by the partner id and type that newInstance stores as arguments. onCreateView
 * finds the views, reads the arguments, sets the labels and adapters, starts the first load, then
 * attaches listeners. Both lists live in fields that every reload clears and refills in place.
 * Item clicks index into those lists to open a chat, a call-number dialog or the edit screen. An
 * OK result from the add screen, or from edit with isRefresh set, reloads with the loading dialog
 * shown.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactListVO;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactVO;
import com.tormevik.android.megatron.app.lacontact.adapter.PartnerDetailCardAdapter;
import com.tormevik.android.megatron.app.lacontact.adapter.PartnerDetailContactAdapter;
import com.tormevik.android.megatron.app.lacontact.util.PartnerContactUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录 客户详细页 我的联系人/承运商详细页 通讯录
 */
public class PartnerDetailContactFragment extends CommonFragment {

    private View rootView;

    private LinearLayout carBlankLayout;
    private TextView cardBlankText;
    private TextView noCardHintText;
    private RecyclerView cardRecycler;
    private TextView contactBlankText;
    private RecyclerView contactRecycler;
    private Button addContactButton;

    private PartnerDetailCardAdapter cardAdapter;
    private PartnerDetailContactAdapter contactAdapter;

    /**
     * Selects customer wording when 1 and carrier wording for any other value, and is also handed
     * to the card adapter; it stays 1 when the fragment has no arguments.
     */
    private int partnerType = 1;
    private String partnerId;   //货主或承运商id

    /**
     * Backing lists handed to the two adapters; fillContactLists clears and refills these same
     * objects instead of assigning new ones, and click handlers read items from them by adapter
     * position.
     */
    private List<CoopContactVO> cardDataList = new ArrayList<>();
    private List<CoopContactVO> contactDataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_partner_detail_contact, container, false);

        // Order matters: initViews needs the views found here, and bindListener must run after
        // initViews because the adapters it attaches listeners to are created in setupAdapters.
        findViews();
        initViews();
        bindListener();

        return rootView;
    }

    /**
     * Generic lookup scoped to the inflated root, so the assignments in findViews need no casts;
     * usable only after rootView is set.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void findViews() {
        carBlankLayout = findViewById(R.id.lltCarBlank);
        cardBlankText = findViewById(R.id.tvCardBlank);
        noCardHintText = findViewById(R.id.tvNoCardHint);
        cardRecycler = findViewById(R.id.rcyCard);
        contactBlankText = findViewById(R.id.tvContactBlank);
        contactRecycler = findViewById(R.id.rcyContact);
        addContactButton = findViewById(R.id.btnAddContact);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Keys must match those written by newInstance; a missing id stays null and is passed
            // as is to the contact request.
            partnerType = bundle.getInt("partnerType", 1);
            partnerId = bundle.getString("coopPartnerId");
        }

        applyTitleTexts();
        setupAdapters();
        // The first load runs without the loading dialog; reloads after add or edit pass true.
        loadContacts(false);
    }

    private void bindListener() {
        cardAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The position comes from the card adapter, so it indexes cardDataList, not
                // contactDataList.
                CoopContactVO item = cardDataList.get(position);

                int i = v.getId();
                if (i == R.id.imvMessage) {  //发消息
                    startChat(item);

                } else if (i == R.id.imvPhone) {  //打电话
                    PartnerContactUtil.showSelectCallPhoneDialog(activity, item);
                }
            }
        });
        contactAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Same dispatch as the card list plus an edit action; only contact rows handle
                // tvEdit.
                CoopContactVO item = contactDataList.get(position);

                int i = v.getId();
                if (i == R.id.tvEdit) {  //编辑
                    goToEditContact(item);

                } else if (i == R.id.imvMessage) {  //发消息
                    startChat(item);

                } else if (i == R.id.imvPhone) {  //打电话
                    PartnerContactUtil.showSelectCallPhoneDialog(activity, item);
                }
            }
        });
        addContactButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // The proxy judges from this call description whether the click repeats too soon;
                // a true result drops the click.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/PartnerDetailContactFragment$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Sends the phone list built from contactDataList to the add screen; any OK result
                // reloads, whereas edit also requires the isRefresh extra.
                AppRouterTool.goToAddPartnerContactsActivity(fragment, partnerId,
                        PartnerContactUtil.generatePhoneList(contactDataList),
                        new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent intent) {
                                loadContacts(true);
                            }
                        });
            }
        });
    }

    /**
     * 设置动态标题文本
     */
    private void applyTitleTexts() {
        String cardTitle;
        String contactTitle;
        String addBtnTitle;
        String noCardHint;

        // Example: partnerType 1 gives the customer card, contact, button and no-card texts; 2 or
        // any other value gives the carrier ones.
        if (partnerType == 1) {
            cardTitle = "客户名片";
            contactTitle = "客户联系人";
            addBtnTitle = "添加客户联系人";
            noCardHint = "客户企业未推送名片";
        } else {
            cardTitle = "承运商名片";
            contactTitle = "承运商联系人";
            addBtnTitle = "添加承运商联系人";
            noCardHint = "承运商企业未推送名片";
        }
        cardBlankText.setText(cardTitle);
        noCardHintText.setText(noCardHint);
        contactBlankText.setText(contactTitle);
        addContactButton.setText(addBtnTitle);
    }

    /**
     * 跳转到编辑联系人页面
     *
     * @param item
     */
    private void goToEditContact(CoopContactVO item) {
        // Hands the edit screen the item plus the phone list of all current contacts; a reload
        // happens only when the OK result carries isRefresh true, so a null intent or false leaves
        // the lists unchanged.
        AppRouterTool.goToEditPartnerContact(fragment, item,
                PartnerContactUtil.generatePhoneList(contactDataList),
                new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        if (intent != null) {
                            boolean isRefresh = intent.getBooleanExtra("isRefresh", false);
                            if (isRefresh) {
                                loadContacts(true);
                            }
                        }
                    }
                });
    }

    /**
     * 设置适配器
     */
    private void setupAdapters() {
        cardAdapter = new PartnerDetailCardAdapter(activity);
        cardAdapter.setDataList(cardDataList);
        cardAdapter.setPartnerType(partnerType);
        // The adapter gets its own title by the same partnerType rule that applyTitleTexts uses.
        if (partnerType == 1) {
            cardAdapter.setTitleName("客户名片");
        } else {
            cardAdapter.setTitleName("承运商名片");
        }
        cardRecycler.setAdapter(cardAdapter);
        // Nested scrolling is turned off on both lists, so they do not dispatch nested scroll
        // events to a scrolling parent.
        cardRecycler.setNestedScrollingEnabled(false);
        cardRecycler.setLayoutManager(new LinearLayoutManager(activity));

        contactAdapter = new PartnerDetailContactAdapter(activity);
        contactAdapter.setDataList(contactDataList);
        if (partnerType == 1) {
            contactAdapter.setTitleName("客户联系人");
        } else {
            contactAdapter.setTitleName("承运商联系人");
        }
        contactRecycler.setAdapter(contactAdapter);
        contactRecycler.setNestedScrollingEnabled(false);
        contactRecycler.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * 加载联系人数据
     *
     * @param showLoading
     */
    private void loadContacts(final boolean showLoading) {
        if (showLoading) {
            // onFinish checks the same flag, so each shown dialog is dismissed and a silent load
            // never dismisses anything.
            getLoadDialog().show();
        }
        RetrofitManager.createUnicronService()
                .getCoopContacts(partnerId, 2)
                .enqueue(new MegatronCallback<CoopContactListVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<CoopContactListVO> t) {
                        CoopContactListVO lastObject = t.getData();
                        if (lastObject == null) {
                            lastObject = new CoopContactListVO();
                        }
                        fillContactLists(lastObject);
                    }

                    @Override
                    public void onFailure(TormevikBase<CoopContactListVO> t) {
                        // On failure the lists keep their previous contents; only the server
                        // message is shown.
                        showMessage(t.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        if (showLoading) {
                            getLoadDialog().dismiss();
                        }
                    }
                });
    }

    /**
     * 填充列表数据并刷新
     *
     * @param data
     */
    private void fillContactLists(CoopContactListVO data) {
        // 名片列表
        cardDataList.clear();
        // Cards come from the response's contact list; a null or empty list leaves cardDataList
        // empty, which hides cardRecycler and shows carBlankLayout.
        List<CoopContactVO> cardList = data.getContactList();
        if (cardList != null && cardList.size() > 0) {
            cardDataList.addAll(cardList);
        }
        cardAdapter.notifyDataSetChanged();
        if (cardDataList.size() == 0) {
            cardRecycler.setVisibility(View.GONE);
            carBlankLayout.setVisibility(View.VISIBLE);
        } else {
            cardRecycler.setVisibility(View.VISIBLE);
            carBlankLayout.setVisibility(View.GONE);
        }

        // 联系人列表
        contactDataList.clear();
        // Contacts come from the other list, and each entry gets its remark list generated and
        // stored before the adapter is notified.
        List<CoopContactVO> otherList = data.getOtherList();
        if (otherList != null && otherList.size() > 0) {
            for (CoopContactVO contact : otherList) {
                contact.setContactsRemarkList(contact.generateContactsRemarkList());
            }
            contactDataList.addAll(otherList);
        }
        contactAdapter.notifyDataSetChanged();
        // Example: an empty other list hides contactRecycler and shows the contact blank text;
        // three entries show the list instead.
        if (contactDataList.size() == 0) {
            contactRecycler.setVisibility(View.GONE);
            contactBlankText.setVisibility(View.VISIBLE);
        } else {
            contactRecycler.setVisibility(View.VISIBLE);
            contactBlankText.setVisibility(View.GONE);
        }
    }

    /**
     * 发起聊天
     *
     * @param item
     */
    private void startChat(CoopContactVO item) {
        String logitalkId = item.getLogitalkId();
        // Chat needs a non-empty IM id; otherwise the user is told that sending failed because the
        // other party has no IM account.
        if (StringUtils.isNotEmpty(logitalkId)) {
            AppRouterTool.startPrivateChat(activity, logitalkId, item.getName());
        } else {
            showMessage("对方无IM帐号，发送消息失败");
        }
    }

    /**
     * 获取Fragment
     *
     * @param partnerType
     * @param coopPartnerId 货主或承运商id
     */
    public static PartnerDetailContactFragment newInstance(int partnerType, String coopPartnerId) {
        // Stores both values under the keys initViews reads: the type as an int and the id as a
        // string.
        PartnerDetailContactFragment fragment = new PartnerDetailContactFragment();
        Bundle args = new Bundle();
        args.putInt("partnerType", partnerType);
        args.putString("coopPartnerId", coopPartnerId);
        fragment.setArguments(args);
        return fragment;
    }
}
