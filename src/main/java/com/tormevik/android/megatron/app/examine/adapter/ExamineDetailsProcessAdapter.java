/*
 * Shows an approval workflow as a vertical timeline in a RecyclerView, with one row per process
 * node. getItemViewType turns each node into a layout key, which is its node type or 99 for an
 * examine node with more than one person. onCreateViewHolder inflates the matching layout and
 * holder subclass, and onBindViewHolder sets the shared state icon before handing off to one bind
 * method per type. Copy rows and multi-person rows keep their expanded flag on the data item and
 * redraw through notifyDataSetChanged. Review rows report a revoke tap through a listener that
 * callers set from outside.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExaminePersonStatus;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.OAProcessVO;
import com.tormevik.android.megatron.app.bean.examine.ProcessNodeType;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 审批流程Adapter
 */
public class ExamineDetailsProcessAdapter extends CustomAdapter<OAProcessVO.Process,ExamineDetailsProcessAdapter.ViewHolder> {

    /**
     * May stay null; the revoke click checks for null before calling it, so the tap does nothing
     * when no listener is set.
     */
    private ReviewRevokeListener reviewRevokeListener;

    /**
     * Callback for the revoke area on a COMMENT row; it receives the whole process node, not only
     * the person.
     */
    public interface ReviewRevokeListener{
        /**
         * 撤销批复
         * @param process
         */
        void onRevoke(OAProcessVO.Process process);
    }

    /**
     * The base class gets a default layout, but onCreateViewHolder below picks its own layout for
     * each view type.
     */
    public ExamineDetailsProcessAdapter(Context context) {
        super(context, R.layout.adapter_details_process);
    }

    /**
     * Returns false for a null or empty list, and on that path resets the avatar to the default
     * drawable and hides the state icon. A recycled row then shows no leftover person or status.
     * Because onBindViewHolder calls bindProcessState first, this also clears any icon that call
     * set.
     */
    private boolean hasPersons(ViewHolder holder, List<OAProcessVO.Person> persons) {
        if (persons == null || persons.size() <= 0) {
            holder.imvIcon.setImageResource(R.drawable.icon_person_default_angle);
            holder.imvState.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an EXAMINE node with 3 persons gives key 99, one with 1 person gives EXAMINE,
        // and a COPY node gives COPY whatever its person count. With an empty list the base class
        // decides.
        if (getDataList().size() > 0) {
            // 节点类型为2且有多人时，使用多人布局
            if (getDataList().get(position).getNodeType() == ProcessNodeType.EXAMINE
                    && getDataList().get(position).getPerson() != null
                    && getDataList().get(position).getPerson().size() > 1) {
                // 99 is the multi-person key that onCreateViewHolder and onBindViewHolder also
                // compare against, so it must stay distinct from every ProcessNodeType value those
                // methods use.
                return 99;
            } else {
                return getDataList().get(position).getNodeType();
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    public void setReviewRevokeListener(ReviewRevokeListener reviewRevokeListener){
        this.reviewRevokeListener = reviewRevokeListener;
    }

    /**
     * Builds only the plain base holder; the typed holders come from onCreateViewHolder.
     */
    @Override
    public ExamineDetailsProcessAdapter.ViewHolder createViewHolder(View itemView) {
        return new ExamineDetailsProcessAdapter.ViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(@NonNull ExamineDetailsProcessAdapter.ViewHolder holder, int position) {
        // Reads the node through the holder's adapter position, and the same index later decides
        // whether this is the last row.
        final int index = holder.getAdapterPosition();
        final OAProcessVO.Process processItem = getDataByPosition(index);

        // 绑定流程上的通过、审批中的icon
        bindProcessState(holder.imvState, processItem);

        // The state icon is already set here, and some binders below override it: revoke and
        // comment rows force their own icon, a refused examiner gets the failure icon, and an
        // all-read copy node gets the pass icon. Each cast relies on onCreateViewHolder having
        // built the matching subclass for the same key. A key that no branch matches gets no
        // content binding.
        int type = getItemViewType(index);
        if (type == ProcessNodeType.SYSTEM || type == ProcessNodeType.INITIATE || type == ProcessNodeType.EXAMINE || type == ProcessNodeType.ADD_SIGN || type == ProcessNodeType.TURN_SIGN) {
            bindExamineProcess((ExamineViewHolder) holder, processItem);
        } else if (type == ProcessNodeType.COPY) {
            bindCopyProcess((CopyViewHolder) holder, processItem);
        } else if(type == ProcessNodeType.REVOKE){
            bindRevokeProcess((RevokeViewHolder) holder, processItem);
        }else if(type == ProcessNodeType.COMMENT){
            bindReviewProcess((ReviewViewHolder)holder,processItem);
        } else if(type == 99){
            bindMultipleProcess((ExamineMultipleViewHolder)holder,processItem);
        }

        // 如果在最后一个节点上，就隐藏时间轴的线和间隙
        if (index == getItemCount() - 1) {
            // Only the final row drops the connecting line and gap. Every other row restores both,
            // because a recycled holder may have been the last row before.
            holder.space.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.space.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each branch pairs a layout with the holder subclass whose findViewById fields read that
     * layout's ids. The keys here must match the ones onBindViewHolder tests.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;

        // Context and inflater are filled lazily from the parent when the base class has not
        // provided them.
        if (context == null) {
            context = parent.getContext();
        }

        if(inflater == null){
            inflater = LayoutInflater.from(context);
        }

        if (viewType == ProcessNodeType.SYSTEM || viewType == ProcessNodeType.INITIATE || viewType == ProcessNodeType.EXAMINE || viewType == ProcessNodeType.ADD_SIGN || viewType == ProcessNodeType.TURN_SIGN) {
            itemView = inflater.inflate(R.layout.adapter_details_process, parent, false);
            return new ExamineViewHolder(itemView);
        } else if (viewType == ProcessNodeType.COPY) {
            itemView = inflater.inflate(R.layout.adapter_details_process_copy, parent, false);
            return new CopyViewHolder(itemView);
        } else if (viewType == ProcessNodeType.REVOKE) {
            itemView = inflater.inflate(R.layout.adapter_details_process_revoke, parent, false);
            return new RevokeViewHolder(itemView);
        }else if(viewType == ProcessNodeType.COMMENT){
            itemView = inflater.inflate(R.layout.adapter_examine_details_review_message, parent, false);
            return new ReviewViewHolder(itemView);
        }else if(viewType == 99){
            itemView = inflater.inflate(R.layout.adapter_details_process_multiple, parent, false);
            return new ExamineMultipleViewHolder(itemView);
        }
        return null;
    }

    /**
     * Java runs field initializers after super(itemView), so itemView is already set when these
     * lookups run. A layout without one of these ids leaves that field null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView imvIcon = findViewById(R.id.imvIcon); // 头像
        public ImageView imvState = findViewById(R.id.imvState); // 审批节点完成后的状态
        public View line = findViewById(R.id.line); // 时间轴的竖线
        public Space space = findViewById(R.id.space); // 空白的间隙

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Shorthand for a lookup inside this row's view.
         */
        public <T extends View> T findViewById(int resId) {
            return itemView.findViewById(resId);
        }
    }

    /**
     * 审批ViewHolder
     */
    public class ExamineViewHolder extends ViewHolder{

        /**
         * The fields resolve against whichever layout was inflated. ExamineMultipleViewHolder
         * therefore also fills them from the multiple-person layout.
         */
        public TextView tvNodeName = findViewById(R.id.tvNodeName); // 节点名称
        public TextView tvTime = findViewById(R.id.tvTime); // 时间
        public TextView tvName = findViewById(R.id.tvName); // 审批人
        public TextView tvAuditOpinion = findViewById(R.id.tvAuditOpinion); // 审批意见
        public RecyclerView rcyAuditOpinion = findViewById(R.id.rcyAuditOpinion); // 审批意见
        public LinearLayout lltNoCopyPerson = findViewById(R.id.lltNoCopyPerson); // 没有抄送人
        public LinearLayout lltAddPerson = findViewById(R.id.lltAddPerson); // 加签人
        public TextView tvAddPersonName = findViewById(R.id.tvAddPersonName); // 加签人名字

        public ExamineViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public <T extends View> T findViewById(int resId) {
            return itemView.findViewById(resId);
        }
    }

    /**
     * Adds the person grid and the expand arrow on top of the examine fields.
     */
    public class ExamineMultipleViewHolder extends ExamineViewHolder{

        /**
         * Private, but the enclosing adapter can still read it because this is an inner class.
         */
        private RecyclerView personList = findViewById(R.id.rcyPerson); // 审批人列表
        private ImageView arrow = findViewById(R.id.imvCopyPersonArrow); // 展开/收起箭头

        public ExamineMultipleViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public final <T extends View> T findViewById(int resId) {
            return itemView.findViewById(resId);
        }
    }

    /**
     * 撤销ViewHolder
     */
    public class RevokeViewHolder extends ViewHolder{

        /**
         * Filled from the revoke layout; bindRevokeProcess writes name and time here, not into the
         * examine fields.
         */
        private TextView revokePersonName = findViewById(R.id.tvRevokePersonName); // 撤销人名字
        private TextView revokeTime = findViewById(R.id.tvRevokeTime); // 撤销时间
        private LinearLayout revokePersonLayout = findViewById(R.id.lltRevokePerson); // 撤销人布局

        public RevokeViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public final <T extends View> T findViewById(int resId) {
            return itemView.findViewById(resId);
        }
    }

    /**
     * 抄送ViewHolder
     */
    public class CopyViewHolder extends ViewHolder{

        /**
         * Fields for the copy layout: the read summary, the copied count, the collapsible person
         * grid and its arrow.
         */
        private TextView readNum = findViewById(R.id.tvReadNum); // 几人已读
        private TextView copyPersonNum = findViewById(R.id.tvCopyPersonNum); // 抄送人数
        private RecyclerView copyPersonList = findViewById(R.id.rcyCopyPerson); // 抄送人列表
        private LinearLayout copyPersonLayout = findViewById(R.id.lltCopyPerson); // 抄送人布局
        private ImageView copyPersonArrow = findViewById(R.id.imvCopyPersonArrow); // 展开/收起箭头

        public CopyViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public final <T extends View> T findViewById(int resId) {
            return itemView.findViewById(resId);
        }
    }

    /**
     * 审批批复数据显示
     */
    public class ReviewViewHolder extends ViewHolder{

        /**
         * Review rows keep the name, time and content in their own fields; the revoke area is
         * shown only for the current user's own review.
         */
        private TextView name = findViewById(R.id.tvName); // 审批人
        private TextView time = findViewById(R.id.tvTime); // 日期
        private TextView reviewContent = findViewById(R.id.tvReviewContent); // 批复内容
        private LinearLayout revokeLayout = findViewById(R.id.lltRevoke); //撤销

        public ReviewViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public final <T extends View> T findViewById(int resId) {
            return itemView.findViewById(resId);
        }
    }

    /**
     * 同一个节点下存在多人
     */
    private void bindMultipleProcess(ExamineMultipleViewHolder holder, OAProcessVO.Process processItem) {
        // Shows the first person's avatar and time, and a count label made from the list size and
        // the type name. Example: 3 persons, a WAIT node and type name X give "3人X（审批中）", or "3人X"
        // for any other status. The full list goes into the grid below.
        holder.tvNodeName.setText(processItem.getNodeName());
        final List<OAProcessVO.Person> persons = processItem.getPerson();
        if (hasPersons(holder, persons)) {
            OAProcessVO.Person person = persons.get(0);
            ImageLoader.getInstance().displayImage(person.getIcon(), holder.imvIcon, OptionsUtils.getDefaultPersonAngleOptions());
            holder.tvTime.setText(DateUtil.convertDateFormat(person.getOperateTime(), "MM.dd HH:mm"));
            // The node status, not a person's status, decides the in-progress suffix.
            if(processItem.getStatus() == ExaminePersonStatus.WAIT.getValue()){
                holder.tvName.setText(String.format("%s人%s（审批中）",persons.size(),processItem.getExamineTypeName()));
            }else{
                holder.tvName.setText(String.format("%s人%s",persons.size(),processItem.getExamineTypeName()));
            }
            // A new grid adapter is built on each bind, so the grid always mirrors the current
            // list.
            setupMultiplePersons(holder.personList, persons);

            // 点击箭头弹出/收起人员列表
            if (processItem.isShowAllPerson()) {
                // The expanded flag is read from the data item, so it survives view recycling.
                holder.personList.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(R.drawable.icon_examine_arrow_top);
            } else {
                holder.personList.setVisibility(View.GONE);
                holder.arrow.setImageResource(R.drawable.icon_examine_arrow_bottom);
            }

            // Flipping the flag on the data and rebinding every row is what redraws the grid and
            // the arrow.
            holder.arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processItem.setShowAllPerson(!processItem.isShowAllPerson());
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * A new ExamineMultipleAdapter shows the persons in a 5-column grid.
     */
    private void setupMultiplePersons(RecyclerView rcyPerson, List<OAProcessVO.Person> persons) {
        CustomAdapter<OAProcessVO.Person, ExamineMultipleAdapter.ViewHolder> adapter = new ExamineMultipleAdapter(context);
        adapter.setDataList(persons);
        rcyPerson.setLayoutManager(new GridLayoutManager(context, 5));
        rcyPerson.setAdapter(adapter);
    }

    /**
     * 绑定审批流程发起人或审批人数据显示
     *
     * @param holder
     * @param processItem
     */
    private void bindExamineProcess(ExamineViewHolder holder, OAProcessVO.Process processItem) {
        // Only the first person in the list is shown. The avatar and time come from that person,
        // and the node type decides the name text and which opinion views appear.
        holder.tvNodeName.setText(processItem.getNodeName()); // 绑定审批节点名称
        final List<OAProcessVO.Person> persons = processItem.getPerson();
        if (hasPersons(holder, persons)) {
            OAProcessVO.Person person = persons.get(0);
            ImageLoader.getInstance().displayImage(person.getIcon(), holder.imvIcon, OptionsUtils.getDefaultPersonAngleOptions());
            holder.tvTime.setText(DateUtil.convertDateFormat(person.getOperateTime(), "MM.dd HH:mm"));
            // 按节点类型绑定人员信息
            switch (processItem.getNodeType()) {
                // For a single examiner, the name gets a status suffix and the opinion fields
                // follow that person's status.
                case ProcessNodeType.EXAMINE:
                    bindPersonStatusName(holder, person); // 绑定人的名字+状态
                    bindAuditOpinion(holder, person); // 绑定不同状态下的审批意见和补充信息
                    holder.lltAddPerson.setVisibility(View.GONE); // 隐藏加签人
                    break;
                // The initiator row shows only the name, with no opinion and no added signer.
                case ProcessNodeType.INITIATE:
                    ExamineUtil.drawPersonNameByCurrentPerson(holder.tvName,person.getPersonId(),person.getName(),person.getAnonymous());
                    holder.tvAuditOpinion.setVisibility(View.GONE);
                    holder.rcyAuditOpinion.setVisibility(View.GONE);
                    holder.lltAddPerson.setVisibility(View.GONE);
                    break;
                // The node name is replaced with a fixed label, so this row never shows the
                // server's node name.
                case ProcessNodeType.SYSTEM:
                    holder.tvNodeName.setText("审批人");
                    holder.tvName.setText("系统（自动通过）");
                    holder.tvAuditOpinion.setVisibility(View.GONE);
                    holder.rcyAuditOpinion.setVisibility(View.GONE);
                    holder.lltAddPerson.setVisibility(View.GONE);
                    break;
                // For add-sign and turn-sign nodes, the opinion comes from the node, not the
                // person, and is hidden when empty. The added signer's name appears in its own
                // row.
                case ProcessNodeType.ADD_SIGN:
                case ProcessNodeType.TURN_SIGN:
                    ExamineUtil.drawPersonNameByCurrentPerson(holder.tvName,person.getPersonId(),person.getName(),person.getAnonymous());

                    holder.rcyAuditOpinion.setVisibility(View.GONE);
                    holder.lltAddPerson.setVisibility(View.VISIBLE);
                    holder.tvAuditOpinion.setVisibility(StringUtils.isEmpty(processItem.getOpinion()) ? View.GONE : View.VISIBLE);
                    holder.tvAuditOpinion.setText(processItem.getOpinion());
                    final OAProcessVO.Person addPerson = processItem.getAddNewPerson();
                    // A missing added person clears the text, so a recycled row does not keep an
                    // old name.
                    if(addPerson != null){
                        ExamineUtil.drawPersonNameByCurrentPerson(holder.tvAddPersonName,addPerson.getPersonId(),addPerson.getName(),addPerson.getAnonymous());
                    }else{
                        holder.tvAddPersonName.setText(null);
                    }
                    break;
            }
        }
    }

    /**
     * 绑定抄送人显示
     *
     * @param holder      ViewHolder
     * @param processItem 流程
     */
    private void bindCopyProcess(CopyViewHolder holder, OAProcessVO.Process processItem) {
        // Nothing in the row is bound unless the node has at least one copied person.
        if(processItem.getPerson() != null && processItem.getPerson().size() > 0){
            holder.imvIcon.setImageResource(R.drawable.icon_examine_process_copy_person);
            holder.copyPersonNum.setText(String.format("抄送%s人", processItem.getPerson().size()));

            //统计已读人数
            if (countUnreadPersons(processItem.getPerson()) == 0) {
                // Zero unread means all have read, so the pass icon is shown here, replacing
                // whatever bindProcessState set. Example: 5 copied with 3 read gives 2 unread, so
                // the label reads "3人已读" and the state icon is hidden.
                holder.readNum.setText("全部已读");
                holder.imvState.setVisibility(View.VISIBLE);
                holder.imvState.setImageResource(R.drawable.icon_examine_process_pass);
            } else {
                holder.readNum.setText(String.format("%s人已读", countReadPersons(processItem.getPerson())));
                holder.imvState.setVisibility(View.GONE);
            }

            final List<OAProcessVO.Person> copyPerson = processItem.getPerson();
            // Repeats the non-empty check made above.
            if (copyPerson != null && copyPerson.size() > 0) {
                // The grid's adapter is built only while expanded; a collapsed row just hides the
                // grid.
                if (processItem.isShowAllPerson()) {
                    holder.copyPersonList.setVisibility(View.VISIBLE);
                    setupCopyPersons(holder.copyPersonList, copyPerson);
                } else {
                    holder.copyPersonList.setVisibility(View.GONE);
                }
            } else {
                holder.copyPersonList.setVisibility(View.GONE);
            }

            // 点击箭头弹出/收起抄送人列表
            if (processItem.isShowAllPerson()) {
                // The arrow points up when expanded and down when collapsed.
                holder.copyPersonArrow.setImageResource(R.drawable.icon_examine_arrow_top);
            } else {
                holder.copyPersonArrow.setImageResource(R.drawable.icon_examine_arrow_bottom);
            }

            // Same toggle as the multi-person row: flip the flag on the node, then rebind
            // everything.
            holder.copyPersonArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processItem.setShowAllPerson(!processItem.isShowAllPerson());
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 绑定流程审批人的名字+状态
     *
     * @param holder
     * @param person
     */
    private void bindPersonStatusName(ExamineViewHolder holder, OAProcessVO.Person person) {
        // WAIT, PASS and REFUSE each add a suffix, and any other status adds none. REFUSE also
        // shows the failure icon over the state set earlier.
        String status = "";
        ExaminePersonStatus personStatus = ExaminePersonStatus.getEnumForId(person.getStatus());
        switch (personStatus){
            case WAIT:
                status = "（审批中）";
                break;
            case PASS:
                status = "（已同意）";
                break;
            case REFUSE:
                holder.imvState.setVisibility(View.VISIBLE);
                holder.imvState.setImageResource(R.drawable.icon_examine_process_failure);
                status = "（已拒绝）";
                break;
        }

        // Draws the name first; the next line reads back the displayed text and appends the
        // suffix. Example: "Name" plus PASS gives "Name（已同意）".
        ExamineUtil.drawPersonNameByCurrentPerson(holder.tvName,person.getPersonId(),person.getName(),person.getAnonymous());

        holder.tvName.setText(String.format("%s%s", holder.tvName.getText().toString(), status));
    }

    /**
     * 绑定流程的状态，通过、审批中
     *
     * @param imvState    imv状态
     * @param processItem 流程
     */
    private void bindProcessState(ImageView imvState, OAProcessVO.Process processItem) {
        // Driven by the node's status. Only WAIT and PASS show an icon, and every other status
        // hides it.
        ExaminePersonStatus personStatus = ExaminePersonStatus.getEnumForId(processItem.getStatus());
        switch (personStatus){
            case WAIT:
                imvState.setVisibility(View.VISIBLE);
                imvState.setImageResource(R.drawable.icon_examine_process_wait);
                break;
            case PASS:
                imvState.setVisibility(View.VISIBLE);
                imvState.setImageResource(R.drawable.icon_examine_process_pass);
                break;
            default:
                imvState.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 绑定审批意见和自定义字段
     *
     * @param holder 自定义ViewHolder
     * @param person 审批人
     */
    private void bindAuditOpinion(ExamineViewHolder holder, OAProcessVO.Person person) {
        // Only PASS and REFUSE show the opinion and the custom fields, each hidden on its own when
        // empty. Any other status hides both.
        ExaminePersonStatus personStatus = ExaminePersonStatus.getEnumForId(person.getStatus());
        switch (personStatus){
            case PASS:
            case REFUSE:
                holder.tvAuditOpinion.setVisibility(StringUtils.isEmpty(person.getOpinion()) ? View.GONE : View.VISIBLE);
                holder.rcyAuditOpinion.setVisibility(person.getCustomInfo() == null || person.getCustomInfo().size() <=0 ? View.GONE : View.VISIBLE);

                holder.tvAuditOpinion.setText(person.getOpinion());
                // Runs even when the custom list is empty; the list view is hidden in that case.
                setupCustomInfo(holder.rcyAuditOpinion, person.getCustomInfo());
                break;
            default:
                holder.tvAuditOpinion.setVisibility(View.GONE);
                holder.rcyAuditOpinion.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 绑定结果项
     *
     * @param customField  结果项列表
     * @param customResult 结果项集合
     */
    private void setupCustomInfo(RecyclerView customField, List<ExamineValueDTO> customResult) {
        // Nested scrolling is off, so the inner list lays out in full inside the outer list and
        // does not scroll on its own.
        CustomAdapter<ExamineValueDTO, ExamineDetailsContentAdapter.ViewHolder> adapter = new ExamineDetailsContentAdapter(context);
        adapter.setDataList(customResult);
        customField.setLayoutManager(new LinearLayoutManager(context));
        customField.setAdapter(adapter);
        customField.setNestedScrollingEnabled(false);
    }

    /**
     * 绑定抄送人列表
     *
     * @param rcyCopyPerson
     * @param copyPerson
     */
    private void setupCopyPersons(RecyclerView rcyCopyPerson, List<OAProcessVO.Person> copyPerson) {
        // Copied persons appear in a 5-column grid with a new adapter each time.
        CustomAdapter<OAProcessVO.Person, ExamineDetailsCopyPersonAdapter.ViewHolder> adapter = new ExamineDetailsCopyPersonAdapter(context);
        adapter.setDataList(copyPerson);
        rcyCopyPerson.setLayoutManager(new GridLayoutManager(context, 5));
        rcyCopyPerson.setAdapter(adapter);
    }

    /**
     * Counts persons whose isRead equals 1; a null or empty list gives 0.
     */
    private int countReadPersons(List<OAProcessVO.Person> persons) {
        int count = 0;
        if (persons != null && persons.size() > 0) {
            for (OAProcessVO.Person person : persons) {
                if (person.getIsRead() == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 显示撤销人信息
     */
    private void bindRevokeProcess(RevokeViewHolder holder, OAProcessVO.Process processItem) {
        // A revoke row always shows the revoke icon, whatever its status.
        holder.imvState.setVisibility(View.VISIBLE);
        holder.imvState.setImageResource(R.drawable.icon_examine_process_revoke);

        final List<OAProcessVO.Person> person = processItem.getPerson();
        // An empty list resets the avatar and clears the name and time, so recycled rows do not
        // show stale data.
        if(person != null && person.size() > 0){
            OAProcessVO.Person revoke = person.get(0);
            ImageLoader.getInstance().displayImage(revoke.getIcon(), holder.imvIcon, OptionsUtils.getDefaultPersonAngleOptions());
            holder.revokeTime.setText(DateUtil.convertDateFormat(revoke.getOperateTime(), "MM.dd HH:mm"));
            ExamineUtil.drawPersonNameByCurrentPerson(holder.revokePersonName,revoke.getPersonId(),revoke.getName(),revoke.getAnonymous());
        }else{
            holder.imvIcon.setImageResource(R.drawable.icon_person_default_angle);
            holder.revokePersonName.setText(null);
            holder.revokeTime.setText(null);
        }
    }

    /**
     * 绑定审批人的审批批复意见
     *
     * @param holder      ViewHolder
     * @param processItem 流程
     */
    private void bindReviewProcess(ReviewViewHolder holder, OAProcessVO.Process processItem) {
        // Sets the message icon, but hasPersons below hides it again if the node has no persons.
        holder.imvState.setVisibility(View.VISIBLE);
        holder.imvState.setImageResource(R.drawable.icon_examine_process_message);
        final List<OAProcessVO.Person> person = processItem.getPerson();

        if(hasPersons(holder,person)){
            final OAProcessVO.Person reviewPerson = person.get(0);
            holder.time.setText(DateUtil.convertDateFormat(reviewPerson.getOperateTime(), "MM.dd HH:mm"));

            ExamineUtil.drawPersonNameByCurrentPerson(holder.name,reviewPerson.getPersonId(),reviewPerson.getName(),reviewPerson.getAnonymous());

            ImageLoader.getInstance().displayImage(reviewPerson.getIcon(),holder.imvIcon,OptionsUtils.getDefaultPersonAngleOptions());
            holder.reviewContent.setText(reviewPerson.getReviewContent());

            // The revoke area is shown only when the reviewer is the current user, by comparing
            // ids with equals.
            if(PreferUtils.getPersonId().equals(reviewPerson.getPersonId())){
                holder.revokeLayout.setVisibility(View.VISIBLE);
            }else{
                holder.revokeLayout.setVisibility(View.GONE);
            }
            // 撤销批复
            holder.revokeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole node to the listener; without a listener the tap does
                    // nothing.
                    if(reviewRevokeListener != null){
                        reviewRevokeListener.onRevoke(processItem);
                    }
                }
            });
        }
    }

    /**
     * Unread equals total minus read. Example: 4 persons with 1 read gives 3, and a null or empty
     * list gives 0.
     */
    private int countUnreadPersons(List<OAProcessVO.Person> persons) {
        if (persons != null && persons.size() > 0) {
            return persons.size() - countReadPersons(persons);
        }
        return 0;
    }
}
