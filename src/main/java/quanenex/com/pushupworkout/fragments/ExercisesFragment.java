/*
 * Shows one exercise of a day's plan, chosen by the DayExercise and step index passed in the
 * arguments. onViewCreated reads those arguments first, fills in the labels and loops the exercise
 * video from a raw resource. For a timed exercise, a countdown starts after a one-second delay,
 * plays a clock sound about once a second and calls onFabClickListener when it ends, so that
 * listener must be set first. onPause and onDestroy cancel both the pending start and the timer,
 * and onDestroy also releases the sound player.
 */
package quanenex.com.pushupworkout.fragments;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import quanenex.com.pushupworkout.Entity.DayExercise;
import quanenex.com.pushupworkout.Entity.Exercise;
import quanenex.com.pushupworkout.R;
import quanenex.com.pushupworkout.common.Constant;
import quanenex.com.pushupworkout.listener.OnFabClickListener;

public class ExercisesFragment extends Fragment {
    TextView txtContentHeader;
    TextView txtContent;
    TextView txtCountDown;
    TextView txtReps;
    TextView txtSets;

    OnFabClickListener onFabClickListener;
    private Handler handler;
    private Runnable runnable;
    private CountDownTimer countDownTimer;
    private int step;
    private DayExercise dayExercise;
    private MediaPlayer mediaPlayer;
    static int OBJECT_TOKEN = 121;
    /**
     * Length of the current countdown in milliseconds, kept so onTick can work out the elapsed
     * time.
     */
    private int futureInMillis;
    private VideoView mVideoView;

    public OnFabClickListener getOnFabClickListener() {
        return onFabClickListener;
    }

    public void setOnFabClickListener(OnFabClickListener onFabClickListener) {
        this.onFabClickListener = onFabClickListener;
    }

    private void countDownTimerStart() {
        // The exercise's time value is read as seconds: 30 gives 30000 ms, with a tick every 50
        // ms.
        futureInMillis = 1000 * dayExercise.getExercises().get(step).getTime();
        countDownTimer = new CountDownTimer(futureInMillis, 50) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Only a tick within the first 50 ms after a whole second acts, so the label and
                // the sound change about once per second. With 30000 ms in total, a tick at 28980
                // ms left has 1020 ms elapsed, and 20 < 50, so it shows round(28.98) = 29. A tick
                // at 28930 ms left has 70 ms past the second and is skipped.
                if ((futureInMillis - millisUntilFinished) % 1000 < 50) {
                    txtCountDown.setText("" + Math.round((float) millisUntilFinished / 1000));
                    mediaPlayer.start();
                }
            }

            @Override
            public void onFinish() {
                // The final 0 and the listener call come from here, not from onTick.
                txtCountDown.setText("0");
                onFabClickListener.onClick();
                mediaPlayer.start();
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDownTimer() {
        // Removes a start still waiting in the handler and stops a running timer, so neither fires
        // after a pause. Both stay null for a rep exercise.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("test activiy state", "pause");
        cancelCountDownTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("test activiy state", "destroy");
        cancelCountDownTimer();
        // MediaPlayer.create returns null when it cannot create the player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come first, because the lines below read the dayExercise and step that it sets.
        init();

        txtContentHeader = (TextView) view.findViewById(R.id.txt_content_header);
        txtContent = (TextView) view.findViewById(R.id.txt_content);

        Exercise ex = dayExercise.getExercises().get(step);
        txtContent.setText(Html.fromHtml(ex.getDescription()));
        txtReps = (TextView) view.findViewById(R.id.txt_step);
        if (!ex.isTime()) {
            txtReps.setText("Rep: " + ex.getTime());
        } else {
            txtReps.setText("Rep: " + ex.getTime() + "s");
        }

        txtSets = (TextView) view.findViewById(R.id.txt_sets);
        // step is zero-based, so step 0 of 5 exercises reads Set: 1/5.
        txtSets.setText("Set: " + (step + 1) + "/" + dayExercise.getExercises().size());

        txtCountDown = (TextView) view.findViewById(R.id.txt_count_down);
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.clock);

        if (ex.isTime()) {
            txtContentHeader.setText(ex.getName() + " x" + ex.getTime() + "s");
            txtCountDown.setVisibility(View.VISIBLE);
            txtCountDown.setText("" + ex.getTime());
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    countDownTimerStart();
                }
            };
            // The runnable is kept in a field so cancelCountDownTimer can remove it if the
            // fragment pauses during the delay.
            handler.postDelayed(runnable, 1000);
        } else {
            txtCountDown.setVisibility(View.GONE);
            txtContentHeader.setText(ex.getName() + " x" + ex.getTime());
        }

        // The image name field is used as a raw resource name, and the URI points to that resource
        // by id inside this package.
        int rawId = Constant.getRawIdByName(getContext(), ex.getImgUrl());
        Uri videopath = Uri.parse("android.resource://" + getContext().getPackageName() + "/" + rawId);

        mVideoView = (VideoView) view.findViewById(R.id.image_exercise);
        MediaController mediaController = new MediaController(getContext());
        // Playback controls are hidden, and the prepared listener turns on looping so the clip
        // repeats for the whole exercise.
        mediaController.setVisibility(View.GONE);
        mVideoView.setMediaController(mediaController);
        mVideoView.setVideoURI(videopath);
        mVideoView.requestFocus();
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });

        mVideoView.start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise_view, container, false);
    }

    private void init() {
        // Without arguments, dayExercise stays null and step stays 0.
        Bundle extras = getArguments();
        if (extras != null) {
            dayExercise = (DayExercise) extras.getSerializable("DayExercise");
            step = extras.getInt("step");
        }
    }
}
