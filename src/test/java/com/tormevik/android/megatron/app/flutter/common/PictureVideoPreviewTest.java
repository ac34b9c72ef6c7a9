/*
 * Checks how the preview pager handles video playback across swipes and an app restart. The test
 * registers a 60-second media entry with ShadowMediaPlayer for the video URL so the player can
 * prepare. It then opens the preview through AppRouterTool with a video followed by a picture. The
 * VideoView state is checked after the first page shows, after swiping to the picture, and after
 * the activity goes from pause back through resume.
 */
package com.tormevik.android.megatron.app.flutter.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.uniapp.SelectUploadPictureVideoVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.ui.imageview.ImageVideoPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;

import xyz.doikki.videoplayer.player.VideoView;

/** Flutter's pictureVideoPreview: the picked pictures and videos shown page by page. */
@RunWith(RobolectricTestRunner.class)
public class PictureVideoPreviewTest {

    /** A video the user swiped away from stays paused when the app comes back to the front. */
    @Test
    public void aVideoSwipedAwayStaysPausedWhenTheAppReturns() {
        String video = "https://oss.example/v1.mp4";
        // Without registered media info ShadowMediaPlayer cannot prepare this source; the entry
        // gives 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The first item, type 2, is the video that must play on opening; the second, type 1, is
        // the picture swiped to.
        SelectUploadPictureVideoVO[] items = new Gson().fromJson("[{\"type\":2,\"url\":\"" + video + "\"},"
                + "{\"type\":1,\"url\":\"https://oss.example/p1.jpg\"}]", SelectUploadPictureVideoVO[].class);
        Application app = RuntimeEnvironment.getApplication();
        // Index 0 opens the preview on the video page.
        AppRouterTool.goToImageVideoPreviewActivity(app, new ArrayList<>(Arrays.asList(items)), 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        ActivityController<ImageVideoPreviewActivity> controller = Robolectric.buildActivity(ImageVideoPreviewActivity.class, open).setup();
        // Lets posted work, such as preparing and starting the player, run before the state is
        // read.
        ShadowLooper.idleMainLooper();
        FragmentActivity screen = controller.get();
        // Looked up once; the same VideoView is checked after the swipe and after the restart.
        VideoView player = screen.findViewById(R.id.videoView);
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());

        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(VideoView.STATE_PAUSED, player.getCurrentPlayState());

        // Runs the full background-and-return lifecycle; coming back must not restart the video
        // the user swiped away from.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(VideoView.STATE_PAUSED, player.getCurrentPlayState());
    }
}
