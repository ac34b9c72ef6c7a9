/*
 * Shows one driver dynamic with its details, pictures, voice clips, location and archive state,
 * and lets the user page through, refresh and post replies to its feedback. onCreate binds the
 * views. initViews then either renders a dynamic passed in the intent or fetches it by id, starts
 * the first feedback load and gathers button authorities, and bindListener wires the refresh,
 * load-more and reply handlers. Feedback items live in feedbackList, whose first and last addtime
 * drive the refresh and load-more requests. The loading flag lets reply submission and reloads
 * share one load dialog. Archive toggles and leaving the screen post DynamicEvent messages on the
 * default EventBus.
 */
package com.tormevik.android.megatron.app.ladynamic;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.VoicePlayerManager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.ladynamic.DriveType;
import com.tormevik.android.megatron.app.bean.ladynamic.DynamicEvent;
import com.tormevik.android.megatron.app.bean.ladynamic.DynamicType;
import com.tormevik.android.megatron.app.bean.ladynamic.DynamicVo;
import com.tormevik.android.megatron.app.bean.ladynamic.FeedbackVo;
import com.tormevik.android.megatron.app.bean.ladynamic.UpdateDynamicScope;
import com.tormevik.android.megatron.app.ladynamic.adapter.FeedbackAdapter;
import com.tormevik.android.megatron.app.ladynamic.util.DynamicUtil;
import com.tormevik.android.megatron.app.ladynamic.util.GridViewShowUtil;
import com.tormevik.android.megatron.app.ladynamic.util.ParseEventAction;
import com.tormevik.android.megatron.app.ladynamic.util.VoicePlayingListUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.cityselect.MyGridView;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.NoScrollListView;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the back button, location row, message row, archive row, driver
 * icon, driver name and plate views registered in bindViews; each of those clicks goes through
 * onClick.
 */
public class LADynamicDetails extends CommonActivity implements View.OnClickListener {

    private Button btnBack;

    private TextView tvTitle;

    private RoundImageView imvDriverIcon;

    private TextView tvDriverName;

    private TextView tvCarNumber;

    private TextView tvTime;

    private TextView tvDynamicType;

    private TextView tvTop;

    private ImageView imvAudit;

    private MyGridView gridView;

    private TextView tvFeedback;

    private EditText edtContent;

    private LinearLayout lltLocation;

    private TextView tvLocation;

    private LinearLayout lltMessage;

    private TextView tvMessageCount;

    private ImageView imvMessage;

    private ImageView imvArchive;

    private TextView tvArchive;

    private LinearLayout lltArchive;

    private NoScrollListView listView;

    private LinearLayout lltException;

    private TextView tvErrorReason;

    private TextView tvRefuel;

    private TextView tvRemark;

    /**
     * Filled by VoicePlayingListUtil only when the dynamic has voice clips, otherwise hidden.
     */
    private RecyclerView rcyVoiceList;

    private SmartRefreshLayout refreshLayout;

    /**
     * Renders feedbackList; created in initViews before the first load and before
     * checkAuthorities, whose finish callback calls setShowReply on it.
     */
    private FeedbackAdapter feedbackAdapter;

    private InputMethodManager inputMethodManager;

    /**
     * Set by loadFeedbacks and cleared in its onFinish; submitFeedback reads it so it does not
     * dismiss the dialog while a refresh it started is still running.
     */
    private boolean loading;                            //是否正在加载中

    /**
     * Null until the intent supplies it or loadDynamicDetails succeeds; click paths guard it with
     * checkDynamicLoaded, each feedback load updates its messagesNum, and onDestroy posts that
     * count.
     */
    private DynamicVo dynamicVo;                        //动态信息

    private String dynamicId;                           //动态ID

    /**
     * Taken from the intent or from the passed dynamic, and sent with detail and feedback-submit
     * requests.
     */
    private String cooperatecarId;

    /**
     * An empty or null value means the reply targets the dynamic itself; submitFeedback then sends
     * a null guid, and a successful submit resets it to empty.
     */
    private String replyToGuid;                         //回复的反馈Guid

    /**
     * Handed to the adapter in initViews; loadFeedbacks inserts results at the front on refresh or
     * appends them on load-more, then notifies the adapter.
     */
    private List<FeedbackVo> feedbackList;

    private String lastAddtime;                         //分页查询所用的反馈时间

    private boolean firstPage = true;                   //true:加载后续数据追加到末尾，false:加载新数据插入到开头

    /**
     * Reply input bar, shown only when the y1a3 authority check passes, both in initViews and
     * again in checkAuthorities.
     */
    private View lltReply;

    /**
     * Created lazily on the first onClick and reused; when it reports the click as proxied,
     * onClick returns without acting.
     */
    private ClickMethodProxy clickProxy;

    /**
     * Must run after setContentView because every lookup is against the activity layout; seven
     * views get this activity as listener, while tvFeedback gets its own listener in bindListener.
     */
    private void bindViews() {
        btnBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        imvDriverIcon = findViewById(R.id.imvDriverIcon);
        tvDriverName = findViewById(R.id.tvDriverName);
        tvCarNumber = findViewById(R.id.tvCarNumber);
        tvTime = findViewById(R.id.tvTime);
        tvDynamicType = findViewById(R.id.tvDynamicType);
        tvTop = findViewById(R.id.tvTop);
        imvAudit = findViewById(R.id.imvAudit);
        gridView = findViewById(R.id.gridView);
        tvFeedback = findViewById(R.id.tvFeedback);
        edtContent = findViewById(R.id.edtContent);
        tvLocation = findViewById(R.id.tvLocation);
        lltLocation = findViewById(R.id.lltLocation);
        tvMessageCount = findViewById(R.id.tvMessageCount);
        lltMessage = findViewById(R.id.lltMessage);
        imvMessage = findViewById(R.id.imvMessage);
        imvArchive = findViewById(R.id.imvArchive);
        tvArchive = findViewById(R.id.tvArchive);
        lltArchive = findViewById(R.id.lltArchive);
        listView = findViewById(R.id.listView);
        lltReply = findViewById(R.id.lltReply);
        lltException = findViewById(R.id.lltException);
        tvRefuel = findViewById(R.id.tvRefuel);
        tvErrorReason = findViewById(R.id.tvErrorReason);
        tvRemark = findViewById(R.id.tvRemark);
        rcyVoiceList = findViewById(R.id.rcyVoiceList);
        refreshLayout = findViewById(R.id.refreshLayout);

        btnBack.setOnClickListener(this);
        lltLocation.setOnClickListener(this);
        lltMessage.setOnClickListener(this);
        lltArchive.setOnClickListener(this);
        imvDriverIcon.setOnClickListener(this);
        tvDriverName.setOnClickListener(this);
        tvCarNumber.setOnClickListener(this);
    }

    /**
     * 展示动态详情
     */
    private void showDynamicDetail(DynamicVo dynamicVo) {
        // Stores the dynamic so later clicks, archive toggles and onDestroy all read this same
        // object; each optional section below is shown or hidden explicitly, so a re-render after
        // archiving leaves no stale section visible.
        this.dynamicVo = dynamicVo;
        tvTime.setText(DateUtil.convertDateFormat(dynamicVo.getDateTime(), "MM月dd日 HH:mm"));

        String driverLogo = OSSImageUrlUtil.getResizeUrl(dynamicVo.getDriverLogo());
        ImageLoader.getInstance().displayImage(driverLogo, imvDriverIcon, OptionsUtils.getDefaultPersonOptions());

        tvDriverName.setText(dynamicVo.getDriverName());
        tvDriverName.requestLayout();
        // A plate such as ABC123 shows as 【ABC123】; an empty plate leaves the text blank rather
        // than showing empty brackets.
        tvCarNumber.setText(TextUtils.isEmpty(dynamicVo.getPlateNumber()) ? "" : "【" + dynamicVo.getPlateNumber() + "】");
        if (dynamicVo.isAuditStatus()) {
            imvAudit.setVisibility(View.VISIBLE);
        } else {
            imvAudit.setVisibility(View.GONE);
        }
        DynamicUtil.setDynamicEventStatus(activity, tvTop, this.dynamicVo.getEventAction());

        // The refuel line appears if either value is present; e.g. volume 30 and money 200 give
        // "加油量：30 加油金额：200", and volume alone gives "加油量：30 " with its trailing space.
        if (StringUtils.isNotEmpty(this.dynamicVo.getVolume())
                || StringUtils.isNotEmpty(this.dynamicVo.getMoney())) {
            tvRefuel.setVisibility(View.VISIBLE);
            String refuelStr = "";
            if (StringUtils.isNotEmpty(this.dynamicVo.getVolume())) {
                refuelStr += ("加油量：" + this.dynamicVo.getVolume() + " ");
            }
            if (StringUtils.isNotEmpty(this.dynamicVo.getMoney())) {
                refuelStr += ("加油金额：" + this.dynamicVo.getMoney());
            }
            this.tvRefuel.setText(refuelStr);
        } else {
            tvRefuel.setVisibility(View.GONE);
        }
        // Only the value 1 shows the exception panel; any other value hides it.
        if (this.dynamicVo.getIsException() == 1) {
            lltException.setVisibility(View.VISIBLE);
        } else {
            lltException.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(this.dynamicVo.getExceptionReason())) {
            // The label 异常原因： is five characters, so the spans over 0 to 5 make only the label
            // bold and dark grey and leave the reason itself in the default style.
            SpannableString spanString = new SpannableString("异常原因：" + this.dynamicVo.getExceptionReason());
            spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.font_color_darkgrey)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvErrorReason.setVisibility(View.VISIBLE);
            tvErrorReason.setText(spanString);
        } else {
            tvErrorReason.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(this.dynamicVo.getRemark())) {
            // Uses the same five-character label styling as the reason above, here for the label
            // 异常描述：.
            SpannableString spanString = new SpannableString("异常描述：" + this.dynamicVo.getRemark());
            spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.font_color_darkgrey)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(spanString);
        } else {
            tvRemark.setVisibility(View.GONE);
        }

        if (this.dynamicVo.getPics() != null && this.dynamicVo.getPics().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            GridViewShowUtil.drawPictureList(activity, gridView, this.dynamicVo.getPics(), 3);
        } else {
            gridView.setVisibility(View.GONE);
        }

        if (this.dynamicVo.getVoiceList() != null && this.dynamicVo.getVoiceList().size() > 0) {
            rcyVoiceList.setVisibility(View.VISIBLE);
            VoicePlayingListUtil.addVoiceList(activity, rcyVoiceList, this.dynamicVo.getVoiceList());
        } else {
            rcyVoiceList.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(dynamicVo.getAddress())) {
            lltLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(dynamicVo.getAddress());
        } else {
            lltLocation.setVisibility(View.GONE);
        }

        // Looks up the DynamicType for the stored type value and shows its display text.
        DynamicType dynamicType = DynamicType.getEnumForId(dynamicVo.getDynamicType());
        tvDynamicType.setText(dynamicType.getStrValue());
        // Re-applied on each render so the archive icon, label and enabled state follow
        // upfileState after a toggle.
        updateArchiveView();
    }

    /**
     * 提交反馈信息
     */
    private void submitFeedback(String text) {
        // Shown here; onFinish dismisses it unless a feedback load started by onSuccess now owns
        // the same dialog.
        getLoadDialog().show();
        String guid = null;
        // An empty reply target is sent as a null guid, so no feedback guid goes with a reply to
        // the dynamic itself.
        if (StringUtils.isNotEmpty(replyToGuid)) {
            guid = replyToGuid;
        }
        RetrofitManager.createDynamicService().addFeedback(dynamicId, cooperatecarId, guid, text)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        showMessage("回复成功");
                        // Returns the input to its default reply-to-dynamic state, so the next
                        // submit is not addressed to the previous feedback.
                        replyToGuid = "";
                        edtContent.setText("");
                        edtContent.setHint("回复动态");
                        edtContent.setCursorVisible(false);
                        inputMethodManager.hideSoftInputFromWindow(edtContent.getWindowToken(), 0);//隐藏输入法
                        // Reloads keyed on the first item's addtime so the new reply can appear;
                        // this sets loading and shows the load dialog again.
                        onRefresh();
                    }

                    @Override
                    public void onFinish() {
                        // While the refresh started in onSuccess is still running, its own
                        // onFinish dismisses the shared dialog instead.
                        if (!loading) {
                            getLoadDialog().dismiss();
                        }
                    }
                });
    }

    /**
     * 修改归档状态
     *
     * @param dynamicVo 动态实体
     * @param archive   1:归档，0:反归档
     */
    private void updateArchiveState(final DynamicVo dynamicVo, final int archive) {
        getLoadDialog().show();
        // Sends the activity's dynamicId together with the car ids taken from the passed dynamic.
        RetrofitManager.createDynamicService().updateFileDynamic(archive, dynamicId, dynamicVo.getCarId(), dynamicVo.getCooperatecarId())
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        // Writes the new state into the same object, so updateArchiveView, reached
                        // through showDynamicDetail, switches the icon, the label and the
                        // authority it checks.
                        dynamicVo.setUpfileState(archive);
                        showDynamicDetail(dynamicVo);

                        // Posts a DYNAMIC_REFRESH event on the default bus for any subscriber.
                        EventBus.getDefault().post(new DynamicEvent(UpdateDynamicScope.DYNAMIC_REFRESH));
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 更新归档显示
     */
    private void updateArchiveView() {
        // A missing dynamic counts as unarchived. The unarchived state needs authority y1a1 for
        // the toggle and the archived state needs y1a2; without it the icon is hidden and the row
        // disabled, so it no longer delivers taps to onClick.
        if (dynamicVo == null || dynamicVo.getUpfileState() == 0) {
            imvArchive.setBackgroundResource(R.drawable.icon_dynamic_unarchive);
            String strUnarchive = "未归档";
            ParseEventAction.setTextColorAndBgColor(tvArchive, strUnarchive, getResources().getColor(R.color.font_color_grey));
            if (isHaveAuthority("y1a1")) {
                imvArchive.setVisibility(View.VISIBLE);
                lltArchive.setEnabled(true);
            } else {
                imvArchive.setVisibility(View.GONE);
                lltArchive.setEnabled(false);
            }
        } else {
            imvArchive.setBackgroundResource(R.drawable.icon_dynamic_archive);
            String strArchive = "已归档";
            ParseEventAction.setTextColorAndBgColor(tvArchive, strArchive, getResources().getColor(R.color.colorPrimary));
            if (isHaveAuthority("y1a2")) {
                imvArchive.setVisibility(View.VISIBLE);
                lltArchive.setEnabled(true);
            } else {
                imvArchive.setVisibility(View.GONE);
                lltArchive.setEnabled(false);
            }
        }
    }

    /**
     * 判断动态是否加载成功
     */
    private boolean checkDynamicLoaded() {
        // Guards the click paths that read dynamicVo, which stays null while the detail request is
        // pending or after it returned no data.
        if (dynamicVo == null) {
            showMessage("动态信息不全");
            return false;
        }
        return true;
    }

    /**
     * 开始回复
     *
     * @param replyToGuid 要回复的Guid
     * @param replyToName 要回复的名字
     */
    private void startReply(String replyToGuid, String replyToName) {
        // Switching to a different target clears the draft, while choosing the same target again
        // keeps it; e.g. lltMessage passes an empty guid and the name 动态, so repeated taps there
        // keep the typed text.
        edtContent.setFocusable(true);
        if (!replyToGuid.equals(this.replyToGuid)) {
            this.replyToGuid = replyToGuid;
            edtContent.setText("");
        }
        edtContent.requestFocus();
        edtContent.setHint("回复" + replyToName);
        edtContent.setCursorVisible(true);
        showSoftInputMethod(edtContent);
    }

    /**
     * 加载更多评论
     */
    private void loadMoreFeedbacks() {
        // Keys the next page on the last item's addtime and sets firstPage true so loadFeedbacks
        // appends; e.g. items with addtimes t1 to t20 send t20. With no items, an empty addtime is
        // sent.
        if (feedbackList.size() > 0) {
            lastAddtime = feedbackList.get(feedbackList.size() - 1).getAddtime();
        } else {
            lastAddtime = "";
        }
        firstPage = true;
        loadFeedbacks();
    }

    /**
     * 异步获权
     */
    private void checkAuthorities() {
        // requestAuthorityDoing records the three button codes and requestAuthorityFinish applies
        // them: the message icon, message row and reply bar follow y1a3, and updateArchiveView
        // re-applies y1a1 and y1a2 now that they are recorded.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                addAuthority("y1a1", AuthorityUtil.isHaveButtonAuthority(activity, "y1a1"));
                addAuthority("y1a2", AuthorityUtil.isHaveButtonAuthority(activity, "y1a2"));
                addAuthority("y1a3", AuthorityUtil.isHaveButtonAuthority(activity, "y1a3"));
            }

            @Override
            public void requestAuthorityFinish() {
                if (isHaveAuthority("y1a3")) {
                    imvMessage.setVisibility(View.VISIBLE);
                    lltMessage.setEnabled(true);
                    lltReply.setVisibility(View.VISIBLE);
                    feedbackAdapter.setShowReply(true);
                } else {
                    imvMessage.setVisibility(View.GONE);
                    lltMessage.setEnabled(false);
                    lltReply.setVisibility(View.GONE);
                }
                updateArchiveView();
            }
        });
    }

    /**
     * 加载动态详情
     */
    private void loadDynamicDetails() {
        // Used only when the intent carries no dynamic; if the response holds no data, dynamicVo
        // stays null and the guarded clicks keep reporting incomplete info.
        RetrofitManager.createDynamicService().getDynamicDetails(dynamicId, cooperatecarId)
                .enqueue(new MegatronCallback<DynamicVo>(activity) {
                    @Override
                    public void onFailure(TormevikBase<DynamicVo> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<DynamicVo> response) {
                        dynamicVo = response.getData();
                        if (dynamicVo != null) {
                            showDynamicDetail(dynamicVo);
                        }
                    }
                });
    }

    /**
     * 加载动态评论列表
     */
    private void loadFeedbacks() {
        // Callers set firstPage and lastAddtime first; the request sends both, and the same
        // firstPage value decides where the results are placed.
        getLoadDialog().show();
        loading = true;
        RetrofitManager.createDynamicService().getFeedbacks(dynamicId, firstPage, lastAddtime)
                .enqueue(new MegatronCallback<List<FeedbackVo>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<FeedbackVo>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<FeedbackVo>> response) {
                        List<FeedbackVo> list = response.getData();
                        if (list != null) {
                            // true appends the page at the end, while false inserts the whole page
                            // at index 0 in its own order; e.g. a refresh returning [x, y] over
                            // [a, b] gives [x, y, a, b].
                            if (firstPage) {
                                feedbackList.addAll(list);
                            } else {
                                feedbackList.addAll(0, list);
                            }
                        }
                        feedbackAdapter.notifyDataSetChanged();
                        if (dynamicVo != null) {
                            // The server total, not the list size, becomes both the shown count
                            // and the count posted in onDestroy.
                            dynamicVo.setMessagesNum(response.getTotal());
                        }
                        tvMessageCount.setText(response.getTotal() + "");
                    }

                    @Override
                    public void onFinish() {
                        // Both finish calls run because this load may come from either gesture, or
                        // from neither when initViews or a reply submit started it.
                        loading = false;
                        getLoadDialog().dismiss();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Opens the feedback author's page: PERSON goes to the person details, DRIVE goes to the
     * driver details, and any other type does nothing.
     */
    private void openFeedbackTarget(FeedbackVo feedbackVo) {
        DriveType driveType = DriveType.getEnumForId(feedbackVo.getDriveType());
        switch (driveType) {
            case PERSON:
                AppRouterTool.gotoLAFirmManDetails(aty, feedbackVo.getPersonId());
                break;
            case DRIVE:
                AppRouterTool.goToLADriverDetail(aty, feedbackVo.getPersonId());
                break;
        }
    }

    /**
     * 绑定监听事件
     */
    private void bindListener() {
        // Pull-to-refresh reloads from the front through onRefresh, and pull-up load-more appends
        // through loadMoreFeedbacks.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreFeedbacks();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                LADynamicDetails.this.onRefresh();
            }
        });

        feedbackAdapter.setOnItemViewClickListener(new FeedbackAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Any playing voice stops before the item action.
                stopVoice();
                final FeedbackVo feedbackVo = feedbackAdapter.getItem(position);

                switch (view.getId()) {
                    case R.id.lltFeedBackItem:
                    case R.id.tvFeedback:
                        // Both the item row and its feedback text reply to that item, but only
                        // after the y1a3 code check succeeds.
                        CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y1a3",
                                new CodePermissionUtil.CodePermissionCallBack() {
                                    @Override
                                    public void onCodePermissionSuccess() {
                                        //不允许回复自己发的反馈
                                        String personId = PreferUtils.getPersonId();

                                        // If the stored person id is empty the reply is allowed;
                                        // it is blocked only when the id matches the feedback's
                                        // author.
                                        if (!(StringUtils.isNotEmpty(personId) && personId.equals(feedbackVo.getPersonId()))) {
                                            startReply(feedbackVo.getGuid(), feedbackVo.getPersonName());
                                        }
                                    }
                                });
                }
            }
        });

        tvFeedback.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Created on the first tap and kept by this listener; a true result from
                // onClickProxy drops the tap.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/LADynamicDetails$6", "onClick", new Object[]{v});
                boolean hasProxy = clickMethodProxy.onClickProxy(methodHookParam);
                if (hasProxy) return;

                stopVoice();

                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y1a3",
                        new CodePermissionUtil.CodePermissionCallBack() {
                            @Override
                            public void onCodePermissionSuccess() {
                                // Emptiness is checked on the raw text, and the trimmed text is
                                // what gets submitted.
                                if (StringUtils.isEmpty(edtContent.getText().toString())) {
                                    showMessage("回复内容不能为空");
                                    return;
                                }
                                inputMethodManager.hideSoftInputFromWindow(edtContent.getWindowToken(), 0);//隐藏输入法
                                String text = edtContent.getText().toString().trim();
                                submitFeedback(text);
                            }
                        });
            }
        });
    }

    private void initViews() {
        tvTitle.setText("动态详情");

        // There are two entry paths: a serialized dynamicVo extra renders at once and supplies the
        // ids, otherwise the dynamicId and cooperatecarId extras drive a remote load.
        dynamicVo = (DynamicVo) getIntent().getSerializableExtra("dynamicVo");
        if (dynamicVo == null) {
            dynamicId = getIntent().getStringExtra("dynamicId");
            cooperatecarId = getIntent().getStringExtra("cooperatecarId");
            loadDynamicDetails();
        } else {
            dynamicId = dynamicVo.getDynamicId();
            cooperatecarId = dynamicVo.getCooperatecarId();
            showDynamicDetail(dynamicVo);
        }

        // Must be set before any reply or submit path hides the keyboard through it.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The list and the adapter must exist before onRefresh reads the list size and before the
        // load callback notifies the adapter.
        feedbackList = new ArrayList<>();
        feedbackAdapter = new FeedbackAdapter(this);
        feedbackAdapter.setDataList(feedbackList);
        listView.setAdapter(feedbackAdapter);

        onRefresh();

        // Sets the reply bar at once from y1a3 and draws that code's menu name into tvFeedback;
        // checkAuthorities applies the check again when its callback finishes.
        if (AuthorityUtil.isHaveButtonAuthority(this, "y1a3")) {
            lltReply.setVisibility(View.VISIBLE);
            AppMenuNameUtil.drawAppMenuName(activity, "y1a3", tvFeedback);
        } else {
            lltReply.setVisibility(View.GONE);
        }
        checkAuthorities();
    }

    /**
     * 刷新列表
     */
    private void onRefresh() {
        // Keys the request on the first item's addtime with firstPage false, so results are
        // inserted at the front; an empty list falls back to firstPage true and an empty addtime,
        // so results append as on a first load.
        stopVoice();
        if (feedbackList.size() > 0) {
            lastAddtime = feedbackList.get(0).getAddtime();
            firstPage = false;
        } else {
            lastAddtime = "";
            firstPage = true;
        }
        loadFeedbacks();
    }

    @Override
    public void onClick(View v) {
        if (clickProxy == null) {
            clickProxy = new ClickMethodProxy();
        }
        MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/LADynamicDetails", "onClick", new Object[]{v});
        boolean hasProxy = clickProxy.onClickProxy(methodHookParam);
        if (hasProxy) return;

        // Every click that passes the proxy stops voice playback first.
        stopVoice();

        switch (v.getId()) {
            case R.id.btnBarBack:
                // Hides the keyboard before the activity finishes.
                hideSoftInputMethod();
                finish();
                break;
            case R.id.imvDriverIcon:
            case R.id.tvDriverName:
                if (checkDynamicLoaded()) {
                    AppRouterTool.gotoLADriverDynamic(aty, dynamicVo.getDriverId());
                }
                break;
            case R.id.lltLocation:
                if (checkDynamicLoaded()) {
                    AppRouterTool.gotoLAAMapActivity(aty, dynamicVo.getLat(), dynamicVo.getLng(), dynamicVo.getAddress());
                }
                break;
            case R.id.lltMessage:
                if (checkDynamicLoaded()) {
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y1a3",
                            new CodePermissionUtil.CodePermissionCallBack() {
                                @Override
                                public void onCodePermissionSuccess() {
                                    startReply("", "动态");
                                }
                            });
                }
                break;
            case R.id.lltArchive:
                if (checkDynamicLoaded()) {
                    // upfileState 0, shown as 未归档, checks y1a1 and then sets the state to 1; any
                    // other value checks y1a2 and then sets it to 0.
                    if (dynamicVo.getUpfileState() == 0) {
                        CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y1a1",
                                new CodePermissionUtil.CodePermissionCallBack() {
                                    @Override
                                    public void onCodePermissionSuccess() {
                                        updateArchiveState(dynamicVo, 1);
                                    }
                                });
                    } else {
                        CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y1a2",
                                new CodePermissionUtil.CodePermissionCallBack() {
                                    @Override
                                    public void onCodePermissionSuccess() {
                                        updateArchiveState(dynamicVo, 0);
                                    }
                                });
                    }

                }
                break;
            case R.id.tvCarNumber:
                if (checkDynamicLoaded()) {
                    // Opens the car page with this dynamic's car id and the enterprise id stored
                    // in preferences.
                    AppRouterTool.gotoLACarDynamicDetails(aty, dynamicVo.getCarId(),
                            PreferUtils.getEntId());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must come before initViews, which renders into the views, and bindListener
        // runs last because it uses the feedbackAdapter created in initViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_details);
        bindViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the dynamic id and its latest message count so subscribers can update this one
        // item; skipped when the dynamic never loaded or has no id.
        if (dynamicVo != null && StringUtils.isNotEmpty(dynamicId)) {
            EventBus.getDefault().post(new DynamicEvent(UpdateDynamicScope.SINGLE_DYNAMIC_REFRESH, dynamicId, dynamicVo.getMessagesNum()));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        stopVoice();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBarForFixInput(activity);
    }

    /**
     * Stops the shared VoicePlayerManager player; called on pause, before each refresh and on
     * every click that gets past the proxy.
     */
    public void stopVoice() {
        VoicePlayerManager.getInstance().stopPlayer();
    }
}
