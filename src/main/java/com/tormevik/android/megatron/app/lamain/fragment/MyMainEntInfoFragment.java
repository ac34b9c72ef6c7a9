/*
 * Shows one company's summary card on the home screen: its name, an audit button, the first
 * product name, a marker for the current company, and a radar chart of five safety-index ratios.
 * The company arrives in the arguments under "OBJECT". onCreateView inflates the layout, finds the
 * views, fills them from that company and binds the clicks. loadData starts a network request
 * whose success feeds showSafetyIndex. Tapping the card opens the company's main screen, and
 * tapping the index area opens the safety-index screen; each tap first passes through a
 * ClickMethodProxy that can drop repeated clicks.
 */
package com.tormevik.android.megatron.app.lamain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.LazyFragment;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.ViewUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.ProductVersionInfo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.safe.EntSafetyIndexVO;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.util.SafetyIndexChartUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 首页中显示我的企业信息的fragment
 *
 */
public class MyMainEntInfoFragment extends LazyFragment {

    private TextView entNameText;
    private QMUIRoundButton entAuditButton;
    private LinearLayout entInfoLayout;
    private ImageView chartLineImage;
    private LinearLayout indexLayout;
    private View indexView;
    private AAChartView indexChart;
    private ImageView currentImage;
    private QMUIFrameLayout itemViewLayout;
    private QMUIRoundButton entVersionsButton;

    private EntShortInfoVo entInfo;
    private View rootView;

    /**
     * The company goes into the arguments bundle so the fragment can be rebuilt by the system.
     * initViews reads it back under the same "OBJECT" key.
     */
    public static MyMainEntInfoFragment newInstance(EntShortInfoVo entInfo) {
        MyMainEntInfoFragment fragment = new MyMainEntInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT", entInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be set before findViews, because the private findViewById helper searches
        // inside it. The order matters: views are found, then filled by initViews, and listeners
        // are bound last.
        rootView = inflater.inflate(R.layout.fragment_my_main_ent, container,false);
        findViews();
        initViews();
        bindListeners();
        return rootView;
    }

    /**
     * This only starts the safety-index request. The inited flag is set later, in the callback's
     * onFinish, not here.
     */
    @Override
    public boolean loadData() {
        requestEntIndex();
        return false;
    }

    /**
     * The generic return type lets each assignment in findViews take its field's type without a
     * cast. It works only after rootView is inflated.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void findViews() {
        entNameText = findViewById(R.id.tvEntName);
        entAuditButton = findViewById(R.id.btnEntAudit);
        entVersionsButton = findViewById(R.id.btnEntVersions);
        indexChart = findViewById(R.id.chartIndex);
        currentImage = findViewById(R.id.imvCurrent);
        indexLayout = findViewById(R.id.lltIndex);
        itemViewLayout = findViewById(R.id.fltItemView);
        entInfoLayout = findViewById(R.id.lltEntInfo);
        chartLineImage = findViewById(R.id.imvChartLine);
        indexView = findViewById(R.id.indexView);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If there are no arguments, entInfo stays null. initData then returns at once and
            // every view keeps its layout default.
            entInfo = (EntShortInfoVo) bundle.getSerializable("OBJECT");
        }
        initData();
    }

    private void initData() {
        if (entInfo == null) {
            return;
        }
        entNameText.setText(entInfo.getName());

        // The audit button is shown only when the status equals AuditStatus.No's value; any other
        // status hides it.
        if (entInfo.getAuditStatus() == AuditStatus.No.getValue()) {
            entAuditButton.setVisibility(View.VISIBLE);
        } else {
            entAuditButton.setVisibility(View.GONE);
        }

        // Only the first product version is used. The button shows its product name, and it stays
        // hidden when the list is null or empty or that name is empty.
        if (ListUtil.isNotNullList(entInfo.getProductVersionVos())) {
            ProductVersionInfo productVersionInfo = entInfo.getProductVersionVos().get(0);
            String softwareInfo = productVersionInfo.getProductName();
            if (StringUtils.isNotEmpty(softwareInfo)) {
                entVersionsButton.setVisibility(View.VISIBLE);
                entVersionsButton.setText(softwareInfo);
            } else {
                entVersionsButton.setVisibility(View.GONE);
            }
        } else {
            entVersionsButton.setVisibility(View.GONE);
        }

        ViewUtil.drawLltButtonListVisible(entInfoLayout);
        // getIsMeEnt is treated as a boolean here. The marker is visible only when it is true.
        currentImage.setVisibility(entInfo.getIsMeEnt() ? View.VISIBLE : View.GONE);
    }

    private void bindListeners() {
        itemViewLayout.setOnClickListener(new View.OnClickListener() {
            // The proxy is created lazily and kept for the life of this listener, so it can
            // remember earlier clicks on this view. When onClickProxy returns true, the click is
            // ignored.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lamain/fragment/MyMainEntInfoFragment$1", "onClick", new Object[]{v}))) {
                    return;
                }
                // The card click is the only one that checks the company. It shows a message
                // instead of navigating when the company or its id is missing.
                if (entInfo == null || StringUtils.isEmpty(entInfo.getEntId())) {
                    showMessage("企业信息不存在");
                    return;
                }
                AppRouterTool.goToAssociationEntMainActivity(activity, null, entInfo.getEntId());
            }
        });

        // The index layout and indexView open the same safety-index screen with the company id and
        // name. Each has its own proxy, so their repeat-click state is kept apart.
        indexLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lamain/fragment/MyMainEntInfoFragment$2", "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToEntSafetyIndexActivity(activity, entInfo.getEntId(), entInfo.getName());
            }
        });

        indexView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lamain/fragment/MyMainEntInfoFragment$3", "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToEntSafetyIndexActivity(activity, entInfo.getEntId(), entInfo.getName());
            }
        });
    }

    /**
     * This needs entInfo, which initViews reads from the arguments, so it must run after
     * onCreateView.
     */
    public void requestEntIndex() {
        RetrofitManager.createUnicronService().getEntSafetyIndex(entInfo.getEntId())
                .enqueue(new MegatronCallback<EntSafetyIndexVO>(activity) {
            @Override
            public void onFinish() {
                // The fragment is marked as initialized once the request finishes.
                setInited(true);
            }

            @Override
            public void onSuccess(TormevikBase<EntSafetyIndexVO> response) {
                EntSafetyIndexVO safetyIndexVO = response.getData();
                showSafetyIndex(safetyIndexVO);
            }

            @Override
            public void onFailure(TormevikBase<EntSafetyIndexVO> response) {
                // On failure, only the server's message is shown and the chart is left untouched.
                showMessage(response.getMessage());
            }
        });
    }

    private void showSafetyIndex(EntSafetyIndexVO safetyIndexVO) {
        // Nothing is drawn when the response data or its overall safety index is missing. The
        // chart is made visible only after this check passes.
        if (safetyIndexVO == null || safetyIndexVO.getEntSafetyIndex() == null) {
            return;
        }
        indexChart.setVisibility(View.VISIBLE);

        // The five slots hold driver, behavior, study/training, risk-control and car ratios, each
        // the index passed to DoubleUtil.doubleDivide with its total score. A total of 0 or below
        // gives 0.0 without dividing. For example, a driver total of 0 puts 0.0 in slot 0, while
        // index 30 with total 40 passes 30 and 40.
        Double[] seriesData = new Double[5];
        if (safetyIndexVO.getDriverTotalScore() > 0) {
            seriesData[0] = DoubleUtil.doubleDivide(safetyIndexVO.getDriverSafetyIndex(), safetyIndexVO.getDriverTotalScore());
        } else {
            seriesData[0] = 0.0;
        }

        if (safetyIndexVO.getBehaviorTotalScore() > 0) {
            seriesData[1] = DoubleUtil.doubleDivide(safetyIndexVO.getBehaviorSafetyIndex(), safetyIndexVO.getBehaviorTotalScore());
        } else {
            seriesData[1] = 0.0;
        }

        if (safetyIndexVO.getStudyTrainTotalScore() > 0) {
            seriesData[2] = DoubleUtil.doubleDivide(safetyIndexVO.getStudyTrainSafetyIndex(), safetyIndexVO.getStudyTrainTotalScore());
        } else {
            seriesData[2] = 0.0;
        }

        if (safetyIndexVO.getInsureTotalScore() > 0) {
            // Slot 3 pairs the risk-control index with the insure total score, as the code stands.
            seriesData[3] = DoubleUtil.doubleDivide(safetyIndexVO.getRiskControlSafetyIndex(), safetyIndexVO.getInsureTotalScore());
        } else {
            seriesData[3] = 0.0;
        }

        if (safetyIndexVO.getCarTotalScore() > 0) {
            seriesData[4] = DoubleUtil.doubleDivide(safetyIndexVO.getCarSafetyIndex(), safetyIndexVO.getCarTotalScore());
        } else {
            seriesData[4] = 0.0;
        }

        // The array is handed over in slot order together with the grade colour shape, so the
        // order of the slots is the order the chart receives.
        SafetyIndexChartUtil.showRadarChartView(indexChart, safetyIndexVO.getGradeColorShape(), seriesData);
    }

}
