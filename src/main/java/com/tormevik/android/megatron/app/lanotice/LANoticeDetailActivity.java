/*
 * Shows one notice's details. `initViews` reads the notice id from a deep-link `Uri` or an intent
 * extra, then calls `markNoticeAsRead`. That call opens the loading dialog, and its `onFinish`
 * starts `loadNoticeDetail`, whose `onFinish` closes the dialog. A successful load stores the
 * result in `noticeDetail` and fills the views. The image, location and read-status listeners all
 * read that shared field.
 */
package com.tormevik.android.megatron.app.lanotice;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.layout.ImageGridLayout;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeType;
import com.tormevik.android.megatron.app.bean.notice.NoticeDetail;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 公告详情
 */
public class LANoticeDetailActivity extends CommonActivity {

    /**
     * 通知详情不存在的错误码
     */
    public static final String NOTICE_INFO_IS_NULL ="008";

    private TextView titleView;
    private TextView readStatusView;
    private TextView sendPersonView;
    private TextView sendTimeView;
    private TextView contentView;
    private TextView addressView;
    private LinearLayout photosLayout;
    private ImageGridLayout imageGridLayout;
    private View locationView;
    private View contentLayout;

    /**
     * Read from the `noticeId` query parameter of a deep link, or else from the `noticeId` string
     * extra; it is null if neither supplies it.
     */
    private String noticeId;
    /**
     * Null until a detail request succeeds with data. The location and read-status listeners check
     * this and do nothing while it is null.
     */
    private NoticeDetail noticeDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        // `findViews` must run before `initViews`, because `initViews` starts the requests whose
        // callbacks write into these views.
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {

        imageGridLayout.setOnImageClickListener(new ImageGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(int index, ImageView imageView, String url) {
                // The grid receives URLs only in `fillNoticeDetail`, so the tapped `index` points
                // into the same `getImageList()` passed to the full-size viewer.
                AppRouterTool.goToShowBigImage(
                        activity,
                        (ArrayList<String>) noticeDetail.getImageList(),
                        index);
            }
        });

        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeDetail != null) {
                    AppRouterTool.gotoLAAMapActivity(aty, noticeDetail.getLat(), noticeDetail.getLng(), noticeDetail.getAddress());
                }
            }
        });

        readStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noticeDetail != null){
                    // The third argument is true when the unread count is zero, meaning every
                    // recipient has read the notice.
                    AppRouterTool.goToReadList(aty, noticeId, noticeDetail.getUnreadCount()==0);
                }
            }
        });
    }

    private void fillNoticeDetail(NoticeDetail detail) {
        titleView.setText(detail.getTitle());
        sendPersonView.setText(detail.getSendPersonName());
        sendTimeView.setText(DateUtil.convertDateFormat(detail.getAddTime(), "yyyy-MM-dd HH:mm"));

        // `isShow` decides whether the read-count line appears; for example, 3 read and 2 unread
        // gives "3人已读  2人未读".
        if(detail.isShow()){
            readStatusView.setText(detail.getReadCount() + "人已读  " + detail.getUnreadCount() + "人未读");
            readStatusView.setVisibility(View.VISIBLE);
        } else {
            readStatusView.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(detail.getContent())) {
            contentView.setText(detail.getContent());
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        // Both null and empty image lists hide the photo strip.
        if(detail.getImageList() != null && detail.getImageList().size() > 0){
            imageGridLayout.setPicUrls(detail.getImageList());
            photosLayout.setVisibility(View.VISIBLE);
        } else {
            photosLayout.setVisibility(View.GONE);
        }

        // The whole content block is hidden only when both the text and the photos were hidden
        // above.
        if(photosLayout.getVisibility() == View.GONE && contentView.getVisibility() == View.GONE){
            contentLayout.setVisibility(View.GONE);
        }

        // The location row and address appear only for notices of the `Route` type.
        if (detail.getType() == NoticeType.Route.getValue()) {
            locationView.setVisibility(View.VISIBLE);
            addressView.setText(detail.getAddress());
        } else {
            locationView.setVisibility(View.GONE);
        }

    }

    /**
     * 获取控件实例
     */
    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvNoticeTitle);
        readStatusView = (TextView) findViewById(R.id.tvReadStatus);
        sendPersonView = (TextView) findViewById(R.id.tvSendPerson);
        sendTimeView = (TextView) findViewById(R.id.tvSendTime);
        contentView = (TextView) findViewById(R.id.tvContent);
        addressView = (TextView) findViewById(R.id.tvAddress);

        photosLayout = (LinearLayout) findViewById(R.id.lltphotos);
        imageGridLayout = new ImageGridLayout(this);
        photosLayout.addView(imageGridLayout);

        locationView = findViewById(R.id.lltLocation);

        contentLayout = findViewById(R.id.lltContent);
    }

    private void loadNoticeDetail() {
        RetrofitManager.createNoticeService().getNoticeDetail(noticeId).enqueue(new MegatronCallback<NoticeDetail>(activity) {
            @Override
            public void onSuccess(TormevikBase<NoticeDetail> retMsgInfo) {
                // The response may carry no data. Filling is then skipped and the field stays
                // null, so the click listeners stay inert.
                noticeDetail = retMsgInfo.getData();
                Logger.d(noticeDetail+"");

                if (noticeDetail != null) {
                    fillNoticeDetail(noticeDetail);
                }

            }

            @Override
            public void onFailure(TormevikBase<NoticeDetail> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
                // Error code "008" closes the screen after the message is shown. Any other error
                // code leaves it open.
                if (NOTICE_INFO_IS_NULL.equals(retMsgInfo.getErrCode())) {
                    finish();
                }
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog that `markNoticeAsRead` opened, so one dialog covers
                // both requests.
                getLoadDialog().dismiss();
            }

        });
    }

    private void markNoticeAsRead() {
        // The dialog stays up through both this request and the detail request it triggers.
        getLoadDialog().show();

        RetrofitManager.createNoticeService().updateIsRead(noticeId).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> retMsgInfo) {

            }

            @Override
            public void onFailure(TormevikBase<Void> retMsgInfo) {
            }

            @Override
            public void onFinish() {
                // The detail load is chained in `onFinish` rather than `onSuccess`, so showing the
                // notice does not depend on the mark-as-read result. Because the read mark is sent
                // first, the counts that come back can already include this reader.
                loadNoticeDetail();
            }

        });

    }

    private void initViews() {
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("公告");

        // A deep-link `Uri` takes precedence over the intent extra.
        Uri getSchemeData = getIntent().getData();
        Logger.d(getSchemeData+"");
        if (getSchemeData != null) {
            noticeId = getSchemeData.getQueryParameter("noticeId");
        } else {
            noticeId = getIntent().getStringExtra("noticeId");
        }

        markNoticeAsRead();
    }

    public void btnBarBack_Click(View sender) {
        finish();
    }

}
