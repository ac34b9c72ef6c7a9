// Stand-in for the RongCloud Sight module: the "short video" plugin.
package io.rong.sight;

import android.content.Context;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

public class SightPlugin implements IPluginModule {
    @Override
    public String getObtainTitle(Context context) {
        return "Sight";
    }
}
