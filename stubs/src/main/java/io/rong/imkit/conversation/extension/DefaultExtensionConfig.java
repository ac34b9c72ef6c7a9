// Stand-in for the RongCloud IMKit (5.x API): the input bar's default plugins, as a list the app may change.
package io.rong.imkit.conversation.extension;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit.conversation.extension.component.plugin.FilePlugin;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.feature.destruct.DestructPlugin;
import io.rong.imlib.model.Conversation;
import io.rong.sight.SightPlugin;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionConfig {

    /** A new list each call: file, sight, audio and video call, and (private chats only) destruct. */
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
        List<IPluginModule> modules = new ArrayList<>();
        modules.add(new FilePlugin());
        modules.add(new SightPlugin());
        if (conversationType == Conversation.ConversationType.PRIVATE || conversationType == Conversation.ConversationType.GROUP
                || conversationType == Conversation.ConversationType.ULTRA_GROUP) {
            modules.add(new AudioPlugin());
            modules.add(new VideoPlugin());
        }
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            modules.add(new DestructPlugin());
        }
        return modules;
    }
}
