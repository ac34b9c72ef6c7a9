/*
 * Shows a paged list of new partner requests for the current enterprise, using the common list
 * fragment with itself as the request proxy. onCreateView finds the views, creates the adapter,
 * starts a background check of button authority "y2a7" and then wires the listeners, so the
 * adapter exists before bindListener uses it. Taps on enterprise entries and on search results
 * both route through PartnerRouterUtil by approval id. The agree button checks code permission
 * before opening the agree screen. The filter button hands off to the host LAEntPartnersActivity,
 * and ButtonAuthorityTask writes its permission result back into the adapter.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.NewFriendInfo;
import com.tormevik.android.megatron.app.lacontact.adapter.NewFriendAdapter;
import com.tormevik.android.megatron.app.lacontact.util.PartnerRouterUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 新的联系人
 *
 */
public class LANewFriendFragment extends CommonListFragment<NewFriendInfo>
        implements CommonListFragment.RequestProxy {

    private TextView searchView;
    private Button filterButton;
    private NewFriendAdapter friendAdapter;

    /**
     * Dereferences friendAdapter, searchView and filterButton, so it must run after findViews and
     * initViews. Registering this fragment as request proxy here sends page loads to
     * onRequestData.
     */
    private void bindListener() {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Created lazily once per listener instance, so its debounce state carries over
                // between taps on the list.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickMethodProxy.onItemClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LANewFriendFragment$1",
                        "onItemClick", new Object[]{parent, view, position, id}))) {
                    return;
                }
                // The list position is one ahead of the adapter index, so a tap on position 3
                // reads adapter item 2.
                NewFriendInfo friendInfo = friendAdapter.getItem(position - 1);
                // Only enterprise entries navigate; taps on other entries are ignored.
                if(friendInfo.isIsEnt()){
                    PartnerRouterUtil.partnerRouterByApproval(activity, friendInfo.getFriendObjectID(),friendInfo.getApprovalId());
                }
            }
        });

        friendAdapter.setOnAgreeClickListener(new com.tormevik.android.megatron.app.lacontact.adapter.NewFriendAdapter.OnAgreeClickListener() {
            @Override
            public void onClick(final NewFriendInfo info, final boolean isAgree) {
                // Uses the same button code that ButtonAuthorityTask checks; the agree screen
                // opens only from the success callback, with the chosen agree or reject flag
                // passed through.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y2a7", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToAgreeNewFriend(activity,info.getFriendObjectID(),isAgree,info.getApprovalId());
                    }
                });
            }
        });

        setRequestProxy(this);

        searchView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LANewFriendFragment$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Opens the search screen for a result. On OK, the returned "info" extra is read
                // as a NewFriendInfo and routed like a list tap, but without the enterprise check.
                AppRouterTool.goToSearchNewFriend(fragment,new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        NewFriendInfo friendInfo = (NewFriendInfo)data.getSerializableExtra("info");
                        PartnerRouterUtil.partnerRouterByApproval(activity, friendInfo.getFriendObjectID(),friendInfo.getApprovalId());
                    }
                });
            }
        });

        // The handler casts the host to LAEntPartnersActivity, so this fragment must be hosted by
        // that activity for the filter button to work.
        filterButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LANewFriendFragment$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                ((LAEntPartnersActivity) activity).goToFilter();
            }
        });
    }

    private void findViews(View view) {
        searchView = (TextView) view.findViewById(R.id.tvSearch);
        filterButton = (Button) view.findViewById(R.id.btnFilter);
    }

    private void initViews() {
        searchView.setText("请输入合作企业名称");

        setAdapter();
        // Runs after setAdapter, so onPostExecute finds a non-null friendAdapter to update.
        new ButtonAuthorityTask(this).execute();
    }

    public static LANewFriendFragment newInstance() {
        return new LANewFriendFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is discarded; only the fragment_ent_partners layout is returned, although
        // the base call still runs for its side effects.
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_ent_partners, container, false);

        findViews(view);
        initViews();
        bindListener();

        return view;
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // Queries by the enterprise id stored in preferences, with the fixed argument 3, the page
        // size and the page index.
        RetrofitManager.createUnicronService()
                .getNewFriendList(PreferUtils.getEntId(getContext()), 3, pageSize, pageIndex, null)
                .enqueue(new MegatronCallback<List<NewFriendInfo>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<NewFriendInfo>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure, ending the list's loading state either
                        // way.
                        requestFinish();
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<NewFriendInfo>> response) {
                        // Before a fresh first page is applied, the adapter's first-PY map is
                        // cleared so entries from an earlier load do not carry over; later pages
                        // keep adding to it.
                        if(pageIndex == 1){
                            friendAdapter.clearFirstPYMap();
                        }
                        requestSuccess(response.getData(), pageIndex);
                    }
                });
    }

    /**
     * Replaces any previous adapter. Listeners bound to the old adapter would be lost if this were
     * called after bindListener.
     */
    public void setAdapter() {
        friendAdapter = new NewFriendAdapter(getContext());
        setAdapter(friendAdapter);
    }

    /**
     * Holds the fragment through WeakAsyncTask. haveButtonAuthority is written in the background
     * and read in onPostExecute.
     */
    private static class ButtonAuthorityTask extends WeakAsyncTask<Void, Void, Void, LANewFriendFragment> {

        private boolean haveButtonAuthority;

        ButtonAuthorityTask(LANewFriendFragment fragment) {
            super(fragment);
        }

        @Override
        protected Void doInBackground(LANewFriendFragment fragment, Void... params) {
            // Skips the authority lookup once the host activity is finishing.
            if (fragment.activity.isFinishing())
                return null;

            haveButtonAuthority = AuthorityUtil.isHaveButtonAuthority(fragment.activity, "y2a7");

            return null;
        }

        @Override
        protected void onPostExecute(LANewFriendFragment fragment, Void result) {
            if (fragment.activity.isFinishing())
                return;

            // Pushes the flag into the adapter and redraws, so rows show or hide their buttons to
            // match the permission.
            fragment.friendAdapter.setHaveButtonTy(haveButtonAuthority);
            fragment.friendAdapter.notifyDataSetChanged();
        }
    }
}
