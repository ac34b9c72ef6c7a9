/*
 * Lists supervisory bodies the current enterprise can apply to join, paged and filtered by a
 * keyword, and runs the join flow when a row is tapped. onRequestData supplies each page to the
 * base pagination fragment. Each join step issues its network call only from the previous step's
 * success callback. The steps share one load dialog, which stays up across the hand-offs and is
 * dismissed by whichever step ends the flow. The enterprise id from PreferUtils is the applicant
 * in every request.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.JoinSupervisionListAdapter;
import com.tormevik.android.megatron.app.bean.association.ApplyAssociationIDVO;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyDTO;
import com.tormevik.android.megatron.app.bean.association.CheckSupplementVO;
import com.tormevik.android.megatron.app.bean.association.JoinSupervisionListVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntApplyEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请加入监管列表
 */
public class JoinSupervisionListFragment extends PaginationListFragment<JoinSupervisionListVO> implements PaginationListFragment.RequestProxy {
	/**
	 * Created in initViews and dereferenced by bindListener, so initViews must run first, as
	 * onCreateView does.
	 */
	private JoinSupervisionListAdapter adapter;
	/**
	 * Read when a page is requested; setKeyWord only stores it and starts no request.
	 */
	private String keyWord;

	private void bindListener(){
		adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View v, int position) {
				// The tapped row's item supplies both the name shown in the dialog and the target
				// body's enterprise id used by every later step.
				JoinSupervisionListVO vo = adapter.getDataByPosition(position);
				showJoinConfirmDialog(vo);
			}
		});
	}

	private void initViews(){
		adapter = new JoinSupervisionListAdapter(activity);
		setAdapter(adapter);
		setRequestProxy(this);
	}

	public static JoinSupervisionListFragment newInstance() {
		return new JoinSupervisionListFragment();
	}

	/**
	 * Puts the current enterprise in as applicant twice, as the top-level entId and as the only
	 * entry of applyEntList, while the tapped body's entId becomes associationId.
	 */
	private AssociationApplyDTO buildApplyDTO(JoinSupervisionListVO vo){
		AssociationApplyDTO dto = new AssociationApplyDTO();
		dto.setEntId(PreferUtils.getEntId());//当前企业id(申请人)
		dto.setAssociationId(vo.getEntId());//监管机构的企业id
		// Apply type 3 is the same value checkSupplement and ApplyAssociationIDVO use.
		dto.setApplyType(3);
		List<AssociationApplyDTO.ApplyDTO> applyList = new ArrayList<>();
		AssociationApplyDTO.ApplyDTO applyDTO = new AssociationApplyDTO.ApplyDTO();
		applyDTO.setEntId(PreferUtils.getEntId());
		applyList.add(applyDTO);
		dto.setApplyEntList(applyList);

		return dto;
	}

	/**
	 * 检测企业申请状态
	 */
	private void checkEntJoin(final JoinSupervisionListVO vo){
		// The dialog is left showing when this hands off to checkSupplement; only the two terminal
		// branches and onFailure dismiss it.
		getLoadDialog().show();
		RetrofitManager.createUnicronService().checkEntIsJoin(vo.getEntId(), PreferUtils.getEntId())
				.enqueue(new MegatronCallback<Integer>(activity) {
			@Override
			public void onSuccess(TormevikBase<Integer> tormevikBase) {
				// A null data field falls back to state 0, which, like any value other than 1 or
				// 2, continues the flow, e.g. null → 0 → checkSupplement.
				int state = 0;
				if(tormevikBase.getData() != null){
					state = tormevikBase.getData();
				}
				if(state == 1){//已建立关系
					showMessage("已与此监管机构建立关系");
					getLoadDialog().dismiss();
				}else if(state == 2){//已申请，等待审批
					showMessage("已申请此监管机构，请耐心等待审批");
					getLoadDialog().dismiss();
				}else{
					checkSupplement(vo);
				}
			}

			@Override
			public void onFailure(TormevikBase<Integer> tormevikBase) {
				showMessage(tormevikBase.getMessage());
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * 查询是否需要补充资料
	 */
	private void checkSupplement(final JoinSupervisionListVO vo){
		getLoadDialog().show();
		RetrofitManager.createUnicronService().checkSupplement(vo.getEntId(), 3, PreferUtils.getEntId())
				.enqueue(new MegatronCallback<List<CheckSupplementVO>>(activity) {
			@Override
			public void onSuccess(TormevikBase<List<CheckSupplementVO>> tormevikBase) {
				List<CheckSupplementVO> voList = tormevikBase.getData();

				// Only the first element's isNeed decides; a null or empty list, or a first
				// element with isNeed false, goes straight to requestApply.
				if(ListUtil.isNotNullList(voList) && voList.get(0).isNeed()){
					ApplyAssociationIDVO IDVO = new ApplyAssociationIDVO();
					IDVO.setAssociationId(vo.getEntId());
					IDVO.setApplyType(3);
					IDVO.setEntId(PreferUtils.getEntId());
					// The id field is filled with the enterprise id as well, the same value as
					// entId.
					IDVO.setId(PreferUtils.getEntId());
					// No apply request is sent on this branch; the flow ends by opening the
					// supplement screen with this fragment as the source.
					AppRouterTool.goToFilingSupplementExtraInfoActivity(fragment, IDVO);
					getLoadDialog().dismiss();
				}else {
					requestApply(vo);
				}
			}

			@Override
			public void onFailure(TormevikBase<List<CheckSupplementVO>> tormevikBase) {
				showMessage(tormevikBase.getMessage());
				getLoadDialog().dismiss();
			}
		});
	}

	private void requestApply(JoinSupervisionListVO vo){
		getLoadDialog().show();
		RetrofitManager.createUnicronService().requestAssociationApply(buildApplyDTO(vo))
				.enqueue(new MegatronCallback<JsonElement>(getContext()) {
			@Override
			public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
				// After success an UpdateAssociationEntApplyEvent is posted so any subscriber can
				// refresh its application list.
				showMessage("操作成功");
				getLoadDialog().dismiss();
				// 更新申请列表
				EventBus.getDefault().post(new UpdateAssociationEntApplyEvent());
			}

			@Override
			public void onFailure(TormevikBase<JsonElement> tormevikBase) {
				showMessage(tormevikBase.getMessage());
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * Confirming starts the chain: checkEntJoin, then checkSupplement, then either the supplement
	 * screen or requestApply.
	 */
	private void showJoinConfirmDialog(final JoinSupervisionListVO vo){
		CommonResourceDialog dialog = new CommonResourceDialog(activity);
		dialog.setDialogContentText(String.format("是否申请加入“%s”?", vo.getName()))
				.setOnCommonDialogListener(new OnCommonDialogListener() {
					@Override
					public void onClickOK() {
						checkEntJoin(vo);
					}
				}).show();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The layout id has to be set before super.onCreateView inflates the view, and initViews
		// must create the adapter before bindListener attaches to it.
		setLayoutId(R.layout.fragment_pagination_list);
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		initViews();
		bindListener();
		return rootView;
	}

	@Override
	public void onRequestData(final int pageIndex, int pageSize) {
		// Captured when the request starts so the callback can compare it with whatever keyWord
		// holds when the response arrives.
		final String searchKeyword = keyWord;
		RetrofitManager.createUnicronService().getJoinSupervisionListVO(searchKeyword, pageIndex, pageSize)
				.enqueue(new MegatronCallback<List<JoinSupervisionListVO>>(activity) {
			@Override
			public void onSuccess(TormevikBase<List<JoinSupervisionListVO>> tormevikBase) {
				// A response is dropped only when its request had a non-empty keyword that no
				// longer matches; e.g. a request for "ab" answered after setKeyWord("abc") is
				// ignored, but a request made with an empty keyword is always applied.
				if (StringUtils.isNotEmpty(searchKeyword)) {
					if (!searchKeyword.equals(keyWord)) {
						return;
					}
				}

				// 执行至此，必定为成功请求的数据，不为旧的数据源
				requestSuccess(tormevikBase.getData(), pageIndex);
			}

			@Override
			public void onFailure(TormevikBase<List<JoinSupervisionListVO>> tormevikBase) {
				showMessage(tormevikBase.getMessage());
			}

			@Override
			public void onFinish() {
				// Kept outside onSuccess so finishing the page does not depend on whether the
				// result was applied or dropped as stale.
				requestFinish(pageIndex);
			}
		});
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

}
