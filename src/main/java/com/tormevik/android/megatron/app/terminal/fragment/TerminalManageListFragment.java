/*
 * Shows a paged list of terminals, optionally topped by a list of child organizations, and handles
 * the actions on each terminal row. The arguments set by the two factory methods drive
 * onCreateView. listViewMode 1 gives a plain list with a caller-chosen layout, while mode 2 adds
 * the organization header and scopes requests to orgId. onRequestData fetches each terminal page,
 * and on page 1 in mode 2 also the organizations. Each page then passes through requestSuccess,
 * the button-permission filter and the GPS manager. Actions that change server state post a
 * refresh event, which the subscriber method here turns into a list reload.
 */
package com.tormevik.android.megatron.app.terminal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeResultVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntOrganizeType;
import com.tormevik.android.megatron.app.bean.terminal.TerminalFiltrateVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageListButtonVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageListVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageState;
import com.tormevik.android.megatron.app.bean.terminal.TerminalUnbindEvent;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageMode;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.terminal.TerminalManageActivity;
import com.tormevik.android.megatron.app.terminal.adapter.TerminalManageListAdapter;
import com.tormevik.android.megatron.app.terminal.adapter.TerminalManageOrgListAdapter;
import com.tormevik.android.megatron.app.terminal.dialog.TerminalAllotDialog;
import com.tormevik.android.megatron.app.terminal.util.TerminalGpsMange;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.NoScrollListView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own request proxy: initViews registers it, so the pagination base asks onRequestData
 * for every page.
 */
public class TerminalManageListFragment extends PaginationListFragment<TerminalManageListVO> implements PaginationListFragment.RequestProxy {

    /**
     * Sent unchanged as the target state by updateTerminalState; it also selects the title and
     * text of the repair dialog.
     */
    private final static int REPAIR_CODE = 3;        //报修标识
    private final static int COMPLETE_CODE = 1;      //修复完成标识

    /**
     * Read when each request is built; setSearchKeyword only affects the next request.
     */
    private String searchKeyword;
    /**
     * May be null, in which case no state filter is sent unless the mode forces one.
     */
    private TerminalFiltrateVO filtrateVo;
    /**
     * Read from arguments and defaults to MODE_DEFAULT; MODE_SELECT_SINGLE forces the LEISURE
     * state filter on both list and organization requests.
     */
    private int terminalManageMode;
    /**
     * Created in initViews and released in onDestroy, so onDestroy depends on onCreateView having
     * run.
     */
    private TerminalGpsMange gpsMange;
    private OnCheckedListener checkedListener;

    /**
     * The same instance is handed to orgListAdapter, so loadOrgList clears and refills it in place
     * instead of reassigning it.
     */
    private List<EntOrganizeVo> orgList = new ArrayList<>();
    /**
     * Parent organization for both requests; stays null for fragments made by newInstanceForList.
     */
    private String orgId;               // 当前机构ID
    private TextView callPhoneView;
    private TerminalManageListAdapter listAdapter;
    private TerminalManageOrgListAdapter orgListAdapter;
    private NoScrollListView orgListView;

    /**
     * 1 means plain list, 2 means organization view; it stays 1 when there are no arguments.
     */
    private int listViewMode = 1;
    /**
     * Set inside the authority task. Until then refreshButtonAuthority returns early, so rows
     * loaded earlier keep their server flags until requestAuthorityFinish reruns the filter.
     */
    private boolean authorityLoaded;

    /**
     * 部门列表头部内容
     */
    private void addOrgListHeader() {
        // The header is added in both modes; mode 1 only hides its organization list.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_terminal_manage_header, null);
        orgListView = headerView.findViewById(R.id.lvOrgList);
        orgListAdapter = new TerminalManageOrgListAdapter(activity);
        orgListAdapter.setDataList(orgList);
        orgListView.setAdapter(orgListAdapter);
        if (listViewMode == 1) {
            orgListView.setVisibility(View.GONE);
        } else {
            orgListView.setVisibility(View.VISIBLE);
        }
        setListHeaderView(headerView);
    }

    /**
     * 解析布局id
     */
    private int resolveLayoutId() {
        // A missing or zero layoutId argument falls back to the default. newInstanceForOrg never
        // puts one, so organization fragments always get fragment_pagination_list.
        Bundle bundle = getArguments();
        int defaultLayoutId = R.layout.fragment_pagination_list;
        if (bundle != null) {
            int overrideLayoutId = bundle.getInt("layoutId", 0);
            if (overrideLayoutId != 0) {
                return overrideLayoutId;
            }
        }
        return defaultLayoutId;
    }

    /**
     * 轨迹
     */
    private void checkTrack(TerminalManageListVO vo) {
        // Needs both the starsoft id and the number. The track window runs from the bind-order
        // time up to now.
        String starsoftId = vo.getStarsoftId();
        String number = vo.getNumber();
        if (StringUtils.isNotEmpty(starsoftId) && StringUtils.isNotEmpty(number)) {
            Date start = DateUtil.strToDate(vo.getBindOrderTime());
            Date end = new Date();
            // strToDate yielding null, for an empty or unparsable bind time, ends in a message
            // instead of opening the track screen.
            if (start != null) {
                Calendar startCalendar = Calendar.getInstance();
                Calendar endCalendar = Calendar.getInstance();
                startCalendar.setTime(start);
                endCalendar.setTime(end);
                AppRouterTool.terminalHistoryTrack(fragment, starsoftId, number, startCalendar, endCalendar);
            } else {
                showMessage("轨迹信息异常");
            }
        } else {
            showMessage("终端信息异常");
        }
    }

    /**
     * Each flag can only go from true to false: a set flag is replaced by the stored permission,
     * and a cleared flag is left alone. For example, isUnbind true without "y7a3" becomes false,
     * while isUnbind false stays false even with "y7a3".
     */
    private void refreshButtonAuthority() {
        if (!authorityLoaded) {
            return;
        }
        // The adapter is only notified when there are rows; an empty list returns silently.
        if (getDataList() != null && getDataList().size() > 0) {
            for (TerminalManageListVO vo : getDataList()) {
                TerminalManageListButtonVO buttonVo = vo.getButtonVo();
                if (buttonVo == null) {
                    continue;
                }
                if (buttonVo.isDistribution()) {
                    buttonVo.setDistribution(isHaveAuthority("y7a1"));
                }
                if (buttonVo.isToBind()) {
                    buttonVo.setToBind(isHaveAuthority("y7a2"));
                }
                if (buttonVo.isUnbind()) {
                    buttonVo.setUnbind(isHaveAuthority("y7a3"));
                }
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 绑单
     */
    private void goToBindConsignOrder(String terminalNum, String starsoftId) {
        AppRouterTool.goToTerminalBindConsignOrderActivity(activity, terminalNum, starsoftId);
    }

    /**
     * 跳转到订单详情
     *
     * @param orderId 订单ID
     */
    private void goToConsignOrderDetail(String orderId) {
        AppRouterTool.goToConsignOrderDetailsActivity(activity, orderId);
    }

    /**
     * 加载权限
     */
    private void loadAuthorities() {

        // requestAuthorityDoing stores the three button permissions and marks them loaded.
        // requestAuthorityFinish then applies them to rows that may already be on screen.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                boolean haveButtonAuthority1 = AuthorityUtil.isHaveButtonAuthority(activity, "y7a1");
                boolean haveButtonAuthority2 = AuthorityUtil.isHaveButtonAuthority(activity, "y7a2");
                boolean haveButtonAuthority3 = AuthorityUtil.isHaveButtonAuthority(activity, "y7a3");

                addAuthority("y7a1", haveButtonAuthority1);
                addAuthority("y7a2", haveButtonAuthority2);
                addAuthority("y7a3", haveButtonAuthority3);

                authorityLoaded = true;
            }

            @Override
            public void requestAuthorityFinish() {
                refreshButtonAuthority();
            }
        });
    }

    /**
     * 加载停运状态
     */
    private void loadOutageStatus() {
        // A result of 1 switches the adapter into outage mode, and any other number switches it
        // off. A null result leaves the adapter as it was.
        RetrofitManager.createUnicronService()
                .isOutage()
                .enqueue(new MegatronCallback<Integer>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Integer> output) {
                        Integer result = output.getData();
                        if (result != null) {
                            listAdapter.setOutage(result == 1);
                            listAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<Integer> output) {
                        showMessage(output.getMessage());
                    }
                });
    }

    /**
     * 加载部门列表
     */
    private void loadOrgList() {
        // Uses the same state rule as loadTerminalList, so the organization list and the terminal
        // page are filtered alike.
        Integer state = null;
        if (filtrateVo != null) {
            state = filtrateVo.getState();
        }

        if (terminalManageMode == TerminalManageMode.MODE_SELECT_SINGLE) {
            //当终端管理为闲散终端时，需要设置筛选的状态
            state = TerminalManageState.LEISURE.getValue();
        }

        RetrofitManager.createUnicronService()
                .getEntOrganizeList(EntOrganizeType.Terminal.getValue(), orgId, state)
                .enqueue(new MegatronCallback<EntOrganizeResultVo>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<EntOrganizeResultVo> output) {
                        // Cleared before the null checks, so a response with no data or no orgList
                        // empties the header.
                        orgList.clear();
                        if (output.getData() != null) {
                            List<EntOrganizeVo> list = output.getData().getOrgList();
                            if (list != null) {
                                orgList.addAll(list);
                            }
                        }
                        orgListAdapter.notifyDataSetChanged();
                        // Requests a new layout pass after the row count of the header list
                        // changes.
                        orgListView.requestLayout();
                    }

                    @Override
                    public void onFailure(TormevikBase<EntOrganizeResultVo> output) {
                        showMessage(output.getMessage());
                    }
                });

    }

    /**
     * 更新定位数据
     *
     * @param list      数据集合对象
     * @param pageIndex 当前页码
     */
    private void updateGpsData(List<TerminalManageListVO> list, int pageIndex) {
        // An empty or null page returns before the page-1 reset, so an empty first page keeps the
        // GPS data of the earlier load.
        if (list == null || list.size() == 0) {
            return;
        }
        // Page 1 starts a fresh load, so positions from the previous list are dropped before the
        // new rows are added.
        if (pageIndex == 1) {
            //若当前是第一页，需要清空之前所有数据
            gpsMange.resetData();
        }

        gpsMange.addData(list);
    }

    /**
     * 加载终端管理列表
     */
    private void loadTerminalList(final int pageIndex, int pageSize) {
        // A snapshot of the keyword taken when the request is sent, so the callback can tell
        // whether the search changed while the request was in flight.
        final String keyword = searchKeyword;
        Integer state = null;
        if (filtrateVo != null) {
            state = filtrateVo.getState();
        }
        if (terminalManageMode == TerminalManageMode.MODE_SELECT_SINGLE) {
            //当终端管理为闲散终端时，需要设置筛选的状态
            state = TerminalManageState.LEISURE.getValue();
        }

        RetrofitManager.createCarService()
                .getTerminalManageList(pageIndex, pageSize, searchKeyword, orgId, state)
                .enqueue(new MegatronCallback<List<TerminalManageListVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<TerminalManageListVO>> output) {

                        //判断是否是上一次搜索时尚未完成的请求出现了请求成功，若是则不对当前列表直接操作
                        if (StringUtils.isNotEmpty(keyword) && !keyword.equals(searchKeyword)) {
                            return;
                        }

                        List<TerminalManageListVO> list = output.getData();
                        // The permission filter runs after requestSuccess so it covers the new
                        // page. It walks the whole data list, which is harmless for older rows
                        // because flags only ever drop.
                        requestSuccess(list, pageIndex);

                        refreshButtonAuthority();
                        updateGpsData(list, pageIndex);
                    }

                    @Override
                    public void onFailure(TormevikBase<List<TerminalManageListVO>> output) {
                        showMessage(output.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Runs for success, failure and dropped stale responses alike, so the base
                        // always gets requestFinish for the page.
                        requestFinish(pageIndex);
                    }
                });
    }

    /**
     * 解绑终端
     */
    private void unbindTerminal(String number, String orderNumber) {
        // The loading dialog is dismissed in onFinish, so it closes whether the unbind succeeds or
        // fails.
        getLoadDialog().show();

        RetrofitManager.createCarService().terminalUnbind(number, orderNumber)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> output) {
                        showMessage("操作成功");
                        // Posts the list-refresh event, plus a separate unbind event for its own
                        // subscribers.
                        EventBus.getDefault().post(new TerminalManageListRefreshEvent());
                        EventBus.getDefault().post(new TerminalUnbindEvent());
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> output) {
                        showMessage(output.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 修改终端状态
     *
     * @param state 目标状态
     */
    private void updateTerminalState(String id, int state) {
        // Follows the same pattern as unbindTerminal: blocking dialog, refresh event on success,
        // message on failure, and dismiss in onFinish.
        getLoadDialog().show();
        RetrofitManager.createCarService().update(id, state).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> output) {
                showMessage("操作成功");
                EventBus.getDefault().post(new TerminalManageListRefreshEvent());
            }

            @Override
            public void onFailure(TormevikBase<Void> output) {
                showMessage(output.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void bindListeners() {
        // Opens a child organization only when the host is TerminalManageActivity; the position
        // indexes orgList directly.
        orgListAdapter.setOnItemViewClickListener(new TerminalManageOrgListAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                if (activity instanceof TerminalManageActivity) {
                    EntOrganizeVo organizeVo = orgList.get(position);
                    ((TerminalManageActivity) activity).goToNextOrg(organizeVo);
                }
            }
        });

        listAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The row is fetched once and captured as final, so the permission callbacks act
                // on the row that was clicked.
                final TerminalManageListVO item = listAdapter.getDataList().get(position);
                switch (view.getId()) {
                    case R.id.btnCheckTrack:
                        checkTrack(item);
                        break;
                    case R.id.btnDistribution:
                        // Distribution, binding and unbinding each check their code again when
                        // clicked, using the same codes that refreshButtonAuthority applies to the
                        // row flags.
                        CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y7a1", new CodePermissionUtil.CodePermissionCallBack() {
                            @Override
                            public void onCodePermissionSuccess() {
                                new TerminalAllotDialog(fragment, item).show();
                            }
                        });
                        break;
                    case R.id.btnToBind:
                        CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y7a2", new CodePermissionUtil.CodePermissionCallBack() {
                            @Override
                            public void onCodePermissionSuccess() {
                                goToBindConsignOrder(item.getNumber(), item.getStarsoftId());
                            }
                        });
                        break;
                    case R.id.btnUnbind:
                        CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y7a3", new CodePermissionUtil.CodePermissionCallBack() {
                            @Override
                            public void onCodePermissionSuccess() {
                                showUnbindDialog(item.getNumber(), item.getOrderNumber());
                            }
                        });
                        break;
                    // The bind history, repair, location and order actions run without a
                    // permission check.
                    case R.id.btnBindHistory:
                        AppRouterTool.goToTerminalBindHistoryOrderListActivity(activity, item.getNumber());
                        break;
                    case R.id.btnRepair:
                        // The repair and completion buttons share one dialog and differ only in
                        // the state code they send.
                        showRepairDialog(item.getGuid(), REPAIR_CODE);//终端报修
                        break;
                    case R.id.btnCompleteMainten:
                        showRepairDialog(item.getGuid(), COMPLETE_CODE);  //终端修复完成
                        break;
                    case R.id.lltAddress:
                        AppRouterTool.goToTerminalCurrentLocationActivity(activity, item.getNumber(), item.getStarsoftId());
                        break;
                    case R.id.lltOrderNumber:
                        goToConsignOrderDetail(item.getOrderId());
                        break;
                    // A tap on the whole row only reaches checkedListener if a caller has set one;
                    // otherwise it is ignored.
                    case R.id.lltItemView:
                        if (checkedListener != null) {
                            checkedListener.onChecked(item, position);
                        }
                        break;

                    default:
                        break;
                }
            }
        });

        // The phone view exists only in layouts that contain tvCallPhone, so other layouts skip
        // this listener.
        if (callPhoneView != null) {
            callPhoneView.setOnClickListener(new View.OnClickListener() {
                // Created lazily on the first click and reused by this listener afterwards.
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View view) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam mParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/fragment/TerminalManageListFragment$4", "onClick", new Object[]{view});
                    // When the debounce proxy reports true, the click is swallowed and no dialing
                    // happens.
                    if (clickProxy.onClickProxy(mParam)) {
                        return;
                    }
                    // Dials whatever text the view currently shows.
                    SystemTool.goToDialingInterface(activity, callPhoneView.getText().toString());
                }
            });
        }
    }

    /**
     * 显示终端报修或修复确认框
     *
     * @param code 类型（报修或者修复完成）
     */
    private void showRepairDialog(final String id, final int code) {
        // Any code other than REPAIR_CODE gets the completion title and text. Confirming sends the
        // code unchanged as the new state.
        CommonDialog dialog = new CommonDialog(activity);
        if (code == REPAIR_CODE) {
            dialog.setTitle("报修");
            dialog.setContentText("终端异常需要供应商进行维修！");
        } else {
            dialog.setTitle("修复完成");
            dialog.setContentText("终端已修复完成可以正常使用");
        }
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                updateTerminalState(id, code);
            }
        });
        dialog.show();
    }

    /**
     * 显示解绑确认框
     */
    private void showUnbindDialog(final String number, final String orderNumber) {
        // Unbinding happens only after the user confirms this dialog.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("解绑确认");
        dialog.setContentText("您是否要确认解绑该设备，\n确认后状态不可改变！");
        dialog.setContentTextCenterInParent();
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                unbindTerminal(number, orderNumber);
            }
        });
        dialog.show();
    }

    private void findViews(View view) {
        // Runs before initViews and bindListeners, because bindListeners attaches the dialing
        // listener to this view.
        callPhoneView = view.findViewById(R.id.tvCallPhone);
    }

    private void initViews() {
        // Arguments must be read before the header and adapter are built, because both depend on
        // listViewMode and terminalManageMode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            listViewMode = bundle.getInt("listViewMode", 1);
            orgId = bundle.getString("orgId");
            terminalManageMode = bundle.getInt("terminalManageMode", TerminalManageMode.MODE_DEFAULT);
        }

        addOrgListHeader();

        listAdapter = new TerminalManageListAdapter(activity, terminalManageMode);
        // Tells the adapter that a header view comes before the rows.
        listAdapter.setIsRecyclerViewHaveHeader(true);
        setAdapter(listAdapter);

        setRequestProxy(this);

        // Each successful GPS lookup redraws the rows so they can show the new location data.
        gpsMange = new TerminalGpsMange(activity, new TerminalGpsMange.GpsRequestCallback() {
            @Override
            public void onSucceed() {
                listAdapter.notifyDataSetChanged();
            }
        });

        // Both calls are asynchronous and update the adapter when they return, independently of
        // list paging.
        loadAuthorities();
        loadOutageStatus();
    }

    /**
     * 创建列表式的fragment对象
     *
     * @param terminalManageMode 终端管理工作模式
     * @param layoutId           布局id
     */
    public static TerminalManageListFragment newInstanceForList(int terminalManageMode, int layoutId) {
        // No orgId is stored, so its requests send a null organization id.
        TerminalManageListFragment fragment = new TerminalManageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("terminalManageMode", terminalManageMode);
        bundle.putInt("listViewMode", 1);
        bundle.putInt("layoutId", layoutId);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 创建机构式的fragment对象
     *
     * @param terminalManageMode 终端管理工作模式
     * @param orgId              父机构id
     */
    public static TerminalManageListFragment newInstanceForOrg(int terminalManageMode, String orgId) {
        // Unlike the list factory, no layoutId is stored, so the default layout is used.
        TerminalManageListFragment fragment = new TerminalManageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listViewMode", 2);
        bundle.putString("orgId", orgId);
        bundle.putInt("terminalManageMode", terminalManageMode);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must be set before super.onCreateView inflates it. findViews, initViews and
        // bindListeners then run in that order because each needs what the previous one set up.
        int layoutId = resolveLayoutId();
        setLayoutId(layoutId);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        findViews(view);
        initViews();
        bindListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // gpsMange is only created in onCreateView.
        gpsMange.onDestroy();
    }

    /**
     * @see PaginationListFragment.RequestProxy#onRequestData(int, int)
     */
    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        // In mode 2 the organization header is reloaded only on page 1, that is on a refresh.
        // Later pages fetch only terminals.
        if (listViewMode == 1) {
            loadTerminalList(pageIndex, pageSize);
        } else {
            if (pageIndex == 1) {
                loadOrgList();
            }
            loadTerminalList(pageIndex, pageSize);
        }
    }

    /**
     * Reloads from the first page on the main thread whenever an action posts a refresh event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTerminalManageListRefreshEvent(TerminalManageListRefreshEvent event) {
        refreshListView();
    }

    /**
     * Takes effect on the next request; the caller must trigger a refresh for it to apply.
     */
    public void setFiltrateVO(TerminalFiltrateVO filtrateVo) {
        this.filtrateVo = filtrateVo;
    }

    public void setOnCheckedListener(OnCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    /**
     * 设置搜索关键字
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    @Override
    public void showBlank(boolean isShowBlank) {
        // Only mode 1 forwards to the base blank view. In mode 2 this call does nothing.
        if (listViewMode == 1) {
            super.showBlank(isShowBlank);
        }
    }

    /**
     * Called when a whole row is tapped, with the row and its adapter position.
     */
    public interface OnCheckedListener {

        /**
         * 列表项选中监听器
         *
         * @param item     选中项
         * @param position 选中项的位置
         */
        void onChecked(TerminalManageListVO item, int position);
    }
}
