/*
 * Shows a notice's attached files as rows, each with a type icon chosen from the file name's
 * extension and the name itself. Rows are created in createViewHolder and filled in
 * onBindViewHolder. A tap on a row goes first to a ClickMethodProxy; if the proxy does not consume
 * it, it is reported to the adapter's onItemViewClickListener with the row's data index.
 */
package com.tormevik.android.megatron.app.lanotice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.notice.NoticeFileVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class NoticeFileAdapter extends CustomAdapter<NoticeFileVO, NoticeFileAdapter.ViewHolder> {

    public NoticeFileAdapter(Context context) {
        super(context, R.layout.adapter_notice_file);
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * Uses the text after the last dot, compared case-insensitively. For example,
     * "Report.Final.PDF" gives "PDF" and the pdf icon, while "a.tar.gz" gives "gz" and keeps the
     * default. A name with no dot, a name ending in a dot, or a name that StringUtils.isNotEmpty
     * rejects also keeps the default.
     */
    private void setFileTypeIcon(ImageView imageView, String fileName) {
        int resourceId = R.drawable.icon_file_type_default;
        if (StringUtils.isNotEmpty(fileName) && fileName.contains(".")) {
            String fileType = fileName.substring(fileName.lastIndexOf('.') + 1);
            if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) {
                resourceId = R.drawable.icon_file_type_word;
            } else if ("pdf".equalsIgnoreCase(fileType)) {
                resourceId = R.drawable.icon_file_type_pdf;
            } else if ("xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType)) {
                resourceId = R.drawable.icon_file_type_excel;
            } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)) {
                resourceId = R.drawable.icon_file_type_ppt;
            } else if ("zip".equalsIgnoreCase(fileType)) {
                resourceId = R.drawable.icon_file_type_zip;
            }
        }
        imageView.setImageResource(resourceId);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Unlike the notice-list and read-person adapters, no offset is subtracted here, so
        // adapter position and data index are the same.
        final int holderPosition = holder.getAdapterPosition();
        NoticeFileVO fileVO = getDataByPosition(holderPosition);
        setFileTypeIcon(holder.fileTypeView, fileVO.getFileName());
        holder.fileNameView.setText(fileVO.getFileName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            // Created on the first click and then reused for later clicks through this row's
            // listener.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (this.clickMethodProxy == null) {
                    this.clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/adapter/NoticeFileAdapter$1",
                        "onClick", new Object[]{v});
                // A true result drops the click, so the item listener is not told about it.
                boolean flag = this.clickMethodProxy.onClickProxy(param);
                if (flag) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // holderPosition was captured when the row was bound, so the index reported is
                    // the one from this holder's last bind.
                    onItemViewClickListener.onItemViewClick(v, holderPosition);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView fileTypeView;
        TextView fileNameView;

        public ViewHolder(View itemView) {
            super(itemView);
            fileTypeView = itemView.findViewById(R.id.imvFileType);
            fileNameView = itemView.findViewById(R.id.tvFileName);
        }
    }
}
