package com.tormevik.android.megatron.app.lagarage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineAddressInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineDetailsVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineTrajectoryListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.TrajectorySource;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;
import com.tormevik.android.common.resource.util.StringUtils;

import io.dcloud.common.util.DensityUtils;

import java.util.List;
import java.util.Locale;

/**
 * @desc 线路基本信息详情
 */
public class LineDetailsBaseInfoFragment extends CommonFragment {

	private LineDetailsVO lineDetails;

	private TextView lineNameText; //线路名称
	private TextView sendAddressNameText; //始发地地址名称
	private TextView sendAddressText; //始发地详细地址
	private TextView arriveAddressNameText; //目的地地址名称
	private TextView arriveAddressText; //目的地详细地址
	private TextView distanceText; //公路距离
	private TextView trajectoryText; //行车轨迹
	private LinearLayout contactLayout;
	private View rootView;
	private int bottomPadding; //布局的底部间距

	/**
	 * paddingBottom is used as pixels for the bottom padding of the contact layout and is not
	 * converted. The whole LineDetailsVO goes into the arguments so it is restored with the
	 * fragment.
	 */
	public static LineDetailsBaseInfoFragment newInstance(LineDetailsVO lineDetailsVO,int paddingBottom){
		LineDetailsBaseInfoFragment fragment = new LineDetailsBaseInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("lineDetailsVO",lineDetailsVO);
		bundle.putInt("paddingBottom",paddingBottom);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_line_details_base_info, container, false);
		// findViews must run before initViews, because drawing writes into the fields it fills.
		findViews();
		initViews();
		return rootView;
	}

	/**
	 * 通过id获取控件对象
	 * @param id 控件id
	 * @return 控件对象
	 */
	public final <T extends View> T findViewById(int id) {
		// Unchecked cast: T comes from the field being assigned, so an id whose view has another
		// type fails with ClassCastException at that assignment.
		return (T)rootView.findViewById(id);
	}

	/**
	 * 找到控件对象
	 */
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

	private void initViews(){
		Bundle bundle = getArguments();
		// Without arguments, lineDetails stays null and nothing is drawn, and bottomPadding stays
		// 0.
		if (bundle != null) {
			lineDetails = (LineDetailsVO) bundle.getSerializable("lineDetailsVO");
			bottomPadding = bundle.getInt("paddingBottom");
		}

		drawLineDetailsBaseInfo(lineDetails);

		// 16dp converted to pixels for the screen density, e.g. 48 px at density 3. The top and
		// side padding follow density, but the bottom uses bottomPadding unchanged.
		int paddingDp= DensityUtils.dip2px(activity, 16);
		contactLayout.setPadding(paddingDp, paddingDp, paddingDp, bottomPadding);
	}

	/**
	 * 绘制线路详情的基本信息
	 * @param lineDetailsVO 线路详情数据
	 */
	public void drawLineDetailsBaseInfo(LineDetailsVO lineDetailsVO){
		// A null VO leaves every view with its layout text.
		if (lineDetailsVO == null) {
			return;
		}

		LineAddressInfo sendAddress = lineDetailsVO.getSendAddressInfo();
		LineAddressInfo arriveAddress = lineDetailsVO.getArriveAddressInfo();

		// Missing address info shows "--" instead of the name.
		if (sendAddress != null) {
			StringUtils.drawEmptyText(sendAddressNameText, sendAddress.getName());
		}else {
			sendAddressNameText.setText("--");
		}

		if (arriveAddress != null) {
			StringUtils.drawEmptyText(arriveAddressNameText, arriveAddress.getName());
		}else {
			arriveAddressNameText.setText("--");
		}

		lineNameText.setText(lineDetailsVO.getLineName());
		// Empty detailed addresses hide the row instead of leaving a blank line.
		if (StringUtils.isNotEmpty(lineDetailsVO.getSendAddress())) {
			sendAddressText.setVisibility(View.VISIBLE);
			sendAddressText.setText(lineDetailsVO.getSendAddress());
		}else {
			sendAddressText.setVisibility(View.GONE);
		}

		if (StringUtils.isNotEmpty(lineDetailsVO.getArriveAddress())) {
			arriveAddressText.setVisibility(View.VISIBLE);
			arriveAddressText.setText(lineDetailsVO.getArriveAddress());
		}else {
			arriveAddressText.setVisibility(View.GONE);
		}

		// When the distance is empty the text is left as the layout set it. Otherwise "12.5"
		// becomes "12.5km".
		if (StringUtils.isNotEmpty(lineDetailsVO.getDistance())) {
			distanceText.setText(String.format("%skm", lineDetailsVO.getDistance()));
		}


		drawTrajectoryInfo(lineDetailsVO.getTrajectoryList());
	}

	/**
	 * 绘制行车轨迹信息（取最后一条固定轨迹）
	 * @param trajectoryList 行车轨迹信息
	 */
	private void drawTrajectoryInfo(List<LineTrajectoryListVO> trajectoryList){
		// The loop keeps overwriting, so the last entry with fixed equal to 1 wins. No match, or
		// an empty or null list, shows "--".
		LineTrajectoryListVO selectedTrajectory = null;
		if (ListUtil.isNotNullList(trajectoryList)) {
			for (LineTrajectoryListVO trajectory : trajectoryList) {
				if (trajectory.getFixed() == 1) {
					selectedTrajectory = trajectory;
				}
			}
		}

		if (selectedTrajectory != null) {
			StringBuilder sb = new StringBuilder();
			// Text is the source label, a space, then the formatted distance, e.g. label + "
			// 12.5km".
			sb.append(TrajectorySource.getEnumForId(selectedTrajectory.getSource()).getStrValue());
			String kmStr = LineSurveyUtil.formatTotalDistance(selectedTrajectory.getTranDistance());
			sb.append(String.format(Locale.getDefault()," %skm", kmStr));
			trajectoryText.setText(sb);
		}else {
			trajectoryText.setText("--");
		}
	}

}
