// Stand-in for the RongCloud IMKit (5.x API): the "send a file" plugin.
package io.rong.imkit.conversation.extension.component.plugin;

import android.content.Context;

public class FilePlugin implements IPluginModule {
    @Override
    public String getObtainTitle(Context context) {
        return "File";
    }
}
