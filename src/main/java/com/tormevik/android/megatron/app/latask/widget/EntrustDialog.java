/*
 * Bottom-anchored dialog for assigning a task either to an enterprise or to a vehicle. A caller
 * builds it once, registers an OnContentClickListener, then calls one of the two show overloads.
 * Each overload sets the mode, switches which rows are visible, fills their text and shows the
 * dialog. Most row taps go to the listener while the dialog stays open, and getEntrustType reads
 * back the mode that was last set.
 */
package com.tormevik.android.megatron.app.latask.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.megatron.app.bean.lacontact.info.EntCoopInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.tormevik.android.megatron.app.widget.FitWidthTextView;

public class EntrustDialog extends Dialog implements View.OnClickListener {

    private View btnClose;
    private View btnComfirm;
    private View lltCarInfo;
    private View lltDriver;
    private View lltEnt;
    private View lltCarDetailInfo;
    private View lltEntrustType;
    private View lltFirstDriver;
    private View lltSecondDriver;
    private Button btnClearSecondDriver;

    private TextView tevEntrustType;
    private TextView tevEntName;
    private TextView tevCarInfo;
    private TextView tvFirstDriver;
    private FitWidthTextView tvSecondDriver;
    /**
     * Mode values held in mEntrustType; EntrustTypeDialog's TYPE_ENT and TYPE_CAR use the same
     * numbers.
     */
    public static final int ENTRUST_TYPE_ENT = 0;
    public static final int ENTRUST_TYPE_CAR = 1;

    /**
     * Starts from the constructor argument and is overwritten by each show overload, so it always
     * reflects the mode last displayed.
     */
    private int mEntrustType = ENTRUST_TYPE_ENT;

    private OnContentClickListener onContentClickListener;

    public EntrustDialog(Context context) {
        this(context, ENTRUST_TYPE_ENT);
    }

    /**
     * findViews must run before initViews and bindListener because both dereference the view
     * fields it assigns. Outside touches do not cancel, so the dialog closes through onClick's
     * dismiss path or the back key.
     */
    public EntrustDialog(Context context, int entrustType) {
        super(context, R.style.CustomDialogNoTitle);
        setContentView(R.layout.entrust_dialog);
        DialogUtil.setDialogPath(this, -1, -2, true, Gravity.BOTTOM);
        setCanceledOnTouchOutside(false);

        this.mEntrustType = entrustType;

        findViews();
        initViews();
        bindListener();
    }

    /**
     * Binds the eight tappable views; lltDriver and lltCarDetailInfo are never bound, and show
     * only toggles their visibility.
     */
    private void bindListener() {
        btnClose.setOnClickListener(this);
        btnComfirm.setOnClickListener(this);
        lltCarInfo.setOnClickListener(this);
        lltFirstDriver.setOnClickListener(this);
        lltSecondDriver.setOnClickListener(this);
        btnClearSecondDriver.setOnClickListener(this);
        lltEnt.setOnClickListener(this);
        lltEntrustType.setOnClickListener(this);
    }

    private void findViews() {
        btnClose = findViewById(R.id.btnClose);
        btnComfirm = findViewById(R.id.btnComfirm);
        lltCarDetailInfo = findViewById(R.id.lltCarDetailInfo);
        lltCarInfo = findViewById(R.id.lltCarInfo);
        lltDriver = findViewById(R.id.lltDriver);
        lltEntrustType = findViewById(R.id.lltEntrustType);
        lltEnt = findViewById(R.id.lltEnt);
        lltFirstDriver = findViewById(R.id.lltFirstDriver);
        lltSecondDriver = findViewById(R.id.lltSecondDriver);

        tevEntrustType = findViewById(R.id.tevEntrustType);
        tevCarInfo = findViewById(R.id.tevCarInfo);
        tvFirstDriver = findViewById(R.id.tvFirstDriver);
        tvSecondDriver = findViewById(R.id.tvSecondDriver);
        btnClearSecondDriver = findViewById(R.id.btnClearSecondDriver);
        tevEntName = findViewById(R.id.tevEntName);
    }

    /**
     * Joins length and rated load into one label, skipping whichever is missing, e.g. length "9.6"
     * with load 20 gives "9.6米/20吨".
     */
    private String getCarInfoString(CarBaseInfoVo carBaseInfoVo) {
        StringBuilder carTypeLength = new StringBuilder();


        if (StringUtils.isNotEmpty(carBaseInfoVo.getCarLengthValue())) {
            carTypeLength.append(carBaseInfoVo.getCarLengthValue());
            carTypeLength.append("米/");
        }
        // A load of 0 counts as absent and is left out of the label.
        if (carBaseInfoVo.getRatedLoad() != 0) {
            carTypeLength.append(carBaseInfoVo.getRatedLoad());
            carTypeLength.append("吨");
        }


        String carInfoStr = carTypeLength.toString();
        // Removes the separator left when only the length was present, e.g. "9.6米/" becomes
        // "9.6米"; with both values missing the result is an empty string.
        if (StringUtils.isNotEmpty(carInfoStr) && carInfoStr.endsWith("/")) {
            carInfoStr = carInfoStr.substring(0, carInfoStr.length() - 1);
        }
        return carInfoStr;
    }

    private void initViews() {
        updateEntrustType();
    }

    /**
     * A mode other than the two constants leaves the label's previous text in place.
     */
    private void updateEntrustType() {
        if (mEntrustType == ENTRUST_TYPE_CAR) {
            tevEntrustType.setText("派给车辆");
        } else if (mEntrustType == ENTRUST_TYPE_ENT) {
            tevEntrustType.setText("派给企业");
        }
    }

    public int getEntrustType() {
        return mEntrustType;
    }

    /**
     * With a listener set, every bound view except btnClose and lltEntrustType returns early;
     * lltEntrustType notifies the listener and then falls through to dismiss, and btnClose
     * dismisses without notifying. With no listener, every tap dismisses.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (null != onContentClickListener) {
            // these clicks keep the dialog open
            if (id == R.id.lltEnt) {
                onContentClickListener.onEntClick(v);
                return;
            } else if (id == R.id.lltCarInfo) {
                onContentClickListener.onCarClick(v);
                return;
            } else if (id == R.id.lltFirstDriver) {
                onContentClickListener.onFirstDriverClick(v);
                return;
            } else if (id == R.id.lltSecondDriver) {
                onContentClickListener.onSecondDriverClick(v);
                return;
            } else if (id == R.id.btnClearSecondDriver) {
                // The row is reset here before the listener is told, keeping show's rule that the
                // clear button is visible only while a second driver name is shown.
                tvSecondDriver.setText("");
                btnClearSecondDriver.setVisibility(View.GONE);
                onContentClickListener.onClearSecondDriver(v);
                return;
            } else if (id == R.id.btnComfirm) {
                onContentClickListener.onBtnComfirmClick(v);
                return;
            } else if (id == R.id.lltEntrustType) {
                // No return here, so control continues to dismiss() after the callback.
                onContentClickListener.onEntrustTypeClick(v);
            }
        }

        dismiss();
    }

    public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }

    /**
     * onEntrustTypeClick fires just before the dialog closes; the other callbacks fire while it
     * stays open.
     */
    public interface OnContentClickListener {
        void onEntClick(View v);

        void onCarClick(View v);

        void onFirstDriverClick(View v);

        void onSecondDriverClick(View v);

        void onClearSecondDriver(View v);

        void onBtnComfirmClick(View v);

        void onEntrustTypeClick(View v);
    }

    /**
     * Switches to vehicle mode: the enterprise row is hidden first and shown again only for
     * ShareCar cars below.
     */
    public void show(CarListVO carListVO) {
        this.mEntrustType = ENTRUST_TYPE_CAR;
        lltEnt.setVisibility(View.GONE);
        lltCarDetailInfo.setVisibility(View.VISIBLE);
        CarBaseInfoVo carBaseInfoVo = carListVO.getCarBaseInfoVo();
        // Without base info the car, driver and enterprise texts keep whatever an earlier show
        // call put there.
        if (null != carBaseInfoVo) {
            tevCarInfo.setText(carBaseInfoVo.getPlateNumber()
                    + "  "
                    + getCarInfoString(carBaseInfoVo));

            // FriendCar hides the driver and enterprise rows, SelfCar shows driver names (blank
            // when absent), and ShareCar shows the owner in the enterprise row; any other type
            // keeps the visibility set above.
            switch (CoopType.getEnumForId(carBaseInfoVo.getCoopType())) {
                case FriendCar:
                    lltDriver.setVisibility(View.GONE);
                    lltEnt.setVisibility(View.GONE);
                    break;
                case SelfCar: {
                    lltDriver.setVisibility(View.VISIBLE);
                    lltEnt.setVisibility(View.GONE);
                    String firstDriver = carListVO.getFirstDriver() != null ? carListVO.getFirstDriver().getPersonName() : "";
                    String secondDriver = carListVO.getSecondDriver() != null ? carListVO.getSecondDriver().getPersonName() : "";
                    tvFirstDriver.setText(firstDriver);
                    tvSecondDriver.setText(secondDriver);
                    if (carListVO.getSecondDriver() != null) {
                        btnClearSecondDriver.setVisibility(View.VISIBLE);
                    } else {
                        btnClearSecondDriver.setVisibility(View.GONE);
                    }
                    break;
                }
                case ShareCar: {
                    lltDriver.setVisibility(View.GONE);
                    lltEnt.setVisibility(View.VISIBLE);
                    // Turned off so the owner row does not fire onEntClick; show(EntCoopInfo)
                    // turns clicking back on because the same view is reused.
                    lltEnt.setClickable(false);
                    tevEntName.setText(carBaseInfoVo.getOwnerName());
                    break;
                }
                default:
                    break;
            }

        }
        updateEntrustType();
        show();
    }

    /**
     * Switches to enterprise mode: it shows the enterprise row, restores its clickability, hides
     * car details and displays the trimmed enterprise name.
     */
    public void show(EntCoopInfo entCoopShortInfo) {
        Log.e("out", "entCoopShortInfo-->" + entCoopShortInfo);
        this.mEntrustType = ENTRUST_TYPE_ENT;
        lltEnt.setVisibility(View.VISIBLE);
        lltEnt.setClickable(true);
        lltCarDetailInfo.setVisibility(View.GONE);
        tevEntName.setText(entCoopShortInfo.getName().trim());
        updateEntrustType();
        show();
    }

}
