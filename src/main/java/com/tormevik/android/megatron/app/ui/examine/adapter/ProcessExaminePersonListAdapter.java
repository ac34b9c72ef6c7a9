/*
 * Shows the nodes of an approval process, one row per node, with the node title, a person-count
 * line, the first person and controls to clear, add or view all persons. onBindViewHolder sets
 * titles and connector lines by node type and position, while bindPersons fills the person part
 * from the node's own person list. bindPersons runs again after each change to that list: clearing
 * the first person, appending copy recipients picked on another screen in addEntPerson, or
 * replacing the list from the show-all screen through ShowAllPersonClickListener and
 * ShowAllPersonResultCallback. These lists are changed in place, so the adapter's data and those
 * screens work on the same objects.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.OAProcessVO;
import com.tormevik.android.megatron.app.bean.examine.ProcessNodeType;
import com.tormevik.android.megatron.app.ui.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProcessExaminePersonListAdapter extends CustomAdapter<OAProcessVO.Process,ProcessExaminePersonListAdapter.ViewHolder> {

	/**
	 * Kept for routing to other screens and left package-visible so ShowAllPersonClickListener can
	 * pass it to the router.
	 */
	BaseUI baseUI;

	public ProcessExaminePersonListAdapter(BaseUI baseUI) {
		super(baseUI.getContext(), R.layout.adapter_process_examine_person_list);
		this.baseUI = baseUI;
	}

	@Override
	public ViewHolder createViewHolder(View itemView) {
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
		final int adapterPosition = holder.getAdapterPosition();
		final OAProcessVO.Process process = getDataByPosition(adapterPosition);
		// This is the same list object the process holds, so removals made through it show up in
		// later binds.
		final List<OAProcessVO.Person> persons = process.getPerson();

		holder.nodeNameText.setText(process.getNodeName());

		// bindPersons runs before the switch, so for SYSTEM and EXAMINE the switch's hiding of
		// addPersonLayout wins. COPY keeps the visibility bindPersons chose.
		bindPersons(holder,process);

		//显示正常视图，错误消息不显示
		holder.normalLayout.setVisibility(View.VISIBLE);
		// Reset on every bind because the ERROR case swaps these two views on a recycled holder.
		holder.errorMessageText.setVisibility(View.GONE);

		int nodeType = process.getNodeType();
		// SYSTEM gets a fixed title. EXAMINE uses the examine type name only with more than one
		// person and the node name otherwise. ERROR swaps to the message view. Any other type
		// keeps the node name set above.
		switch (nodeType){
			case ProcessNodeType.SYSTEM:
				holder.addPersonLayout.setVisibility(View.GONE);
				holder.nodeNameText.setText("系统审批");
				break;
			case ProcessNodeType.EXAMINE:
				holder.addPersonLayout.setVisibility(View.GONE);
				if(persons != null && persons.size() > 1){
					holder.nodeNameText.setText(process.getExamineTypeName());
				}else{
					holder.nodeNameText.setText(process.getNodeName());
				}
				break;
			case ProcessNodeType.COPY:
				holder.nodeNameText.setText(process.getNodeName());
				break;
			case ProcessNodeType.ERROR:
				holder.normalLayout.setVisibility(View.GONE);
				holder.errorMessageText.setVisibility(View.VISIBLE);
				holder.errorMessageText.setText(process.getMessage());
				break;
		}

		// INVISIBLE keeps the line's space. The first row hides line1, the last row hides line2
		// and removes line3, and a one-row list gets both.
		if(adapterPosition == 0){
			holder.line1.setVisibility(View.INVISIBLE);
		}else{
			holder.line1.setVisibility(View.VISIBLE);
		}

		if(adapterPosition == getDataList().size() - 1){
			holder.line2.setVisibility(View.INVISIBLE);
			holder.line3.setVisibility(View.GONE);
		}else{
			holder.line2.setVisibility(View.VISIBLE);
			holder.line3.setVisibility(View.VISIBLE);
		}

		new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onItemViewClickListener != null){
					onItemViewClickListener.onItemViewClick(v,adapterPosition);
				}
			}
		};

		// Removes the first person, the one displayed, and rebinds only this row. The icon is
		// INVISIBLE for preselected persons, so those cannot be cleared here.
		holder.clearImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				persons.remove(0);
				bindPersons(holder,process);
			}
		});

		holder.addPersonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addEntPerson(holder);
			}
		});

		// A new listener is made on each bind, holding this bind's list, process and holder.
		holder.showAllCopyPersonLayout.setOnClickListener(new ShowAllPersonClickListener(this, persons, process, holder));
	}


	/**
	 * Returns without touching any view when the list is null. Otherwise the show-all control
	 * appears for more than one person, the count text follows the node type, and the person block
	 * shows the first person only when that person has a non-empty id.
	 */
	final void bindPersons(ViewHolder holder, OAProcessVO.Process process) {
		List<OAProcessVO.Person> persons = process.getPerson();
		if(persons == null){
			return;
		}

		int personSize = persons.size();
		int showAllCopyPersonLayoutVisibility = personSize > 1 ? View.VISIBLE : View.GONE;
		holder.showAllCopyPersonLayout.setVisibility(showAllCopyPersonLayoutVisibility);

		int nodeType = process.getNodeType();
		switch (nodeType){
			case ProcessNodeType.SYSTEM:
				SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
				spanBuilder.append("找不到主管，将自动通过");
				// Colours the first five characters of the fixed notice with colorPrimary (range 0
				// to 5, end exclusive).
				spanBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
						0, 5,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				holder.examinePersonNumText.setText(spanBuilder);
				break;
			case ProcessNodeType.EXAMINE:
				String strTotal = null;
				// Zero persons shows a prompt to choose an approver; for example, 3 persons gives
				// "3人审批".
				if(personSize == 0){
					strTotal = "请选择审批人";
				}else{
					strTotal = personSize + "人审批";
				}
				holder.examinePersonNumText.setText(strTotal);
				break;
			case ProcessNodeType.COPY:
				String strTotal1 = "抄送" + personSize + "人";
				holder.examinePersonNumText.setText(strTotal1);

				int addPersonLayoutVisibility = View.GONE;
				// The add button shows only when optional cc equals 1 and fewer than 20 persons
				// are listed, so 19 shows it and 20 hides it.
				if(process.getOptionalCc() == 1 && process.getPerson() != null && process.getPerson().size() < 20){
					addPersonLayoutVisibility = View.VISIBLE;
				}

				holder.addPersonLayout.setVisibility(addPersonLayoutVisibility);
				break;
		}

		if (persons.size()>0){
			OAProcessVO.Person person = persons.get(0);
			ExamineUtil.drawPersonNameByCurrentPerson(holder.nameText,person.getPersonId(), person.getName(),0);
			ImageLoader.getInstance().displayImage(person.getIcon(), holder.picImage, OptionsUtils.getDefaultPersonAngleOptions());

			if (StringUtils.isNotEmpty(person.getPersonId())){
				holder.personInfoLayout.setVisibility(View.VISIBLE);
			}else {
				holder.personInfoLayout.setVisibility(View.GONE);
			}

			if (person.isPreselectionPerson()){
				holder.clearImage.setVisibility(View.INVISIBLE);
			}else{
				holder.clearImage.setVisibility(View.VISIBLE);
			}
		}else {
			holder.personInfoLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 增加员工
	 */
	private void addEntPerson(ViewHolder holder){
		// The position is read when the button is clicked, and the result callback applies the
		// picked persons to the row at that position.
		final int position = holder.getAdapterPosition();

		//已选择的抄送人id
		ArrayList<String> selectedIds = new ArrayList<>();

		// Ids come from every COPY node in the adapter, not only this row, so they all count
		// toward the limit below.
		selectedIds.addAll(collectSelectedPersonIds());

		// Remaining slots out of 20: for example, 5 selected ids give 15. At 20 or more, null is
		// passed instead of a count.
		Integer maxCount = (20 - selectedIds.size()) > 0
				? 20 - selectedIds.size() : null;
		AppRouterTool.goToMoreSelectEntPersonActivity(baseUI,new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				// The picked list arrives in the "allPersonList" extra, is converted by
				// ExamineUtil.generatePersonList and appended to the row's existing persons rather
				// than replacing them.
				ArrayList removeDuplicateList = (ArrayList) data.getSerializableExtra("allPersonList");

				List<OAProcessVO.Person> entPersons = getDataList().get(position).getPerson();

				List<OAProcessVO.Person> copyPersonList = ExamineUtil.generatePersonList(removeDuplicateList);
				entPersons.addAll(copyPersonList);
				bindPersons(holder, getDataList().get(position));
			}
		},null,selectedIds,null, maxCount);
	}

	/**
	 * 收集已选择人员
	 * @return 人员id
	 */
	private List<String> collectSelectedPersonIds(){
		// Skips null persons and empty ids. The same id in two COPY nodes is added twice.
		List<OAProcessVO.Process> processList = getDataList();

		List<String> persionIds = new ArrayList<>();
		for(OAProcessVO.Process process : processList){
			if(process.getNodeType() == ProcessNodeType.COPY && process.getPerson() != null && process.getPerson().size() > 0){
				for(OAProcessVO.Person person : process.getPerson()){
					if(person != null && StringUtils.isNotEmpty(person.getPersonId())){
						persionIds.add(person.getPersonId());
					}
				}
			}
		}

		return persionIds;
	}

	/**
	 * 审批流程视图Holder
	 */
	public class ViewHolder extends RecyclerView.ViewHolder{
		/**
		 * As in other holders here, these lookups run after super(itemView), so itemView is set.
		 */
		private View line1 = findViewById(R.id.line1);
		private View line2 = findViewById(R.id.line2);
		private View line3 = findViewById(R.id.line3);
		private RoundedImageView picImage = findViewById(R.id.imvPic);
		private ImageView clearImage = findViewById(R.id.imvClear);
		private TextView nameText = findViewById(R.id.tvName);
		private TextView nodeNameText = findViewById(R.id.tvNodeName);
		private TextView examinePersonNumText = findViewById(R.id.tvExaminePersonNum);
		private LinearLayout showAllCopyPersonLayout = findViewById(R.id.lltShowAllCopyPerson);
		private LinearLayout personInfoLayout = findViewById(R.id.lltPersonInfo);
		private RelativeLayout addPersonLayout = findViewById(R.id.rltAddPerson);
		private LinearLayout normalLayout = findViewById(R.id.lltNormal);
		private TextView errorMessageText = findViewById(R.id.tvErrorMessage);

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
		}

		public final <T extends View> T findViewById(int id){
			return itemView.findViewById(id);
		}
	}
}
