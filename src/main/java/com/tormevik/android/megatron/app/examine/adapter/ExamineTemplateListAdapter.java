/*
 * Builds a two-level list of template groups. Each group row shows its name, a collapse arrow and
 * a 4-column grid of its templates backed by a fresh ExamineTemplateListDetailAdapter. A tap on a
 * template reaches OnExamineTemplateClickListener with that ListDetailVO. A tap on the arrow
 * reaches onItemViewClickListener with the group position. The adapter never changes isCollapse
 * itself, so the caller must update the group and rebind for the arrow to take effect.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * “选择模板类型”界面中，模板类型的列表的适配器
 */

public class ExamineTemplateListAdapter extends CustomAdapter<ExamineTemplateListVO,ExamineTemplateListAdapter.TemplateListViewHolder>{

	/**
	 * Read when a template is tapped, not when it is bound, so setting it after binding still
	 * takes effect.
	 */
	private OnExamineTemplateClickListener templateClickListener;

	public ExamineTemplateListAdapter(Context context) {
		super(context, R.layout.adapter_examine_template_list);
	}

	/**
	 * Every bind creates a new detail adapter and a new GridLayoutManager, replacing whatever the
	 * recycled RecyclerView held before. detailList is final so the click callback maps the inner
	 * position back to this same list.
	 */
	private void bindDetailList(RecyclerView detailListView, final List<ExamineTemplateListVO.ListDetailVO> detailList){
		ExamineTemplateListDetailAdapter detailAdapter = new ExamineTemplateListDetailAdapter(context);
		detailAdapter.setDataList(detailList);
		detailListView.setAdapter(detailAdapter);
		detailListView.setLayoutManager(new GridLayoutManager(context, 4));
		detailAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {

			@Override
			public void onItemViewClick(View itemView, int position) {
				if(templateClickListener != null){
					// The position is the cell's index in the inner grid; for example, tapping the
					// third cell passes detailList.get(2).
					templateClickListener.onExamineTemplateClick(detailList.get(position));
				}
			}
		});
	}

	public void setOnExamineTemplateClickListener(OnExamineTemplateClickListener templateClickListener){
		this.templateClickListener = templateClickListener;
	}

	@Override
	public TemplateListViewHolder createViewHolder(View itemView) {
		return new TemplateListViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull TemplateListViewHolder holder, int i) {
		final int position = holder.getAdapterPosition();
		ExamineTemplateListVO templateList = getDataByPosition(position);
		holder.typeNameView.setText(templateList.getGroupName());
		// The nested grid is rebuilt even for collapsed groups, so expanding a group only needs a
		// rebind to show it.
		bindDetailList(holder.detailListView, templateList.getBusiness());
		// isCollapse drives both the detail section's visibility and the arrow icon: collapsed
		// shows the downward arrow, expanded shows the upward arrow.
		if(templateList.isCollapse()){
			holder.detailLayout.setVisibility(View.GONE);
			holder.collapseView.setImageResource(R.drawable.icon_grey_arrow_bottom_21_33_cecac9);
		}else{
			holder.detailLayout.setVisibility(View.VISIBLE);
			holder.collapseView.setImageResource(R.drawable.icon_grey_arrow_top_21_33_cecac9);
		}
		// Only the arrow is wired here. The reported position is the group index captured during
		// this bind.
		holder.collapseView.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}

				MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExamineTemplateListAdapter$1", "onClick",
						new Object[]{view});
				// A true result from onClickProxy swallows the tap before the collapse listener
				// runs.
				if (clickProxy.onClickProxy(methodHookParam)) {
					return;
				}
				if(onItemViewClickListener != null){
					onItemViewClickListener.onItemViewClick(view, position);
				}
			}
		});
	}

	static class TemplateListViewHolder extends RecyclerView.ViewHolder {
		TextView typeNameView;
		ImageView collapseView;
		LinearLayout detailLayout;
		RecyclerView detailListView;

		TemplateListViewHolder(View itemView) {
			super(itemView);
			this.typeNameView = (TextView) itemView.findViewById(R.id.tvTypeName);
			this.collapseView = (ImageView) itemView.findViewById(R.id.imvCollapse);
			this.detailLayout = (LinearLayout) itemView.findViewById(R.id.lltListDetail);
			this.detailListView = (RecyclerView) itemView.findViewById(R.id.rcyListDetail);
		}
	}

	/**
	 * The caller implements this to receive the tapped template's ListDetailVO from a nested grid.
	 */
	public interface OnExamineTemplateClickListener{
		void onExamineTemplateClick(ExamineTemplateListVO.ListDetailVO detailVO);
	}
}
