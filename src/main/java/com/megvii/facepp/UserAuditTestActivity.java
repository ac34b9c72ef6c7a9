/*
 * Drives an identity check screen that captures both sides of an ID card, a driver license and a
 * vehicle license through separate scanner activities and shows the recognized fields. Tapping an
 * ID card image first obtains an SDK license through LicenseHelper.takeLicense and, on success,
 * starts IDCardScanActivity with request code 1; the returned IDCardItem objects and image paths
 * are kept in fields so the text can always show both sides. Tapping a license image starts
 * LicenseScanActivity with request code 2 or 3, and onActivityResult either relaunches it for a
 * retake or hands the image path to LicenseRecognitionTask. That task reads the file, calls the
 * CardOperate OCR method off the UI thread, parses the JSON with Gson, and shows the first card,
 * or a toast when nothing was recognized.
 */
package com.megvii.facepp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.megvii.cloud.http.CardOperate;
import com.megvii.cloud.http.Response;
import com.megvii.facepp.bean.DriverLicenseItem;
import com.megvii.facepp.bean.DriverLicenseVO;
import com.megvii.facepp.bean.IDCardItem;
import com.megvii.facepp.bean.IDCardSide;
import com.megvii.facepp.bean.LicenseType;
import com.megvii.facepp.bean.VehicleLicenseItem;
import com.megvii.facepp.bean.VehicleLicenseVO;
import com.megvii.facepp.util.DensityUtil;
import com.megvii.facepp.util.LicenseHelper;
import com.megvii.licensemanager.sdk.LicenseManager;

public class UserAuditTestActivity extends Activity {

    private ImageView frontIdCardImage;
    private ImageView backIdCardImage;
    private TextView idCardResultText;
    private ImageView driverLicenseImage;
    private TextView driverLicenseResultText;
    private ImageView vehicleLicenseImage;
    private TextView vehicleLicenseResultText;
    /**
     * Latest recognized ID card sides, kept across scans so showIdCardInfo can print both and
     * shouldScanBoth knows which side is still missing; each is replaced only when a new result
     * carries a non-null item for that side.
     */
    private IDCardItem frontIdCard;
    private IDCardItem backIdCard;
    private String frontIdCardPath;
    private String backIdCardPath;
    /**
     * Created in onCreate and shown and dismissed only by LicenseRecognitionTask, so it must exist
     * before any recognition task runs.
     */
    private ProgressDialog progressDialog;
    /**
     * Bound to the thread that builds the activity, the main thread, and used only to defer the
     * retake relaunch.
     */
    private Handler handler = new Handler();


    /**
     * 识别驾驶证
     */
    private String recognizeDriverLicense(byte[] imgData) {

        // Stays null when the call throws or the response has no content; parseDriverLicense
        // treats null as a failed recognition.
        String result = null;

        // A new client is built on each call, with the key and secret read fresh from
        // LicenseHelper.
        CardOperate operate = new CardOperate(LicenseHelper.getApiKey(this), LicenseHelper.getApiSecret(this));

        try {
            Response res = operate.ocrDriverLicense(null, imgData, null);
            if (res.getContent() != null) {
                // The response bytes are decoded with the platform default charset before being
                // handed to Gson.
                result = new String(res.getContent());
            }
        } catch (Exception e) {
            // The exception is only printed, so callers cannot tell a network error from an empty
            // response.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        // Must run after setContentView, because findViewById searches the inflated layout;
        // onCreate keeps that order.
        frontIdCardImage = (ImageView) findViewById(R.id.imvIdCardFront);
        backIdCardImage = (ImageView) findViewById(R.id.imvIdCardBack);
        idCardResultText = (TextView) findViewById(R.id.tvIDCardResult);
        driverLicenseImage = (ImageView) findViewById(R.id.imvOCRDriverLicense);
        driverLicenseResultText = (TextView) findViewById(R.id.tvOCRDriverLicenseResult);
        vehicleLicenseImage = (ImageView) findViewById(R.id.imvOCRVehicleLicense);
        vehicleLicenseResultText = (TextView) findViewById(R.id.tvOCRVehicleLicenseResult);
    }

    /**
     * 设置背景
     */
    public static void setViewBackground(Drawable drawable, View view) {
        // View.setBackground exists only from API 16 (JELLY_BEAN); older devices need the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 根据图片路径显示图片
     */
    private void showImageFromPath(ImageView imageView, String path) {

        // A null or empty path leaves the previous image in place; if the file cannot be decoded,
        // createFromPath returns null and the background is cleared.
        if (!TextUtils.isEmpty(path)) {
            Drawable drawable = Drawable.createFromPath(path);
            setViewBackground(drawable, imageView);
        }

    }

    private void showDriverLicense(DriverLicenseItem driverLicense) {

        // A null item changes nothing, so the previous text stays visible.
        if (driverLicense != null) {
            StringBuilder resultBuilder = new StringBuilder();

            // One labelled field per line; a null getter value is appended by StringBuilder as the
            // text "null".
            resultBuilder.append("姓名：").append(driverLicense.getName()).append("\n")
                    .append("性别：").append(driverLicense.getGender()).append("\n")
                    .append("国际：").append(driverLicense.getNationality()).append("\n")
                    .append("住址：").append(driverLicense.getAddress()).append("\n")
                    .append("出生日期：").append(driverLicense.getBirthday()).append("\n")
                    .append("初次领证日期：").append(driverLicense.getIssue_date()).append("\n")
                    .append("准驾车型：").append(driverLicense.get_class()).append("\n")
                    .append("有效起始日期：").append(driverLicense.getValid_from()).append("\n")
                    .append("有效年限：").append(driverLicense.getValid_for()).append("\n")
                    .append("有效期限：").append(driverLicense.getValid_date()).append("\n")
                    .append("签发机关：").append(driverLicense.getIssued_by());

            driverLicenseResultText.setText(resultBuilder);
        }

    }

    private void showVehicleLicense(VehicleLicenseItem vehicleLicenseItem) {
        if (vehicleLicenseItem != null) {
            StringBuilder resultBuilder = new StringBuilder();
            resultBuilder.append("车牌号码：").append(vehicleLicenseItem.getPlate_no()).append("\n")
                    .append("车辆类型：").append(vehicleLicenseItem.getVehicle_type()).append("\n")
                    .append("所有人：").append(vehicleLicenseItem.getOwner()).append("\n")
                    .append("住址：").append(vehicleLicenseItem.getAddress()).append("\n")
                    .append("使用性质：").append(vehicleLicenseItem.getUse_character()).append("\n")
                    .append("品牌型号：").append(vehicleLicenseItem.getModel()).append("\n")
                    .append("车辆识别代号：").append(vehicleLicenseItem.getVin()).append("\n")
                    .append("发送机号码：").append(vehicleLicenseItem.getEngine_no()).append("\n")
                    .append("注册日期：").append(vehicleLicenseItem.getRegister_date()).append("\n")
                    .append("发证日期：").append(vehicleLicenseItem.getIssue_date()).append("\n")
                    .append("签发机关：").append(vehicleLicenseItem.getIssued_by());

            vehicleLicenseResultText.setText(resultBuilder);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and data is only read on RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            // Code 1 comes from startIdCardScan; codes 2 and 3 come from startLicenseScan.
            if (requestCode == 1) {

                // Either side may be missing from the result, for example when only the front was
                // scanned; a missing side keeps its earlier item and image.
                IDCardItem idCard1 = (IDCardItem) data.getSerializableExtra("idCardFront");
                IDCardItem idCard2 = (IDCardItem) data.getSerializableExtra("idCardBack");

                if (idCard1 != null) {
                    frontIdCard = idCard1;
                    frontIdCardPath = data.getStringExtra("idCardFrontPath");
                    showImageFromPath(frontIdCardImage, frontIdCardPath);
                }

                if (idCard2 != null) {
                    backIdCard = idCard2;
                    backIdCardPath = data.getStringExtra("idCardBackPath");
                    showImageFromPath(backIdCardImage, backIdCardPath);
                }

                // Rebuilt on every ID card result, so the text always reflects both stored sides.
                showIdCardInfo();

            } else if (requestCode == 2 || requestCode == 3) {
                // Turns the request code back into the type string: 2 gives the driver license and
                // 3 the vehicle license.
                String licenseType = LicenseType.DRIVER_LICENSE.getValue();
                if (requestCode == 3) {
                    licenseType = LicenseType.VEHICLE_LICENSE.getValue();
                }

                // On a retake the scanner is started again for the same type, posted 5 ms later so
                // the launch happens after onActivityResult has returned.
                boolean isRetake = data.getBooleanExtra("isRetake", false);

                final String type = licenseType;
                if (isRetake) {//重新拍摄
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startLicenseScan(type);
                        }
                    }, 5);
                } else {
                    // The captured image is shown at once, before recognition finishes.
                    String imageFilePath = data.getStringExtra("imageFilePath");
                    if (LicenseType.DRIVER_LICENSE.getValue().equals(type)) {
                        //驾驶证
                        showImageFromPath(driverLicenseImage, imageFilePath);
                    } else if (LicenseType.VEHICLE_LICENSE.getValue().equals(type)) {
                        //行驶证
                        showImageFromPath(vehicleLicenseImage, imageFilePath);
                    }

                    // Recognition runs on the AsyncTask background thread, and its results are
                    // applied in onPostExecute on the UI thread.
                    new LicenseRecognitionTask(imageFilePath, type).execute();
                }

            }

        }
    }

    /**
     * Public with a single View parameter, the signature that android:onClick layout handlers
     * require; the back side goes through the same license check as the front.
     */
    public void onClick_imvIdCardBack(View v) {
        startIdCardScan(IDCardSide.BACK.getValue());
    }

    public void onClick_imvIdCardFront(View v) {
        startIdCardScan(IDCardSide.FRONT.getValue());
    }

    public void onClick_imvOCRDriverLicense(View v) {
        startLicenseScan(LicenseType.DRIVER_LICENSE.getValue());
    }

    public void onClick_imvOCRVehicleLicense(View v) {
        startLicenseScan(LicenseType.VEHICLE_LICENSE.getValue());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before bindViews, and the dialog must exist before any
        // recognition task can start.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_audit_test);
        bindViews();
        initProgressDialog();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
    }

    private void startIdCardScan(final String idCardTypeStr) {
        // The scanner is launched only from onSuccess; a license failure ends with a toast and no
        // scan.
        LicenseManager.TakeLicenseCallback takeLicenseCallback = new LicenseManager.TakeLicenseCallback() {

            @Override
            public void onFailed(int i, byte[] bytes) {
                String message;
                // The failure text always includes the code, plus the byte payload decoded with
                // the default charset when one is present.
                if (bytes != null) {
                    message = "face++ IDCard license 授权失败: " + i + "   " + new String(bytes);
                } else {
                    message = "face++ IDCard license 授权失败: " + i;
                }
                Toast.makeText(UserAuditTestActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                Log.e("UserAuditTestActivity", "face++ IDCard license 授权成功");
                Intent intent = new Intent(UserAuditTestActivity.this, IDCardScanActivity.class);
                // For example, tapping the front while backIdCard is null gives true, so the
                // scanner is asked for both sides; once the back is held, only the front is
                // requested.
                boolean isScanBoth = shouldScanBoth(idCardTypeStr);
                intent.putExtra("isScanBoth", isScanBoth);
                intent.putExtra("idCardSide", idCardTypeStr);
                // Request code 1 routes the result to the ID card branch of onActivityResult.
                startActivityForResult(intent, 1);
            }

        };
        LicenseHelper.takeLicense(this, takeLicenseCallback);
    }

    private void showIdCardInfo() {
        // Front fields come first, then the back fields; the builder stays empty when neither side
        // is held, so the text is cleared.
        StringBuilder resultBuilder = new StringBuilder();
        if (frontIdCard != null) {

            resultBuilder.append("姓名：").append(frontIdCard.getName()).append("\n")
                    .append("性别：").append(frontIdCard.getGender()).append("\n")
                    .append("民族：").append(frontIdCard.getRace()).append("\n")
                    .append("出生：").append(frontIdCard.getBirthday()).append("\n")
                    .append("地址：").append(frontIdCard.getAddress()).append("\n")
                    .append("身份证号：").append(frontIdCard.getId_card_number());

        }

        if (backIdCard != null) {

            // The newline separator is added only after front text, so with only the back stored
            // the text starts directly with the issuing authority line.
            if (TextUtils.isEmpty(resultBuilder.toString())) {
                resultBuilder.append("签发机关：");
            } else {
                resultBuilder.append("\n").append("签发机关：");
            }

            resultBuilder.append(backIdCard.getIssued_by()).append("\n")
                    .append("有效日期：").append(backIdCard.getValid_date());

        }
        idCardResultText.setText(resultBuilder);
    }

    /**
     * Any value other than the two IDCardSide values gives false.
     */
    private boolean shouldScanBoth(String idCardTypeStr) {
        if (IDCardSide.FRONT.getValue().equals(idCardTypeStr)) {
            return backIdCard == null;
        } else if (IDCardSide.BACK.getValue().equals(idCardTypeStr)) {
            return frontIdCard == null;
        } else {
            return false;
        }
    }

    private void startLicenseScan(String type) {

        // Every type other than the driver license maps to code 3, which onActivityResult treats
        // as the vehicle license.
        int requestCode = LicenseType.DRIVER_LICENSE.getValue().equals(type) ? 2 : 3;
        Intent intent = new Intent(this, LicenseScanActivity.class);
        intent.putExtra("licenseType", type);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 识别行驶证
     */
    private String recognizeVehicleLicense(byte[] imgData) {

        // Mirrors recognizeDriverLicense but calls ocrVehicleLicense; null means no content or a
        // swallowed exception.
        String result = null;

        CardOperate operate = new CardOperate(LicenseHelper.getApiKey(this), LicenseHelper.getApiSecret(this));

        try {
            Response res = operate.ocrVehicleLicense(null, imgData, null);
            if (res.getContent() != null) {
                result = new String(res.getContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parsed items are stored in fields because doInBackground cannot touch views; onPostExecute
     * reads them on the UI thread. As a non-static inner class it uses the activity's dialog, text
     * views and recognize methods directly.
     */
    private class LicenseRecognitionTask extends AsyncTask<Void, Void, Boolean> {
        private String filePath;
        private String licenseType;
        private DriverLicenseItem driverLicense;
        private VehicleLicenseItem vehicleLicense;

        public LicenseRecognitionTask(String filePath, String licenseType) {
            this.filePath = filePath;
            this.licenseType = licenseType;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground starts.
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Success means a non-null parsed item; a type matching neither branch returns false,
            // and onPostExecute then shows no toast.
            boolean success = false;

            if (LicenseType.DRIVER_LICENSE.getValue().equals(licenseType)) {
                String result = recognizeDriverLicense(DensityUtil.readBytes(filePath));

                Log.i("UserAuditTestActivity", "result：" + result);
                driverLicense = parseDriverLicense(result);
                Log.i("UserAuditTestActivity", "driverLicense：" + driverLicense);
                if (driverLicense != null) {
                    success = true;
                }
            } else if (LicenseType.VEHICLE_LICENSE.getValue().equals(licenseType)) {
                String result = recognizeVehicleLicense(DensityUtil.readBytes(filePath));

                Log.i("UserAuditTestActivity", "result：" + result);
                vehicleLicense = parseVehicleLicense(result);
                Log.i("UserAuditTestActivity", "vehicleLicense：" + vehicleLicense);
                if (vehicleLicense != null) {
                    success = true;
                }
            }

            return success;

        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Dismissed on both outcomes, so a failure never leaves the dialog up.
            progressDialog.dismiss();

            if (success) {
                if (LicenseType.DRIVER_LICENSE.getValue().equals(licenseType)) {
                    showDriverLicense(driverLicense);
                } else if (LicenseType.VEHICLE_LICENSE.getValue().equals(licenseType)) {
                    showVehicleLicense(vehicleLicense);
                }
            } else {
                // On failure the matching result text is cleared, so an older result is not left
                // next to a new image.
                if (LicenseType.DRIVER_LICENSE.getValue().equals(licenseType)) {
                    Toast.makeText(UserAuditTestActivity.this, "不是正确的驾驶证", Toast.LENGTH_SHORT).show();
                    driverLicenseResultText.setText("");
                } else if (LicenseType.VEHICLE_LICENSE.getValue().equals(licenseType)) {
                    Toast.makeText(UserAuditTestActivity.this, "不是正确的行驶证", Toast.LENGTH_SHORT).show();
                    vehicleLicenseResultText.setText("");
                }
            }
        }
    }

    private DriverLicenseItem parseDriverLicense(String result) {
        // A null or empty response skips Gson entirely and falls through to the failure log.
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            DriverLicenseVO driverLicenseVo = gson.fromJson(result, DriverLicenseVO.class);
            Log.i("UserAuditTestActivity", "driverLicenseVo: " + driverLicenseVo);
            // Only the first card is used; a response listing two cards shows the one at index 0.
            if (driverLicenseVo != null && driverLicenseVo.getCards() != null && driverLicenseVo.getCards().size() > 0) {
                return driverLicenseVo.getCards().get(0);
            }
        }

        // Reached for an empty response, a null object or an empty card list.
        Log.i("UserAuditTestActivity", "驾驶证识别失败，请重新识别！");

        return null;
    }

    private VehicleLicenseItem parseVehicleLicense(String result) {

        // Mirrors parseDriverLicense: the first card of the vehicle response, or null when there
        // is no content or no cards.
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            VehicleLicenseVO vehicleLicenseVO = gson.fromJson(result, VehicleLicenseVO.class);
            Log.i("UserAuditTestActivity", "vehicleLicenseVO: " + vehicleLicenseVO);
            if (vehicleLicenseVO != null && vehicleLicenseVO.getCards() != null
                    && vehicleLicenseVO.getCards().size() > 0) {
                return vehicleLicenseVO.getCards().get(0);
            }
        }

        // Logged for every case that returns null.
        Log.i("UserAuditTestActivity", "行驶证识别失败，请重新识别！");

        return null;
    }

}
