/*
 * Plays the address passed in the "name" extra in a VideoView, starting as soon as the activity is
 * created. onDestroy stops playback so the stream does not keep running after the screen closes.
 */
package com.telnero.madanichannel;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Opened by ChannelAdapter: plays the "name" address in a VideoView.
 */
public class player extends Activity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("name")));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
