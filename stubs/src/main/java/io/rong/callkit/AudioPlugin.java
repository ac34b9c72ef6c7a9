// Stand-in for the RongCloud CallKit: the "voice call" plugin.
package io.rong.callkit;

import android.content.Context;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

public class AudioPlugin implements IPluginModule {
    @Override
    public String getObtainTitle(Context context) {
        return "Audio";
    }
}
