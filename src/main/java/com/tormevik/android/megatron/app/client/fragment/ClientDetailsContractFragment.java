/*
 * Shows a client's contracts in a list fetched from the server, with an add-contract entry whose
 * visibility depends on a button authority. onCreateView inflates the layout and then runs
 * findViews, initViews and bindListeners in that order. initViews reads the client from the
 * arguments, connects the adapter to contractList, and starts both the contract request and the
 * authority check. Each successful response refills contractList and switches between the list
 * card and the blank view. Each finished request schedules a one-shot layout pass that vertically
 * centres the blank view on screen, and an UpdateContractEvent reloads the whole list.
 */
package com.tormevik.android.megatron.app.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.client.ClientContractVO;
import com.tormevik.android.megatron.app.bean.client.ClientDetailsVO;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBaseVO;
import com.tormevik.android.megatron.app.bean.client.UpdateContractEvent;
import com.tormevik.android.megatron.app.client.adapter.ClientContractAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户相关-合同
 *
 */
public class ClientDetailsContractFragment extends CommonFragment {

    private View rootView;

    private LinearLayout    contentLayout;
    private QMUILinearLayout addContactLayout;
    private QMUIRoundLinearLayout rcyBaseLayout;
    private LinearLayout    blankLayout;
    private RecyclerView    recyclerView;
    private TextView        addContactText;

    /**
     * Client passed in through newInstance; may be null, in which case the request carries no
     * customId and the add action opens the add-contract screen without a preset customer.
     */
    private ClientDetailsVO      clientDetails;
    /**
     * Backing list handed to the adapter in initViews; each successful load clears and refills it
     * in place.
     */
    private List<ClientContractVO> contractList;
    private ClientContractAdapter contractAdapter;
    /**
     * Bottom padding of the list card, taken from the "paddingBottom" argument; stays 0 when no
     * arguments were set.
     */
    private int                    bottomPadding;

    /**
     * Stores the client under "OBJECT" and the padding under "paddingBottom", the same keys
     * initViews reads back; a null client is stored as is.
     */
    public static ClientDetailsContractFragment newInstance(ClientDetailsVO clientDetails,int bottomPadding) {
        ClientDetailsContractFragment fragment = new ClientDetailsContractFragment();
        Bundle args = new Bundle();
        args.putSerializable("OBJECT",clientDetails);
        args.putInt("paddingBottom",bottomPadding);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_client_contract, container, false);
        findViews();
        initViews();
        // Must come after initViews: bindListeners attaches a listener to contractAdapter, which
        // initViews creates, so calling it earlier throws NullPointerException.
        bindListeners();
        return rootView;
    }

    private void bindListeners() {
        addContactLayout.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click and kept by this listener instance, so the
            // debounce state carries over between clicks on the add button.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/fragment/ClientDetailsContractFragment$1",
                        "onClick", new Object[]{v});
                // A true result means the proxy rejects this click as a repeat, so no screen is
                // opened.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Without a client the add screen opens empty; otherwise it is pre-filled with
                // this client's id and name through a ContractDetailsBaseVO.
                if (clientDetails == null) {
                    AppRouterTool.goToAddContractActivity(activity);
                } else {
                    ContractDetailsBaseVO baseVO = new ContractDetailsBaseVO();
                    baseVO.setCustomId(clientDetails.getCustomerId());
                    baseVO.setCustomName(clientDetails.getCustomerName());
                    AppRouterTool.goToAddContractActivity(activity, baseVO);
                }
            }
        });
        contractAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // A position with no data gives null and the click is ignored; otherwise the
                // contract's id opens its details screen.
                ClientContractVO contract = contractAdapter.getDataByPosition(position);
                if (contract != null) {
                    AppRouterTool.goToContractDetailsActivity(activity, contract.getContractId());
                }
            }
        });
    }

    /**
     * Looks up a view inside rootView, with the type inferred from the assigned field, so a layout
     * view of another type fails with ClassCastException at the assignment; works only after
     * onCreateView has set rootView.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(@IdRes int id) {
        return (T) rootView.findViewById(id);
    }

    private void findViews() {
        contentLayout = findViewById(R.id.lltContent);
        rcyBaseLayout = findViewById(R.id.lltRcyBaseView);
        blankLayout = findViewById(R.id.lltBlank);
        recyclerView = findViewById(R.id.rcyList);
        addContactLayout = findViewById(R.id.lltAddContact);
        addContactText = findViewById(R.id.tvAddContact);
    }

    private void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            clientDetails = (ClientDetailsVO) arguments.getSerializable("OBJECT");
            bottomPadding = arguments.getInt("paddingBottom");
        }
        // 16dp converted to pixels for left and right; the bottom value is passed unconverted as
        // pixels.
        int pading16 = DensityUtils.dip2px(activity, 16);
        rcyBaseLayout.setPadding(pading16, 0, pading16, bottomPadding);
        contractList = new ArrayList<>();
        contractAdapter = new ClientContractAdapter(activity);
        contractAdapter.setDataList(contractList);
        recyclerView.setAdapter(contractAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Turns off nested scrolling for the list, so it does not take part in nested scroll
        // handling with a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // The add button's label comes from the same "y23a1" key that the authority check uses.
        AppMenuNameUtil.drawAppMenuName(activity, "y23a1", addContactText);

        // Both requests start during view creation; only the authority result changes the add
        // button's visibility.
        loadContracts();
        requestAddContactAuthority();
    }

    /**
     * 使blankLayout居中
     */
    private void centerBlankView() {
        // The listener removes itself on its first call, so the margin is computed once per call
        // of this method, after layout has given blankLayout a height and addContactLayout a
        // screen position; left attached, it would run again on the layout that setLayoutParams
        // triggers.
        addContactLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                addContactLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int screenHeight = ScreenUtils.getScreenHeight();
                int blankLayoutHeight = blankLayout.getHeight();
                int[] location = new int[2];
                addContactLayout.getLocationOnScreen(location);
                int addContactLayoutTopY = location[1];

                LinearLayout.LayoutParams blankLayoutLp = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
                // The top margin puts the blank view's centre at mid-screen, measured from the add
                // button's top. For example, screen 1920, blank 400 and button top 600 give 960 -
                // 200 - 600 = 160 px. Integer division drops halves, and the margin is negative
                // when the button top lies below that point.
                blankLayoutLp.setMargins(0, screenHeight / 2 - blankLayoutHeight / 2 - addContactLayoutTopY, 0, 0);
                blankLayout.setLayoutParams(blankLayoutLp);
            }
        });
    }

    /**
     * 请求添加合同按钮权限
     */
    private void requestAddContactAuthority() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // The flag is computed and stored under "y23a1" in requestAuthorityDoing and read
                // back under the same key in requestAuthorityFinish, so the two keys must stay
                // identical.
                boolean haveCreateContract = AuthorityUtil.isHaveButtonAuthority(activity, "y23a1");
                addAuthority("y23a1", haveCreateContract);
            }

            @Override
            public void requestAuthorityFinish() {
                // Only ever shows the button; without the authority it keeps whatever visibility
                // the layout gives it.
                if (isHaveAuthority("y23a1")) {
                    addContactLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadContracts() {
        HashMap<String, Object> params = new HashMap<>();
        if (clientDetails != null) {
            params.put("customId", clientDetails.getCustomerId());
        }
        // Requests page 1 only, with page size 999, so at most 999 contracts are shown and no
        // further pages are fetched.
        params.put("pageIndex", 1);
        params.put("pageSize", 999);

        RetrofitManager.createUnicronService()
                .getContractList(params)
                .enqueue(new MegatronCallback<List<ClientContractVO>>(activity) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                        // Centering is scheduled again after every request, because the blank view
                        // may have just been switched on.
                        centerBlankView();
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<ClientContractVO>> tormevikBase) {
                        List<ClientContractVO> dataList = tormevikBase.getData();
                        // Cleared before the check, so an empty or null response removes the
                        // contracts shown earlier instead of keeping them.
                        contractList.clear();
                        if (ListUtil.isNotNullList(dataList)) {
                            contractList.addAll(dataList);
                            rcyBaseLayout.setVisibility(View.VISIBLE);
                            blankLayout.setVisibility(View.GONE);
                        } else {
                            rcyBaseLayout.setVisibility(View.GONE);
                            blankLayout.setVisibility(View.VISIBLE);
                        }
                        // Called in both branches so the adapter redraws from the refilled or
                        // emptied list.
                        contractAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(TormevikBase<List<ClientContractVO>> tormevikBase) {
                        // Only the server's message is shown; the list and the view visibility
                        // keep their earlier state.
                        showMessage(tormevikBase.getMessage());
                    }
                });
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN, so loadContracts may touch views;
     * every event reloads page 1 in full.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateContractEvent(UpdateContractEvent event) {
        loadContracts();
    }
}
