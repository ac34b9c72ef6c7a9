/*
 * Shows a driver's safety-code details: identity fields, a QR code tinted by the code colour, and
 * two optional record lists. onCreate binds the views, and initViews reads personId and time from
 * the Intent and starts loadDetails. A successful response is passed to showDetails, which fills
 * the text, draws the QR image and its border in the colour picked from the colour type, and shows
 * each list section only when it has items, building that list's adapter at that point. The
 * loading dialog is shown before the request and dismissed in onFinish.
 */
package com.tormevik.android.megatron.app.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.EncodeQR;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.ChangeCodeListVO;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeColorType;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeDetailsVO;
import com.tormevik.android.megatron.app.bean.safe.UntreatedListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.adapter.ChangeCodeListAdapter;
import com.tormevik.android.megatron.app.safe.adapter.UntreatedListAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class SafeCodeDetailsActivity extends CommonActivity {
    private TextView titleView;
    private Button backButton;
    private TextView nameView;
    private TextView phoneView;
    private TextView idCardView;
    private ImageView qrCodeImageView;
    private RecyclerView untreatedRecycler;
    private LinearLayout untreatedLayout;
    private RecyclerView changeCodeRecycler;
    private LinearLayout changeCodeLayout;
    private QMUILinearLayout qrCodeLayout;

    /**
     * Both values come from Intent extras and are passed unchanged as the detail request's
     * parameters.
     */
    private String personId;
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_code_details);

        findViews();
        // initViews starts the network load, so the views must already be bound.
        initViews();
        bindListener();
    }

    private void bindListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeDetailsActivity$1",
                        "onClick", new Object[]{v});
                // 防重复点击
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * The adapter is built only when showDetails finds change-code records; nested scrolling is
     * switched off so this RecyclerView does not take part in nested scrolling with its parent.
     */
    private void setupChangeCodeList(List<ChangeCodeListVO> changeCodeList) {
        CustomAdapter<ChangeCodeListVO, ChangeCodeListAdapter.ViewHolder> adapter = new ChangeCodeListAdapter(activity);
        adapter.setDataList(changeCodeList);
        changeCodeRecycler.setAdapter(adapter);
        changeCodeRecycler.setLayoutManager(new LinearLayoutManager(activity));
        changeCodeRecycler.setNestedScrollingEnabled(false);
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.btnBarBack);
        nameView = findViewById(R.id.tvName);
        phoneView = findViewById(R.id.tvPhone);
        idCardView = findViewById(R.id.tvIdCard);
        qrCodeImageView = findViewById(R.id.imvQRCode);
        untreatedRecycler = findViewById(R.id.rcyUntreated);
        untreatedLayout = findViewById(R.id.lltUntreated);
        changeCodeRecycler = findViewById(R.id.rcyChangeCode);
        changeCodeLayout = findViewById(R.id.lltChangeCode);
        qrCodeLayout = findViewById(R.id.lltQrCode);
    }

    private void showDetails(SafeCodeDetailsVO safeCodeDetailsVO) {
        // Null data, for example a success without a body, leaves every field as laid out.
        if (safeCodeDetailsVO == null) {
            return;
        }
        nameView.setText(String.format("司机姓名：%s", StringUtils.isEmptyByString(safeCodeDetailsVO.getPersonName())));
        String showMobileInfo = StringUtils.handlePhoneSpaceDisplayText(safeCodeDetailsVO.getPhoneNumber());
        phoneView.setText(String.format("手机号码：%s", StringUtils.isEmptyByString(showMobileInfo)));
        // The ID number goes through convertStringToAsterisk with the bounds 6 and 14 before it is
        // displayed.
        String hideCardInfo = StringUtils.convertStringToAsterisk(safeCodeDetailsVO.getIdCard(),6,14);
        idCardView.setText(String.format("身份证号：%s", StringUtils.isEmptyByString(hideCardInfo)));

        SafeCodeColorType colorType =  SafeCodeColorType.getEnumForId(safeCodeDetailsVO.getColor());
        // Grey is kept for any colour type other than RED, YELLOW or GREEN; the chosen colour is
        // used for both the border and the QR code.
        int colorValue = getResources().getColor(R.color.font_color_grey);
        switch (colorType) {
            case RED:
                colorValue = getResources().getColor(R.color.font_color_FF3B3B);
                break;
            case YELLOW:
                colorValue = getResources().getColor(R.color.plate_color_yellow);
                break;
            case GREEN:
                colorValue = getResources().getColor(R.color.font_color_33CC67);
                break;
        }
        qrCodeLayout.setBorderWidth(ScreenUtils.dp2px(activity, 0.87f));
        qrCodeLayout.setBorderColor(colorValue);
        // The QR size is 75dp converted to pixels, and the image is drawn in the same colour as
        // the border.
        EncodeQR.getInstance().createQRImage(qrCodeImageView, safeCodeDetailsVO.getQrCodeUrl(), DensityUtils.dip2px(activity, 75), colorValue, -1, null, null);

        // Each section is set to GONE when its list is empty, and its adapter is built only when
        // the section is shown.
        if(ListUtil.isNotNullList(safeCodeDetailsVO.getUntreatedList())){
            untreatedLayout.setVisibility(View.VISIBLE);
            setupUntreatedList(safeCodeDetailsVO.getUntreatedList());
        } else {
            untreatedLayout.setVisibility(View.GONE);
        }

        if(ListUtil.isNotNullList(safeCodeDetailsVO.getChangeCodeList())){
            changeCodeLayout.setVisibility(View.VISIBLE);
            setupChangeCodeList(safeCodeDetailsVO.getChangeCodeList());
        } else {
            changeCodeLayout.setVisibility(View.GONE);
        }
    }

    private void setupUntreatedList(List<UntreatedListVO> untreatedList) {
        CustomAdapter<UntreatedListVO, UntreatedListAdapter.ViewHolder> adapter = new UntreatedListAdapter(activity);
        adapter.setDataList(untreatedList);
        untreatedRecycler.setAdapter(adapter);
        untreatedRecycler.setLayoutManager(new LinearLayoutManager(activity));
        untreatedRecycler.setNestedScrollingEnabled(false);
    }

    private void loadDetails() {
        getLoadDialog().show();
        MegatronCallback<SafeCodeDetailsVO> callback = new MegatronCallback<SafeCodeDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<SafeCodeDetailsVO> result) {
                showDetails(result.getData());
            }

            @Override
            public void onFailure(TormevikBase<SafeCodeDetailsVO> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        };
        // The call is asynchronous; the result reaches showDetails on success, and the dialog is
        // dismissed in onFinish.
        RetrofitManager.createUnicronService().getSafeCodeDetailsVO(personId, time)
                .enqueue(callback);
    }

    private void initViews() {
        titleView.setText("详情");
        // The extras are read before loadDetails because the request needs both values.
        personId = getIntent().getStringExtra("personId");
        time = getIntent().getStringExtra("time");
        loadDetails();
    }
}
