/*
 * Shows a paged list of notices: either normal notices for an enterprise and classification
 * (newInstance) or timing notices for the current user (newInstanceByTiming). onCreateView builds
 * the adapter in initViews and then calls bindListeners. As the RequestProxy, onRequestData
 * fetches each page with noticeList and hands it back through requestSuccess and requestFinish.
 * For normal lists of the user's own enterprise, authority code y5a2 is loaded once and turns on
 * the adapter's more button. Revoking then follows a chain: more tap, bottom sheet, permission
 * check, confirmation dialog, revokeNotice2, and an UpdateNoticeListEvent on success.
 */
package com.tormevik.android.megatron.app.lanotice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lanotice.info.UpdateNoticeListEvent;
import com.tormevik.android.megatron.app.bean.notice.NoticeListVO;
import com.tormevik.android.megatron.app.bean.notice.NoticeSendType;
import com.tormevik.android.megatron.app.lanotice.NoticeMainActivity;
import com.tormevik.android.megatron.app.lanotice.adapter.NoticeListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 公告列表Fragment
 */
public class NoticeListFragment extends PaginationListFragment<NoticeListVO> implements
    PaginationListFragment.RequestProxy {

    /**
     * Created in initViews; bindListeners depends on it already existing.
     */
    private NoticeListAdapter listAdapter;
    /**
     * NORMAL or TIMING value taken from the arguments. It picks the row form in the adapter and is
     * sent to the server as searchType.
     */
    private int              sendType;
    /**
     * Set only by newInstance. It is null for the timing list, and the request then leaves
     * classifyId out.
     */
    private String classifyId;
    private String currentEntId;

    /**
     * Builds a normal-notice list for the given enterprise and classification; both values are
     * read back in initViews.
     */
    public static NoticeListFragment newInstance(@NonNull String entId, @NonNull String classifyId) {
        NoticeListFragment fragment = new NoticeListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("sendType", NoticeSendType.NORMAL.getValue());
        bundle.putString("classifyId", classifyId);
        bundle.putString("currentEntId", entId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the timing list for the user's own enterprise, whose id is read from PreferUtils when
     * this is called; no classification is stored.
     */
    public static NoticeListFragment newInstanceByTiming() {
        NoticeListFragment fragment = new NoticeListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("sendType", NoticeSendType.TIMING.getValue());
        bundle.putString("currentEntId", PreferUtils.getEntId());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the loading dialog before the call and hides it in onFinish rather than in onSuccess
     * or onFailure. Success only shows a message and posts UpdateNoticeListEvent on the default
     * EventBus; the adapter's data is not changed here.
     */
    final void revokeNotice2(final NoticeListVO vo) {
        this.getLoadDialog().show();

        RetrofitManager.createExamineService().revokeNotice(vo.getNoticeId())
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                showMessage("撤回成功");
                EventBus.getDefault().post(new UpdateNoticeListEvent());
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Builds a bottom sheet from dialog_notice_more_operate with revoke and cancel actions, then
     * shows it. Revoke starts the permission check and closes the sheet; cancel only closes it.
     * Either tap is dropped when its ClickMethodProxy returns true.
     */
    private void showMoreOperateDialog(final NoticeListVO vo) {
        final CommonResourceDialog dialog = new CommonResourceDialog(activity);
        LayoutInflater inflater     = LayoutInflater.from(activity);
        View           dialogView   = inflater.inflate(R.layout.dialog_notice_more_operate, null);
        Button         cancelButton = dialogView.findViewById(R.id.btnCancel);
        TextView       revokeView   = dialogView.findViewById(R.id.tvRevoke);
        AppMenuNameUtil.drawAppMenuName(activity, "y5a2", revokeView);

        revokeView.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (this.clickMethodProxy == null) {
                    this.clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/fragment/NoticeListFragment$4",
                        "onClick", new Object[]{v});
                boolean flag = this.clickMethodProxy.onClickProxy(param);
                if (flag) {
                    return;
                }
                // The confirmation that may follow is a separate CommonResourceDialog created in
                // the permission callback, so dismissing this sheet afterwards does not affect it.
                checkRevokePermission(vo);
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (this.clickMethodProxy == null) {
                    this.clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/fragment/NoticeListFragment$5",
                        "onClick", new Object[]{v});
                boolean flag = this.clickMethodProxy.onClickProxy(param);
                if (flag) {
                    return;
                }
                dialog.dismiss();
            }
        });

        dialog.setDialogCustomView(dialogView, true);
        dialog.setBtnLayoutHide();
        dialog.setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        DialogUtil.setBottomDialog(dialog);
        dialog.show();

    }

    /**
     * 检查撤回权限
     */
    private void checkRevokePermission(final NoticeListVO vo) {
        // Checks button code y5a2, the same code used for the adapter's revoke authority. Only the
        // success callback is handled, so without permission nothing more happens here. On
        // success, a confirmation dialog opens, and its OK button calls revokeNotice2.
        CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y5a2", new CodePermissionUtil.CodePermissionCallBack() {
            @Override
            public void onCodePermissionSuccess() {
                final CommonResourceDialog deleteMangerDialog = new CommonResourceDialog(
                        getActivity());
                deleteMangerDialog.setDialogContentText("撤回公告后，公告将从列表页消失。确定要撤回公告吗？");
                deleteMangerDialog.setOnCommonDialogListener(new OnCommonDialogListener() {

                    @Override
                    public void onClickOK() {
                        revokeNotice2(vo);
                    }
                });
                deleteMangerDialog.show();
            }
        });
    }

    /**
     * Must run after initViews, since it uses listAdapter. The position received is already a data
     * index, because the adapter subtracted its offset, so it goes straight to getDataByPosition.
     * A tap on the imvMore view opens the more sheet; any other tap opens the notice detail.
     */
    public void bindListeners() {
        listAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {

                NoticeListVO item = listAdapter.getDataByPosition(position);
                if (view.getId() == R.id.imvMore) {
                    showMoreOperateDialog(item);
                } else {
                    AppRouterTool.goToNoticeDetail(getActivity(), item.getNoticeId());
                }
            }
        });
    }

    public void initViews() {
        // With no Bundle, sendType stays 0 and both ids stay null. With a Bundle that lacks
        // sendType, NORMAL is used.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sendType = bundle.getInt("sendType", NoticeSendType.NORMAL.getValue());
            classifyId = bundle.getString("classifyId");
            currentEntId = bundle.getString("currentEntId");
        }

        listAdapter = new NoticeListAdapter(activity, sendType);
        setAdapter(listAdapter);
        setRequestProxy(this);

        // Revoke authority is fetched only for normal lists of the user's own enterprise: the
        // stored id, passed through StringUtils.isEmptyByString, must equal currentEntId.
        // Otherwise hasRevokeAuthority stays false and the more button never appears.
        if(StringUtils.isEmptyByString(PreferUtils.getEntId()).equals(currentEntId) &&
          sendType == NoticeSendType.NORMAL.getValue()){
            startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
                @Override
                public void requestAuthorityDoing() {
                    // Looked up in requestAuthorityDoing and recorded with addAuthority under
                    // y5a2, then read back with isHaveAuthority in requestAuthorityFinish.
                    boolean hasAuth = AuthorityUtil.isHaveButtonAuthority(activity,
                        "y5a2");
                    addAuthority("y5a2", hasAuth);
                }

                @Override
                public void requestAuthorityFinish() {
                    listAdapter.setHasRevokeAuthority(isHaveAuthority("y5a2"));
                    // A full refresh is needed because rows already bound keep the more-button
                    // visibility they had before the flag changed.
                    listAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id must be set before super.onCreateView. initViews must run before
        // bindListeners because the listener setup uses the adapter created in initViews.
        setLayoutId(R.layout.fragment_pagination_list);
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListeners();
        return fragmentView;
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // On page 1, a NoticeMainActivity host also refreshes its notice time detail, so a reload
        // of the first page refreshes both.
        if (pageIndex == 1 && activity instanceof NoticeMainActivity) {
            NoticeMainActivity mainActivity = (NoticeMainActivity) activity;
            mainActivity.requestNoticeTimeDetail();
        }

        // entId and searchType are always sent, personId only for timing lists, and classifyId
        // only when it is non-empty. For example, a timing list asking for page 2 of 20 sends
        // entId, personId, searchType TIMING, pageIndex 2 and pageSize 20, but no classifyId.
        Map<String, Object> params = new HashMap<>();
        params.put("entId", currentEntId);
        if(sendType == NoticeSendType.TIMING.getValue()){
            params.put("personId", PreferUtils.getPersonId());
        }
        if (StringUtils.isNotEmpty(classifyId)) {
            params.put("classifyId", classifyId);
        }
        params.put("searchType", sendType);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        RetrofitManager.createExamineService().noticeList(params)
                .enqueue(new MegatronCallback<List<NoticeListVO>>(this.activity) {
            @Override
            public void onSuccess(TormevikBase<List<NoticeListVO>> response) {
                // Hands the page back to the base class together with its index; requestFinish is
                // called from onFinish, separately from success or failure.
                requestSuccess(response.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<NoticeListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });
    }
}
