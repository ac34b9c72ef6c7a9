/*
 * Fetches an enterprise QR-code detail from the server, keeps it in a static cache and shows it in
 * a dialog. showEntQRCodeDialog is the usual entry point: it uses the cached detail when there is
 * one, and otherwise calls requestEntQRCodeDetails with both flags true. That request's success
 * callback stores the data and then builds the dialog through showQRCodeDialog. Passing false for
 * showQRCodeDialog only fills the cache. clearEntQRCodeDetail empties the cache, so the next
 * showEntQRCodeDialog call goes back to the network.
 */
package com.tormevik.android.megatron.app.laset.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.EncodeQR;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntQRCodeDetail;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EntQRCodeUtil {

    /**
     * Shared by every caller in the process and written only by onSuccess and
     * clearEntQRCodeDetail. Null means nothing is cached; a successful response that carries no
     * data also leaves it null.
     */
    private static EntQRCodeDetail cachedDetail;

    public static void clearEntQRCodeDetail() {
        cachedDetail = null;
    }

    /**
     * Inflates dialog_ent_qrcode, fills in the logo, name, optional code line and a QR image
     * encoded from getQrCodeURL(), then shows the result as a CommonDialog with no button row.
     */
    private static void showQRCodeDialog(Context context, EntQRCodeDetail qrCodeDetail) {
        // The QR side is 90% of the dialog width; for example, a 1000 px dialog gives 900. The
        // same value sizes the encoded bitmap and the ImageView's width and height below, so the
        // image fills the square view.
        int qrImageWidth = (int) (DensityUtils.getDialogW(context) * 0.9);
        LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_ent_qrcode, null);
        RoundImageView imvEntLogo = dialogLayout.findViewById(R.id.imvEntLogo);
        TextView tvEntName = dialogLayout.findViewById(R.id.tvEntName);
        TextView tvYunMaiCode = dialogLayout.findViewById(R.id.tvYunMaiCode);
        ImageView imvQRCode = dialogLayout.findViewById(R.id.imvQRCode);
        View lltLoading = dialogLayout.findViewById(R.id.lltLoading);
        ImageView imvLoading = dialogLayout.findViewById(R.id.imvLoading);
        ImageView imvClose = dialogLayout.findViewById(R.id.imvClose);

        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(qrCodeDetail.getLogo()), imvEntLogo, OptionsUtils.getDefaultEntOptions());
        tvEntName.setText(qrCodeDetail.getName());

        // The encoder reports progress through this callback: onStart shows the loading overlay
        // and spins imvLoading, and onFinish hides the overlay again.
        EncodeQR.getInstance().createQRImage(imvQRCode, qrCodeDetail.getQrCodeURL(), qrImageWidth, new EncodeQR.EncodeQRCallback() {
            @Override
            public void onStart() {
                lltLoading.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.connect_animation);
                imvLoading.startAnimation(animation);
            }

            @Override
            public void onFinish() {
                lltLoading.setVisibility(View.GONE);
            }
        });

        // An empty code hides the whole line, so the label never appears without a value.
        if(StringUtils.isEmpty(qrCodeDetail.getCode())){
            tvYunMaiCode.setVisibility(View.GONE);
        }else {
            tvYunMaiCode.setVisibility(View.VISIBLE);
            tvYunMaiCode.setText("运脉号：" + qrCodeDetail.getCode());
        }

        // 根据dialog宽度，动态设置二维码的宽高
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imvQRCode.getLayoutParams();
        // The cast above requires imvQRCode's parent in the layout to be a RelativeLayout.
        layoutParams.width = qrImageWidth;
        layoutParams.height = qrImageWidth;
        imvQRCode.setLayoutParams(layoutParams);

        // Declared final because the close-icon listener below captures it.
        final CommonDialog dialog = new CommonDialog(context);

        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Besides the close icon, the back key and a tap outside also dismiss the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setDialogContentView(dialogLayout);
        // The layout supplies its own close icon, so CommonDialog's button row is hidden.
        dialog.setBtnLayoutVisible(View.GONE);
        dialog.setDialogBackgroundResource(R.drawable.bg_ent_qrcode);

        DialogUtil.setBottomDialog(dialog);

        dialog.show();
    }

    /**
     * showQRCodeDialog decides whether a successful fetch also opens the dialog, and
     * showLoadingDialog decides whether a spinner covers the request. A LoadingDialog is always
     * created, but it is shown only when the flag is set.
     */
    public static void requestEntQRCodeDetails(Context context, boolean showQRCodeDialog, boolean showLoadingDialog) {
        LoadingDialog loadingDialog = new LoadingDialog(context);

        if (showLoadingDialog){
            loadingDialog.show();
        }
        RetrofitManager.createUnicronService()
                .getQrCodeDetails()
                .enqueue(new MegatronCallback<EntQRCodeDetail>(context) {
                    @Override
                    public void onSuccess(TormevikBase<EntQRCodeDetail> tormevikBase) {
                        // The cache is overwritten even when the response data is null, so a
                        // previously cached detail is lost in that case.
                        cachedDetail = tormevikBase.getData();

                        // When the data is null, no dialog opens and the user is given no message.
                        if (cachedDetail != null && showQRCodeDialog) {
                            showQRCodeDialog(context, cachedDetail);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<EntQRCodeDetail> tormevikBase) {
                        // The server's message is shown as a toast, and the cache keeps whatever
                        // it held before.
                        Toast.makeText(context, tormevikBase.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        // This checks the same flag as the show call, so the spinner is dismissed
                        // only when it was shown.
                        if(showLoadingDialog){
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    public static void showEntQRCodeDialog(Context context) {
        // Copying the field to a local makes the null check and the use read the same reference.
        EntQRCodeDetail detail = cachedDetail;
        if (detail != null) {
            showQRCodeDialog(context, detail);
        } else {
            requestEntQRCodeDetails(context, true, true);
        }
    }
}
