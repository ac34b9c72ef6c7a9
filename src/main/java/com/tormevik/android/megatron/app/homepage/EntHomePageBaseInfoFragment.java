/*
 * Renders an enterprise's basic profile (hotline, address, profile text, labels and contact
 * person) from a detail object passed in the fragment arguments. When the enterprise is the
 * logged-in one, it also fetches and shows its audit status, and for carriers the statuses of two
 * transport qualifications. Setup runs in a fixed order: onCreateView inflates the layout,
 * findViews binds the view fields, initViews reads the arguments, renders them and starts the
 * network loads, and bindListener attaches the click handlers. Network callbacks render each
 * status and cache it in fields, and the click handlers read those caches to choose between a
 * message and navigation. EventBus events and refreshEntDetailAndEntLabel re-render from new data,
 * and a background task sets the visibility of the edit buttons.
 */
package com.tormevik.android.megatron.app.homepage;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.cordova.info.infodata.OpenUrlResultInfo;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseDetailVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseInfoVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.laset.info.CodePermissionType;
import com.tormevik.android.megatron.app.bean.laset.info.EntQualificationInfo;
import com.tormevik.android.megatron.app.bean.laset.info.EntQualificationVerifyEvent;
import com.tormevik.android.megatron.app.bean.laset.info.EntStatusVO;
import com.tormevik.android.megatron.app.bean.laset.info.EntVerifyEvent;
import com.tormevik.android.megatron.app.bean.laset.info.EntVerifyInfo;
import com.tormevik.android.megatron.app.homepage.adapter.EntLabelAdapter;
import com.tormevik.android.megatron.app.lamain.util.PerfectEntAuditUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Build this through newInstance so the arguments carry the detail object, the enterprise id and
 * the login flag. Every view field stays null until onCreateView has run findViews.
 */
public class EntHomePageBaseInfoFragment extends CommonFragment {

    private View rootView;
    /**
     * Set once from the arguments. Later refreshes render the new detail object without replacing
     * this field.
     */
    private EnterpriseDetailVo enterpriseDetailVo;
    /**
     * Taken from the arguments and used only to fetch the failure reason. Status requests use the
     * enterprise id stored in PreferUtils instead.
     */
    private String entId;
    /**
     * Defaults to false when the argument is missing. While false, the customer and audit sections
     * stay hidden and no status requests are made.
     */
    private boolean isCurrentLoginedEnt;
    /**
     * Holds the last non-null status from the server, or null until loadEntStatus succeeds. Both
     * audit click handlers treat null as Unknown and show the error message.
     */
    private EntStatusVO entStatus;

    private TextView tvEditBaseInfo;
    private LinearLayout lltHotLine;
    private TextView tvHotLine;
    private LinearLayout lltAddress;
    private TextView tvAddress;
    private LinearLayout lltProfile;
    private ImageView imvProfileArrow;
    private TextView tvProfile;
    private RecyclerView rcyEntLabel;
    private TextView tvUpdateCustomer;
    private TextView tvCustomerName;
    private TextView tvAuditStatus;
    private LinearLayout lltEntAudit;
    private TextView tvEntError;
    private ImageView imvAuditStatusArrow;
    private LinearLayout lltCustomer;
    private LinearLayout lltAuditStatus;
    private LinearLayout lltRoadTransportAudit;
    private TextView tvAuditRoadTransportStatus;
    private ImageView imvAuditRoadTransportStatusArrow;
    private TextView tvRoadTransportError;
    private LinearLayout lltDangerousTransportAudit;
    private TextView tvAuditDangerousTransportStatus;
    private ImageView imvAuditDangerousTransportStatusArrow;
    private TextView tvDangerousTransportError;
    private TextView tvPerfectEntVerify;
    private ImageView imvPerfectFailedRedPoint;

    /**
     * Cached by showQualificationStatus for any type other than 2, and read by
     * handleQualificationClick(1).
     */
    private EntQualificationInfo roadTransportQualification;//道路运输经营许可
    /**
     * Cached by showQualificationStatus for type 2, and read by handleQualificationClick(2).
     */
    private EntQualificationInfo dangerousTransportQualification;//危险货物运输经营许可

    /**
     * 绑定标签数据
     * @param labelList 标签列表数据
     */
    private void showEntLabels(List<String> labelList) {
        // A null list and an empty list both hide the grid. Each call builds a new adapter instead
        // of updating the old one.
        if (labelList != null && labelList.size() > 0) {
            rcyEntLabel.setVisibility(View.VISIBLE);
            CustomAdapter entLabelAdapter = new EntLabelAdapter(activity);
            entLabelAdapter.setDataList(labelList);
            rcyEntLabel.setAdapter(entLabelAdapter);
        } else {
            rcyEntLabel.setVisibility(View.GONE);
        }
    }

    /**
     * 展示企业实名认证状态
     * @param status 企业认证状态
     */
    private void showEntAuditStatus(EntStatusVO status) {
        if (status == null) {
            return;
        }

        this.entStatus = status;

        // For Unknown, only the status text is cleared before returning. The error line, arrow,
        // enabled state and red point keep their previous state, but entStatus has already been
        // replaced.
        AuditStatus auditStatus = AuditStatus.getEnumForId(status.getEntAuditStatus());
        if (auditStatus == AuditStatus.Unknown) {
            tvAuditStatus.setText("");
            return;
        }
        String statusValue = auditStatus.getStrValue();
        int statusColor = activity.getResources().getColor(R.color.audit_color_no);
        // The error line is hidden by default; only a No status with sign 2 shows it again.
        tvEntError.setVisibility(View.GONE);
        if (auditStatus == AuditStatus.No) {
            // A No status with sign 2 shows the error line and starts an async fetch that fills it
            // with the failure reason later, and shows the re-submit label in the "again" colour.
            // Any other sign shows the go-verify label. Wait and Pass keep the text that
            // getStrValue returns.
            if (status.getEntAuditSign() == 2) {
                tvEntError.setVisibility(View.VISIBLE);
                loadAuditFailMessage();
                statusColor = activity.getResources().getColor(R.color.audit_color_again);
                statusValue = "重新提交";
            } else {
                statusColor = activity.getResources().getColor(R.color.audit_color_no);
                statusValue = "去认证";
            }
        } else if (auditStatus == AuditStatus.Wait) {
            statusColor = activity.getResources().getColor(R.color.audit_color_wait);
        } else if (auditStatus == AuditStatus.Pass) {
            statusColor = activity.getResources().getColor(R.color.audit_color_pass);
        }
        tvAuditStatus.setText(statusValue);
        tvAuditStatus.setTextColor(statusColor);

        // 展示完善资料认证Item
        if (auditStatus == AuditStatus.Pass) {
            // The complete-info item appears only for Pass with sign 9 or 11. For example, Pass
            // with sign 2 hides it, and so does Wait with sign 9.
            if (status.getEntAuditSign() == 9
                    || status.getEntAuditSign() == 11) {
                tvPerfectEntVerify.setVisibility(View.VISIBLE);
            } else {
                tvPerfectEntVerify.setVisibility(View.GONE);
            }
        } else {
            tvPerfectEntVerify.setVisibility(View.GONE);
        }

        // 展示完善资料认证失败红点
        if (auditStatus == AuditStatus.Pass && status.getEntAuditSign() == 11) {
            if (PerfectEntAuditUtil.isShowFailedRedPoint()) {
                imvPerfectFailedRedPoint.setVisibility(View.VISIBLE);
            } else {
                imvPerfectFailedRedPoint.setVisibility(View.GONE);
            }
        } else {
            imvPerfectFailedRedPoint.setVisibility(View.GONE);
        }

        // 设置认证按钮是否可点击和显示箭头
        if (auditStatus == AuditStatus.Wait) {
            lltEntAudit.setEnabled(false);
            imvAuditStatusArrow.setVisibility(View.INVISIBLE);
        } else {
            lltEntAudit.setEnabled(true);
            imvAuditStatusArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示企业基础信息
     * @param entDetailInfo 企业实体
     */
    private void showEnterpriseInfo(EnterpriseDetailVo entDetailInfo) {
        // A null detail, or a detail with a null inner info, leaves every view as it was.
        if (entDetailInfo == null) {
            return;
        }

        EnterpriseInfoVo enterpriseInfoVo = entDetailInfo.getEnterpriseInfoVo();
        if (enterpriseInfoVo != null) {
            tvHotLine.setText(enterpriseInfoVo.getHotLine());

            // Dashes and commas are stripped from the city name, which is then joined directly to
            // the address. For example, city "Zhejiang-Hangzhou" and address "No.1 Road" give
            // "ZhejiangHangzhouNo.1 Road".
            String province = "";
            if (StringUtils.isNotEmpty(enterpriseInfoVo.getCityName())) {
                province = enterpriseInfoVo.getCityName().replaceAll("-", "").replaceAll(",", "");
            }
            tvAddress.setText(province + StringUtils.isEmptyByString(enterpriseInfoVo.getAddress()));

            showProfile(enterpriseInfoVo.getProfile());
            tvCustomerName.setText(enterpriseInfoVo.getPersonName());

            // Labels are split on commas. For example, "fast,safe,cold" gives three chips in the
            // three-column grid. Java's split drops trailing empty items but keeps empty items in
            // the middle.
            if (StringUtils.isNotEmpty(enterpriseInfoVo.getEntLabel())) {
                String[] labelArr = enterpriseInfoVo.getEntLabel().split(",");
                List<String> list = new ArrayList<>();
                for (String label : labelArr) {
                    list.add(label);
                }
                showEntLabels(list);
            } else {
                rcyEntLabel.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The profile starts collapsed to one line. The arrow appears only when the text is wider than
     * the available width, and a tag of false marks it collapsed so the arrow's click listener can
     * toggle it.
     */
    private void showProfile(String profileText) {
        if (StringUtils.isNotEmpty(profileText)) {
            tvProfile.setText(profileText);
            tvProfile.setSingleLine(true);
            isProfileTextOverflow(profileText);
            // When the text fits, the arrow is hidden and its tag is not touched, so the profile
            // simply stays on a single line.
            if (isProfileTextOverflow(profileText)) {
                imvProfileArrow.setVisibility(View.VISIBLE);
                imvProfileArrow.setImageResource(R.drawable.btn_rightitem);
                imvProfileArrow.setTag(false);
            } else {
                imvProfileArrow.setVisibility(View.GONE);
            }
        } else {
            // Empty profile text clears the view and hides the arrow. Any old tag remains but
            // cannot be clicked while the arrow is hidden.
            imvProfileArrow.setVisibility(View.GONE);
            tvProfile.setText(null);
        }
    }

    /**
     * 展示企业资质认证状态
     * @param qualificationType 认证类型
     * @param entQualificationInfo 认证信息
     */
    private void showQualificationStatus(int qualificationType, EntQualificationInfo entQualificationInfo) {
        // A null info returns before anything is cached, so the field keeps the previous
        // qualification.
        if (entQualificationInfo == null) {
            return;
        }

        TextView tvStatus;
        TextView tvError;
        ImageView imvPushArrow;
        View redLayout;

        // Type 2 selects the dangerous-goods fields and views; any other value, including 1,
        // selects the road-transport ones. The info is cached before the Unknown check, so a later
        // click sees Unknown and shows the error message.
        if (qualificationType == 2) {
            dangerousTransportQualification = entQualificationInfo;
            tvStatus = tvAuditDangerousTransportStatus;
            tvError = tvDangerousTransportError;
            imvPushArrow = imvAuditDangerousTransportStatusArrow;
            redLayout = lltDangerousTransportAudit;
        } else {
            roadTransportQualification = entQualificationInfo;
            tvStatus = tvAuditRoadTransportStatus;
            tvError = tvRoadTransportError;
            imvPushArrow = imvAuditRoadTransportStatusArrow;
            redLayout = lltRoadTransportAudit;
        }

        AuditStatus auditStatus = AuditStatus.getEnumForId(entQualificationInfo.getAuditStatus());
        // For Unknown, only the status text is cleared. The error line, arrow and enabled state
        // keep their state from the previous call.
        if (auditStatus == AuditStatus.Unknown) {
            tvStatus.setText("");
            return;
        }

        // If none of the four cases below matches, the status text stays empty and the colour
        // falls back to audit_color_no.
        String statusValue = "";
        int statusColor = activity.getResources().getColor(R.color.audit_color_no);

        switch (auditStatus) {
            case No:
                statusColor = activity.getResources().getColor(R.color.audit_color_no);
                statusValue = "去认证";
                break;
            case Wait:
                statusColor = activity.getResources().getColor(R.color.audit_color_wait);
                statusValue = "审核中";
                break;
            case Pass:
                statusColor = activity.getResources().getColor(R.color.audit_color_pass);
                statusValue = "已认证";
                break;
            case Refuse:
                statusColor = activity.getResources().getColor(R.color.audit_color_again);
                // The text of the error line is set only for Refuse; it is the feedback prefix
                // followed by the server's audit message.
                tvError.setText("认证反馈：" + entQualificationInfo.getAuditMessage());
                statusValue = "重新提交";
                break;
        }

        tvStatus.setText(statusValue);
        tvStatus.setTextColor(statusColor);

        if (auditStatus == AuditStatus.Refuse) {
            tvError.setVisibility(View.VISIBLE);
        } else {
            tvError.setVisibility(View.GONE);
        }
        // As with the enterprise row, disabling the row during Wait blocks its click, and an
        // INVISIBLE arrow keeps the layout steady.
        if (auditStatus == AuditStatus.Wait) {
            redLayout.setEnabled(false);
            imvPushArrow.setVisibility(View.INVISIBLE);
        } else {
            redLayout.setEnabled(true);
            imvPushArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The available width is the screen width minus 40dp. For example, on a 1080px-wide screen at
     * density 3, 40dp is 120px, which leaves 960px. The result is measured with the profile view's
     * own paint, so font and size match what is drawn.
     */
    private boolean isProfileTextOverflow(String profile) {
        Paint paint = tvProfile.getPaint();
        int maxWidth = DensityUtils.getScreenW(activity) - DensityUtils.dip2px(activity, 40.0F);

        // Prefixes are measured one character longer each time, returning true at the first prefix
        // that reaches the limit. Text that never reaches it costs one measurement per character
        // before returning false.
        for (int i = 0; i < profile.length(); i++) {
            String subStr = profile.substring(0, i + 1);
            float w = paint.measureText(subStr);
            if (w >= maxWidth) {
                return true;
            }

        }
        return false;
    }

    /**
     * Both the enterprise status and the chosen qualification's status must be known. The
     * enterprise must be past No. No or Refuse opens the submit flow after a permission check,
     * Pass opens the details page, and Wait does nothing.
     */
    private void handleQualificationClick(int qualificationType) {
        AuditStatus entAuditStatus = AuditStatus.Unknown;
        if (this.entStatus != null) {
            entAuditStatus = AuditStatus.getEnumForId(this.entStatus.getEntAuditStatus());
        }

        AuditStatus qualificationAuditStatus = AuditStatus.Unknown;
        if (qualificationType == 1 && roadTransportQualification != null) {
            qualificationAuditStatus = AuditStatus.getEnumForId(roadTransportQualification.getAuditStatus());
        } else if (qualificationType == 2 && dangerousTransportQualification != null) {
            qualificationAuditStatus = AuditStatus.getEnumForId(dangerousTransportQualification.getAuditStatus());
        }

        // If either status request has not returned or returned nothing usable, both statuses may
        // still be Unknown, and the click only shows the error message.
        if (entAuditStatus == AuditStatus.Unknown || qualificationAuditStatus == AuditStatus.Unknown) {
            showMessage("获取认证信息错误");
            return;
        }

        // An unverified enterprise is stopped here, before the qualification status is looked at.
        // For example, enterprise No with qualification Pass still shows the
        // submit-enterprise-first prompt.
        if (entAuditStatus == AuditStatus.No) {
            showMessage("请先提交企业认证");
        } else if (qualificationAuditStatus == AuditStatus.No || qualificationAuditStatus == AuditStatus.Refuse) { // 未认证、认证被拒绝，都可提交
            CodePermissionUtil.judgeCodePermissionByType(activity, CodePermissionType.AUDIT_REAL_NAME, new CodePermissionUtil.CodePermissionCallBack() {
                @Override
                public void onCodePermissionSuccess() {
                    AppRouterTool.goToEntQualificationVerify(activity, qualificationType);
                }
            });
        } else if (qualificationAuditStatus == AuditStatus.Pass) {
            AppRouterTool.goToEntQualificationVerifyInfo(activity, qualificationType);
        }
    }

    /**
     * 企业认证
     */
    private void handleEntAuditClick() {
        // No leads to a permission check and then the enterprise audit page. Pass opens the
        // verify-info page and clears the red point. Wait and any other status do nothing.
        AuditStatus auditStatus = AuditStatus.Unknown;
        if (this.entStatus != null) {
            auditStatus = AuditStatus.getEnumForId(this.entStatus.getEntAuditStatus());
        }

        if (auditStatus == AuditStatus.Unknown) {
            showMessage("获取认证信息错误");
        } else if (auditStatus == AuditStatus.No) {
            CodePermissionUtil.judgeCodePermissionByType(activity, CodePermissionType.AUDIT_REAL_NAME, new CodePermissionUtil.CodePermissionCallBack() {
                @Override
                public void onCodePermissionSuccess() {
                    AppRouterTool.goToOnlyEntAuditActivity(activity);
                }
            });
        } else if (auditStatus == AuditStatus.Pass) {
            AppRouterTool.goToEntVerifyInfo(activity);
            // 清除完善资料认证失败清除红点逻辑
            if (imvPerfectFailedRedPoint.getVisibility() == View.VISIBLE) {
                PerfectEntAuditUtil.setFailedRedPointShow(false);
                imvPerfectFailedRedPoint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 变更客户联系人
     * @param contactId 联系人id
     * @param customerName 联系人姓名
     */
    private void changeCustomerContact(String contactId, final String customerName) {
        // The dialog shown here is dismissed in onFinish. On success, the name from the picker is
        // written straight to the view instead of reloading the detail.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().changeContact(contactId).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("变更成功");
                tvCustomerName.setText(customerName);
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载认证失败的原因
     */
    private void loadAuditFailMessage() {
        // Uses the entId from the arguments. A success with null data shows the feedback prefix
        // with an empty reason.
        RetrofitManager.createUnicronService().getEntAudit(this.entId).enqueue(new MegatronCallback<EntVerifyInfo>(activity) {
            @Override
            public void onFailure(TormevikBase<EntVerifyInfo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<EntVerifyInfo> response) {
                EntVerifyInfo entVerifyInfo = response.getData();
                String failMessage = entVerifyInfo != null ? entVerifyInfo.getFailMessage() : "";
                tvEntError.setText("认证反馈：" + failMessage);
            }
        });
    }

    /**
     * 获取企业认证状态
     */
    private void loadEntStatus(boolean isDialog) {
        // Called with false from initViews and with true from the verify event. onFinish dismisses
        // the dialog in both cases. Null data passes to showEntAuditStatus, which ignores it.
        if (isDialog) {
            getLoadDialog().show();
        }
        RetrofitManager.createUnicronService().getEntStatus(PreferUtils.getEntId(), PreferUtils.getPersonId())
                .enqueue(new MegatronCallback<EntStatusVO>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onFailure(TormevikBase<EntStatusVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<EntStatusVO> response) {
                EntStatusVO entStatusVO = response.getData();
                showEntAuditStatus(entStatusVO);
            }
        });
    }

    /**
     * 获取企业资质认证状态
     */
    private void loadQualificationStatus(final int qualificationType) {
        // Each type is requested separately. Null data skips rendering, so the cached
        // qualification field keeps its old value.
        RetrofitManager.createUnicronService().getQualityAuditStatus(PreferUtils.getEntId(), qualificationType)
                .enqueue(new MegatronCallback<EntQualificationInfo>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onFailure(TormevikBase<EntQualificationInfo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<EntQualificationInfo> response) {
                if (response.getData() != null) {
                    showQualificationStatus(qualificationType, response.getData());
                }
            }
        });
    }

    /**
     * 选择客户
     */
    private void selectCustomer() {
        // The picker must return an EntPersonnelVo under "OBJECT". A null intent or a missing
        // extra does nothing, and a valid pick is sent to the server by changeCustomerContact.
        ActivityResultCallback customerCallback = new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                if (data != null && data.getSerializableExtra("OBJECT") != null) {
                    EntPersonnelVo personnelVO = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
                    changeCustomerContact(personnelVO.getPersonId(), personnelVO.getPersonName());
                }
            }
        };

        // The fragment is passed so that the picker result comes back through the callback above.
        AppRouterTool.goToSingleSelectEntPersonActivity(fragment, customerCallback, null, null);
    }

    /**
     * Every listener gets its own ClickMethodProxy, created lazily, and ends the click at once
     * when onClickProxy returns true. Only after that check does it run its real action.
     */
    private void bindListener() {
        /**
         * 编辑基础信息的点击事件
         */
        tvEditBaseInfo.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept in the listener's field, so it
                // lasts across clicks of that view.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // The parameter packs an identifier string, the method name and the clicked view
                // for the proxy to judge this click.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/EntHomePageBaseInfoFragment$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The editor opens only after the button-code permission check succeeds.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToEditBaseEntInfo(fragment, new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent data) {
                                if (data != null) {
                                    OpenUrlResultInfo entRegisterSuccess = (OpenUrlResultInfo) data.getSerializableExtra("OBJECT");
                                    // A refresh is passed on only when the result asks for one and
                                    // the host is an EntHomePageActivity. Any other host ignores
                                    // it.
                                    if (entRegisterSuccess != null && entRegisterSuccess.isRefresh()) {
                                        if (activity instanceof EntHomePageActivity) {
                                            ((EntHomePageActivity) activity).editBaseEntInfoCallBack();
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });

        /**
         * 展开和收起的点击事件
         */
        imvProfileArrow.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/EntHomePageBaseInfoFragment$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // A tag of true means expanded, so the click collapses the text to one line with
                // the right arrow; false expands it with the down arrow. A tag that is not a
                // Boolean makes the click do nothing.
                if (imvProfileArrow.getTag() instanceof Boolean) {
                    boolean isOpen = (boolean) imvProfileArrow.getTag();
                    if (isOpen) {
                        imvProfileArrow.setTag(false);
                        tvProfile.setSingleLine(true);
                        imvProfileArrow.setImageResource(R.drawable.btn_rightitem);
                    } else {
                        imvProfileArrow.setTag(true);
                        tvProfile.setSingleLine(false);
                        imvProfileArrow.setImageResource(R.drawable.btn_bottomitem);
                    }
                }
            }
        });

        /**
         * 更新客户的点击事件
         */
        tvUpdateCustomer.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/EntHomePageBaseInfoFragment$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Carriers must pass the button-code permission before picking; everyone else goes
                // straight to the picker.
                if (PreferUtils.isCarrier()) {//当前主体是承运人时，先校验按钮权限
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
                        @Override
                        public void onCodePermissionSuccess() {
                            selectCustomer();
                        }
                    });
                } else {
                    selectCustomer();
                }
            }
        });

        /**
         * 企业认证的点击事件
         */
        lltEntAudit.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/EntHomePageBaseInfoFragment$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                handleEntAuditClick();
            }
        });

        /**
         * 道路运输经营许可的点击事件
         */
        lltRoadTransportAudit.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/EntHomePageBaseInfoFragment$5",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Type 1 reads the cached road-transport qualification.
                handleQualificationClick(1);
            }
        });

        lltDangerousTransportAudit.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/EntHomePageBaseInfoFragment$6",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Type 2 reads the cached dangerous-goods qualification.
                handleQualificationClick(2);
            }
        });

        /**
         * 完善资料认证的点击事件
         */
        tvPerfectEntVerify.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/EntHomePageBaseInfoFragment$7",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // This item is visible only for Pass with sign 9 or 11, and it still requires the
                // real-name audit permission before navigating.
                CodePermissionUtil.judgeCodePermissionByType(activity, CodePermissionType.AUDIT_REAL_NAME, new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToPerfectEntAuditActivity(activity);
                    }
                });
            }
        });
    }

    /**
     * Needs rootView to be inflated, so it works only from onCreateView onward.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    /**
     * Must run before initViews and bindListener, because both of them dereference these fields.
     */
    private void findViews() {
        tvEditBaseInfo = findViewById(R.id.tvEditBaseInfo);
        lltHotLine = findViewById(R.id.lltHotLine);
        tvHotLine = findViewById(R.id.tvHotLine);
        lltAddress = findViewById(R.id.lltAddress);
        tvAddress = findViewById(R.id.tvAddress);
        lltProfile = findViewById(R.id.lltProfile);
        imvProfileArrow = findViewById(R.id.imvProfileArrow);
        tvProfile = findViewById(R.id.tvProfile);
        rcyEntLabel = findViewById(R.id.rcyEntLabel);
        tvUpdateCustomer = findViewById(R.id.tvUpdateCustomer);
        tvCustomerName = findViewById(R.id.tvCustomerName);
        tvAuditStatus = findViewById(R.id.tvAuditStatus);
        lltEntAudit = findViewById(R.id.lltEntAudit);
        imvAuditStatusArrow = findViewById(R.id.imvAuditStatusArrow);
        lltCustomer = findViewById(R.id.lltCustomer);
        lltAuditStatus = findViewById(R.id.lltAuditStatus);
        tvEntError = findViewById(R.id.tvEntError);
        lltRoadTransportAudit = findViewById(R.id.lltRoadTransportAudit);
        tvAuditRoadTransportStatus = findViewById(R.id.tvAuditRoadTransportStatus);
        imvAuditRoadTransportStatusArrow = findViewById(R.id.imvAuditRoadTransportStatusArrow);
        tvRoadTransportError = findViewById(R.id.tvRoadTransportError);
        lltDangerousTransportAudit = findViewById(R.id.lltDangerousTransportAudit);
        tvAuditDangerousTransportStatus = findViewById(R.id.tvAuditDangerousTransportStatus);
        imvAuditDangerousTransportStatusArrow = findViewById(R.id.imvAuditDangerousTransportStatusArrow);
        tvDangerousTransportError = findViewById(R.id.tvDangerousTransportError);
        tvPerfectEntVerify = findViewById(R.id.tvPerfectEntVerify);
        imvPerfectFailedRedPoint = findViewById(R.id.imvPerfectFailedRedPoint);
    }

    private void initViews() {
        // With no arguments, entId stays null, the login flag stays false, and nothing is
        // rendered.
        Bundle bundle = getArguments();
        if(bundle != null){
            this.entId = bundle.getString("entId");
            this.isCurrentLoginedEnt = bundle.getBoolean("isCurrentLoginedEnt", false);
            EnterpriseDetailVo mEntDetailInfo = (EnterpriseDetailVo) bundle.getSerializable("enterpriseDetailVo");
            this.enterpriseDetailVo = mEntDetailInfo;
            showEnterpriseInfo(mEntDetailInfo);
        }

        // Three label chips per row. Nested scrolling is turned off so the grid scrolls with its
        // parent instead of on its own.
        rcyEntLabel.setLayoutManager(new GridLayoutManager(activity, 3));
        rcyEntLabel.setNestedScrollingEnabled(false);

        if (isCurrentLoginedEnt) {
            lltCustomer.setVisibility(View.VISIBLE);
            lltAuditStatus.setVisibility(View.VISIBLE);

            // The status loads without a dialog. Carriers also request both qualifications at
            // once, and their responses may arrive in any order, since each updates only its own
            // row.
            loadEntStatus(false);
            if (PreferUtils.isCarrier()) {
                lltRoadTransportAudit.setVisibility(View.VISIBLE);
                lltDangerousTransportAudit.setVisibility(View.VISIBLE);
                loadQualificationStatus(1);
                loadQualificationStatus(2);
            } else {
                lltRoadTransportAudit.setVisibility(View.GONE);
                lltDangerousTransportAudit.setVisibility(View.GONE);
            }

            // The task runs on the thread pool. Until it finishes, the edit and update buttons
            // keep their layout default visibility.
            new ButtonAuthorityTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // For another enterprise's page, only the basic info stays visible and no requests are
            // sent.
            lltCustomer.setVisibility(View.GONE);
            lltAuditStatus.setVisibility(View.GONE);
        }
    }

    /**
     * The argument keys here must match the ones initViews reads back.
     */
    public static EntHomePageBaseInfoFragment newInstance(EnterpriseDetailVo enterpriseDetailVo, String entId, boolean isCurrentLoginedEnt){
        EntHomePageBaseInfoFragment fragment = new EntHomePageBaseInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("enterpriseDetailVo", enterpriseDetailVo);
        bundle.putString("entId", entId);
        bundle.putBoolean("isCurrentLoginedEnt",isCurrentLoginedEnt);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating first sets rootView, which findViewById needs. Views are bound before
        // initViews renders into them, and listeners are attached last.
        rootView = inflater.inflate(R.layout.fragment_ent_home_page_base_info, container, false);
        this.findViews();
        this.initViews();
        this.bindListener();
        return rootView;
    }

    /**
     * Reloads both qualification rows on the main thread, because the callbacks touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntQualificationVerifyEvent(EntQualificationVerifyEvent event) {
        loadQualificationStatus(1);
        loadQualificationStatus(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntVerifyEvent(EntVerifyEvent event) {
        loadEntStatus(true);
    }

    /**
     * 刷新企业详情展示和企业标签
     * @param entDetailInfo  企业详情
     */
    public void refreshEntDetailAndEntLabel(EnterpriseDetailVo entDetailInfo) {
        showEnterpriseInfo(entDetailInfo);
    }

    /**
     * Holds the fragment through WeakAsyncTask and receives it as a parameter in both phases. The
     * permission lookups run in the background, and their results are applied to the views
     * afterwards.
     */
    private static class ButtonAuthorityTask extends WeakAsyncTask<Void, Void, Void, EntHomePageBaseInfoFragment> {

        private boolean canEditBaseInfo;
        private boolean canUpdateCustomer;

        ButtonAuthorityTask(EntHomePageBaseInfoFragment fragment) {
            super(fragment);
        }

        @Override
        protected Void doInBackground(EntHomePageBaseInfoFragment fragment, Void... voids) {
            // Both flags query the same button code.
            this.canEditBaseInfo = AuthorityUtil.isHaveButtonAuthority(fragment.activity, "y0000");
            this.canUpdateCustomer = AuthorityUtil.isHaveButtonAuthority(fragment.activity, "y0000");
            return null;
        }

        @Override
        protected void onPostExecute(EntHomePageBaseInfoFragment fragment, Void aVoid) {
            // Runs after doInBackground and sets each button to VISIBLE or GONE from its flag.
            fragment.tvEditBaseInfo.setVisibility(canEditBaseInfo ? View.VISIBLE : View.GONE);
            fragment.tvUpdateCustomer.setVisibility(canUpdateCustomer ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Adds spacing to the top and right of every item. For example, a spacing of 10 gives each
     * item a rect of left 0, top 10, right 10, bottom 0.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // set replaces whatever offsets super wrote, so only these values take effect.
            outRect.set(0, spacing, spacing, 0);
        }
    }

}
