/*
 * Fills a RecyclerView with voice entries through VoicePlayAdapter and plays a tapped entry with
 * the VoicePlayerManager singleton. It also scales a voice bar's width by clip length.
 * addVoiceList keeps the bound list in the view's tag, so an equal list does not rebuild the
 * adapter. changedVoiceLltLayoutWidth keeps the bar's first measured width in its tag, so later
 * resizes scale from that width and not from a width already narrowed by an earlier call.
 */
package com.tormevik.android.megatron.app.ladynamic.util;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.VoicePlayerManager;
import com.tormevik.android.megatron.app.bean.ladynamic.VoiceInfo;
import com.tormevik.android.megatron.app.ladynamic.adapter.VoicePlayAdapter;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 动态语音播放列表工具类
 */
public class VoicePlayingListUtil {

    /**
     * 添加语音列表
     *
     */
    public static void addVoiceList(final Context context, RecyclerView recyclerView, List<VoiceInfo> voiceList) {
        @SuppressWarnings("unchecked")
        List<VoiceInfo> preList = (List<VoiceInfo>) recyclerView.getTag();
        // The tag is set before the adapter is built. Each change creates a fresh adapter and
        // layout manager.
        if (preList == null || !preList.equals(voiceList)) {

            recyclerView.setTag(voiceList);
            setupVoiceAdapter(context, recyclerView, voiceList);
        }
    }

    /**
     * 设置语音适配器
     * @param context
     * @param recyclerView
     * @param voiceList
     */
    private static void setupVoiceAdapter(final Context context, RecyclerView recyclerView, List<VoiceInfo> voiceList) {

        final VoicePlayAdapter adapter = new VoicePlayAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setDataList(voiceList);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off so the list does not scroll on its own inside a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {

                // position indexes the adapter's own data list, which is the voiceList handed to
                // setDynamicEventImage's sibling setDataList above.
                VoiceInfo info = adapter.getDataList().get(position);
                if (StringUtils.isEmpty(info.getVoiceUrl())) {
                    // An empty URL stops any playback in progress before the "voice not found"
                    // toast is shown.
                    VoicePlayerManager.getInstance().stopPlayer();
                    Toast.makeText(context, "未找到语音", Toast.LENGTH_SHORT).show();
                } else {
                    // 开始播放语音
                    VoicePlayerManager.getInstance().startPlayer(context, Uri.parse(info.getVoiceUrl()), new VoicePlayerManager.OnStopPlayingListener() {
                        @Override
                        public void onStop() {
                            // The list is refreshed when playback stops, and again right after the
                            // click below, so the items redraw both at start and at end.
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 更新语音条长度
     * @param layout
     * @param layoutWidth
     * @param voiceTime
     * @param maxTime
     */
    private static void updateLayoutWidth(LinearLayout layout, int layoutWidth, int voiceTime, int maxTime) {

        // Clips up to 10 get a third of the width, and longer clips grow linearly up to the full
        // width. Example: layoutWidth 300 and maxTime 60 give a base of 100 and a step of
        // (300-100)/(60-10)=4. voiceTime 35 then gives 100+25*4=200, and voiceTime 60 gives 300.
        // The step uses integer division, and maxTime must exceed 10 or the division throws once
        // voiceTime is above 10.
        int layoutWidth_3 = layoutWidth/3;
        int showWidth = layoutWidth_3;
        if(voiceTime>10){
            showWidth += (voiceTime-10)*((layoutWidth - layoutWidth_3)/(maxTime-10));
        }

        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) layout.getLayoutParams();
        // 取控件层的LayoutParams并设置宽度
        linearParams.width = showWidth;
        // Weight 0 makes the LinearLayout use the fixed width, with no share of leftover space.
        linearParams.weight = 0;
        layout.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
    }

    /**
     * 改变语音的layout宽度
     */
    public static void changedVoiceLltLayoutWidth(LinearLayout lllVoice, int voiceTime, int maxTime) {
        Integer tagIntegerWidth = (Integer) lllVoice.getTag();
        // A missing or zero tag means no width has been stored yet. post defers the work until
        // after layout, when getWidth is known, and stores that width. If the view still measures
        // 0, the tag stays 0 and the next call posts again.
        if (tagIntegerWidth == null || tagIntegerWidth == 0) {
            lllVoice.post(new Runnable() {
                public void run() {
                    lllVoice.setTag(lllVoice.getWidth()); // 保存首次加载值
                    updateLayoutWidth(lllVoice, lllVoice.getWidth(), voiceTime, maxTime);
                }
            });
        } else {
            updateLayoutWidth(lllVoice, tagIntegerWidth, voiceTime, maxTime);
        }
    }

}
