/*
 * Plays a video full screen: it attaches playback controls to the layout's VideoView, loads the
 * URI from the "videoUrl" intent extra and starts playback at once.
 */
package com.torritra.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.torritra.R;

/**
 * Plays the video at videoUrl over the whole screen.
 */
public class FullScreenVideoPlay extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video_play);
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        // The MediaController supplies the play, pause and seek controls for this VideoView.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
        videoView.start();
    }
}
