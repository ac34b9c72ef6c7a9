/*
 * Shows one notice: its id comes from a deep-link URI query parameter or an intent extra,
 * getNoticeDetail fetches it, and bindNoticeDetail fills the header texts, renders the HTML body
 * in a WebView and fills the attachment list. Rendering joins three pieces: loadContent gives the
 * WebView a bridge holding the page's image URLs, PageLoadClient turns JavaScript on, and once the
 * page finishes, injectImageClickScript makes each image call that bridge with its index to open
 * the large-image viewer. Tapped attachments are converted to EnclosureInfoVO objects for the
 * download screen. An error code of NOTICE_INFO_IS_NULL is treated as a revoked notice and closes
 * the page through a dialog, and an UpdateNoticeTimingEvent triggers a reload.
 */
package com.tormevik.android.megatron.app.lanotice;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.EnclosureInfoVO;
import com.tormevik.android.megatron.app.bean.lanotice.info.UpdateNoticeTimingEvent;
import com.tormevik.android.megatron.app.bean.notice.NoticeDetailVO;
import com.tormevik.android.megatron.app.bean.notice.NoticeFileVO;
import com.tormevik.android.megatron.app.bean.notice.NoticeSendType;
import com.tormevik.android.megatron.app.lanotice.adapter.NoticeFileAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公告详情页面
 */
public class NoticeDetailActivity extends CommonActivity {

    // 公告信息为空
    public static final String NOTICE_INFO_IS_NULL = "1";

    private Button btnBack;
    private TextView titleView;
    private Button btnEdit;
    private TextView noticeTitleView;
    private TextView createNameView;
    private TextView classifyView;
    private TextView sendTimeView;
    private RecyclerView fileListView;
    private LinearLayout fileListLayout;
    private TextView readStatusView;
    private WebView webView;

    /**
     * Set in initViews before loadNoticeDetail sends it; the read-list screen also receives it.
     */
    private String noticeId;
    /**
     * Last successfully loaded notice, null until the first response is bound; the edit button
     * reads its id and send time.
     */
    private NoticeDetailVO noticeDetail;
    private NoticeFileAdapter fileAdapter;
    /**
     * Backing list given to fileAdapter in initFileList; bindNoticeDetail refills this same object
     * in place so the adapter sees the new attachments.
     */
    private List<NoticeFileVO> fileList;

    /**
     * Must run after initViews, because the attachment click listener is set on fileAdapter, which
     * initFileList creates there.
     */
    private void bindListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // One proxy is created on the first click and reused for later clicks of this
                // button; when onClickProxy returns true the click is ignored.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lanotice/NoticeDetailActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        readStatusView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lanotice/NoticeDetailActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Opens the read/unread list for this notice id, which is known even before the
                // detail load finishes.
                AppRouterTool.goToReadList(aty, noticeId);
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lanotice/NoticeDetailActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // noticeDetail stays null until a load succeeds, so a tap before that, or after a
                // failed load, only shows a message.
                if (noticeDetail != null) {
                    AppRouterTool.goToEditNoticeTimingActivity(activity, noticeDetail.getNoticeId(), noticeDetail.getSendTime());
                } else {
                    showMessage("公告数据异常");
                }
            }
        });

        //点击附件列表
        fileAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The position is resolved through the adapter, and the file entry is converted
                // because the download screen takes an EnclosureInfoVO.
                NoticeFileVO noticeFileVO = fileAdapter.getDataByPosition(position);
                EnclosureInfoVO enclosureInfoVO = toEnclosureInfo(noticeFileVO);
                AppRouterTool.goToDownloadEnclosureActivity(activity, enclosureInfoVO);
            }
        });
    }

    private void findViews() {
        btnBack = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        btnEdit = findViewById(R.id.btnTitleRight);
        noticeTitleView = findViewById(R.id.tvNoticeTitle);
        createNameView = findViewById(R.id.tvCreateName);
        classifyView = findViewById(R.id.tvClassify);
        sendTimeView = findViewById(R.id.tvSendTime);
        fileListView = findViewById(R.id.rcyFileList);
        fileListLayout = findViewById(R.id.lltFileList);
        readStatusView = findViewById(R.id.tvReadStatus);
        webView = findViewById(R.id.webView);
    }

    private void initViews() {
        titleView.setText("详情");

        // A deep link carries the id as the noticeId query parameter; otherwise it comes from the
        // intent extra of the same name.
        Uri uri = getIntent().getData();

        if (uri != null) {
            noticeId = uri.getQueryParameter("noticeId");
        } else {
            noticeId = getIntent().getStringExtra("noticeId");
        }

        btnEdit.setText("修改定时");
        // Clearing the compound drawables leaves the shared title-bar right button as plain text.
        btnEdit.setCompoundDrawables(null, null, null, null);

        // Must run before loadNoticeDetail and before bindListener, since binding a response and
        // the item click listener both use fileAdapter and fileList.
        initFileList();

        loadNoticeDetail();

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setSupportZoom(false);
    }

    /**
     * Called with non-null data after each successful load, including reloads after an
     * UpdateNoticeTimingEvent; it stores the notice for the edit button, then fills texts, body
     * and attachments.
     */
    private void bindNoticeDetail(NoticeDetailVO noticeDetail) {
        this.noticeDetail = noticeDetail;

        noticeTitleView.setText(noticeDetail.getNoticeTitle());

        // Only timed notices get the 定时发送 prefix and a visible edit button; any other send type
        // shows the raw send time and hides the button.
        if (noticeDetail.getSendType() == NoticeSendType.TIMING.getValue()) {
            sendTimeView.setText(String.format("定时发送：%s", noticeDetail.getSendTime()));
            btnEdit.setVisibility(View.VISIBLE);
        } else {
            sendTimeView.setText(noticeDetail.getSendTime());
            btnEdit.setVisibility(View.GONE);
        }

        // For an association enterprise the read line counts either enterprises or people, chosen
        // by sendAbout; the classify view is left unchanged in this branch.
        if (PreferUtils.isAssociationEnt()) {
            createNameView.setText(noticeDetail.getCreateBy());
            readStatusView.setVisibility(View.VISIBLE);

            if (noticeDetail.getSendAbout() == 2) {
                // For example, readNum 3 and unReadNum 5 give "3家企业已读 5家企业未读".
                readStatusView.setText(String.format("%s家企业已读 %s家企业未读",
                        noticeDetail.getReadNum(), noticeDetail.getUnReadNum()));
            } else {
                readStatusView.setText(String.format("%s人已读 %s人未读",
                        noticeDetail.getReadNum(), noticeDetail.getUnReadNum()));
            }

        } else {
            // noticeType 2 shows the enterprise name instead of the creator and hides both the
            // read line and the classify tag; other types show the creator and read counts.
            if (noticeDetail.getNoticeType() == 2) {
                createNameView.setText(noticeDetail.getEntName());
                readStatusView.setVisibility(View.GONE);
                classifyView.setVisibility(View.GONE);
            } else {
                createNameView.setText(noticeDetail.getCreateBy());
                readStatusView.setVisibility(View.VISIBLE);
                readStatusView.setText(String.format("%s人已读 %s人未读",
                        noticeDetail.getReadNum(), noticeDetail.getUnReadNum()));

                if (StringUtils.isNotEmpty(noticeDetail.getClassifyName())) {
                    classifyView.setVisibility(View.VISIBLE);
                    // For example, a classify name 通知 is shown as "#通知#".
                    classifyView.setText(String.format("#%s#", noticeDetail.getClassifyName()));
                } else {
                    classifyView.setVisibility(View.GONE);
                }
            }
        }


        loadContent(webView, noticeDetail.getNoticeContent());

        // Attachments arrive as a JSON array string; the TypeToken keeps the element type
        // NoticeFileVO during parsing, and the list is replaced only when parsing yields a
        // non-empty list.
        if (StringUtils.isNotEmpty(noticeDetail.getFiles())) {
            fileListLayout.setVisibility(View.VISIBLE);

            List<NoticeFileVO> list = GsonUtils.fromJson(noticeDetail.getFiles(),
                    new TypeToken<List<NoticeFileVO>>() {
                    }.getType());

            if (ListUtil.isNotNullList(list)) {
                fileList.clear();
                fileList.addAll(list);
                fileAdapter.notifyDataSetChanged();
            }
        } else {
            fileListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the three fields the download screen uses; the size becomes text by concatenation, so
     * a file size of 2048 becomes "2048".
     */
    private EnclosureInfoVO toEnclosureInfo(NoticeFileVO noticeFileVO) {
        EnclosureInfoVO enclosureInfoVO = new EnclosureInfoVO();
        enclosureInfoVO.setName(noticeFileVO.getFileName());
        enclosureInfoVO.setUrl(noticeFileVO.getFileUrl());
        enclosureInfoVO.setSize(noticeFileVO.getFileSize() + "");
        return enclosureInfoVO;
    }

    /**
     * Prefixes "<style>img{max-width:100% !important;height:auto}</style>" so images shrink to the
     * page width; "100%" is passed as an argument because a bare % in the format string would be
     * read as a format specifier.
     */
    private void loadContent(WebView webView, String htmlContent) {
        String html = String.format("<style>img{max-width:%s !important;height:auto}</style>%s",
                "100%", htmlContent);
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        // The bridge receives the image URLs found in the same html that is loaded, and openImage
        // uses the index from the injected script to pick the starting image; the name
        // "imageListener" must match window.imageListener in that script.
        webView.addJavascriptInterface(
                new ImageUrlBridge(StringUtils.returnImageUrlsFromHtml(html)), "imageListener");
        webView.setWebViewClient(new PageLoadClient());
    }

    private void initFileList() {
        fileList = new ArrayList<>();
        fileAdapter = new NoticeFileAdapter(activity);
        fileAdapter.setDataList(fileList);

        fileListView.setAdapter(fileAdapter);
        fileListView.setLayoutManager(new LinearLayoutManager(activity));
        fileListView.setNestedScrollingEnabled(false);
    }

    /**
     * Turns JavaScript on when a page starts and injects the image click script when it finishes;
     * the URL-loading and error overrides only defer to the default behaviour.
     */
    private class PageLoadClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // JavaScript is enabled here, before onPageFinished runs the javascript: URL, which
            // would not execute with JavaScript off.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //html加载完成之后，添加监听图片的点击js函数
            injectImageClickScript(view);
        }
    }

    /**
     * 注入js函数监听
     */
    private void injectImageClickScript(WebView view) {
        // Gives each img its document-order index as pos and makes a click pass it to the bridge;
        // for example, clicking the third image calls openImage(2).
        view.loadUrl("javascript:(function(){" +
                "var imgs=document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "imgs[i].pos = i;" +
                "imgs[i].onclick=function(){" +
                "window.imageListener.openImage(this.pos);" +
                "}}" +
                "})()");
    }

    /**
     * Exposed to page JavaScript as imageListener; holds the image URLs extracted when the content
     * was loaded.
     */
    private class ImageUrlBridge {

        private String[] imageUrls;

        public ImageUrlBridge(String[] imageUrls) {
            this.imageUrls = imageUrls;
        }

        @JavascriptInterface
        public void openImage(int imgPos) {
            // The array is copied into an ArrayList because the big-image route takes an ArrayList
            // together with the starting index.
            List<String> imgUrls = new ArrayList<>();
            for (String str : imageUrls) {
                imgUrls.add(str);
            }
            AppRouterTool.goToShowBigImage(NoticeDetailActivity.this.activity,
                    (ArrayList<String>) imgUrls,
                    imgPos);
        }
    }

    /**
     * 获取通知详情
     */
    private void loadNoticeDetail() {
        // Sends the current person's id along with the notice id. On success, null data leaves the
        // page as it is. On failure, code "1" shows the revoked dialog and any other code shows
        // the server message.
        RetrofitManager.createExamineService().getNoticeDetail(noticeId,
                PreferUtils.getPersonId()).enqueue(new MegatronCallback<NoticeDetailVO>(activity) {

            @Override
            public void onFinish() {
                // Dismisses the shared loading dialog once the request ends.
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<NoticeDetailVO> response) {
                NoticeDetailVO data = response.getData();
                if (data != null) {
                    bindNoticeDetail(data);
                }
            }

            @Override
            public void onFailure(TormevikBase<NoticeDetailVO> response) {
                if (NOTICE_INFO_IS_NULL.equals(response.getErrCode())) {
                    showRevokedDialog();
                } else {
                    showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * 展示该公告已撤回的dialog
     */
    private void showRevokedDialog() {
        // The dialog has only an OK button and cannot be cancelled, so the only way out is OK,
        // which finishes the activity.
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("该公告已撤回，请关注最新公告内容");
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                finish();
            }
        });
        dialog.removeCancelBtn();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must come first because the next two steps use the view fields, and initViews
        // must precede bindListener, which needs the adapter initViews creates.
        setContentView(R.layout.activity_notice_detail);

        findViews();
        initViews();
        bindListener();
    }

    /**
     * Reloads the notice when a timing edit is reported, so the shown send time and edit button
     * follow the new schedule.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNoticeTimingEvent(UpdateNoticeTimingEvent event) {
        loadNoticeDetail();
    }
}
