/*
 * Shows one government detail record handed in through the fragment arguments, filling the
 * contact-phone, telephone, address, credit-code and description rows and hiding each row whose
 * value is empty. onCreateView inflates the layout and then calls findViews, initViews and
 * bindListener in that order, because filling the rows and attaching listeners both need the view
 * fields resolved first. initViews reads the record into governmentDetail once, and the two
 * phone-row click handlers later read it to open the confirm-and-dial dialog built by callPhone.
 */
package com.tormevik.android.megatron.app.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.homepage.GovernmentDetailVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

public class GovernmentDetailHomePageFragment extends CommonFragment {

    /**
     * Set only in onCreateView; the private findViewById helper searches this view, so no lookup
     * can happen before inflation.
     */
    private View rootView;

    private LinearLayout linkPhoneLayout;

    private TextView linkPhoneText;
    private LinearLayout addressLayout;
    private TextView addressText;
    private TextView creditCodeText;
    private TextView descriptionText;
    private LinearLayout creditCodeLayout;
    private LinearLayout telPhoneLayout;
    private TextView telPhoneText;
    private LinearLayout emptyBasicInfoLayout;
    /**
     * Stays null when there are no arguments or the stored record is null; both click handlers
     * check for that before dialing.
     */
    private GovernmentDetailVO governmentDetail;

    /**
     * Both handlers share one pattern and differ only in which number they pass to callPhone.
     */
    private void bindListener() {

        linkPhoneLayout.setOnClickListener(new View.OnClickListener() {
            // Each listener has its own proxy, created on the first click and kept for later
            // clicks on the same row.
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View v) {
                if(clickMethodProxy == null){
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The param names this listener's class and method, with the clicked view as the
                // only argument; when the proxy returns true, the click is consumed and no dialog
                // opens.
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/homepage/fragment/GovernmentDetailHomePageFragment$1",
                        "onClick",new Object[]{v});
                if(clickMethodProxy.onClickProxy(param)){
                    return;
                }
                // Reached when no record was supplied; a message is shown instead of a dialog.
                if (governmentDetail == null) {
                    showMessage("详情异常");
                    return;
                }
                // The row is only visible when showDetail found this number non-empty, so a dialog
                // normally opens with a real number.
                callPhone(governmentDetail.getLinkPhone());
            }
        });

        telPhoneLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View v) {
                if(clickMethodProxy == null){
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/homepage/fragment/GovernmentDetailHomePageFragment$2",
                        "onClick",new Object[]{v});
                if(clickMethodProxy.onClickProxy(param)){
                    return;
                }
                if (governmentDetail == null) {
                    showMessage("详情异常");
                    return;
                }
                callPhone(governmentDetail.getTelPhone());
            }
        });
    }

    /**
     * The return type is inferred from the assignment, and rootView must already be inflated or
     * this throws.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void findViews() {
        linkPhoneLayout = (LinearLayout) this.findViewById(R.id.lltLinkPhone);
        linkPhoneText = (TextView) this.findViewById(R.id.tvLinkPhone);
        addressLayout = (LinearLayout) this.findViewById(R.id.lltAddress);
        addressText = (TextView) this.findViewById(R.id.tvAddress);
        creditCodeText = (TextView) this.findViewById(R.id.tvCreditCode);
        descriptionText = (TextView) this.findViewById(R.id.tvDescription);
        creditCodeLayout = (LinearLayout) this.findViewById(R.id.lltTvCreditCodeParent);
        telPhoneLayout = (LinearLayout) this.findViewById(R.id.lltTelPhone);
        telPhoneText = (TextView) this.findViewById(R.id.tvTelPhone);
        emptyBasicInfoLayout = (LinearLayout) this.findViewById(R.id.lltEmptyBasicInfo);
    }

    /**
     * A null record returns at once and leaves every row as the layout declares it.
     */
    private void showDetail(GovernmentDetailVO detailVO) {
        if (detailVO == null) {
            return;
        }
        // The three contact rows are handled as a group: only when all three are empty does the
        // placeholder appear in their place; otherwise each row shows or hides by itself. For
        // example, an empty link phone, a set telephone and an empty address leave only the
        // telephone row visible and hide the placeholder.
        if (!StringUtils.isNotEmpty(detailVO.getLinkPhone())
                && !StringUtils.isNotEmpty(detailVO.getTelPhone())
                && !StringUtils.isNotEmpty(detailVO.getAddress())) {
            linkPhoneLayout.setVisibility(View.GONE);
            telPhoneLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);
            emptyBasicInfoLayout.setVisibility(View.VISIBLE);
        } else {
            if (StringUtils.isNotEmpty(detailVO.getLinkPhone())) {
                linkPhoneLayout.setVisibility(View.VISIBLE);
                linkPhoneText.setText(detailVO.getLinkPhone());
            } else {
                linkPhoneLayout.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(detailVO.getTelPhone())) {
                telPhoneLayout.setVisibility(View.VISIBLE);
                telPhoneText.setText(detailVO.getTelPhone());
            } else {
                telPhoneLayout.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(detailVO.getAddress())) {
                addressLayout.setVisibility(View.VISIBLE);
                addressText.setText(detailVO.getAddress());
            } else {
                addressLayout.setVisibility(View.GONE);
            }
            emptyBasicInfoLayout.setVisibility(View.GONE);
        }
        // The credit code does not count toward the empty-contact test, so it shows or hides
        // independently of the placeholder.
        if (StringUtils.isNotEmpty(detailVO.getCreditCode())) {
            creditCodeLayout.setVisibility(View.VISIBLE);
            creditCodeText.setText(detailVO.getCreditCode());
        } else {
            creditCodeLayout.setVisibility(View.GONE);
        }
        // The description has no wrapping layout, so the TextView itself is hidden.
        if (StringUtils.isNotEmpty(detailVO.getDescription())) {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(detailVO.getDescription());
        } else {
            descriptionText.setVisibility(View.GONE);
        }
    }

    /**
     * 调用电话
     */
    private void callPhone(final String phone) {
        // Builds a dialog that shows the number centered and offers cancel and call buttons; the
        // number is only dialed when the OK button is pressed.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText(phone);
        dialog.setContentTextCenterInParent();
        // The cancel listener has an empty body.
        dialog.setCancelBtnTextAndListener("取消", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {

            }
        });
        dialog.setOkBtnTextAndListener("呼叫", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // Dialing uses the fragment's activity field and the number captured when the
                // dialog was built.
                SystemTool.goToDialingInterface(activity, phone);
            }
        });
        dialog.show();
    }

    private void initViews() {
        // The key read here must match the one newInstance writes, or governmentDetail stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            governmentDetail = (GovernmentDetailVO) bundle.getSerializable("governmentDetailVO");
            showDetail(governmentDetail);
        }
    }

    /**
     * The only place that stores the record under the key initViews reads; a null record is stored
     * as null, and showDetail then returns without changing any row.
     */
    public static GovernmentDetailHomePageFragment newInstance(GovernmentDetailVO governmentDetailVO) {
        GovernmentDetailHomePageFragment fragment = new GovernmentDetailHomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("governmentDetailVO", governmentDetailVO);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container, because the fragment hands it back for the
        // framework to add.
        rootView = inflater.inflate(R.layout.fragment_government_detail_home_page, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }
}
