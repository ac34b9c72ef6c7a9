/*
 * Shows a dialog with the enterprise QR code and keeps the QR content string in a static field, so
 * later calls need no network request. showQRCodeDialog draws straight from that field when it
 * holds a non-empty string. Otherwise fetchQrCode requests the content, stores it and then builds
 * the dialog through buildQrCodeDialog. clearQRCodeDetail empties the field, so the next
 * showQRCodeDialog call fetches again.
 */
package com.tormevik.android.megatron.app.laset.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.EncodeQR;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

public class MicroLogisticsQRCodeUtil {

    /**
     * One value is shared across every context. It is null until a fetch succeeds and again after
     * clearQRCodeDetail.
     */
    private static String qrCodeContent;

    static String getQrCodeContent() {
        return qrCodeContent;
    }

    /**
     * 清空缓存信息
     */
    public static void clearQRCodeDetail(){
        qrCodeContent = null;
    }

    /**
     * isShowQrCode decides whether a successful fetch opens the dialog. isShowProgressDialog
     * decides whether a loading dialog covers the request. The request uses the enterprise id read
     * from PreferUtils with this context.
     */
    private static void fetchQrCode(final Context context, String entId, final boolean isShowQrCode,
                                    final boolean isShowProgressDialog) {
        // The loading dialog is always created but only shown under the flag, and onFinish
        // dismisses it under the same flag.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        if (isShowProgressDialog) {
            loadingDialog.show();
        }
        RetrofitManager.createUnicronService().getQrCode(PreferUtils.getEntId(context))
                .enqueue(new MegatronCallback<String>(context) {
                    @Override
                    public void onSuccess(TormevikBase<String> baseInfo) {
                        // The result is stored even when it is empty. Because showQRCodeDialog
                        // tests for a non-empty value, an empty result makes the next call fetch
                        // again.
                        qrCodeContent = baseInfo.getData();
                        if (StringUtils.isNotEmpty(getQrCodeContent()) && isShowQrCode) {
                            buildQrCodeDialog(context);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<String> baseInfo) {
                        // On failure the server message is shown as a short toast and the cache is
                        // left unchanged.
                        Toast.makeText(context,baseInfo.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        if (isShowProgressDialog) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    private static void buildQrCodeDialog(Context context) {
        // Inflated with no parent, because CommonDialog takes the view as its content below.
        LinearLayout viewQRCode = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.dialog_share_micro_logistics_qrcode, null);
        ImageView imvQRCode = viewQRCode.findViewById(R.id.imvQRCode);
        final View lltLoading = viewQRCode.findViewById(R.id.lltLoading);
        final ImageView imvLoading = viewQRCode.findViewById(R.id.imvLoading);

        // Draws the cached content into imvQRCode. While encoding runs, the loading overlay is
        // visible and its image spins with the connect animation, and the overlay is hidden again
        // in onFinish.
        EncodeQR.getInstance().createQRImage(imvQRCode, qrCodeContent, new EncodeQR.EncodeQRCallback() {
            @Override
            public void onStart() {
                lltLoading.setVisibility(View.VISIBLE);
                Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.connect_animation);
                imvLoading.startAnimation(rotateAnimation);
            }

            @Override
            public void onFinish() {
                lltLoading.setVisibility(View.GONE);
            }
        });

        // The dialog closes on back or on a touch outside it, and its button row is hidden, so the
        // QR view is its only content.
        CommonDialog dialog = new CommonDialog(context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setDialogContentView(viewQRCode);
        dialog.setBtnLayoutVisible(View.GONE);
        DialogUtil.setMiddleDialog(dialog);
        dialog.show();
    }

    /**
     * 显示微物流二维码对话框
     *
     * @param context  上下文
     * @param entId    企业ID
     */
    public static void showQRCodeDialog(Context context, String entId){
        // Reuses the cached content when present. Otherwise it fetches with the dialog and the
        // loading indicator both turned on.
        if (StringUtils.isNotEmpty(qrCodeContent)) {
            buildQrCodeDialog(context);
        } else {
            fetchQrCode(context, entId, true, true);
        }
    }
}
