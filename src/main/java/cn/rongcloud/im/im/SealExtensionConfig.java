/*
 * Customizes the chat input plugin list that the default extension config builds for each
 * conversation. The list from super is scanned once to pick out the sight, audio, video and
 * destruct plugins, then changed in place and returned. The sight plugin is moved to index 1, the
 * call and destruct plugins are dropped in a chat with oneself, and the call plugins are dropped
 * in ultra groups.
 */
package cn.rongcloud.im.im;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit.conversation.extension.DefaultExtensionConfig;
import io.rong.imkit.conversation.extension.component.plugin.FilePlugin;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.feature.destruct.DestructPlugin;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.sight.SightPlugin;

import java.util.List;

public class SealExtensionConfig extends DefaultExtensionConfig {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType, targetId);
        IPluginModule sightPlugin = null, audioPlugin = null, videoPlugin = null, destructPlugin = null;
        // If the list holds more than one plugin of a type, only the last one found is recorded;
        // FilePlugin is matched so that it falls through unrecorded.
        for (IPluginModule pluginModule : pluginModules) {
            if (pluginModule instanceof SightPlugin) {
                sightPlugin = pluginModule;
            } else if (pluginModule instanceof FilePlugin) {
                // 文件模块保持不变
            } else if (pluginModule instanceof AudioPlugin) {
                audioPlugin = pluginModule;
            } else if (pluginModule instanceof VideoPlugin) {
                videoPlugin = pluginModule;
            } else if (pluginModule instanceof DestructPlugin) {
                destructPlugin = pluginModule;
            }
        }
        // 将小视频模块移到第二位
        if (sightPlugin != null && pluginModules.size() > 1) {
            pluginModules.remove(sightPlugin);
            pluginModules.add(1, sightPlugin);
        }
        //与自己的会话中过滤音视频通话和阅后即焚功能
        if (targetId.equals(RongIMClient.getInstance().getCurrentUserId())) {
            if (audioPlugin != null) {
                pluginModules.remove(audioPlugin);
            }
            if (videoPlugin != null) {
                pluginModules.remove(videoPlugin);
            }
            if (destructPlugin != null) {
                pluginModules.remove(destructPlugin);
            }

        }
        //过滤超级群的视频通话功能和音频通话功能
        if (Conversation.ConversationType.ULTRA_GROUP.equals(conversationType)) {
            if(audioPlugin != null) {
                pluginModules.remove(audioPlugin);
            }
            if(videoPlugin != null) {
                pluginModules.remove(videoPlugin);
            }
        }
        return pluginModules;
    }
}
