// Stand-in for the RongCloud IMKit (5.x API): an entry of the input bar's plugin panel.
package io.rong.imkit.conversation.extension.component.plugin;

import android.content.Context;

public interface IPluginModule {
    String getObtainTitle(Context context);
}
