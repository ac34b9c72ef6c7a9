/*
 * Shows the basic information tab of a line's details: the line name, the send and arrive place
 * names and addresses, the distance, and a one-line summary of the fixed trajectory. newInstance
 * stores the LineDetailsVO and a bottom padding in the arguments. onCreateView inflates the
 * layout, looks up the views, then reads the arguments and draws them. drawLineDetailsBaseInfo is
 * public and can be called again with new details once the views exist; it ends by drawing the
 * trajectory summary.
 */
package com.tormevik.android.megatron.app.ui.linemanage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineAddressInfo;
import com.tormevik.android.megatron.app.bean.linemanage.LineDetailsVO;
import com.tormevik.android.megatron.app.bean.linemanage.LineTrajectoryListVO;
import com.tormevik.android.megatron.app.bean.linemanage.TrajectorySource;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.tormevik.android.megatron.app.ui.linemanage.util.LineSurveyUtil;

import io.dcloud.common.util.DensityUtils;

import java.util.List;
import java.util.Locale;

/**
 * <p>
 * 【线路详情】-【基本信息】
 * </p>
 *
 */
public class LineDetailsBaseInfoFragment extends CommonFragment {

    /**
     * Set in onCreateView. The findViewById below searches only this view, so it must be set
     * before any lookup.
     */
    private View rootView;
    private TextView lineNameText;
    private TextView sendAddressNameText;
    private TextView sendAddressText;
    private TextView arriveAddressNameText;
    private TextView arriveAddressText;
    private TextView distanceText;
    private TextView trajectoryText;
    private LinearLayout contactLayout;
    /**
     * Extra bottom padding for the contact layout, taken from the arguments. It is 0 when absent,
     * since Bundle.getInt defaults to 0.
     */
    private int paddingBottom;
    private LineDetailsVO lineDetails;

    /**
     * 绘制轨迹信息
     *
     * @param trajectorys 轨迹列表
     */
    private void drawTrajectorySummary(List<LineTrajectoryListVO> trajectorys) {
        // The loop does not stop at the first match, so when several trajectories have fixed equal
        // to 1, the last one wins. A null or empty list leaves it null.
        LineTrajectoryListVO fixedTrajectory = null;
        if (ListUtil.isNotNullList(trajectorys)) {
            for (LineTrajectoryListVO trajectory : trajectorys) {
                if (trajectory.getFixed() == 1) {
                    fixedTrajectory = trajectory;
                }
            }
        }
        if (fixedTrajectory != null) {
            StringBuilder builder = new StringBuilder();
            // The text is the source label followed by a space, the formatted distance and "km".
            // If formatting gives 12.5, the summary ends in " 12.5km". Without a fixed trajectory
            // the view shows "--".
            builder.append(TrajectorySource.getEnumForId(fixedTrajectory.getSource()).getStrValue())
                    .append(String.format(Locale.getDefault(), " %skm", LineSurveyUtil.formatTotalDistance(fixedTrajectory.getTranDistance())));
            trajectoryText.setText(builder);
        } else {
            trajectoryText.setText("--");
        }
    }

    private void findViews() {
        lineNameText = findViewById(R.id.tvLineName);
        sendAddressNameText = findViewById(R.id.tvSendAddressName);
        sendAddressText = findViewById(R.id.tvSendAddress);
        arriveAddressNameText = findViewById(R.id.tvArriveAddressName);
        arriveAddressText = findViewById(R.id.tvArriveAddress);
        distanceText = findViewById(R.id.tvDistance);
        trajectoryText = findViewById(R.id.tvTrajectory);
        contactLayout = findViewById(R.id.lltContact);
    }

    private void initViews() {
        // Missing arguments leave lineDetails null. drawLineDetailsBaseInfo then returns at once,
        // and the views keep their layout text.
        Bundle bundle = getArguments();
        if (bundle != null) {
            lineDetails = (LineDetailsVO) bundle.getSerializable("lineDetailsVO");
            paddingBottom = bundle.getInt("paddingBottom");
        }

        drawLineDetailsBaseInfo(this.lineDetails);

        // The left, top and right padding are 16dp converted to pixels. Only the bottom padding
        // comes from the arguments.
        int size = DensityUtils.dip2px(activity, 16);
        contactLayout.setPadding(size, size, size, paddingBottom);
    }

    /**
     * The details are stored as a Serializable under "lineDetailsVO" and the padding under
     * "paddingBottom". initViews reads back the same keys.
     */
    public static LineDetailsBaseInfoFragment newInstance(LineDetailsVO lineDetailsVO, int paddingBottom) {
        LineDetailsBaseInfoFragment fragment = new LineDetailsBaseInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("lineDetailsVO", lineDetailsVO);
        bundle.putInt("paddingBottom", paddingBottom);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 绘制线路基本信息
     *
     * @param lineDetails 线路详情
     */
    public void drawLineDetailsBaseInfo(LineDetailsVO lineDetails) {
        if (lineDetails == null) {
            return;
        }

        LineAddressInfo sendAddressInfo = lineDetails.getSendAddressInfo();
        LineAddressInfo arriveAddressInfo = lineDetails.getArriveAddressInfo();

        // A missing address info object shows "--". A present one is drawn through drawEmptyText
        // with its name.
        if (sendAddressInfo != null) {
            StringUtils.drawEmptyText(sendAddressNameText, sendAddressInfo.getName());
        } else {
            sendAddressNameText.setText("--");
        }

        if (arriveAddressInfo != null) {
            StringUtils.drawEmptyText(arriveAddressNameText, arriveAddressInfo.getName());
        } else {
            arriveAddressNameText.setText("--");
        }

        lineNameText.setText(lineDetails.getLineName());

        if (StringUtils.isNotEmpty(lineDetails.getSendAddress())) {
            sendAddressText.setVisibility(View.VISIBLE);
            sendAddressText.setText(lineDetails.getSendAddress());
        } else {
            sendAddressText.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(lineDetails.getArriveAddress())) {
            arriveAddressText.setVisibility(View.VISIBLE);
            arriveAddressText.setText(lineDetails.getArriveAddress());
        } else {
            arriveAddressText.setVisibility(View.GONE);
        }

        // When the distance is empty, the view is not touched and keeps whatever it showed before.
        // Otherwise "km" is appended, so "8.3" becomes "8.3km".
        if (StringUtils.isNotEmpty(lineDetails.getDistance())) {
            String dis = String.format("%skm", lineDetails.getDistance());
            distanceText.setText(dis);
        }
        drawTrajectorySummary(lineDetails.getTrajectoryList());
    }

    /**
     * The unchecked cast lets callers assign the result to any View subtype. A wrong type at the
     * call site fails with ClassCastException at the assignment.
     */
    public final <T extends View> T findViewById(int viewId) {
        return (T) rootView.findViewById(viewId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_line_details_base_info, container, false);
        // Views must be found before initViews runs, because drawing the arguments writes straight
        // into them.
        findViews();
        initViews();
        return rootView;
    }
}
