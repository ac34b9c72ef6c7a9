/*
 * Shows the current enterprise's management screen: logo, name, audit prompt, admin entries and
 * ways to invite staff. The first time the fragment is visible, loadData starts two requests that
 * run side by side. One fetches the enterprise info, builds the share text and fills the header.
 * The other registers an invite and turns the returned id into inviteUri. The share and copy
 * handlers act only once both entInfo and inviteUri are set. Otherwise they show an error message.
 */
package com.tormevik.android.megatron.app.lamain.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.tormevik.android.common.resource.util.SpannableStringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.laset.info.CodePermissionType;
import com.tormevik.android.megatron.app.bean.laset.info.MyIndexEntInfo;
import com.tormevik.android.megatron.app.http.HttpHelper;
import com.tormevik.android.megatron.app.lacontact.util.AdministratorUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.umeng.socialize.media.UMImage;
import com.umeng.soexample.tormevik.TORMEVIK_SHARE_MEDIA;

//【我的index】的企业管理界面
public class EnterpriseManagementFragment extends CommonFragment {

    /**
     * Filled with the enterprise id, an empty org id and the current person id, in that order.
     */
    private static final String INVITE_URL_FORMAT = "yunMai56/qrCode/invite?entId=%s&orgId=%s&recommenderId=%s";
    private View rootView;
    private NestedScrollView scrollView;
    private ConstraintLayout entLayout;
    private CircleImageView avatarImage;
    private ImageView authIcon;
    private TextView companyNameText;
    private ConstraintLayout authLayout;
    private TextView authText;
    private ImageView moreImage;
    private LinearLayout departmentLayout;
    private LinearLayout newApplyLayout;
    private TextView concatTitleText;
    private QMUIRoundLinearLayout contactLayout;
    private LinearLayout postSettingLayout;
    private LinearLayout roleSettingLayout;
    private View adminLine;
    private ConstraintLayout superAdminLayout;
    private ImageView superAdminIcon;
    private TextView superAdminText;
    private ImageView moreSuperAdminImage;
    private ConstraintLayout normalAdminLayout;
    private ImageView normalAdminIcon;
    private TextView normalAdminText;
    private ImageView moreNormalAdminImage;
    private TextView addEmployeeTitleText;
    private TextView inviteMoreText;
    private LinearLayout addPeopleLayout;
    private LinearLayout inviteWxLayout;
    private LinearLayout inviteQqLayout;
    private LinearLayout inviteLinkLayout;

    /**
     * Set only by a successful getMyIndex response with non-null data; null until then, and
     * several click handlers check it before using it.
     */
    private MyIndexEntInfo entInfo;
    /**
     * Set by fillEntInfo and passed on to the enterprise detail screen.
     */
    private boolean authPassed;
    /**
     * The ID-card name when it is non-empty, otherwise the person name; used in both the share
     * title and the copied invite text.
     */
    private String inviterName;
    private String invitationLinkContent;
    private String shareTitle;
    private UMImage shareImage;
    /**
     * Built only when the invite request returns non-empty data; while it stays null, sharing and
     * copying show an error instead.
     */
    private Uri inviteUri;

    /**
     * Starts true, so loadData runs once per fragment instance, at the first moment the fragment
     * counts as visible.
     */
    private boolean pendingInitialLoad = true;

    public static EnterpriseManagementFragment newInstance() {
        EnterpriseManagementFragment fragment = new EnterpriseManagementFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up views on the inflated root, so it can only be used after onCreateView has set
     * rootView; the cast is unchecked, so a mismatched type fails where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_enterprise_management, container, false);

        // Views must be found before initViews and bindListener, which dereference them.
        findViews();
        initViews();
        bindListener();
        // Repopulates the header when the enterprise info arrived before this view was created,
        // for example when the view is rebuilt after being destroyed.
        if (entInfo != null) {
            fillEntInfo();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the current hint so the load check also runs on resume; a host that never
        // calls setUserVisibleHint still triggers loadData, because the hint is true by default.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is cleared before loading so that later visibility changes do not repeat the
        // requests.
        if (pendingInitialLoad && getUserVisibleHint()) {
            pendingInitialLoad = false;
            loadData();
        }
    }

    private void findViews() {
        scrollView = findViewById(R.id.scrollView);
        entLayout = findViewById(R.id.cltEnt);
        avatarImage = findViewById(R.id.imvAvator);
        authIcon = findViewById(R.id.imvAuthIcon);
        companyNameText = findViewById(R.id.tvCompany);
        authLayout = findViewById(R.id.cltAuth);
        authText = findViewById(R.id.tvAuth);
        moreImage = findViewById(R.id.imvMore);
        departmentLayout = findViewById(R.id.lltDepartment);
        newApplyLayout = findViewById(R.id.lltNewApply);
        concatTitleText = findViewById(R.id.tvConcatTitle);
        contactLayout = findViewById(R.id.lltContact);
        postSettingLayout = findViewById(R.id.lltPostSetting);
        roleSettingLayout = findViewById(R.id.lltRoleSetting);
        adminLine = findViewById(R.id.lineAdmin);
        superAdminLayout = findViewById(R.id.lltSupperAdmin);
        superAdminIcon = findViewById(R.id.imvSupperAdminIcon);
        superAdminText = findViewById(R.id.tvSupperAdmin);
        moreSuperAdminImage = findViewById(R.id.imvMoreSuperAdmin);
        normalAdminLayout = findViewById(R.id.lltNormalAdmin);
        normalAdminIcon = findViewById(R.id.imvNormalIcon);
        normalAdminText = findViewById(R.id.tvNormalAdmin);
        moreNormalAdminImage = findViewById(R.id.imvMoreNormalAdmin);
        addEmployeeTitleText = findViewById(R.id.tvAddEmployeeTitle);
        inviteMoreText = findViewById(R.id.tvInviteMore);
        addPeopleLayout = findViewById(R.id.lltAddPeople);
        inviteWxLayout = findViewById(R.id.lltInviteWx);
        inviteQqLayout = findViewById(R.id.lltInviteQQ);
        inviteLinkLayout = findViewById(R.id.lltInviteLink);
    }

    private void initViews() {

        // The text becomes 转让 followed by 超级管理员, with an orange colour set through the builder.
        String superAdminTipText = "转让";
        SpannableStringBuilder spannableString = SpannableStringUtils.getBuilder(superAdminTipText).
                append("超级管理员").setForegroundColor(Color.parseColor("#FF6D3B")).create();
        superAdminText.setText(spannableString);

        // Built the same way, as 设置 followed by 普通管理员 in blue.
        String normalAdminTipText = "设置";
        SpannableStringBuilder spannableString1 = SpannableStringUtils.getBuilder(normalAdminTipText).
                append("普通管理员").setForegroundColor(Color.parseColor("#5094F3")).create();
        normalAdminText.setText(spannableString1);

        // The launcher icon is decoded once here and reused as the thumbnail for both the WeChat
        // and QQ shares.
        UMImage umImage = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
        shareImage = umImage;

        isAdmin();
    }

    private void isAdmin() {
        AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {
            @Override
            public void isAdmin(boolean isAdmin) {

            }

            // Only a super admin sees the transfer row, the normal-admin row and the divider
            // between them; for everyone else all three are GONE.
            @Override
            public void isSuperAdmin(boolean isSuperAdmin) {
                normalAdminLayout.setVisibility(isSuperAdmin ? View.VISIBLE : View.GONE);
                superAdminLayout.setVisibility(isSuperAdmin ? View.VISIBLE : View.GONE);
                adminLine.setVisibility(isSuperAdmin ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Both requests show the same loading dialog, so the first one to finish dismisses it while
     * the other may still be running.
     */
    private void loadData() {
        loadEntInfo();
        //邀请链接分享参数
        addLinkAddress();
    }

    // 请求邀请链接
    private void addLinkAddress() {
        // With enterprise id E1 and person id P9, the path becomes
        // yunMai56/qrCode/invite?entId=E1&orgId=&recommenderId=P9.
        String url = String.format(INVITE_URL_FORMAT, PreferUtils.getEntId()
                , "", PreferUtils.getPersonId());

        getLoadDialog().show();

        RetrofitManager.createUnicronService().addUrl(url).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> base) {
                getLoadDialog().dismiss();

                // An empty result leaves inviteUri as it was, with no message shown.
                if (StringUtils.isNotEmpty(base.getData())) {
                    Uri.Builder builder = new Uri.Builder();
                    // 设置域名
                    String inviteUrl = HttpHelper.getInsntance().getHttpHost().replaceAll("api", "mp") + "sbtinvitestaff/index.html#/pages/index/index";
                    // The whole address goes in as an encoded path with no scheme or authority, so
                    // toString returns it unchanged followed by ?id=…; the query therefore lands
                    // after the # part, inside what a browser treats as the fragment.
                    builder.encodedPath(inviteUrl);

                    // appendQueryParameter encodes the returned id before adding it.
                    builder.appendQueryParameter("id",base.getData());
                    inviteUri = builder.build();
                }
            }

            @Override
            public void onFailure(TormevikBase<String> base) {
                showMessage(base.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    private void loadEntInfo() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getMyIndex(PreferUtils.getEntId()).enqueue(new MegatronCallback<MyIndexEntInfo>(activity) {

            @Override
            public void onSuccess(TormevikBase<MyIndexEntInfo> base) {
                getLoadDialog().dismiss();
                // Null data leaves any earlier entInfo and share text in place; the dialog is
                // still dismissed.
                if (base.getData() != null) {
                    entInfo = base.getData();

                    // 分享文案
                    invitationLinkContent = activity.getResources().getString(R.string.ent_invitation_link_content);
                    // Falls back to the person name when the ID-card name is empty.
                    inviterName = StringUtils.isNotEmpty(entInfo.getIdCardName()) ? entInfo.getIdCardName() : entInfo.getPersonName();
                    // The title format string receives the inviter name first, then the enterprise
                    // name.
                    shareTitle = String.format(activity.getResources().getString(R.string.ent_invitation_link_title),
                            inviterName, entInfo.getEntName());

                    fillEntInfo();
                }
            }

            @Override
            public void onFailure(TormevikBase<MyIndexEntInfo> base) {
                getLoadDialog().dismiss();
                showMessage(base.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Needs a non-null entInfo and views that have already been found; both callers check entInfo
     * first.
     */
    private void fillEntInfo() {
        ImageLoader.getInstance().displayImage(entInfo.getEntLogo(), avatarImage, OptionsUtils.getDefaultEntOptions());
        companyNameText.setText(entInfo.getEntName());
        // Maps the audit status: Pass gives true, No gives false, and any other value gives true
        // as well, so the audit prompt appears only for No.
        if (AuditStatus.getEnumForId(entInfo.getAuditStatus()) == AuditStatus.Pass) {
            authPassed = true;
        } else if (AuditStatus.getEnumForId(entInfo.getAuditStatus()) == AuditStatus.No) {
            authPassed = false;
        } else { //默认改为通过
            authPassed = true;
        }
        // Hiding the audit row shifts the layout, so the company name gets a 14dp top margin in
        // its place.
        authLayout.setVisibility(authPassed ? View.GONE : View.VISIBLE);
        if (authPassed) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) companyNameText.getLayoutParams();
            params.topMargin = ScreenUtils.dp2px(activity, 14);
            companyNameText.setLayoutParams(params);
        }

    }

    private void bindListener() {
        //企业实名认证
        authLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded enterprise id the audit screen cannot be opened, so only a
                // message is shown.
                if (entInfo == null || StringUtils.isEmpty(entInfo.getEntID())) {
                    showMessage("企业信息不存在");
                } else {
                    // Navigation happens only from the success callback, after the permission
                    // check for real-name audit passes.
                    CodePermissionUtil.judgeCodePermissionByType(activity, CodePermissionType.AUDIT_REAL_NAME, new CodePermissionUtil.CodePermissionCallBack() {
                        @Override
                        public void onCodePermissionSuccess() {
                            AppRouterTool.goToOnlyEntAuditActivity(activity);
                        }
                    });
                }
            }
        });

        //邀请二维码
        inviteMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty string as the second argument to the QR-code screen.
                AppRouterTool.goToEntInviteQRCodeActivity(activity, "");
            }
        });

        //企业详情
        entLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the audit result last computed by fillEntInfo; before any data has loaded
                // it is still false.
                AppRouterTool.gotoEnterpriseDetailActivity(activity, authPassed);
            }
        });

        //组织架构
        departmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation below uses the enterprise id from preferences, not entInfo, and runs
                // whether or not the message was shown.
                if (entInfo == null) {
                    showMessage("数据异常");
                }
                AppRouterTool.gotoOrgMyFirmMan(activity, PreferUtils.getEntId(), null);
            }
        });

        //待我审核
        newApplyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main tab screen with the agency tab selected.
                AppRouterTool.goToTabMain(activity, "tab_type_agency");
            }
        });

        //岗位设置
        postSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns silently until the enterprise info has loaded, because the enterprise id
                // comes from entInfo.
                if (entInfo == null) return;
                AppRouterTool.gotoPostGroupSettingActivity(activity, entInfo.getEntID());
            }
        });

        //角色设置
        roleSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same silent guard as post settings, for the same reason.
                if (entInfo == null) return;
                AppRouterTool.gotoRoleGroupSettingActivity(activity, entInfo.getEntID());
            }
        });

        //转让超级
        superAdminLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToTransferSuperAdminHintActivity(activity);
            }
        });

        //设置普通
        normalAdminLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToSettingNormalAdminActivity(activity);
            }
        });

        //添加人员
        addPeopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra argument is passed to the add-personnel screen.
                AppRouterTool.goToAddEntPersonnelActivity(activity, null);
            }
        });

        //微信
        inviteWxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeixin();
            }
        });

        //QQ
        inviteQqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQq();
            }
        });

        //复制链接
        inviteLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyInviteLink();
            }
        });
    }


    private void shareToWeixin() {
        // Needs both requests to have succeeded; if either value is missing, only the error
        // message is shown.
        if (entInfo != null && inviteUri!=null) {
            AppRouterTool.shareLinkToSingleMedia(activity, TORMEVIK_SHARE_MEDIA.WEIXIN,shareImage, shareTitle,
                    invitationLinkContent, inviteUri.toString());
        } else {
            showMessage("数据异常");
        }
    }

    private void shareToQq() {
        // Same check and arguments as the WeChat share; only the target platform differs.
        if (entInfo != null && inviteUri!=null) {
            AppRouterTool.shareLinkToSingleMedia(activity, TORMEVIK_SHARE_MEDIA.QQ,  shareImage, shareTitle,
                    invitationLinkContent, inviteUri.toString());
        } else {
            showMessage("数据异常");
        }
    }

    private void copyInviteLink() {
        if (entInfo != null && inviteUri!=null) {
            // The success message is shown before the clipboard write below.
            showMessage("邀请链接复制成功");
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context
                    .CLIPBOARD_SERVICE);
            // The invitation format string receives the inviter name, the enterprise name and the
            // link, in that order.
            ClipData clip = ClipData.newPlainText("text", String.format(activity.getResources()
                            .getString(R.string.invitation_link), inviterName,
                    entInfo.getEntName(), inviteUri.toString()));
            clipboardManager.setPrimaryClip(clip);
        } else {
            showMessage("数据异常");
        }
    }
}
