/*
 * Gives a channel its own screen for playback. onCreate reads the address from the intent, sets it
 * as a Uri on the layout's VideoView and starts playback straight away.
 */
package org.renvonix.france;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

/**
 * Plays the stream address given in the "hls" extra.
 */
public class video extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("hls")));
        videoView.start();
    }
}
