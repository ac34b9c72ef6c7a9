/*
 * Shows the detail screen for one dynamic post. It reads dynamicId from the launching intent,
 * fetches the post from the server, and fills in the enterprise header, title, text, picture list
 * and like/collect counters. The like, collect, share and follow buttons each send a request, and
 * on success they post an EventBus event instead of changing the screen themselves; the two
 * @Subscribe handlers then apply the change to the cached dynamicInfo and redraw the affected
 * widgets. dynamicInfo is null until the first load succeeds, so every click handler that needs it
 * checks for null first. A scroll listener swaps the expanded title bar for a compact one once the
 * enterprise header scrolls past the top.
 */
package com.tormevik.android.megatron.app.find;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.DynamicFollowRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicFollowVO;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.bean.find.DynamicOperateRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicOperateVO;
import com.tormevik.android.megatron.app.bean.find.DynamicPictextInfoVO;
import com.tormevik.android.megatron.app.find.adapter.FindTrendsDetailsPictureAdapter;
import com.tormevik.android.megatron.app.find.dialog.PictureDynamicShareDialog;
import com.tormevik.android.megatron.app.find.util.FindUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现-动态详情
 */
public class FindTrendsDetailsActivity extends CommonActivity {

    private NestedScrollView nestedScrollView;
    private LinearLayout trendsInfoLayout;
    private Button backButton;
    private QMUIRoundLinearLayout searchLayout;
    private TextView dynamicTitleView;
    private LinearLayout entInfoLayout;
    private CircleImageView logoImage;
    private TextView entNameView;
    private TextView timeAgoView;
    private QMUILinearLayout followLayout;
    private TextView followTextView;
    private TextView contentView;
    private RecyclerView pictureListView;
    private LinearLayout likeLayout;
    private ImageView likeImage;
    private TextView likeNumView;
    private LinearLayout collectLayout;
    private ImageView collectImage;
    private TextView collectNumView;
    private LinearLayout shareLayout;
    /**
     * The title bar comes in two variants, an expanded one and a compact one shown after
     * scrolling; bindDynamicInfo and updateFollowState keep the logo, name and follow controls of
     * both in step.
     */
    private LinearLayout titleExpandLayout;
    private LinearLayout titleCollapseLayout;
    private Button collapseBackButton;
    private CircleImageView titleLogoImage;
    private TextView titleEntNameView;
    private QMUILinearLayout titleFollowLayout;
    private TextView titleFollowTextView;
    private Button searchButton;
    private ImageView shareImage;

    /**
     * Id of the post shown, read from the "dynamicId" intent extra. The detail load and every
     * like, collect and share request use it, and it is null if the extra is absent.
     */
    private String dynamicId;
    /**
     * Last post returned by the server, null until loadDynamicInfo succeeds. The event handlers
     * change it in place (follow flag, counters), so later clicks choose their toggle direction
     * from the updated flags.
     */
    private DynamicListVO dynamicInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_trends_details);
        // Views must be looked up before initViews, because initViews starts the load whose
        // callback writes into them.
        findViews();
        initViews();
        // Listeners read dynamicInfo when a click happens, so binding them after the load has
        // started works; a click before the load finishes takes the null branch.
        bindListener();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        searchLayout = findViewById(R.id.lltSearch);
        dynamicTitleView = findViewById(R.id.tvDynamicTitle);
        entInfoLayout = findViewById(R.id.lltEntInfo);
        logoImage = findViewById(R.id.imvLogo);
        entNameView = findViewById(R.id.tvEntName);
        timeAgoView = findViewById(R.id.tvTimeAgo);
        followLayout = findViewById(R.id.lltFollow);
        followTextView = findViewById(R.id.tvFollow);
        trendsInfoLayout = findViewById(R.id.lltTrendsInfo);
        contentView = findViewById(R.id.tvContent);
        pictureListView = findViewById(R.id.rcyPictureList);
        likeLayout = findViewById(R.id.lltLike);
        likeImage = findViewById(R.id.imvLike);
        likeNumView = findViewById(R.id.tvLikeNum);
        collectLayout = findViewById(R.id.lltCollect);
        collectImage = findViewById(R.id.imvCollect);
        collectNumView = findViewById(R.id.tvCollectNum);
        shareLayout = findViewById(R.id.lltShare);
        titleExpandLayout = findViewById(R.id.lltTitleExpand);
        titleCollapseLayout = findViewById(R.id.lltTitleCollapse);
        collapseBackButton = findViewById(R.id.btnBarBackCollapse);
        titleLogoImage = findViewById(R.id.imvTitleLogo);
        titleEntNameView = findViewById(R.id.tvTitleEntName);
        titleFollowLayout = findViewById(R.id.lltTitleFollow);
        titleFollowTextView = findViewById(R.id.tvTileFollow);
        searchButton = findViewById(R.id.btnSearch);
        shareImage = findViewById(R.id.imvShare);
        nestedScrollView = findViewById(R.id.scrollView);
    }

    private void initViews() {
        // All content comes from the network; nothing is restored from savedInstanceState.
        readIntentAndLoad();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // debounce: repeated clicks are swallowed by the proxy
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Each listener passes its own string key to the proxy. A true result means the
                // click is dropped, so the action below is not reached.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/FindTrendsDetailsActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Both back buttons, in the expanded and the compact bar, close the screen the
                // same way.
                finish();
            }
        });

        collapseBackButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/FindTrendsDetailsActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/FindTrendsDetailsActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The search field and the compact bar's search button open the same search
                // screen.
                AppRouterTool.goToFindSearchActivity(activity);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/FindTrendsDetailsActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToFindSearchActivity(activity);
            }
        });

        entInfoLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/FindTrendsDetailsActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // dynamicInfo is still null during loading or after a failed load, so a tap at
                // that point only shows the error toast.
                if (dynamicInfo != null) {
                    AppRouterTool.goToAssociationEntMainActivity(activity, dynamicInfo.getServiceId(), null);
                } else {
                    showMessage("数据异常");
                }
            }
        });

        followLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/FindTrendsDetailsActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (dynamicInfo != null) {
                    // The current follow flag is passed so that toggleFollow can request the
                    // opposite state: isfollow 0 requests 1, and any nonzero value requests 0.
                    toggleFollow(dynamicInfo.getServiceId(), dynamicInfo.getIsfollow());
                } else {
                    showMessage("数据异常");
                }
            }
        });

        titleFollowLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/FindTrendsDetailsActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (dynamicInfo != null) {
                    // Does the same as the header follow button. Both call toggleFollow, and
                    // updateFollowState redraws both controls when the event comes back.
                    toggleFollow(dynamicInfo.getServiceId(), dynamicInfo.getIsfollow());
                } else {
                    showMessage("数据异常");
                }
            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/FindTrendsDetailsActivity$8",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (dynamicInfo == null) {
                    showMessage("数据异常");
                    return;
                }

                // Code 1 likes and code 4 removes the like. The choice follows the cached flag,
                // which changes only once the success event arrives.
                if (dynamicInfo.getIslikes() == 0) {
                    operateDynamic(1);
                } else {
                    operateDynamic(4);
                }
            }
        });

        collectLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/FindTrendsDetailsActivity$9",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (dynamicInfo == null) {
                    showMessage("数据异常");
                    return;
                }

                // Code 2 collects and code 5 removes the collect, chosen from the cached flag the
                // same way as for likes.
                if (dynamicInfo.getIscollects() == 0) {
                    operateDynamic(2);
                } else {
                    operateDynamic(5);
                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/FindTrendsDetailsActivity$10",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (dynamicInfo == null) {
                    showMessage("数据异常");
                    return;
                }

                // The dialog's callback reports a finished share with code 3; on success this adds
                // one to totalShare.
                PictureDynamicShareDialog dialog = new PictureDynamicShareDialog(activity, dynamicInfo, new PictureDynamicShareDialog.ClickListener() {
                    @Override
                    public void onClick() {
                        operateDynamic(3);
                    }
                });
                dialog.show();
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The switch point is the bottom edge of the enterprise header. If getBottom() is
                // 300 px, scrollY 300 keeps the expanded bar and 301 shows the compact one. The
                // check runs on every scroll change, so scrolling back up brings the expanded bar
                // back.
                if (scrollY > entInfoLayout.getBottom()) {
                    titleExpandLayout.setVisibility(View.GONE);
                    titleCollapseLayout.setVisibility(View.VISIBLE);
                } else {
                    titleExpandLayout.setVisibility(View.VISIBLE);
                    titleCollapseLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void bindDynamicInfo(DynamicListVO dynamicInfo) {
        // Caching the object here enables the click handlers and lets later events match it by
        // dynamicId and serviceId.
        this.dynamicInfo = dynamicInfo;
        entInfoLayout.setVisibility(View.VISIBLE);
        // Image loads are skipped if the activity is already finishing, since the response can
        // arrive after the user has left. Both logos load the same resized URL and fall back to
        // the default enterprise icon on error.
        if (!activity.isFinishing()) {
            Glide.with(activity).load(OSSImageUrlUtil.getResizeUrl(dynamicInfo.getServiceLogo())).error(R.drawable.icon_default_primary_ent).into(logoImage);
            Glide.with(activity).load(OSSImageUrlUtil.getResizeUrl(dynamicInfo.getServiceLogo())).error(R.drawable.icon_default_primary_ent).into(titleLogoImage);
        }

        entNameView.setText(dynamicInfo.getServiceName());
        titleEntNameView.setText(dynamicInfo.getServiceName());
        // createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown as a time relative
        // to now.
        timeAgoView.setText(DateUtil.getTimeAgoForCurrent(dynamicInfo.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

        updateFollowState(dynamicInfo.getIsfollow());
        updateLikeCollectState(dynamicInfo);

        // Title, text and pictures are each hidden when empty, so a post with only pictures shows
        // no blank text blocks.
        if (StringUtils.isNotEmpty(dynamicInfo.getTitle())) {
            dynamicTitleView.setText(dynamicInfo.getTitle());
            dynamicTitleView.setVisibility(View.VISIBLE);
        } else {
            dynamicTitleView.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(dynamicInfo.getContent())) {
            contentView.setText(dynamicInfo.getContent());
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        // pictextInfo is a JSON string that bindPictureList parses; the list is shown only when
        // the string is non-empty.
        if (StringUtils.isNotEmpty(dynamicInfo.getPictextInfo())) {
            pictureListView.setVisibility(View.VISIBLE);
            bindPictureList(dynamicInfo.getPictextInfo());
        } else {
            pictureListView.setVisibility(View.GONE);
        }
    }

    private void updateFollowState(int followState) {
        // 0 means not followed and gives a filled primary-colour button with the follow icon. Any
        // other value means followed and gives white with a faint grey border, grey text and no
        // icon. The compact bar's control is styled in the same branch so the two stay consistent.
        if (followState == 0) {
            followLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            followTextView.setText("关注");

            Drawable searchDrawable = getResources().getDrawable(R.drawable.icon_find_attention);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the intrinsic
            // size is set first. Each TextView gets its own drawable instance from getDrawable.
            searchDrawable.setBounds(0, 0, searchDrawable.getIntrinsicWidth(), searchDrawable.getIntrinsicHeight());
            followTextView.setTextColor(getResources().getColor(R.color.white));
            followTextView.setCompoundDrawables(searchDrawable, null, null, null);

            titleFollowLayout.setBorderColor(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.font_color_grey), 0.1f));
            titleFollowTextView.setText("关注");
            titleFollowTextView.setTextColor(getResources().getColor(R.color.text_black_color));
            Drawable searchDrawable2 = getResources().getDrawable(R.drawable.icon_find_attention);
            searchDrawable2.setBounds(0, 0, searchDrawable2.getIntrinsicWidth(), searchDrawable2.getIntrinsicHeight());
            titleFollowTextView.setCompoundDrawables(searchDrawable2, null, null, null);
        } else {
            followLayout.setBackgroundColor(getResources().getColor(R.color.white));
            // The border is 1 dp converted to pixels, with its colour at alpha 0.1 so the outline
            // stays faint.
            followLayout.setBorderWidth(DensityUtils.dip2px(activity, 1.0f));
            followLayout.setBorderColor(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.font_color_grey), 0.1f));
            followTextView.setText("已关注");
            followTextView.setTextColor(getResources().getColor(R.color.font_color_grey));
            followTextView.setCompoundDrawables(null, null, null, null);

            titleFollowLayout.setBorderColor(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.font_color_grey), 0.1f));
            titleFollowTextView.setText("已关注");
            titleFollowTextView.setTextColor(getResources().getColor(R.color.font_color_grey));
            titleFollowTextView.setCompoundDrawables(null, null, null, null);
        }
    }

    private void updateLikeCollectState(DynamicListVO dynamicInfo) {
        // FindUtil formats the counts. Each icon then switches between its outline version tinted
        // black (flag 0) and its filled version in a highlight colour (flag nonzero).
        FindUtil.drawTvLikeNum(likeNumView, dynamicInfo.getTotalLikes());
        FindUtil.drawTvCollectNum(collectNumView, dynamicInfo.getTotalCollects());
        if (dynamicInfo.getIslikes() == 0) {
            likeImage.setImageResource(R.drawable.icon_dynamic_no_like);
            likeImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_black_color)));
        } else {
            likeImage.setImageResource(R.drawable.icon_video_like);
            likeImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.font_color_FF3B3B)));
        }
        if (dynamicInfo.getIscollects() == 0) {
            collectImage.setImageResource(R.drawable.icon_dynamic_no_collect);
            collectImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_black_color)));
        } else {
            collectImage.setImageResource(R.drawable.icon_video_collect);
            collectImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.font_color_FFB13B)));
        }
    }

    private void readIntentAndLoad() {
        // Reads from whatever intent is current, so onNewIntent can reuse this method after
        // calling setIntent.
        dynamicId = getIntent().getStringExtra("dynamicId");
        loadDynamicInfo();
    }

    private void bindPictureList(String pictextInfo) {
        final List<String> imageUrls = new ArrayList<>();
        // A parse failure yields null, which is replaced by an empty list so the adapter always
        // receives a non-null list.
        List<DynamicPictextInfoVO> pictextInfoList = getDynamicPictextInfoList(pictextInfo);
        if (pictextInfoList == null) {
            pictextInfoList = new ArrayList<>();
        }
        if (ListUtil.isNotNullList(pictextInfoList)) {
            for (int i = 0; i < pictextInfoList.size(); i++) {
                imageUrls.add(pictextInfoList.get(i).getUrl());
            }
        }
        // A fresh adapter is created on each bind, replacing any earlier one after a reload.
        CustomAdapter pictureAdapter = new FindTrendsDetailsPictureAdapter(activity);
        pictureAdapter.setDataList(pictextInfoList);
        pictureListView.setAdapter(pictureAdapter);
        pictureListView.setLayoutManager(new LinearLayoutManager(activity));
        // With nested scrolling off, the list moves with the outer NestedScrollView instead of
        // scrolling on its own.
        pictureListView.setNestedScrollingEnabled(false);

        pictureAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The whole dynamicInfo and the tapped position are passed, so the pager opens at
                // the picture that was tapped.
                AppRouterTool.goToPictureDynamicImagePagerActivity(activity, dynamicInfo, position);
            }
        });
    }

    /**
     * Returns null when jsonStr is null or empty, since Gson returns null for such input. Also
     * returns null when the JSON is malformed, because the JsonSyntaxException is caught and
     * logged. Otherwise returns the parsed list.
     */
    public List<DynamicPictextInfoVO> getDynamicPictextInfoList(String jsonStr) {
        List<DynamicPictextInfoVO> dynamicPictextInfoVOList = null;
        try {
            Gson gson = new Gson();
            dynamicPictextInfoVOList = gson.fromJson(jsonStr, new TypeToken<List<DynamicPictextInfoVO>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return dynamicPictextInfoVOList;
    }

    /**
     * 关注事件通知的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicFollowRefreshEvent(DynamicFollowRefreshEvent event) {
        // Events can be posted by this screen or anywhere else on the default bus; only events
        // that carry a payload are applied.
        if (event != null && event.getDynamicFollowVO() != null) {
            onFollowChanged(event.getDynamicFollowVO());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicOperateRefreshEvent(DynamicOperateRefreshEvent event) {
        if (event != null && event.getDynamicOperateVO() != null) {
            onOperateChanged(event.getDynamicOperateVO());
        }
    }

    private void onFollowChanged(DynamicFollowVO dynamicFollowVO) {
        if (dynamicInfo != null) {
            // Only events for the enterprise shown here matter, matched by serviceId. The flag is
            // copied and num moves by one in the matching direction; for example, isfollow 1
            // raises num from 10 to 11.
            if (StringUtils.equals(dynamicInfo.getServiceId(), dynamicFollowVO.getServiceId())) {
                dynamicInfo.setIsfollow(dynamicFollowVO.getIsfollow());
                if (dynamicFollowVO.getIsfollow() == 0) {
                    dynamicInfo.setNum(dynamicInfo.getNum() - 1);
                } else {
                    dynamicInfo.setNum(dynamicInfo.getNum() + 1);
                }
                updateFollowState(dynamicInfo.getIsfollow());
            }
        }
    }

    private void onOperateChanged(DynamicOperateVO dynamicOperateVO) {
        if (dynamicInfo != null) {
            if (StringUtils.equals(dynamicInfo.getDynamicId(), dynamicOperateVO.getDynamicId())) {
                // Each code sent by operateDynamic maps to one change. Codes 1 and 4 set or clear
                // the like flag and move totalLikes by one, codes 2 and 5 do the same for
                // collects, and code 3 only raises totalShare. Any other code changes nothing, but
                // the widgets are still redrawn.
                if (dynamicOperateVO.getOperateType() == 1) {
                    dynamicInfo.setIslikes(1);
                    dynamicInfo.setTotalLikes(dynamicInfo.getTotalLikes() + 1);
                } else if (dynamicOperateVO.getOperateType() == 4) {
                    dynamicInfo.setIslikes(0);
                    dynamicInfo.setTotalLikes(dynamicInfo.getTotalLikes() - 1);
                } else if (dynamicOperateVO.getOperateType() == 2) {
                    dynamicInfo.setIscollects(1);
                    dynamicInfo.setTotalCollects(dynamicInfo.getTotalCollects() + 1);
                } else if (dynamicOperateVO.getOperateType() == 5) {
                    dynamicInfo.setIscollects(0);
                    dynamicInfo.setTotalCollects(dynamicInfo.getTotalCollects() - 1);
                } else if (dynamicOperateVO.getOperateType() == 3) {
                    dynamicInfo.setTotalShare(dynamicInfo.getTotalShare() + 1);
                }
                // updateLikeCollectState draws no share count, so a share changes only the cached
                // object.
                updateLikeCollectState(dynamicInfo);
            }
        }
    }

    private void operateDynamic(int operateType) {
        // The loading dialog stays up while the request runs and is dismissed in onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getDynamicOperate(PreferUtils.getPersonId(), dynamicId, operateType)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                        DynamicOperateVO dynamicOperateVO = new DynamicOperateVO();
                        dynamicOperateVO.setDynamicId(dynamicId);
                        dynamicOperateVO.setOperateType(operateType);
                        // dynamicInfo is read here, after the request; the click handlers call
                        // this method only once it is non-null.
                        dynamicOperateVO.setServiceId(dynamicInfo.getServiceId());
                        // The screen is not changed here. onDynamicOperateRefreshEvent applies the
                        // change when this event is delivered, and other subscribers on the
                        // default bus can react to it too.
                        EventBus.getDefault().post(new DynamicOperateRefreshEvent(dynamicOperateVO));
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void loadDynamicInfo() {
        // Runs on create and on every new intent; each call fetches the post again and rebinds
        // everything.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getFindDynamicInfo(PreferUtils.getPersonId(), dynamicId)
                .enqueue(new MegatronCallback<DynamicListVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<DynamicListVO> tormevikBase) {
                        // A success without data leaves the screen unbound and dynamicInfo
                        // unchanged.
                        if(tormevikBase.getData() != null){
                            bindDynamicInfo(tormevikBase.getData());
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<DynamicListVO> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void toggleFollow(String serviceId, int currentFollowState) {
        int newFollowState;
        // Any nonzero state counts as followed, so the request asks to unfollow (0).
        if (currentFollowState == 0) {
            newFollowState = 1;
        } else {
            newFollowState = 0;
        }
        // This copy is the state the callback reports in the posted event.
        int finalNewFollowState = newFollowState;
        RetrofitManager.createUnicronService().followOrCancelEntService(PreferUtils.getPersonId(), serviceId, newFollowState)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                        DynamicFollowVO dynamicFollowVO = new DynamicFollowVO();
                        dynamicFollowVO.setServiceId(serviceId);
                        dynamicFollowVO.setIsfollow(finalNewFollowState);
                        // As with the other operations, the screen changes only through
                        // onDynamicFollowRefreshEvent.
                        EventBus.getDefault().post(new DynamicFollowRefreshEvent(dynamicFollowVO));
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; without it readIntentAndLoad would read
        // the old dynamicId and reload the previous post. The old content stays on screen until
        // the new load succeeds.
        setIntent(intent);
        readIntentAndLoad();
    }
}
