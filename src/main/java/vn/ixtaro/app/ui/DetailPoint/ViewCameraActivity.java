/*
 * initView finds the video and name views and initData reads the extra, fills the name and starts
 * playback. When there is nothing to play, the screen shows a no_info toast and closes. onDestroy
 * stops the player.
 */
package vn.ixtaro.app.ui.DetailPoint;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import vn.ixtaro.app.R;
import vn.ixtaro.app.model.VideoLotem;
import vn.ixtaro.app.ui.base.EmBaseActivity;
import vn.ixtaro.app.util.MessageBox;
import vn.ixtaro.app.util.Utils;

/**
 * Plays a video that is not on YouTube full screen. The VideoLotem comes under "key"; its
 * imagePath holds the stream URL.
 */
public class ViewCameraActivity extends EmBaseActivity {

    private VideoView videoView;
    private TextView tvName;

    @Override
    protected int getMainLayout() {
        return R.layout.activity_view_camera;
    }

    @Override
    protected void emptyTextViewClick() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        videoView = (VideoView) findViewById(R.id.vv_camera);
        tvName = (TextView) findViewById(R.id.tv_camera_name);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        VideoLotem item = (VideoLotem) getIntent().getSerializableExtra("key");
        // A missing extra and an empty imagePath both close the screen; the return skips the
        // player setup after finish.
        if (item == null || Utils.isNullOrEmpty(item.getImagePath())) {
            MessageBox.showToast(getApplicationContext(), getString(R.string.no_info));
            finish();
            return;
        }
        tvName.setText(item.getName());

        MediaController mediaController = new MediaController(this);
        // Anchoring places the playback controls over the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // Uri.parse does not check the text, so a malformed imagePath only fails once the player
        // tries to open it.
        videoView.setVideoURI(Uri.parse(item.getImagePath()));
        videoView.requestFocus();
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback stops the player and frees it when the screen goes away.
        videoView.stopPlayback();
    }
}
