// Stand-in for the RongCloud CallKit: the "video call" plugin.
package io.rong.callkit;

import android.content.Context;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

public class VideoPlugin implements IPluginModule {
    @Override
    public String getObtainTitle(Context context) {
        return "Video";
    }
}
