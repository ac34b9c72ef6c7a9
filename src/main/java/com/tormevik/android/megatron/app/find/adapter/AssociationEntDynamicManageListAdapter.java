/*
 * Binds each managed post row with preview counts, relative time, optional title and content, and
 * either a picture grid or a video cover chosen by the post's dynamicType. The data index is the
 * adapter position minus one, so adapter position 1 maps to data item 0. Picture posts parse their
 * pictext JSON string into a list and show at most three pictures in a nested RecyclerView. Taps
 * on that grid go to the same onItemViewClickListener that receives clicks on the row and on the
 * edit and delete buttons. Every callback reports the data index, so the listener tells them apart
 * by the clicked view.
 */
package com.tormevik.android.megatron.app.find.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.bean.find.DynamicPictextInfoVO;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 社会组织动态管理列表
 */
public class AssociationEntDynamicManageListAdapter extends CustomAdapter<DynamicListVO, AssociationEntDynamicManageListAdapter.DynamicViewHolder> {

    /**
     * Touch-down coordinates shared by every picture grid's touch listener; each ACTION_DOWN
     * overwrites them and the next ACTION_UP is compared against them.
     */
    private float downX;
    private float downY;

    public AssociationEntDynamicManageListAdapter(Context context) {
        super(context, R.layout.adapter_association_ent_dynamic_manage_list);
    }

    private void bindContent(DynamicViewHolder holder, DynamicListVO item, int position) {
        if (StringUtils.isNotEmpty(item.getTitle())) {
            holder.titleText.setText(item.getTitle());
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(item.getContent())) {
            holder.contentText.setText(item.getContent());
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        // Type 200 shows the picture grid when pictextInfo is non-empty, and type 100 loads picUrl
        // as a video cover with the default video image as placeholder and on error. Any other
        // type hides both areas.
        if (item.getDynamicType() == 200) {
            if (StringUtils.isNotEmpty(item.getPictextInfo())) {
                holder.pictureList.setVisibility(View.VISIBLE);
                bindPictext(holder, item.getPictextInfo(), item.getDynamicId(),position);
            } else {
                holder.pictureList.setVisibility(View.GONE);
            }
            holder.videoPicLayout.setVisibility(View.GONE);
        } else if (item.getDynamicType() == 100) {
            Glide.with(context).load(item.getPicUrl()).placeholder(R.drawable.icon_default_video_pic)
                    .error(R.drawable.icon_default_video_pic).into(holder.videoPicImage);
            holder.videoPicLayout.setVisibility(View.VISIBLE);
            holder.pictureList.setVisibility(View.GONE);
        } else {
            holder.videoPicLayout.setVisibility(View.GONE);
            holder.pictureList.setVisibility(View.GONE);
        }
    }

    private int getDataPosition(DynamicViewHolder holder) {
        // Subtracts one for a leading adapter row, e.g. binding adapter position 3 gives data
        // index 2; this index is also what every click callback in this adapter reports.
        return holder.getBindingAdapterPosition() - 1;
    }

    private void bindPictext(DynamicViewHolder holder, String pictextInfo, String dynamicId,int position) {
        List<DynamicPictextInfoVO> tmpList = getDynamicPictextInfoList(pictextInfo);
        // A failed parse returns null, which becomes an empty list so the size checks below still
        // work; zero pictures then falls into the three-column branch.
        if (tmpList == null) {
            tmpList = new ArrayList<>();
        }

        List<DynamicPictextInfoVO> dataList = new ArrayList<>();
        // Copies only the first three pictures, e.g. 5 parsed pictures give a dataList of 3 while
        // setPictureNum below still receives 5.
        if (ListUtil.isNotNullList(tmpList)) {
            //最多展示3张
            for (int i = 0; i < tmpList.size(); i++) {
                if (dataList.size() < 3) {
                    dataList.add(tmpList.get(i));
                }
            }
        }

        FindTrendsPictureAdapter pictureAdapter = new FindTrendsPictureAdapter(context);
        //实际动态图片的数量
        pictureAdapter.setPictureNum(tmpList.size());
        pictureAdapter.setTrendsDetails(false);
        pictureAdapter.setDataList(dataList);
        holder.pictureList.setAdapter(pictureAdapter);
        // The picture grid does not take part in nested scrolling with its parent.
        holder.pictureList.setNestedScrollingEnabled(false);

        // A single picture uses a one-column linear layout; any other count, including zero, uses
        // a 3-column grid and tells the picture adapter that span count.
        if (tmpList.size() == 1) {
            holder.pictureList.setLayoutManager(new LinearLayoutManager(context));
        } else {
            pictureAdapter.setSpanCount(3);
            holder.pictureList.setLayoutManager(new GridLayoutManager(context, 3));
        }

        holder.pictureList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {  // 判断是否为点击的抬起事件
                    // Counts the gesture as a tap only when the finger moved at most 5 pixels on
                    // each axis and the view has a non-zero id, e.g. down at (100, 50) and up at
                    // (103, 54) counts, but up at (107, 50) does not. The reported position is the
                    // data index passed in from bindContent.
                    if (v.getId() != 0 && Math.abs(downX - event.getX()) <= 5 && Math.abs(downY - event.getY()) <= 5) {
                        if (onItemViewClickListener != null) {
                            onItemViewClickListener.onItemViewClick(v, position);
                        }
                    }
                }

                // Returning false leaves the event unconsumed, so the grid still handles its own
                // touches and scrolling.
                return false;
            }
        });
    }

    /**
     * 根据json串解析出图文信息列表
     */
    public List<DynamicPictextInfoVO> getDynamicPictextInfoList(String pictextInfo) {
        List<DynamicPictextInfoVO> pictextInfoList = null;
        try {
            Gson gson = new Gson();
            java.lang.reflect.Type listType = new TypeToken<List<DynamicPictextInfoVO>>() {}.getType();
            pictextInfoList = gson.fromJson(pictextInfo, listType);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught; in that case the stack trace is printed and null
            // is returned.
            e.printStackTrace();
        }

        return pictextInfoList;
    }

    @Override
    public DynamicViewHolder createViewHolder(View view) {
        return new DynamicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicViewHolder holder, int position) {
        int dataPosition = getDataPosition(holder);
        DynamicListVO item = getDataByPosition(dataPosition);

        // Counts are formatted with %s after the labels for preview people and preview count, so
        // whatever value the getters return is printed as text.
        holder.previewPeopleText.setText(String.format("预览人数：%s", item.getCountNum()));
        holder.previewCountText.setText(String.format("预览次数：%s", item.getCountVisitNum()));
        // createTime is passed to DateUtil together with the date pattern it is parsed with.
        holder.timeAgoText.setText(DateUtil.getTimeAgoForCurrent(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

        // The divider line is hidden only above the first data item.
        if (dataPosition == 0) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        bindContent(holder, item, dataPosition);

        // One listener serves the row, the edit button and the delete button; it forwards the
        // clicked view and the data index captured at bind time, so the receiver chooses the
        // action from the view. When the click proxy returns true the click is dropped.
        View.OnClickListener onItemClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null){clickProxy = new ClickMethodProxy();}
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/adapter/AssociationEntDynamicManageListAdapter$1", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {return;}
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, dataPosition);
                }
            }
        };

        holder.deleteButton.setOnClickListener(onItemClickListener);
        holder.editButton.setOnClickListener(onItemClickListener);
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    static class DynamicViewHolder extends RecyclerView.ViewHolder {
        private View viewLine;
        private LinearLayout dynamicInfoLayout;
        private TextView titleText;
        private TextView contentText;
        private RelativeLayout videoPicLayout;
        private RoundedImageView videoPicImage;
        private ImageView videoPlayIcon;
        private RecyclerView pictureList;
        private TextView timeAgoText;
        private TextView previewPeopleText;
        private TextView previewCountText;
        private QMUIRoundButton editButton;
        private QMUIRoundButton deleteButton;

        DynamicViewHolder(View itemView) {
            super(itemView);

            this.viewLine = findViewById(R.id.viewLine);
            this.dynamicInfoLayout = findViewById(R.id.lltDynamicInfo);
            this.titleText = findViewById(R.id.tvDynamicTitle);
            this.contentText = findViewById(R.id.tvContent);
            this.videoPicLayout = findViewById(R.id.rltVideoPic);
            this.videoPicImage = findViewById(R.id.imvVideoPic);
            this.videoPlayIcon = findViewById(R.id.imvVideoPlay);
            this.pictureList = findViewById(R.id.rcyPictureList);
            this.timeAgoText = findViewById(R.id.tvTimeAgo);
            this.previewPeopleText = findViewById(R.id.tvPreviewPeopleNum);
            this.previewCountText = findViewById(R.id.tvPreviewCountNum);
            this.editButton = findViewById(R.id.btnEdit);
            this.deleteButton = findViewById(R.id.btnDelete);
        }

        /**
         * Generic lookup inside itemView, so the constructor can assign each typed field without
         * casts.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }

}
