/*
 * Lists, page by page, the consignment orders a terminal can be bound to, and binds the one the
 * user picks. The terminal number and starsoftId arrive in the argument bundle built by
 * newInstance. initViews reads them during onCreateView, installs the adapter, and registers this
 * fragment as the request proxy, so the pagination base calls onRequestData. Tapping a row opens a
 * bottom confirmation dialog; confirming sends starsoftBand, and on success posts a refresh event
 * and finishes the host activity. The first page's result also tells a
 * TerminalBindConsignOrderActivity host whether to show its order tip.
 */
package com.tormevik.android.megatron.app.terminal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bean.bill.TerminalBindConsignOrderListDTO;
import com.tormevik.android.megatron.app.bean.bill.TerminalBindConsignOrderListVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageListRefreshEvent;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.terminal.TerminalBindConsignOrderActivity;
import com.tormevik.android.megatron.app.terminal.adapter.TerminalBindConsignOrderAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TerminalBindConsignOrderFragment extends PaginationListFragment<TerminalBindConsignOrderListVO> implements PaginationListFragment.RequestProxy {

    /**
     * Shown in the confirmation dialog and sent, together with starsoftId, in the bind request;
     * both stay null if the fragment has no arguments.
     */
    private String terminalNumber;              // 终端编号
    private String starsoftId;
    private TerminalBindConsignOrderAdapter adapter;

    /**
     * 绑定监听器
     */
    private void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position indexes getDataList, which the base class fills through
                // requestSuccess with the same rows the adapter shows.
                TerminalBindConsignOrderListVO orderListVO = getDataList().get(position);
                showBindConfirmDialog(orderListVO);
            }
        });
    }

    /**
     * 初始化操作
     */
    private void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            terminalNumber = arguments.getString("terminalNumber");
            starsoftId = arguments.getString("starsoftId");
        }
        adapter = new TerminalBindConsignOrderAdapter(activity);
        setAdapter(adapter);
        // Registering this fragment as the proxy is what makes the base class call onRequestData
        // for each page load.
        setRequestProxy(this);
    }

    /**
     * 展示承运方或客户名称
     *
     * @param tvEntName 显示名称的控件
     * @param order     运单信息
     */
    private void showEntName(TextView tvEntName, TerminalBindConsignOrderListVO order) {
        StringBuilder sb = new StringBuilder();
        // A goods owner sees the carrier from getEntName; anyone else sees the client from
        // getEntrustEnt. An empty value prints as "--", giving for example "客户：--".
        if (PreferUtils.isGoodsEnt()) {
            // 如果是货主
            sb.append("承运方：");
            if (StringUtils.isNotEmpty(order.getEntName())) {
                sb.append(order.getEntName());
            } else {
                sb.append("--");
            }
        } else {
            // 如果非货主
            sb.append("客户：");
            if (StringUtils.isNotEmpty(order.getEntrustEnt())) {
                sb.append(order.getEntrustEnt());
            } else {
                sb.append("--");
            }
        }

        tvEntName.setText(sb);
    }

    /**
     * 绑定运单
     *
     * @param consignOrderId 运单ID
     */
    private void bindConsignOrder(String consignOrderId) {
        // 绑定运单（1-货主 2-物流）
        int type = PreferUtils.isGoodsEnt() ? 1 : 2;
        // Shown before the call and dismissed in onFinish, so it closes after both success and
        // failure.
        getLoadDialog().show();
        RetrofitManager.createBillService()
                .starsoftBand(starsoftId, terminalNumber, consignOrderId, type)
                .enqueue(new MegatronCallback<Void>(activity) {

                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        showMessage("操作成功");
                        EventBus.getDefault().post(new TerminalManageListRefreshEvent());
                        // On success the whole host activity closes; on failure only a message is
                        // shown and the list stays open, so the user can try again.
                        activity.finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 创建终端绑定运单列表的fragment（静态工厂方法）
     *
     * @param terminalNumber 终端编号
     * @param starsoftId     starsoftId
     */
    public static TerminalBindConsignOrderFragment newInstance(String terminalNumber, String starsoftId) {
        // Passing the values through setArguments, not a constructor, lets Android restore them
        // when it recreates the fragment.
        TerminalBindConsignOrderFragment fragment = new TerminalBindConsignOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("terminalNumber", terminalNumber);
        bundle.putString("starsoftId", starsoftId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 展示绑定确认的弹窗
     *
     * @param order 运单信息
     */
    private void showBindConfirmDialog(TerminalBindConsignOrderListVO order) {
        final CommonDialog dialog = new CommonDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_terminal_bind_consign_order, null);
        TextView tvConsignOrderNumber = view.findViewById(R.id.tvConsignOrderNumber);
        TextView tvTerminalNumber = view.findViewById(R.id.tvTerminalNumber);
        TextView tvSendAddress = view.findViewById(R.id.tvSendAddress);
        TextView tvReceiveAddress = view.findViewById(R.id.tvReceiveAddress);
        TextView tvEntName = view.findViewById(R.id.tvEntName);
        TextView tvCarGoods = view.findViewById(R.id.tvCarGoods);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvOk = view.findViewById(R.id.tvOk);

        tvConsignOrderNumber.setText(order.getConsignOrderNumber());
        tvTerminalNumber.setText(terminalNumber);

        // 展示始发地与目的地
        List<PassingPointVO> pointList = order.getPassingPointList();
        // The first passing point is shown as the origin and the last as the destination. A
        // one-point list shows the same address in both, and a null or empty list leaves both
        // blank.
        if (pointList != null && pointList.size() > 0) {
            PassingPointVO firstPoint = pointList.get(0);
            tvSendAddress.setText(firstPoint.getAddress());

            PassingPointVO lastPoint = pointList.get(pointList.size() - 1);
            tvReceiveAddress.setText(lastPoint.getAddress());
        }

        showEntName(tvEntName, order);
        tvCarGoods.setText(String.format("货物：%s", OrderUtil.generateGoodsInfo(order.getGoodsList())));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/fragment/TerminalBindConsignOrderFragment$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dialog.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/fragment/TerminalBindConsignOrderFragment$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The request is sent and the dialog closes right away without waiting for the
                // result; the outcome is reported later by a message.
                bindConsignOrder(order.getConsignOrderId());
                dialog.dismiss();
            }
        });

        // The built-in button bar is hidden because the layout supplies its own cancel and ok
        // views. The dialog then sits at the bottom with a grey background whose top corners are
        // rounded.
        dialog.setDialogContentView(view);
        dialog.setBtnLayoutVisible(View.GONE);
        dialog.setDialogBackgroundResource(R.drawable.bg_grey_solid_top_radius_12dp);
        DialogUtil.setBottomDialog(dialog);
        dialog.show();
    }

    /**
     * 运单提示是否显示
     *
     * @param orderList 运单集合
     */
    public void drawTvOrderTipVisible(List<TerminalBindConsignOrderListVO> orderList) {
        // The tip is visible only when the list is non-null and non-empty; for example, an empty
        // first page hides it.
        boolean isTipVisible = true;
        if (orderList == null || orderList.size() == 0) {
            isTipVisible = false;
        }

        // Only a host of this activity type is notified; under any other host the result is
        // ignored.
        if (activity instanceof TerminalBindConsignOrderActivity) {
            ((TerminalBindConsignOrderActivity) activity).drawTvOrderTipVisible(isTipVisible);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id must be set before the base onCreateView inflates the pagination layout.
        setLayoutId(R.layout.fragment_pagination_list);
        super.onCreateView(inflater, container, savedInstanceState);
        View pagination = super.onCreateView(inflater, container, savedInstanceState);

        // initViews runs after the base view exists because setAdapter needs it, and bindListener
        // needs the adapter that initViews creates.
        initViews();
        bindListener();

        return pagination;
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // The base supplies the page index and size. The search type uses the same split as the
        // bind type: 1 for a goods owner, 2 otherwise.
        TerminalBindConsignOrderListDTO pageInfo = new TerminalBindConsignOrderListDTO();
        pageInfo.setPageIndex(pageIndex);
        pageInfo.setPageSize(pageSize);
        if (PreferUtils.isGoodsEnt()) {
            // 货主
            pageInfo.setSearchType(1);
        } else {
            // 物流
            pageInfo.setSearchType(2);
        }

        RetrofitManager.createBillService()
                .getTerminalBindConsignOrderList(pageInfo)
                .enqueue(new MegatronCallback<List<TerminalBindConsignOrderListVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<TerminalBindConsignOrderListVO>> response) {
                        List<TerminalBindConsignOrderListVO> data = response.getData();
                        requestSuccess(data, pageIndex);

                        // Only the first page drives the tip, so an empty later page (for example
                        // page 3) cannot hide a tip that page 1 showed.
                        if (pageIndex == 1) {
                            // 第一页请求的数据绘制运单提示
                            drawTvOrderTipVisible(data);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<TerminalBindConsignOrderListVO>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Called after both success and failure, so the base class always ends the
                        // load it started for this page index.
                        requestFinish(pageIndex);
                    }
                });
    }
}
