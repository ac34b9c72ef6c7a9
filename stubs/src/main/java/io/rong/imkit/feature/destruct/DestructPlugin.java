// Stand-in for the RongCloud IMKit (5.x API): the "burn after reading" plugin.
package io.rong.imkit.feature.destruct;

import android.content.Context;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

public class DestructPlugin implements IPluginModule {
    @Override
    public String getObtainTitle(Context context) {
        return "Destruct";
    }
}
