/*
 * Shows voice clips as RecyclerView rows, each with its duration, a static or animated icon and a
 * width that depends on the clip length. onBindViewHolder asks VoicePlayerManager whether the
 * clip's URL is the one now playing, to pick the icon. It then attaches a debounced click listener
 * to the info layout, which forwards the view and position to the inherited
 * onItemViewClickListener.
 */
package com.tormevik.android.megatron.app.ladynamic.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cunoraz.gifview.library.GifView;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.VoicePlayerManager;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.ladynamic.VoiceInfo;
import com.tormevik.android.megatron.app.ladynamic.util.VoicePlayingListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 语音播放适配器
 */
public class VoicePlayAdapter extends CustomAdapter<VoiceInfo, VoicePlayAdapter.ViewHolder> {

    public VoicePlayAdapter(Context context) {
        super(context, R.layout.adapter_voice_play);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's adapter position, not the position argument, is used both to read the clip
        // from getDataList and as the index reported on click.
        int delPosition = holder.getAdapterPosition();
        VoiceInfo voiceInfo = getDataList().get(delPosition);
        // A duration of 15 shows as 15 followed by a double quote mark.
        holder.duration.setText(String.format("%d\"", voiceInfo.getVoiceDuration()));

        // Stays false for a clip with an empty URL, so such a row shows the static icon.
        boolean isPlayingVoice = false;
        if(StringUtils.isNotEmpty(voiceInfo.getVoiceUrl())) {
            Uri uri = Uri.parse(voiceInfo.getVoiceUrl());
            isPlayingVoice = VoicePlayerManager.getInstance().isPlayingVoice(uri);
        }
        // Both icons are set in each branch because rows are recycled; a holder that showed the
        // animation must switch back when its new clip is not playing.
        if(isPlayingVoice){
            holder.staticIcon.setVisibility(View.GONE);
            holder.gifView.setVisibility(View.VISIBLE);
        }else{
            holder.staticIcon.setVisibility(View.VISIBLE);
            holder.gifView.setVisibility(View.GONE);
        }

        // The row width comes from VoicePlayingListUtil, given the duration and the fixed value
        // 60.
        VoicePlayingListUtil.changedVoiceLltLayoutWidth(holder.infoLayout, voiceInfo.getVoiceDuration(), 60);

        holder.infoLayout.setOnClickListener(new View.OnClickListener(){
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Names this anonymous class's onClick for the proxy; a true result drops the
                // click.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/adapter/VoicePlayAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, delPosition);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView duration;
        private ImageView staticIcon;
        private GifView gifView;
        private LinearLayout infoLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            staticIcon = itemView.findViewById(R.id.imvVoiceStatic);
            gifView = itemView.findViewById(R.id.gifVoiceStaticDynamic);
            duration = itemView.findViewById(R.id.tvVoiceDuration);
            infoLayout = itemView.findViewById(R.id.lltVoiceInfo);

        }
    }
}
