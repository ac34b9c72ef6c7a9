/*
 * Bottom dialog that shows an association enterprise's service name, address and profile text,
 * plus a button that starts navigation. The constructor first inflates and configures the dialog,
 * then fills the views from the details, then wires the clicks; the last two steps use the view
 * fields set by the first. For navigation, the address text shown in the dialog comes first and is
 * geocoded. The stored coordinates are used only when that text is empty. A toast reports failure
 * when there is no profile, or when either coordinate is zero.
 */
package com.tormevik.android.megatron.app.ui.find.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.AssociationEntDetailsVO;
import com.tormevik.android.megatron.app.ui.find.util.FindUtil;

/**
 * 协会企业简介弹窗
 */
public class AssociationEntBriefIntroductionDialog extends CommonResourceDialog {

    private Context context;
    /**
     * When null, initViews leaves every view as the layout defines it.
     */
    private AssociationEntDetailsVO details;

    private LinearLayout closeLayout;       // 关闭按钮
    private TextView serviceNameView;       // 标题
    private LinearLayout addressLayout;     // 地址栏
    private TextView addressView;           // 地址
    private ImageView naviView;             // 导航
    private TextView profileInfoView;       // 简介

    public AssociationEntBriefIntroductionDialog(Context context, AssociationEntDetailsVO details) {
        super(context);

        this.context = context;
        this.details = details;

        // Order matters: the views must exist before they are filled or given listeners.
        findViews();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        this.closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.naviView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address shown in the dialog (regions plus address, with dashes removed)
                // takes priority over the stored coordinates.
                AssociationEntDetailsVO.ProfileVO userEntProfile = details.getProfile();
                if(null != userEntProfile ){
                    String address = addressView.getText().toString().trim();
                    if(StringUtils.isNotEmpty(address)){
                        FindUtil.aMapGeocoder(context, address);
                    }else{
                        // A zero latitude or longitude is treated as an unknown location, not as a
                        // real coordinate.
                        if (userEntProfile.getLat() == 0 || userEntProfile.getLng() == 0) {
                            Toast.makeText(context, R.string.location_failed, Toast.LENGTH_SHORT).show();
                        } else {
                            LatLng latLng = new LatLng(userEntProfile.getLat(), userEntProfile.getLng());
                            FindUtil.goToAMapNavi(context, latLng);
                        }
                    }
                }else{
                    Toast.makeText(context, R.string.location_failed, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 调整窗口大小
     */
    private void adjustWindowSize() {
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Height is 90% of screen height, truncated by the cast; for example, a 1999 px screen
        // gives 1799 px.
        p.height = (int) (DensityUtils.getScreenH(context) * 0.9f);
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private void findViews() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_association_ent_briefintroduction, null);

        closeLayout = contentView.findViewById(R.id.lltClose);
        serviceNameView = contentView.findViewById(R.id.tvServiceName);
        addressLayout = contentView.findViewById(R.id.lltAddress);
        addressView = contentView.findViewById(R.id.tvAddress);
        naviView = contentView.findViewById(R.id.imvNavi);
        profileInfoView = contentView.findViewById(R.id.tvProfileInfo);


        // Hands the inflated view to the base dialog, hides its button bar, gives it a white
        // top-rounded background and shows it as a bottom dialog before sizing the window.
        setDialogCustomView(contentView, true, -1);
        setBtnLayoutHide();
        setDialogBackgroundResource(com.tormevik.android.common.resource.R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);

        adjustWindowSize();
    }


    private void initViews() {
        if(null != details){
            this.serviceNameView.setText(details.getServiceName());
            AssociationEntDetailsVO.ProfileVO userEntProfile = details.getProfile();
            if(null != userEntProfile ){
                // Regions and address are joined with no separator and every "-" is then removed;
                // for example, "Zhejiang-Hangzhou" and "No. 5 Road" become "ZhejiangHangzhouNo. 5
                // Road".
                StringBuilder stringBuilder = new StringBuilder();
                if(StringUtils.isNotEmpty(userEntProfile.getRegions())){
                    stringBuilder.append(userEntProfile.getRegions());
                }
                if(StringUtils.isNotEmpty(userEntProfile.getAddress())){
                    stringBuilder.append(userEntProfile.getAddress());
                }
                this.addressView.setText(stringBuilder.toString().replace("-",""));
                this.profileInfoView.setText(userEntProfile.getProfileInfo());
            }
            // The address row is hidden when the text is blank after trimming, for example when
            // both parts are empty.
            if(StringUtils.isNotEmpty(this.addressView.getText().toString().trim())){
                this.addressLayout.setVisibility(View.VISIBLE);
            }else{
                this.addressLayout.setVisibility(View.GONE);
            }

        }
    }
}
