/*
 * Shows the landmark named by the "title" extra, looked up in the serialized "map" extra, filling
 * the title, description and image views from it. It also plays the landmark's audio resource from
 * creation until the screen is destroyed.
 */
package com.brivazo.chernobyltours.activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.chernobyltours.Landmark;
import com.brivazo.chernobyltours.R;

import java.util.HashMap;

/**
 * Details of the landmark whose marker was tapped: its title, description and picture, with its
 * audio guide playing while the screen is open.
 */
public class DisplayPointActivity extends Activity {

    private MediaPlayer audioGuide;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_point);

        // Both extras must be present and the title must be a key of the map. Otherwise points or
        // landmark is null and the lines below throw NullPointerException.
        HashMap<String, Landmark> points = (HashMap<String, Landmark>) getIntent().getSerializableExtra("map");
        Landmark landmark = points.get(getIntent().getStringExtra("title"));

        ((TextView) findViewById(R.id.title)).setText(landmark.getZoomLevel());
        ((TextView) findViewById(R.id.description)).setText(landmark.getIconIndex());
        ((ImageView) findViewById(R.id.image)).setImageResource(landmark.getOrder());

        // MediaPlayer.create returns null when the resource cannot be prepared, so start would
        // then throw.
        audioGuide = MediaPlayer.create(this, landmark.getCategory());
        audioGuide.start();
    }

    @Override
    protected void onDestroy() {
        audioGuide.release();
        super.onDestroy();
    }
}
