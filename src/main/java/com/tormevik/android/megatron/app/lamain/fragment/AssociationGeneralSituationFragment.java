/*
 * Drives an association dashboard screen. It inflates one layout, fills its cards from twelve
 * asynchronous service calls keyed by the stored enterprise id, and on taps opens analysis dialogs
 * or other pages. onCreateView looks up every view, then initViews starts most of the loads; each
 * callback passes its data to a show or update method that sets text, visibility, segment widths,
 * progress or chart series. Several loads chain: the red code data leads into the alarm car
 * request, the learning status flags decide which learning requests run, and the fee cycle list
 * decides whether fee totals are fetched. onResume reloads basic counts every time, and reloads
 * member counts and fee cycles only after a member update event has set a flag.
 */
package com.tormevik.android.megatron.app.lamain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleDTO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationMemberEvent;
import com.tormevik.android.megatron.app.bean.lamain.AlarmCarLineChartVO;
import com.tormevik.android.megatron.app.bean.lamain.DailyLearningLineChartVO;
import com.tormevik.android.megatron.app.bean.lamain.LearningSituationAnalysisVO;
import com.tormevik.android.megatron.app.bean.lamain.LearningSituationStatusVO;
import com.tormevik.android.megatron.app.bean.lamain.MembershipDuesReceivableVO;
import com.tormevik.android.megatron.app.bean.lamain.OverviewVO;
import com.tormevik.android.megatron.app.bean.lamain.QueryBasicDataVO;
import com.tormevik.android.megatron.app.bean.lamain.QuerySafetyDataVO;
import com.tormevik.android.megatron.app.bean.lamain.RedCodeLineChartVO;
import com.tormevik.android.megatron.app.bean.lamain.StudyCardLineChartVO;
import com.tormevik.android.megatron.app.lamain.dialog.AssociationSafetyAnalysisDialog;
import com.tormevik.android.megatron.app.lamain.dialog.DailyLearningDialog;
import com.tormevik.android.megatron.app.lamain.dialog.MembershipDialog;
import com.tormevik.android.megatron.app.lamain.dialog.StudyCardDialog;
import com.tormevik.android.megatron.app.lamain.util.IndexChartUtil;
import com.tormevik.android.megatron.app.lamain.util.IndexCompareUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用情况fragment
 */
public class AssociationGeneralSituationFragment extends CommonFragment {

    /**
     * Shown by the practitioner and registered car click handlers when the permission check for
     * their menu code fails.
     */
    private static final String noAuthorityMessage = "暂无查看权限";

    private NestedScrollView scrollView;//拥有下面的滚动视图
    private LinearLayout isBelongSafetyLayout;//属于安全系统
    private LinearLayout practitionerNumLayout;//从业人数
    private TextView practitionerNumText;//从业人数
    private LinearLayout membersNumLayout;//会员人数
    private TextView membersNumText;//会员人数
    private LinearLayout registeredCarNumLayout;//登记车辆台数
    private TextView registeredCarNumText;//登记车辆台数
    private LinearLayout notBelongSafetyLayout;//不属于安全系统
    private TextView notBelongSafetyMembersNumText;//不属于安全系统的会员人数
    private LinearLayout miniAppFragmentLayout;
    private QMUILinearLayout safetyLayout;//安全
    private TextView todayRedCodeDriverNumText;//今日红码人数
    private ImageView codeCompareImage;//和昨日红码人数比较
    private TextView codeCompareText;
    private TextView todayAlarmCarNumText;//今日报警车辆数
    private ImageView carCompareImage;//和昨日报警车辆数比较
    private TextView carCompareText;
    private QMUILinearLayout dailyLearningLayout;//每日学习
    private TextView dailyLearningNoneText;//未开启每日学习功能时显示
    private LinearLayout dailyUnLearningNumLayout;//开启学习功能时显示
    private TextView dailyUnLearningNumText;//今日未学习人数
    private ImageView dailyLearningCompareImage;//和昨日未学习人数比较
    private TextView dailyLearningCompareText;
    private TextView dailyLearningUpdateTimeText;//每日学习更新时间
    private TextView learnedLabel;//已学习文字提示
    private TextView unLearnedLabel;//未学习文字提示
    private LinearLayout dailyLearningProgressLayout;//学习进度容器
    private QMUILinearLayout learnedLayout;//已学习图形进度
    private QMUILinearLayout unLearnedLayout;//未学习图形进度
    private QMUILinearLayout unLearnedAndLearnedZeroLayout;//未学习和已学习二级人数均为0时显示
    private QMUILinearLayout studyCardLayout;//学习卡
    private TextView studyCardNoneText;//未开启学习卡功能时显示
    private LinearLayout learningCardExpireLayout;//开启学习卡功能时显示
    private TextView learningCardExpireNumText;//到期学习卡人数
    private ImageView learningCardCompareImage;//和昨日到期学习卡人数比较
    private TextView learningCardCompareText;
    private TextView learningCardUpdateTimeText;//学习卡更新时间
    private QMUILinearLayout membershipLayout;//会费(展示的是第一个isShow=1的会费周期会费)
    private TextView membershipNoneText;//无法展示会费时显示
    private LinearLayout membershipReceivableLayout;//应收实收会费明细
    private TextView receivedFeeText;//实收会费
    private TextView receivedFeeUnitText;//实收会费单位
    private TextView receivableFeeText;//应收会费
    private TextView membershipUpdateTimeText;//会费更新时间
    /**
     * Set only in showMembershipDuesReceivable, on a scale whose maximum is set to 100 just before
     * the progress.
     */
    private QMUIProgressBar receivedRateBar;//整体会费收缴率
    private QMUIProgressBar receivedIndividualRateBar;//个体会员会费收缴率
    private QMUIProgressBar receivedTeamRateBar;//团队会员会费收缴率
    /**
     * Receives two series: the red code counts, reversed and trimmed by one point, and the alarm
     * car counts, reversed only.
     */
    private AAChartView redCodeAndAlarmCarChart;//红码车辆和报警车辆图表
    private AAChartView studyCardChart;//学习卡图表
    private LinearLayout studyCardNoneLayout;//无到期学习卡数据时显示
    /**
     * Extra tap target that opens the same safety dialog as safetyLayout.
     */
    private View redCodeAndAlarmCarView;
    /**
     * Extra tap target that opens the same study card dialog as studyCardLayout.
     */
    private View studyCardView;

    /**
     * Read from preferences once in initViews and passed to every request except the fee cycle
     * list, which reads the preference again itself.
     */
    private String entId;
    /**
     * Root of the inflated layout; the findViewById override below searches only inside it, so it
     * must be set before any lookup.
     */
    private View contentView;
    //判断是否需要刷新菜单标志
    private boolean menuRefreshPending;
    //会员信息修改标志
    private boolean associationMemberUpdated;

    /**
     * Attaches an empty argument bundle; nothing in this class reads a value from it.
     */
    public static AssociationGeneralSituationFragment newInstance() {
        AssociationGeneralSituationFragment fragment = new AssociationGeneralSituationFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Casts the found view to whatever type the assignment expects, so a wrong id for a field
     * fails with ClassCastException at run time rather than at compile time; calling it before
     * onCreateView sets contentView throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView = inflater.inflate(R.layout.fragment_association_general_situation, container, false);

        // The order matters: initViews and bindListener both use the fields that findViews sets.
        findViews();
        initViews();
        bindListener();
        return contentView;
    }

    @Override
    public void onResume() {
        // Basic counts are loaded here on every resume, including the first one after
        // onCreateView; initViews does not load them, and entId is already set by then.
        super.onResume();
        loadHomePageBasicData();
        // The flag is cleared before the reloads, so a later event sets it again; member counts
        // and fee cycles are refreshed once per resume that follows a member update.
        if (associationMemberUpdated) {
            associationMemberUpdated = false;
            loadHomePageOverview();
            loadMembershipCycleList();
        }
    }

    /**
     * Every id must exist in the inflated layout with a matching view type; a missing one leaves
     * its field null and the later setText or listener call throws.
     */
    private void findViews() {
        scrollView = findViewById(R.id.scrollView);
        isBelongSafetyLayout = findViewById(R.id.lltIsBelongSafety);
        practitionerNumLayout = findViewById(R.id.lltPractitionerNum);
        practitionerNumText = findViewById(R.id.tvPractitionerNum);
        membersNumLayout = findViewById(R.id.lltMembersNum);
        membersNumText = findViewById(R.id.tvMembersNum);
        registeredCarNumLayout = findViewById(R.id.lltRegisteredCarNum);
        registeredCarNumText = findViewById(R.id.tvRegisteredCarNum);
        notBelongSafetyLayout = findViewById(R.id.lltNotBelongSafety);
        notBelongSafetyMembersNumText = findViewById(R.id.tvNotBelongSafetyMembersNum);
        miniAppFragmentLayout = findViewById(R.id.lltMiniAppFragment);
        safetyLayout = findViewById(R.id.lltSafety);
        todayRedCodeDriverNumText = findViewById(R.id.tvTodayRedCodeDriverNum);
        codeCompareImage = findViewById(R.id.imvCodeCompareWithYesterday);
        codeCompareText = findViewById(R.id.tvCodeCompareWithYesterday);
        todayAlarmCarNumText = findViewById(R.id.tvTodayAlarmCarNum);
        carCompareImage = findViewById(R.id.imvCarCompareWithYesterday);
        carCompareText = findViewById(R.id.tvCarCompareWithYesterday);
        dailyLearningLayout = findViewById(R.id.lltDailyLearning);
        dailyLearningNoneText = findViewById(R.id.tvDailyLearningNone);
        dailyUnLearningNumLayout = findViewById(R.id.lltDailyUnLearningNum);
        dailyUnLearningNumText = findViewById(R.id.tvDailyUnLearningNum);
        dailyLearningCompareImage = findViewById(R.id.imvDailyLearningCompareYesterday);
        dailyLearningCompareText = findViewById(R.id.tvDailyLearningCompareYesterday);
        dailyLearningUpdateTimeText = findViewById(R.id.tvDailyLearningUpdateTime);
        learnedLabel = findViewById(R.id.tvLearned);
        unLearnedLabel = findViewById(R.id.tvUnLearned);
        dailyLearningProgressLayout = findViewById(R.id.lltDailyLearningProgress);
        learnedLayout = findViewById(R.id.lltLearned);
        unLearnedLayout = findViewById(R.id.lltUnLearned);
        unLearnedAndLearnedZeroLayout = findViewById(R.id.lltUnLearnedAndLearnedZero);
        studyCardLayout = findViewById(R.id.lltStudyCard);
        studyCardNoneText = findViewById(R.id.tvStudyCardNone);
        learningCardExpireLayout = findViewById(R.id.lltLearningCardExpireNum);
        learningCardExpireNumText = findViewById(R.id.tvLearningCardExpireNum);
        learningCardCompareImage = findViewById(R.id.imvLearningCardCompareYesterday);
        learningCardCompareText = findViewById(R.id.tvLearningCardCompareYesterday);
        learningCardUpdateTimeText = findViewById(R.id.tvLearningCardUpdateTime);
        membershipLayout = findViewById(R.id.lltMembership);
        membershipNoneText = findViewById(R.id.tvMembershipNone);
        membershipReceivableLayout = findViewById(R.id.lltMembershipReceivable);
        receivedFeeText = findViewById(R.id.tvReceivedFee);
        receivedFeeUnitText = findViewById(R.id.tvReceivedFeeUnit);
        receivableFeeText = findViewById(R.id.tvReceivableFee);
        membershipUpdateTimeText = findViewById(R.id.tvMembershipUpdateTime);
        receivedRateBar = findViewById(R.id.pbReceivedRate);
        receivedIndividualRateBar = findViewById(R.id.pbReceivedIndividualRate);
        receivedTeamRateBar = findViewById(R.id.pbReceivedTeamRate);
        redCodeAndAlarmCarChart = findViewById(R.id.cvRedCodeAndAlarmCar);
        studyCardChart = findViewById(R.id.cvStudyCard);
        studyCardNoneLayout = findViewById(R.id.lltStudyCardNone);
        redCodeAndAlarmCarView = findViewById(R.id.viewRedCodeAndAlarmCar);
        studyCardView = findViewById(R.id.viewStudyCard);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        // entId must be set before the loads below start and before onResume's basic data load
        // uses it.
        entId = PreferUtils.getEntId();
        // A refreshMenuByAuthority call that came before the views existed only set this flag;
        // practitionerNumLayout is now set, so calling it again goes on to checkMenuAuthority.
        if (menuRefreshPending) {
            menuRefreshPending = false;
            refreshMenuByAuthority();
        }
        // Apart from the chains inside them, the requests below run independently, so their
        // results can arrive in any order; each one writes only its own views.
        addMiniAppFragment();
        showUpdateTimes();
        loadBelongSafetyState();
        loadHomePageOverview();
        loadHomePageSafetyData();
        loadRedCodeLineChart();
        loadLearningSituationStatus();
        loadMembershipCycleList();
    }

    /**
     * Six tap targets share one listener that picks a dialog by view id; the four count layouts
     * get their own handlers, which open other pages instead.
     */
    private void bindListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogForView(v);
            }
        };

        safetyLayout.setOnClickListener(listener);
        redCodeAndAlarmCarView.setOnClickListener(listener);
        dailyLearningLayout.setOnClickListener(listener);
        studyCardLayout.setOnClickListener(listener);
        studyCardView.setOnClickListener(listener);
        membershipLayout.setOnClickListener(listener);
        practitionerNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // y17c4 is one of the two codes recorded by checkMenuAuthority; without it the
                // page is not opened and only the message is shown.
                if (!isHaveAuthority("y17c4")) {
                    showMessage(noAuthorityMessage);
                    return;
                }

                // Opens the named route in a Flutter activity with no arguments.
                AppRouterTool.goToSingleFlutterActivity(activity, "/PersonFilingListPage", null);
            }
        });
        membersNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both member count layouts open the same dues page with no permission check;
                // showBelongSafetyState keeps only one of the two visible at a time.
                AppRouterTool.goToDuesManageActivity(activity);
            }
        });
        notBelongSafetyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToDuesManageActivity(activity);
            }
        });
        registeredCarNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check as the practitioner handler, using the other recorded code, y17c5.
                if (!isHaveAuthority("y17c5")) {
                    showMessage(noAuthorityMessage);
                    return;
                }

                AppRouterTool.goToSingleFlutterActivity(activity, "/CarFilingListPage", null);
            }
        });
    }

    /**
     * 添加小程序外壳
     */
    private void addMiniAppFragment() {
        // Looking up the container first stops a recreated view from getting a second mini app
        // fragment while the child fragment manager still holds the first one.
        if (getChildFragmentManager().findFragmentById(R.id.lltMiniAppFragment) != null) {
            return;
        }
        MiniAppHomeFragment miniAppHomeFragment = MiniAppHomeFragment.newInstance();
        // commitAllowingStateLoss lets the add go through even after the state has been saved; the
        // price is that the transaction can be lost if that state is restored.
        getChildFragmentManager().beginTransaction().add(R.id.lltMiniAppFragment, miniAppHomeFragment).commitAllowingStateLoss();
    }

    /**
     * 显示更新时间
     */
    private void showUpdateTimes() {
        // Uses the device clock, with the month unpadded and the day in two digits; the three
        // labels are set once per view creation and are not refreshed on resume.
        String nowDate = DateUtil.getSYSData("M-dd");
        dailyLearningUpdateTimeText.setText(String.format("%s 更新", nowDate));
        learningCardUpdateTimeText.setText(String.format("%s 更新", nowDate));
        membershipUpdateTimeText.setText(String.format("%s 更新", nowDate));
    }

    /**
     * 加载从业人数、登记车辆数基础数据
     */
    private void loadHomePageBasicData() {
        // Each loader follows the same pattern: create the service, enqueue the call for entId,
        // pass the response data to a show method on success, and show the server message on
        // failure, which leaves the views as they were.
        RetrofitManager.createUnicronService()
                .getHomePageQueryBasicData(entId)
                .enqueue(new MegatronCallback<QueryBasicDataVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<QueryBasicDataVO> base) {
                        showBasicData(base.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<QueryBasicDataVO> base) {
                        showMessage(base.getMessage());
                    }
                });
    }

    /**
     * 加载会员人数数据
     */
    private void loadHomePageOverview() {
        // Called from initViews and again from onResume after a member update event.
        RetrofitManager.createUnicronService()
                .getHomePageOverview(entId)
                .enqueue(new MegatronCallback<OverviewVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<OverviewVO> base) {
                        showOverview(base.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<OverviewVO> base) {
                        showMessage(base.getMessage());
                    }
                });
    }

    /**
     * 加载安全数据
     */
    private void loadHomePageSafetyData() {
        // Fills today's red code and alarm car counts and their change since yesterday; the line
        // chart comes from a separate pair of requests.
        RetrofitManager.createUnicronService()
                .getHomePageQuerySafetyData(entId)
                .enqueue(new MegatronCallback<QuerySafetyDataVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<QuerySafetyDataVO> base) {
                        showSafetyData(base.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<QuerySafetyDataVO> base) {
                        showMessage(base.getMessage());
                    }
                });
    }

    /**
     * 协会是否是归属于安全系统
     */
    private void loadBelongSafetyState() {
        // Decides which of the two count layouts is visible; until the response arrives, both keep
        // the visibility they have in the layout file.
        RetrofitManager.createUnicronService()
                .getAssociationIsBelongSafetyGovernanceSystem(entId)
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Boolean> base) {
                        showBelongSafetyState(base.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<Boolean> base) {
                        showMessage(base.getMessage());
                    }
                });
    }

    /**
     * 加载红码人数折线图数据，结束后再加载报警车辆数
     */
    private void loadRedCodeLineChart() {
        // Created before the request so the callback methods can first fill it and then pass it
        // on; it stays empty unless onSuccess receives a non-empty list.
        final List<RedCodeLineChartVO> codeList = new ArrayList<>();
        RetrofitManager.createUnicronService()
                .getRedCodeLineChart(entId)
                .enqueue(new MegatronCallback<List<RedCodeLineChartVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<RedCodeLineChartVO>> base) {
                        if (ListUtil.isNotNullList(base.getData())) {
                            codeList.clear();
                            codeList.addAll(base.getData());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Starts the alarm car request from inside this callback, so the chart is
                        // drawn once, with both series; if the red code data was empty, that
                        // series is passed on empty.
                        loadRedCodeAndAlarmCarChart(codeList);
                    }

                    @Override
                    public void onFailure(TormevikBase<List<RedCodeLineChartVO>> base) {
                        showMessage(base.getMessage());
                    }
                });
    }

    /**
     * 加载报警车辆数折线图数据，结束后与红码数据一起展示
     */
    private void loadRedCodeAndAlarmCarChart(final List<RedCodeLineChartVO> codeList) {
        // Same collect-then-pass pattern as the red code list, with the red code list carried
        // along as a parameter.
        final List<AlarmCarLineChartVO> alarmCarList = new ArrayList<>();
        RetrofitManager.createUnicronService()
                .getAlarmCarLineChart(entId)
                .enqueue(new MegatronCallback<List<AlarmCarLineChartVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<AlarmCarLineChartVO>> base) {
                        if (ListUtil.isNotNullList(base.getData())) {
                            alarmCarList.clear();
                            alarmCarList.addAll(base.getData());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Both lists reach the chart together here, which makes this the single
                        // point where the combined chart is drawn.
                        showRedCodeAndAlarmCarChart(codeList, alarmCarList);
                    }

                    @Override
                    public void onFailure(TormevikBase<List<AlarmCarLineChartVO>> base) {
                        showMessage(base.getMessage());
                    }
                });
    }

    /**
     * 加载学习卡折线图
     */
    private void loadStudyCardLineChart() {
        // Requested only when the learning status reports openCard as true.
        RetrofitManager.createUnicronService()
                .getStudyCardLineChart(entId)
                .enqueue(new MegatronCallback<List<StudyCardLineChartVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<StudyCardLineChartVO>> base) {
                        // The data may be null or empty, in which case showStudyCardChart shows
                        // the no-data layout instead of the chart.
                        showStudyCardChart(base.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<List<StudyCardLineChartVO>> base) {
                        showMessage(base.getMessage());
                    }
                });
    }

    /**
     * 加载每日学习折线图
     */
    private void loadDailyLearningLineChart() {
        // Requested only when distributePlan is true; only the first entry of the result is used.
        RetrofitManager.createUnicronService()
                .getDailyLearningLineChart(entId)
                .enqueue(new MegatronCallback<List<DailyLearningLineChartVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<DailyLearningLineChartVO>> base) {
                        updateDailyLearningProgress(base.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<List<DailyLearningLineChartVO>> base) {
                        showMessage(base.getMessage());
                    }
                });
    }

    /**
     * 加载学习情况分析
     */
    private void loadLearningSituationAnalysis(final Boolean distributePlan, final Boolean openCard) {
        // The two flags come from the status response and are passed through unchanged; they
        // decide which halves of the learning cards are filled.
        RetrofitManager.createUnicronService()
                .getLearningSituationAnalysis(entId)
                .enqueue(new MegatronCallback<LearningSituationAnalysisVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<LearningSituationAnalysisVO> base) {
                        showLearningAnalysis(base.getData(), distributePlan, openCard);
                    }

                    @Override
                    public void onFailure(TormevikBase<LearningSituationAnalysisVO> base) {
                        showMessage(base.getMessage());
                    }
                });
    }

    /**
     * 加载学习情况状态数据
     */
    private void loadLearningSituationStatus() {
        // The status response is the entry point for all learning data: the analysis and both
        // learning line charts are requested from its handler, never directly from initViews.
        RetrofitManager.createUnicronService()
                .getLearningSituationStatus(entId)
                .enqueue(new MegatronCallback<LearningSituationStatusVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<LearningSituationStatusVO> base) {
                        handleLearningSituationStatus(base.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<LearningSituationStatusVO> base) {
                        // Unlike the other loaders, this one stays silent when the failure message
                        // is empty.
                        if (StringUtils.isNotEmpty(base.getMessage())) {
                            showMessage(base.getMessage());
                        }
                    }
                });
    }

    /**
     * 加载会员会费应收实收情况汇总
     */
    private void loadMembershipDuesReceivable() {
        // Requested only from updateMembershipView once a fee cycle has been chosen, so fee totals
        // always load after the cycle list.
        RetrofitManager.createUnicronService()
                .getMembershipDuesReceivable(entId)
                .enqueue(new MegatronCallback<MembershipDuesReceivableVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<MembershipDuesReceivableVO> base) {
                        showMembershipDuesReceivable(base.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<MembershipDuesReceivableVO> base) {
                        showMessage(base.getMessage());
                    }
                });
    }

    /**
     * 加载会费周期列表
     */
    private void loadMembershipCycleList() {
        // Reads the stored enterprise id again here instead of using entId.
        MembershipFeeCycleDTO dto = new MembershipFeeCycleDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setPageIndex(1);
        dto.setPageSize(999);//查询所有周期,然后在showFirstVisibleMembershipCycle中过滤不展示的周期

        final List<MembershipFeeCycleVO> list = new ArrayList<>();
        RetrofitManager.createUnicronService()
                .ruleCycleList(dto)
                .enqueue(new MegatronCallback<List<MembershipFeeCycleVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<MembershipFeeCycleVO>> base) {
                        // The list is passed on even when empty, so
                        // showFirstVisibleMembershipCycle then shows the no-fee text.
                        if (ListUtil.isNotNullList(base.getData())) {
                            list.clear();
                            list.addAll(base.getData());
                        }
                        //展示是否展示周期
                        showFirstVisibleMembershipCycle(list);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(TormevikBase<List<MembershipFeeCycleVO>> base) {
                        showMessage(base.getMessage());
                        // A freshly built cycle object is non-null, so on failure
                        // updateMembershipView still shows the receivable layout and requests the
                        // dues totals.
                        updateMembershipView(new MembershipFeeCycleVO());
                    }
                });
    }

    /**
     * 展示基础数据信息
     *
     * @param queryBasicDataVO
     */
    private void showBasicData(QueryBasicDataVO queryBasicDataVO) {
        // A null payload leaves the previous counts in place.
        if (queryBasicDataVO != null) {
            practitionerNumText.setText(DoubleUtil.numberToFormatDisplayText(queryBasicDataVO.getPractitionerNum()));
            registeredCarNumText.setText(DoubleUtil.numberToFormatDisplayText(queryBasicDataVO.getRegisteredCarNum()));
        }
    }

    /**
     * 展示首页概览
     *
     * @param overviewVO
     */
    private void showOverview(OverviewVO overviewVO) {
        // The same member count goes into both the belong and the not-belong layouts, so whichever
        // one showBelongSafetyState keeps visible shows it.
        if (overviewVO != null) {
            membersNumText.setText(DoubleUtil.numberToFormatDisplayText(overviewVO.getMemberNum()));
            notBelongSafetyMembersNumText.setText(DoubleUtil.numberToFormatDisplayText(overviewVO.getMemberNum()));
        }
    }

    /**
     * 展示安全数据
     *
     * @param vo
     */
    private void showSafetyData(QuerySafetyDataVO vo) {
        if (vo != null) {
            todayRedCodeDriverNumText.setText(DoubleUtil.numberToFormatDisplayText(vo.getTodayRedCodeDriverNum()));
            todayAlarmCarNumText.setText(DoubleUtil.numberToFormatDisplayText(vo.getTodayAlarmCarNum()));

            // Each compare call sets both the arrow image and its text from a single compare
            // value.
            IndexCompareUtil.drawCompareYesterdayText(activity, codeCompareImage, codeCompareText, vo.getCodeCompareWithYesterday());
            IndexCompareUtil.drawCompareYesterdayText(activity, carCompareImage, carCompareText, vo.getCarCompareWithYesterday());
        }
    }

    /**
     * 根据协会是否归属于安全系统展示显示从业人数、会员人数、
     *
     * @param isBelong 是否归属于安全系统
     */
    private void showBelongSafetyState(Boolean isBelong) {
        // Boolean.TRUE.equals treats null the same as false, so a missing value shows the
        // not-belong layout.
        if (Boolean.TRUE.equals(isBelong)) {//安全系统归属设置为是时，显示从业人数、会员人数，隐藏非归属安全系统
            isBelongSafetyLayout.setVisibility(View.VISIBLE);
            notBelongSafetyLayout.setVisibility(View.GONE);
        } else { //展示非归属安全系统，并且隐藏归属安全系统
            notBelongSafetyLayout.setVisibility(View.VISIBLE);
            isBelongSafetyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * @param vo
     * @param distributePlan 是否开启每日学习计划功能
     * @param openCard       是否购买学习卡
     */
    private void showLearningAnalysis(LearningSituationAnalysisVO vo, Boolean distributePlan, Boolean openCard) {
        // A null analysis leaves both cards as they were. Null flags count as off, so that card
        // shows its none text.
        if (vo != null) {
            if (distributePlan != null && distributePlan) {//每日学习功能已开启才展示未学习人数
                dailyLearningNoneText.setVisibility(View.GONE);
                dailyUnLearningNumLayout.setVisibility(View.VISIBLE);
                dailyUnLearningNumText.setText(DoubleUtil.numberToFormatDisplayText(vo.getDailyUnLearningNum()));
                IndexCompareUtil.drawCompareYesterdayText(activity, dailyLearningCompareImage, dailyLearningCompareText, vo.getDailyLearningCompareYesterday());
            } else {
                dailyLearningNoneText.setVisibility(View.VISIBLE);
                dailyUnLearningNumLayout.setVisibility(View.GONE);
            }
            if (openCard != null && openCard) {
                studyCardNoneText.setVisibility(View.GONE);
                learningCardExpireLayout.setVisibility(View.VISIBLE);
                learningCardExpireNumText.setText(DoubleUtil.numberToFormatDisplayText(vo.getLearningCardExpireNum()));
                IndexCompareUtil.drawCompareYesterdayText(activity, learningCardCompareImage, learningCardCompareText, vo.getLearningCardCompareYesterday());
            } else {
                studyCardNoneText.setVisibility(View.VISIBLE);
                learningCardExpireLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理首页学习模块，学习卡和每日学习状态
     *
     * @param vo
     */
    private void handleLearningSituationStatus(LearningSituationStatusVO vo) {
        // The analysis is requested whatever the flags are, because showLearningAnalysis also uses
        // them to set the none texts; null flags only skip their line chart requests.
        if (vo != null) {
            Boolean distributePlan = vo.getDistributePlan();
            Boolean openCard = vo.getOpenCard();

            loadLearningSituationAnalysis(distributePlan, openCard);

            if (distributePlan != null && distributePlan) {//每日学习功能已开启才展示每日学习折线图
                loadDailyLearningLineChart();
            }

            if (openCard != null && openCard) {
                loadStudyCardLineChart();
            }
        }
    }

    /**
     * 展示每日学习进度
     */
    private void updateDailyLearningProgress(List<DailyLearningLineChartVO> vos) {
        // Only the first entry is used; a null or empty list leaves the progress bar unchanged.
        if (ListUtil.isNotNullList(vos)) {
            DailyLearningLineChartVO vo = vos.get(0);
            int finishedLearningNum = vo.getFinishedLearningNum();//学习完成人数
            int unFinishLearningNum = vo.getUnFinishLearningNum();//未完成学习
            // The bar splits this head count between the two segments; a total of zero shows the
            // zero layout instead of any segment.
            int total = finishedLearningNum + unFinishLearningNum;

            LinearLayout.LayoutParams learnedParam = (LinearLayout.LayoutParams) learnedLayout.getLayoutParams();
            LinearLayout.LayoutParams unLearnedParam = (LinearLayout.LayoutParams) unLearnedLayout.getLayoutParams();

            if (total > 0) {
                unLearnedLayout.setVisibility(View.VISIBLE);
                learnedLayout.setVisibility(View.VISIBLE);
                unLearnedAndLearnedZeroLayout.setVisibility(View.GONE);

                // With nobody finished, the learned segment is pinned to a grey 16dp stub and the
                // unlearned one gets the parent width minus 18dp: 16dp for the stub plus its own
                // 2dp right margin.
                if (finishedLearningNum == 0) {//全部未学
                    int parentWidth = dailyLearningProgressLayout.getMeasuredWidth();
                    learnedParam.width = DensityUtils.dip2px(activity, 16);
                    learnedLayout.setLayoutParams(learnedParam);
                    learnedLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_F0F0F0));

                    unLearnedParam.width = parentWidth - DensityUtils.dip2px(activity, 18);
                    unLearnedParam.rightMargin = DensityUtils.dip2px(activity, 2);
                    unLearnedLayout.setLayoutParams(unLearnedParam);
                    unLearnedLayout.setBackgroundColor(activity.getResources().getColor(R.color.font_color_FF3B3B));
                } else if (unFinishLearningNum == 0) {//全部学完
                    int parentWidth = dailyLearningProgressLayout.getMeasuredWidth();
                    unLearnedParam.width = DensityUtils.dip2px(activity, 16);
                    unLearnedParam.rightMargin = DensityUtils.dip2px(activity, 2);
                    unLearnedLayout.setLayoutParams(unLearnedParam);
                    unLearnedLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_F0F0F0));

                    learnedParam.width = parentWidth - DensityUtils.dip2px(activity, 18);
                    learnedLayout.setLayoutParams(learnedParam);
                    learnedLayout.setBackgroundColor(activity.getResources().getColor(R.color.font_color_66CCAA));
                } else {//已学和未学都有，按比例分配宽度
                    int parentWidth = dailyLearningProgressLayout.getMeasuredWidth();

                    // Both segments share the width left after the 2dp margin, in proportion to
                    // their counts, with integer division. With a 300px bar and 2, 16 and 18dp at
                    // 6, 48 and 54px, 1 finished out of 10 gives learned 294*1/10=29 and unlearned
                    // 294*9/10=264.
                    learnedParam.width = (parentWidth - DensityUtils.dip2px(activity, 2)) * finishedLearningNum / total;
                    unLearnedParam.width = (parentWidth - DensityUtils.dip2px(activity, 2)) * unFinishLearningNum / total;

                    unLearnedParam.rightMargin = DensityUtils.dip2px(activity, 2);
                    // A segment of 16dp or less is raised to 16dp and the other gets the width
                    // minus 18dp; in the example, learned 29 ≤ 48 becomes 48 and unlearned becomes
                    // 300-54=246. The learned side is checked first, and only one side is
                    // adjusted.
                    if (learnedParam.width <= DensityUtils.dip2px(activity, 16)) {//不足16dp时设为16dp
                        learnedParam.width = DensityUtils.dip2px(activity, 16);
                        unLearnedParam.width = parentWidth - DensityUtils.dip2px(activity, 18);
                    } else if (unLearnedParam.width <= DensityUtils.dip2px(activity, 16)) {
                        unLearnedParam.width = DensityUtils.dip2px(activity, 16);
                        learnedParam.width = parentWidth - DensityUtils.dip2px(activity, 18);
                    }
                    // Colors are set again in this branch because an earlier call may have left
                    // one of the segments as a grey stub.
                    learnedLayout.setLayoutParams(learnedParam);
                    unLearnedLayout.setLayoutParams(unLearnedParam);
                    learnedLayout.setBackgroundColor(activity.getResources().getColor(R.color.font_color_66CCAA));
                    unLearnedLayout.setBackgroundColor(activity.getResources().getColor(R.color.font_color_FF3B3B));
                }
            } else {//进度图区域隐藏
                unLearnedAndLearnedZeroLayout.setVisibility(View.VISIBLE);
                unLearnedLayout.setVisibility(View.GONE);
                learnedLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 展示红码和报警车辆数折线图
     */
    private void showRedCodeAndAlarmCarChart(List<RedCodeLineChartVO> codeList, List<AlarmCarLineChartVO> carList) {
        // Empty arrays are passed on when a list has no data, so the chart is still drawn, with
        // empty series.
        Double[] codes = new Double[0];
        Double[] cars = new Double[0];
        if (ListUtil.isNotNullList(codeList)) {
            // Reverses in place the list built in loadRedCodeLineChart, so the chart shows the
            // response entries in the opposite order.
            Collections.reverse(codeList);
            // After the reverse, this drops the entry the response listed first, so the red code
            // series is one point shorter than the response. For example, 8 points from the server
            // give 7 on the chart, and a single point gives an empty series. The alarm car series
            // is not trimmed, so the two series can differ in length.
            codeList.remove(codeList.size() - 1);
            codes = new Double[codeList.size()];
            for (int i = 0; i < codeList.size(); i++) {
                codes[i] = (double) codeList.get(i).getRedCodeNum();
            }
        }

        if (ListUtil.isNotNullList(carList)) {
            // Reversed in the same way as the red code list, but with every point kept.
            Collections.reverse(carList);
            cars = new Double[carList.size()];
            for (int i = 0; i < carList.size(); i++) {
                cars[i] = (double) carList.get(i).getAlarmCarNum();
            }
        }
        // The red code series color comes first and the alarm car series color second, matching
        // the order of the two arrays.
        IndexChartUtil.showSimpleSplineChartView(redCodeAndAlarmCarChart, "#FF6666", codes, "#3B9DFF", cars);
    }

    /**
     * 展示学习卡折线图
     */
    private void showStudyCardChart(List<StudyCardLineChartVO> vos) {
        if (ListUtil.isNotNullList(vos)) {//学习卡图表，有数据时显示图表，无数据时显示无到期学习卡
            studyCardChart.setVisibility(View.VISIBLE);
            studyCardNoneLayout.setVisibility(View.GONE);
            // Reversed in place like the other chart lists, with no point dropped.
            Collections.reverse(vos);
            Double[] cards = new Double[vos.size()];
            for (int i = 0; i < vos.size(); i++) {
                cards[i] = (double) vos.get(i).getLearningCarExpireNum();
            }
            IndexChartUtil.showSimpleSplineChartView(studyCardChart, "#FFB13B", cards);
        } else {
            studyCardChart.setVisibility(View.GONE);
            studyCardNoneLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示会员会费应收实收情况汇总
     *
     * @param data
     */
    private void showMembershipDuesReceivable(MembershipDuesReceivableVO data) {
        // A null payload shows dashes for the received amount and hides both the unit label and
        // the receivable text.
        if (data != null) {
            Double receivedFee = data.getReceivedFee();
            Double receivableFee = data.getReceivableFee();
            if (receivedFee != null && receivableFee != null) {
                // Below 10000, the amount is shown as formatted money with trailing zeros and the
                // dot removed, and without the unit label; from 10000 up it is shown in
                // ten-thousands and the unit label is made visible. So 8500 takes the first
                // branch, while 10000 and 25000 take the second.
                if (receivedFee < 10000) {//小于一万时直接显示金额
                    receivedFeeText.setText(StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(receivedFee)));
                    receivedFeeUnitText.setVisibility(View.GONE);
                } else {//大于一万时显示到万为单位
                    receivedFeeText.setText(DoubleUtil.tenThousandToFormatDisplayText(receivedFee));
                    receivedFeeUnitText.setVisibility(View.VISIBLE);
                }

                // The receivable amount uses the same 10000 threshold, but its unit sits inside
                // the text after a slash, so it needs no separate label.
                if (receivableFee < 10000) {
                    receivableFeeText.setText(String.format("/%s", StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(receivableFee))));
                } else {
                    receivableFeeText.setText(String.format("/%s万", DoubleUtil.tenThousandToFormatDisplayText(receivableFee)));
                }
                receivableFeeText.setVisibility(View.VISIBLE);

            } else {
                // If either amount is missing, both are treated as unknown: dashes for the
                // received amount and the receivable text hidden.
                receivedFeeText.setText("--");
                receivedFeeUnitText.setVisibility(View.GONE);
                receivableFeeText.setVisibility(View.GONE);
            }

            String receivedRate = data.getReceivedRate();
            String receivedIndividualRate = data.getReceivedIndividualRate();
            String receivedTeamRate = data.getReceivedTeamRate();

            // A rate such as "85%" has its percent sign removed, is checked to be numeric and is
            // parsed to 85 on the 0 to 100 bar; an empty or non-numeric rate leaves the bar as it
            // was.
            if (StringUtils.isNotEmpty(receivedRate) && StringUtils.isNumber(receivedRate.replace("%", ""))) {
                receivedRateBar.setMaxValue(100);
                receivedRateBar.setProgress(Integer.parseInt(receivedRate.replace("%", "")), false);
            }

            // Same percent stripping and check as the overall rate, applied to the individual
            // member rate.
            if (StringUtils.isNotEmpty(receivedIndividualRate) && StringUtils.isNumber(receivedIndividualRate.replace("%", ""))) {
                receivedIndividualRateBar.setMaxValue(100);
                receivedIndividualRateBar.setProgress(Integer.parseInt(receivedIndividualRate.replace("%", "")), false);
            }

            if (StringUtils.isNotEmpty(receivedTeamRate) && StringUtils.isNumber(receivedTeamRate.replace("%", ""))) {
                receivedTeamRateBar.setMaxValue(100);
                receivedTeamRateBar.setProgress(Integer.parseInt(receivedTeamRate.replace("%", "")), false);
            }
        } else {
            receivedFeeText.setText("--");
            receivedFeeUnitText.setVisibility(View.GONE);
            receivableFeeText.setVisibility(View.GONE);
        }
    }

    /**
     * 检查协会工作台通用情况模块服务权限
     */
    private void checkMenuAuthority() {
        // Records both menu codes through the base class's authority task; the practitioner and
        // registered car handlers query the same two codes with isHaveAuthority. The finish
        // callback does nothing more.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                boolean isHaveAuthority = AuthorityUtil.isHaveMenuAuthority(activity, "y17c4");
                addAuthority("y17c4", isHaveAuthority);

                isHaveAuthority = AuthorityUtil.isHaveMenuAuthority(activity, "y17c5");
                addAuthority("y17c5", isHaveAuthority);
            }

            @Override
            public void requestAuthorityFinish() {

            }
        });
    }

    /**
     * 展示第一个显示状态的会费周期
     *
     * @param list
     */
    private void showFirstVisibleMembershipCycle(List<MembershipFeeCycleVO> list) {
        // Stays null when the list is empty or no entry has isShow equal to 1;
        // updateMembershipView then shows the no-fee text.
        MembershipFeeCycleVO vo = null;
        if (ListUtil.isNotNullList(list)) {
            for (int i = 0; i < list.size(); i++) {
                // Takes the first match in response order and stops there, so later visible cycles
                // are ignored.
                if (list.get(i).getIsShow() == 1) {//工作台只展示第一个显示状态(isShow==1)的会费周期
                    vo = list.get(i);
                    break;
                }
            }
        }
        updateMembershipView(vo);
    }

    /**
     * 根据是否展示展示状态等数据修改视图显示
     */
    private void updateMembershipView(MembershipFeeCycleVO vo) {
        // Only the null check matters: the cycle's fields are never read, so any non-null cycle,
        // even an empty one, leads to the same totals request.
        if (vo == null) {
            membershipNoneText.setVisibility(View.VISIBLE);
            membershipReceivableLayout.setVisibility(View.GONE);
        } else {
            membershipNoneText.setVisibility(View.GONE);
            membershipReceivableLayout.setVisibility(View.VISIBLE);
            loadMembershipDuesReceivable();
        }
    }

    /**
     * 根据点击的视图弹出对应的分析弹窗
     */
    private void showDialogForView(View v) {
        // Only the six views given the shared listener reach this method, and an id outside these
        // cases does nothing.
        switch (v.getId()) {
            case R.id.lltSafety:
            case R.id.viewRedCodeAndAlarmCar:
                new AssociationSafetyAnalysisDialog(activity).show();
                break;
            case R.id.lltDailyLearning:
                new DailyLearningDialog(activity).show();
                break;
            case R.id.lltStudyCard:
            case R.id.viewStudyCard:
                new StudyCardDialog(activity).show();
                break;
            case R.id.lltMembership:
                new MembershipDialog(activity).show();
                break;
        }
    }

    /**
     * Public, so it can be called before the view exists; practitionerNumLayout is null until
     * findViews runs, and in that case the check is deferred through menuRefreshPending until
     * initViews.
     */
    public void refreshMenuByAuthority() {
        if(practitionerNumLayout != null) {
            checkMenuAuthority();
        }else{
            menuRefreshPending = true;
        }
    }

    /**
     * 会员信息更新后标记，在onResume中刷新会员数据
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationMemberEvent(UpdateAssociationMemberEvent event) {
        // Runs on the main thread and only sets the flag; the reload happens on the next onResume,
        // so several events before a single resume still cause only one reload.
        associationMemberUpdated = true;
    }
}
