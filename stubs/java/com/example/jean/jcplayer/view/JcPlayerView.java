// Stand-in for JcPlayer's JcPlayerView (com.example.jean.jcplayer.view), which no registry here
// serves: a small player bar (play/pause button and title, built in code) over
// android.media.MediaPlayer. It plays an audio's URL, reports the events to its
// JcPlayerManagerListener (every failure goes to onJcpError) and can post a playback notification.
package com.example.jean.jcplayer.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Only a play/pause button and a title are built here, while the library's view also has previous
 * and next buttons, a seek bar and time labels. This stub never calls onTimeChanged or
 * onContinueAudio.
 */
public class JcPlayerView extends LinearLayout {
    private static final String NOTIFICATION_CHANNEL_ID = "jcplayer_playback";
    private static final int NOTIFICATION_ID = 1001;

    private final List<JcAudio> playlist = new ArrayList<>();
    private JcPlayerManagerListener listener;
    private MediaPlayer mediaPlayer;
    private boolean prepared = false;
    private JcAudio currentAudio;
    private JcStatus.PlayState playState = JcStatus.PlayState.STOP;

    private ImageButton btnPlay;
    private TextView txtTitle;

    public JcPlayerView(Context context) {
        super(context);
        init();
    }

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        btnPlay = new ImageButton(getContext());
        btnPlay.setImageResource(android.R.drawable.ic_media_play);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else if (currentAudio != null) {
                    // After a pause, this restarts the audio from its start through playAudio. The
                    // library instead resumes from the paused position.
                    playAudio(currentAudio);
                } else if (!playlist.isEmpty()) {
                    playAudio(playlist.get(0));
                }
            }
        });
        txtTitle = new TextView(getContext());
        txtTitle.setSingleLine(true);
        addView(btnPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(txtTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void initPlaylist(List<JcAudio> playlist, JcPlayerManagerListener listener) {
        this.playlist.clear();
        this.playlist.addAll(playlist);
        this.listener = listener;
        if (!this.playlist.isEmpty()) {
            txtTitle.setText(this.playlist.get(0).getTitle());
        }
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    /**
     * Plays the audio from its start: the URL is prepared asynchronously and started once ready.
     */
    public void playAudio(JcAudio audio) {
        releasePlayer();
        currentAudio = audio;
        txtTitle.setText(audio.getTitle());
        playState = JcStatus.PlayState.PREPARING;
        updateButton();

        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (listener != null) {
                    listener.onPreparedAudio(getStatus());
                }
                // A pause while preparing leaves the audio unstarted.
                if (playState == JcStatus.PlayState.PREPARING) {
                    mp.start();
                    playState = JcStatus.PlayState.PLAY;
                    updateButton();
                    if (listener != null) {
                        listener.onPlaying(getStatus());
                    }
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playState = JcStatus.PlayState.STOP;
                updateButton();
                if (listener != null) {
                    listener.onCompletedAudio();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onPlayerError(new IOException("MediaPlayer error what=" + what + " extra=" + extra));
                // Handled here, so no completion is reported after it.
                return true;
            }
        });
        try {
            player.setDataSource(audio.getPath());
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            onPlayerError(e);
        }
    }

    /**
     * True while the audio is preparing or playing.
     */
    public boolean isPlaying() {
        return playState == JcStatus.PlayState.PREPARING || playState == JcStatus.PlayState.PLAY;
    }

    public void pause() {
        if (!isPlaying()) {
            return;
        }
        if (playState == JcStatus.PlayState.PLAY) {
            mediaPlayer.pause();
        }
        playState = JcStatus.PlayState.PAUSE;
        updateButton();
        if (listener != null) {
            listener.onPaused(getStatus());
        }
    }

    /**
     * Stops and releases the player and removes its notification.
     */
    public void kill() {
        if (mediaPlayer != null) {
            boolean wasActive = playState == JcStatus.PlayState.PLAY || playState == JcStatus.PlayState.PAUSE;
            if (prepared) {
                mediaPlayer.stop();
            }
            releasePlayer();
            playState = JcStatus.PlayState.STOP;
            updateButton();
            if (wasActive && listener != null) {
                listener.onStopped(getStatus());
            }
        }
        getNotificationManager().cancel(NOTIFICATION_ID);
    }

    /**
     * Posts (or updates) a simple notification naming the current audio.
     */
    public void createNotification() {
        Context context = getContext();
        NotificationManager manager = getNotificationManager();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    "Audio playback", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The notification carries only an icon and the title, with none of the previous, play,
        // pause or next actions the library's notification has.
        builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(currentAudio != null ? currentAudio.getTitle() : "");
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void onPlayerError(Throwable throwable) {
        releasePlayer();
        playState = JcStatus.PlayState.STOP;
        updateButton();
        if (listener != null) {
            listener.onJcpError(throwable);
        }
    }

    private JcStatus getStatus() {
        long duration = prepared ? mediaPlayer.getDuration() : 0;
        long position = prepared ? mediaPlayer.getCurrentPosition() : 0;
        return new JcStatus(duration, position);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void updateButton() {
        btnPlay.setImageResource(isPlaying() ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
    }
}
