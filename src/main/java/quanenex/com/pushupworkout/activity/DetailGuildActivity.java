/*
 * Shows one exercise's guide: its name, its HTML-formatted description and a looping video taken
 * from the app's raw resources. The Exercise must arrive as a serializable extra named exercise,
 * which ExercisesGuideActivity sends.
 */
package quanenex.com.pushupworkout.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import quanenex.com.pushupworkout.Entity.Exercise;
import quanenex.com.pushupworkout.R;
import quanenex.com.pushupworkout.common.Constant;

public class DetailGuildActivity extends BaseActivity {
    private Toolbar toolbar;
    TextView txtContent, txtContentHeader;

    private VideoView mVideoView;
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_guide);
        onLoadAdView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtContentHeader = (TextView) findViewById(R.id.txt_content_header);
        txtContent = (TextView) findViewById(R.id.txt_content);

        Exercise exercise = (Exercise) getIntent().getSerializableExtra("exercise");
        txtContent.setText(Html.fromHtml(exercise.getDescription()));
        txtContentHeader.setText(exercise.getName());

        // The exercise's image name is resolved to a raw resource ID and built into an
        // android.resource URI of the form package/ID, which VideoView can play.
        int rawId = Constant.getRawIdByName(this, exercise.getImgUrl());
        Uri path = Uri.parse("android.resource://" + getPackageName() + "/" + rawId);
        mVideoView = (VideoView) findViewById(R.id.image_exercise);
        MediaController mediaController = new MediaController(this);
        // The controller is attached but hidden, so no playback controls appear over the video.
        mediaController.setVisibility(View.GONE);
        mVideoView.setMediaController(mediaController);
        mVideoView.setVideoURI(path);
        mVideoView.requestFocus();
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping is switched on once the player is prepared, so the clip repeats until
                // the screen closes.
                mediaPlayer.setLooping(true);
            }
        });
        // Start may be called before preparation ends; VideoView begins playing once it is ready.
        mVideoView.start();
    }
}
