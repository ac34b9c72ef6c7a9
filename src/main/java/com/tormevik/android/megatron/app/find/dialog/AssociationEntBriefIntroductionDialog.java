/*
 * Shows a bottom dialog with an associated enterprise's service name, a combined address and its
 * profile text, all taken from one AssociationEntDetailsVO passed to the constructor. The
 * constructor builds and places the content view first, then fills it from the data, then wires
 * the close and navigation taps. The last two steps read the view fields set by the first, so that
 * order has to stay. The navigation tap prefers the address already displayed and geocodes it
 * through FindUtil; failing that it uses the profile's coordinates, and failing both it shows a
 * location-failed toast.
 */
package com.tormevik.android.megatron.app.find.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.AssociationEntDetailsVO;
import com.tormevik.android.megatron.app.find.util.FindUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class AssociationEntBriefIntroductionDialog extends CommonResourceDialog {

    /**
     * Needed for inflation, color and string resources, toasts and the FindUtil calls.
     */
    private Context context;
    private LinearLayout closeLayout;
    private TextView serviceNameText;
    private LinearLayout addressLayout;
    private TextView addressText;
    private ImageView naviImage;
    private TextView profileInfoText;

    /**
     * Source of everything shown; when it is null, initViews sets nothing and the inflated layout
     * stays as it is.
     */
    private AssociationEntDetailsVO entDetails;

    public AssociationEntBriefIntroductionDialog(Context context, AssociationEntDetailsVO entDetails) {
        super(context);
        this.context = context;
        this.entDetails = entDetails;

        findViews();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        closeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View view) {
                // The proxy is created on the first tap and kept by this listener; the navigation
                // listener below holds its own proxy.
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                // debounce: skip repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/AssociationEntBriefIntroductionDialog$1",
                        "onClick", new Object[]{view});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        naviImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View view) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                // debounce: skip repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/AssociationEntBriefIntroductionDialog$2",
                        "onClick", new Object[]{view});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                // The profile is read at tap time. Without a profile there is neither an address
                // nor coordinates to use, so the failure toast is shown.
                AssociationEntDetailsVO.ProfileVO profileVO = entDetails.getProfile();
                if (profileVO != null) {
                    // The address comes from the text view, not the profile, so it is exactly the
                    // joined, dash-free string initViews displayed. A non-blank address wins over
                    // coordinates even when both exist.
                    String address = addressText.getText().toString().trim();
                    if (StringUtils.isNotEmpty(address)) {
                        FindUtil.aMapGeocoder(context, address);
                    } else if (profileVO.getLat() != 0.0d && profileVO.getLng() != 0.0d) {
                        FindUtil.goToAMapNavi(context, new LatLng(profileVO.getLat(), profileVO.getLng()));
                    } else {
                        Toast.makeText(context, R.string.location_failed, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, R.string.location_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setWindowSize() {
        Window win = this.getWindow();
        WindowManager m = win.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = win.getAttributes();
        // Writes 90% of the screen height reported by DensityUtils into the window attributes, so
        // a 2000 px screen gives a height of 1800; the width is set to match the parent.
        lp.height = (int) (0.9f * DensityUtils.getScreenH(context));
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    private void findViews() {
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_association_ent_briefintroduction, null);
        closeLayout = contentView.findViewById(R.id.lltClose);
        serviceNameText = contentView.findViewById(R.id.tvServiceName);
        addressLayout = contentView.findViewById(R.id.lltAddress);
        addressText = contentView.findViewById(R.id.tvAddress);
        naviImage = contentView.findViewById(R.id.imvNavi);
        profileInfoText = contentView.findViewById(R.id.tvProfileInfo);

        setDialogCustomView(contentView, true, -1);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);

        setWindowSize();
    }

    private void initViews() {
        if (entDetails != null) {
            serviceNameText.setText(entDetails.getServiceName());
            AssociationEntDetailsVO.ProfileVO profileVO = entDetails.getProfile();
            if (profileVO != null) {
                // Regions and street address are appended only when non-empty, because
                // StringBuilder would otherwise add the text "null" for a missing part.
                StringBuilder address = new StringBuilder();
                if (StringUtils.isNotEmpty(profileVO.getRegions())) {
                    address.append(profileVO.getRegions());
                }
                if (StringUtils.isNotEmpty(profileVO.getAddress())) {
                    address.append(profileVO.getAddress());
                }
                // Every hyphen is removed after joining, so regions "A-B" plus address "C 1"
                // display as "ABC 1".
                addressText.setText(address.toString().replace("-", ""));

                profileInfoText.setText(profileVO.getProfileInfo());
            }

            // Visibility is decided from the text the view holds after the fill, trimmed. A blank
            // or whitespace-only address hides the whole address row.
            if (StringUtils.isNotEmpty(addressText.getText().toString().trim())) {
                addressLayout.setVisibility(View.VISIBLE);
            } else {
                addressLayout.setVisibility(View.GONE);
            }
        }
    }
}
